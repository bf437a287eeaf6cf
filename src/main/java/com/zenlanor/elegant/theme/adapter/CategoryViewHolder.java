/*
 * Holds the views of both cards in one CategoryAdapter row. The holder is cached in the row's tag,
 * so findViewById runs only when a row is first inflated.
 */
package com.zenlanor.elegant.theme.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.custom.RecyclingImageView;

/**
 * Adapter 中复用的 UI 控件。
 */
final class CategoryViewHolder {
    // First
    public RelativeLayout container;
    public RecyclingImageView image;
    public TextView title;
    public TextView subtitle;

    // Second
    public RelativeLayout secondContainer;
    public RecyclingImageView secondImage;
    public TextView secondTitle;
    public TextView secondSubtitle;
}
