/*
 * Builds the Chinese text shown when a Polyv download fails, from the SDK's error type and a file
 * type. A null error type and any type without its own case get the generic "下载失败" text.
 * WRITE_FILE_ERROR asks the user to check storage instead of naming the file kind.
 */
package com.calvera.medical.torlevo;

import com.easefun.polyvsdk.PolyvDownloaderErrorReason;

/**
 * Text shown for a failed download.
 */
public class TorlevoErrorMessageUtils {
    public static String getDownloaderErrorMessage(PolyvDownloaderErrorReason.ErrorType errorType, int fileType) {
        // File type 1 is named as audio; every other value is named as video.
        String what = fileType == 1 ? "音频" : "视频";
        if (errorType == null) {
            return what + "下载失败";
        }
        switch (errorType) {
            case VID_IS_NULL:
                return what + "id为空，下载失败";
            case DOWNLOAD_DIR_IS_NUll:
                return "下载目录为空，" + what + "下载失败";
            case CAN_NOT_MKDIR:
                return "无法创建下载目录，" + what + "下载失败";
            case WRITE_FILE_ERROR:
                return "写入文件失败，请检查存储空间";
            case NETWORK_DENIED:
                return "网络异常，" + what + "下载失败";
            default:
                return what + "下载失败";
        }
    }
}
