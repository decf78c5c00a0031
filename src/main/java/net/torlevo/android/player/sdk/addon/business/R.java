package net.torlevo.android.player.sdk.addon.business;

public final class R {
  private R() {}
}
