// Stand-in for the smart-pen SDK's cloud-trail listener (cn.renrador.pen.callback, not served by
// Maven): events of the MQTT link to the pen cloud.
package cn.renrador.pen.callback;

public interface TrailEventListener {
    void onSendMessage(String target);

    void onTrailConnectState(boolean status);

    void onTrailConnectionLost();

    void onTrailDisconnected();
}
