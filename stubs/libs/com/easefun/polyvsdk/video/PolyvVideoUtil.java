/*
 * Stand-in for the Polyv VOD SDK's PolyvVideoUtil (vendor SDK): finds a downloaded video or audio
 * file of a vid in the download directory (the files PolyvDownloader writes).
 */
package com.easefun.polyvsdk.video;

import com.easefun.polyvsdk.PolyvSDKClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PolyvVideoUtil {
    /** The answer of validateLocalVideo. */
    public static class LocalVideo {
        private final File file;

        LocalVideo(File file) {
            this.file = file;
        }

        public boolean hasLocalVideo() {
            return file != null;
        }

        public File getFile() {
            return file;
        }
    }

    public static LocalVideo validateLocalVideo(String vid) {
        List<File> found = find(vid, -1, ".mp4");
        return new LocalVideo(found.isEmpty() ? null : found.get(0));
    }

    public static LocalVideo validateLocalVideo(String vid, int bitrate) {
        List<File> found = find(vid, bitrate, ".mp4");
        return new LocalVideo(found.isEmpty() ? null : found.get(0));
    }

    /** The audio file of that bit rate, or null. */
    public static File validateMP3Audio(String vid, int bitrate) {
        List<File> found = find(vid, bitrate, ".mp3");
        return found.isEmpty() ? null : found.get(0);
    }

    public static List<File> validateMP3Audio(String vid) {
        return find(vid, -1, ".mp3");
    }

    static List<File> find(String vid, int bitrate, String ext) {
        List<File> out = new ArrayList<>();
        File dir = PolyvSDKClient.getInstance().getDownloadDir();
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null || vid == null) return out;
        for (File f : files) {
            String n = f.getName();
            if (n.startsWith(vid + "_") && n.endsWith(ext) && f.length() > 0
                    && (bitrate < 0 || n.equals(vid + "_" + bitrate + ext))) {
                out.add(f);
            }
        }
        return out;
    }
}
