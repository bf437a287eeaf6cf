/*
 * Shows the list of wallpaper categories and fetches it with a Volley JSON object request.
 * loadData checks the network, shows the loading view and posts a request whose query is built
 * from the device's country and language. onResponse fills the adapter from the typeList array,
 * and onErrorResponse hides the loading view and shows the empty layout. This fragment is the
 * list's scroll listener, so an idle scroll at the end of a list of at least 30 items calls
 * loadData again, until a reply without a data object sets noMoreData.
 */
package com.zenlanor.elegant.wallpaper.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.zenlanor.elegant.StringIds;
import com.zenlanor.elegant.ThemeUtils;
import com.zenlanor.elegant.WallpaperManager2;
import com.zenlanor.elegant.model.CountryModel;
import com.zenlanor.elegant.model.WallPaperCategoryModel;
import com.zenlanor.elegant.theme.fragment.ThemeBaseFragment;
import com.zenlanor.elegant.wallpaper.adapter.WallPaperCategoryAdapter;

import com.google.gson.JsonSyntaxException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 壁纸分类列表页面Fragment
 * 继承了T中存储的对象为WallPaperCategoryModel
 * 继承于 ThemeBaseFragment
 */
public class WallPaperCategoryTabFragment extends ThemeBaseFragment<WallPaperCategoryModel> implements View.OnClickListener, Response.ErrorListener, Response.Listener<JSONObject> {
    //构造函数
    public WallPaperCategoryTabFragment() {
    }

    int loadThreshold = 5;
    int firstVisibleItem2;
    int visibleItemCount2;
    int totalItemCount2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // super.onCreateView must run first, because listView is used right after it and has to be
        // set by then.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        adapter = new WallPaperCategoryAdapter(getActivity());
        listView.setOnScrollListener(this);
        listView.setAdapter(adapter);
        return view;
    }

    /**
     * 加载数据
     * 准备构建参数，并进行网络请求
     */
    @Override
    public final void loadData() {
        //如果网络不正常
        if (!ThemeUtils.isNetworkAvailable()) {
            // Without a network no request is sent, and the loading view is hidden with 8, the
            // value of View.GONE.
            WallpaperManager2.getInstance().showToast(getActivity(), StringIds.networkUnavailable);
            //隐藏路径载入提示
            setLoadingVisibility(8);
        }
        //如果网络正常
        else {
            // Page index from the items already held, at six per page: 30 items give page 5 and an
            // empty list gives page 0.
            int page = (adapter != null ? (adapter.getItems().size() / 6) : 0);
            setLoadingVisibility(View.VISIBLE);
            String url = buildUrl();

            if (url != null) {
                // Method 1 is Volley's POST, and this fragment receives both the JSON reply and
                // the error.
                com.android.volley.toolbox.JsonObjectRequest jsonObjectRequest = new com.android.volley.toolbox.JsonObjectRequest(1, url, this, this);
                // The last argument is true only when the device is not on Wi-Fi.
                WallpaperManager2.getInstance().addRequest(getActivity(), jsonObjectRequest, page, ThemeUtils.isWifiConnected(getActivity()) ? false : true);
            }
        }
    }

    /**
     * 加载错误返回
     */
    @Override
    public final void onErrorResponse(VolleyError arg0) {
        WallpaperManager2.getInstance().showToast(getActivity(), StringIds.loadFailed);

        setLoadingVisibility(View.GONE);
        //若对应的adapter中没有数据
        if (adapter.getCount() == 0) {
            // The empty layout replaces the list only when nothing has loaded yet, so a failed
            // follow-up load keeps the items already shown.
            setContentVisible(false);
        }
    }

    /**
     * 加载成功返回
     */
    @Override
    public final void onResponse(JSONObject returnObject) {
        super.onResponse(returnObject);
        // A reply without a data object sets noMoreData, which stops the scroll handler from
        // asking again.
        JSONObject data = returnObject.optJSONObject("data");
        if (data == null) {
            WallpaperManager2.getInstance().showToast(getActivity(), StringIds.noData);
            noMoreData = true;
            return;
        }
        JSONArray jsonArray = data.optJSONArray("typeList");
        // A missing or empty typeList only shows a toast and leaves noMoreData as it was, so a
        // later idle scroll at the end can request again.
        if (jsonArray == null || jsonArray.length() == 0) {
            WallpaperManager2.getInstance().showToast(getActivity(), StringIds.noData);
        } else {
            try {
                // The array is turned back into a string and parsed through the manager's
                // callbacks, and the type token keeps the element type as WallPaperCategoryModel.
                List<WallPaperCategoryModel> model = WallpaperManager2.getInstance().getCallbacks().fromJson(jsonArray.toString(),
                        new WallPaperCategoryTypeToken().getType());

                // An empty parse result leaves the adapter untouched.
                if (model != null && model.isEmpty() == false) {
                    adapter.setItems(model);
                }
            } catch (JsonSyntaxException e) {
                // Malformed JSON is only logged, and the adapter keeps its current items.
                e.printStackTrace();
            }
        }
    }

    /**
     *  获取WallPaper的分类列表URL
     */
    @Override
    protected final String buildUrl() {
        WallpaperManager2.getInstance();
        // The country model supplies both the language code and the country code, which together
        // make up the whole query string.
        CountryModel country = WallpaperManager2.getCountry(getActivity());
        StringBuffer urlParams = new StringBuffer();
        urlParams.append("&language=" + country.languageCode);
        urlParams.append("&country=" + country.countryCode);

        //返回完整的http请求URL
        return "http://api.wallpaper-service.example/client/newwallpaper/typelist.do?" + urlParams.toString();
    }

    /**
     * After this call exactly one of the empty layout and the list is visible.
     */
    @Override
    protected final void setContentVisible(boolean showContent) {
        if (showContent) {
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    /**
     * 当滚动状态改变时发生回调
     *
     * @param view       The view whose scroll state is being reported
     * @param scrollState The current scroll state. One of
     *                   {@link #SCROLL_STATE_TOUCH_SCROLL} or {@link #SCROLL_STATE_IDLE}.
     *    当前状态是查看的最后item && 总项目>=30 && 当前成滚动状态 && 不是没有数据 && 没有显示载入视图
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The positions are the ones ThemeBaseFragment.onScroll keeps; more is requested only when
        // the list holds at least 30 items, the scroll is idle, and no load is showing.
        if (firstVisibleItem + visibleItemCount >= totalItemCount && adapter.getItems().size() >= 30 && scrollState == SCROLL_STATE_IDLE
                && !noMoreData && loadingLayout != null && loadingLayout.getVisibility() != View.VISIBLE) {
            // loadingMore is raised here before the request, because loadData itself never sets
            // it.
            loadingMore = true;
            loadData();
        }
    }
}
