/*
 * Collects pen points and uploads them, together with notebook and page requests, to a cloud
 * service, passing results back through OnResultCallback. addData buffers each point three ways:
 * as CSV text in listCache and myCache, and as PointEntity objects in entityList. getTrails and
 * addTrailsListClass later turn these buffers into byte payloads or base64 JSON, hand them to
 * HttpServer or OkGoHttpServer, and clear them. Requests through HttpServer go out only when cloud
 * recognition is switched on or the MQClient built by connectedDeviceMQTT is connected. The
 * MQClient reports its state back through the TrailEventListener methods. Call setOnResultCallback
 * and setContext (or setCacheSize) first, because every response handler uses onResultCallback and
 * every error toast uses context.
 */
package cn.renrador.pen.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.renrador.pen.callback.MQClient;
import cn.renrador.pen.callback.TrailEventListener;
import cn.renrador.pen.http.HttpServer;
import cn.renrador.pen.http.HttpService;
import cn.renrador.pen.http.OkGoHttpServer;
import cn.renrador.pen.http.OkGoUtils;
import cn.renrador.pen.http.Utils;
import cn.renrador.pen.utils.State;

import f.d.a.c.c;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Type cn.renrador.pen.service.RbtCloudRecog
 * 描述: 操作云端
 */

public class RbtCloudRecog implements FIFOCache.RemindListener, TrailEventListener {

    /**
     * Receives every server result and MQ message; it must be set before any request completes,
     * because the handlers call it without a null check.
     */
    private OnResultCallback onResultCallback;
    /**
     * listCache holds "x,y,pressure,state" strings that getTrails encodes; myCache holds six-field
     * strings for getMyTrails. Both start with capacity 1000, and only listCache is replaced by
     * setCacheSize.
     */
    private FIFOCache listCache, myCache;
    /**
     * userId, secretKey and sourceID come from setUserInfo and are sent with most requests;
     * deviceName is sent instead of userId by createNoteClass and recogNotesItemClass.
     */
    private String userId = null, secretKey = null, deviceName;
    private int sourceID = 0, deviceType = 0, horizontal = 0;
    /**
     * isFinish is true while the last addData call recorded a point, so only the first
     * non-recording state after a run of points writes a stroke separator. isConnectCloud is
     * driven by the MQClient listener callbacks and by onConnectCloud.
     */
    private boolean isFinish = false, openCloudRecog = false, isConnectCloud = false, isNetwork = true;
    private Context context;
    /**
     * Points and (0,0) separator entries, consumed and cleared as a whole by addTrailsListClass.
     */
    private List<PointEntity> entityList;
    private MQClient mQClient;
    /**
     * Device credentials parsed from the registration reply in connectedDeviceMQTT and used only
     * to build the MQClient.
     */
    private String deviceNameN, deviceSecret, productKey;

    /**
     * Both caches get a fixed capacity of 1000; setCacheSize can later replace listCache with
     * another size.
     */
    public RbtCloudRecog() {
        listCache = new FIFOCache(1000);
        myCache = new FIFOCache(1000);
        entityList = new ArrayList<>();
    }

