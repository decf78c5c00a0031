/*
 * The stand-in backend's endpoints of downloads and of the older course pages: the player host's
 * video JSON of each lesson (encrypted as the download add-on decrypts it) and the lesson's video
 * file, the older course page's chapters by year, and the chapter tests (cg*) with their
 * submissions. Answers come from the Store.
 */
package com.calvera.medical.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class DownloadEndpoints {
    private DownloadEndpoints() {}

    /** Bytes of a lesson's video file: one kilobyte per second of the lesson. */
    static long fileSize(JsonObject lesson) {
        return lesson.get("duration").getAsLong() * 1024;
    }

    static void install(StubServer server) {
        Store store = server.store;
        for (JsonObject lesson : store.list("lessons")) {
            String vid = lesson.get("vid").getAsString();
            // The player host's video JSON: {code, body}, body the hex of AES(Base64(json)) keyed
            // by the MD5 of the video id; one MP4 quality level pointing at the file below.
            server.route("/videojson/" + vid, (p, ex) -> {
                JsonObject l = store.find("lessons", "vid", vid);
                if (l == null) {
                    return Endpoints.envelope(404, null);
                }
                JsonObject json = new JsonObject();
                json.addProperty("vid", vid);
                json.addProperty("title", l.get("cateName").getAsString());
                json.addProperty("durationSeconds", l.get("duration").getAsLong());
                json.addProperty("status", 60);
                json.addProperty("df_num", 1);
                JsonArray size = new JsonArray();
                size.add(fileSize(l));
                json.add("filesize", size);
                JsonArray mp4 = new JsonArray();
                mp4.add(server.baseUrl() + "videofile/" + vid + "_1.mp4");
                json.add("mp4", mp4);
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("code", 200);
                out.put("body", encrypt(vid, Base64.getEncoder().encodeToString(json.toString().getBytes(StandardCharsets.UTF_8))));
                return out;
            });
            // The lesson's video file itself.
            server.route("/videofile/" + vid + "_1.mp4", (p, ex) -> {
                JsonObject l = store.find("lessons", "vid", vid);
                byte[] bytes = new byte[(int) fileSize(l)];
                for (int i = 0; i < bytes.length; i++) {
                    bytes[i] = (byte) (i * 31 + vid.hashCode());
                }
                ex.getResponseHeaders().add("Content-Type", "video/mp4");
                return bytes;
            });
        }
    }

    /** Hex of AES/CBC/PKCS5 of text, key and IV the two halves of the video id's MD5 hex. */
    private static String encrypt(String vid, String text) throws Exception {
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(vid.getBytes(StandardCharsets.UTF_8))) {
            md5.append(String.format("%02x", b));
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE,
                new SecretKeySpec(md5.substring(0, 16).getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(md5.substring(16, 32).getBytes(StandardCharsets.UTF_8)));
        StringBuilder hex = new StringBuilder();
        for (byte b : cipher.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
