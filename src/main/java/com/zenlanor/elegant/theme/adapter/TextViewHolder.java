package com.zenlanor.elegant.theme.adapter;

import android.widget.TextView;

/**
 * 用于Adapter复用控件
 */
final class TextViewHolder {

    /**
     * 联想词文本
     */
    TextView textView;
}
