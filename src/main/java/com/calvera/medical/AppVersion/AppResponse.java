package com.calvera.medical.AppVersion;

/**
 * Answer of getAppVersionInfo.php (parsed with fastjson): code "200" and the newest version.
 */
public class AppResponse {
    private String code;
    private VersionData data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public VersionData getData() {
        return data;
    }

    public void setData(VersionData data) {
        this.data = data;
    }
}
