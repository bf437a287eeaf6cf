/*
 * A launcher item label that shows a shortcut's icon as its top compound drawable above the title
 * and draws a notification count badge over its top edge after the normal TextView drawing. The
 * label color comes from the theme database when it holds one, otherwise from the preferred text
 * color mode. Press and icon scale animators give touch and entrance feedback, and a shared
 * AnimationLock can suppress the entrance. The background drawable captured at creation is painted
 * by hand in draw(), and its bounds are refreshed only after setFrame flags a geometry change.
 * Badge geometry is built lazily in draw() and cached in badgeRect, which setBadgeCount and
 * detaching reset; dispatchDraw adds an animated wave layer only while waveEnabled is set.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zenlanor.cma.AppPreferences;
import com.zenlanor.cma.clauncher.animation.AlphaScaleAnimator;
import com.zenlanor.cma.clauncher.animation.ScaleAnimator;
import com.zenlanor.cma.clauncher.animation.ViewAnimatorBase;
import com.zenlanor.cma.clauncher.util.AnimationLock;
import com.zenlanor.cma.theme.DatabaseManager;
import com.zenlanor.cma.theme.IconRequest;
import com.zenlanor.cma.theme.MainThreadPoster;
import com.zenlanor.elegant.util.ScreenUtils;

import java.util.Timer;

/**
 * TextView for launcher items that can draw a notification badge and a wave effect.
 */
public class BubbleTextView extends TextView {

	/**
	 * Counts above this show as this value plus "+", so a count of 120 is drawn as "99+" with the
	 * smaller two-digit text size.
	 */
	private static int badgeMaxCount = 99;
	/**
	 * Pixel padding for the badge: the box extends by twice this to the left of the text and in
	 * height, and the baseline moves down by it once.
	 */
	private static int badgePadding = 5;
	/**
	 * Shared by every instance, decoded from badge_bg the first time a positive count is set and
	 * decoded again if it has been recycled.
	 */
	private static Bitmap badgeBitmap = null;
	
    /**
     * Last pressed state seen by drawableStateChanged, so the press animation starts only on the
     * change from released to pressed.
     */
    private boolean pressedState;
    /**
     * Captured in initialize and painted manually in draw, with its bounds reset whenever setFrame
     * reports new geometry.
     */
    private Drawable backgroundDrawable;

    /**
     * The cached icon; whether it is null decides whether the parent CellLayout is told about this
     * view or given null.
     */
    private Bitmap cachedBitmap;
    private boolean hasCachedIcon;

    private Paint iconPaint;
    /**
     * Ratio of the bubble color's alpha to 255, used to scale any view alpha passed to onSetAlpha
     * before it reaches iconPaint.
     */
    private float iconAlphaScale;
    private int normalTextColor;
    private int focusTextColor;
    private int pressedTextColor;
    private int textColorNormal;

    // The alpha of the background bubble should be updated only if the new alpha is needed.
    private int lastAlpha = -1;

    private final Canvas scratchCanvas = new Canvas();
    private final Rect scratchRect = new Rect();

    /**
     * Set by setFrame when any edge moves and cleared by draw after the background bounds are
     * updated.
     */
    private boolean boundsChanged;
    /**
     * Base label color chosen in initialize or setBaseTextColor; draw adds a text shadow only when
     * it equals Color.WHITE.
     */
    int textColor = 0;
    
    Launcher launcher;
    private ViewAnimatorBase pressAnimator;
    private ViewAnimatorBase iconAnimator;
    
    private Paint badgePaint;
    private float badgeHeight;
	private float badgeTextBaseline;
	/**
	 * Badge destination rectangle, computed lazily in draw; null forces recomputation from the
	 * current width, text and tag.
	 */
	private Rect badgeRect = null;
	private Rect badgeSrcRect = null;
	/**
	 * Zero means no badge is drawn; setBadgeCount turns any non-positive value into zero.
	 */
	private int badgeCount = 0;
	
	public boolean marked = false;
	
