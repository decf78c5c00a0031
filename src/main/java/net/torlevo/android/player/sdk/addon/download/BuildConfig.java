package net.torlevo.android.player.sdk.addon.download;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "net.torlevo.android.player.sdk.addon.download";
  public static final String BUILD_TYPE = "release";
  public static final String BUILD_VERSION = "2.7.5";
  public static final String BUILD_TIME = "20260605";
}
