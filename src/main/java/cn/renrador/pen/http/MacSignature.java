package cn.renrador.pen.http;

import org.apache.commons.codec.binary.Base64;

import java.nio.charset.Charset;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request signature of the pen cloud: HMAC-SHA1 of the text under the key, Base64 encoded.
 */
public class MacSignature {

    public static String macUrlSignature(String text, String key) throws Exception {
        Charset utf8 = Charset.forName("UTF-8");
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes(utf8), "HmacSHA1"));
        return new String(Base64.encodeBase64(mac.doFinal(text.getBytes(utf8))), utf8);
    }
}
