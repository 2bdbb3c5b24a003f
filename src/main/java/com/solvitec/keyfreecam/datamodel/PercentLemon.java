package com.solvitec.keyfreecam.datamodel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal bar filled from the left to a percentage, such as the used share of an SD card.
 * A grey track shows the whole, a blue fill the used part.
 */
public class PercentLemon extends View {
    private final Paint trackPaint = new Paint();
    private final Paint fillPaint = new Paint();
    // 0 to 100
    private float percent;

    public PercentLemon(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.LTGRAY);
        fillPaint.setColor(Color.rgb(0x21, 0x96, 0xF3));
    }

    /**
     * Moves the fill from where it stands to percent (0 to 100) over a short animation.
     */
    public void animateToPercent(float percent) {
        ValueAnimator animator = ValueAnimator.ofFloat(this.percent, percent);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PercentLemon.this.percent = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), trackPaint);
        canvas.drawRect(0, 0, getWidth() * percent / 100f, getHeight(), fillPaint);
    }
}
