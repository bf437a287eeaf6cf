/*
 * Shows a list of wallpapers of one request type and loads them page by page over Volley.
 * newInstance stores the type in the fragment arguments, and onCreate reads it back together with
 * an optional category child name. Both values go into the adapter and into the URL, which also
 * takes the last item held as its position in the list. Types 1 and 3 load as soon as the view is
 * created, and the others wait for refresh or for a scroll to the end. onScroll records the
 * visible range, and onScrollStateChanged uses it to request more until a reply without wallpapers
 * sets noMoreData.
 */
package com.zenlanor.elegant.wallpaper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.VolleyError;
import com.zenlanor.elegant.StringIds;
import com.zenlanor.elegant.ThemeUtils;
import com.zenlanor.elegant.WallpaperManager2;
import com.zenlanor.elegant.model.WallPaperUnit;
import com.zenlanor.elegant.theme.fragment.ThemeBaseFragment;
import com.zenlanor.elegant.util.WallPaperUrlBuilder;
import com.zenlanor.elegant.wallpaper.adapter.WallPaperBrowseAdapter;

import com.google.gson.JsonSyntaxException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WallpaperPicksTabFragment extends ThemeBaseFragment<WallPaperUnit> {
    /**
     * Selects which wallpapers are requested, and stays 0 when the fragment has no arguments.
     */
    public int requestType = 0;
    /**
     * Stays null unless the arguments carry "CategoryChildName", which newInstance does not set.
     */
    private String categoryChildName = null;
    /**
     * Last positions reported to onScroll, which onScrollStateChanged reads to detect the end of
     * the list.
     */
    private int firstVisibleItem3;
    private int visibleItemCount3;
    private int totalItemCount3;

    /**
     *  新建一个Fragment，并添加参数
     *  参数requestType用于区分不同的数据请求
     */
    public static WallpaperPicksTabFragment newInstance(int wallPaperType) {
        //创建Fragment对象
        WallpaperPicksTabFragment f = new WallpaperPicksTabFragment();

        // The type goes into the arguments rather than a field, so onCreate can read it again when
        // the fragment is recreated.
        Bundle args = new Bundle();
        args.putInt("requestType", wallPaperType);
        f.setArguments(args);

        return f;
    }

    //初始化，获取请求数据的类型和分类名
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        //如果有请求的参数
        if (args != null && !args.isEmpty()) {
            // Both values are read only when the arguments exist and are not empty.
            requestType = args.getInt("requestType");
            categoryChildName = args.getString("CategoryChildName");
        }
    }

    /**
     * 创建请求的URL链接，根据不同的请求类型拼接
     */
    @Override
    protected final String buildUrl() {
        // The last item held is passed to the URL builder as the paging reference, and it stays
        // null while the list is empty.
        WallPaperUnit last = null;
        if (adapter.getItems() != null && adapter.getItems().size() != 0) {
            last = adapter.getItems().get(adapter.getItems().size() - 1);
        }

        //返回各分类的拼接URL
        return WallPaperUrlBuilder.buildUrl(last, requestType, categoryChildName);
    }

    /**
     * 创建视图，并设置列表的适配器
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // listView must be set by the base call, because the adapter and the scroll listener are
        // attached to it next.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        //设置中间的Listview的适配器内容
        adapter = new WallPaperBrowseAdapter(getActivity(), requestType, categoryChildName);

        //设置 Listview
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);

        // Only types 1 and 3 load at once, and every other type starts with an empty list.
        if (requestType == 1 || requestType == 3) {
            loadData();
        }

        return view;
    }

    /**
     * 接收返回的位置，并定位列表
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //根据返回的位置定位列表
        if (requestCode == 330 && resultCode == 331) {
            //获取返回的数据
            int requestType = data.getIntExtra("position", -1);
            // The local requestType holds the returned position and shadows the field, which is
            // left unchanged. The position maps to a list row by halving and rounding up: position
            // 5 gives row 3 and position 4 gives row 2.
            if (requestType != -1) {
                listView.setSelection(requestType / 2 + (requestType % 2));
            }
        }
    }

    /**
     *  重载设置Fragment层页面展示内容
     *  主要包括：无数据视图，listView视图的显示
     *  参数：showContent
     */
    @Override
    protected final void setContentVisible(boolean showContent) {
        // After this call exactly one of the empty layout and the list is visible.
        if (showContent) {
            //路径视图隐藏
            emptyLayout.setVisibility(View.GONE);
            //显示listView的视图
            listView.setVisibility(View.VISIBLE);
        } else {
            //路径视图显示
            emptyLayout.setVisibility(View.VISIBLE);
            //隐藏listView的视图
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 如果当前没有数据，则重新加载数据
     */
    @Override
    public final void refresh() {
        // Does nothing while the list holds items. With an empty list it clears noMoreData so that
        // scroll loading works again, shows the list and requests.
        if (adapter.getItems().size() == 0) {
            noMoreData = false;
            setContentVisible(true);
            loadData();
        }
    }

    /**
     * 加载数据
     * 准备构建参数，并进行网络请求
     */
    @Override
    public final void loadData() {
        //如果网络不正常
        if (!ThemeUtils.isNetworkAvailable()) {
            // Without a network no request is sent.
            WallpaperManager2.getInstance().showToast(getActivity(), StringIds.networkUnavailable);
            //隐藏路径载入提示
            setLoadingVisibility(View.GONE);
        }
        //如果网络正常
        else {
            // Page index at six items per page: 18 items give page 3.
            int page = (adapter != null ? (adapter.getItems().size() / 6) : 0);
            //显示出当前正在载入
            setLoadingVisibility(View.VISIBLE);
            //根据不同的请求类型构建完整的请求URL
            String url = buildUrl();

            if (url != null) {
                // Method 1 is Volley's POST, and this fragment handles both the reply and the
                // error.
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(1, url, this, this);
                // The last argument is true only when the device is not on Wi-Fi.
                WallpaperManager2.getInstance().addRequest(getActivity(), jsonObjectRequest, page, ThemeUtils.isWifiConnected(getActivity()) ? false : true);
            }
        }
    }

    //当访问错误的时候回调
    @Override
    public final void onErrorResponse(VolleyError error) {
        WallpaperManager2.getInstance().showToast(getActivity(), StringIds.loadFailed);

        setLoadingVisibility(View.GONE);

        //如果adapter中没有数据
        if (adapter.getItems().size() == 0) {
            // The empty layout appears only when nothing is loaded, so a failed further load keeps
            // the items on screen.
            setContentVisible(false);
        }
    }

    //当取得数据的时候进行后续处理，获取JSONObject的值
    @Override
    public final void onResponse(JSONObject response) {
        // The loading view is hidden first, so every reply clears it, including one with no data.
        setLoadingVisibility(View.GONE);

        //获取数据中的data项目
        JSONObject data = response.optJSONObject("data");
        if (data == null) {
            // A missing data object ends scroll loading.
            noMoreData = true;
            WallpaperManager2.getInstance().showToast(getActivity(), StringIds.noData);
            return;
        }

        JSONArray paperArray = data.optJSONArray("paperList");

        // Unlike the category list, a missing or empty paperList also sets noMoreData.
        if (paperArray == null || paperArray.length() == 0) {
            noMoreData = true;
            WallpaperManager2.getInstance().showToast(getActivity(), StringIds.noData);
        }

        //如果不为空
        else {
            try {
                // The array is serialized again and parsed through the manager's callbacks, and
                // the type token keeps the element type as WallPaperUnit.
                List<WallPaperUnit> wallPaperList = WallpaperManager2.getInstance()
                        .getCallbacks()
                        .fromJson(paperArray.toString(), new WallPaperUnitTypeToken().getType());

                if (wallPaperList != null && !(wallPaperList.isEmpty())) {
                    adapter.setItems(wallPaperList);
                } else {
                    // An empty parse result shows a toast but leaves noMoreData unset.
                    WallpaperManager2.getInstance().showToast(getActivity(), StringIds.noData);
                }
            } catch (JsonSyntaxException e) {
                // Malformed JSON is only logged, and the adapter keeps its items.
                e.printStackTrace();
            }
        }
    }

    /**
     * 当滚动状态改变时发生回调
     *
     * @param view       The view whose scroll state is being reported
     * @param scrollState The current scroll state. One of
     *                   {@link #SCROLL_STATE_TOUCH_SCROLL} or {@link #SCROLL_STATE_IDLE}.
     *    当前状态是查看的最后item && 当前成滚动状态 && 不是没有数据 && 没有显示载入视图
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Reads the positions stored by this class's own onScroll. Unlike the category list, there
        // is no 30-item minimum, and loadingMore is not raised.
        if (firstVisibleItem3 + visibleItemCount3 >= totalItemCount3
                && scrollState == SCROLL_STATE_IDLE && !noMoreData
                && loadingLayout != null && loadingLayout.getVisibility() != View.VISIBLE) {
            loadData();
        }
    }

    /**
     * 当滚动时发生回调
     *
     * @param view       The view whose scroll state is being reported
     * @param firstVisibleItem The index of the first visible cell (ignore if
     *                   visibleItemCount == 0)
     * @param visibleItemCount The number of visible cells
     * @param totalItemCount   The number of items in the list adaptor
     *
     * 记录第一个可见item，当前可见item数目，当前项目总数
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // super.onScroll is not called, so these three fields are the only state a scroll updates
        // here.
        this.firstVisibleItem3 = firstVisibleItem;
        this.visibleItemCount3 = visibleItemCount;
        this.totalItemCount3 = totalItemCount;
    }
}
