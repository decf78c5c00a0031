/*
 * Stand-in for the Polyv VOD SDK's PolyvSDKClient (vendor SDK, not obtainable): keeps the settings
 * the app hands it (config strings, download directories) and answers them back, and lists the
 * account's cloud videos from the server of the app.server setting ("v2/video/list").
 */
package com.easefun.polyvsdk;

import android.content.Context;
import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PolyvSDKClient {
    private static final PolyvSDKClient INSTANCE = new PolyvSDKClient();
    private String configString;
    private String aeskey;
    private String iv;
    private boolean httpDns;
    private File downloadDir;
    private ArrayList<File> subDirList = new ArrayList<>();
    private Context context;

    public static PolyvSDKClient getInstance() {
        return INSTANCE;
    }

    public void setConfig(String config, String aeskey, String iv) {
        this.configString = config;
        this.aeskey = aeskey;
        this.iv = iv;
    }

    public void settingsWithConfigString(String config, String aeskey, String iv) {
        setConfig(config, aeskey, iv);
    }

    public void initSetting(Context context) {
        this.context = context.getApplicationContext();
    }

    public void enableHttpDns(boolean enable) {
        this.httpDns = enable;
    }

    public boolean isHttpDnsEnabled() {
        return httpDns;
    }

    public void setDownloadDir(File dir) {
        this.downloadDir = dir;
    }

    /** The directory set by the app; before that one under the JVM's temp directory. */
    public File getDownloadDir() {
        if (downloadDir == null) {
            return new File(System.getProperty("java.io.tmpdir"), "polyvdownload");
        }
        return downloadDir;
    }

    public void setSubDirList(ArrayList<File> list) {
        this.subDirList = list == null ? new ArrayList<File>() : list;
    }

    public ArrayList<File> getSubDirList() {
        return subDirList;
    }

    public void initDatabaseService(Context context) {
        this.context = context.getApplicationContext();
    }

    public void startService(Context context, Class<?> service) {
        context.startService(new Intent(context, service));
    }

    public void stopService(Context context, Class<?> service) {
        context.stopService(new Intent(context, service));
    }

    public void initCrashReport(Context context) {
    }

    /** A page of the account's cloud videos (blocking; none without the app.server setting or server). */
    public List<RestVO> getVideoList(int page, int pageSize) throws JSONException {
        List<RestVO> out = new ArrayList<>();
        String base = System.getProperty("app.server");
        if (base == null) {
            return out;
        }
        String body;
        try (InputStream in = new URL(base + "v2/video/list?page=" + page + "&pageSize=" + pageSize).openStream()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return out;
        }
        JSONArray data = new JSONObject(body).getJSONArray("data");
        for (int i = 0; i < data.length(); i++) {
            JSONObject v = data.getJSONObject(i);
            out.add(new CloudVideo(v.getString("title"), v.getLong("duration")));
        }
        return out;
    }

    /** One cloud video: its title and length in seconds, shown as "title mm:ss". */
    static final class CloudVideo extends RestVO {
        final String title;
        final long duration;

        CloudVideo(String title, long duration) {
            this.title = title;
            this.duration = duration;
        }

        @Override
        public String toString() {
            return String.format(Locale.ROOT, "%s %02d:%02d", title, duration / 60, duration % 60);
        }
    }
}
