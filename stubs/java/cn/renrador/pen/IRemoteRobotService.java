// Stand-in for the smart-pen SDK's service interface (cn.renrador.pen.IRemoteRobotService, AIDL,
// not served by Maven): what the app asks the pen service, and how the service calls back.
package cn.renrador.pen;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import cn.renrador.model.DevicePoint;
import cn.renrador.pen.model.RobotDevice;

public interface IRemoteRobotService extends IInterface {
    /** Connection states passed to Callback.onStateChanged. */
    int STATE_DISCONNECTED = 0;
    int STATE_CONNECTED = 2;
    int STATE_ERROR = 3;

    RobotDevice getConnectedDevice() throws RemoteException;

    boolean connectDevice(String address) throws RemoteException;

    void disconnectDevice() throws RemoteException;

    void cleanDeviceDataWithType(int type) throws RemoteException;

    void registCallback(Callback callback) throws RemoteException;

    void unRegistCallback(Callback callback) throws RemoteException;

    /** Events of the pen service. */
    interface Callback {
        void onStateChanged(int state, String address);

        void onPointChanged(DevicePoint point);
    }

    /** Base of the service's binder. */
    abstract class Stub extends Binder implements IRemoteRobotService {
        @Override
        public IBinder asBinder() {
            return this;
        }

        /** The service behind a binder of this process; null for any other binder. */
        public static IRemoteRobotService asInterface(IBinder binder) {
            return binder instanceof IRemoteRobotService ? (IRemoteRobotService) binder : null;
        }
    }
}
