/*
 * Turns accelerometer readings into screen-orientation requests, sent as small integer codes to a
 * Handler or, when locked, reported through OrientationCallback. When the activity already asks
 * for sensor orientation, the display rotation is forwarded as a code and the readings are
 * ignored. Otherwise the tilt becomes an angle from 0 to 359 degrees and is sorted into four
 * bands, with gaps between them that trigger nothing. A pending orientation set from outside
 * suppresses events while the device stays in that band. The first reading in another band clears
 * it.
 */
package player.ui.orientation;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

/**
 * The type Orientation listener.
 */
@TargetApi(Build.VERSION_CODES.FROYO)
public class OrientationListener implements SensorEventListener {
    /**
     * Receives the angle and the target ActivityInfo mode, instead of the handler, when locked is
     * true; while it is null those events are skipped.
     */
    private OrientationCallback callback;
    private Handler handler;
    private Activity activity;
    /**
     * The Locked.
     */
    private boolean locked;
    /**
     * Time of the last processed event in milliseconds; it starts at 0, so the first event passes
     * the throttle.
     */
    private long lastUpdate;
    /**
     * While this is true, only the two landscape bands act and both portrait bands are skipped.
     */
    private boolean disabled;

    /**
     * An ActivityInfo SCREEN_ORIENTATION_* value, or -1 for none; every band compares it against
     * those constants.
     */
    private int pendingOrientation = -1;

    /**
     * Instantiates a new Orientation listener.
     *
     * @param _handler  the handler
     * @param _activity the activity
     */
    public OrientationListener(Handler _handler, Activity _activity) {
        this.handler = _handler;
        this.activity = _activity;
    }

    /**
     * 是否锁屏
     *
     * @return boolean boolean
     */
    public boolean isLocked() {
        return locked;
    }

    /**
     * Sets pending orientation.
     *
     * @param orientation the orientation
     */
    public void setPendingOrientation(int orientation) {
        pendingOrientation = orientation;
    }




