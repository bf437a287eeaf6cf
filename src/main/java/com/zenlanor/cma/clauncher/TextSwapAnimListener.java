/*
 * Animation listener around an icon animation. At the start it lets the icon text wrap, blanks the
 * label and sets the launcher's mAnimationDisabled. At the end or on cancel it restores
 * single-line text and the saved label, makes the icon visible and fully opaque, and clears
 * mAnimationDisabled.
 */
package com.zenlanor.cma.clauncher;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.zenlanor.cma.AnimationListenerAdapter;
import com.zenlanor.cma.BaseAnimator;

final class TextSwapAnimListener extends AnimationListenerAdapter
{
    /**
     * Label text saved in onStart. It is set back to null once restored, so a cancel followed by
     * an end restores the label only once.
     */
    CharSequence savedText;

    TextSwapAnimListener(final Launcher launcher, final View iconView, final View labelView)
    {
        this.launcher = launcher;
        this.iconView = iconView;
        this.labelView = labelView;
    }

    @Override
    public final void onCancel(final BaseAnimator animator)
    {
        // Cancel clears the flag first, while onEnd clears it last. Either way it ends false.
        launcher.mAnimationDisabled = false;
        if (iconView instanceof BubbleTextView)
            ((BubbleTextView)iconView).setSingleLine(true);
        // An empty saved label is not written back. A label that was blank stays blank, and
        // savedText keeps its value until the next onStart.
        if ((labelView instanceof TextView) && !TextUtils.isEmpty(savedText))
        {
            ((TextView)labelView).setText(savedText);
            savedText = null;
        }
        iconView.setVisibility(View.VISIBLE);
        ViewHelper.setAlpha(iconView, 1.0F);
        iconView.clearAnimation();
    }

    @Override
    public final void onStart(final BaseAnimator animator)
    {
        if (iconView instanceof BubbleTextView)
            ((BubbleTextView)iconView).setSingleLine(false);
        if (labelView instanceof TextView)
        {
            // The text is read before it is blanked so that end or cancel can put it back.
            savedText = ((TextView)labelView).getText();
            ((TextView)labelView).setText("");
        }
        launcher.mAnimationDisabled = true;
    }

    @Override
    public final void onEnd(final BaseAnimator animator)
    {
        if (iconView instanceof BubbleTextView)
            ((BubbleTextView)iconView).setSingleLine(true);
        if ((labelView instanceof TextView) && !TextUtils.isEmpty(savedText))
        {
            ((TextView)labelView).setText(savedText);
            savedText = null;
        }
        iconView.setVisibility(View.VISIBLE);
        ViewHelper.setAlpha(iconView, 1.0F);
        iconView.clearAnimation();
        launcher.mAnimationDisabled = false;
    }

    final Launcher launcher;
    final View iconView;
    final View labelView;
}
