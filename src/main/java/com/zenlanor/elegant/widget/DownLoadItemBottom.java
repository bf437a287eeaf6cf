/*
 * Bottom bar of the details screen that shows a download action. It switches its text, buttons and
 * clickability between the idle, downloading, loading, install and complete states. init must run
 * before any state method, because it finds the views and keeps the context they use.
 * setShareButton must run before updateShareVisibility. state records the last state shown, and
 * getState returns it.
 */
package com.zenlanor.elegant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.zenlanor.elegant.IdRes;
import com.zenlanor.elegant.StringIds;
import com.zenlanor.elegant.util.ScreenUtils;

public class DownLoadItemBottom extends RelativeLayout {
    ImageView arrowIcon;
    TextView actionText;
    ImageView secondaryButton;
    private ImageView shareIcon;
    int slideDistance;
    /**
     * Stays IDLE until a state method changes it.
     */
    int state = DownloadState.IDLE;
    boolean showProgress;
    Context context;

    public DownLoadItemBottom(Context context) {
        super(context);
    }

    public DownLoadItemBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DownLoadItemBottom(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void init(Context context, boolean showProgress,
                           OnClickListener actionListener, OnClickListener secondaryActionListener) {
        this.context = context;
        this.showProgress = showProgress;

        arrowIcon = (ImageView) findViewById(IdRes.arrowIcon);
        actionText = (TextView) findViewById(IdRes.actionText);
        secondaryButton = (ImageView) findViewById(IdRes.secondaryButton);
        secondaryButton.setOnClickListener(secondaryActionListener);
        actionText.setOnClickListener(actionListener);

        // The arrow's slide distance is five ninths of the screen width: a 1080-pixel screen gives
        // 600.
        slideDistance = ScreenUtils.getScreenWidth(this.context)* 5 / 9;
    }

    public final void setShareButton(OnClickListener cancelActionListener, boolean showFeedback, boolean showDance){
        shareIcon = (ImageView) findViewById(IdRes.shareIcon);
        shareIcon.setOnClickListener(cancelActionListener);
        shareIcon = (ImageView) findViewById(IdRes.shareIcon);

        // The share icon's visibility is set only while idle, and in any other state it keeps its
        // current visibility.
        if (state == DownloadState.IDLE) {
            shareIcon.setVisibility((showFeedback || showDance) ? View.VISIBLE : View.GONE);
        }

    }

    public final void updateShareVisibility( boolean showFeedback,
                                             boolean showDance){
        // Needs setShareButton to have run first, because shareIcon is only looked up there.
        shareIcon.setVisibility((showFeedback || showDance) ? View.VISIBLE : View.GONE);
    }

    public final void resetState() {
        secondaryButton.setVisibility(View.GONE);
        arrowIcon.setVisibility(View.GONE);
        actionText.setText(context.getString(StringIds.downloadLabel));
        setClickable(true);
        actionText.setClickable(true);
        state = DownloadState.IDLE;
    }

    public final void showDownloadingState() {
        secondaryButton.setVisibility(View.VISIBLE);
        // The arrow moves left by slideDistance through nineoldandroids ViewHelper.
        ViewHelper.setTranslationX(arrowIcon, -slideDistance);
        actionText.setText(context.getString(StringIds.downloadingLabel));
        setClickable(true);
        actionText.setClickable(true);
        state = DownloadState.DOWNLOADING;
    }

    public final void showCompleteState() {
        secondaryButton.setVisibility(View.GONE);
        arrowIcon.setVisibility(View.GONE);
        actionText.setText(context.getString(StringIds.completeLabel));
        setClickable(true);
        actionText.setClickable(true);
        state = DownloadState.COMPLETE;
    }

    public final void showLoadingState() {
        // The text comes from a string resource id, and clicks on both the bar and the text are
        // disabled while loading.
        actionText.setText(StringIds.loadingLabel);
        setClickable(false);
        actionText.setClickable(false);
        state = DownloadState.LOADING;
    }


    //显示安装的状态
    public final void showInstallState() {
        actionText.setText(StringIds.installLabel);
        setClickable(true);
        actionText.setClickable(true);
        // The secondary button stays visible in the install state, as it does while downloading.
        secondaryButton.setVisibility(View.VISIBLE);
        state = DownloadState.INSTALL;
    }


    public final int getState() {
        return state;
    }


}