    /**
     * Accuracy changes are ignored; only the values of each reading are used.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    // Handler message codes: 1 reverse landscape, 2 reverse portrait, 3 landscape, 4 portrait
    @Override
    public void onSensorChanged(SensorEvent event) {

        // Drops readings that arrive less than 100 ms after the last processed one.
        if ((System.currentTimeMillis() - lastUpdate) < 100)
            return;
        if (activity == null)
            return;
        // Updated only after the activity check, so readings that arrive with no activity do not
        // reset the throttle window.
        lastUpdate = System.currentTimeMillis();
        int requestedOrientation = activity.getRequestedOrientation();
        // With sensor-driven orientation the system rotates by itself, so the display's current
        // rotation is forwarded as a code and the accelerometer values are not read.
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
            int mOrientation = activity.getWindowManager().getDefaultDisplay().getRotation();
            // getRotation returns 0 to 3 for 0, 90, 180 and 270 degrees, which map to codes 4, 3,
            // 2 and 1 respectively.
            switch (mOrientation) {
                case 0:
                    if (handler == null)
                        return;
                    handler.obtainMessage(4).sendToTarget();
                    break;
                case 1:
                    if (handler == null)
                        return;
                    handler.obtainMessage(3).sendToTarget();
                    break;
                case 2:
                    if (handler == null)
                        return;
                    handler.obtainMessage(2).sendToTarget();
                    break;
                case 3:
                    if (handler == null)
                        return;
                    handler.obtainMessage(1).sendToTarget();
                    break;

                default:
                    break;
            }
            return;
        }
        // Axes are negated; for example, a reading of (9.8, 0, 0) gives X=-9.8, Y=0, Z=0.
        float X = -event.values[0];
        float Y = -event.values[1];
        float Z = -event.values[2];

        int orientation = -1;
        float magnitude = X * X + Y * Y;
        // Requires the squared horizontal component to be at least a quarter of Z squared, meaning
        // its size is at least half of Z's. A flat device such as (0, 0, 9.8) fails this, so
        // orientation stays -1 and no band matches.
        if (magnitude * 4 >= Z * Z) {
            float OneEightyOverPi = 57.29577957855f;
            float angle = (float) Math.atan2(-Y, X) * OneEightyOverPi;
            // Continuing the example, atan2(0, -9.8) is 180 degrees, so orientation is 90-180=-90,
            // which is normalized below to 270, the landscape band. A reading of (0, 9.8, 0) gives
            // an angle of 90 and an orientation of 0, the portrait band.
            orientation = 90 - Math.round(angle);
            // normalize to 0 - 359 range
            while (orientation >= 360) {
                orientation -= 360;
            }
            while (orientation < 0) {
                orientation += 360;
            }
        }

        // 60 to 120 degrees inclusive means reverse landscape, code 1. Each band repeats the same
        // steps: skip if that orientation is already requested, report to the callback when
        // locked, and otherwise send the code.
        if (orientation >= 60 && orientation <= 120) {
            if (pendingOrientation == -1) {
                if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                    return;
                }
                // requestedOrientation is never SENSOR here, because that case returned above, so
                // this test acts on the lock alone.
                if (isLocked() && requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
                    if (callback != null) {
                        callback.onOrientationChanged(orientation, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    }
                    return;
                }
                if (handler == null)
                    return;
                handler.obtainMessage(1).sendToTarget();
            } else {
                // While the device stays in the pending band, the event is ignored and the pending
                // value is kept.
                if (pendingOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                    return;
                }
                // Cleared before the checks below, so one reading in another band ends the pending
                // state even if it then returns early.
                pendingOrientation = -1;
                if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                    return;
                }
                if (isLocked() && requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
                    if (callback != null) {
                        callback.onOrientationChanged(orientation, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    }
                    return;
                }
                if (handler == null)
                    return;
                handler.obtainMessage(1).sendToTarget();
            }
        } else if (orientation > 150 && orientation < 210 && !disabled) {
            // Reached for 151 to 209 degrees when disabled is false: reverse portrait, code 2,
            // handled by the same steps as above.
            if (pendingOrientation == -1) {
                if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                    return;
                }
                if (isLocked() && requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
                    if (callback != null) {
                        callback.onOrientationChanged(orientation, ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                    }
                    return;
                }

                if (handler == null)
                    return;
                handler.obtainMessage(2).sendToTarget();
            } else {
                if (pendingOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                    return;
                }
                pendingOrientation = -1;
                if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                    return;
                }
                if (isLocked() && requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
                    if (callback != null) {
                        callback.onOrientationChanged(orientation, ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                    }
                    return;
                }

                if (handler == null) {
                    return;
                }
                handler.obtainMessage(2).sendToTarget();
            }

        } else if (orientation > 240 && orientation < 300) {
            // 241 to 299 degrees: landscape, code 3.
            if (pendingOrientation == -1) {
                if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    return;
                }
                if (isLocked() && requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
                    if (callback != null) {
                        callback.onOrientationChanged(orientation, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                    return;
                }

                if (handler == null) {
                    return;
                }
                handler.obtainMessage(3).sendToTarget();
            } else {
                if (pendingOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    return;
                }
                pendingOrientation = -1;
                if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    return;
                }
                if (isLocked() && requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
                    if (callback != null) {
                        callback.onOrientationChanged(orientation, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                    return;
                }

                if (handler == null) {
                    return;
                }
                handler.obtainMessage(3).sendToTarget();
            }
        } else if (((orientation > 330 && orientation < 360) || (orientation >= 0 && orientation < 30)) && !disabled) {
            // 331 to 359 or 0 to 29 degrees when disabled is false: portrait, code 4. Readings in
            // the gaps between bands, and -1, reach no branch.
            if (pendingOrientation == -1) {
                if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    return;
                }
                if (isLocked() && requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
                    if (callback != null) {
                        callback.onOrientationChanged(orientation, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                    return;
                }
                if (handler == null) {
                    return;
                }

                handler.obtainMessage(4).sendToTarget();
            } else {
                if (pendingOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    return;
                }
                pendingOrientation = -1;
                if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    return;
                }
                if (isLocked() && requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
                    if (callback != null) {
                        callback.onOrientationChanged(orientation, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                    return;
                }
                if (handler == null) {
                    return;
                }
                handler.obtainMessage(4).sendToTarget();
            }
        }
    }


    /**
     * The interface Orientation callback.
     */
    public interface OrientationCallback {
        /**
         * On orientation changed.
         *
         * @param orientation the orientation
         * @param mode        the mode
         */
        void onOrientationChanged(int orientation, int mode);
    }

}
