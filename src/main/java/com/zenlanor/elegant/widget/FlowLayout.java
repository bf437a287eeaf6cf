/*
 * Arranges children from left to right and starts a new row when the next child, with its margins,
 * would pass the available width. onMeasure sizes the view as the widest row by the sum of the row
 * heights, unless a dimension is EXACTLY. onLayout rebuilds the rows list, one inner list per row,
 * and rowHeights, the tallest child plus its vertical margins, from the measured sizes. It then
 * places each child at the running left and top offsets. Children must carry MarginLayoutParams,
 * which the generateLayoutParams overrides supply.
 */
package com.zenlanor.elegant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {
    //定义了当前流布局内的子视图的每一行列表

    private List<List<View>> rows = new ArrayList();
    //定义了流布局的每一行的视图高度
    private List<Integer> rowHeights = new ArrayList();


    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Wraps any params it is given so that the MarginLayoutParams casts in measuring and
        // layout succeed.
        return new MarginLayoutParams(p);
    }
    @Override
    public LayoutParams generateLayoutParams( AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
    //默认布局参数使用MarginLayoutParams
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without params fill both dimensions.
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //最终测量得到的宽度和高度
        int width = 0;
        int height = 0;

        // Only the spec size decides wrapping; if it is 0, every child gets its own row.
        int widthResoult = MeasureSpec.getSize(widthMeasureSpec);
        int heightResoult = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightModel =MeasureSpec.getMode(heightMeasureSpec);

        int cWidth = 0;
        int cHeight = 0;
        int cCount = getChildCount();
        MarginLayoutParams cParam = null;

        //记录每一行的宽度和高度
        int lineWidth = 0;
        int lineHeight = 0;

        for (int i = 0;i <cCount; i++) {
            View childView =getChildAt(i);
            //测量出childView的宽度和高度
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
            //得到LayoutParams(LP)
            cParam = (MarginLayoutParams) childView.getLayoutParams();
            //子view占据的宽度
            cWidth =childView.getMeasuredWidth() +cParam.leftMargin + cParam.rightMargin;
            //子view占据的高度
            cHeight =childView.getMeasuredHeight() +cParam.topMargin + cParam.bottomMargin;

            //换行
            if (lineWidth + cWidth > widthResoult) {
                // In the wrap case, the finished row's width and height are counted and the child
                // opens the next row. Example: with a width of 300 and children 120, 120 and 100
                // wide, the first row is 240; adding the third makes 340, so it wraps.
                width =Math.max(width, Math.max(lineWidth, cWidth));
                height += lineHeight;
                lineWidth = cWidth;
                lineHeight = cHeight;
            } else {
                lineWidth += cWidth;
                lineHeight =Math.max(lineHeight, cHeight);
            }

            //最后一个控件
            if (i == cCount -1) {
                // The last row is never closed by a wrap, so it is added here; in the example, the
                // width becomes max(240, 100) = 240. With no children the loop never runs, and the
                // size stays 0 by 0.
                width = Math.max(width, lineWidth);
                height += lineHeight;
            }

        }
        // With EXACTLY, the spec size wins over the content size.
        width = widthMode ==MeasureSpec.EXACTLY ? widthResoult : width;
        height = heightModel == MeasureSpec.EXACTLY ? heightResoult :height;

        setMeasuredDimension(width, height);

    }
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        rows.clear();
        rowHeights.clear();//每次调用都应该重新初始化

        // Uses the view's current width instead of the measure spec, with the same wrap rule, so
        // the rows match measuring when the two widths agree.
        int width =getWidth();

        int lineWidth = 0;
        int lineHeight = 0;

        List<View> lineViews = new ArrayList<View>();
        int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            View childView =getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams)childView.getLayoutParams();
            int cWidth =childView.getMeasuredWidth();
            int cHeight =childView.getMeasuredHeight();
            //超过布局的宽度，换行
            if (lineWidth + cWidth +lp.leftMargin + lp.rightMargin > width) {
                // If the first child is already too wide, an empty row of height 0 is recorded
                // before it.
                rowHeights.add(lineHeight);
                rows.add(lineViews);
                lineWidth = 0;//重置行宽
                lineHeight = 0;//重置行高
                lineViews = new ArrayList<View>();

            }
            //累加行宽，记录行高
            lineWidth += cWidth + lp.leftMargin +lp.rightMargin;
            lineHeight =Math.max(lineHeight, cHeight +lp.topMargin + lp.bottomMargin);
            lineViews.add(childView);

        }
        //处理最后一行
        rowHeights.add(lineHeight);
        // The final row is added even when it is empty.
        rows.add(lineViews);

        //设置子View的位置，通过Rows和Rows的对应高度Rowheights
        int left = 0;
        // Positions start at 0, 0 and ignore padding.
        int top = 0;
        //获得总行数
        int rowCount = rows.size();

        for (int i = 0; i < rowCount; i++) {
            //每一行的所有的视图
            lineViews =rows.get(i);
            //当前行的最大高度
            lineHeight =rowHeights.get(i);

            for (int j = 0; j <lineViews.size(); j++) {
                View childView =lineViews.get(j);
                //判断childView是否已经消失
                if (childView.getVisibility() ==GONE) {
                    // GONE children are skipped only here; they still took part in wrapping in
                    // both passes.
                    continue;
                }
                MarginLayoutParams lt = (MarginLayoutParams) childView.getLayoutParams();
                //为子childView设置左、上、右下的位置
                int lc = left + lt.leftMargin;
                int tc = top + lt.topMargin;
                int rc = lc +childView.getMeasuredWidth();
                int bc = tc +childView.getMeasuredHeight();
                //为子childView进行布局
                childView.layout(lc, tc, rc, bc);

                left += childView.getMeasuredWidth() + lt.leftMargin + lt.rightMargin;
            }
            // Each row starts at the left edge and moves down by its own height.
            left = 0;
            //这个Top的位移和该行的高度有关系
            top += lineHeight;
        }
    }



}