	//wave
	private int waveCount = 1;
	private Bitmap gradientBitmap;
	private int[] waveWidths;
	private int[] waveAmplitudes;
	private int[] waveSpeeds;
	private int[] waveOffsets;
	private Path[] wavePaths;
	private Paint wavePaint;
	private Bitmap waveBitmap;
	/**
	 * Current wave surface level in pixels, moved by levelStep each frame until it passes
	 * targetLevel and is clamped.
	 */
	private float waveLevel;
	/**
	 * Current amplitude, moved by amplitudeStep each wave frame toward targetAmplitude.
	 */
	private float waveAmplitude;
	private volatile int[] gradientColors = new int[]{0x15FFFFFF , 0x18FFFFFF};
	private volatile float targetAmplitude;
	private volatile float amplitudeStep;
	private volatile float levelStep;
	private volatile float targetLevel;
	private Timer refreshTimer = null;
	/**
	 * Size captured on the first layout while either dimension is still zero; later layouts do not
	 * update it.
	 */
	private int viewWidth;
	private int viewHeight;
	/**
	 * Refreshed on every dispatchDraw call to compute the content area that centers the wave.
	 */
	int paddingLeftCache, paddingTopCache, paddingRightCache, paddingBottomCache;
	int scrollXCache, scrollYCache;
	int rightCache, leftCache, bottomCache, topCache;
	int contentHeight, contentWidth;
	private Rect drawRect;
	private boolean animating = false;
	private boolean waveEnabled = false;
	private float waveScale = 0.5F;
    
    public BubbleTextView(Context context) {
        super(context);
        launcher = (Launcher) context;
        initialize();
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        launcher = (Launcher) context;
        initialize();
    }

