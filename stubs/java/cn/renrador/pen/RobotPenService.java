// Stand-in for the smart-pen SDK's background service (cn.renrador.pen.RobotPenService, not served
// by Maven). No pen hardware is reached: connecting to any address succeeds at once with a fixed
// A4 pen, and points reach the listeners only through reportPoint (what the pen would send).
package cn.renrador.pen;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.renrador.model.DevicePoint;
import cn.renrador.model.symbol.DeviceType;
import cn.renrador.pen.model.RobotDevice;

import java.util.ArrayList;
import java.util.List;

public class RobotPenService extends Service {
    private static final Binder BINDER = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        return BINDER;
    }

    /** The binder every client gets. */
    public static IRemoteRobotService.Stub getBinder() {
        return BINDER;
    }

    private static class Binder extends IRemoteRobotService.Stub {
        private final List<Callback> callbacks = new ArrayList<>();
        private RobotDevice device;

        @Override
        public RobotDevice getConnectedDevice() {
            return device;
        }

        @Override
        public boolean connectDevice(String address) {
            if (address == null || address.isEmpty()) {
                return false;
            }
            device = new RobotDevice("Robot Pen", address, DeviceType.T9A.getValue(), 5);
            notifyState(STATE_CONNECTED, address);
            return true;
        }

        @Override
        public void disconnectDevice() {
            String address = device != null ? device.getAddress() : null;
            device = null;
            notifyState(STATE_DISCONNECTED, address);
        }

        @Override
        public void cleanDeviceDataWithType(int type) {
            // the stand-in keeps no offline data
        }

        @Override
        public void registCallback(Callback callback) {
            if (!callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }

        @Override
        public void unRegistCallback(Callback callback) {
            callbacks.remove(callback);
        }

        private void notifyState(int state, String address) {
            for (Callback c : new ArrayList<>(callbacks)) {
                c.onStateChanged(state, address);
            }
        }
    }

    /** Delivers a point as the connected pen would; ignored while no pen is connected. */
    public static void reportPoint(DevicePoint point) {
        if (BINDER.device == null) {
            return;
        }
        for (IRemoteRobotService.Callback c : new ArrayList<>(BINDER.callbacks)) {
            c.onPointChanged(point);
        }
    }
}
