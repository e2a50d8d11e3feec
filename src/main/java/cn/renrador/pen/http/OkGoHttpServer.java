/*
 * Builds signed requests for a note service. Each public method joins HttpConfig.baseUrl with a
 * path and takes a seconds timestamp from getTimestamp. It then writes the request's parameters as
 * key=value pairs into one string, which getToken signs together with a method name and the URL.
 * The same values, plus that signature under "token", are passed to the builder along with the
 * caller's callback. Stroke data goes in as Base64 text from getTrails, or as JSON built in an
 * addTrails method and then encoded. The class keeps no state, and every method catches its
 * exceptions and prints them, so a failure before the hand-off sends nothing.
 */
package cn.renrador.pen.http;

import android.text.TextUtils;

import f.d.a.a;
import f.d.a.c.c;
import f.d.a.f.d;

import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONArray;
import org.json.JSONObject;

public class OkGoHttpServer {


    /**
     * 获取当前的时间
     *
     * @return
     */
    private static String getTimestamp() {
        // Cuts the millisecond clock to its first 10 digits, which is whole seconds while the
        // value has 13 digits: 1234567890123 becomes "1234567890". Callers sign this string as "e"
        // and also send it, so one call per request keeps the two equal.
        return String.valueOf(System.currentTimeMillis()).substring(0, 10);
    }


