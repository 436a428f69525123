/*
 * Paints a filled circle in the primary colour behind the view's text. The circle is centred and
 * its diameter is the shorter side, so it fits a view that is not square.
 */
package com.pelbebex.pushups.workout.homeworkouts.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.pelbebex.pushups.workout.homeworkouts.R;

/** The workout's rep counter: its text drawn inside a filled circle. */
public class CircularTextView extends AppCompatTextView {
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setColor(getResources().getColor(R.color.colorPrimary));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, circlePaint);
        // The circle is drawn before super.onDraw so the text lands on top of it.
        super.onDraw(canvas);
    }
}
