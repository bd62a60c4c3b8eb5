// Stand-in for the colour picker library (com.flask.colorpicker), which no registry here serves: only the
// members that EdgeMainSettingsActivity calls, written from those calls.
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

import unnamed.ColorSelectedListener;

/**
 * A colour wheel: the angle round the centre gives the hue, the distance from it the saturation,
 * in as many rings as the density asks for. A touch picks the colour under the finger.
 */
public class ColorPickerView extends View {
    public enum WHEEL_TYPE { FLOWER }

    private final Paint hues = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint whites = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint marker = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int rings;
    private final ColorSelectedListener listener;
    private int selectedColor;

    public ColorPickerView(Context context, int initialColor, int density, ColorSelectedListener listener) {
        super(context);
        this.selectedColor = initialColor;
        this.rings = Math.max(density, 2);
        this.listener = listener;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int side = resolveSize((int) (280 * getResources().getDisplayMetrics().density), widthMeasureSpec);
        setMeasuredDimension(side, side);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        float c = w / 2f;
        hues.setShader(new SweepGradient(c, c, new int[]{Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED}, null));
        whites.setShader(new RadialGradient(c, c, c, Color.WHITE, Color.TRANSPARENT, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float c = getWidth() / 2f;
        canvas.drawCircle(c, c, c, hues);
        canvas.drawCircle(c, c, c, whites);
        marker.setColor(selectedColor);
        canvas.drawCircle(c, c, c / 6, marker);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float c = getWidth() / 2f;
        float dx = event.getX() - c;
        float dy = event.getY() - c;
        float hue = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360);
        float saturation = Math.round(Math.min(1f, (float) Math.hypot(dx, dy) / c) * (rings - 1)) / (float) (rings - 1);
        selectedColor = Color.HSVToColor(new float[]{hue, saturation, 1f});
        if (listener != null) {
            listener.onColorSelected(selectedColor);
        }
        invalidate();
        return true;
    }
}
