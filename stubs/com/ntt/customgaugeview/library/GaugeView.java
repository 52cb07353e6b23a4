package com.ntt.customgaugeview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the custom gauge view library (not served anywhere): a half-circle scale from 0 to
 * 300 with a needle at the target value, and the range's values at its ends when asked.
 */
public class GaugeView extends View {

    private static final float MAX_VALUE = 300f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showRangeValues;
    private float targetValue;

    public GaugeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowRangeValues(boolean showRangeValues) {
        this.showRangeValues = showRangeValues;
        invalidate();
    }

    public void setTargetValue(float targetValue) {
        this.targetValue = Math.max(0f, Math.min(MAX_VALUE, targetValue));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth() / 2f, getHeight()) * 0.8f;
        float cx = getWidth() / 2f;
        float cy = getHeight() * 0.9f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius / 8);
        paint.setColor(Color.rgb(0, 150, 136));
        canvas.drawArc(new RectF(cx - radius, cy - radius, cx + radius, cy + radius), 180, 180, false, paint);
        double needle = Math.toRadians(180 + 180 * targetValue / MAX_VALUE);
        paint.setStrokeWidth(radius / 20);
        paint.setColor(Color.RED);
        canvas.drawLine(cx, cy, cx + (float) (radius * Math.cos(needle)), cy + (float) (radius * Math.sin(needle)), paint);
        if (showRangeValues) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.BLACK);
            paint.setTextSize(radius / 6);
            canvas.drawText("0", cx - radius, cy + radius / 5, paint);
            canvas.drawText(String.valueOf((int) MAX_VALUE), cx + radius * 0.8f, cy + radius / 5, paint);
        }
    }
}
