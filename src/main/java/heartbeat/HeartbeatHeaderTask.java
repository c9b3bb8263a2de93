/*
 * Drains the pending heartbeats of a DefaultHeartbeatSource into one JSON document marked version
 * 2, with one object per user agent listing its dates. It then gzips that document and encodes it
 * as URL-safe Base64 with no padding or line breaks.
 */
package heartbeat;

import android.util.Base64;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;
import org.json.JSONArray;
import org.json.JSONObject;

/** Kind 0: takes the pending heartbeats and returns them as JSON, gzipped and URL-safe Base64. */
public final class HeartbeatHeaderTask implements Callable<String> {
    private final DefaultHeartbeatSource source;

    public HeartbeatHeaderTask(DefaultHeartbeatSource source, int kind) {
        this.source = source;
    }

    @Override
    public String call() throws Exception {
        JSONArray array = new JSONArray();
        // Building the array and clearing the map both happen while the source's monitor is held.
        synchronized (source) {
            for (Map.Entry<String, List<String>> entry : source.heartbeats.entrySet()) {
                JSONObject heartbeat = new JSONObject();
                heartbeat.put("agent", entry.getKey());
                heartbeat.put("dates", new JSONArray(entry.getValue()));
                array.put(heartbeat);
            }
            // Clearing the map means a second call with nothing added returns an encoded document
            // whose heartbeats array is empty.
            source.heartbeats.clear();
        }
        JSONObject output = new JSONObject();
        output.put("heartbeats", array);
        output.put("version", "2");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the gzip stream before toByteArray is read writes the gzip trailer.
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write(output.toString().getBytes(StandardCharsets.UTF_8));
        }
        return Base64.encodeToString(bytes.toByteArray(), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
