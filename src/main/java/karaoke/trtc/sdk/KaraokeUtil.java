/*
 * Builds a user signature by signing the user id, app id, current time and lifetime with
 * HMAC-SHA256 under the app key. The fields and the signature are packed into JSON, which is
 * compressed with zlib and Base64-encoded with three characters swapped. Also asks for the
 * microphone permission when it is not yet granted.
 */
package karaoke.trtc.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.Deflater;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The one helper of the meeting, voice room and karaoke modules: the test user signature made
 * from the app key, and the microphone permission request.
 */
public class KaraokeUtil {
    /** How long a generated signature stays valid, in seconds. */
    private static final long EXPIRE_SECONDS = 604800;

    public static String genUserSig(String userId, int sdkAppId, String sdkAppKey) {
        // Read once, so the signed text and the JSON fields carry the same time, in seconds.
        long time = System.currentTimeMillis() / 1000;
        // Each field is "key:value" followed by a newline; for user "u1", app 1400 and time 1000
        // the text starts "TLS.identifier:u1\nTLS.sdkappid:1400\nTLS.time:1000\n".
        String content = "TLS.identifier:" + userId + "\n"
                + "TLS.sdkappid:" + sdkAppId + "\n"
                + "TLS.time:" + time + "\n"
                + "TLS.expire:" + EXPIRE_SECONDS + "\n";
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(sdkAppKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            String sig = Base64.getEncoder().encodeToString(mac.doFinal(content.getBytes(StandardCharsets.UTF_8)));
            JSONObject json = new JSONObject();
            json.put("TLS.ver", "2.0");
            json.put("TLS.identifier", userId);
            json.put("TLS.sdkappid", sdkAppId);
            json.put("TLS.time", time);
            json.put("TLS.expire", EXPIRE_SECONDS);
            json.put("TLS.sig", sig);
            Deflater deflater = new Deflater();
            deflater.setInput(json.toJSONString().getBytes(StandardCharsets.UTF_8));
            deflater.finish();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[2048];
            // Each pass writes at most 2048 bytes, and the loop runs until the deflater has
            // emitted all its input, so a longer JSON just takes more passes.
            while (!deflater.finished()) {
                out.write(buffer, 0, deflater.deflate(buffer));
            }
            // Frees the deflater's native memory once the output is complete.
            deflater.end();
            // For example, Base64 text "ab+/==" comes out as "ab*-__".
            return Base64.getEncoder().encodeToString(out.toByteArray())
                    .replace('+', '*').replace('/', '-').replace('=', '_');
        } catch (Exception e) {
            // An empty key cannot sign: the empty signature is then refused at login.
            return "";
        }
    }

    public static void checkPermission(Activity activity, int requestCode) {
        // Asks only when the permission is not yet granted; the answer comes back to the activity
        // under requestCode.
        if (activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, requestCode);
        }
    }
}
