/*
 * Runs a four-digit PIN pad that guards a private app list. The digit, backspace and clear keys
 * edit inputBuffer, and the four dots mirror its length. When the fourth digit arrives,
 * appendDigit acts according to mode. setMode must run after inflation and before any input: it
 * loads the stored password and chooses between creating a PIN (2001, then confirming in 2003),
 * unlocking (2004) and changing a PIN (2005, which checks the old PIN first). A correct unlock, or
 * a confirmed new PIN outside the change flow, calls showAppList. That method lazily inflates a
 * SelectAppList2 child, and this view forwards the list's events to the AppListCallbacks listener.
 */
package com.zenlanor.cma.clauncher;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlanor.cma.AppPreferences;
import com.zenlanor.cma.DeviceUtils;
import com.zenlanor.cma.VisibilityAnimationListener;
import com.zenlanor.cma.clauncher.util.AnimationLock;
import com.zenlanor.cma.clauncher.menu.SdkVersion;

import java.util.ArrayList;
import java.util.Collections;
import com.nineoldandroids.view.ViewHelper;

public class PrivacyView extends FrameLayout implements View.OnClickListener, AppSelectionListener {
    private ImageView dot1;
    private ImageView dot2;
    private ImageView dot3;
    private ImageView dot4;
    private TextView errorText;
    private View backgroundView;
    private View hintPanel;
    private View lockPanel;
    private View pinRow;
    private TextView messageText;
    private TextView titleText;
    View contentView;
    private Launcher launcher;
    /**
     * Holds the digits typed so far, from zero to four characters; every change to its length is
     * paired with a dot update, so the number of filled dots always equals its length.
     */
    private StringBuilder inputBuffer;
    private AppPreferences lockManager;
    /**
     * In modes 2001 and 2003 this holds the first entry that waits for confirmation; after
     * setMode(2004) or setMode(2005) it holds the stored password read from lockManager.
     */
    private String savedPassword;
    /**
     * One of 2001 (new), 2003 (confirm), 2004 (locked) or 2005 (change); appendDigit switches on
     * this value when the fourth digit is entered.
     */
    private int mode;

    SelectAppList2 appList;
    /**
     * The switches in setMode and appendDigit compare against the literals 2001 to 2005, not these
     * fields, so these values and those literals must stay equal.
     */
    private final int STATE_NEW;
    private final int STATE_CONFIRM;
    public final int STATE_LOCKED;
    public final int STATE_CHANGE;
    /**
     * Set only by setMode(2005); when true, a confirmed PIN notifies the listener and shows a
     * toast instead of opening the list, and a mismatch restores the change-flow title.
     */
    private boolean changingPassword;
    /**
     * Each key's character, appended to inputBuffer by appendDigit.
     */
    private final String digit1;
    private final String digit2;
    private final String digit3;
    private final String digit4;
    private final String digit5;
    private final String digit6;
    private final String digit7;
    private final String digit8;
    private final String digit9;
    private final String digit0;
    private AppListCallbacks listener;

