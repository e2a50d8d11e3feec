/*
 * Wires an OrientationListener to the accelerometer and shares the given handler and activity with
 * it; start registers the listener at UI rate and stop unregisters it. sendMessage posts a code to
 * the same handler with tempFlag in a "tempData" bundle entry, then clears the flag. So each
 * setTempFlag(true) marks just the next message.
 */
package player.ui.orientation;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

@TargetApi(Build.VERSION_CODES.CUPCAKE)
public class OrientationManager {
    private Activity activity;
    private OrientationListener listener;

    private Sensor sensor;
    private SensorManager sensorManager;
    private Handler handler;
    private boolean tempFlag=false;


    public OrientationManager(Activity _activity, Handler handler){
        this.activity=_activity;
        this.handler=handler;
        init();
    }
    public OrientationListener getListener() {
        return listener;
    }

    /**
     * 初始化
     */
    public void init() {

        sensorManager = (SensorManager) activity.getApplicationContext()
                .getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Each init call replaces the listener, so call stop first if it was registered, since
        // stop unregisters only the current listener.
        listener = new OrientationListener(handler,activity);

    }

    /**
     * 停止重力感应
     */
    public void stop() {
        sensorManager.unregisterListener(listener);
    }

    /**
     * 开始重力感应
     */
    public void start() {
        sensorManager.registerListener(listener, sensor,
                SensorManager.SENSOR_DELAY_UI);

    }

    public void sendMessage(int param){
        Message message = Message.obtain();
        message.what =param ;
        Bundle bundle=new Bundle();
        bundle.putBoolean("tempData",tempFlag);
        message.setData(bundle);
        handler.sendMessage(message);
        tempFlag=false;
    }
    public void setTempFlag(boolean tempFlag) {
        this.tempFlag = tempFlag;
    }
}
