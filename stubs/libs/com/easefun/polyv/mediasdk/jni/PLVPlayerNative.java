/*
 * Stand-in for the media SDK's native player bridge (a JNI library that can't load on the JVM).
 * Encrypted .pdx playlists can't be decrypted without it.
 */
package com.easefun.polyv.mediasdk.jni;

public final class PLVPlayerNative {
    private PLVPlayerNative() {
    }

    public static String decryptPdx(byte[] data, int length, String seedConst, String hlsPrivate) {
        throw new UnsupportedOperationException("decryptPdx needs the native media library");
    }
}
