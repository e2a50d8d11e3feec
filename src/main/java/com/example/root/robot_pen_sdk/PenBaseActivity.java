/*
 * Binds the pen service for the life of the activity and relays its callbacks to the main thread.
 * onServiceConnected registers penCallback. State changes go to the overridable onStateChanged,
 * and points go to the PenManager listener only while PenManager reports it is listening.
 * onDestroy unregisters the callback before unbinding.
 */
package com.example.root.robot_pen_sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.support.v4.app.FragmentActivity;

import cn.renrador.model.DevicePoint;
import cn.renrador.pen.IRemoteRobotService;
import cn.renrador.pen.RobotPenService;

/**
 * Base of the screens that use the smart pen. Binds the pen service while the activity lives,
 * hands its state changes to onStateChanged and its points to the PenManager listener, on the
 * main thread.
 */
public class PenBaseActivity extends FragmentActivity implements ServiceConnection {
    /**
     * Service callbacks can arrive on binder threads, so each callback is posted here and
     * subclasses and the point listener run on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private IRemoteRobotService robotService;
    /**
     * Records whether bindService succeeded, so onDestroy unbinds only a bound service; unbinding
     * a service that was never bound throws.
     */
    private boolean bound;

    private final IRemoteRobotService.Callback penCallback = new IRemoteRobotService.Callback() {
        @Override
        public void onStateChanged(final int state, final String address) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    PenBaseActivity.this.onStateChanged(state, address);
                }
            });
        }

        @Override
        public void onPointChanged(final DevicePoint point) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked when the posted task runs, not when the point arrived, so points
                    // still queued after listening stops are dropped.
                    if (PenManager.isListening()) {
                        PenManager.getPointListener().onPointChange(point);
                    }
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bound = bindService(new Intent(this, RobotPenService.class), this, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        if (robotService != null) {
            try {
                // Unregistered before unbinding so the service stops calling into a finished
                // activity.
                robotService.unRegistCallback(penCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            robotService = null;
        }
        if (bound) {
            unbindService(this);
            bound = false;
        }
        super.onDestroy();
    }

    /** The pen service, or null while it is not bound. */
    public IRemoteRobotService getRobotService() {
        return robotService;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The callback is registered as soon as the interface is available, so state changes after
        // binding reach this activity.
        robotService = IRemoteRobotService.Stub.asInterface(service);
        if (robotService != null) {
            try {
                robotService.registCallback(penCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Called when the service process is gone. The reference is dropped without unregistering,
        // and getRobotService returns null until the system reconnects and onServiceConnected
        // registers again.
        robotService = null;
    }

    /**
     * The pen's connection changed: 0 disconnected, 2 connected, 3 failed (IRemoteRobotService
     * states).
     */
    public void onStateChanged(int state, String address) {
    }
}
