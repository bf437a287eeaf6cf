/*
 * Draws a translucent white rounded outline over a page rectangle. show adds the view to the drag
 * layer, taking it from any other parent, with custom-positioned params; every call then moves and
 * resizes it to the rectangle. hide only makes it GONE, so it stays attached for the next show.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * A rounded frame over the page a drag would drop on, placed in the drag layer.
 */
final class DropPageIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF frame = new RectF();
    private final float radius;

    DropPageIndicator(Context context) {
        super(context);
        // Radius 8dp and stroke 3dp scale with density; density 2 gives 16px and 6px.
        float density = context.getResources().getDisplayMetrics().density;
        radius = 8.0F * density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3.0F * density);
        paint.setColor(0xB3FFFFFF);
    }

    /** Shows the frame around the rectangle of the drag layer. */
    final void show(DragLayer dragLayer, Rect rect) {
        DragLayer.LayoutParams lp;
        if (getParent() != dragLayer) {
            if (getParent() != null) {
                ((android.view.ViewGroup) getParent()).removeView(this);
            }
            lp = new DragLayer.LayoutParams(rect.width(), rect.height());
            lp.customPosition = true;
            dragLayer.addView(this, lp);
        } else {
            lp = (DragLayer.LayoutParams) getLayoutParams();
        }
        lp.x = rect.left;
        lp.y = rect.top;
        lp.width = rect.width();
        lp.height = rect.height();
        setVisibility(View.VISIBLE);
        requestLayout();
        invalidate();
    }

    /** Hides the frame. */
    final void hide() {
        setVisibility(View.GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centred on the frame edge, so a half-width inset keeps it inside the view;
        // a 6px stroke puts the frame from 3 to width - 3.
        float inset = paint.getStrokeWidth() / 2;
        frame.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawRoundRect(frame, radius, radius, paint);
    }
}
