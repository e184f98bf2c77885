/* Test of the backend stand-in (BackendServer): it answers on the app's own host names over HTTPS. */
package com.quavidor.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.Test;

/** Logs in, creates a playlist and lists it, over HTTPS on the app's own host names. */
public class BackendServerTest {
    static JsonObject call(String url, String session, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestProperty("CG_AUTH", session);
        c.setRequestProperty("DEVICE_ID", "test-device");
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) { out.write(form.getBytes(StandardCharsets.UTF_8)); }
        }
        assertEquals(200, c.getResponseCode());
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("response");
    }

    @Test
    public void playlistCreatedThenListed() throws Exception {
        BackendServer server = BackendServer.start();
        JsonObject user = call("https://cds.example/apis/carvaan_gold/?type=login&model=c_hindi&api=v2", "",
                "source=gp&access_token=t&social_id=g-42&email=asha%40example.com&device_id=test-device").getAsJsonObject("data");
        String session = user.get("session_id").getAsString();
        String base = "https://cds.quavidor.com/apis/carvaan_gold/?type=playlist&model=c_hindi&do=";
        JsonObject created = call(base + "add&pl_name=Road+Trip", session, null);
        assertEquals(1, created.get("status").getAsInt());
        JsonObject listed = call(base + "list", session, null);
        assertEquals("Road Trip", listed.getAsJsonArray("data").get(0).getAsJsonObject().get("name").getAsString());
        assertEquals(1, server.playlistsOf(user.get("user_id").getAsInt()).size());
        assertTrue(call("https://media.example/apis/carvaan_gold/?type=get_wifi_genre&model=c_hindi_wifi&api=v2", "", null)
                .getAsJsonArray("data").size() > 0);
    }

    @Test
    public void streamPlaylistAndSegmentServedForCatalogueSong() throws Exception {
        BackendServer.start();
        HttpURLConnection c = (HttpURLConnection) new URL("https://cds.example/apis/carvaan_gold/?type=stream&isrc=INX0000001").openConnection();
        String m3u8 = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(m3u8.startsWith("#EXTM3U") && m3u8.contains("#EXT-X-ENDLIST"));
        String first = m3u8.lines().filter(l -> l.startsWith("/hls/")).findFirst().get();
        byte[] segment = new URL(new URL("https://cds.example/apis/carvaan_gold/"), first).openStream().readAllBytes();
        assertEquals(125 * 96, segment.length);
        assertEquals((byte) 0xFF, segment[96]); // MPEG audio frame sync
    }
}
