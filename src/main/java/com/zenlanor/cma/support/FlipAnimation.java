package com.zenlanor.cma.support;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * An animation that rotates the view on the Y axis from 0 to 90 degrees around the given pivot.
 */
public final class FlipAnimation extends Animation {
    private final float fromDegrees;
    private final float toDegrees;
    private final float pivotX;
    private final float zeroValue;
    private final float depth;
    private final boolean reverse;
    private Camera camera;

    /**
     * Creates a new animation that will flip the View.
     *
     * @param pivotX The center of rotation on the X axis.
     */
    public FlipAnimation(final float pivotX) {
        fromDegrees = 0.0f;
        toDegrees = 90.0f;
        this.pivotX = pivotX;
        zeroValue = 0.0f;
        depth = 0.0f;
        reverse = false;
    }

    @Override
    public void initialize(final int w, final int h, final int parentW, final int parentH) {
        super.initialize(w, h, parentW, parentH);
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(final float time, final Transformation transformation) {
        // Linear from 0 to 90 degrees, so the view is edge-on when time reaches 1.
        final float degrees = fromDegrees + (toDegrees - fromDegrees) * time;
        // Holds the pivot offset, not a scale factor.
        final float scale = pivotX;
        final Camera cam = camera;
        final Matrix matrix = transformation.getMatrix();

        cam.save();

        // depth is 0 here, so neither translate moves the camera.
        if (reverse) {
            cam.translate(zeroValue, zeroValue, depth * time);
        } else {
            cam.translate(zeroValue, zeroValue, depth * (1.0f - time));
        }

        cam.rotateY(degrees);
        // Copy the camera matrix before restore, so the rotation is kept.
        cam.getMatrix(matrix);
        cam.restore();

        // Shift to the pivot, rotate, then shift back, so the rotation happens about pivotX
        // instead of the left edge.
        matrix.preTranslate(-scale, zeroValue);
        matrix.postTranslate(scale, zeroValue);
    }
}
