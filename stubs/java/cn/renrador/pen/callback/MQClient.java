// Stand-in for the smart-pen SDK's MQTT client (cn.renrador.pen.callback.MQClient, not served by
// Maven). No broker is reached: init reports a live link to the listener, dispose a closed one.
package cn.renrador.pen.callback;

public class MQClient {
    private TrailEventListener listener;
    private boolean connected;

    public MQClient(String deviceName, String deviceSecret, String productKey) {
    }

    public void setOnTrailEventListener(TrailEventListener listener) {
        this.listener = listener;
    }

    public void init() {
        connected = true;
        if (listener != null) {
            listener.onTrailConnectState(true);
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public void dispose() {
        connected = false;
        if (listener != null) {
            listener.onTrailDisconnected();
        }
    }
}
