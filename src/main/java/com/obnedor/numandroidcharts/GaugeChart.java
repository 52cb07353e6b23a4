package com.obnedor.numandroidcharts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A half-circle gauge: one coloured segment for each data item, sized by its value, and a needle
 * at an angle from 0 (left) to 180 (right).
 */
public class GaugeChart extends View {

    private static final int[] SEGMENT_COLORS = {Color.rgb(229, 57, 53), Color.rgb(253, 216, 53), Color.rgb(67, 160, 71)};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<ChartData> data = new ArrayList<>();
    private int angle;

    public GaugeChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<ChartData> data) {
        this.data = data;
        invalidate();
    }

    public void setAngle(int angle) {
        this.angle = Math.max(0, Math.min(180, angle));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth() / 2f, getHeight()) * 0.8f;
        float cx = getWidth() / 2f;
        float cy = getHeight() * 0.9f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float total = 0;
        for (ChartData item : data) {
            total += item.getValue();
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius / 5);
        float start = 180;
        for (int i = 0; i < data.size(); i++) {
            float sweep = 180 * data.get(i).getValue() / total;
            paint.setColor(SEGMENT_COLORS[i % SEGMENT_COLORS.length]);
            canvas.drawArc(oval, start, sweep, false, paint);
            start += sweep;
        }
        double needle = Math.toRadians(180 + angle);
        paint.setStrokeWidth(radius / 20);
        paint.setColor(Color.DKGRAY);
        canvas.drawLine(cx, cy, cx + (float) (radius * Math.cos(needle)), cy + (float) (radius * Math.sin(needle)), paint);
    }
}
