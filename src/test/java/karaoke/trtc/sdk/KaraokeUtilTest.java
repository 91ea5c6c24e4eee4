/*
 * Checks KaraokeUtil.genUserSig by undoing its steps: the string is mapped back to standard
 * Base64, decoded and inflated to JSON. The JSON fields are compared with the inputs, and TLS.sig
 * is recomputed as an HMAC-SHA256 over the other fields.
 */
package karaoke.trtc.sdk;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Base64;
import java.util.zip.Inflater;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class KaraokeUtilTest {

    @Test
    public void userSigIsSignedCompressedJson() throws Exception {
        // Taken in seconds before the call, so TLS.time must fall between this value and the time
        // read afterwards.
        long before = System.currentTimeMillis() / 1000;
        String sig = KaraokeUtil.genUserSig("alice", 1400000001, "secret");
        Inflater inflater = new Inflater();
        // The characters '*', '-' and '_' are mapped back to '+', '/' and '=' so the standard
        // decoder accepts the string.
        inflater.setInput(Base64.getDecoder().decode(sig.replace('*', '+').replace('-', '/').replace('_', '=')));
        byte[] buffer = new byte[4096];
        int length = inflater.inflate(buffer);
        // A single inflate into 4096 bytes must finish the stream; otherwise the JSON would be cut
        // off.
        assertTrue(inflater.finished());
        JSONObject json = JSON.parseObject(new String(buffer, 0, length, UTF_8));
        assertEquals("2.0", json.getString("TLS.ver"));
        assertEquals("alice", json.getString("TLS.identifier"));
        assertEquals(1400000001, json.getIntValue("TLS.sdkappid"));
        long time = json.getLongValue("TLS.time");
        assertTrue(time >= before && time <= System.currentTimeMillis() / 1000);
        assertTrue(json.getLongValue("TLS.expire") > 0);
        // The signed text has one "key:value" line per field, each ending in a newline, in the
        // order identifier, sdkappid, time, expire. Any other order or spacing yields a different
        // MAC.
        String lines = "TLS.identifier:alice\nTLS.sdkappid:1400000001\nTLS.time:" + time
                + "\nTLS.expire:" + json.getLongValue("TLS.expire") + "\n";
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec("secret".getBytes(UTF_8), "HmacSHA256"));
        assertEquals(Base64.getEncoder().encodeToString(mac.doFinal(lines.getBytes(UTF_8))), json.getString("TLS.sig"));
    }
}