    public BubbleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        launcher = (Launcher) context;
        initialize();
    }

    private void initialize() {
        backgroundDrawable = getBackground();

        final Resources resources = getContext().getResources();

        final int color = resources.getColor(R.color.bubble_dark_background);
        iconPaint = new Paint();
        iconPaint.setColor(color);
        iconPaint.setAntiAlias(true);
        // For a bubble color with alpha 128 this is about 0.502, so a view alpha of 255 gives the
        // icon paint alpha 128.
        iconAlphaScale = Color.alpha(color) / 255.0f;

        int whiteColor = resources.getColor(android.R.color.white);
        textColorNormal  = whiteColor;
        normalTextColor  = whiteColor;
        pressedTextColor = whiteColor;
        focusTextColor   = whiteColor;

        setFocusable(false);
        setClickable(false);
        
        wavePaint = new Paint();
        wavePaint.setAntiAlias(true);
        
        // Per-layer wave width, amplitude and speed in pixels converted from dp; only the first
        // waveCount entries get paths and are drawn.
        waveWidths = new int[]{ScreenUtils.dpToPx(launcher, 24), ScreenUtils.dpToPx(launcher, 64)};
        waveAmplitudes = new int[]{ScreenUtils.dpToPx(launcher, 6), ScreenUtils.dpToPx(launcher, 12)};
        waveSpeeds = new int[]{ScreenUtils.dpToPx(launcher, 1), ScreenUtils.dpToPx(launcher, 2)};
        
        wavePaths = new Path[waveCount];
        waveOffsets = new int[waveCount];
        for (int count = 0; count < waveCount; count++) {
        	wavePaths[count] = new Path();
        	waveOffsets[count] = 0;
        }
        // The amplitude starts at 1 and moves 0.01 per frame toward 2, reaching it after about 100
        // wave frames.
        targetAmplitude = 0.02f * 100;
        waveAmplitude = 0.01f * 100;
        amplitudeStep = 0.01f;
        
        // Mode 1 forces white and mode 2 the black text color; any other mode picks black only
        // when the stored wallpaper color value is above 195.
        int colorMode = AppPreferences.getInstance().getTextColorMode();
        switch (colorMode) {
		case 1:
			textColor = Color.WHITE;
			break;
		case 2:
			textColor =  getResources().getColor(R.color.text_color_black);
			break;
		default:
			if (AppPreferences.getInstance().getWallpaperColor() > 195f) {
				textColor =  getResources().getColor(R.color.text_color_black);
			} else {
				textColor = Color.WHITE;
			}
			break;
		}

        // Each view owns its animators: the press animator runs on touch and the scale animator
        // runs for playIconAnimation.
        pressAnimator = AlphaScaleAnimator.create(this);
        iconAnimator = ScaleAnimator.create(this);
    }

	/**
	 * Does nothing while the global AnimationLock is held or a press animation is running;
	 * otherwise starts the scale animation after the given delay.
	 */
	public final void playIconAnimation(long starDelay) {
		if (AnimationLock.isLocked()) {
			return;
		}
		if (pressAnimator != null) {
			if (pressAnimator.isRunning()) {
				return;
			}
		}
		if(iconAnimator != null) {
			iconAnimator.setStartDelay(starDelay).disableDuration();
			iconAnimator.start();
		}
	}

    /**
     * A container value above 0 counts as a custom icon, and then the text color is left
     * untouched; otherwise the theme database color wins unless it is -1, which falls back to
     * textColor.
     */
    public final void bindItem(ShortcutInfo shortcutInfo, IconCache iconCache) {
    	Bitmap bitmap = shortcutInfo.getIcon(iconCache);
    	BitmapIconDrawable iconDrawable = new BitmapIconDrawable(bitmap);
        boolean customIcon = shortcutInfo.container > 0;

        setCompoundDrawablesWithIntrinsicBounds(null, iconDrawable, null, null);
        setText(shortcutInfo.title);
        setTag(shortcutInfo);
		if (!customIcon) {
			// The database manager is initialized before getInstance is used to read the theme
			// text color.
			DatabaseManager.init();
	        int color = DatabaseManager.getInstance().getTextColor();
			if (color != -1) {
				this.setTextColor(color);
			} else {
				setTextColor(textColor);
			}
		}
    }
    
    /**
     * Shows the drawable resource as the icon, at the launcher's icon size; a shortcut item keeps
     * the new icon.
     */
    public final void setIconResource(int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        // The drawable is rendered into a launcher icon bitmap with MODE_FIT, so an oversized
        // resource is scaled down to the icon size.
        Bitmap bitmap = BitmapUtils.createIconBitmap(drawable, getContext(), BitmapUtils.MODE_FIT);
        if (getTag() instanceof ShortcutInfo) {
            ((ShortcutInfo) getTag()).icon = bitmap;
        }
        setCompoundDrawablesWithIntrinsicBounds(null, new BitmapIconDrawable(bitmap), null, null);
    }

    /**
     * The color is stored as well as applied so that draw can choose the matching text shadow.
     */
    public final void setBaseTextColor(int color) {
    	this.textColor = color;
    	setTextColor(color);
    }

    /**
     * Dynamic icons are regenerated through updateIcon, and any exception there is ignored,
     * leaving the previous icon; other icons are reloaded from the cache by intent. The color work
     * is then posted through the poster. The tag must be a ShortcutInfo, or the cast throws.
     */
    public void loadIconAsync(MainThreadPoster poster, IconRequest request) {
    	IconCache iconCache = request.iconCache;
        ShortcutInfo tag = (ShortcutInfo) getTag();
        
        if (tag.dynamicIcon) {
        	try {
				tag.updateIcon(getContext(), iconCache);
			} catch (Exception e) {
			}
        } else {
        	tag.icon = iconCache.getIcon(tag.intent);
        }
        
		IconColorRunnable colorRunnable = new IconColorRunnable(this, tag,
				iconCache);

		poster.post(colorRunnable);
    }
    
    

    /**
     * Marks the background bounds stale only when an edge actually changes, so that draw does not
     * call setBounds on every frame.
     */
    @Override
    protected boolean setFrame(int left, int top, int right, int bottom) {
        if (getLeft() != left || getRight() != right || getTop() != top || getBottom() != bottom) {
            boundsChanged = true;
        }
        return super.setFrame(left, top, right, bottom);
    }

    @Override
    protected boolean verifyDrawable(final Drawable who) {
        // Accepting the captured background lets its invalidation callbacks, registered in
        // onAttachedToWindow, redraw this view.
        return who == backgroundDrawable || super.verifyDrawable(who);
    }

    @Override
    protected void drawableStateChanged() {
        // The press animation starts once per press and is skipped while the icon scale animation
        // is still running.
        if (isPressed()) {
        	if(!pressedState) {
        		pressedState = true;
        		// Start the press animation unless the icon animation is running
        		if(iconAnimator == null || !iconAnimator.isRunning()) {
        			if(pressAnimator != null) {
        				pressAnimator.start();
        			}
        		}
        	}
        } else {
        	if(pressedState) {
        		pressedState = false;
        	}
        }
        super.drawableStateChanged();
    }

    /**
     * Keeps the icon shown pressed while the app it started comes up (true), and lets it go again
     * once the launcher is back (false).
     */
    public final void setStayPressed(boolean stayPressed) {
        // This relies on setPressed, so drawableStateChanged starts the press animation when it
        // becomes true.
        setPressed(stayPressed);
    }

    /**
     * Clearing the flag also drops the cached bitmap, and in both cases the parent cell is told
     * the current state.
     */
    final void setIconCached(boolean cached) {
        hasCachedIcon = cached;
        if (!cached) {
            cachedBitmap = null;
        }
        notifyParentCell();
    }

    /**
     * The parent is expected to be a CellLayoutHelper inside a CellLayout; the layout receives
     * this view while a cached bitmap exists and null otherwise.
     */
    private void notifyParentCell() {
    	BubbleTextView view = this;
    	// tell the cell layout whether this view has a cached icon
        if(getParent() instanceof CellLayoutHelper) {
            CellLayoutHelper cellLayoutHelper = (CellLayoutHelper)getParent();
            if(cellLayoutHelper != null) {
                CellLayout cellLayout = (CellLayout)cellLayoutHelper.getParent();
                if(cachedBitmap == null) {
                    view = null;
                }
                cellLayout.setCachedIconView(view);
            }
        }
    }

    final void clearCachedIcon() {
        cachedBitmap = null;
        notifyParentCell();
    }

    final Bitmap getCachedIcon() {
        return cachedBitmap;
    }

    /**
     * Integer division, so a shadow radius of 9 gives 4.
     */
    static int getHalfCellSize() {
        return ScreenMetrics.shadowRadius / 2;
    }
    
    /**
     * Clears no paint flags and sets anti-aliasing; dispatchDraw installs it before drawing the
     * wave paths.
     */
    PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG);

    @Override
    public void draw(Canvas canvas) {
        
        final Drawable background = backgroundDrawable;

        if (background != null) {
            final int scrollX = getScrollX();
            final int scrollY = getScrollY();

            if (boundsChanged) {
                background.setBounds(0, 0,  getRight() - getLeft(), getBottom() - getTop());
                boundsChanged = false;
            }

            // Only when both scroll offsets are zero is the background drawn directly; otherwise
            // the canvas is shifted so the background stays fixed to the view while the text
            // scrolls.
            if ((scrollX | scrollY) == 0) {
                background.draw(canvas);
            } else {
                canvas.translate(scrollX, scrollY);
                background.draw(canvas);
                canvas.translate(-scrollX, -scrollY);
            }
        }
        // The shadow layer is set on every draw: white labels get a half-transparent dark shadow
        // 2px down, and any other color gets no shadow.
        if(textColor == Color.WHITE) {
        	getPaint().setShadowLayer(3.0f, 0, 2,  0x80000000);
       } else {
    	   getPaint().setShadowLayer(0.0f, 0, 0,  0);
       }
        super.draw(canvas);
        if(badgeCount > 0) {
        	String text = null;
        	if(badgeCount > badgeMaxCount) {
        		text = badgeMaxCount + "+";
        	} else {
        		text = String.valueOf(badgeCount);
        	}
        	// The badge box is never narrower than its height, so a single digit gets a box at
        	// least as wide as it is tall.
        	float measureText = badgePaint.measureText(text);
        	if(measureText < badgeHeight) {
        		measureText = badgeHeight;
        	}
        	if(badgeSrcRect == null) {
        		badgeSrcRect = new Rect(0, 0, badgeBitmap.getWidth(), badgeBitmap.getHeight());
        	}
        	if(badgeRect == null) {
        		// Items whose container is -100 have the badge moved 6dp to the left.
        		int greater6dp = 0;
        		if(getTag() instanceof ItemInfo) {
        			ItemInfo itemInfo = (ItemInfo)getTag();
        			if(itemInfo.container == -100L) {
        				greater6dp = (int)(6 * LauncherApplication.getDensity()); 
        			}
        		}
        		// Example: cell padding 10 and width 100 give centerX 55; a 30px text gives right
        		// 70, which fits, so with padding 5 the box spans 30 to 70 and is badgeHeight + 10
        		// tall. A right edge of 110 would shift both edges left by 10.
        		int centerX = (LauncherApplication.getCellPaddingPx() + this.getWidth()) / 2;
        		int right = centerX + ((int)measureText)/2;
        		int extraLeftPadding = 0;
        		if (right > this.getWidth()) {
        			extraLeftPadding = right - this.getWidth();
        		}
        		badgeRect = new Rect(centerX - ((int)measureText)/2 - badgePadding * 2 - extraLeftPadding - greater6dp, 0, 
        									right - extraLeftPadding - greater6dp,
        									(int)(badgeHeight + badgePadding * 2));
        	}
        	// Translating by the scroll offset keeps the badge at the view's top edge even when
        	// the text is scrolled, and the translation is undone after the text is drawn.
        	canvas.translate(this.getScrollX(), this.getScrollY());
        	canvas.drawBitmap(badgeBitmap, badgeSrcRect, badgeRect, badgePaint);
        	// The text is centered horizontally in the box, and its baseline is the box top plus
        	// leading minus ascent plus the padding.
        	float drawX = badgeRect.left + (badgeRect.width() - badgePaint.measureText(text))/2;
        	float textBaseline = badgeRect.top + badgeTextBaseline + badgePadding;
        	canvas.drawText(text, drawX, textBaseline, badgePaint);
        	canvas.translate(-this.getScrollX(), -this.getScrollY());
        }
    }
    
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (backgroundDrawable != null) {
			backgroundDrawable.setCallback(this);
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (backgroundDrawable != null) {
			backgroundDrawable.setCallback(null);
		}
		// Dropping the rectangle on detach makes the next draw recompute it for the view's size
		// and tag at that time.
		badgeRect = null;
	}

    @Override
    protected boolean onSetAlpha(int alpha) {
        if (lastAlpha != alpha) {
            lastAlpha = alpha;
            iconPaint.setAlpha((int) (alpha * iconAlphaScale));
            // Alpha should be applied only to the text now.
            super.onSetAlpha(alpha);
        }
        // Returning true tells the framework that this view applies the alpha itself instead of
        // drawing through an offscreen layer.
        return true;
    }

    /**
     * A positive count rebuilds the paint and picks the two-digit text size once the count exceeds
     * badgeMaxCount; zero or a negative count stores 0 and drops the paint and both rectangles.
     * Either way the view is invalidated.
     */
    public final void setBadgeCount(int badgeCount) {
    	this.badgeCount = badgeCount;
    	if(this.badgeCount > 0) {
    		int value = this.badgeCount;
    		 badgePaint = new Paint();
 			badgePaint.setColor(Color.WHITE);
 			badgePaint.setAntiAlias(true);
 			badgePaint.setFilterBitmap(true);
 			badgePaint.setTextSize(mContext.getResources().getDimensionPixelSize(
 					R.dimen.badge_txt_size));
 			if (value > badgeMaxCount) {
 				badgePaint.setTextSize(mContext.getResources()
 						.getDimensionPixelSize(R.dimen.badge_txt_tow_size));
 			} else {
 				badgePaint.setTextSize(mContext.getResources()
 						.getDimensionPixelSize(R.dimen.badge_txt_size));
 			}
 			badgeRect = null;
 			Paint.FontMetrics m = badgePaint.getFontMetrics();
 			// Ascent is negative, so ascent -20 and descent 5 give a height of 25, and with
 			// leading 0 a baseline offset of 20.
 			badgeHeight = m.descent - m.ascent;
 			badgeTextBaseline = m.leading - m.ascent;
    		if(badgeBitmap == null || badgeBitmap.isRecycled()) {
    			badgeBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.badge_bg);
    		}
    	} else {
    		this.badgeCount = 0;
    		this.badgeHeight = 0;
    		this.badgeTextBaseline = 0;
    		badgePaint = null;
    		badgeRect = null;
    		badgeSrcRect = null;
    	}
    	invalidate();
    }
    
    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
    		int bottom) {
    	super.onLayout(changed, left, top, right, bottom);
    	// The target level is 99% of the height, and since y grows downward this puts the wave
    	// surface just above the bottom edge.
    	if(viewWidth == 0 || viewHeight == 0) {
    		viewWidth = getWidth();
    		viewHeight = getHeight();
    		targetLevel = viewHeight * (0.99f);
    	}
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
    	// With the wave disabled, nothing is drawn in this pass.
    	if(!waveEnabled) {
    		return;
    	}
        canvas.save();
        paddingLeftCache = getCompoundPaddingLeft();
        paddingTopCache  = getCompoundPaddingTop();
        paddingRightCache = getCompoundPaddingRight();
        paddingBottomCache = getCompoundPaddingBottom();
        scrollXCache = getScrollX();
        scrollYCache = getScrollY();
        rightCache   = getRight();
        leftCache    = getLeft();
        bottomCache  = getBottom();
        topCache     = getTop();

        contentHeight = bottomCache - topCache - paddingBottomCache - paddingTopCache;
        contentWidth = rightCache - leftCache - paddingRightCache - paddingLeftCache;
        // Centers the viewWidth-wide wave area inside the content width and aligns it to the top
        // padding.
        canvas.translate(scrollXCache + paddingLeftCache + (contentWidth-viewWidth)/2, scrollYCache + mPaddingTop);
        
        if (waveAmplitude != targetAmplitude) {
        	waveAmplitude += amplitudeStep;
        }
        // An overshoot is clamped: an amplitude of 1.995 stepped by 0.01 reaches 2.005 and is set
        // back to 2.
        if((amplitudeStep < 0 && waveAmplitude < targetAmplitude) ||
        		(amplitudeStep > 0 && waveAmplitude > targetAmplitude)) {
        	waveAmplitude = targetAmplitude;
        }
        if (waveLevel != targetLevel) {
        	waveLevel += levelStep;
        }
        if((levelStep < 0 && waveLevel < targetLevel) ||
        		(levelStep > 0 && waveLevel > targetLevel)) {
        	waveLevel = targetLevel;
        }
        canvas.drawBitmap(gradientBitmap, null, drawRect, null);
        
        canvas.setDrawFilter(drawFilter);
        for(int count = 0; count < waveCount ; count++) {
        	// The offset moves left by the speed each frame and wraps by the width; with width 64
        	// and speed 2 it runs 0, -2, ... -62, then 0.
        	waveOffsets[count] = (waveOffsets[count] - waveSpeeds[count]) % waveWidths[count];
        	
        	wavePaths[count].reset();
            // The path runs from the bottom-left up to the surface at the current offset, follows
            // the wave, then goes down to the bottom-right and closes, so it encloses the area
            // below the wave.
            wavePaths[count].moveTo(0, viewHeight);
            wavePaths[count].lineTo(waveOffsets[count], targetLevel);
            
            int cx = 0;
            float cy = waveAmplitudes[count];
            int x = 0;
            // Each cubic covers one wavelength with control points half a width ahead, one above
            // and one below the level; the do-while adds at least one segment and stops once a
            // segment starts at or past viewWidth.
            do {
                cx = waveOffsets[count] + x * waveWidths[count];
                wavePaths[count].cubicTo(cx + waveWidths[count] / 2, targetLevel - cy, cx + waveWidths[count] / 2,
                        targetLevel + cy, cx + waveWidths[count], targetLevel);
                x++;
            } while (cx < viewWidth);
            
            wavePaths[count].lineTo(viewWidth, viewHeight);
            wavePaths[count].close();
            
            // The clip is saved and restored per layer so that each wave bitmap is clipped only to
            // its own path.
            int sc = canvas.save();
            canvas.clipPath(wavePaths[count]);
            canvas.drawBitmap(waveBitmap, null, drawRect, wavePaint);
            canvas.restoreToCount(sc);
        }
        canvas.restore();
    }
}