    /**
     * Packs every myCache entry into 24 bytes: the six comma-separated ints, each turned into 4
     * bytes by Utils.tolh in field order. Two entries give 48 bytes. Returns null, not an empty
     * array, when the cache is empty or no entry produced bytes.
     */
    private byte[] getMyTrails() {
        byte[] bt = null;
        List<Byte> list = new ArrayList<>();
        if (myCache.size() > 0) {
            int len = myCache.size();
            for (int i = 0; i < len; i++) {
                String[] fields = myCache.getList().get(i).split(",");
                if (fields.toString().length() > 5) {
                    byte[] byte0 = Utils.tolh(Integer.valueOf(fields[0]));
                    byte[] byte1 = Utils.tolh(Integer.valueOf(fields[1]));
                    byte[] byte2 = Utils.tolh(Integer.valueOf(fields[2]));
                    byte[] byte3 = Utils.tolh(Integer.valueOf(fields[3]));
                    byte[] byte4 = Utils.tolh(Integer.valueOf(fields[4]));
                    byte[] byte5 = Utils.tolh(Integer.valueOf(fields[5]));
                    byte[] bte = {
                            byte0[0], byte0[1], byte0[2], byte0[3],
                            byte1[0], byte1[1], byte1[2], byte1[3],
                            byte2[0], byte2[1], byte2[2], byte2[3],
                            byte3[0], byte3[1], byte3[2], byte3[3],
                            byte4[0], byte4[1], byte4[2], byte4[3],
                            byte5[0], byte5[1], byte5[2], byte5[3]
                    };
                    // The 24 bytes are appended one by one to a growing list, because the total
                    // length is known only after every entry has been checked.
                    list.add(bte[0]);
                    list.add(bte[1]);
                    list.add(bte[2]);
                    list.add(bte[3]);
                    list.add(bte[4]);
                    list.add(bte[5]);
                    list.add(bte[6]);
                    list.add(bte[7]);
                    list.add(bte[8]);
                    list.add(bte[9]);
                    list.add(bte[10]);
                    list.add(bte[11]);
                    list.add(bte[12]);
                    list.add(bte[13]);
                    list.add(bte[14]);
                    list.add(bte[15]);
                    list.add(bte[16]);
                    list.add(bte[17]);
                    list.add(bte[18]);
                    list.add(bte[19]);
                    list.add(bte[20]);
                    list.add(bte[21]);
                    list.add(bte[22]);
                    list.add(bte[23]);
                }
            }
            // Copying from List<Byte> to byte[] unboxes each element; the null result on an empty
            // list lets callers test for "nothing to send".
            if (list.size() > 0) {
                bt = new byte[list.size()];
                for (int j = 0; j < list.size(); j++) {
                    bt[j] = list.get(j);
                }
            }
        }
        return bt;
    }

