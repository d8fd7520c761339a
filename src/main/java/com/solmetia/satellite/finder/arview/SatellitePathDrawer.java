/*
 * Builds once, at construction, a polyline through every satellite whose look angles from the
 * given position have altitude 0 or more, ordered by id. It draws the polyline with small circles
 * and boxed green labels for enabled satellites. The constructor filters and sorts the satellites
 * and finds the highest altitude, which sets the starting height. buildPath then walks the sorted
 * list, moving sideways by each azimuth change and up or down by each altitude change, scaled by
 * the pixels-per-degree factors. draw only renders the stored path and label points, so a new
 * position or scale needs a new instance.
 */
package com.solmetia.satellite.finder.arview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class SatellitePathDrawer {
    final private Paint paint;
    private final List<Satellite> satellites;
    private final float pixelsPerDegreeX;
    private final float pixelsPerDegreeY;
    private final double userLatitude;
    private final double userLongitude;
    private final Path path;
    private final Map<Satellite, PointF> labelPositions;
    private boolean northernHemisphere;
    PointF prevPoint;
    ArViewUtils.SkyPosition firstAngles;
    double baselineY;
    PointF lastPoint;
    int lastX;

    public SatellitePathDrawer(double userLatitude, double userLongitude,Paint paint, float pixelsPerDegreeX, float pixelsPerDegreeY) {
        this.userLatitude = userLatitude;
        this.userLongitude = userLongitude;
        // Copied so the style and stroke changes below leave the caller's Paint alone.
        this.paint = new Paint(paint);
        this.pixelsPerDegreeX = pixelsPerDegreeX;
        this.pixelsPerDegreeY = pixelsPerDegreeY;
        Comparator<Satellite> comparator;
        // Order depends on hemisphere and on whether the longitude lies within -90..90; a latitude
        // of exactly 0 counts as southern.
        if(userLatitude > 0) {
            this.northernHemisphere = true;
            if(!(userLongitude < -90.0D) && !(userLongitude > 90.0D))      {
                // Descending by id.
                comparator = (o1, o2) -> Float.compare(o2.id, o1.id);
            } else {
                // Negative ids come first, each sign group descending: 10, -20, -5, 30 sorts to
                // -5, -20, 30, 10.
                comparator = (o1, o2) -> {
                    float f1 = o1.id;
                    float f2 = o2.id;
                    return f1 > 0 && f2 < 0?1: (f1 < 0 && f2 > 0?-1: (f1 > f2?-1: (f2 > f1?1: 0)));
                };
            }
        } else if(!(userLongitude < -90.0D) && !(userLongitude > 90.0D)) {
            // Ascending by id.
            comparator = (o1, o2) -> Float.compare(o1.id, o2.id);
        } else {
            // Positive ids come first, each sign group ascending: 10, -20, -5, 30 sorts to 10, 30,
            // -20, -5.
            comparator = (o1, o2) -> {
                float f1 = o1.id;
                float f2 = o2.id;
                return f1 > 0 && f2 < 0?-1: (f1 < 0 && f2 > 0?1: (f1 > f2?1: (f2 > f1?-1: 0)));
            };
        }


        this.satellites = new ArrayList();
        List<Satellite> tmpSatellites = Satellite.getSatellites();
        tmpSatellites.addAll(Satellite.getAll().values());
        Iterator satelliteIterator = tmpSatellites.iterator();

        while(satelliteIterator.hasNext()) {
            Satellite satellite = (Satellite)satelliteIterator.next();
            // Angles here only filter the list and find the highest altitude; buildPath computes
            // them again in sorted order.
            ArViewUtils.SkyPosition angle = ArViewUtils.computeLookAngles(userLatitude, userLongitude, satellite.id);
            if(angle.altitude >= 0.0D) {
                if(angle.altitude > this.baselineY) {
                    this.baselineY = angle.altitude;
                }
                this.satellites.add(satellite);
            }
        }
        // The highest altitude in pixels plus a 30 px margin becomes the first point's y. For
        // example, 40 degrees at 10 px per degree gives 430. With nothing at or above the horizon
        // it stays 30.
        baselineY = baselineY * (double)pixelsPerDegreeY;
        this.baselineY += (double)30;
        Collections.sort(this.satellites, comparator);
        this.labelPositions = new HashMap();
        this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.paint.setStrokeWidth(1.7F);
        this.path = this.buildPath();
    }

    /**
     * Each point is placed relative to the previous one, not from absolute angles, so the first
     * satellite always sits at (0, baselineY) and later offsets accumulate.
     */
    private Path buildPath() {
        Path p = new Path();
        p.moveTo(0,0);
        p.lineTo(1 ,1);
        p.moveTo(0, (int)baselineY);
        int i = 0;
        while( i < satellites.size()) {
            Satellite pos = satellites.get(i);
             ArViewUtils.SkyPosition angles = ArViewUtils.computeLookAngles(userLatitude, userLongitude, pos.id);
            PointF newPoint;
            if(this.firstAngles == null) {
                this.firstAngles = angles;
            }
             PointF p2 = new PointF((float)angles.azimuth, (float)angles.altitude);
            if(this.lastPoint == null) {
                newPoint = new PointF(0,  (int)this.baselineY);
            } else {
                float xDiff;
                // Northern: the raw azimuth difference, which may be negative and step left.
                // Southern: the forward distance across 0, so previous 350 and current 10 give
                // |350 - 360| + 10 = 20 degrees.
                if(this.northernHemisphere) {
                    xDiff = p2.x - this.prevPoint.x;
                } else if(this.prevPoint.x < p2.x) {
                    xDiff = Math.abs(this.prevPoint.x - p2.x);
                } else {
                    xDiff = Math.abs(this.prevPoint.x - 360.0F) + p2.x;
                }

                // Canvas y grows downward, so a rise in altitude is subtracted: going from 20 to
                // 30 degrees at 10 px per degree moves the point 100 px up.
                float yDiff = p2.y - this.prevPoint.y;
                newPoint = new PointF(xDiff * pixelsPerDegreeX + this.lastPoint.x, this.lastPoint.y - yDiff * pixelsPerDegreeY);
            }

            p.lineTo(newPoint.x, newPoint.y);
            // Only enabled satellites get a 3 dp circle and a label; disabled ones still bend the
            // line.
            if(pos.enabled) {
                p.addCircle(newPoint.x, newPoint.y, (float)MainARView.dpToPx(3), Path.Direction.CW);
                this.labelPositions.put(pos, newPoint);
            }
            // addCircle adds its own closed contour, so the pen is moved back to the satellite
            // point before the next lineTo.
            p.moveTo(newPoint.x, newPoint.y);
            this.lastPoint = newPoint;
            this.prevPoint = p2;
            lastX= (int)newPoint.x;
            i++;
        }
        return p;
    }

    public final void draw(Canvas canvas) {
        RectF rect = new RectF();
        this.path.computeBounds(rect, true);
        // Nothing is drawn for a path with empty bounds or for a user position of exactly 0,0.
        if(rect.width() != 0f || rect.height() != 0f) {
            if(this.userLatitude != 0.0D || this.userLongitude != 0.0D) {
                this.paint.setStrokeWidth(1.7F);
                canvas.drawPath(this.path, this.paint);
                this.paint.setStrokeWidth(0.5F);
                Iterator entryIterator = this.labelPositions.entrySet().iterator();
                while(entryIterator.hasNext()) {
                    Map.Entry entry = (Map.Entry)entryIterator.next();
                    PointF p = (PointF)entry.getValue();
                    String text = ((Satellite)entry.getKey()).toString();
                    // Text settings are changed on the drawer's own paint and restored after each
                    // label, so the next path stroke is unaffected.
                    Paint text2 = this.paint;
                    int size = MainARView.dpToPx(13);
                    int color = text2.getColor();
                    float oldSize = text2.getTextSize();
                    int oldAlpha = text2.getAlpha();
                    canvas.save();
                    text2.setTextSize((float) size);
                    Rect bounds = new Rect();
                    text2.getTextBounds(text, 0, text.length(), bounds);
                    // The box is padded 2 dp above, 4 dp right and 1 dp below the measured text.
                    // The canvas is then shifted so the box is centred on the point.
                    bounds.set(bounds.left, bounds.top - MainARView.dpToPx(2), bounds.right + MainARView.dpToPx(4), bounds.bottom + MainARView.dpToPx(1));
                    canvas.translate((float) ((int) p.x) - (float) ((double) bounds.width() / 2), (float) ((int) p.y) - (float) ((double) bounds.height() / 2));
                    // setColor also sets alpha, so each colour is set before its alpha: a black
                    // box at alpha 120 behind fully opaque green text.
                    text2.setColor(Color.BLACK);
                    text2.setAlpha(120);
                    canvas.drawRect(bounds, text2);
                    text2.setColor(Color.GREEN);
                    text2.setAlpha(255);
                    canvas.drawText(text, MainARView.dpToPx(2), MainARView.dpToPx(-1), text2);
                    text2.setTextSize(oldSize);
                    text2.setColor(color);
                    text2.setAlpha(oldAlpha);
                    canvas.restore();
                }
            }
        }
    }

}
