/*
 * Shows the default camera's live preview on a surface and paints an overlay over it about every
 * 50 ms. The overlay has status bands with warnings, heading, pitch and location, the path of the
 * enabled satellites placed by the device's azimuth, pitch and roll, an arrow when that path is
 * off screen, and a crosshair. The surface callbacks run the camera's lifecycle. surfaceCreated
 * opens the camera and binds the holder. surfaceChanged records the size and centre, picks preview
 * and picture sizes, sets the orientation and starts the preview. surfaceDestroyed releases the
 * camera. drawOverlay serves both onDraw and the picture callback, so a saved JPEG carries the
 * same overlay as the screen, and the satellite drawer is rebuilt only when the location moves or
 * the "satList" preference changes.
 */
package com.solmetia.satellite.finder.arview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaScannerConnection;
import android.media.SoundPool;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * View that displays the live camera preview and draws a satellite overlay
 */
public final class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Pixels per degree used when "pixelMappingMultiplier" is not stored; the constructor applies
     * one value to both axes.
     */
    private static final int DEFAULT_PIXEL_MULTIPLIER = MainARView.dpToPx(14);

    private final String labelNetwork;
    private final String labelAzimuth;
    private final String labelElevation;
    private final String labelLatitude;
    private final String labelLongitude;
    private final String labelNone;
    private final String labelAccuracy;

    /**
     * The sensor-accuracy hint in drawOverlay is shown only during the first 15000 ms after this
     * instant.
     */
    private final long startTimeMillis = System.currentTimeMillis();
    private final Display display;

    private final DecimalFormat coordinateFormat;
    /**
     * Passed as both the left and the right volume to SoundPool.play, which expects 0.0 to 1.0.
     */
    public int shutterVolume = 0;
    public Camera camera;
    /**
     * Half the surface size, set in surfaceChanged; drawOverlay reads it, so the surface must have
     * been sized before the first overlay is painted.
     */
    private Point screenCenter;
    public int surfaceWidth;
    public int surfaceHeight;

    public SimpleDateFormat dateFormat;
    public int shutterSoundId = 0;
    public SoundPool shutterSound;
    private int displayRotation;

    /**
     * Set when opening the camera or starting the preview fails; while it is set, drawOverlay
     * shows the red camera error ahead of every other warning.
     */
    private Throwable cameraError;
    private final int targetHeight;
    private final int targetWidth;

    public int cameraOrientation;
    public Handler uiHandler;
    private final Paint textPaint;
    private final int textHeight;
    /**
     * Built lazily by drawOverlay from the last location and replaced when the location or the
     * satellite list changes.
     */
    private SatellitePathDrawer overlay;
    /**
     * Location seen on the previous frame; drawOverlay compares the next fix against it and then
     * overwrites it.
     */
    private double lastLatitude;
    private double lastLongitude;
    private final Bitmap arrowBitmap;

    private final int pixelScaleX;
    private final int pixelScaleY;
    /**
     * Raised by the preference listener and cleared by drawOverlay when it rebuilds the overlay,
     * so one list change causes one rebuild.
     */
    public boolean satListChanged;

    /**
     * targetWidth and targetHeight are the wanted camera size, handed height first to
     * findOptimalCameraSize in surfaceChanged; cameraButtonPointer gets the take-picture click
     * handler.
     */
    public CameraPreview(Context context, int targetWidth, int targetHeight, ImageButton cameraButtonPointer) {
        super(context);
        labelNetwork = context.getString(com.iapps.satellite.finder.setdish.freesatellite.compass.R.string.label_network);
        labelAzimuth = context.getString(com.iapps.satellite.finder.setdish.freesatellite.compass.R.string.label_azim);
        labelElevation = context.getString(com.iapps.satellite.finder.setdish.freesatellite.compass.R.string.label_elev);
        labelLatitude = context.getString(com.iapps.satellite.finder.setdish.freesatellite.compass.R.string.label_lat);
        labelLongitude = context.getString(com.iapps.satellite.finder.setdish.freesatellite.compass.R.string.label_lon);
        labelNone = context.getString(com.iapps.satellite.finder.setdish.freesatellite.compass.R.string.label_none);
        labelAccuracy = context.getString(com.iapps.satellite.finder.setdish.freesatellite.compass.R.string.label_accuracy);

        this.targetHeight = targetHeight;
        this.targetWidth = targetWidth;
        // Gives picture file names made only of digits and dashes, which sort by capture time.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        // The context must be an Activity, or this cast throws.
        display = ((Activity) getContext()).getWindowManager().getDefaultDisplay();
        coordinateFormat = new DecimalFormat("0.00");
        // Bound to the constructing thread's looper; worker threads and camera callbacks post
        // their error toasts through it, because a Toast needs a looper thread.
        uiHandler = new Handler();

        textPaint = new Paint();

        textPaint.setStrokeWidth(0.5f);
        textPaint.setTypeface(Typeface.SANS_SERIF);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(MainARView.dpToPx(16));
        textPaint.setStrokeCap(Paint.Cap.ROUND);

        Rect bounds = new Rect();
        // Text height is 1.3 times the height of "T" at 16 dp and serves as the line pitch of
        // every text band; for example, a 20 px glyph gives 26.
        textPaint.getTextBounds("T", 0, 1, bounds);
        //noinspection IntegerDivisionInFloatingPointContext
        textHeight = (int) (bounds.height() + (0.3 * bounds.height()));

        // SurfaceView skips onDraw by default, so without this the overlay would never be painted.
        setWillNotDraw(false); // make it redraw

        getHolder().addCallback(this);

        arrowBitmap = BitmapFactory.decodeResource(context.getResources(), com.iapps.satellite.finder.setdish.freesatellite.compass.R.drawable.left);
        cameraButtonPointer.setOnClickListener(new View.OnClickListener() {
            // The timestamp is updated on every click, even an ignored one. With taps 600 ms
            // apart, only the first fires, because each later tap is measured against the tap just
            // before it.
            long mLastClickTime = 0;

            @Override
            public final void onClick(View v) {
                long clickTime = System.currentTimeMillis();
                if ((clickTime - mLastClickTime) > 1000)
                    new Thread() {
                        // Reuses the preview-start error text and is only called through
                        // uiHandler.post, so the Toast is made on a looper thread.
                        private void showStartError(String message) {
                            Toast.makeText(getContext(), getContext().getString(com.iapps.satellite.finder.setdish.freesatellite.compass.R.string.error_starting_preview, message), Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public final void run() {
                            try {
                                // Runs off the UI thread; any failure, including a camera that was
                                // never opened, is caught here and turned into a toast.
                                camera.takePicture(shutterCallback, null, pictureCallback);
                            } catch (Throwable th) {
                                final String message = th.getMessage() == null ? "" : th.getMessage();
                                Log.w("CameraView", message);
                                uiHandler.post(
                                        () -> showStartError(message));
                            }
                        }
                    }.start();
                mLastClickTime = clickTime;
            }
        });

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The listener is kept in a field because SharedPreferences holds its listeners only
        // weakly, and a lambda passed inline could be collected.
        prefs.registerOnSharedPreferenceChangeListener(preferenceListener);
        // The satellites chosen under "satList", in this run or an earlier one, are the labelled ones.
        for (String value : MultiSelectListDialogFragment.parseValues(prefs.getString("satList", "")))
            Satellite.getAll().get(Float.parseFloat(value)).enabled = true;
        // The stored multiplier sets the pixels per degree of azimuth and of elevation alike.
        pixelScaleY = prefs.getInt("pixelMappingMultiplier", DEFAULT_PIXEL_MULTIPLIER);
        pixelScaleX = pixelScaleY;

        // Field initializers have already run, so mainHandler exists here; the task invalidates
        // the view and reposts itself every 50 ms, about 20 frames a second.
        redrawTask.run();
    }

    Runnable redrawTask = new Runnable() {
        public void run() {
            invalidate();
            mainHandler.postDelayed(this, 50);
        }
    };
    /**
     * The main looper makes sure invalidate is called on the UI thread whatever thread built the
     * view.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Called by the camera at the moment of capture, before the image data arrives in
     * pictureCallback.
     */
    public Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
        @Override
        public void onShutter() {
            playShutterSound();
        }
    };

    /**
     * The pool is created lazily with one stream and dropped in surfaceDestroyed, so it is rebuilt
     * after the surface comes back.
     */
    private void playShutterSound() {
        if (shutterSound == null) {
            shutterSound = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        }
        final SoundPool soundPool = shutterSound;
        final int soundId = shutterSoundId;
        final int volume = shutterVolume;
        //noinspection SuspiciousNameCombination
        soundPool.play(soundId, volume, volume, 1, 0, 1);
    }

    SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = (preferences, key) -> onPreferenceChanged(preferences, key);

    /**
     * Only the "satList" key matters; the flag is consumed on the next frame drawn.
     */
    private void onPreferenceChanged(SharedPreferences preferences, String key) {
        if (key.equals("satList")) {
            satListChanged = true;
        }
    }

    /**
     * Stores a snapshot including overlays
     */
    public Camera.PictureCallback pictureCallback = (photoData, camera) -> onPictureTaken(photoData, camera);

    /**
     * A null photo skips saving but still reaches the preview restart below, because the camera
     * leaves the preview stopped after takePicture.
     */
    private void onPictureTaken(byte[] photoData, Camera camera) {
        if (photoData != null)
            try {
                // Redraw the screen from scratch at surface size, with the photo scaled to fit
                final Bitmap screenBitmap = Bitmap.createBitmap(surfaceWidth, surfaceHeight, Bitmap.Config.ARGB_8888);

                final Bitmap photo = BitmapFactory.decodeByteArray(photoData, 0, photoData.length);

                // For camera orientation 90 on a 1080×1920 surface, destWidth is 1920 and
                // destHeight is 1080. The photo is scaled to 1920×1080, and the 90° turn then
                // makes it 1080×1920, matching the surface.
                float destWidth = cameraOrientation == 0 || cameraOrientation == 180 ? surfaceWidth : surfaceHeight;
                float destHeight = cameraOrientation == 0 || cameraOrientation == 180 ? surfaceHeight : surfaceWidth;

                final Matrix mtx = new Matrix();
                mtx.postScale(destWidth / photo.getWidth(), destHeight / photo.getHeight());
                mtx.postRotate(cameraOrientation);
                // createBitmap with a matrix moves the rotated result back to start at 0,0, so it
                // can be drawn at the origin.
                final Bitmap rotatedPhoto = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), mtx, true);
                // Each intermediate bitmap is recycled as soon as it has been used, which keeps
                // peak memory to about two full-size bitmaps.
                photo.recycle();

                final Canvas canvas = new Canvas(screenBitmap);
                canvas.drawBitmap(rotatedPhoto, 0, 0, null);
                // The same overlay code as the live view, drawn at surface size over the photo.
                drawOverlay(canvas);
                rotatedPhoto.recycle();

                //Store screen bitmap to external storage
                final File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                final File target = new File(root, "SatFinder_" + dateFormat.format(new Date()) + ".jpg");
                // Creates the public pictures folder if it does not exist yet.
                root.mkdirs();
                // try-with-resources closes the stream even if compress throws, and the throw then
                // reaches the catch below. The JPEG is written at quality 100.
                try (FileOutputStream fos = new FileOutputStream(target)) {
                    screenBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                }
                screenBitmap.recycle();

                // Registers the new file with the media store so gallery apps list it.
                MediaScannerConnection.scanFile(getContext(), new String[]{target.getAbsolutePath()}, null, null);

                Toast.makeText(getContext(), getContext().getString(com.iapps.satellite.finder.setdish.freesatellite.compass.R.string.message_picture_available, target.getAbsolutePath()), Toast.LENGTH_LONG).show();
            } catch (Throwable th) {
                // A failure at any step of the save is reported through uiHandler, since this
                // callback may not run on the UI thread.
                final String message = th.getMessage() == null ? "" : th.getMessage();
                Log.w("CameraView", message);
                uiHandler.post(
                        () -> showSaveError(message));
            }
        // Runs whether the save worked or not, so the live view resumes after every capture.
        try {
            // Continue with camera preview
            camera.startPreview();
        } catch (Throwable th) {
            final String message = th.getMessage() == null ? "" : th.getMessage();
            Log.w("CameraView", message);
            uiHandler.post(
                    () -> showPreviewError(message));
        }
    }

    private void showSaveError(final String message) {
        Toast.makeText(getContext(), getContext().getString(com.iapps.satellite.finder.setdish.freesatellite.compass.R.string.error_saving_picture, message), Toast.LENGTH_LONG).show();
    }

    private void showPreviewError(final String message) {
        Toast.makeText(getContext(), getContext().getString(com.iapps.satellite.finder.setdish.freesatellite.compass.R.string.error_starting_preview, message), Toast.LENGTH_LONG).show();
    }

    /**
     * Works out the display orientation from camera 0's mount angle and the screen rotation, and
     * records displayRotation so drawOverlay can spot later rotations. For a back camera mounted
     * at 90 with the screen at ROTATION_90, the result is (90-90+360)%360 = 0. For a front camera
     * at 270 with the screen at ROTATION_0, the result is 270, which the mirror step turns into
     * 90.
     */
    private void updateCameraOrientation() {
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(0, info);

            displayRotation = display.getRotation();

            int degrees = 0;
            switch (displayRotation) {
                case Surface.ROTATION_0:
                    degrees = 0;
                    break;
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
            }

            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraOrientation = (info.orientation + degrees) % 360;
                cameraOrientation = (360 - cameraOrientation) % 360;  // compensate the mirror
            } else {  // back-facing
                cameraOrientation = (info.orientation - degrees + 360) % 360;
            }

            // A camera that is not open throws here, and the catch below swallows it, keeping the
            // previous orientation.
            camera.setDisplayOrientation(cameraOrientation);
        } catch (Throwable e) {
            // orientation failures are ignored
        }
    }

    /**
     * Draws the overlay - called from onDraw() or onPictureTaken()
     */
    public final void drawOverlay(Canvas canvas) {
        // Orientation is recomputed only when the screen rotation differs from the one last
        // recorded.
        if (displayRotation != display.getRotation()) {
            updateCameraOrientation();
        }

        // Device pitch serves as the viewing elevation and the compass azimuth as the heading.
        final float elevation = OrientationTracker.getInstance().pitch;
        final float azimuth = OrientationTracker.getInstance().azimuth;

        // The threshold is half a degree between frames. 48.1 to 48.7 triggers a rebuild, but 48.1
        // to 48.5 does not. Because the last values are overwritten every frame, a slow drift
        // never adds up to a rebuild.
        boolean locationChanged = Math.abs(LocationTracker.getInstance().lastLocation.getLatitude() - lastLatitude) > 0.5
                || Math.abs(LocationTracker.getInstance().lastLocation.getLongitude() - lastLongitude) > 0.5;
        lastLatitude = LocationTracker.getInstance().lastLocation.getLatitude();
        lastLongitude = LocationTracker.getInstance().lastLocation.getLongitude();

        String messageText = "";

        // Priority is a camera error, then no fix, then a negative elevation shown in yellow. A
        // location of exactly 0,0 counts as no fix.
        if (cameraError != null || ((lastLatitude == 0 && lastLongitude == 0)) || elevation < 0.0f) {
            textPaint.setColor(Color.RED);

            if (cameraError != null)
                messageText = getResources().getString(com.iapps.satellite.finder.setdish.freesatellite.compass.R.string.error_initialising_camera);
            else if (lastLatitude == 0 && lastLongitude == 0) {
                // The text names the best source that is switched on: GPS over network over none.
                String loc = labelNone;
                if (LocationTracker.getInstance().networkEnabled)
                    loc = labelNetwork;
                if (LocationTracker.getInstance().gpsEnabled)
                    loc = "GPS";
                messageText = getResources().getString(com.iapps.satellite.finder.setdish.freesatellite.compass.R.string.warning_location, loc);
            } else if (elevation < 0.0f) {
                textPaint.setColor(Color.YELLOW);
                messageText = getResources().getString(com.iapps.satellite.finder.setdish.freesatellite.compass.R.string.warning_elevation);
            }

            final Rect textbounds = new Rect();
            textPaint.getTextBounds(messageText, 0, messageText.length(), textbounds);
            // The dimmed band runs from one text line above the 110 dp baseline down to 114 dp,
            // and the message is centred across the width.
            ArViewUtils.drawDimmedRect(MainARView.dpToPx(110) - textHeight, surfaceWidth, MainARView.dpToPx(114), canvas, textPaint);
            canvas.drawText(messageText, (surfaceWidth - textbounds.width()) / 2, MainARView.dpToPx(110), textPaint);
        }

        textPaint.setColor(getResources().getColor(com.iapps.satellite.finder.setdish.freesatellite.compass.R.color.main_button_second_color));
        // The bottom band holds two lines: azimuth and elevation, then latitude and longitude with
        // the location provider.
        ArViewUtils.drawDimmedRect(surfaceHeight - (textHeight * 2) - MainARView.dpToPx(5), surfaceWidth, surfaceHeight, canvas, textPaint);
        canvas.drawText(labelAzimuth + " " + coordinateFormat.format(azimuth) + " " + labelElevation + " " + coordinateFormat.format(elevation), MainARView.dpToPx(2), surfaceHeight - textHeight - MainARView.dpToPx(6), textPaint);
        canvas.drawText(labelLatitude + " " + coordinateFormat.format(lastLatitude) + "\u00b0 " + labelLongitude + " " + coordinateFormat.format(lastLongitude) + "\u00b0  (" + LocationTracker.getInstance().lastLocation.getProvider() + ")", MainARView.dpToPx(2), surfaceHeight - MainARView.dpToPx(4), textPaint);

        // Shown only while the sensor reports less than high accuracy and within 15 s of creation.
        if (OrientationTracker.getInstance().accuracy < SensorManager.SENSOR_STATUS_ACCURACY_HIGH && System.currentTimeMillis() - startTimeMillis < 15000) {
            textPaint.setColor(getResources().getColor(com.iapps.satellite.finder.setdish.freesatellite.compass.R.color.main_button_second_color));
            ArViewUtils.drawDimmedRect(surfaceHeight - (textHeight * 2) - MainARView.dpToPx(4) - textHeight - MainARView.dpToPx(4), surfaceWidth, surfaceHeight - (textHeight * 2) - MainARView.dpToPx(5), canvas, textPaint);
            canvas.drawText(labelAccuracy + " " + OrientationTracker.getInstance().accuracyLabel, MainARView.dpToPx(2), surfaceHeight - (textHeight * 2) - MainARView.dpToPx(8), textPaint);
            textPaint.setColor(getResources().getColor(com.iapps.satellite.finder.setdish.freesatellite.compass.R.color.main_button_second_color));
        }

        // The flag is cleared before the rebuild, so a list change arriving mid-frame triggers
        // another rebuild on the next frame.
        if (overlay == null || locationChanged || satListChanged) {
            satListChanged = false;
            overlay = new SatellitePathDrawer(lastLatitude, lastLongitude, textPaint, pixelScaleX, pixelScaleY);
        }

        // A null first position means there is nothing to aim at, so the "no satellites" warning
        // is drawn instead of the path.
        final ArViewUtils.SkyPosition tgt = overlay.firstAngles;

        if (tgt == null) {
            textPaint.setColor(getResources().getColor(com.iapps.satellite.finder.setdish.freesatellite.compass.R.color.main_button_second_color));
            messageText = getResources().getString(com.iapps.satellite.finder.setdish.freesatellite.compass.R.string.warning_no_satellites);
            final Rect textbounds = new Rect();
            textPaint.getTextBounds(messageText, 0, messageText.length(), textbounds);
            ArViewUtils.drawDimmedRect(MainARView.dpToPx(170) - textHeight, surfaceWidth, MainARView.dpToPx(174), canvas, textPaint);
            canvas.drawText(messageText, (surfaceWidth - textbounds.width()) / 2, MainARView.dpToPx(170), textPaint);
        } else {
            // A positive value means the heading lies clockwise of the target, which moves the
            // path to the left of centre.
            double azimuthCompensated = azimuth - tgt.azimuth;
            // When one azimuth is at most 180 and the other at least 180, each is measured from
            // north, east positive, and the difference keeps its sign. For example, a heading of 10
            // and a target at 350 give 20 instead of -340, and 350 and 10 give -20.
            if (lastLatitude < 0) { // if in southern hemisphere, flip left & right
                // The wrap is applied only for negative latitude; elsewhere the plain difference
                // stands, so a heading of 10 and a target at 350 give -340.
                if (((azimuth <= 180f) || (tgt.azimuth <= 180f)) && ((azimuth >= 180) || (tgt.azimuth >= 180))) {
                    azimuthCompensated = (azimuth <= 180f ? azimuth : -(360 - azimuth)) - (tgt.azimuth <= 180f ? tgt.azimuth : -(360 - tgt.azimuth));
                } else
                    azimuthCompensated = azimuth - tgt.azimuth;
            }

            // With centre (540,960), scale 14, compensation 2, elevation 30 and altitude 28.5, x
            // is 540-28 = 512 and y is 21 + 960 - baselineY. Looking above the target pushes it
            // down the screen.
            final Point p = new Point((int) ((double) screenCenter.x - azimuthCompensated * pixelScaleX), (int) ((elevation - tgt.altitude) * pixelScaleY + ((double) screenCenter.y - overlay.baselineY)));

            canvas.save();

            // This mapping is the reverse of the one in updateCameraOrientation (90 becomes 270).
            // It turns the canvas against the screen rotation, and subtracting the roll keeps the
            // path level with the horizon; both turns pivot on the screen centre.
            int degrees = 0;
            switch (displayRotation) {
                case Surface.ROTATION_0:
                    degrees = 0;
                    break;
                case Surface.ROTATION_90:
                    degrees = 270;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 90;
                    break;
            }

            canvas.rotate(degrees + -1 * OrientationTracker.getInstance().roll, screenCenter.x, screenCenter.y);

            // The drawer paints in its own coordinates, with its origin moved to p.
            canvas.translate(p.x, p.y);
            overlay.draw(canvas);
            canvas.restore();

            // Arrows are drawn after restore, so they ignore roll, and only while pointing above
            // the horizon. The left arrow appears when the path's right end (lastX + p.x) lies
            // left of the screen, and the right arrow (the same bitmap turned 180° about its
            // centre) when the path's origin lies beyond the right edge.
            if (elevation > 0.0f) {
                canvas.save();

                final Matrix matrix = new Matrix();
                if (overlay.lastX + p.x < 0) {
                    canvas.translate(MainARView.dpToPx(5), surfaceHeight / 2
                            - arrowBitmap.getHeight() / 2);
                    canvas.drawBitmap(arrowBitmap, matrix, null);

                } else if (p.x > surfaceWidth) {
                    matrix.postRotate(180, arrowBitmap.getWidth() / 2,
                            arrowBitmap.getHeight() / 2);

                    canvas.translate(
                            surfaceWidth - arrowBitmap.getWidth()
                                    - MainARView.dpToPx(5), surfaceHeight / 2
                                    - arrowBitmap.getHeight() / 2);
                    canvas.drawBitmap(arrowBitmap, matrix, null);
                }

                canvas.restore();
            }
        }

        // Draw crosshair
        textPaint.setColor(getResources().getColor(com.iapps.satellite.finder.setdish.freesatellite.compass.R.color.main_button_first_color));
        textPaint.setStrokeWidth(MainARView.dpToPx(2));
        final int crosshairPx = MainARView.dpToPx(12);
        final int crosshairGapPx = MainARView.dpToPx(3);

        // Each of the four arms runs from 3 dp to 12 dp from the centre, leaving a small open gap
        // at the aim point.
        canvas.drawLine(screenCenter.x - crosshairPx, screenCenter.y, screenCenter.x - crosshairGapPx, screenCenter.y, textPaint);
        canvas.drawLine(screenCenter.x + crosshairGapPx, screenCenter.y, screenCenter.x + crosshairPx, screenCenter.y, textPaint);

        canvas.drawLine(screenCenter.x, screenCenter.y - crosshairPx, screenCenter.x, screenCenter.y - crosshairGapPx, textPaint);
        canvas.drawLine(screenCenter.x, screenCenter.y + crosshairGapPx, screenCenter.x, screenCenter.y + crosshairPx, textPaint);
        // Logs the crosshair end points at debug level on every frame drawn.
        Log.d("point X", (float) (screenCenter.x - crosshairPx) +"");
        Log.d("point Y", (float) screenCenter.y +"");
        Log.d("point Y-a", (float) (screenCenter.y - crosshairPx) +"");
        Log.d("point Y+a", (float) (screenCenter.y + crosshairPx) +"");
        Log.d("point X+a", (float) (screenCenter.x + crosshairPx) +"");
        Log.d("point X-a", (float) (screenCenter.x - crosshairPx)+"");

        textPaint.setStrokeWidth(0.5f);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The camera image lives on the surface, so this view's canvas only carries the overlay.
        drawOverlay(canvas);
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        surfaceWidth = width;
        surfaceHeight = height;
        // Integer halves: an odd width of 1081 gives a centre x of 540.
        screenCenter = new Point(width / 2, height / 2);
        if (camera != null) {

            try {
                // supported sizes are looked up by reflection
                final Camera.Parameters params = camera.getParameters();
                // Supported preview sizes are read by reflection. Any failure, including a null
                // best size, is logged at info level, and the camera keeps its default preview
                // size.
                final Method method = Camera.Parameters.class.getDeclaredMethod("getSupportedPreviewSizes");
                final List<Camera.Size> previewSizes = (List<Camera.Size>) method.invoke(params);
                final Camera.Size optimalSize = ArViewUtils.findOptimalCameraSize(previewSizes, targetHeight, targetWidth);
                params.setPreviewSize(optimalSize.width, optimalSize.height);
                camera.setParameters(params);
            } catch (Throwable e) {
                final String message = e.getMessage() == null ? "Error setting preview params" : e.getMessage();
                Log.i("CameraView", message);
            }

            // Picture size is set in its own try so a failure there does not undo the preview size
            // set above.
            try {
                Camera.Parameters params = camera.getParameters();
                Method method = Camera.Parameters.class.getDeclaredMethod("getSupportedPictureSizes");
                final List<Camera.Size> pictureSizes = (List<Camera.Size>) method.invoke(params);
                final Camera.Size optimalSize = ArViewUtils.findOptimalCameraSize(pictureSizes, targetHeight, targetWidth);
                params.setPictureSize(optimalSize.width, optimalSize.height);
                camera.setParameters(params);
            } catch (Throwable e) {
                final String message = e.getMessage() == null ? "Error setting picture params" : e.getMessage();
                Log.w("CameraView", message);
            }

            // Orientation is set before the preview starts.
            updateCameraOrientation();

            try {
                camera.startPreview();
            } catch (Throwable th) {
                final String message = th.getMessage() == null ? "" : th.getMessage();
                Log.w("CameraView", message);
                Toast.makeText(
                        getContext(), getContext().getString(com.iapps.satellite.finder.setdish.freesatellite.compass.R.string.error_starting_preview, message), Toast.LENGTH_LONG).show();
                // Recording the error makes the overlay show the red camera message from the next
                // frame on.
                cameraError = th;
            }
        }
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        try {
            // The error is cleared first so a reopen after an earlier failure starts clean; if
            // open throws, camera stays null and surfaceChanged skips all camera setup.
            cameraError = null;
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
        } catch (Throwable th) {
            cameraError = th;
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        // All throwables are swallowed here, including the one from a camera that never opened, so
        // the sound pool below is still released.
        try {
            camera.stopPreview();
            camera.release();
        } catch (Throwable th) {
        }
        if (shutterSound != null) {
            shutterSound.release();
            // Nulling the pool makes playShutterSound build a fresh one after the surface returns.
            shutterSound = null;
        }
    }
}
