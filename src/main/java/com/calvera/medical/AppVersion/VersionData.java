/*
 * A fastjson bean for the newest version. The fields are named after the underscored JSON keys,
 * and the getters and setters use the same names, so each property binds to its key.
 */
package com.calvera.medical.AppVersion;

/**
 * The newest version on the server. force_update "1" means the update dialog cannot be closed.
 */
public class VersionData {
    /**
     * An int, so it reads 0 when the key is absent.
     */
    private int version_code;
    private String version_name;
    private String app_introduce;
    private String app_download_url;
    /**
     * A String, so it is null when the key is absent and is never converted to a number here.
     */
    private String force_update;

    public int getVersion_code() {
        return version_code;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }

    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public String getApp_introduce() {
        return app_introduce;
    }

    public void setApp_introduce(String app_introduce) {
        this.app_introduce = app_introduce;
    }

    public String getApp_download_url() {
        return app_download_url;
    }

    public void setApp_download_url(String app_download_url) {
        this.app_download_url = app_download_url;
    }

    public String getForce_update() {
        return force_update;
    }

    public void setForce_update(String force_update) {
        this.force_update = force_update;
    }
}
