package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zenlanor.cma.clauncher.animation.AlphaScaleAnimator;
import com.zenlanor.cma.clauncher.animation.ScaleAnimator;
import com.zenlanor.cma.clauncher.animation.ViewAnimatorBase;
import com.zenlanor.cma.theme.IconRequest;
import com.zenlanor.cma.theme.MainThreadPoster;

/**
 * An app of the drawer, a drawer folder or an app picker: the app's icon above its title, with an
 * unread-count badge, the mark of a newly installed app, a press animation and the staggered entry
 * animation of its page.
 */
public class PagedViewIcon extends TextView {
    private static final int BADGE_MAX_COUNT = 99;
    /** Badge background, decoded once for all icons. */
    private static Bitmap badgeBackground;

    /** Base text colour; a theme colour replaces it. */
    int textColor = Color.WHITE;
    /** Whether a long press may start a drag of the icon. */
    public boolean dragEnabled;
    /** Whether a tap picks the icon, marking it as selected. */
    public boolean selectable;

    private Bitmap iconBitmap;
    private int badgeCount;
    private Paint badgePaint;
    private final Rect badgeRect = new Rect();
    private Paint checkPaint;
    private Paint newMarkPaint;
    private ViewAnimatorBase pressAnimator;
    private ViewAnimatorBase iconAnimator;
    private boolean pressedState;

    public PagedViewIcon(Context context) {
        this(context, null);
    }

    public PagedViewIcon(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagedViewIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        pressAnimator = AlphaScaleAnimator.create(this);
        iconAnimator = ScaleAnimator.create(this);
    }

    /** Shows the app: its icon, its title and, with a theme, the theme's text colour. */
    public final void applyFromAppInfo(AppInfo info) {
        iconBitmap = info.iconBitmap;
        setText(info.title);
        setTag(info);
        // Here the bind runs on the calling thread, while applyTheme posts it.
        new IconBindRunnable(this, info).run();
    }

    public final Bitmap getIconBitmap() {
        return iconBitmap;
    }

    /**
     * Reloads the icon for a new theme: the app's bitmap comes from the request's icon cache and
     * the view is bound again on the poster's thread.
     */
    public final void applyTheme(MainThreadPoster poster, IconRequest request) {
        if (!(getTag() instanceof AppInfo)) {
            return;
        }
        AppInfo info = (AppInfo) getTag();
        // Without a cache or an intent, the icon the app already has stays.
        if (request != null && request.iconCache != null && info.intent != null) {
            info.iconBitmap = request.iconCache.getIcon(info.intent);
        }
        iconBitmap = info.iconBitmap;
        // Without a poster, the bind runs on the calling thread.
        if (poster != null) {
            poster.post(new IconBindRunnable(this, info));
        } else {
            new IconBindRunnable(this, info).run();
        }
    }