    /**
     * Encodes listCache as 8-byte records: a leading 2, then the state byte, then the first two
     * bytes from Utils.intToByteArray for x, y and pressure. For example, three points and one
     * separator give 32 bytes. Entries that are empty, do not have exactly four fields, or fail to
     * parse are skipped without adding bytes.
     */
    private byte[] getTrails() {
        byte[] bt = null;
        if (listCache.getList() != null) {
            if (listCache.getList().size() > 0) {
                ArrayList<Byte> list = new ArrayList<>();
                for (int i = 0; i < listCache.getList().size(); i++) {
                    if (!TextUtils.isEmpty(listCache.getList().get(i))) {
                        String[] fields = listCache.getList().get(i).split(",");
                        // Only the four-field form written by addData ("x,y,pressure,state") is
                        // accepted; any other field count is ignored.
                        if (fields.length == 4) {
                            // A state of "0" marks a stroke separator and becomes the fixed record
                            // 2 followed by seven zero bytes, whatever x, y and pressure hold.
                            if ("0".equals(fields[3])) {
                                list.add((byte) 2);
                                list.add((byte) 0);
                                list.add((byte) 0);
                                list.add((byte) 0);
                                list.add((byte) 0);
                                list.add((byte) 0);
                                list.add((byte) 0);
                                list.add((byte) 0);
                            } else {
                                if (!TextUtils.isEmpty(fields[0]) && !TextUtils.isEmpty(fields[1]) && !TextUtils.isEmpty(fields[2]) && !TextUtils.isEmpty(fields[3])) {
                                    // The parse is wrapped so that one bad number drops only its
                                    // own entry rather than the whole payload.
                                    try {
                                        int stateData = Integer.valueOf(fields[3]);
                                        int xData = Integer.valueOf(fields[0]);
                                        int yData = Integer.valueOf(fields[1]);
                                        int pressureData = Integer.valueOf(fields[2]);
                                        byte[] tolh0 = Utils.intToByteArray(xData);
                                        byte x0 = tolh0[0];
                                        byte x1 = tolh0[1];
                                        byte[] tolh1 = Utils.intToByteArray(yData);
                                        byte y0 = tolh1[0];
                                        byte y1 = tolh1[1];
                                        byte[] tolh2 = Utils.intToByteArray(pressureData);
                                        byte pen0 = tolh2[0];
                                        byte pen1 = tolh2[1];
                                        list.add((byte) 2);
                                        // Only the low byte of the state is kept, so 0x11 is
                                        // written as 0x11 and higher bits are lost.
                                        list.add((byte) (stateData & 0xFF));
                                        list.add(x0);
                                        list.add(x1);
                                        list.add(y0);
                                        list.add(y1);
                                        list.add(pen0);
                                        list.add(pen1);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }

                        }
                    }
                }
                // Returns null when no record was produced; appendNoteClass and
                // appendNoteTrailsRequest use that to skip the upload.
                if (list.size() > 0) {
                    bt = new byte[list.size()];
                    for (int j = 0; j < list.size(); j++) {
                        bt[j] = list.get(j);
                    }
                }
            }
        }
        return bt;
    }

    /**
     * Only state 0x11 records a point. The first call with any other state after recorded points
     * writes one separator to listCache and entityList (not to myCache) and clears isFinish, so
     * further non-0x11 calls add nothing until a new point arrives.
     */
    public void addData(int x, int y, int state, int pressure) {
        if (state == 0x11) {
            // Field order is x,y,pressure,state, which getTrails reads back as fields[0] to fields[3].
            String data = x + "," + y + "," + pressure + "," + state;
            // myCache keeps x and y followed by four zeros, which gives the six fields getMyTrails
            // expects.
            String myData = x + "," + y + "," + 0 + "," + 0 + "," + 0 + "," + 0;
            PointEntity pointEntity = new PointEntity();
            pointEntity.setX(x);
            pointEntity.setY(y);
            // Every entity gets width 1 and speed 0; addTrailsListClass ignores both and writes
            // constant 1f values instead.
            pointEntity.setWidth(1f);
            pointEntity.setSpeed(0f);
            listCache.add(data);
            myCache.add(myData);
            entityList.add(pointEntity);
            isFinish = true;
        } else if (state != 0x11 && isFinish) {
            isFinish = false;
            // 笔抬起：写入笔画分隔点
            String data = "0" + "," + "0" + "," + "0" + "," + "0";
            listCache.add(data);
            // The (0,0) entity is what addTrailsListClass reads as the end of a stroke.
            PointEntity pointEntity = new PointEntity();
            pointEntity.setX(0);
            pointEntity.setY(0);
            entityList.add(pointEntity);
        }
    }

    /**
     * 增加轨迹族
     *
     * @param did
     * @param block
     * @param deviceType
     */
    public void addTrailsListClass(String did, String block, int deviceType) {
        // Splits entityList into strokes at each (0,0) entry. Each point becomes a 20-byte record,
        // and each stroke becomes a JSON object with its own base64 data. The JSON array text is
        // then base64-encoded again and posted. Only strokes closed by a separator produce an
        // object; points after the last separator are dropped when the list is cleared.
        String data = "";

        try {
            JSONArray jsonTest = new JSONArray();

            // With an empty or null entity list, data stays "", which leads to the "empty data"
            // toast below instead of a request.
            if (entityList != null && entityList.size() > 0) {
                int len = entityList.size();
                List<Byte> list = new ArrayList<>();
                for (int i = 0; i < len; i++) {
                    ServerDevicePoint serverDevicePoint = new ServerDevicePoint();
                    PointEntity pointEntity = entityList.get(i);
                    float x = pointEntity.getX();
                    float y = pointEntity.getY();
                    // A (0,0) entry closes the current stroke; if no points have been gathered
                    // since the last separator, it only resets the list.
                    if (x == 0 && y==0){
                        if (list.size() > 0) {
                            // 客户端提供的时间，秒,浮点
                            String syncTime = "";
                            // BigDecimal.valueOf(millis, 3) moves the decimal point three places,
                            // so 12345 ms becomes "12.345" seconds.
                            syncTime = BigDecimal.valueOf(System.currentTimeMillis(), 3).toPlainString();
                            // 轨迹结束，秒,浮点
                            String endTime = "";
                            // end_at is the same clock reading plus 100 ms; both times are taken
                            // when the stroke is flushed, not when it was written.
                            endTime = BigDecimal.valueOf(System.currentTimeMillis() + 100, 3).toPlainString();

                            byte[] trails = new byte[list.size()];
                            for (int j = 0; j < list.size(); j++) {
                                trails[j] = list.get(j);
                            }
                            // The stroke bytes are base64-encoded on their own before being placed
                            // in the "data" field of the stroke object.
                            String trailsStr = OkGoUtils.getBase64Byte(trails);
                            JSONObject jobj0 = new JSONObject();
                            jobj0.put("block", block);
                            jobj0.put("type", 0);
                            jobj0.put("color", 0);
                            jobj0.put("ext", "");
                            jobj0.put("data", trailsStr);
                            jobj0.put("start_at", syncTime);
                            jobj0.put("end_at", endTime);
                            jsonTest.put(jobj0);

                        }
                        // A new list is started after every separator, so two separators in a row
                        // never produce an object with empty data.
                        list = new ArrayList<>();
                    }else {
                        // Each point is fed through ServerDevicePoint with fixed state 0x11 and
                        // pressure 0x3ff and the given deviceType, and the values from
                        // getWindowX/getWindowY are written in place of the raw coordinates.
                        serverDevicePoint.setDeviceType(deviceType);
                        serverDevicePoint.setIsHorizontal(false);
                        serverDevicePoint.setStateValue((byte) (0x11));
                        serverDevicePoint.setPressureValue((short) (0x3ff));
                        // 值重新赋值
                        serverDevicePoint.setOriginalX(x);
                        serverDevicePoint.setOriginalY(y);
                        float dx = serverDevicePoint.getWindowX();
                        float dy = serverDevicePoint.getWindowY();
                        byte[] arrX = OkGoUtils.floatToByte(dx);
                        byte[] arrY = OkGoUtils.floatToByte(dy);
                        byte[] arrfw = OkGoUtils.floatToByte(1f);
                        byte[] arrfs = OkGoUtils.floatToByte(1f);
                        byte[] arrfr = OkGoUtils.tolh(0);
                        // Record layout: window x, window y, 1f, 1f as float bytes, then
                        // OkGoUtils.tolh(0), giving 4 bytes each for 20 bytes per point.
                        byte[] bte = {arrX[0], arrX[1], arrX[2], arrX[3],
                                arrY[0], arrY[1], arrY[2], arrY[3],
                                arrfw[0], arrfw[1], arrfw[2], arrfw[3],
                                arrfs[0], arrfs[1], arrfs[2], arrfs[3],
                                arrfr[0], arrfr[1], arrfr[2], arrfr[3]};
                        list.add(bte[0]);
                        list.add(bte[1]);
                        list.add(bte[2]);
                        list.add(bte[3]);
                        list.add(bte[4]);
                        list.add(bte[5]);
                        list.add(bte[6]);
                        list.add(bte[7]);
                        list.add(bte[8]);
                        list.add(bte[9]);
                        list.add(bte[10]);
                        list.add(bte[11]);
                        list.add(bte[12]);
                        list.add(bte[13]);
                        list.add(bte[14]);
                        list.add(bte[15]);
                        list.add(bte[16]);
                        list.add(bte[17]);
                        list.add(bte[18]);
                        list.add(bte[19]);
                    }
                }

                // A list that held only unclosed points still encodes "[]", which is not empty, so
                // a request is still sent.
                data = OkGoUtils.getBase64(jsonTest.toString());
            }
            // The clear happens only when the JSON building succeeds; a JSONException leaves
            // entityList for the next call.
            entityList.clear();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(data)) {
            // The response string is passed unchanged to onTrailsCreateItemsCallBack; on error
            // only a toast is shown, so the callback hears nothing.
            OkGoHttpServer.addTrailsEntityClass(did, block, userId, sourceID, data, deviceType, new c() {
                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    // 网络问题
                    Toast.makeText(context, "增加轨迹失败！", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(String s, Call call, Response response) {
                    onResultCallback.onTrailsCreateItemsCallBack(s);
                }
            });
        } else {
            Toast.makeText(context, "添加数据为空！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Encodes listCache with getTrails and sends it; the bt argument is not used. listCache is
     * cleared right after the request is handed over, before any response. When nothing encodes, a
     * toast is shown and the cache is kept.
     */
    public void appendNoteClass(String text, String code, byte[] bt, int id) {
        byte[] trails = getTrails();
        if (trails != null) {
            OkGoHttpServer.appendNoteClass(text, userId, sourceID, code, trails, id, new c() {
                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    // 网络问题
                    Toast.makeText(context, "追加失败！", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(String s, Call call, Response response) {
                    onResultCallback.onAppendNoteCallBack(s);
                }
            });
            listCache.clear();
        } else {
            Toast.makeText(context, "追加笔迹为空!!！", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Runs only when cloud recognition is on or the MQ client is connected. listCache is cleared
     * at the end in every case, including when the request was skipped or nothing encoded. Results
     * and failures both reach onResultCallback under State.APPEND.
     */
    public void appendNoteTrailsRequest(String text) {
        if (openCloudRecog || isConnectCloud()) {
            byte[] trails = getTrails();
            if (trails != null)
                HttpServer.appendNoteTrailsRequest(text, trails, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        onResultCallback.onResultCallback(State.APPEND, "Network request failure");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        Log.d("RequestBodyMyPro", "appendNoteTrailsRequest.response=" + response);
                        // Stays "Request exception" when the response is unsuccessful or reading
                        // its body throws, so the callback always receives a non-null string.
                        String result = "Request exception";
                        if (response != null && response.isSuccessful()) {
                            ResponseBody body = response.body();
                            if (body != null) {
                                try {
                                    result = body.string().trim();
                                } catch (Exception ee) {
                                    ee.printStackTrace();
                                }
                            }
                        } else if (response != null && response.body() != null) {
                            response.body().close();
                        }
                        onResultCallback.onResultCallback(State.APPEND, result);
                        // This second clear runs on the HTTP callback thread and also drops points
                        // added after the request was sent.
                        listCache.clear();
                    }
                }, sourceID, deviceType, userId, secretKey);
        }
        listCache.clear();
    }

    /**
     * Logs the current flag and hands a non-empty device name to connectedDeviceMQTT; an empty
     * name does nothing.
     */
    public void connectCloud(String deviceName) {
        Log.d("RequestBodyMyPro", "Response.isConnectCloud1=" + isConnectCloud);
        if (TextUtils.isEmpty(deviceName)) return;
        connectedDeviceMQTT(deviceName);
    }

    /**
     * Registers the device name with the server, reads back DeviceName, DeviceSecret and Product,
     * and builds an MQClient with this object as its listener. Nothing happens when the network
     * check fails. A failed request is ignored silently and leaves no client.
     */
    public void connectedDeviceMQTT(String deviceName) {
        Log.d("RequestBodyMyPro", "connectedDeviceMQTT.address=" + deviceName);
        if (TextUtils.isEmpty(deviceName)) return;
        isNetwork = Utils.isNetworkAvailable(context);
        Log.d("RequestBodyMyPro", "rbtCloudRecog0.isNetwork=" + isNetwork);
        if (isNetwork) {
            // The old client is disposed before the new request, so isConnectCloud() reports false
            // until the reply creates a replacement.
            if (mQClient != null) {
                mQClient.dispose();
                mQClient = null;
            }
            Log.d("RequestBodyMyPro", "rbtCloudRecog.isNetwork=" + isNetwork);
            // 步骤1：创建一个post请求
            Map<String, String> params = new HashMap<>();
            params.put("deviceName", deviceName);
            HttpService.doPost("https://school.cloudpen.example/api/Aliiot/moPenCreateDeviceResponse", params, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String reply = response.body().string().trim();
                    try {
                        JSONObject jsonObject = null;
                        // The reply is expected to be an object whose "data" field holds the
                        // credential object. A missing field or bad JSON throws into the catch
                        // below and leaves mQClient null.
                        jsonObject = new JSONObject(reply);
                        String data = jsonObject.optString("data");
                        JSONObject jsonObj = new JSONObject(data);
                        deviceNameN = jsonObj.optString("DeviceName");
                        deviceSecret = jsonObj.optString("DeviceSecret");
                        productKey = jsonObj.optString("Product");
                        Log.d("RequestBodyMyPro", "rbtCloudRecog.DeviceName=" + deviceNameN);
                        Log.d("RequestBodyMyPro", "rbtCloudRecog.DeviceSecret=" + (TextUtils.isEmpty(deviceSecret) ? "empty" : "***"));
                        Log.d("RequestBodyMyPro", "rbtCloudRecog.ProductKey=" + productKey);
                        // The null check keeps one client if two overlapping calls both reach this
                        // point.
                        if (mQClient == null) {
                            mQClient = new MQClient(deviceNameN, deviceSecret, productKey);
                            mQClient.setOnTrailEventListener(RbtCloudRecog.this);
                            mQClient.init();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public void createBlockClass(String type, String noteBookCode, String authorCode, String text, int number) {
        // On success the reply goes to onCreateAndTargetNoteCallBack; on error only a toast is
        // shown, which needs context to be set.
        OkGoHttpServer.createBlockClass(type, userId, sourceID, noteBookCode, authorCode, text, number, new c() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // 网络问题
                Toast.makeText(context, "创建分页失败！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                onResultCallback.onCreateAndTargetNoteCallBack(s);
            }
        });
    }

    public void createCloudBlockClass(String text, String bookCode, String bookName) {
        // The book code, name and user fields are passed through unchanged; the reply is passed to
        // onCreateBlocksNoteCallBack.
        OkGoHttpServer.createBlocksNoteInfoClass(text, bookCode, userId, sourceID, bookName, new c() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // 网络问题
                Toast.makeText(context, "无法创建笔记分页！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                onResultCallback.onCreateBlocksNoteCallBack(s);
            }
        });
    }

    /**
     * 创建笔记本
     */
    public void createCloudNoteClass(String bookType, String bookCode, int titleNumber, int pageNumber, String bookName) {
        // bookCode is accepted but not forwarded; only the type, counts and name go with the user
        // fields.
        OkGoHttpServer.createCloudNoteClass(bookType, userId, sourceID, titleNumber, pageNumber, bookName, new c() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // 网络问题
                Toast.makeText(context, "无法创建云笔记！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                onResultCallback.onCreateCloudNoteCallBack(s);
            }
        });
    }

    /**
     * 创建一个笔记列表
     */
    public void createNoteClass(String id, int deviceType, String lastNoteId, int direct, String task, byte[] trails, String language) {
        // Unlike most calls here, this one sends deviceName in the user position, so setDeviceName
        // must have been called first.
        OkGoHttpServer.createNoteClass(id, deviceName, sourceID, deviceType, lastNoteId, direct, task, trails, language, new c() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // 网络问题
                Toast.makeText(context, "创建失败！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                onResultCallback.onCreateNoteCallBack(s);
            }
        });
    }

    /**
     * Sends a create request with a null payload, using horizontal and deviceName from the
     * setters; unlike the overload below, it leaves listCache untouched.
     */
    public void createNoteRequest() {
        if (openCloudRecog || isConnectCloud()) {
            HttpServer.createNoteRequest(null, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    onResultCallback.onResultCallback(State.CREATE, "Network request failure");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String result = "Request exception";
                    if (response != null && response.isSuccessful()) {
                        ResponseBody body = response.body();
                        if (body != null) {
                            try {
                                result = body.string().trim();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (response != null && response.body() != null) {
                        response.body().close();
                    }
                    onResultCallback.onResultCallback(State.CREATE, result);
                }
            }, sourceID, deviceType, userId, secretKey, horizontal, deviceName);
        }
    }

    /**
     * The caller's bytes go through Utils.exchangeBytes before upload. listCache is cleared only
     * after a response arrives, not on network failure.
     */
    public void createNoteRequest(byte[] data) {
        Log.d("RequestBodyMyPro", "Response.isConnectCloud1=" + isConnectCloud);
        if (openCloudRecog || isConnectCloud()) {
            HttpServer.createNoteRequest(Utils.exchangeBytes(data), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    onResultCallback.onResultCallback(State.CREATE, "Network request failure");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String result = "Request exception";
                    if (response != null && response.isSuccessful()) {
                        ResponseBody body = response.body();
                        if (body != null) {
                            try {
                                result = body.string().trim();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (response != null && response.body() != null) {
                        response.body().close();
                    }
                    onResultCallback.onResultCallback(State.CREATE, result);
                    listCache.clear();
                }
            }, sourceID, deviceType, userId, secretKey, horizontal, deviceName);
        }
    }

    /**
     * Returns the result directly instead of through onResultCallback. The result is null when not
     * enabled or connected, "Request exception" on failure, and the trimmed body otherwise.
     */
    public String createNoteSycRequest(byte[] data) {
        Log.d("RequestBodyMyPro", "Response.isConnectCloud1=" + isConnectCloud);
        if (openCloudRecog || isConnectCloud()) {
            Response response = HttpServer.createNoteSycRequest(Utils.exchangeBytes(data), sourceID, deviceType, userId, secretKey);
            String result = "Request exception";
            if (response != null && response.isSuccessful()) {
                ResponseBody body = response.body();
                if (body != null) {
                    try {
                        result = body.string().trim();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (response != null && response.body() != null) {
                response.body().close();
            }
            return result;
        }
        return null;
    }


    /**
     * @Description 根据笔记的笔记本noteBookCode绘制笔记本上的笔记集合
     */
    public void drawNoteClass(String type, String noteBookCode) {
        // Requests the notes for one notebook code; the reply goes to onDrawNoteCallBack.
        OkGoHttpServer.drawNoteClass(type, userId, sourceID, noteBookCode, new c() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // 网络问题
                Toast.makeText(context, "绘制失败！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                onResultCallback.onDrawNoteCallBack(s);
            }
        });
    }


    public void getBlocksNoteInfoClass(String text, String noteBookCode) {
        // Passes the reply to onBlocksNoteCallBack; failures show a toast only.
        OkGoHttpServer.getBlocksNoteInfoClass(text, noteBookCode, userId, sourceID, new c() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // 网络问题
                Toast.makeText(context, "获取分页信息出错!!！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                onResultCallback.onBlocksNoteCallBack(s);
            }
        });
    }

    /**
     * Reports only the switch set by setCloudRecog, not whether a connection exists.
     */
    public boolean getCloudRecog() {
        return openCloudRecog;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void getNoteListClass(String text, String noteBookCode, String pageNumber) {
        // pageNumber is forwarded as a string; the reply goes to onGetNotesListCallBack.
        OkGoHttpServer.getNoteListClass(text, userId, sourceID, noteBookCode, pageNumber, new c() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // 网络问题
                Toast.makeText(context, "获取队列出错!!！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                onResultCallback.onGetNotesListCallBack(s);
            }
        });
    }

    /**
     * Same gating and result handling as the other HttpServer calls, reported under State.RECOG;
     * it sends only the text, not the cached points.
     */
    public void getNoteRecogRequest(String text) {
        if (openCloudRecog || isConnectCloud()) {
            HttpServer.getNoteRecogRequest(text, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    onResultCallback.onResultCallback(State.RECOG, "Network request failure");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String result = "Request exception";
                    if (response != null && response.isSuccessful()) {
                        ResponseBody body = response.body();
                        if (body != null) {
                            try {
                                result = body.string().trim();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (response != null && response.body() != null) {
                        response.body().close();
                    }
                    onResultCallback.onResultCallback(State.RECOG, result);
                }
            }, sourceID, deviceType, userId, secretKey);
        }
    }

    /**
     * Synchronous counterpart of getNoteRecogRequest with the same null and "Request exception"
     * results.
     */
    public String getNoteRecogSycRequest(String text) {
        Log.d("RequestBodyMyPro", "Response.isConnectCloud1=" + isConnectCloud);
        if (openCloudRecog || isConnectCloud()) {
            String result = "Request exception";
            Response response = HttpServer.getNoteRecogSycRequest(text, sourceID, deviceType, userId, secretKey);
            if (response != null && response.isSuccessful()) {
                ResponseBody body = response.body();
                if (body != null) {
                    try {
                        result = body.string().trim();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (response != null && response.body() != null) {
                response.body().close();
            }
            return result;
        }
        return null;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public int getSourceID() {
        return sourceID;
    }

    public void getTrailsBlockClass(String text, String noteBookCode, String pageNumber, String title, String contentNumber) {
        // Forwards all filter strings unchanged; the reply goes to onTrailsBlockCallBack.
        OkGoHttpServer.getTrailsBlockClass(text, noteBookCode, userId, sourceID, pageNumber, title, contentNumber, new c() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // 网络问题
                Toast.makeText(context, "获取轨迹集合出错!!！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                onResultCallback.onTrailsBlockCallBack(s);
            }
        });
    }

    public String getUserID() {
        return userId;
    }

    /**
     * Asks the live client each time and ignores the isConnectCloud field, so it is false whenever
     * no client exists.
     */
    public boolean isConnectCloud() {
        return mQClient != null && mQClient.isConnected();
    }

    /**
     * Once the field is true it is returned without asking the client again, until a disconnect or
     * connection-lost callback resets it.
     */
    public boolean onConnectCloud() {
        if (isConnectCloud) return isConnectCloud;
        if (mQClient != null && mQClient.isConnected()) {
            isConnectCloud = mQClient.isConnected();
        }
        return isConnectCloud;
    }

    /**
     * Forwards each MQ message text to the result callback as is.
     */
    @Override
    public void onSendMessage(String target) {
        onResultCallback.onMqqtMsgCallBack(target);
    }

    @Override
    public void onTrailConnectState(boolean status) {
        this.isConnectCloud = status;
    }

    @Override
    public void onTrailConnectionLost() {
        isConnectCloud = false;
    }

    @Override
    public void onTrailDisconnected() {
        isConnectCloud = false;
    }

    /**
     * The only request here sent without userId; the reply goes to onPrivateItemCallBack.
     */
    public void privateItemNoteClass(String text, String img) {
        OkGoHttpServer.privateItemNoteClass(text, sourceID, img, new c() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // 网络问题
                Toast.makeText(context, "获取失败！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                onResultCallback.onPrivateItemCallBack(s);
            }
        });
    }

    public void recogBlockClass(String type, String noteBookCode) {
        // Always sends language "zh_CN" and a fixed 0 argument together with the notebook code.
        OkGoHttpServer.recogBlockClass(type, userId, sourceID, noteBookCode, "zh_CN", 0, new c() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // 网络问题
                Toast.makeText(context, "识别分页失败！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                onResultCallback.onRecogNoteCallBack(s);
            }
        });
    }

    /**
     * 识别分页关键词
     *
     * @param text
     * @param authorCode
     */
    public void recogBlockKeyClass(String text, String authorCode) {
        // The reply goes to onRecogBlockKeyCallBack; failures show a toast only.
        OkGoHttpServer.recogBlockKeyClass(text, userId, sourceID, authorCode, new c() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // 网络问题
                Toast.makeText(context, "无法获取识别结果！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                onResultCallback.onRecogBlockKeyCallBack(s);
            }
        });
    }

    public void recogNotesItemClass(String text, String code) {
        // Like createNoteClass, it sends deviceName rather than userId.
        OkGoHttpServer.recogNotesItemClass(text, deviceName, sourceID, code, new c() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // 网络问题
                Toast.makeText(context, "无法获取识别结果！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                onResultCallback.onNotesItemRecog(s);
            }
        });
    }

    @Override
    public void remind(String msg) {
        onResultCallback.onResultCallback(State.WRITE, "Count is=" + msg);
    }

    public void searchNoteClass(String text, String noteBookCode, String titleName, String contentName) {
        // The search fields are forwarded unchanged; the reply goes to onSearchNotesListCallBack.
        OkGoHttpServer.searchNoteClass(text, userId, sourceID, noteBookCode, titleName, contentName, new c() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // 网络问题
                Toast.makeText(context, "搜索出错!!！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                onResultCallback.onSearchNotesListCallBack(s);
            }
        });
    }

    /**
     * Replaces listCache, dropping its contents, and stores the context. The new cache has no
     * remind listener until setCloudRecog is called again.
     */
    public void setCacheSize(int cacheSize, Context context) {
        listCache.clear();
        listCache = null;
        listCache = new FIFOCache(cacheSize);
        this.context = context;
    }

    /**
     * Registers the remind listener on the current listCache, so it must come after any
     * setCacheSize call to take effect.
     */
    public void setCloudRecog(boolean recog) {
        this.openCloudRecog = recog;
        listCache.remindListener(RbtCloudRecog.this);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setHorizontal(int horizontal) {
        this.horizontal = horizontal;
    }


    public void setOnResultCallback(OnResultCallback onResultCallback) {
        this.onResultCallback = onResultCallback;
    }

    /**
     * These values go with most later requests; calls made before this one send userId and
     * secretKey as null and sourceID as 0.
     */
    public void setUserInfo(String userId, String secretKey, int sourceID) {
        this.userId = userId;
        this.secretKey = secretKey;
        this.sourceID = sourceID;
    }
}
