// Small working replacement for the colour picker library (com.flask.colorpicker): a colour wheel,
// hue round it and saturation outwards; a touch selects the colour under it. Both wheel types are
// drawn as the same plain wheel.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {
    public enum WHEEL_TYPE {FLOWER, CIRCLE}

    private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};
    private final Paint hue = new Paint(Paint.ANTI_ALIAS_FLAG), saturation = new Paint(Paint.ANTI_ALIAS_FLAG),
            marker = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorSelectedListener listener;
    private int selectedColor = Color.WHITE;
    private float markerX = -1, markerY = -1;

    /**
     * Only a one-argument constructor exists here, unlike the library's view, which also takes an
     * AttributeSet so it can be inflated from a layout.
     */
    public ColorPickerView(Context context) {
        super(context);
        marker.setStyle(Paint.Style.STROKE);
        marker.setStrokeWidth(3);
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = getDefaultSize(0, widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        hue.setShader(new SweepGradient(w / 2f, h / 2f, HUES, null));
        saturation.setShader(new RadialGradient(w / 2f, h / 2f, Math.max(1, radius()), Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP));
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius(), hue);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius(), saturation);
        if (markerX >= 0) {
            canvas.drawCircle(markerX, markerY, 10, marker);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f, dy = event.getY() - getHeight() / 2f;
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        float distance = (float) Math.hypot(dx, dy) / radius();
        selectedColor = Color.HSVToColor(new float[]{angle < 0 ? angle + 360 : angle, Math.min(1f, distance), 1f});
        markerX = event.getX();
        markerY = event.getY();
        invalidate();
        if (listener != null) {
            listener.onColorSelected(selectedColor);
        }
        return true;
    }
}
