// Stand-in for the RuleView ruler widget: a horizontal ruler holding a current value between 0 and
// 300 in steps of 1. It draws plain ticks (a long one every 10 steps) and a centre mark at the
// current value; dragging sideways moves the value by steps and tells the OnValueChangedListener.
// setCurrentValue sets the value without telling the listener.
package com.zjun.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RuleView extends View {
    private static final float MIN_VALUE = 0;
    /**
     * The range and step are fixed here, while the real widget takes its minimum, maximum and step
     * from its XML attributes.
     */
    private static final float MAX_VALUE = 300;
    private static final float STEP = 1;

    private final Paint mTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mSpacing;
    private float mCurrentValue = MIN_VALUE;
    private float mDownX;
    private float mDownValue;
    private OnValueChangedListener mListener;

    public RuleView(Context context) {
        this(context, null);
    }

    public RuleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mSpacing = 10 * density;
        mTickPaint.setColor(Color.rgb(0x99, 0x99, 0x99));
        mTickPaint.setStrokeWidth(density);
        mMarkPaint.setColor(Color.rgb(0xF0, 0x5A, 0x7E));
        mMarkPaint.setStrokeWidth(3 * density);
    }

    public void setCurrentValue(float value) {
        mCurrentValue = snap(value);
        invalidate();
    }

    public float getCurrentValue() {
        return mCurrentValue;
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (6 * mSpacing);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        int currentIndex = Math.round((mCurrentValue - MIN_VALUE) / STEP);
        int half = (int) (centerX / mSpacing) + 1;
        for (int k = -half; k <= half; k++) {
            int index = currentIndex + k;
            if (index < 0 || MIN_VALUE + index * STEP > MAX_VALUE) {
                continue;
            }
            float x = centerX + k * mSpacing;
            float length = index % 10 == 0 ? getHeight() / 2f : getHeight() / 4f;
            canvas.drawLine(x, 0, x, length, mTickPaint);
        }
        canvas.drawLine(centerX, 0, centerX, getHeight() * 0.6f, mMarkPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownValue = mCurrentValue;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float value = snap(mDownValue - (event.getX() - mDownX) / mSpacing * STEP);
                if (value != mCurrentValue) {
                    mCurrentValue = value;
                    invalidate();
                    if (mListener != null) {
                        mListener.onValueChanged(value);
                    }
                }
                return true;
            // Lifting the finger ends the drag at once with no fling, unlike the real widget,
            // which keeps scrolling at the finger's speed and then settles on a step.
            default:
                return super.onTouchEvent(event);
        }
    }

    private static float snap(float value) {
        float stepped = MIN_VALUE + Math.round((value - MIN_VALUE) / STEP) * STEP;
        return Math.max(MIN_VALUE, Math.min(MAX_VALUE, stepped));
    }

    public interface OnValueChangedListener {
        void onValueChanged(float value);
    }
}