    /** Shows the count in a badge over the icon; 0 or less hides it. */
    public final void setBadgeCount(int count) {
        badgeCount = Math.max(0, count);
        // The paint is made only when a first badge appears; draw skips the badge while it is
        // null.
        if (badgeCount > 0 && badgePaint == null) {
            badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            badgePaint.setColor(Color.WHITE);
            badgePaint.setFilterBitmap(true);
            badgePaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.badge_txt_size));
        }
        if (badgeCount > 0 && (badgeBackground == null || badgeBackground.isRecycled())) {
            badgeBackground = BitmapFactory.decodeResource(getResources(), R.drawable.badge_bg);
        }
        invalidate();
    }

    /** Plays the icon's bounce after the delay, unless it is being pressed. */
    public final void playIconAnimation(long delay) {
        // The bounce is skipped while the press animation runs, so the two never play together.
        if (iconAnimator == null || (pressAnimator != null && pressAnimator.isRunning())) {
            return;
        }
        iconAnimator.setStartDelay(delay);
        iconAnimator.start();
    }

    @Override
    public boolean performClick() {
        if (selectable) {
            setSelected(!isSelected());
            invalidate();
        }
        return super.performClick();
    }

    @Override
    protected void drawableStateChanged() {
        if (isPressed()) {
            // drawableStateChanged fires on many state changes, so the flag starts the press
            // animation once per press.
            if (!pressedState) {
                pressedState = true;
                // A press during the entry bounce plays no press animation.
                if ((iconAnimator == null || !iconAnimator.isRunning()) && pressAnimator != null) {
                    pressAnimator.start();
                }
            }
        } else {
            pressedState = false;
        }
        super.drawableStateChanged();
    }

    @Override
    public void draw(Canvas canvas) {
        // The extras are drawn after the TextView, so they lie over the icon and title.
        super.draw(canvas);
        if (badgeCount > 0 && badgePaint != null) {
            drawBadge(canvas);
        }
        if (selectable && isSelected()) {
            drawCheck(canvas);
        }
        if (getTag() instanceof AppInfo && ((AppInfo) getTag()).isNew) {
            drawNewMark(canvas);
        }
    }

    /** The mark of an app installed since the drawer was last seen: a dot before its title. */
    private void drawNewMark(Canvas canvas) {
        if (newMarkPaint == null) {
            newMarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            newMarkPaint.setColor(0xff2196f3);
        }
        float radius = getResources().getDisplayMetrics().density * 3;
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        // Capped at the view width. The dot sits two radii left of the centred title, at least one
        // radius from the edge: width 100, title 60, radius 6 gives 8; title 100 gives -12, raised
        // to 6.
        float titleWidth = Math.min(getPaint().measureText(String.valueOf(getText())), getWidth());
        float cx = getScrollX() + (getWidth() - titleWidth) / 2 - 2 * radius;
        // ascent is negative, so this is the vertical middle of the title's glyphs.
        float cy = getScrollY() + getBaseline() + (metrics.ascent + metrics.descent) / 2;
        canvas.drawCircle(Math.max(radius, cx), cy, radius, newMarkPaint);
    }

    private void drawBadge(Canvas canvas) {
        // Counts above 99 show as "99+".
        String text = badgeCount > BADGE_MAX_COUNT ? BADGE_MAX_COUNT + "+" : String.valueOf(badgeCount);
        Paint.FontMetrics metrics = badgePaint.getFontMetrics();
        float textHeight = metrics.descent - metrics.ascent;
        // At least as wide as tall, so a one-digit badge is square.
        float textWidth = Math.max(textHeight, badgePaint.measureText(text));
        int padding = (int) (textHeight / 4);
        // The badge ends at the right edge of the centred icon plus padding: width 120, icon 80
        // and padding 5 give 100 + 5 = 105. Without a bitmap, the icon is taken as half the view
        // width.
        int right = (getWidth() + (iconBitmap != null ? iconBitmap.getWidth() : getWidth() / 2)) / 2 + padding;
        right = Math.min(right, getWidth());
        badgeRect.set(right - (int) textWidth - 2 * padding, 0, right, (int) textHeight + 2 * padding);
        canvas.save();
        // The canvas is in scrolled coordinates, so the scroll is added back to keep the badge on
        // the view.
        canvas.translate(getScrollX(), getScrollY());
        if (badgeBackground != null) {
            canvas.drawBitmap(badgeBackground, null, badgeRect, badgePaint);
        }
        float x = badgeRect.left + (badgeRect.width() - badgePaint.measureText(text)) / 2;
        // The baseline lies -ascent below the top padding.
        float y = badgeRect.top + padding - metrics.ascent;
        canvas.drawText(text, x, y, badgePaint);
        canvas.restore();
    }

    private void drawCheck(Canvas canvas) {
        if (checkPaint == null) {
            checkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            checkPaint.setStrokeWidth(getResources().getDisplayMetrics().density * 2);
        }
        float radius = getResources().getDisplayMetrics().density * 9;
        float cx = getScrollX() + getWidth() - radius - getPaddingRight();
        // The circle sits against the right padding, half the top padding down.
        float cy = getScrollY() + radius + getPaddingTop() / 2.0F;
        checkPaint.setStyle(Paint.Style.FILL);
        checkPaint.setColor(0xff2196f3);
        canvas.drawCircle(cx, cy, radius, checkPaint);
        checkPaint.setStyle(Paint.Style.STROKE);
        checkPaint.setColor(Color.WHITE);
        // Two strokes draw the check: down to the bottom point, then up to the right.
        canvas.drawLine(cx - radius / 2, cy, cx - radius / 8, cy + radius / 3, checkPaint);
        canvas.drawLine(cx - radius / 8, cy + radius / 3, cx + radius / 2, cy - radius / 3, checkPaint);
    }
}
