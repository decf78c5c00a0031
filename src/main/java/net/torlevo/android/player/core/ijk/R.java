package net.torlevo.android.player.core.ijk;

public final class R {
  private R() {}

  public static final class array {
    private array() {}

    public static final int pref_entries_pixel_format = 2130903040;

    public static final int pref_entries_player = 2130903041;

    public static final int pref_entry_summaries_pixel_format = 2130903042;

    public static final int pref_entry_summaries_player = 2130903043;

    public static final int pref_entry_values_pixel_format = 2130903044;

    public static final int pref_entry_values_player = 2130903045;
  }

  public static final class id {
    private id() {}

    public static final int name = 2131363288;

    public static final int table = 2131364251;

    public static final int value = 2131364719;
  }

  public static final class layout {
    private layout() {}

    public static final int table_media_info = 2131559031;

    public static final int table_media_info_row1 = 2131559032;

    public static final int table_media_info_row2 = 2131559033;

    public static final int table_media_info_section = 2131559034;
  }

  public static final class string {
    private string() {}

    public static final int N_A = 2131951621;

    public static final int TrackType_audio = 2131951622;

    public static final int TrackType_metadata = 2131951623;

    public static final int TrackType_subtitle = 2131951624;

    public static final int TrackType_timedtext = 2131951625;

    public static final int TrackType_unknown = 2131951626;

    public static final int TrackType_video = 2131951627;

    public static final int VideoView_ar_16_9_fit_parent = 2131951628;

    public static final int VideoView_ar_4_3_fit_parent = 2131951629;

    public static final int VideoView_ar_aspect_fill_parent = 2131951630;

    public static final int VideoView_ar_aspect_fit_parent = 2131951631;

    public static final int VideoView_ar_aspect_wrap_content = 2131951632;

    public static final int VideoView_ar_match_parent = 2131951633;

    public static final int VideoView_error_button = 2131951634;

    public static final int VideoView_error_text_invalid_progressive_playback = 2131951635;

    public static final int VideoView_error_text_unknown = 2131951636;

    public static final int VideoView_player_AndroidMediaPlayer = 2131951637;

    public static final int VideoView_player_IjkExoMediaPlayer = 2131951638;

    public static final int VideoView_player_IjkMediaPlayer = 2131951639;

    public static final int VideoView_player_none = 2131951640;

    public static final int VideoView_render_none = 2131951641;

    public static final int VideoView_render_surface_view = 2131951642;

    public static final int VideoView_render_texture_view = 2131951643;

    public static final int a_cache = 2131951644;

    public static final int bit_rate = 2131951697;

    public static final int close = 2131951723;

    public static final int fps = 2131952006;

    public static final int load_cost = 2131952338;

    public static final int media_information = 2131952553;

    public static final int mi__selected_audio_track = 2131952554;

    public static final int mi__selected_subtitle_track = 2131952555;

    public static final int mi__selected_video_track = 2131952556;

    public static final int mi_bit_rate = 2131952557;

    public static final int mi_channels = 2131952558;

    public static final int mi_codec = 2131952559;

    public static final int mi_frame_rate = 2131952560;

    public static final int mi_language = 2131952561;

    public static final int mi_length = 2131952562;

    public static final int mi_media = 2131952563;

    public static final int mi_pixel_format = 2131952564;

    public static final int mi_player = 2131952565;

    public static final int mi_profile_level = 2131952566;

    public static final int mi_resolution = 2131952567;

    public static final int mi_sample_rate = 2131952568;

    public static final int mi_stream_fmt1 = 2131952569;

    public static final int mi_type = 2131952570;

    public static final int pref_key_enable_background_play = 2131952728;

    public static final int pref_key_enable_detached_surface_texture = 2131952729;

    public static final int pref_key_enable_no_view = 2131952730;

    public static final int pref_key_enable_surface_view = 2131952731;

    public static final int pref_key_enable_texture_view = 2131952732;

    public static final int pref_key_last_directory = 2131952733;

    public static final int pref_key_media_codec_handle_resolution_change = 2131952734;

    public static final int pref_key_pixel_format = 2131952735;

    public static final int pref_key_player = 2131952736;

    public static final int pref_key_using_android_player = 2131952737;

    public static final int pref_key_using_media_codec = 2131952738;

    public static final int pref_key_using_media_codec_auto_rotate = 2131952739;

    public static final int pref_key_using_mediadatasource = 2131952740;

    public static final int pref_key_using_opensl_es = 2131952741;

    public static final int pref_summary_enable_background_play = 2131952742;

    public static final int pref_summary_enable_detached_surface_texture = 2131952743;

    public static final int pref_summary_enable_no_view = 2131952744;

    public static final int pref_summary_enable_surface_view = 2131952745;

    public static final int pref_summary_enable_texture_view = 2131952746;

    public static final int pref_summary_media_codec_handle_resolution_change = 2131952747;

    public static final int pref_summary_using_android_player = 2131952748;

    public static final int pref_summary_using_media_codec = 2131952749;

    public static final int pref_summary_using_media_codec_auto_rotate = 2131952750;

    public static final int pref_summary_using_mediadatasource = 2131952751;

    public static final int pref_summary_using_opensl_es = 2131952752;

    public static final int pref_title_enable_background_play = 2131952753;

    public static final int pref_title_enable_detached_surface_texture = 2131952754;

    public static final int pref_title_enable_no_view = 2131952755;

    public static final int pref_title_enable_surface_view = 2131952756;

    public static final int pref_title_enable_texture_view = 2131952757;

    public static final int pref_title_general = 2131952758;

    public static final int pref_title_ijkplayer_audio = 2131952759;

    public static final int pref_title_ijkplayer_video = 2131952760;

    public static final int pref_title_media_codec_handle_resolution_change = 2131952761;

    public static final int pref_title_misc = 2131952762;

    public static final int pref_title_pixel_format = 2131952763;

    public static final int pref_title_player = 2131952764;

    public static final int pref_title_render_view = 2131952765;

    public static final int pref_title_using_android_player = 2131952766;

    public static final int pref_title_using_media_codec = 2131952767;

    public static final int pref_title_using_media_codec_auto_rotate = 2131952768;

    public static final int pref_title_using_mediadatasource = 2131952769;

    public static final int pref_title_using_opensl_es = 2131952770;

    public static final int seek_cost = 2131953026;

    public static final int seek_load_cost = 2131953027;

    public static final int tcp_speed = 2131953074;

    public static final int v_cache = 2131953110;

    public static final int vdec = 2131953111;
  }
}
