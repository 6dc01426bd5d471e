// Stands in for CircularProgressView (com.vaibhavlakhera, not served): a ring that fills clockwise with the
// progress (0-100) and shows it as a number in the middle; setProgress(progress, animate) moves it there,
// animated or at once.
package com.vaibhavlakhera.circularprogressview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircularProgressView extends View {
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG), ring = new Paint(Paint.ANTI_ALIAS_FLAG), text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private ValueAnimator animator;
    private float shown;

    /**
     * The styled layout attributes are ignored here, unlike the library, which reads its colour
     * and width attributes from them; this stub always draws a light grey track and a blue ring,
     * each 6 dp wide.
     */
    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 6 * getResources().getDisplayMetrics().density;
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(stroke);
        track.setColor(Color.LTGRAY);
        ring.set(track);
        ring.setColor(Color.rgb(0x3F, 0x51, 0xB5));
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        text.setColor(Color.DKGRAY);
    }

    public void setProgress(int progress, boolean animate) {
        if (animator != null) animator.cancel();
        if (!animate) {
            shown = progress;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(shown, progress);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shown = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = track.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, 0, 360, false, track);
        canvas.drawArc(bounds, -90, 3.6f * shown, false, ring);
        canvas.drawText(Math.round(shown) + "%", getWidth() / 2f, getHeight() / 2f - (text.ascent() + text.descent()) / 2, text);
    }
}