    /**
     * 获取token
     *
     * @param url
     * @param params ？后面一串
     * @param method
     * @return
     */
    private static String getToken(String url, String params, String method) {
        // Returns an empty string when encoding or signing throws. Callers do not check for this
        // and still send the request with that empty token.
        String token = "";
        try {
            // The base string is the method, the encoded URL and the encoded query, joined by "&".
            // The query is encoded as a whole, so its own "&" and "=" become %26 and %3D. For
            // POST, a URL "u" and the query "a=1&b=2", this gives "POST&u&a%3D1%26b%3D2".
            String session_key = method + "&" + URLEncoder.encode(url, "utf-8") + "&" + URLEncoder.encode(params, "utf-8");
            // The key is HttpConfig.secretKey followed by a literal "&".
            token = MacSignature.macUrlSignature(session_key, HttpConfig.secretKey + "&");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return token;
    }

    private static String getTrails(byte[] trails) {
        String base64 = "";
        // Null or empty input gives "", which callers then sign and send as an empty trails value.
        // Otherwise the commons-codec Base64 output is ASCII, so decoding it as UTF-8 leaves it
        // unchanged; 3 input bytes give 4 characters.
        if (trails != null && trails.length > 0) {
            byte[] encoded = Base64.encodeBase64(trails);
            base64 = new String(encoded, Charset.forName("UTF-8"));
        }
        return base64;
    }


    /**
     * @param path
     * @param user_id
     * @param source
     * @param device_type
     * @param last_note_id
     * @param direct
     * @param task         参笔记类型
     * @param trails       用户笔迹文件
     * @param language
     */
    public static void createNoteClass(String path, String user_id, int source, int device_type, String last_note_id, int direct, String task, byte[] trails, String language, c callback) {
        try {
            String url = HttpConfig.baseUrl + path;
            String t = getTimestamp();
            String source1 = String.valueOf(source);
            String tra = getTrails(trails);
            // In every method of this class, the keys in the signed string are in ascending
            // alphabetical order. Each value must match what is handed to the builder below: "e"
            // is the timestamp t, and trails is the Base64 text from getTrails.
            String sessionKey = getToken(url, "device_type=" + String.valueOf(device_type) + "&direct=" + String.valueOf(direct) + "&e=" + t + "&language=" + language + "&source=" + source1 + "&task=" + task + "&trails=" + tra + "&user_id=" + user_id, "POST");
            // The o calls run in a different order from the signed string. The token is computed
            // from the sorted string alone, so their order here is not tied to it.
            d request = (d) a.k(url).o("device_type", String.valueOf(device_type)).o("direct", String.valueOf(direct)).o("language", language).o("task", task).o("trails", tra).o("user_id", user_id).o("e", t).o("source", source1).o("token", sessionKey);
            request.b(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param path
     * @param user_id
     * @param source
     * @param device_type
     * @param direct
     * @param title
     */
    public static void createCloudNoteClass(String path, String user_id, int source, int device_type, int direct, String title, c callback) {
        try {
            String url = HttpConfig.baseUrl + path;
            String t = getTimestamp();
            String source_str = String.valueOf(source);
            String dir = String.valueOf(direct);
            // device_type is concatenated as an int here but passed below as
            // String.valueOf(device_type). Both give the same digits, so the signed text and the
            // sent value agree.
            String sessionKey = getToken(url, "device_type=" + device_type + "&direct=" + dir + "&e=" + t + "&source=" + source_str + "&title=" + title + "&user_id=" + user_id, "POST");
            d request = (d) a.k(url).o("device_type", String.valueOf(device_type)).o("direct", dir).o("user_id", user_id).o("e", t).o("title", title).o("source", source_str).o("token", sessionKey);
            request.b(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建新block
     *
     * @param path
     * @param user_id
     * @param source
     * @param note_key
     * @param last_key
     * @param language
     * @param follow
     * @param callback
     */
    public static void createBlockClass(String path, String user_id, int source, String note_key, String last_key, String language, int follow, c callback) {
        try {
            String url = HttpConfig.baseUrl + path;
            String t = getTimestamp();
            String source1 = String.valueOf(source);
            // follow is signed as its decimal digits but handed to n as an int, while the other
            // values go to o as strings.
            String sessionKey = getToken(url, "e=" + t + "&follow=" + follow + "&language=" + language + "&last_key=" + last_key + "&note_key=" + note_key + "&source=" + source1 + "&user_id=" + user_id, "POST");
            d request = (d) a.k(url).n("follow", follow).o("language", language).o("last_key", last_key).o("note_key", note_key).o("user_id", user_id).o("e", t).o("source", source1).o("token", sessionKey);
            request.b(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取一页笔记
     *
     * @param path
     * @param user_id
     * @param source
     * @param note_key
     * @param callback
     */
    public static void drawNoteClass(String path, String user_id, int source, String note_key, c callback) {
        try {
            String url = HttpConfig.baseUrl + path;
            String t = getTimestamp();
            String source1 = String.valueOf(source);
            // Signs the same four keys as deleteNoteClass and getBlocksNoteInfoClass, and builds
            // the same parameters. The three methods differ only in the path the caller supplies.
            String sessionKey = getToken(url, "e=" + t + "&note_key=" + note_key + "&source=" + source1 + "&user_id=" + user_id, "POST");
            d request = (d) a.k(url).o("note_key", note_key).o("user_id", user_id).o("e", t).o("source", source1).o("token", sessionKey);
            request.b(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除笔记
     *
     * @param path
     * @param note_key
     * @param user_id
     * @param source
     * @param callback
     */

    public static void deleteNoteClass(String path, String note_key, String user_id, int source, c callback) {
        try {
            String url = HttpConfig.baseUrl + path;
            String t = getTimestamp();
            String source1 = String.valueOf(source);
            String sessionKey = getToken(url, "e=" + t + "&note_key=" + note_key + "&source=" + source1 + "&user_id=" + user_id, "POST");
            d request = (d) a.k(url).o("user_id", user_id).o("e", t).o("note_key", note_key).o("source", source1).o("token", sessionKey);
            request.b(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取完整笔记
     *
     * @param path
     * @param note_key
     * @param user_id
     * @param source
     * @param callback
     */
    public static void getBlocksNoteInfoClass(String path, String note_key, String user_id, int source, c callback) {
        try {
            String url = HttpConfig.baseUrl + path;
            String t = getTimestamp();
            String source1 = String.valueOf(source);
            String sessionKey = getToken(url, "e=" + t + "&note_key=" + note_key + "&source=" + source1 + "&user_id=" + user_id, "POST");
            d request = (d) a.k(url).o("user_id", user_id).o("e", t).o("note_key", note_key).o("source", source1).o("token", sessionKey);
            request.b(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取笔记列表
     *
     * @param path
     * @param user_id
     * @param source
     * @param callback
     */
    public static void getNoteListClass(String path, String user_id, int source, String limit, String offset, c callback) {
        try {

            String url = HttpConfig.baseUrl + path;
            String t = getTimestamp();
            String source1 = String.valueOf(source);
            // limit and offset go unchanged into both the signed text and the parameters. String
            // concatenation turns a null into the text "null" in the signed string.
            String sessionKey = getToken(url, "e=" + t + "&limit=" + limit + "&offset=" + offset + "&source=" + source1 + "&user_id=" + user_id, "POST");
            d request = (d) a.k(url).o("limit", limit).o("offset", offset).o("user_id", user_id).o("e", t).o("source", source1).o("token", sessionKey);
            request.b(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 精细化处理整个笔记
     *
     * @param path
     * @param note_key
     * @param user_id
     * @param source
     * @param last_key
     * @param callback
     */
    public static void createBlocksNoteInfoClass(String path, String note_key, String user_id, int source, String last_key, c callback) {
        try {

            String url = HttpConfig.baseUrl + path;
            String t = getTimestamp();
            String source1 = String.valueOf(source);
            // last_key sits between e and note_key, which keeps the alphabetical key order.
            String sessionKey = getToken(url, "e=" + t + "&last_key=" + last_key + "&note_key=" + note_key + "&source=" + source1 + "&user_id=" + user_id, "POST");
            d request = (d) a.k(url).o("user_id", user_id).o("last_key", last_key).o("e", t).o("note_key", note_key).o("source", source1).o("token", sessionKey);
            request.b(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 笔记重命名
     *
     * @param path
     * @param note_key
     * @param user_id
     * @param source
     * @param title
     * @param callback
     */
    public static void renameNoteClass(String path, String note_key, String user_id, int source, String title, c callback) {
        try {

            String url = HttpConfig.baseUrl + path;
            String t = getTimestamp();
            String source1 = String.valueOf(source);
            // The title goes raw into the query before getToken encodes the whole string. A title
            // containing "&" or "=" therefore encodes to the same %26 or %3D as the separators.
            String sessionKey = getToken(url, "e=" + t + "&note_key=" + note_key + "&source=" + source1 + "&title=" + title + "&user_id=" + user_id, "POST");
            d request = (d) a.k(url).o("user_id", user_id).o("title", title).o("e", t).o("note_key", note_key).o("source", source1).o("token", sessionKey);
            request.b(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 识别笔记
     *
     * @param path
     * @param user_id
     * @param source
     * @param note_id
     * @param callback
     */
    public static void recogNotesItemClass(String path, String user_id, int source, String note_id, c callback) {
        try {
            String url = HttpConfig.baseUrl + path;
            String t = getTimestamp();
            String source1 = String.valueOf(source);
            // The note_id argument is signed and sent under the key note_key.
            String sessionKey = getToken(url, "e=" + t + "&note_key=" + note_id + "&source=" + source1 + "&user_id=" + user_id, "POST");
            d request = (d) a.k(url).o("note_key", note_id).o("user_id", user_id).o("e", t).o("source", source1).o("token", sessionKey);
            request.b(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取公开笔记
     *
     * @param path
     * @param source
     * @param note_id
     * @param callback
     */
    public static void privateItemNoteClass(String path, int source, String note_id, c callback) {
        try {

            String url = HttpConfig.baseUrl + path;
            String t = getTimestamp();
            String source1 = String.valueOf(source);
            // This is the only method here that signs "GET" and the only one without user_id. It
            // builds with a.a and the f.d.a.f.c type instead of a.k and d.
            String sessionKey = getToken(url, "e=" + t + "&note_key=" + note_id + "&source=" + source1, "GET");
            f.d.a.f.c request = (f.d.a.f.c) a.a(url).o("note_key", note_id).o("e", t).o("source", source1).o("token", sessionKey);
            request.b(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 模糊查找
     *
     * @param path
     * @param user_id
     * @param source
     * @param key
     * @param limit
     * @param offset
     * @param callback
     */
    public static void searchNoteClass(String path, String user_id, int source, String key, String limit, String offset, c callback) {
        try {

            String url = HttpConfig.baseUrl + path;
            String t = getTimestamp();
            String source1 = String.valueOf(source);
            // Keys sort as e, key, limit, offset, source, user_id, so key comes right after e.
            String sessionKey = getToken(url, "e=" + t + "&key=" + key + "&limit=" + limit + "&offset=" + offset + "&source=" + source1 + "&user_id=" + user_id, "POST");
            d request = (d) a.k(url).o("key", key).o("limit", limit).o("offset", offset).o("user_id", user_id).o("e", t).o("source", source1).o("token", sessionKey);
            request.b(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 单个块的笔迹
     *
     * @param path
     * @param note_key
     * @param user_id
     * @param source
     * @param block_key
     * @param offset
     * @param limit
     * @param callback
     */
    public static void getTrailsBlockClass(String path, String note_key, String user_id, int source, String block_key, String offset, String limit, c callback) {
        try {

            String url = HttpConfig.baseUrl + path;
            String t = getTimestamp();
            String source1 = String.valueOf(source);
            // The arguments arrive as offset then limit. The signed text follows key order
            // instead: block_key, e, limit, note_key, offset.
            String sessionKey = getToken(url, "block_key=" + block_key + "&e=" + t + "&limit=" + limit + "&note_key=" + note_key + "&offset=" + offset + "&source=" + source1 + "&user_id=" + user_id, "POST");
            d request = (d) a.k(url).o("block_key", block_key).o("user_id", user_id).o("limit", limit).o("e", t).o("offset", offset).o("note_key", note_key).o("source", source1).o("token", sessionKey);
            request.b(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 添加块
     *
     * @param path
     * @param block
     * @param user
     * @param source
     * @param data
     * @param callback
     */
    public static void addTrailsListClass(String path, String block, String user, int source, byte[] data, c callback) {
        try {

            String url = HttpConfig.baseUrl + path;
            String t = getTimestamp();
            // start_at and end_at are seconds as doubles taken from two separate clock reads, so
            // end_at is at least 0.1 s later. With a clock of 1234567890123 ms, start_at is
            // 1234567890.123, which Double.toString writes as "1.234567890123E9" because it is at
            // least 10^7.
            double startAt = System.currentTimeMillis() / 1000d;
            double endAt = (System.currentTimeMillis() + 100) / 1000d;
            String source1 = String.valueOf(source);
            // data passes through Utils.getBase64Byte into the JSON "data" field. The block, type
            // 0, color 0 and an empty ext fill the other fields.
            String encodedData = Utils.getBase64Byte(data);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("block", block);
            jsonObject.put("type", 0);
            jsonObject.put("color", 0);
            jsonObject.put("ext", "");
            jsonObject.put("data", encodedData);
            jsonObject.put("start_at", startAt + "");
            jsonObject.put("end_at", endAt + "");

            String trails_t = jsonObject.toString();
            // The JSON text is encoded once more with Utils.getBase64. This encoded form is what
            // gets signed and sent as trails.
            trails_t = Utils.getBase64(trails_t);
            String sessionKey = getToken(url, "block_key=" + block + "&e=" + t + "&source=" + source1 + "&trails=" + trails_t + "&user_id=" + user, "POST");
            d request = (d) a.k(url).o("user_id", user).o("block_key", block).o("e", t).o("trails", trails_t).o("source", source1).o("token", sessionKey);
            request.b(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加块修改
     *
     * @param path
     * @param block
     * @param user
     * @param source
     * @param trails
     * @param listByte
     * @param callback
     */
    public static void addTrailsEntityClass(String path, String block, String user, int source, String trails, int listByte, final c callback) {
        try {

            String url = HttpConfig.baseUrl + path;
            String t = getTimestamp();
            String source1 = String.valueOf(source);
            // trails is signed and sent exactly as given. No JSON is built or encoded here, unlike
            // the addTrailsListClass overloads.
            String sessionKey = getToken(url, "block_key=" + block + "&e=" + t + "&source=" + source1 + "&trails=" + trails + "&user_id=" + user, "POST");
            d request = (d) a.k(url).o("user_id", user).o("block_key", block).o("e", t).o("trails", trails).o("source", source1).o("token", sessionKey);
            request.b(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加块,一个块可能产生多个块
     *
     * @param path
     * @param note
     * @param user
     * @param source
     * @param listByte
     * @param callback
     */
    public static void addTrailsListClass(String path, String note, String user, int source, List<String> listByte, final c callback) {
        try {
            String url = HttpConfig.baseUrl + path;
            String t = getTimestamp();
            // Every JSON object built below shares these start_at and end_at values, so all runs
            // in one request carry the same times.
            double startAt = System.currentTimeMillis() / 1000d;
            double endAt = (System.currentTimeMillis() + 100) / 1000d;
            String source1 = String.valueOf(source);
            // If listByte is null, the array stays empty and "[]" is still encoded, signed and
            // sent.
            JSONArray jsonArray = new JSONArray();
            if (listByte != null) {
                int size = listByte.size();//一共多少个点
                List<Byte> data = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    // Each entry is a comma-separated point: fields 0 to 3 are floats, field 4 is
                    // an int and field 5 is a marker. An entry with fewer than six fields, or a
                    // non-numeric value, throws here. The outer catch prints it and no request is
                    // sent.
                    String[] split = listByte.get(i).split(",");
                    if (split.toString().length() > 4) {
                        float sa1 = Float.valueOf(split[0]);
                        float sa2 = Float.valueOf(split[1]);
                        float sa3 = Float.valueOf(split[2]);
                        float sa4 = Float.valueOf(split[3]);
                        int sa5 = Integer.valueOf(split[4]);
                        byte[] f1 = Utils.floatToByte(sa1);
                        byte[] f2 = Utils.floatToByte(sa2);
                        byte[] f3 = Utils.floatToByte(sa3);
                        byte[] f4 = Utils.floatToByte(sa4);
                        byte[] f5=Utils.tolh(sa5);

                        // Only the first four bytes of each converted array are copied, so every
                        // point adds exactly 20 bytes to data, in field order.
                        byte d11=f1[0];
                        byte d12=f1[1];
                        byte d13=f1[2];
                        byte d14=f1[3];
                        byte d21=f2[0];
                        byte d22=f2[1];
                        byte d23=f2[2];
                        byte d24=f2[3];
                        byte d31=f3[0];
                        byte d32=f3[1];
                        byte d33=f3[2];
                        byte d34=f3[3];

                        byte d41=f4[0];
                        byte d42=f4[1];
                        byte d43=f4[2];
                        byte d44=f4[3];

                        byte d51=f5[0];
                        byte d52=f5[1];
                        byte d53=f5[2];
                        byte d54=f5[3];


                        data.add(d11);
                        data.add(d12);
                        data.add(d13);
                        data.add(d14);
                        data.add(d21);
                        data.add(d22);
                        data.add(d23);
                        data.add(d24);
                        data.add(d31);
                        data.add(d32);
                        data.add(d33);
                        data.add(d34);

                        data.add(d41);
                        data.add(d42);
                        data.add(d43);
                        data.add(d44);

                        data.add(d51);
                        data.add(d52);
                        data.add(d53);
                        data.add(d54);

                        // An empty marker or "17" keeps the point in the current run. Any other
                        // marker closes the run, including this point, as one JSON object. Markers
                        // "17", "17", "0", "17" give one object of 60 bytes, then one of 20 bytes
                        // after the loop.
                        if (TextUtils.isEmpty(split[5]) || split[5].equals("17")) {

                        } else {
                            byte[] bytes = null;
                            if (data.size() > 0) {
                                bytes = new byte[data.size()];
                                for (int j = 0; j < data.size(); j++) {
                                    bytes[j] = data.get(j);
                                }
                            }
                            String encodedData = Utils.getBase64Byte(bytes);
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("block", note);
                            jsonObject.put("type", 0);
                            jsonObject.put("color", 0);
                            jsonObject.put("ext", "");
                            jsonObject.put("data", encodedData);
                            jsonObject.put("start_at", startAt + "");
                            jsonObject.put("end_at", endAt + "");
                            jsonArray.put(jsonObject);
                            // A fresh list starts the next run, so no bytes are repeated across
                            // objects.
                            data = new ArrayList<>();

                        }
                    }
                }

                // Bytes left after the last closing marker form the final object. If the last
                // point closed a run, data is empty, tra stays null and nothing more is added.
                byte[] tra = null;
                if (data.size() > 0) {
                    tra = new byte[data.size()];
                    for (int j = 0; j < data.size(); j++) {
                        tra[j] = data.get(j);
                    }
                }
                if (tra != null) {

                    String encodedData = Utils.getBase64Byte(tra);

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("block", note);
                    jsonObject.put("type", 0);
                    jsonObject.put("color", 0);
                    jsonObject.put("ext", "");
                    jsonObject.put("data", encodedData);
                    jsonObject.put("start_at", startAt + "");
                    jsonObject.put("end_at", endAt + "");
                    jsonArray.put(jsonObject);
                }

            }
            String trails_t=jsonArray.toString();
            // The array text is encoded with Utils.getBase64, and the note argument is signed and
            // sent as block_key.
            trails_t=  Utils.getBase64(trails_t);
            String sessionKey = getToken(url, "block_key=" + note + "&e=" + t + "&source=" + source1 + "&trails=" + trails_t + "&user_id=" + user, "POST");
            d request = (d) a.k(url).o("user_id", user).o("block_key", note).o("e", t).o("trails", trails_t).o("source", source1).o("token", sessionKey);
            request.b(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 识别块
     *
     * @param path
     * @param user
     * @param source
     * @param block
     * @param language
     * @param follow
     * @param callback
     */
    public static void recogBlockClass(String path, String user, int source, String block, String language, int follow, c callback) {
        try {

            String url = HttpConfig.baseUrl + path;
            String t = getTimestamp();
            String source1 = String.valueOf(source);
            // follow and language sit between e and source in the signed text. As in
            // createBlockClass, follow is passed to n as an int.
            String sessionKey = getToken(url, "block_key=" + block + "&e=" + t + "&follow=" + follow + "&language=" + language + "&source=" + source1 + "&user_id=" + user, "POST");
            d request = (d) a.k(url).o("block_key", block).o("user_id", user).o("e", t).o("language", language).n("follow", follow).o("source", source1).o("token", sessionKey);
            request.b(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same request as recogBlockClass without language and follow. It signs only
     * block_key, e, source and user_id.
     */
    public static void recogBlockKeyClass(String path, String user, int source, String block, c callback) {
        try {

            String url = HttpConfig.baseUrl + path;
            String t = getTimestamp();
            String source1 = String.valueOf(source);
            String sessionKey = getToken(url, "block_key=" + block + "&e=" + t + "&source=" + source1 + "&user_id=" + user, "POST");
            d request = (d) a.k(url).o("block_key", block).o("user_id", user).o("e", t).o("source", source1).o("token", sessionKey);
            request.b(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 追加笔记
     *
     * @param path
     * @param user
     * @param source
     * @param note
     * @param byte_data
     * @param direct
     * @param callback
     */
    public static void appendNoteClass(String path, String user, int source, String note, byte[] byte_data,int direct, c callback) {
        try {

            String url = HttpConfig.baseUrl + path;
            String t = getTimestamp();
            String source1 = String.valueOf(source);
            String trails = getTrails(byte_data);
            // direct is signed and sent under the key draw, which sorts first. byte_data goes
            // through getTrails, so null or empty data is sent as an empty trails value.
            String sessionKey = getToken(url, "draw=" + direct + "&e=" + t + "&note_key=" + note + "&source=" + source1 + "&trails=" + trails + "&user_id=" + user, "POST");
            d request = (d) a.k(url).o("draw", String.valueOf(direct)).o("note_key", note).o("trails", trails).o("user_id", user).o("e", t).o("source", source1).o("token", sessionKey);
            request.b(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
