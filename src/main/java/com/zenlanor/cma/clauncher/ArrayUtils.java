/*
 * Computes per-page scroll effects for a PagedView. getTransform reads one child CellLayout's
 * scroll progress and picks an effect by its integer code. It builds a rotation, scale or
 * translation in one shared Matrix. Through the two private helpers it also sets that page's
 * content alpha and transitionProgress. The angle, pivot, scale and alpha fields are scratch
 * values rewritten for whichever page is being handled. A random offset over pageCount and a
 * static lookup of the item at ITEM_INDEX sit alongside.
 */
package com.zenlanor.cma.clauncher;

import android.annotation.TargetApi;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.Point;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.zenlanor.cma.clauncher.util.AnimationLock;

import java.util.Random;

public final class ArrayUtils {
    /**
     * Fixed at 1 by the static block; getDefaultItem reads the array slot at this index.
     */
    public static final int ITEM_INDEX;

    static {
        AnimationLock.hasHardwareAcceleration();
        ITEM_INDEX = 1;
    }

    /**
     * Reset and reused by every getTransform call and returned to the caller, so a returned matrix
     * is overwritten by the next call and must be used before it.
     */
    private final Matrix matrix = new Matrix();

    /**
     * Shared Camera; each effect brackets its use with save and restore so rotations don't pile up
     * across calls.
     */
    private final Camera camera = new Camera();

    private Random random = new Random();

    DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();

    AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();

    /**
     * Camera z-distance in pixels from R.dimen.content_camera_distance, applied by effects 4, 6
     * and 8 on API 12 and later.
     */
    float cameraDistance;

    /**
     * Read at construction; applyAlphaFactor invalidates the page only when this is true.
     */
    boolean hardwareAccelerated;

    private Point scratchPoint = new Point();

    /**
     * Pager whose children getTransform and resetLayoutScale cast to CellLayout without checks.
     */
    private PagedView pagedView;

    /**
     * This and the angle, pivot, alpha, progress and scale fields below are scratch values that
     * getTransform overwrites for the page it is handling.
     */
    private int pageOffset;

    private float rotationAngle;

    /**
     * Stored and returned by the accessors only; getTransform asks the pager for its current page
     * instead.
     */
    private int currentPage;

    /**
     * Upper bound for randomOffset; callers set it directly.
     */
    public int pageCount;

    private CellLayout currentLayout;

    private float alphaValue;

    private float pivotX;

    private float scaleX;

    private float pivotY;

    private float currentProgress;

    private float scaleY;

    private ArrayUtils(PagedView pagedView) {
        scaleX = 1.0F;
        scaleY = 1.0F;
        this.pagedView = pagedView;
        pagedView.getResources().getDisplayMetrics();
        cameraDistance = pagedView.getResources().getDimensionPixelSize(R.dimen.content_camera_distance);
        hardwareAccelerated = AnimationLock.hasHardwareAcceleration();
    }

    public static ArrayUtils create(PagedView aArrayUtils) {
        return new ArrayUtils(aArrayUtils);
    }

    public final int getCurrentPage() {
        return currentPage;
    }

    public final void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * Returns a value from 1 to pageCount - 1, for example 1 to 4 for 5 pages. A pageCount of
     * 1 or less returns 1.
     */
    public final int randomOffset() {
        return pageCount > 1 ? random.nextInt(pageCount - 1) + 1 : 1;
    }

    /**
     * Returns the element at ITEM_INDEX, or null when the array is null or has ITEM_INDEX or fewer
     * elements; a two-element array gives its second element.
     */
    public static final String getDefaultItem(String[] items) {
        if ((items != null) && (ITEM_INDEX < items.length)) {
            return items[ITEM_INDEX];
        }

        return null;
    }

