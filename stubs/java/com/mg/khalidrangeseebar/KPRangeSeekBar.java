// Stand-in for com.mg.khalidrangeseebar.KPRangeSeekBar (range seek bar library), written from its
// caller com.dratalor.bus.BusGetSearchScreen: a horizontal bar between min and max with two
// thumbs; the range between them is drawn in the given color. Dragging moves the nearest thumb;
// when the finger lifts the listener gets the selected values rounded to Integers (the app's only
// use is KPRangeSeekBar<Integer>).
package com.mg.khalidrangeseebar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class KPRangeSeekBar<T extends Number> extends View {

    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(KPRangeSeekBar<?> bar, T minValue, T maxValue);
    }

    private static final int NONE = 0, MIN_THUMB = 1, MAX_THUMB = 2;
    private final double min, max;
    private final int color;
    private final Bitmap thumb, thumb2;
    private final float radius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Thumb positions as fractions 0..1 of the bar. */
    private double normMin = 0, normMax = 1;
    private int dragged = NONE;
    private OnRangeSeekBarChangeListener<T> listener;

    public KPRangeSeekBar(T absoluteMinValue, T absoluteMaxValue, Context context, int color, int thumbRes, int thumbRes2) {
        super(context);
        this.min = absoluteMinValue.doubleValue();
        this.max = absoluteMaxValue.doubleValue();
        this.color = color;
        this.thumb = BitmapFactory.decodeResource(getResources(), thumbRes);
        this.thumb2 = BitmapFactory.decodeResource(getResources(), thumbRes2);
        float r = 12 * getResources().getDisplayMetrics().density;
        if (thumb != null)
            r = Math.max(thumb.getWidth(), thumb.getHeight()) / 2f;
        if (thumb2 != null)
            r = Math.max(r, Math.max(thumb2.getWidth(), thumb2.getHeight()) / 2f);
        this.radius = Math.max(r, 1);
        setFocusable(true);
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? 200 : MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) Math.ceil(2 * radius) + getPaddingTop() + getPaddingBottom();
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED)
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float lineHeight = Math.max(radius / 3, 2);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.GRAY);
        canvas.drawRect(left(), cy - lineHeight / 2, right(), cy + lineHeight / 2, paint);
        float x1 = toScreen(normMin), x2 = toScreen(normMax);
        paint.setColor(color);
        canvas.drawRect(x1, cy - lineHeight / 2, x2, cy + lineHeight / 2, paint);
        drawThumb(canvas, thumb, x1, cy);
        drawThumb(canvas, thumb2, x2, cy);
    }

    private void drawThumb(Canvas canvas, Bitmap bitmap, float x, float cy) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, x - bitmap.getWidth() / 2f, cy - bitmap.getHeight() / 2f, paint);
        } else {
            paint.setColor(color);
            canvas.drawCircle(x, cy, radius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled())
            return false;
        double norm = toNormalized(event.getX());
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            dragged = Math.abs(norm - normMin) <= Math.abs(norm - normMax) && !(normMin == normMax && norm > normMax)
                    ? MIN_THUMB : MAX_THUMB;
            if (getParent() != null)
                getParent().requestDisallowInterceptTouchEvent(true);
            setPressed(true);
            move(norm);
            return true;
        case MotionEvent.ACTION_MOVE:
            if (dragged != NONE)
                move(norm);
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (dragged != NONE) {
                if (event.getActionMasked() == MotionEvent.ACTION_UP)
                    move(norm);
                dragged = NONE;
                setPressed(false);
                if (listener != null)
                    listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void move(double norm) {
        if (dragged == MIN_THUMB)
            normMin = Math.min(norm, normMax);
        else if (dragged == MAX_THUMB)
            normMax = Math.max(norm, normMin);
        invalidate();
    }

    private T getSelectedMinValue() {
        return toValue(normMin);
    }

    private T getSelectedMaxValue() {
        return toValue(normMax);
    }

    /** Converts a 0..1 position to the nearest whole value between min and max. */
    @SuppressWarnings("unchecked")
    private T toValue(double norm) {
        return (T) Integer.valueOf((int) Math.round(min + norm * (max - min)));
    }

    private float left() {
        return getPaddingLeft() + radius;
    }

    private float right() {
        return getWidth() - getPaddingRight() - radius;
    }

    private float toScreen(double norm) {
        return (float) (left() + norm * (right() - left()));
    }

    private double toNormalized(float x) {
        float width = right() - left();
        if (width <= 0)
            return 0;
        return Math.min(1, Math.max(0, (x - left()) / width));
    }
}
