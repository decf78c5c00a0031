package net.torlevo.android.renderscript;

public final class R {
  private R() {}
}
