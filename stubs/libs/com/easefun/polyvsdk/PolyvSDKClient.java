/*
 * Stand-in for the Polyv VOD SDK's PolyvSDKClient (vendor SDK, not obtainable): keeps the settings
 * the app hands it (config strings, download directories) and answers them back.
 */
package com.easefun.polyvsdk;

import android.content.Context;
import android.content.Intent;

import org.json.JSONException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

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

    /** The vendor's cloud video list; the stand-in has no cloud account, so the list is empty. */
    public List<RestVO> getVideoList(int page, int pageSize) throws JSONException {
        return new ArrayList<>();
    }
}