    @TargetApi(12)
    public final Matrix getTransform(int effect, int pageIndex) {
        Matrix result = null;
        Camera camera = this.camera;
        Matrix transform = this.matrix;
        // Cleared first because every effect builds onto this shared matrix.
        transform.reset();
        this.currentLayout = (CellLayout)this.pagedView.getChildAt(pageIndex);
        this.currentProgress = this.pagedView.getScrollProgress(pageIndex);
        // Pages out of range return here, before resetLayoutScale, so they keep whatever content
        // alpha and transitionProgress were last set on them.
        if ((this.currentProgress > 1.0D) || (this.currentProgress < -1.0D)) {
            return result;
        }

        int currentScreen = this.pagedView.getCurrentPage();
        // Puts the page back to transitionProgress 1 and full content alpha, so effects that set
        // neither leave it unchanged; this also happens for cases that later return null.
        resetLayoutScale(this.currentLayout);
        switch (effect) {
        // Effect 5: the angle is 180 × progress, so progress 0.3 gives 54 degrees and anything
        // beyond ±0.5 passes 90 degrees and returns null.
        case 5:
            rotationAngle = 180.0F * currentProgress;
            if ((rotationAngle > 90.0F) || (rotationAngle < -90.0F)) {
                return null;
            }

            pageOffset = this.pagedView.getChildOffset(pageIndex);
            // Hinges on the page's right edge for positive progress and on its left padding edge
            // otherwise.
            if (currentProgress > 0.0F) {
                pivotX = pageOffset + this.pagedView.getPageWidth();
            } else {
                pivotX = pageOffset + this.pagedView.pageLeftPadding;
            }

            pivotY = this.pagedView.getHeight() / 2;
            camera.save();
            camera.rotateY(-rotationAngle);
            camera.getMatrix(transform);
            camera.restore();
            // The pre and post translations make the camera's rotation turn about (pivotX, pivotY)
            // instead of the origin.
            transform.preTranslate(-pivotX, -pivotY);
            transform.postTranslate(pivotX, pivotY);
            // When the pager asks for it, shifts back by progress × view width to cancel the
            // scroll; progress 0.5 on a 480 px view gives -240 px.
            if (this.pagedView.shouldCompensateScroll()) {
                transform.postTranslate(-currentProgress * this.pagedView.getWidth(), 0.0F);
            }
            break;
        // Effect 8: turns up to 90 degrees about the page's vertical centre line, fades content
        // and moves the page by progress × page width.
        case 8:
            int activeScreen = this.pagedView.getCurrentPage();
            float alphaFactor = Math.abs(currentProgress);
            this.rotationAngle = 90.0F * currentProgress;
            float widthMeasurement = this.pagedView.getPageWidth();
            this.pivotX = (widthMeasurement / 2.0F + this.pagedView.getChildOffset(pageIndex));
            this.pivotY = (this.pagedView.getHeight() / 2);
            camera.save();
            if (AnimationLock.hasApi12()) {
                camera.setLocation(0.0F, 0.0F, this.cameraDistance);
            }

            camera.rotateY(-this.rotationAngle);
            camera.getMatrix(transform);
            camera.restore();
            transform.preTranslate(-this.pivotX, -this.pivotY);
            transform.postTranslate(this.pivotX, this.pivotY);
            float scale;
            if (pageIndex == activeScreen) {
                // Either branch comes to 1 - |progress|; progress -0.25 gives content alpha 0.75.
                scale = (1.0F - alphaFactor);
            } else {
                scale = 0.0F * alphaFactor + (1.0F - alphaFactor);
            }

            applyTransformScale(this.currentLayout, scale);
            applyAlphaFactor(this.currentLayout, currentProgress);
            int direction;
            if (currentProgress > 0.0F) {
                direction = 1;
            } else {
                direction = -1;
            }

            // Both branches shift by progress × page width, since direction × (w - w × (1 - |p|))
            // equals p × w; progress 0.5 on a 400 px page moves 200 px.
            if (pageIndex == activeScreen) {
                transform.postTranslate(currentProgress * widthMeasurement, 0.0F);
            } else {
                transform.postTranslate(direction * (widthMeasurement - widthMeasurement * (1.0F - Math.abs(currentProgress))), 0.0F);
            }

            if (this.pagedView.shouldCompensateScroll()) {
                transform.postTranslate(-currentProgress * this.pagedView.getWidth(), 0.0F);
            }
            break;
        // Effect 6: tilts 40 degrees per page of progress, hinged on the left edge for positive
        // progress and the right edge otherwise.
        case 6:
            rotationAngle = -40.0F * currentProgress;
            pageOffset = this.pagedView.getChildOffset(pageIndex);
            if (currentProgress > 0.0F) {
                pivotX = pageOffset;
            } else {
                pivotX = pageOffset + this.pagedView.getPageWidth();
            }

            pivotY = this.pagedView.getHeight() / 2;
            applyAlphaFactor(this.currentLayout, currentProgress);
            camera.save();
            if (AnimationLock.hasApi12()) {
                camera.setLocation(0.0F, 0.0F, this.cameraDistance);
            }

            camera.rotateY(-rotationAngle);
            camera.getMatrix(transform);
            camera.restore();
            transform.preTranslate(-pivotX, -pivotY);
            transform.postTranslate(pivotX, pivotY);
            if (this.pagedView.shouldCompensateScroll()) {
                transform.postTranslate(-currentProgress * this.pagedView.getWidth(), 0.0F);
            } else {
                // Without scroll compensation the page slides by a quarter of the travel, 120 px
                // for progress 1 on a 480 px view.
                transform.postTranslate(currentProgress * this.pagedView.getWidth() / 4.0F, 0.0F);
            }
            break;
        // Effect 4: the same hinge as effect 5 at 90 degrees per page, with no cutoff, and with
        // camera distance and transitionProgress applied.
        case 4:
            rotationAngle = 90.0F * currentProgress;
            float pageWidth = this.pagedView.getPageWidth();
            pageOffset = this.pagedView.getChildOffset(pageIndex);
            if (currentProgress > 0.0F) {
                pivotX = pageWidth + pageOffset;
            } else {
                pivotX = pageOffset + this.pagedView.pageLeftPadding;
            }

            pivotY = this.pagedView.getHeight() / 2;
            applyAlphaFactor(this.currentLayout, currentProgress);
            camera.save();
            if (AnimationLock.hasApi12()) {
                camera.setLocation(0.0F, 0.0F, this.cameraDistance);
            }

            camera.rotateY(-rotationAngle);
            camera.getMatrix(transform);
            camera.restore();
            transform.preTranslate(-pivotX, -pivotY);
            transform.postTranslate(pivotX, pivotY);
            if (this.pagedView.shouldCompensateScroll()) {
                transform.postTranslate(-currentProgress * this.pagedView.getWidth(), 0.0F);
            }
            break;
        // Effect 7: a flat rotation of -45 × progress degrees about the page's bottom centre, so
        // progress 0.5 gives -22.5 degrees; setRotate replaces the matrix contents.
        case 7:
            rotationAngle = -45.0F * currentProgress;
            pageOffset = this.pagedView.getChildOffset(pageIndex);
            pivotX = pageOffset + this.pagedView.getPageWidth() / 2.0F;
            pivotY = this.pagedView.getHeight();
            transform.setRotate(rotationAngle, pivotX, pivotY);
            if (this.pagedView.shouldCompensateScroll()) {
                transform.postTranslate(-currentProgress * this.pagedView.getWidth(), 0.0F);
            } else {
                transform.postTranslate(currentProgress * this.pagedView.getWidth() / 4.0F, 0.0F);
            }
            break;
        // Effect 2: only negative progress shrinks and fades the page, so progress -0.4 gives
        // scale and alpha 0.6, while positive progress keeps both at 1.
        case 2:
            this.scaleX = (1.0F - Math.abs(Math.min(currentProgress, 0.0F)));
            this.scaleY = this.scaleX;
            if (currentProgress < 0.0F) {
                this.alphaValue = (1.0F - Math.abs(currentProgress));
            } else {
                this.alphaValue = 1.0F;
            }

            applyTransformScale(this.currentLayout, this.alphaValue);
            this.pivotX = (this.pagedView.getChildOffset(pageIndex) - this.pagedView.getPageWidth() / 2.0F + this.pagedView.pageLeftPadding / 2);
            this.pivotY = this.pagedView.getMeasuredHeight() / 2;
            camera.save();
            camera.getMatrix(transform);
            camera.restore();
            transform.preScale(Math.abs(this.scaleX), Math.abs(this.scaleY));
            transform.preTranslate(-this.pivotX, -this.pivotY);
            transform.postTranslate(this.pivotX, this.pivotY);
            if (this.pagedView.shouldCompensateScroll()) {
                transform.postTranslate(-currentProgress * this.pagedView.getWidth(), 0.0F);
            }
            break;
        // Effect 3: the pager's current page keeps full size and every other page scales by 1 -
        // |progress| about its right or left padding edge.
        case 3:
            this.scaleX = 1.0F;
            if (pageIndex != currentScreen) {
                this.scaleX = (1.0F - Math.abs(currentProgress));
            }

            this.scaleY = this.scaleX;
            this.pageOffset = this.pagedView.getChildOffset(pageIndex);
            if (currentProgress > 0.0F) {
                this.pivotX = (this.pageOffset + this.pagedView.getPageWidth());
            } else {
                this.pivotX = (this.pageOffset + this.pagedView.pageLeftPadding);
            }

            this.pivotY = this.pagedView.getHeight() / 2;
            camera.save();
            camera.getMatrix(transform);
            camera.restore();
            transform.preScale(Math.abs(this.scaleX), Math.abs(this.scaleY));
            transform.preTranslate(-this.pivotX, -this.pivotY);
            transform.postTranslate(this.pivotX, this.pivotY);
            if (this.pagedView.shouldCompensateScroll()) {
                transform.postTranslate(-currentProgress * this.pagedView.getWidth(), 0.0F);
            }
            break;
        // Unknown codes get null after the page has already been reset to full alpha.
        default:
            return null;
        }

        result = transform;
        return result;
    }

