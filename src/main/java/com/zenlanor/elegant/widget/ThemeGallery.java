/*
 * Gallery whose children shift sideways, recede and fade according to their distance from the
 * center, which getCenterOffset gives as a value from -1 to 1. On API 15 and lower the effect
 * comes from static child transformations; on later versions drawChild applies the same Camera
 * translation to the canvas and fades ImageView children. Flings become a single dpad key step and
 * scroll distances are capped.
 */
package com.zenlanor.elegant.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.ImageView;

import com.nineoldandroids.view.ViewHelper;

public class ThemeGallery extends Gallery {
    private android.graphics.Camera camera = new android.graphics.Camera();
    Matrix matrix = new Matrix();
    private float alphaBase = 1.5f;
    private boolean transformsDisabled = false;

    public ThemeGallery(Context context) {
        super(context);
        // The condition is always true here, since the field is still false during construction,
        // so the flag only matters after disableTransforms is called.
        if (transformsDisabled==false&&android.os.Build.VERSION.SDK_INT <= 15)
            setStaticTransformationsEnabled(true);
    }

    public ThemeGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (transformsDisabled==false&&android.os.Build.VERSION.SDK_INT <= 15)
            setStaticTransformationsEnabled(true);
    }

    public ThemeGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (transformsDisabled==false&&android.os.Build.VERSION.SDK_INT <= 15)
            setStaticTransformationsEnabled(true);
    }

    public final void disableTransforms() {
        this.transformsDisabled = true;
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        if (!transformsDisabled) {
            // Newer versions draw the effect in drawChild, so no static transformation is
            // reported.
            if (android.os.Build.VERSION.SDK_INT > 15) {
                return false;
            }
            t.clear();
            t.setTransformationType(Transformation.TYPE_MATRIX);
            final float offset = getCenterOffset(child);
            android.graphics.Camera camera = new android.graphics.Camera();
            camera.save();
            Matrix matrix = t.getMatrix();
            int height = child.getMeasuredHeight();
            int width = child.getMeasuredWidth();
            int hh = height >>1;
            int hw = width >> 1;

            // Offset 1 moves the child 50 units left and 200 units away from the camera; offset -1
            // moves it 50 units right and equally far away.
            camera.translate(-offset * 50f, 0, Math.abs(offset) * 200f);
            camera.getMatrix(matrix);
            camera.restore();
            // Pre- and post-translating by half the size applies the camera effect around the
            // child's center instead of its top-left corner.
            matrix.preTranslate(-hw, -hh);
            matrix.postTranslate(hw, hh);

            // Alpha ranges from 1.5 at the center to 0.5 at either clamped edge.
            float alpha = alphaBase-Math.abs(offset);
            t.setAlpha(alpha);
            return true;
        } else {
            return super.getChildStaticTransformation(child, t);
        }
    }

    // Offset of the child's center from the gallery's center, clamped to [-1, 1]
    private float getCenterOffset(View child) {
        int childCenter = child.getLeft() + ((child.getWidth() >> 1));
        // Center of the padded content area: a width of 600 with no padding gives 300, and a child
        // centered at 450 then yields offset 0.5.
        int parentCenter = (getWidth() - this.getPaddingLeft() - this.getPaddingRight() >> 1) + this.getPaddingLeft();
        return Math.max(Math.min((childCenter - parentCenter) / (parentCenter * 1.0f), 1.0f), -1.0f);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        try {
            if (!transformsDisabled) {
                boolean more;
                if (android.os.Build.VERSION.SDK_INT > 15) {
                    float offset = getCenterOffset(child);
                    int x = child.getLeft() + (child.getMeasuredWidth() >> 1);
                    int y = (child.getMeasuredHeight() >> 1);
                    camera.save();
                    camera.translate(-offset * 50f, 0, Math.abs(offset) * 200f);
                    camera.getMatrix(matrix);
                    camera.restore();
                    matrix.preTranslate(-x, -y);
                    matrix.postTranslate(x, y);
                    if (child instanceof ImageView) {
                        float alphaBase = 1 - Math.abs(offset);
                        float alpha;
                        // Alpha is 1 - |offset| with a floor of 0.4, so offset 0.8 gives 0.4
                        // instead of 0.2.
                        if (alphaBase < 0.4f) {
                            alpha = 0.4f;
                        } else {
                            alpha = alphaBase;
                        }
                        ViewHelper.setAlpha(child, alpha);
                    }
                    int saveCount = canvas.save();
                    canvas.concat(matrix);
                    more = super.drawChild(canvas, child, drawingTime);
                    canvas.restoreToCount(saveCount);
                } else {
                    more = super.drawChild(canvas, child, drawingTime);
                }
                return more;
            } else {
                return super.drawChild(canvas, child, drawingTime);
            }
        } catch (Exception e) {
            return true;
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        // A swipe toward the right becomes one left key press and a swipe toward the left one
        // right key press, replacing Gallery's own fling.
        final int keyCode = (e2.getX() > e1.getX()) ? KeyEvent.KEYCODE_DPAD_LEFT
                : KeyEvent.KEYCODE_DPAD_RIGHT;

        onKeyDown(keyCode, null);
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        // Distances of 10 or more pixels in either direction are replaced by 20, with the sign set
        // by the drag direction; 35 while dragging left becomes 20.
        float limitedDistanceX = e1.getX() > e2.getX() ? 20 : -20;
        if (Math.abs(distanceX) < 10) {
            return super.onScroll(e1, e2, distanceX, distanceY);
        } else {
            return super.onScroll(e1, e2, limitedDistanceX, distanceY);
        }

    }
}
