package com.galvaro.kidsabcadventure;

/**
 * Resource identifiers for this project's resources.
 */
public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}
        public static int dsme_logo = 0x7f040000;
        public static int letter_a_apple = 0x7f040007;
        public static int letter_b_ball = 0x7f040008;
        public static int letter_c_cat = 0x7f040009;
        public static int letter_d_dolphin = 0x7f04000a;
        public static int letter_e_elephant = 0x7f04000b;
        public static int letter_f_fish = 0x7f04000c;
        public static int letter_g_grapes = 0x7f04000d;
        public static int letter_h_house = 0x7f04000e;
        public static int letter_i_ice_cream = 0x7f04000f;
        public static int letter_j_juice = 0x7f040010;
        public static int letter_k_kite = 0x7f040011;
        public static int letter_l_lion = 0x7f040012;
        public static int letter_m_moon = 0x7f040013;
        public static int letter_n_nest = 0x7f040014;
        public static int letter_o_orange = 0x7f040015;
        public static int letter_p_penguin = 0x7f040016;
        public static int letter_q_queen = 0x7f040017;
        public static int letter_r_rainbow = 0x7f040018;
        public static int letter_s_sun = 0x7f040019;
        public static int letter_t_tiger = 0x7f04001a;
        public static int letter_u_umbrella = 0x7f04001b;
        public static int letter_v_violin = 0x7f04001c;
        public static int letter_w_whale = 0x7f04001d;
        public static int letter_x_xylophone = 0x7f04001e;
        public static int letter_y_yo_yo = 0x7f04001f;
        public static int letter_z_zebra = 0x7f040020;
    }

    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher = 0x7f090000;
        public static int ic_launcher_foreground = 0x7f090001;
        public static int ic_launcher_round = 0x7f090002;
    }

    public static final class raw {
        private raw() {}
        public static int sfx_correct = 0x7f0a0000;
        public static int sfx_fanfare = 0x7f0a0001;
        public static int sfx_tap = 0x7f0a0002;
        public static int sfx_try_again = 0x7f0a0003;
    }

    public static final class font {
        private font() {}
        public static int baloo2_bold = 0x7f050000;
        public static int baloo2_medium = 0x7f050001;
        public static int baloo2_regular = 0x7f050002;
        public static int baloo2_semibold = 0x7f050003;
    }

    public static final class color {
        private color() {}
        public static int background = 0x7f020002;
        public static int ic_launcher_background = 0x7f020005;
    }

    public static final class string {
        private string() {}
        public static int a_to_z_complete = 0x7f0b0000;
        public static int abc_song = 0x7f0b0001;
        public static int about = 0x7f0b0002;
        public static int app_name = 0x7f0b0004;
        public static int app_version = 0x7f0b0005;
        public static int back = 0x7f0b0006;
        public static int best_streak = 0x7f0b0007;
        public static int cancel = 0x7f0b000f;
        public static int chorus_letters = 0x7f0b0010;
        public static int continue_letter = 0x7f0b0013;
        public static int correct_card = 0x7f0b0014;
        public static int developer_credit = 0x7f0b0017;
        public static int done = 0x7f0b0018;
        public static int find_same_picture = 0x7f0b0023;
        public static int hear_it = 0x7f0b0024;
        public static int hold_button = 0x7f0b0025;
        public static int hold_hint = 0x7f0b0026;
        public static int home = 0x7f0b0027;
        public static int institution_name = 0x7f0b002a;
        public static int letter_progress = 0x7f0b002b;
        public static int logo_description = 0x7f0b002c;
        public static int music = 0x7f0b0066;
        public static int new_game = 0x7f0b0068;
        public static int parent_area_title = 0x7f0b006a;
        public static int parent_gate_title = 0x7f0b006b;
        public static int parent_settings = 0x7f0b006c;
        public static int pause = 0x7f0b006d;
        public static int picture_description = 0x7f0b006e;
        public static int play = 0x7f0b006f;
        public static int play_abc_song = 0x7f0b0070;
        public static int play_again = 0x7f0b0071;
        public static int plus_one_star = 0x7f0b0072;
        public static int praise_1 = 0x7f0b0073;
        public static int praise_2 = 0x7f0b0074;
        public static int praise_3 = 0x7f0b0075;
        public static int praise_4 = 0x7f0b0076;
        public static int praise_5 = 0x7f0b0077;
        public static int privacy_note = 0x7f0b0078;
        public static int progress_section = 0x7f0b0079;
        public static int reset_confirm_body = 0x7f0b007c;
        public static int reset_confirm_title = 0x7f0b007d;
        public static int reset_confirm_yes = 0x7f0b007e;
        public static int reset_progress = 0x7f0b007f;
        public static int restart = 0x7f0b0080;
        public static int setting_background_music = 0x7f0b0082;
        public static int setting_background_music_hint = 0x7f0b0083;
        public static int setting_sfx = 0x7f0b0084;
        public static int setting_song_music = 0x7f0b0085;
        public static int setting_song_voice = 0x7f0b0086;
        public static int setting_tts = 0x7f0b0087;
        public static int skip = 0x7f0b0088;
        public static int song_both_off = 0x7f0b0089;
        public static int song_missing = 0x7f0b008a;
        public static int sound_off = 0x7f0b008b;
        public static int sound_on = 0x7f0b008c;
        public static int sound_settings = 0x7f0b008d;
        public static int stars_count = 0x7f0b008e;
        public static int stars_of_total = 0x7f0b008f;
        public static int start_adventure = 0x7f0b0090;
        public static int streak_count = 0x7f0b0095;
        public static int superstar = 0x7f0b0096;
        public static int time_elapsed_total = 0x7f0b009a;
        public static int trophy_description = 0x7f0b009d;
        public static int try_again = 0x7f0b009e;
        public static int tts_letter_phrase = 0x7f0b009f;
        public static int tts_missing_banner = 0x7f0b00a0;
        public static int voice = 0x7f0b00a1;
        public static int welcome_art_description = 0x7f0b00a2;
        public static int word_a = 0x7f0b00a3;
        public static int word_b = 0x7f0b00a4;
        public static int word_c = 0x7f0b00a5;
        public static int word_d = 0x7f0b00a6;
        public static int word_e = 0x7f0b00a7;
        public static int word_f = 0x7f0b00a8;
        public static int word_g = 0x7f0b00a9;
        public static int word_h = 0x7f0b00aa;
        public static int word_i = 0x7f0b00ab;
        public static int word_j = 0x7f0b00ac;
        public static int word_k = 0x7f0b00ad;
        public static int word_l = 0x7f0b00ae;
        public static int word_m = 0x7f0b00af;
        public static int word_n = 0x7f0b00b0;
        public static int word_o = 0x7f0b00b1;
        public static int word_p = 0x7f0b00b2;
        public static int word_q = 0x7f0b00b3;
        public static int word_r = 0x7f0b00b4;
        public static int word_s = 0x7f0b00b5;
        public static int word_t = 0x7f0b00b6;
        public static int word_u = 0x7f0b00b7;
        public static int word_v = 0x7f0b00b8;
        public static int word_w = 0x7f0b00b9;
        public static int word_x = 0x7f0b00ba;
        public static int word_y = 0x7f0b00bb;
        public static int word_z = 0x7f0b00bc;
        public static int wrong_card = 0x7f0b00bd;
        public static int download = 0x7f0b00be;
        public static int loading = 0x7f0b00bf;
        public static int replay = 0x7f0b00c0;
        public static int song_download_needed = 0x7f0b00c1;
        public static int both_audio_disabled = 0x7f0b00c2;
        public static int song_ready = 0x7f0b00c3;
    }

    public static final class style {
        private style() {}
        public static int Theme_DsmeKids = 0x7f0c000a;
    }
}
