/*
 * Turns page changes, pen strokes, laser points and player commands into small JSON messages, each
 * tagged with a "type" key, and records them for the connected receiver. Every public event method
 * builds a body and goes through send, which drops the message when getShareSession finds no
 * connected session. connect and disconnect set the session and its connected flag, and release
 * also empties the message log. Page paths under the local course folder are rewritten against the
 * remote root before they are sent.
 */
package com.calnolix.apps.iemaker.base.ooshare;

import android.app.Activity;
import android.graphics.PointF;
import android.os.Handler;

import com.calnolix.apps.iemaker.base.PageInfo;
import com.calnolix.apps.iemaker.base.widget.SmartHub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the course on another screen (a receiver on the local network). While a receiver is
 * connected (a ShareSession), page changes, strokes and player commands are sent to it as JSON
 * messages; with none connected they are dropped. No receiver is found on its own: the app's
 * share box (SmartHub) connects one.
 */
public class ShareManager {
    private final Activity activity;
    private final Handler handler;
    private ShareSession session;
    private SmartHub smartHub;
    /**
     * Prefix that replaces localPath in page paths; both must be set for the rewrite in page to
     * happen.
     */
    private String remoteRoot;
    private String localPath;
    /** Messages handed to the session, oldest first. */
    private final List<String> sent = new ArrayList<String>();

    private ShareManager(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public static ShareManager create(Activity activity, Handler handler) {
        return new ShareManager(activity, handler);
    }

    /** The connected receiver, or null. */
    public ShareSession getShareSession() {
        // A session that is present but flagged as disconnected is treated as absent, so sending
        // stops without clearing the field.
        return session != null && session.isConnected() ? session : null;
    }

    public void connect(ShareSession session) {
        this.session = session;
        // Marking the session connected is what lets send start recording messages.
        session.setConnected(true);
    }

    public void disconnect() {
        if (session != null) {
            // The old session is flagged disconnected before being dropped, so any other holder of
            // it also sees it as closed.
            session.setConnected(false);
        }
        session = null;
    }

    public void stopSharing() {
        // The "stop" message is only recorded while connected, so call this before disconnect or
        // release.
        send("stop", null);
    }

    public void release() {
        // Disconnects first, then empties the log, so nothing sent afterwards is kept.
        disconnect();
        sent.clear();
    }

    public void bindSmartHub(SmartHub hub) {
        smartHub = hub;
    }

    public void setRemoteRoot(String root) {
        remoteRoot = root;
    }

    public void setLocalPath(String path) {
        localPath = path;
    }

    public List<String> getSentMessages() {
        return sent;
    }

    private void send(String type, JSONObject body) {
        // Every message type is dropped silently when nothing is connected.
        if (getShareSession() == null) {
            return;
        }
        try {
            // The given body object itself gets the "type" key; callers pass fresh objects, so
            // nothing outside is affected.
            JSONObject message = body != null ? body : new JSONObject();
            // The type is added last and overwrites any "type" key in the body.
            message.put("type", type);
            sent.add(message.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private JSONObject page(PageInfo info) {
        JSONObject o = new JSONObject();
        try {
            if (info != null) {
                String name = info.name;
                // Rewrites only when the name starts with localPath: with localPath "/sd/c" and
                // remoteRoot "/r", "/sd/c/p1.png" becomes "/r/p1.png", while other paths are sent
                // unchanged.
                if (name != null && localPath != null && remoteRoot != null && name.startsWith(localPath)) {
                    name = remoteRoot + name.substring(localPath.length());
                }
                // pageType is the enum constant's name; a null info leaves the body empty, so the
                // message carries only its type.
                o.put("path", name).put("width", info.width).put("height", info.height)
                        .put("pageType", info.type != null ? info.type.name() : null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return o;
    }

    public void updatePage(PageInfo info) {
        send("page", page(info));
    }

    public void syncPage(PageInfo info) {
        updatePage(info);
    }

    public void syncPageInfo(PageInfo info) {
        updatePage(info);
    }

    public void addPenStart(float width, int color, int index, float ratio) {
        try {
            // org.json rejects NaN or infinite numbers with JSONException, in which case the trace
            // is printed and no message is recorded.
            send("penStart", new JSONObject().put("width", width).put("color", color).put("index", index).put("ratio", ratio));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void addFreePen(ArrayList<PointF> points) {
        try {
            JSONArray array = new JSONArray();
            for (PointF p : points) {
                // Points are flattened into one array of x,y pairs: (1,2) and (3,4) become
                // [1,2,3,4].
                array.put(p.x).put(p.y);
            }
            send("pen", new JSONObject().put("points", array));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void addPenEnd() {
        send("penEnd", null);
    }

    public void addPenShow(int index, boolean show) {
        try {
            send("penShow", new JSONObject().put("index", index).put("show", show));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void addPenClear(int mode) {
        try {
            send("penClear", new JSONObject().put("mode", mode));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void addLaser(float x, float y, boolean end) {
        try {
            send("laser", new JSONObject().put("x", x).put("y", y).put("end", end));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void rewind() {
        send("rewind", null);
    }

    public void forward() {
        send("forward", null);
    }

    public void volumeDown() {
        send("volumeDown", null);
    }

    public void volumeUp() {
        send("volumeUp", null);
    }

    public void playPause() {
        send("playPause", null);
    }

    public void stop(String reason) {
        // The reason is not part of the message; only the "stopPlay" type is sent.
        send("stopPlay", null);
    }
}
