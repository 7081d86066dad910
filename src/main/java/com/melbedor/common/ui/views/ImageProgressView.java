/*
 * A Fresco drawee view that swaps its hierarchy's progress bar for a circular arc drawable. Every
 * constructor calls initHierarchy after the superclass has built the hierarchy, so this drawable
 * replaces any progress bar image set there. Fresco reports loading progress through the
 * drawable's level. onLevelChange turns that level into a percentage, and draw sweeps an arc of
 * that size centred on the canvas.
 */
package com.melbedor.common.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melbedor.common.util.AppUtils;

/**
 * Re useable progress view for fresco drawee view
 */
public class ImageProgressView extends SimpleDraweeView {

    public ImageProgressView(Context context) {
        super(context);
        initHierarchy();
    }

    public ImageProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHierarchy();
    }

    public ImageProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHierarchy();
    }

    public ImageProgressView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initHierarchy();
    }

    public ImageProgressView(Context context, GenericDraweeHierarchy gdhb) {
        super(context, gdhb);
        initHierarchy();
    }

    private void initHierarchy() {
        getHierarchy().setProgressBarImage(new CircularProgressDrawable());
    }

    @Override
    public void setImageURI(String uriString) {
        super.setImageURI(uriString);
    }

    /**
     * Holds the paint, the progress in percent and a reused bounds rectangle. The radius and
     * stroke width are converted from 20 and 4 dp to pixels once, when the drawable is built.
     */
    public class CircularProgressDrawable extends ProgressBarDrawable {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int color = 0xaaaaaaaa;
        float progress;
        final RectF bounds = new RectF();
        int radius = AppUtils.dpToPx(20);

        public CircularProgressDrawable() {
            paint.setStrokeWidth(AppUtils.dpToPx(4));
            paint.setStyle(Paint.Style.STROKE);
        }

        private void drawProgress(Canvas canvas, float progressInPercent, int color) {
            paint.setColor(color);
            // The sweep is 3.6 degrees per percent, starting at angle 0 on the right-hand side.
            // For example, 25 percent gives round(90.0) = 90 degrees, and 100 percent gives a full
            // 360.
            canvas.drawArc(bounds, 0, Math.round(3.6f * progressInPercent), false, paint);
        }

        @Override
        public void draw(Canvas canvas) {
            // The square is recomputed on every draw from the canvas size. With a 300 by 200
            // canvas and a 60 px radius it is (90, 40, 210, 160).
            bounds.set(canvas.getWidth() / 2 - radius,
                    canvas.getHeight() / 2 - radius,
                    canvas.getWidth() / 2 + radius,
                    canvas.getHeight() / 2 + radius);
            drawProgress(canvas, progress, color);
        }

        @Override
        protected boolean onLevelChange(int level) {
            // The level runs from 0 to 10000; it is stored as the percentage and the drawable is
            // redrawn.
            progress = level / 100f;
            invalidateSelf();
            return true;
        }
    }
}
