/*
 * Caches the cover, title and subtitle views of one SubjectAdapter row in that row's tag.
 */
package com.zenlanor.elegant.theme.adapter;

import android.widget.TextView;

import com.android.volley.custom.RecyclingImageView;

final class SubjectViewHolder {
    public RecyclingImageView cover;
    public TextView title;
    public TextView subtitle;
}
