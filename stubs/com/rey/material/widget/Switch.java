package com.rey.material.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the material library's Switch (served, but its POM asks for the support libraries
 * at 27.1.1, which are not): a two-state view that a tap toggles, drawn as a track and a thumb,
 * grey when off and green on the right when on.
 */
public class Switch extends View {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(Switch view, boolean checked);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean checked;
    private OnCheckedChangeListener listener;

    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            invalidate();
            if (listener != null) {
                listener.onCheckedChanged(this, checked);
            }
        }
    }

    /**
     * The state flips at once, and the thumb jumps to its new side; the library's Switch animates
     * the thumb.
     */
    @Override
    public boolean performClick() {
        setChecked(!checked);
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        paint.setColor(checked ? Color.rgb(165, 214, 167) : Color.LTGRAY);
        canvas.drawRoundRect(0, h / 4, w, h * 3 / 4, h / 4, h / 4, paint);
        paint.setColor(checked ? Color.rgb(56, 142, 60) : Color.GRAY);
        canvas.drawCircle(checked ? w - h / 2 : h / 2, h / 2, h / 2, paint);
    }
}