    /**
     * The view must be a CellLayout or the cast throws.
     */
    public final void resetLayoutScale(View aView) {
        ((CellLayout)aView).transitionProgress = 1.0F;
        applyTransformScale(((CellLayout)aView), 1.0F);
    }

    /**
     * Sets content alpha; in the workspace's edit mode it also sets background alpha to 90% of the
     * value and invalidates, so 0.5 gives a 0.45 background.
     */
    private void applyTransformScale(CellLayout aCellLayout, float aFloat) {
        if ((pagedView instanceof Workspace) && ((Workspace)pagedView).screenMode == ScreenMode.EDIT) {
            aCellLayout.setBackgroundAlpha(aFloat * 0.9F);
            aCellLayout.setContentAlpha(aFloat);
            aCellLayout.invalidate();
        } else {
            aCellLayout.setContentAlpha(aFloat);
        }
    }

    /**
     * Stores the signed progress as transitionProgress except in the workspace's edit mode;
     * invalidates only with hardware acceleration.
     */
    private void applyAlphaFactor(CellLayout aCellLayout, float aFloat) {
        if ((!(pagedView instanceof Workspace)) || (((Workspace)pagedView).screenMode != ScreenMode.EDIT)) {
            aCellLayout.transitionProgress = aFloat;
            if (hardwareAccelerated) {
                aCellLayout.invalidate();
            }

        }
    }
}
