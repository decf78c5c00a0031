/*
 * Stand-in for the player SDK's native module (a JNI library that can't load on the JVM). The key of
 * an encrypted video can't be fetched without it: downloadVideoKey answers -1 (failure).
 */
package net.torlevo.android.natives;

public final class PLVNativeModule {
    private PLVNativeModule() {
    }

    /** Downloads the decryption key of a video into dir; a negative answer means failure. */
    public static int downloadVideoKey(String dir, String poolId, int bitRateIndex, String userIdOrAppId, String token) {
        return -1;
    }
}
