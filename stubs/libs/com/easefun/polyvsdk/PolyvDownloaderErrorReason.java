/*
 * Stand-in for the Polyv VOD SDK's PolyvDownloaderErrorReason (vendor SDK): why a download failed.
 */
package com.easefun.polyvsdk;

public class PolyvDownloaderErrorReason {
    public enum ErrorType {
        VID_IS_NULL(10001),
        DOWNLOAD_DIR_IS_NUll(10002),
        CAN_NOT_MKDIR(10003),
        WRITE_FILE_ERROR(10004),
        NETWORK_DENIED(10005),
        UNKNOWN(10000);

        private final int code;

        ErrorType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    private final ErrorType type;
    private final String cause;

    public PolyvDownloaderErrorReason(ErrorType type, String cause) {
        this.type = type;
        this.cause = cause;
    }

    public ErrorType getType() {
        return type;
    }

    public String getCause() {
        return cause;
    }
}
