package net.torlevo.android.player.sdk.foundation;

public final class R {
  private R() {}

  public static final class id {
    private id() {}

    public static final int plv_media_player_foundation_local_provider_tag = 2131363545;

    public static final int plv_media_player_foundation_remember_state_tag = 2131363546;
  }
}
