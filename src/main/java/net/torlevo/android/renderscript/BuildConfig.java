package net.torlevo.android.renderscript;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "net.torlevo.android.renderscript";
  public static final String BUILD_TYPE = "release";
  public static final String BUILD_VERSION = "1.0.2";
  public static final String BUILD_TIME = "20250515";
}