    public PrivacyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.inputBuffer = new StringBuilder();
        this.STATE_NEW = 2001;
        this.STATE_CONFIRM = 2003;
        this.STATE_LOCKED = 2004;
        this.STATE_CHANGE = 2005;
        this.changingPassword = false;
        this.digit1 = "1";
        this.digit2 = "2";
        this.digit3 = "3";
        this.digit4 = "4";
        this.digit5 = "5";
        this.digit6 = "6";
        this.digit7 = "7";
        this.digit8 = "8";
        this.digit9 = "9";
        this.digit0 = "0";
        // launcher stays null for any other context, and showAppList checks for that before using
        // it.
        if (context instanceof Launcher) {
            this.launcher = (Launcher) context;
        } else {
            this.launcher = null;
        }
        this.lockManager = AppPreferences.getInstance();
        // Clicks on the root itself reach onClick with its own id, fall to the default case and
        // are consumed, so taps on empty areas do not reach views beneath.
        setOnClickListener(this);
    }

    public static void sortApps(ArrayList<AppInfo> apps) {
        ArrayList<AppInfo> tmp = new ArrayList(apps);
        Collections.sort(tmp, LauncherModel.APP_NAME_COMPARATOR);
        int s = tmp.size();
        for (int i = 0; i < s; i++) {
            tmp.get(i);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These lookups run once inflation completes; setMode, onClick and appendDigit all
        // dereference these fields, so calling them earlier would throw a NullPointerException.
        this.backgroundView = findViewById(2131493279);
        this.hintPanel = findViewById(2131493280);
        this.lockPanel = findViewById(2131493281);
        this.pinRow = findViewById(2131493285);
        this.contentView = findViewById(2131493282);
        this.messageText = (TextView) findViewById(2131493283);
        this.dot1 = (ImageView) findViewById(2131493286);
        this.dot2 = (ImageView) findViewById(2131493287);
        this.dot3 = (ImageView) findViewById(2131493288);
        this.dot4 = (ImageView) findViewById(2131493289);
        this.errorText = (TextView) findViewById(2131493290);
        this.titleText = (TextView) findViewById(2131493284);
        // These fourteen ids are routed to onClick; an id without a case there falls to the
        // default case and does nothing.
        findViewById(2131493304).setOnClickListener(this);
        findViewById(2131493303).setOnClickListener(this);
        findViewById(2131493291).setOnClickListener(this);
        findViewById(2131493292).setOnClickListener(this);
        findViewById(2131493293).setOnClickListener(this);
        findViewById(2131493294).setOnClickListener(this);
        findViewById(2131493295).setOnClickListener(this);
        findViewById(2131493296).setOnClickListener(this);
        findViewById(2131493297).setOnClickListener(this);
        findViewById(2131493298).setOnClickListener(this);
        findViewById(2131493299).setOnClickListener(this);
        findViewById(2131493300).setOnClickListener(this);
        findViewById(2131493301).setOnClickListener(this);
        findViewById(2131493302).setOnClickListener(this);
    }

    public final void setListener(AppListCallbacks listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Ten ids append a digit, one clears the entry, one deletes the last digit, one calls the
        // listener's onUpdate and one dismisses the first-open panel.
        switch (v.getId()) {
            case 2131493291:
                appendDigit(this.digit1);
                break;
            case 2131493292:
                appendDigit(this.digit2);
                break;
            case 2131493293:
                appendDigit(this.digit3);
                break;
            case 2131493294:
                appendDigit(this.digit4);
                break;
            case 2131493295:
                appendDigit(this.digit5);
                break;
            case 2131493296:
                appendDigit(this.digit6);
                break;
            case 2131493297:
                appendDigit(this.digit7);
                break;
            case 2131493298:
                appendDigit(this.digit8);
                break;
            case 2131493299:
                appendDigit(this.digit9);
                break;
            case 2131493300:
                clearInput();
                break;
            case 2131493301:
                appendDigit(this.digit0);
                break;
            case 2131493302:
                // The length is read before the deletion, so it names the dot to blank: with "123"
                // the length is 3, '3' is removed and dot3 is emptied; an empty buffer returns
                // with nothing changed.
                int length;
                synchronized (this.inputBuffer) {
                    length = this.inputBuffer.length();
                    if (length == 0) {
                        return;
                    }
                    this.inputBuffer.delete(length - 1, length);
                }
                switch (length) {
                    case 1:
                        this.dot1.setImageResource(0);
                        break;
                    case 2:
                        this.dot2.setImageResource(0);
                        break;
                    case 3:
                        this.dot3.setImageResource(0);
                        break;
                    case 4:
                        this.dot4.setImageResource(0);
                        break;
                }
                return;
            case 2131493303:
                if (this.listener != null) {
                    this.listener.onUpdate();
                    return;
                }
                return;
            case 2131493304:
                // Clearing the first-open flag makes the next setMode(2004) show the PIN content
                // directly instead of lockPanel.
                this.lockManager.clearPrivacyFirstOpen();
                View panel = this.lockPanel;
                View content = this.contentView;
                AnimationSet fadeOutSet = new AnimationSet(true);
                AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                // Pivot type 1 is Animation.RELATIVE_TO_SELF, so lockPanel shrinks to 20% of its
                // size around its own centre over 400 ms and is then set to GONE by the listener.
                ScaleAnimation shrink = new ScaleAnimation(1.0f, 0.2f, 1.0f, 0.2f, 1, 0.5f, 1, 0.5f);
                fadeOutSet.addAnimation(fadeOut);
                fadeOutSet.addAnimation(shrink);
                fadeOutSet.setDuration(400);
                fadeOutSet.setFillAfter(false);
                fadeOutSet.setAnimationListener(new VisibilityAnimationListener(panel, View.GONE));
                panel.startAnimation(fadeOutSet);
                AnimationSet fadeInSet = new AnimationSet(true);
                AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
                // Pivot type 2 is RELATIVE_TO_PARENT, so the content zooms from 1.8x down to full
                // size around the parent's centre while it fades in.
                ScaleAnimation zoomIn = new ScaleAnimation(1.8f, 1.0f, 1.8f, 1.0f, 2, 0.5f, 2, 0.5f);
                fadeInSet.addAnimation(fadeIn);
                fadeInSet.setFillAfter(false);
                fadeInSet.addAnimation(zoomIn);
                fadeInSet.setAnimationListener(new ShowViewAnimationListener(this, content));
                fadeInSet.setDuration(400);
                // This call overrides the false set above, so the content keeps the final frame of
                // the animation.
                fadeInSet.setFillAfter(true);
                content.startAnimation(fadeInSet);
                return;
            default:
                return;
        }
    }

    public final void setMode(int newMode) {
        this.mode = newMode;
        switch (this.mode) {
            // Both of these modes only record the value; the UI is left as it is.
            case 2001:
            case 2003:
                return;
            case 2004:
                this.hintPanel.setAnimation(null);
                this.hintPanel.setVisibility(View.GONE);
                showMessage(null);
                // showAppList animates contentView to alpha 0 at 1.5x scale, so a later lock must
                // restore full opacity and scale before the view is shown again.
                if (ViewHelper.getAlpha(this.contentView) != 1.0f) {
                    ViewHelper.setAlpha(this.contentView, 1.0f);
                    ViewHelper.setScaleX(this.contentView, 1.0f);
                    ViewHelper.setScaleY(this.contentView, 1.0f);
                }
                // On first open, lockPanel covers the pad and contentView stays hidden until the
                // dismiss key runs its animation.
                if (this.lockManager.isPrivacyFirstOpen()) {
                    this.lockPanel.setVisibility(View.VISIBLE);
                    this.contentView.setAnimation(null);
                    this.contentView.setVisibility(View.GONE);
                } else {
                    this.lockPanel.setVisibility(View.GONE);
                    this.contentView.setAnimation(null);
                    this.contentView.setVisibility(View.VISIBLE);
                }
                this.savedPassword = this.lockManager.getPrivacyPassword();
                this.titleText.setText(2131100049);
                // With no stored password, a lock request becomes PIN creation: mode changes to
                // 2001, so the next four digits are taken as the new PIN.
                if (TextUtils.isEmpty(this.savedPassword)) {
                    this.mode = 2001;
                    this.messageText.setText(2131100051);
                } else {
                    this.mode = 2004;
                    this.messageText.setText(2131100045);
                }
                clearInput();
                return;
            case 2005:
                this.changingPassword = true;
                this.lockPanel.setVisibility(View.GONE);
                showMessage(null);
                this.savedPassword = this.lockManager.getPrivacyPassword();
                // With no stored password, only the hint panel is shown; contentView is not made
                // visible here, and mode stays 2005.
                if (TextUtils.isEmpty(this.savedPassword)) {
                    this.hintPanel.setVisibility(View.VISIBLE);
                } else {
                    this.contentView.setAnimation(null);
                    this.contentView.setVisibility(View.VISIBLE);
                    this.messageText.setText(2131100050);
                    this.titleText.setText(2131100041);
                }
                clearInput();
                return;
            default:
                return;
        }
    }

    /**
     * Input is ignored once four digits are held; l then becomes the new length and selects which
     * dot to fill, for example a third digit fills dot3.
     */
    private void appendDigit(String s) {
        int l;
        synchronized (this.inputBuffer) {
            l = this.inputBuffer.length();
            if (l >= 4) {
                return;
            }
            synchronized (this.inputBuffer) {
                this.inputBuffer.append(s);
            }
        }
        l++;
        switch (l) {
            case 1:
                this.dot1.setImageResource(2130838008);
                break;
            case 2:
                this.dot2.setImageResource(2130838008);
                break;
            case 3:
                this.dot3.setImageResource(2130838008);
                break;
            // appendDigit never clears the buffer itself, so further digits are ignored until
            // clearInput or backspace shortens the entry.
            case 4:
                this.dot4.setImageResource(2130838008);
                String pass = this.inputBuffer.toString();
                Resources res;
                switch (this.mode) {
                    // The first entry is kept only in memory; the row slides out and back in, and
                    // mode 2003 expects the same four digits again.
                    case 2001:
                        this.savedPassword = pass;
                        this.titleText.setText(2131100048);
                        showMessage(null);
                        slideInputRow();
                        this.mode = 2003;
                        return;
                    case 2003:
                        // The PIN is persisted only when the second entry equals the first.
                        if (pass.equals(this.savedPassword)) {
                            this.lockManager.setPrivacyPassword(pass);
                            showMessage(null);
                            if (this.changingPassword) {
                                if (this.listener != null) {
                                    this.listener.onUpdate();
                                }
                                Toast.makeText(this.mContext, 2131100047, 0).show();
                                return;
                            }
                            showAppList();
                            return;
                        }
                        // On a mismatch both entries are dropped and mode returns to 2001, so the
                        // user must enter the new PIN twice again.
                        this.savedPassword = null;
                        shakePin();
                        res = getResources();
                        showMessage(res.getString(2131100052));
                        this.mode = 2001;
                        if (this.changingPassword) {
                            this.titleText.setText(2131100042);
                            return;
                        } else {
                            this.titleText.setText(2131100049);
                            return;
                        }
                    case 2004:
                        // The unlock check is made by lockManager against the stored password, not
                        // against savedPassword.
                        if (this.lockManager.matchesPrivacyPassword(pass)) {
                            showAppList();
                            return;
                        }
                        shakePin();
                        res = getResources();
                        showMessage(res.getString(2131100043));
                        return;
                    case 2005:
                        // A correct old PIN moves the flow to 2001, so the next two entries set
                        // and confirm the new PIN; a wrong one shakes the row and leaves the mode
                        // at 2005.
                        if (this.lockManager.matchesPrivacyPassword(pass)) {
                            this.mode = 2001;
                            slideInputRow();
                            showMessage(null);
                            this.titleText.setText(2131100042);
                            return;
                        }
                        shakePin();
                        res = getResources();
                        showMessage(res.getString(2131100043));
                        return;
                    default:
                        return;
                }
            default:
                return;
        }
    }

    /**
     * A null or empty message hides the error text with INVISIBLE, so its layout space stays
     * reserved and the pad does not shift.
     */
    private void showMessage(String s) {
        if (TextUtils.isEmpty(s)) {
            this.errorText.setVisibility(View.INVISIBLE);
            return;
        }
        this.errorText.setVisibility(View.VISIBLE);
        this.errorText.setText(s);
    }

    private void showAppList() {
        // The list is inflated once and kept as a child until setVisibility hides this view, which
        // removes it and clears the field.
        if (this.appList == null) {
            this.appList = (SelectAppList2) LayoutInflater.from(this.mContext).inflate(2130903141, null);
            addView(this.appList);
            this.appList.setVisibility(View.GONE);
            this.appList.setOnClickListener(new PrivacyClickListener(this));
            this.appList.setListener(this);
            // Bottom padding keeps the list's last rows above the navigation bar.
            if (DeviceUtils.hasNavigationBar(this.launcher) && SdkVersion.isKitKatOrLater()) {
                this.appList.setPadding(0, 0, 0, DeviceUtils.getNavigationBarHeight(getContext()));
            }
        }
        // The PIN content grows to 1.5x and fades out while the list grows from 0.5x and fades in,
        // all six animators together; PrivacyAnimatorListener receives the set's events. Without
        // animator support, the two views simply swap visibility.
        if (AnimationLock.isAnimationSupported()) {
            com.nineoldandroids.animation.AnimatorSet set = new com.nineoldandroids.animation.AnimatorSet();
            com.nineoldandroids.animation.ObjectAnimator scaleXAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(this.contentView, "scaleX", new float[]{1.0f, 1.5f});
            com.nineoldandroids.animation.ObjectAnimator scaleYAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(this.contentView, "scaleY", new float[]{1.0f, 1.5f});
            com.nineoldandroids.animation.ObjectAnimator alphaAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(this.contentView, "alpha", new float[]{1.0f, 0.0f});
            com.nineoldandroids.animation.ObjectAnimator scaleXAnimator2 = com.nineoldandroids.animation.ObjectAnimator.ofFloat(this.appList, "scaleX", new float[]{0.5f, 1.0f});
            com.nineoldandroids.animation.ObjectAnimator scaleYAnimator2 = com.nineoldandroids.animation.ObjectAnimator.ofFloat(this.appList, "scaleY", new float[]{0.5f, 1.0f});
            com.nineoldandroids.animation.ObjectAnimator alphaAnimator2 = com.nineoldandroids.animation.ObjectAnimator.ofFloat(this.appList, "alpha", new float[]{0.0f, 1.0f});
            set.play(scaleXAnimator).with(scaleYAnimator).with(alphaAnimator).with(scaleXAnimator2).with(scaleYAnimator2).with(alphaAnimator2);
            set.addListener(new PrivacyAnimatorListener(this));
            set.start();
        } else {
            this.appList.setAnimation(null);
            this.appList.setVisibility(View.VISIBLE);
            this.contentView.setAnimation(null);
            this.contentView.setVisibility(View.GONE);
        }
        // launcher is null when the context is not a Launcher. showPrivacyView took the menu key
        // away for the PIN pad; the open list gives it back.
        if (this.launcher != null) {
            this.launcher.setNeedsMenuKey(true);
        }
    }

    /**
     * Type 1 is RELATIVE_TO_SELF: the row moves between +2.5% and −2.5% of its own width, 50 ms
     * per pass, with repeat mode 2 (REVERSE) and two repeats, giving three passes of about 150 ms
     * in total.
     */
    private void shakePin() {
        TranslateAnimation shakeAnimation = new TranslateAnimation(1, 0.025f, 1, -0.025f, 1, 0.0f, 1, 0.0f);
        shakeAnimation.setAnimationListener(new ShakeAnimationListener(this));
        shakeAnimation.setDuration(50);
        shakeAnimation.setRepeatMode(2);
        shakeAnimation.setRepeatCount(2);
        this.pinRow.startAnimation(shakeAnimation);
    }

    private void slideInputRow() {
        // The width is read when the method is called; a row that has not been laid out yet has
        // width 0, and then no slide is visible.
        int deltaX = this.pinRow.getWidth();
        com.nineoldandroids.animation.AnimatorSet set2 = new com.nineoldandroids.animation.AnimatorSet();
        com.nineoldandroids.animation.ObjectAnimator hideAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(this.pinRow, "X", new float[]{0.0f, (float) (-deltaX)});
        com.nineoldandroids.animation.ObjectAnimator showAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(this.pinRow, "X", new float[]{(float) deltaX, 0.0f});
        hideAnimator.addListener(new PrivacyHideListener(this));
        hideAnimator.setDuration(300);
        // The row first slides left by its full width in 300 ms, with PrivacyHideListener attached
        // to that half, and then slides in from the right in another 300 ms.
        set2.play(hideAnimator).before(showAnimator);
        showAnimator.setDuration(300);
        set2.start();
    }

    public final void setHighlight(boolean doHighlight) {
        this.backgroundView.setBackgroundResource(doHighlight ? 2131427393 : 17170445);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility != 0 && this.appList != null) {
            this.appList.clear();
            this.appList.destroyDrawingCache();
            removeView(this.appList);
            this.appList = null;
        }
    }

    @Override
    @TargetApi(11)
    public void setScaleX(float scaleX) {
        // A single value drives all three properties: setScaleX(0.5f) gives half the height and
        // half the opacity, while the X scale itself is applied only when AnimationLock reports
        // animator support.
        if (AnimationLock.isAnimationSupported()) {
            super.setScaleX(scaleX);
        }
        ViewHelper.setScaleY(this, scaleX);
        ViewHelper.setAlpha(this, scaleX);
    }

    final void clearInput() {
        // An empty buffer returns early and leaves the dots as they are; otherwise the whole entry
        // and all four dots are cleared.
        synchronized (this.inputBuffer) {
            int bufferSize = this.inputBuffer.length();
            if (bufferSize == 0) {
                return;
            }
            this.inputBuffer.delete(0, bufferSize);
        }
        this.dot1.setImageResource(0);
        this.dot2.setImageResource(0);
        this.dot3.setImageResource(0);
        this.dot4.setImageResource(0);
    }

    @Override
    public final void onAppSelected(AppInfo app) {
        // A null app is ignored; otherwise listener must be set before the list reports a
        // selection, since it is called without a check.
        if (app != null) {
            this.listener.onItemChanged(app);
        }
    }

    @Override
    public final void onAppsChanged(ArrayList<AppInfo> apps, ArrayList<AppInfo> checkedApps) {
        // Replacement events are dropped when no listener is set.
        if (this.listener != null) {
            this.listener.onItemsReplaced(apps, checkedApps);
        }
    }
}
