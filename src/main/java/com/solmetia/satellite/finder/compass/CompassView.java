/*
 * Draws the compass each time the view is drawn, reading the azimuth and pitch from its own
 * SensorValue. getSensorValue hands out that same instance, so its owner can write fresh readings
 * into it. The dial and its labels are drawn in a rotated canvas state, which is restored before
 * the fixed pointer and the text are drawn on top.
 */
package com.solmetia.satellite.finder.compass;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.iapps.satellite.finder.setdish.freesatellite.compass.R;
import com.solmetia.satellite.finder.compass.util.CompassUtils;

/**
 * Draws the compass from its SensorValue: the dial turned by the azimuth under a fixed pointer,
 * the heading in degrees with its direction, and the pitch.
 */
public class CompassView extends View {

    private static final String[] POINTS = {"N", "E", "S", "W"};

    private final SensorValue sensorValue = new SensorValue();
    private final Paint dialPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dialPaint.setColor(ContextCompat.getColor(context, R.color.compass_dial));
        dialPaint.setStyle(Paint.Style.STROKE);
        dialPaint.setStrokeWidth(4);
        pointerPaint.setColor(ContextCompat.getColor(context, R.color.compass_pointer));
        pointerPaint.setStrokeWidth(8);
        textPaint.setColor(ContextCompat.getColor(context, R.color.compass_text));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(getResources().getDimension(R.dimen.compass_text_size));
    }

    public SensorValue getSensorValue() {
        return sensorValue;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Eighty percent of the smaller half-side leaves room for the pointer, which reaches out
        // to 1.1 times the radius.
        float radius = Math.min(cx, cy) * 0.8f;
        float azimuth = sensorValue.getAzimuth();

        // The dial turns against the heading, so its N stays on magnetic north.
        canvas.save();
        canvas.rotate(-azimuth, cx, cy);
        canvas.drawCircle(cx, cy, radius, dialPaint);
        // Draws twelve ticks, one every 30 degrees. Each pass draws at the top and then turns the
        // canvas 30 degrees further, so the turns add up to a full circle before restore.
        for (int degree = 0; degree < 360; degree += 30) {
            canvas.drawLine(cx, cy - radius, cx, cy - radius * 0.9f, dialPaint);
            if (degree % 90 == 0) {
                // Labels fall on 0, 90, 180 and 270 degrees, which degree / 90 maps to indexes 0
                // to 3 of POINTS.
                canvas.drawText(POINTS[degree / 90], cx, cy - radius * 0.75f, textPaint);
            }
            canvas.rotate(30, cx, cy);
        }
        canvas.restore();

        // The pointer marks where the top of the phone points.
        canvas.drawLine(cx, cy - radius * 1.1f, cx, cy - radius * 0.9f, pointerPaint);
        // The heading is truncated, not rounded, so 359.7 shows as 359.
        canvas.drawText((int) azimuth + "° " + CompassUtils.getCompassDirection(azimuth), cx, cy, textPaint);
        canvas.drawText("Pitch " + (int) sensorValue.getPitch() + "°", cx, cy + textPaint.getTextSize() * 1.5f, textPaint);
    }
}
