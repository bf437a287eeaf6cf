/*
 * Horizontally scrolling row of text tabs bound to a ViewPager, with a 2dp bar under the tabs that
 * slides as the pager scrolls. Titles and a text color are stored first, because setViewPager
 * builds one equal-weight TabTextView per stored title only when a new pager with an adapter is
 * bound. onPageScrolled stores the position and fraction that dispatchDraw reads. onPageSelected
 * calls setCurrentTab, which selects the tab, moves the pager and posts a TabScrollRunnable; each
 * callback is then forwarded to the optional pageListener.
 */
package com.zenlanor.elegant.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.zenlanor.elegant.ColorResources;
import com.zenlanor.elegant.DimenIds;
import com.zenlanor.elegant.util.ScreenUtils;

import java.util.ArrayList;

public class TabPageIndicator extends HorizontalScrollView
        implements PageIndicator
{
    private final LinearLayout tabLayout;
    /**
     * Reused by dispatchDraw for the sliding bar, so no rectangle is allocated per frame.
     */
    private RectF indicatorRect=new RectF();
    private Paint indicatorPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pager page at the left edge of the current scroll and the fraction (0 to 1) scrolled toward
     * the next page; both are set in onPageScrolled.
     */
    private int currentPosition=0;
    private float positionOffset=0;
    private float density;
    /**
     * Read only when setViewPager builds the tabs, so titles added after binding create no tabs
     * unless a different pager is bound.
     */
    private ArrayList<String> titles=new ArrayList<String>();
    private int textColorRes=0;
    private int backgroundRes=0;
    ViewPager viewPager;
    /**
     * Computed in onMeasure from the width spec; -1 when there are fewer than two tabs or the
     * width is unspecified.
     */
    int maxTabWidth;
    /**
     * Last tab passed to setCurrentTab, kept so that a resize can re-center it.
     */
    private int selectedTab;
    Runnable scrollRunnable;
    private final View.OnClickListener tabClickListener = new TabClickListener(this);
    private ViewPager.OnPageChangeListener pageListener;

    public TabPageIndicator(Context context)
    {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);// 隐藏滚动条

        indicatorPaint.setColor(context.getResources().getColor(ColorResources.tabIndicator));

        density=context.getResources().getDisplayMetrics().density;

        tabLayout = new LinearLayout(context, attrs);
        addView(tabLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
    /**
     * 绘制底部选中标签指示条的矩形(长度根据手指滑动而改变)
     */

    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int height = getHeight();
        int count=tabLayout.getChildCount();
        // Without this check getChildAt would return null before tabs exist, for example count 0
        // with position 0.
        if(currentPosition>=count){
            return;
        }
        // The last tab has no next tab to move toward, so the bar exactly covers it.
        if(currentPosition==count-1){
            canvas.drawRect(tabLayout.getChildAt(currentPosition).getLeft(),// 根据当前选中的item动态设置指示条的矩形尺寸
                    height-2*density,
                    tabLayout.getChildAt(currentPosition).getRight(),
                    height,
                    indicatorPaint);
        }else{
            // Both edges slide by the fraction of their own span: a tab at 0..200 with a next tab
            // 300 wide and offset 0.5 gives left 100 and right 200 + 150 = 350.
            float left=tabLayout.getChildAt(currentPosition).getLeft()+positionOffset*tabLayout.getChildAt(currentPosition).getWidth();
            float right=tabLayout.getChildAt(currentPosition).getRight()+positionOffset*tabLayout.getChildAt(currentPosition+1).getWidth();
            indicatorRect.set(left,height-2*density,right,height);
            canvas.drawRect(indicatorRect, indicatorPaint);
        }
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        boolean fillParent = widthMode == MeasureSpec.EXACTLY;
        setFillViewport(fillParent);

        int count = tabLayout.getChildCount();
        // With a width of 1000, three or more tabs give maxTabWidth 400 and two tabs give 500.
        if ((count>1) && ((widthMode == MeasureSpec.EXACTLY) || (widthMode == MeasureSpec.AT_MOST))) {
            // 动态设置每个标签项的最大宽度,标签项多于2个时为可用宽度的0.4倍
            if (count > 2) {
                maxTabWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.4F);
            } else {
                maxTabWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
            }
        } else {
            maxTabWidth = -1;
        }

        final int oldWidth = getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int newWidth = getMeasuredWidth();

        if (fillParent && oldWidth != newWidth) {
            // Recenter the tab display if we're at a new (scrollable) size.
            setCurrentTab(selectedTab);
        }
    }

    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        if (scrollRunnable != null)
        {
            post(scrollRunnable);
        }
    }

    public void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        if (scrollRunnable != null)
        {
            removeCallbacks(scrollRunnable);
        }
    }

    public void onPageScrollStateChanged(int state)
    {
        if (pageListener != null)
        {
            pageListener.onPageScrollStateChanged(state);
        }
    }

    public void onPageScrolled(int position, float offset, int offsetPixels)
    {
        currentPosition=position;
        positionOffset=offset;
        invalidate();

        if (pageListener != null)
        {
            pageListener.onPageScrolled(position, offset, offsetPixels);
        }
    }

    public void onPageSelected(int position)
    {
        setCurrentTab(position);
        if (pageListener != null)
        {
            pageListener.onPageSelected(position);
        }
    }

    public final void setViewPager(ViewPager viewPager)
    {
        if (this.viewPager != viewPager)
        {
            if (this.viewPager != null)
            {
                // The previous pager stops reporting to this indicator before the new one is
                // examined.
                this.viewPager.setOnPageChangeListener(null);
            }

            // Without an adapter the method returns without binding the new pager or building any
            // tabs.
            if (viewPager.getAdapter() == null)
            {
                return;
            }
            this.viewPager = viewPager;
            this.viewPager.setOnPageChangeListener(this);

            tabLayout.removeAllViews();

            int count = titles.size();
            // 根据标签总数动态设置每个标签项的最大宽度
            int maxWidth=count>0?ScreenUtils.getScreenWidth(getContext())/count:0;
            for (int index = 0; index < count; index++)
            {
                CharSequence title = titles.get(index);

                if (title == null)
                {
                    // A null title is shown as an empty tab rather than passed to setText.
                    title = EMPTY_TITLE;
                }
                TabTextView tabView=new TabTextView(this,getContext());

                tabView.index=index;
                tabView.setId(index);
                tabView.setFocusable(true);
                tabView.setOnClickListener(tabClickListener);
                tabView.setText(title);
                tabView.setSingleLine();
                tabView.setEllipsize(TextUtils.TruncateAt.END);
                tabView.setGravity(Gravity.CENTER);
                // 动态设置每个Tab项的最大宽度
                tabView.setMaxWidth(maxWidth);
                if(textColorRes>0){
                    tabView.setTextColor(getResources().getColorStateList(textColorRes));
                }
                if(backgroundRes>0){
                    tabView.setBackgroundResource(backgroundRes);
                }
                // 更改默认字体大小
                tabView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                        getResources().getDimension(DimenIds.tabTextSize));

                // Zero width with weight 1 splits the row evenly among the tabs.
                tabLayout.addView(tabView, new LinearLayout.LayoutParams(
                        0,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        1));
            }
            // Keeps the selection in range after the tab count shrinks; with no titles this sets
            // it to -1.
            if (selectedTab >= count) {
                selectedTab = count - 1;
            }
            setCurrentTab(selectedTab);

            requestLayout();
        }
    }

    public final void setCurrentTab(int tab) {

        // Before a pager is bound the call is ignored and selectedTab is not updated.
        if(viewPager==null)
            return;

        selectedTab = tab;
        viewPager.setCurrentItem(tab);

        int count = tabLayout.getChildCount();
        for (int index = 0; index < count; index++) {
            View tabView=tabLayout.getChildAt(index);
            boolean isSelected = (index == tab);
            tabView.setSelected(isSelected);
            // Only the selected tab schedules a scroll, replacing any pending one so that just the
            // latest selection is scrolled to.
            if (isSelected)
            {
                View currentView = tabLayout.getChildAt(tab);
                if(scrollRunnable != null)
                {
                    removeCallbacks(scrollRunnable);
                }
                scrollRunnable = new TabScrollRunnable(this,currentView);
                post(scrollRunnable);
            }
        }
    }

    private static final CharSequence EMPTY_TITLE = "";

    public final void setPageChangeListener(
            ViewPager.OnPageChangeListener pageChangeListener) {
        pageListener = pageChangeListener;
    }

    // 允许外部动态添加标签
    public final void addTitle(String title){
        titles.add(title);
    }
    // 允许外部动态设置标签的字体颜色
    public final void setTextColorRes(int colorRes){
        textColorRes=colorRes;
    }

}
