package cn.renrador.pen.http;

import com.torvibex.app.wawaschool.api.ApiUrls;

/**
 * Addresses and key of the pen cloud service. The service is reached on the app's own server
 * (ApiUrls.BASE_URL); the paths are relative to baseUrl.
 */
public class HttpConfig {
    public static String baseUrl = ApiUrls.BASE_URL;
    /** Key that signs every request (HMAC-SHA1, see MacSignature). */
    public static String secretKey = "pen-cloud";

    /** Creates a cloud note; answers data.note_key and data.blocks[0].block_key. */
    public static final String createCloudUrl = "api/pen_note/Create";
    /** Creates one more block (page) in a note; answers data.note_key and data.block_key. */
    public static final String createBlockUrl = "api/pen_block/Create";
    /** Appends trails to a block. */
    public static final String trailsItemsUrl = "api/pen_trail/Add";
    /** Starts recognition of a block. */
    public static final String recogUrl = "api/pen_block/Recog";
    /** The recognized text of a block: data.outcome, data.updated_at, data.recog_at. */
    public static final String resultBlockUrl = "api/pen_block/Result";
    /** Paths of the direct note requests of HttpServer. */
    public static final String createNoteUrl = "api/pen_note/Add";
    public static final String appendNoteUrl = "api/pen_trail/Append";
    public static final String noteRecogUrl = "api/pen_note/Recog";
}
