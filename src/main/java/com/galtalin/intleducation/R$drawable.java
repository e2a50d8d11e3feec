/*
 * Maps each drawable name to one fixed int value, and has no methods, no mutable state and no call
 * order to respect. Each field is a static final int set from a literal, so Java treats it as a
 * compile-time constant and copies the number into any code that reads it. Callers therefore
 * depend on the numbers themselves, not on this class being loaded. The values rise down the list
 * but often skip numbers, so a value has to be found by its field name and never worked out from a
 * neighbour.
 */
package com.galtalin.intleducation;

/**
 * Declared final, so it cannot be subclassed; with only static members it is used through the
 * class name alone, as in R$drawable.logo.
 */
public final class R$drawable
{
    /**
     * Private and empty, so no code outside this class can create an instance; an instance would
     * hold nothing anyway, since every member is static.
     */
    private R$drawable()
    {
    }

    /**
     * This is the smallest value in the list, 2131230727, and the last field, xuanze_3x, holds the
     * largest, 2131232690. There are 1155 fields in all, inside a span of 2131232690 − 2131230727
     * + 1 = 1964 numbers, so 809 numbers in that span belong to no field here. Every value is
     * below Integer.MAX_VALUE (2147483647), so each one is a positive int.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;
    /**
     * Here the step is 1, since 2131230728 = 2131230727 + 1, but the step is not always 1 further
     * down. Code must read a drawable through its field name and never reach one by adding an
     * offset to another field.
     */
    public static final int abc_action_bar_item_background_material = 2131230728;
    /**
     * Because each field is a constant expression, it can serve as a case label in a switch. Two
     * fields with the same value would clash there as duplicate labels. Each value in this list is
     * larger than the one above it, so no two are equal, and any mix of these fields can share one
     * switch.
     */
    public static final int abc_btn_borderless_material = 2131230729;
    /**
     * Code that reads these fields holds a copy of the number, not a link back to the field. If a
     * value here is changed, class files already built against the old value keep that old number
     * until they are recompiled as well.
     */
    public static final int abc_btn_check_material = 2131230730;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230731;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230732;
    public static final int abc_btn_colored_material = 2131230733;
    public static final int abc_btn_default_mtrl_shape = 2131230734;
    public static final int abc_btn_radio_material = 2131230735;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230736;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230737;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230738;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230739;
    public static final int abc_cab_background_internal_bg = 2131230740;
    public static final int abc_cab_background_top_material = 2131230741;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230742;
    public static final int abc_control_background_material = 2131230743;
    public static final int abc_dialog_material_background = 2131230744;
    public static final int abc_edit_text_material = 2131230745;
    public static final int abc_ic_ab_back_material = 2131230746;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230747;
    public static final int abc_ic_clear_material = 2131230748;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230749;
    public static final int abc_ic_go_search_api_material = 2131230750;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230751;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230752;
    public static final int abc_ic_menu_overflow_material = 2131230753;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230754;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230755;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230756;
    public static final int abc_ic_search_api_material = 2131230757;
    public static final int abc_ic_star_black_16dp = 2131230758;
    public static final int abc_ic_star_black_36dp = 2131230759;
    public static final int abc_ic_star_black_48dp = 2131230760;
    public static final int abc_ic_star_half_black_16dp = 2131230761;
    public static final int abc_ic_star_half_black_36dp = 2131230762;
    public static final int abc_ic_star_half_black_48dp = 2131230763;
    public static final int abc_ic_voice_search_api_material = 2131230764;
    public static final int abc_item_background_holo_dark = 2131230765;
    public static final int abc_item_background_holo_light = 2131230766;
    public static final int abc_list_divider_mtrl_alpha = 2131230767;
    public static final int abc_list_focused_holo = 2131230768;
    public static final int abc_list_longpressed_holo = 2131230769;
    public static final int abc_list_pressed_holo_dark = 2131230770;
    public static final int abc_list_pressed_holo_light = 2131230771;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230772;
    public static final int abc_list_selector_background_transition_holo_light = 2131230773;
    public static final int abc_list_selector_disabled_holo_dark = 2131230774;
    public static final int abc_list_selector_disabled_holo_light = 2131230775;
    public static final int abc_list_selector_holo_dark = 2131230776;
    public static final int abc_list_selector_holo_light = 2131230777;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230778;
    public static final int abc_popup_background_mtrl_mult = 2131230779;
    public static final int abc_ratingbar_indicator_material = 2131230780;
    public static final int abc_ratingbar_material = 2131230781;
    public static final int abc_ratingbar_small_material = 2131230782;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230783;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230784;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230785;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230786;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230787;
    public static final int abc_seekbar_thumb_material = 2131230788;
    public static final int abc_seekbar_tick_mark_material = 2131230789;
    public static final int abc_seekbar_track_material = 2131230790;
    public static final int abc_spinner_mtrl_am_alpha = 2131230791;
    public static final int abc_spinner_textfield_background_material = 2131230792;
    public static final int abc_switch_thumb_material = 2131230793;
    public static final int abc_switch_track_mtrl_alpha = 2131230794;
    public static final int abc_tab_indicator_material = 2131230795;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230796;
    public static final int abc_text_cursor_material = 2131230797;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230798;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230799;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230800;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230801;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230802;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230803;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230804;
    public static final int abc_textfield_default_mtrl_alpha = 2131230805;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230806;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230807;
    public static final int abc_textfield_search_material = 2131230808;
    public static final int abc_vector_test = 2131230809;
    /**
     * The run of single steps ends here: 2131230812 − 2131230809 = 3, so two numbers between these
     * neighbours are not assigned to any field.
     */
    public static final int act_code = 2131230812;
    public static final int act_code2 = 2131230813;
    /**
     * This is a large jump, 2131230864 − 2131230813 = 51. For example, act_code2 + 1 = 2131230814
     * is not the value of any field in this list, so it must not be used to reach the next
     * drawable.
     */
    public static final int alivc_barrage = 2131230864;
    public static final int alivc_brightness = 2131230865;
    public static final int alivc_checkbox_selector = 2131230866;
    public static final int alivc_commen_dialog_progress_background_shape = 2131230867;
    public static final int alivc_common_dialog_circle_progress_background = 2131230868;
    public static final int alivc_common_rv_divider_gray_vertical = 2131230869;
    public static final int alivc_dialog_bg = 2131230870;
    public static final int alivc_dialog_bg_translucent = 2131230871;
    public static final int alivc_dialog_error_bg = 2131230872;
    public static final int alivc_dialog_gesture_bg = 2131230873;
    public static final int alivc_dialog_seek_thumb = 2131230874;
    public static final int alivc_dialog_voice_down = 2131230875;
    public static final int alivc_dialog_voice_up = 2131230876;
    public static final int alivc_download_dialog_close = 2131230877;
    public static final int alivc_download_downloading = 2131230878;
    public static final int alivc_download_new_task = 2131230879;
    public static final int alivc_download_pause = 2131230880;
    public static final int alivc_fillet_bg_shape = 2131230881;
    public static final int alivc_guide_center = 2131230882;
    public static final int alivc_guide_left = 2131230883;
    public static final int alivc_guide_right = 2131230884;
    public static final int alivc_icon_share_wb = 2131230885;
    public static final int alivc_icon_share_wx = 2131230886;
    public static final int alivc_img_empty_donwload_manager = 2131230887;
    public static final int alivc_info_seekbar_bg_blue = 2131230888;
    public static final int alivc_info_seekbar_bg_green = 2131230889;
    public static final int alivc_info_seekbar_bg_orange = 2131230890;
    public static final int alivc_info_seekbar_bg_red = 2131230891;
    public static final int alivc_info_seekbar_thumb_blue = 2131230892;
    public static final int alivc_info_seekbar_thumb_green = 2131230893;
    public static final int alivc_info_seekbar_thumb_orange = 2131230894;
    public static final int alivc_info_seekbar_thumb_red = 2131230895;
    public static final int alivc_infobar_bg = 2131230896;
    public static final int alivc_input_danmaku_icon = 2131230897;
    public static final int alivc_input_danmu_bg = 2131230898;
    public static final int alivc_input_et_danmu_bg = 2131230899;
    public static final int alivc_light_down = 2131230900;
    public static final int alivc_light_up = 2131230901;
    public static final int alivc_list_item_selector = 2131230902;
    public static final int alivc_loading_10 = 2131230903;
    public static final int alivc_more = 2131230904;
    public static final int alivc_player_adv_picture = 2131230905;
    public static final int alivc_player_bg_trailer_play_tips = 2131230906;
    public static final int alivc_player_cachevideo_selected = 2131230907;
    public static final int alivc_player_cachevideo_un_selected = 2131230908;
    public static final int alivc_player_capacity_progressbar_bg = 2131230909;
    public static final int alivc_player_download_progressbar_bg = 2131230910;
    public static final int alivc_player_download_video = 2131230911;
    public static final int alivc_player_icon_right_back_arrow = 2131230912;
    public static final int alivc_player_icon_trailer_play_again = 2131230913;
    public static final int alivc_player_icon_trailer_vip_tips = 2131230914;
    public static final int alivc_player_item_selector_ripple = 2131230915;
    public static final int alivc_player_left_back_arrow_black = 2131230916;
    public static final int alivc_player_red_rectangle_bg_trailer_shape = 2131230917;
    public static final int alivc_playstate_pause = 2131230918;
    public static final int alivc_playstate_play = 2131230919;
    public static final int alivc_rate_btn_nomal = 2131230920;
    public static final int alivc_recorder = 2131230921;
    public static final int alivc_refresh_blue = 2131230922;
    public static final int alivc_refresh_green = 2131230923;
    public static final int alivc_refresh_orange = 2131230924;
    public static final int alivc_refresh_red = 2131230925;
    public static final int alivc_rr_bg_blue = 2131230926;
    public static final int alivc_rr_bg_green = 2131230927;
    public static final int alivc_rr_bg_orange = 2131230928;
    public static final int alivc_rr_bg_red = 2131230929;
    public static final int alivc_rr_bg_white = 2131230930;
    public static final int alivc_screen_cast = 2131230931;
    public static final int alivc_screen_cost_pointer_red_shape = 2131230932;
    public static final int alivc_screen_costing_background = 2131230933;
    public static final int alivc_screen_lock = 2131230934;
    public static final int alivc_screen_mode_large = 2131230935;
    public static final int alivc_screen_mode_small = 2131230936;
    public static final int alivc_screen_shot = 2131230937;
    public static final int alivc_screen_unlock = 2131230938;
    public static final int alivc_seek_forward = 2131230939;
    public static final int alivc_seek_rewind = 2131230940;
    public static final int alivc_seekbar_thumb_blue = 2131230941;
    public static final int alivc_solution_tab_item_selector = 2131230942;
    public static final int alivc_speed_dot_blue = 2131230943;
    public static final int alivc_speed_dot_green = 2131230944;
    public static final int alivc_speed_dot_orange = 2131230945;
    public static final int alivc_speed_dot_red = 2131230946;
    public static final int alivc_svideo_icon_version = 2131230947;
    public static final int alivc_titlebar_back_nomal = 2131230948;
    public static final int alivc_titlebar_back_pressed = 2131230949;
    public static final int alivc_titlebar_bg = 2131230950;
    public static final int alivc_volume_img = 2131230951;
    public static final int alivc_volume_mute = 2131230952;
    public static final int alivc_volume_unmute = 2131230953;
    public static final int alivc_watermark_icon = 2131230954;
    public static final int aliyun_player_download_list_bg_shape = 2131230955;
    public static final int aliyun_player_refresh_bg_shape = 2131230956;
    public static final int aliyun_player_type_checked_shape = 2131230957;
    public static final int aliyun_player_type_normal_shape = 2131230958;
    public static final int aliyun_player_type_selector = 2131230959;
    /**
     * Steps of 2 and then 9 occur here (2131230959 to 2131230961, then on to 2131230970). Fields
     * that sit next to each other by name are not always next to each other by value.
     */
    public static final int all_classify = 2131230961;
    public static final int arrow_down_gray_ico = 2131230970;
    public static final int arrow_down_ico = 2131230971;
    public static final int arrow_left_pre_ico = 2131230973;
    public static final int arrow_up_gray_ico = 2131230977;
    public static final int arrow_up_ico = 2131230978;
    public static final int arrow_up_small = 2131230979;
    public static final int arrow_up_small_radio_bg = 2131230980;
    public static final int au_progress_bar = 2131230981;
    public static final int au_update_button_cancel_bg_focused = 2131230982;
    public static final int au_update_button_cancel_bg_normal = 2131230983;
    public static final int au_update_button_cancel_bg_pressed = 2131230984;
    public static final int au_update_button_cancel_bg_selector = 2131230985;
    public static final int au_update_button_ok_bg_focused = 2131230986;
    public static final int au_update_button_ok_bg_normal = 2131230987;
    public static final int au_update_button_ok_bg_pressed = 2131230988;
    public static final int au_update_button_ok_bg_selector = 2131230989;
    public static final int au_update_dialog_bg = 2131230990;
    public static final int avd_hide_password = 2131230995;
    public static final int avd_show_password = 2131230996;
    public static final int back_2x = 2131230997;
    public static final int back_3x = 2131230998;
    public static final int banner_dot_normal = 2131231001;
    public static final int banner_dot_select = 2131231002;
    public static final int bg_no_task = 2131231008;
    public static final int bg_progress_layer = 2131231009;
    public static final int bg_progress_layer_foreground = 2131231010;
    public static final int bg_red_circle_point = 2131231012;
    public static final int bg_top_hl = 2131231018;
    public static final int btn_accent_radius_19 = 2131231026;
    public static final int btn_green_bg = 2131231044;
    public static final int btn_green_stroke_bg = 2131231048;
    public static final int btn_round_bkg = 2131231055;
    public static final int button_bg_hl = 2131231065;
    public static final int button_bg_nomal = 2131231066;
    public static final int button_bg_with_round_sides = 2131231068;
    public static final int camera_ico = 2131231074;
    /**
     * A jump of 2131231143 − 2131231074 = 69 lies between this field and the one above, one of the
     * widest in the list.
     */
    public static final int check_spinner_icon = 2131231143;
    public static final int classify_top_def = 2131231150;
    public static final int close_ico = 2131231152;
    public static final int com_blue_bt_bg = 2131231156;
    public static final int com_check_box_off = 2131231157;
    public static final int com_check_box_on = 2131231158;
    public static final int com_checkbox = 2131231159;
    public static final int com_checkbox_ll = 2131231160;
    public static final int com_checked_bg = 2131231161;
    public static final int com_cicle_gray_bg = 2131231162;
    public static final int com_cicle_green_bg = 2131231163;
    public static final int com_cicle_red_bg = 2131231164;
    public static final int com_circle_black_trans_bg_normal = 2131231165;
    public static final int com_circle_black_trans_bg_press = 2131231166;
    public static final int com_circle_black_trans_bg_selecter = 2131231167;
    public static final int com_circle_white_edge_bg_normal = 2131231168;
    public static final int com_circle_white_edge_bg_press = 2131231169;
    public static final int com_circle_white_edge_bg_selecter = 2131231170;
    public static final int com_gray_bt_bg = 2131231171;
    public static final int com_gray_edge_bg = 2131231172;
    public static final int com_gray_item_selector = 2131231173;
    public static final int com_gray_line_bg = 2131231174;
    public static final int com_gray_trans_gradient = 2131231175;
    public static final int com_green_bar_bg = 2131231176;
    public static final int com_green_bar_normal = 2131231177;
    public static final int com_green_bar_press = 2131231178;
    public static final int com_green_bt_bg = 2131231179;
    public static final int com_green_line_bg_checked = 2131231180;
    public static final int com_green_line_bg_normal = 2131231181;
    public static final int com_green_line_bg_press = 2131231182;
    public static final int com_green_line_bg_selector = 2131231183;
    public static final int com_green_line_radio_bg = 2131231184;
    public static final int com_green_line_white_bg = 2131231185;
    public static final int com_green_radio_bt_bg = 2131231186;
    public static final int com_green_radio_bt_normal = 2131231187;
    public static final int com_green_radio_bt_press = 2131231188;
    public static final int com_item_selector = 2131231189;
    public static final int com_item_shape_normal = 2131231190;
    public static final int com_item_shape_press = 2131231191;
    public static final int com_pink_bt_bg = 2131231192;
    public static final int com_red_bar_normal = 2131231193;
    public static final int com_tab_bg_selector = 2131231194;
    public static final int com_white_bg_selecter = 2131231195;
    public static final int com_white_green_edge_radio_bt_bg = 2131231196;
    public static final int com_white_green_edge_radio_bt_normal = 2131231197;
    public static final int com_white_green_edge_radio_bt_press = 2131231198;
    public static final int com_white_radio_bt_bg = 2131231199;
    public static final int com_white_radio_bt_normal = 2131231200;
    public static final int com_white_radio_bt_press = 2131231201;
    public static final int comment_delete = 2131231203;
    public static final int comment_praise = 2131231205;
    public static final int comment_reply = 2131231208;
    public static final int contact_head_def = 2131231221;
    public static final int course_audio_bg = 2131231236;
    public static final int course_button_bg_hl = 2131231237;
    public static final int course_button_bg_nomal = 2131231238;
    public static final int course_image_bg = 2131231240;
    public static final int course_micro_bg = 2131231241;
    public static final int course_pdf_bg = 2131231242;
    public static final int course_video_bg = 2131231245;
    public static final int custom_dialog_bg = 2131231255;
    public static final int default_cover = 2131231264;
    public static final int default_cover_h = 2131231265;
    public static final int default_photo = 2131231271;
    public static final int design_bottom_navigation_item_background = 2131231281;
    public static final int design_fab_background = 2131231282;
    public static final int design_ic_visibility = 2131231283;
    public static final int design_ic_visibility_off = 2131231284;
    public static final int design_password_eye = 2131231285;
    public static final int design_snackbar_background = 2131231286;
    public static final int discovery = 2131231290;
    public static final int discovery_check = 2131231291;
    public static final int divider_line = 2131231292;
    /**
     * The 74 fields starting here have consecutive values, from 2131231303 to 2131231376, each
     * exactly one above the last. The field after that run, at 2131231378, skips one number.
     */
    public static final int ecourse_audio = 2131231303;
    public static final int ecourse_audio_bl0 = 2131231304;
    public static final int ecourse_audio_blue0 = 2131231305;
    public static final int ecourse_audio_bubble = 2131231306;
    public static final int ecourse_audio_coffee0 = 2131231307;
    public static final int ecourse_audio_gr0 = 2131231308;
    public static final int ecourse_audio_node = 2131231309;
    public static final int ecourse_audio_page = 2131231310;
    public static final int ecourse_audio_pink0 = 2131231311;
    public static final int ecourse_audio_pur0 = 2131231312;
    public static final int ecourse_audio_red0 = 2131231313;
    public static final int ecourse_audio_sky0 = 2131231314;
    public static final int ecourse_audio_ye0 = 2131231315;
    public static final int ecourse_back_arrow = 2131231316;
    public static final int ecourse_base_back = 2131231317;
    public static final int ecourse_base_cancel = 2131231318;
    public static final int ecourse_base_collect = 2131231319;
    public static final int ecourse_base_forward = 2131231320;
    public static final int ecourse_base_pause = 2131231321;
    public static final int ecourse_base_play = 2131231322;
    public static final int ecourse_base_rewind = 2131231323;
    public static final int ecourse_base_share = 2131231324;
    public static final int ecourse_base_smarthub = 2131231325;
    public static final int ecourse_base_volume = 2131231326;
    public static final int ecourse_base_volume_icon = 2131231327;
    public static final int ecourse_bg_gray_corn_shape = 2131231328;
    public static final int ecourse_bg_green_corn_shape = 2131231329;
    public static final int ecourse_brand_big = 2131231330;
    public static final int ecourse_bt_gallery_ok = 2131231331;
    public static final int ecourse_bt_gallery_selected = 2131231332;
    public static final int ecourse_btn_bg = 2131231333;
    public static final int ecourse_btn_bg_light = 2131231334;
    public static final int ecourse_btn_confirm = 2131231335;
    public static final int ecourse_btn_left = 2131231336;
    public static final int ecourse_btn_pause = 2131231337;
    public static final int ecourse_btn_rec = 2131231338;
    public static final int ecourse_btn_right = 2131231339;
    public static final int ecourse_btn_save = 2131231340;
    public static final int ecourse_btn_stop = 2131231341;
    public static final int ecourse_btn_white_collect_large = 2131231342;
    public static final int ecourse_button_bg = 2131231343;
    public static final int ecourse_camera = 2131231344;
    public static final int ecourse_checkbox_bg_selector = 2131231345;
    public static final int ecourse_child_drag = 2131231346;
    public static final int ecourse_choice_btn = 2131231347;
    public static final int ecourse_choice_off = 2131231348;
    public static final int ecourse_choice_on = 2131231349;
    public static final int ecourse_close = 2131231350;
    public static final int ecourse_contextmenu_bg = 2131231351;
    public static final int ecourse_control_bg = 2131231352;
    public static final int ecourse_control_forward = 2131231353;
    public static final int ecourse_control_forward_hl = 2131231354;
    public static final int ecourse_control_forward_nor = 2131231355;
    public static final int ecourse_control_pause = 2131231356;
    public static final int ecourse_control_pause_hl = 2131231357;
    public static final int ecourse_control_pause_nor = 2131231358;
    public static final int ecourse_control_play = 2131231359;
    public static final int ecourse_control_play_hl = 2131231360;
    public static final int ecourse_control_play_nor = 2131231361;
    public static final int ecourse_control_rewind = 2131231362;
    public static final int ecourse_control_rewind_hl = 2131231363;
    public static final int ecourse_control_rewind_nor = 2131231364;
    public static final int ecourse_control_stop = 2131231365;
    public static final int ecourse_control_stop_hl = 2131231366;
    public static final int ecourse_control_stop_nor = 2131231367;
    public static final int ecourse_control_volumedown = 2131231368;
    public static final int ecourse_control_volumedown_hl = 2131231369;
    public static final int ecourse_control_volumedown_nor = 2131231370;
    public static final int ecourse_control_volumeup = 2131231371;
    public static final int ecourse_control_volumeup_hl = 2131231372;
    public static final int ecourse_control_volumeup_nor = 2131231373;
    public static final int ecourse_course_bg = 2131231374;
    public static final int ecourse_course_node = 2131231375;
    public static final int ecourse_delete = 2131231376;
    /**
     * From here, 190 fields have consecutive values, from 2131231378 to 2131231567 (2131231378 +
     * 189). This is the longest unbroken run in the list, and it covers every entry down to the
     * last one in this prefix group.
     */
    public static final int ecourse_dialog_bg = 2131231378;
    public static final int ecourse_doc_node = 2131231379;
    public static final int ecourse_dx_checkbox_gray_on = 2131231380;
    public static final int ecourse_dx_checkbox_off = 2131231381;
    public static final int ecourse_dx_checkbox_on = 2131231382;
    public static final int ecourse_edittext_bg = 2131231383;
    public static final int ecourse_entry_bg = 2131231384;
    public static final int ecourse_evaluate_label_bg = 2131231385;
    public static final int ecourse_evaluate_result_bg = 2131231386;
    public static final int ecourse_favor_white_large_ico = 2131231387;
    public static final int ecourse_favor_white_large_pre_ico = 2131231388;
    public static final int ecourse_file_bg = 2131231389;
    public static final int ecourse_grid_music = 2131231390;
    public static final int ecourse_grid_video = 2131231391;
    public static final int ecourse_handle = 2131231392;
    public static final int ecourse_handle_left = 2131231393;
    public static final int ecourse_horn_bl = 2131231394;
    public static final int ecourse_horn_bl0 = 2131231395;
    public static final int ecourse_horn_bl1 = 2131231396;
    public static final int ecourse_horn_bl2 = 2131231397;
    public static final int ecourse_horn_blue = 2131231398;
    public static final int ecourse_horn_blue0 = 2131231399;
    public static final int ecourse_horn_blue1 = 2131231400;
    public static final int ecourse_horn_blue2 = 2131231401;
    public static final int ecourse_horn_coffee = 2131231402;
    public static final int ecourse_horn_coffee0 = 2131231403;
    public static final int ecourse_horn_coffee1 = 2131231404;
    public static final int ecourse_horn_coffee2 = 2131231405;
    public static final int ecourse_horn_forbbiden = 2131231406;
    public static final int ecourse_horn_gr = 2131231407;
    public static final int ecourse_horn_gr0 = 2131231408;
    public static final int ecourse_horn_gr1 = 2131231409;
    public static final int ecourse_horn_gr2 = 2131231410;
    public static final int ecourse_horn_none = 2131231411;
    public static final int ecourse_horn_pink = 2131231412;
    public static final int ecourse_horn_pink0 = 2131231413;
    public static final int ecourse_horn_pink1 = 2131231414;
    public static final int ecourse_horn_pink2 = 2131231415;
    public static final int ecourse_horn_pur = 2131231416;
    public static final int ecourse_horn_pur0 = 2131231417;
    public static final int ecourse_horn_pur1 = 2131231418;
    public static final int ecourse_horn_pur2 = 2131231419;
    public static final int ecourse_horn_recording = 2131231420;
    public static final int ecourse_horn_red = 2131231421;
    public static final int ecourse_horn_red0 = 2131231422;
    public static final int ecourse_horn_red1 = 2131231423;
    public static final int ecourse_horn_red2 = 2131231424;
    public static final int ecourse_horn_sky = 2131231425;
    public static final int ecourse_horn_sky0 = 2131231426;
    public static final int ecourse_horn_sky1 = 2131231427;
    public static final int ecourse_horn_sky2 = 2131231428;
    public static final int ecourse_horn_ye = 2131231429;
    public static final int ecourse_horn_ye0 = 2131231430;
    public static final int ecourse_horn_ye1 = 2131231431;
    public static final int ecourse_horn_ye2 = 2131231432;
    public static final int ecourse_ic_launcher = 2131231433;
    public static final int ecourse_icn_page_photo_disable = 2131231434;
    public static final int ecourse_icon_folder = 2131231435;
    public static final int ecourse_image_node = 2131231436;
    public static final int ecourse_jiaxiao_deit_colorarrow_ico = 2131231437;
    public static final int ecourse_jiaxiao_deit_pen1_ico = 2131231438;
    public static final int ecourse_jiaxiao_deit_pen1_pre_ico = 2131231439;
    public static final int ecourse_jiaxiao_deit_pen2_ico = 2131231440;
    public static final int ecourse_jiaxiao_deit_pen2_pre_ico = 2131231441;
    public static final int ecourse_jiaxiao_deit_pen3_ico = 2131231442;
    public static final int ecourse_jiaxiao_deit_pen3_pre_ico = 2131231443;
    public static final int ecourse_jiaxiao_deit_tool_bg = 2131231444;
    public static final int ecourse_list_audio = 2131231445;
    public static final int ecourse_menu_audio = 2131231446;
    public static final int ecourse_menu_audio_hl = 2131231447;
    public static final int ecourse_menu_audio_hl_bl = 2131231448;
    public static final int ecourse_menu_audio_hl_blue = 2131231449;
    public static final int ecourse_menu_audio_hl_coffee = 2131231450;
    public static final int ecourse_menu_audio_hl_pink = 2131231451;
    public static final int ecourse_menu_audio_hl_pur = 2131231452;
    public static final int ecourse_menu_audio_hl_red = 2131231453;
    public static final int ecourse_menu_audio_hl_sky = 2131231454;
    public static final int ecourse_menu_audio_hl_ye = 2131231455;
    public static final int ecourse_menu_camera = 2131231456;
    public static final int ecourse_menu_curve = 2131231457;
    public static final int ecourse_menu_curve_hl = 2131231458;
    public static final int ecourse_menu_curve_hl_0 = 2131231459;
    public static final int ecourse_menu_curve_hl_1 = 2131231460;
    public static final int ecourse_menu_curve_hl_10 = 2131231461;
    public static final int ecourse_menu_curve_hl_11 = 2131231462;
    public static final int ecourse_menu_curve_hl_2 = 2131231463;
    public static final int ecourse_menu_curve_hl_3 = 2131231464;
    public static final int ecourse_menu_curve_hl_4 = 2131231465;
    public static final int ecourse_menu_curve_hl_5 = 2131231466;
    public static final int ecourse_menu_curve_hl_6 = 2131231467;
    public static final int ecourse_menu_curve_hl_7 = 2131231468;
    public static final int ecourse_menu_curve_hl_8 = 2131231469;
    public static final int ecourse_menu_curve_hl_9 = 2131231470;
    public static final int ecourse_menu_dv = 2131231471;
    public static final int ecourse_menu_earser = 2131231472;
    public static final int ecourse_menu_eraser_hl = 2131231473;
    public static final int ecourse_menu_img = 2131231474;
    public static final int ecourse_menu_laser = 2131231475;
    public static final int ecourse_menu_laser_hl = 2131231476;
    public static final int ecourse_menu_material_personal = 2131231477;
    public static final int ecourse_menu_material_public = 2131231478;
    public static final int ecourse_menu_material_school = 2131231479;
    public static final int ecourse_menu_menu_close = 2131231480;
    public static final int ecourse_menu_recorder = 2131231481;
    public static final int ecourse_menu_recorder_hl = 2131231482;
    public static final int ecourse_menu_recorder_hl_bl = 2131231483;
    public static final int ecourse_menu_recorder_hl_blue = 2131231484;
    public static final int ecourse_menu_recorder_hl_coffee = 2131231485;
    public static final int ecourse_menu_recorder_hl_none = 2131231486;
    public static final int ecourse_menu_recorder_hl_pink = 2131231487;
    public static final int ecourse_menu_recorder_hl_pur = 2131231488;
    public static final int ecourse_menu_recorder_hl_red = 2131231489;
    public static final int ecourse_menu_recorder_hl_sky = 2131231490;
    public static final int ecourse_menu_recorder_hl_ye = 2131231491;
    public static final int ecourse_menu_text_pointer = 2131231492;
    public static final int ecourse_menu_text_pointer_hl = 2131231493;
    public static final int ecourse_menu_text_pointer_hl_coffee = 2131231494;
    public static final int ecourse_menu_text_pointer_hl_red = 2131231495;
    public static final int ecourse_menu_text_pointer_hl_sky = 2131231496;
    public static final int ecourse_menu_undo = 2131231497;
    public static final int ecourse_menu_video = 2131231498;
    public static final int ecourse_menu_video_capture = 2131231499;
    public static final int ecourse_menu_whiteboard = 2131231500;
    public static final int ecourse_merge_addframe = 2131231501;
    public static final int ecourse_origin_voice = 2131231502;
    public static final int ecourse_paint_big = 2131231503;
    public static final int ecourse_paint_middle = 2131231504;
    public static final int ecourse_paint_small = 2131231505;
    public static final int ecourse_pause_button = 2131231506;
    public static final int ecourse_pause_button_pressed = 2131231507;
    public static final int ecourse_pdf_node = 2131231508;
    public static final int ecourse_pen_color_shape0 = 2131231509;
    public static final int ecourse_pen_color_shape1 = 2131231510;
    public static final int ecourse_pen_color_shape10 = 2131231511;
    public static final int ecourse_pen_color_shape11 = 2131231512;
    public static final int ecourse_pen_color_shape2 = 2131231513;
    public static final int ecourse_pen_color_shape3 = 2131231514;
    public static final int ecourse_pen_color_shape4 = 2131231515;
    public static final int ecourse_pen_color_shape5 = 2131231516;
    public static final int ecourse_pen_color_shape6 = 2131231517;
    public static final int ecourse_pen_color_shape7 = 2131231518;
    public static final int ecourse_pen_color_shape8 = 2131231519;
    public static final int ecourse_pen_color_shape9 = 2131231520;
    public static final int ecourse_play_icon = 2131231521;
    public static final int ecourse_play_source = 2131231522;
    public static final int ecourse_ppt_node = 2131231523;
    public static final int ecourse_praise_ico = 2131231524;
    public static final int ecourse_process_bar_green = 2131231525;
    public static final int ecourse_process_bar_grey = 2131231526;
    public static final int ecourse_rec_button = 2131231527;
    public static final int ecourse_rec_button_pressed = 2131231528;
    public static final int ecourse_save_button = 2131231529;
    public static final int ecourse_save_button_pressed = 2131231530;
    public static final int ecourse_seekbar_progress = 2131231531;
    public static final int ecourse_select_26p = 2131231532;
    public static final int ecourse_shape_no_circle_normal = 2131231533;
    public static final int ecourse_share_via_barcode = 2131231534;
    public static final int ecourse_sharebox = 2131231535;
    public static final int ecourse_sharebox_connected = 2131231536;
    public static final int ecourse_sharebox_gray = 2131231537;
    public static final int ecourse_sharedevice_connected_sele = 2131231538;
    public static final int ecourse_sharedevice_sele = 2131231539;
    public static final int ecourse_shopper_icon = 2131231540;
    public static final int ecourse_slide_button = 2131231541;
    public static final int ecourse_slide_play = 2131231542;
    public static final int ecourse_slide_undo = 2131231543;
    public static final int ecourse_stop_button = 2131231544;
    public static final int ecourse_stop_button_pressed = 2131231545;
    public static final int ecourse_stroke_bg_selector = 2131231546;
    public static final int ecourse_text_bl = 2131231547;
    public static final int ecourse_text_blue = 2131231548;
    public static final int ecourse_text_coffee = 2131231549;
    public static final int ecourse_text_gr = 2131231550;
    public static final int ecourse_text_none = 2131231551;
    public static final int ecourse_text_pink = 2131231552;
    public static final int ecourse_text_pur = 2131231553;
    public static final int ecourse_text_red = 2131231554;
    public static final int ecourse_text_sky = 2131231555;
    public static final int ecourse_text_ye = 2131231556;
    public static final int ecourse_thumb_delete = 2131231557;
    public static final int ecourse_thumb_item_bg = 2131231558;
    public static final int ecourse_toolbar_bg = 2131231559;
    public static final int ecourse_top_btn_bg = 2131231560;
    public static final int ecourse_trash = 2131231561;
    public static final int ecourse_trash_hl = 2131231562;
    public static final int ecourse_txt_color_select_base = 2131231563;
    public static final int ecourse_video_node = 2131231564;
    public static final int ecourse_viewcourse = 2131231565;
    public static final int ecourse_wawa_btn_bg = 2131231566;
    public static final int ecourse_whiteboard = 2131231567;
    public static final int edit_round_bkg = 2131231570;
    public static final int edit_round_rect_focused = 2131231571;
    public static final int edit_round_rect_unfocused = 2131231572;
    /**
     * Another break in the numbering: 2131231609 − 2131231572 = 37, so the prefix change here also
     * comes with a jump in value.
     */
    public static final int em_actionbar_camera_icon = 2131231609;
    public static final int em_add = 2131231610;
    public static final int em_add_public_group = 2131231611;
    public static final int em_app_pref_bg = 2131231612;
    public static final int em_btn_style_alert_dialog_background = 2131231613;
    /**
     * A step of 3 here (2131231613 to 2131231616), even though the surrounding fields share one
     * name prefix.
     */
    public static final int em_camera_switch_normal = 2131231616;
    public static final int em_camera_switch_pressed = 2131231617;
    public static final int em_chat_file_normal = 2131231618;
    public static final int em_chat_file_pressed = 2131231619;
    public static final int em_chat_video_call_normal = 2131231620;
    public static final int em_chat_video_call_pressed = 2131231621;
    public static final int em_chat_video_normal = 2131231622;
    public static final int em_chat_video_pressed = 2131231623;
    public static final int em_chat_voice_call_normal = 2131231624;
    public static final int em_chat_voice_call_pressed = 2131231625;
    public static final int em_contact_list_normal = 2131231626;
    public static final int em_contact_list_selected = 2131231627;
    public static final int em_conversation_normal = 2131231628;
    public static final int em_conversation_selected = 2131231629;
    public static final int em_create_group = 2131231630;
    public static final int em_default_avatar = 2131231631;
    public static final int em_dx_checkbox_gray_on = 2131231632;
    public static final int em_dx_checkbox_off = 2131231633;
    public static final int em_dx_checkbox_on = 2131231634;
    public static final int em_group_icon = 2131231635;
    public static final int em_groups_icon = 2131231636;
    public static final int em_ic_right_arrow = 2131231637;
    public static final int em_icon_account = 2131231638;
    public static final int em_icon_mute_normal = 2131231639;
    public static final int em_icon_mute_on = 2131231640;
    public static final int em_icon_pwd = 2131231641;
    public static final int em_icon_speaker_normal = 2131231642;
    public static final int em_icon_speaker_on = 2131231643;
    public static final int em_login_error_icon = 2131231644;
    public static final int em_logo_uidemo = 2131231645;
    public static final int em_mm_title_act_btn_normal = 2131231646;
    public static final int em_mm_title_act_btn_pressed = 2131231647;
    public static final int em_mm_title_back = 2131231648;
    public static final int em_msg_state_fail_resend = 2131231649;
    public static final int em_new_friends_icon = 2131231650;
    public static final int em_profile_headphoto_update_icon = 2131231651;
    public static final int em_roominfo_add_btn_normal = 2131231652;
    public static final int em_roominfo_add_btn_pressed = 2131231653;
    public static final int em_seabar_input = 2131231654;
    public static final int em_search_bar_icon_normal = 2131231655;
    public static final int em_settings_normal = 2131231656;
    public static final int em_settings_selected = 2131231657;
    public static final int em_show_head_toast_bg = 2131231658;
    public static final int em_smiley_add_btn_nor = 2131231659;
    public static final int em_smiley_add_btn_pressed = 2131231660;
    public static final int em_smiley_minus_btn_nor = 2131231661;
    public static final int em_smiley_minus_btn_pressed = 2131231662;
    public static final int em_splash = 2131231663;
    public static final int em_splash_logo = 2131231664;
    public static final int em_to_group_details_normal = 2131231665;
    public static final int em_unread_count_bg = 2131231666;
    public static final int em_unread_dot = 2131231667;
    public static final int em_video_recorder_start_btn = 2131231668;
    public static final int em_video_recorder_stop_btn = 2131231669;
    public static final int em_welcom_logo = 2131231670;
    /**
     * A step of 2 (2131231670 to 2131231672) marks the change to the next group of names.
     */
    public static final int exam_check_bg = 2131231672;
    public static final int exam_radio_bg = 2131231673;
    public static final int exam_radio_bg_checked = 2131231674;
    public static final int exam_radio_bg_normal = 2131231675;
    public static final int exam_radio_bg_right = 2131231676;
    public static final int exam_radio_bg_right_but_not_select = 2131231677;
    public static final int exam_radio_bg_wrong = 2131231678;
    public static final int exercise_btn_bg = 2131231679;
    public static final int exercise_correct = 2131231680;
    public static final int exercise_marked = 2131231681;
    public static final int exercise_not_marked = 2131231682;
    public static final int exercise_unanswered = 2131231683;
    public static final int exercise_wrong = 2131231684;
    public static final int feed_back_title_back_drawable = 2131231686;
    public static final int feed_tag_drawable = 2131231687;
    public static final int filmfest = 2131231689;
    public static final int folder = 2131231693;
    public static final int g_button_background = 2131231694;
    public static final int gray_10dp_main_bg_color = 2131231696;
    public static final int gray_rb_bg = 2131231709;
    public static final int gray_rb_bg_normal = 2131231710;
    public static final int green_10dp_text_green = 2131231714;
    public static final int ic_account = 2131231731;
    public static final int ic_add = 2131231732;
    public static final int ic_add_to_cart = 2131231733;
    public static final int ic_app_logo = 2131231734;
    public static final int ic_app_name = 2131231735;
    public static final int ic_audio = 2131231736;
    public static final int ic_audio_new = 2131231737;
    public static final int ic_audio_read = 2131231738;
    public static final int ic_audio_shield = 2131231739;
    public static final int ic_avatar_def = 2131231740;
    public static final int ic_back = 2131231741;
    public static final int ic_back_green = 2131231742;
    public static final int ic_bind_phone = 2131231743;
    public static final int ic_cer_status = 2131231744;
    /**
     * A step of 2 within one prefix group (2131231744 to 2131231746), so even a single group is
     * not guaranteed to run without gaps.
     */
    public static final int ic_chapter_flag = 2131231746;
    public static final int ic_chapter_normal = 2131231747;
    public static final int ic_chat_group = 2131231748;
    public static final int ic_chat_single = 2131231749;
    public static final int ic_class_contacts = 2131231750;
    public static final int ic_cls_arrow_down = 2131231751;
    public static final int ic_cls_arrow_up = 2131231752;
    public static final int ic_cls_no_sel = 2131231753;
    public static final int ic_cls_sel = 2131231754;
    public static final int ic_collect_off = 2131231755;
    public static final int ic_collection_on = 2131231756;
    public static final int ic_comment_delete_normal = 2131231757;
    public static final int ic_comment_delete_press = 2131231758;
    public static final int ic_comment_praise_normal = 2131231759;
    public static final int ic_comment_praise_press = 2131231760;
    public static final int ic_comment_reply_normal = 2131231761;
    public static final int ic_comment_reply_press = 2131231762;
    public static final int ic_course_audio_gray = 2131231763;
    public static final int ic_course_audio_green = 2131231764;
    public static final int ic_course_empty = 2131231765;
    public static final int ic_course_img_gray = 2131231766;
    public static final int ic_course_img_green = 2131231767;
    public static final int ic_course_pdf_gray = 2131231768;
    public static final int ic_course_pdf_green = 2131231769;
    public static final int ic_course_video_gray = 2131231770;
    public static final int ic_course_video_green = 2131231771;
    public static final int ic_custom_pulltorefresharrowdown = 2131231772;
    public static final int ic_custom_pulltorefresharrowup = 2131231773;
    public static final int ic_delete = 2131231774;
    public static final int ic_evaluation = 2131231775;
    public static final int ic_exam = 2131231776;
    public static final int ic_exam_check_off = 2131231777;
    public static final int ic_exam_check_on = 2131231778;
    public static final int ic_exam_checked = 2131231779;
    public static final int ic_exam_flag = 2131231780;
    public static final int ic_exam_not_flag = 2131231781;
    public static final int ic_exam_rd_off = 2131231782;
    public static final int ic_exam_rd_on = 2131231783;
    public static final int ic_excel = 2131231784;
    public static final int ic_excel_read = 2131231785;
    public static final int ic_feedback = 2131231786;
    public static final int ic_file = 2131231787;
    public static final int ic_file_read = 2131231788;
    public static final int ic_flag_here = 2131231789;
    public static final int ic_has_pay = 2131231790;
    public static final int ic_homework = 2131231791;
    public static final int ic_homework_checked = 2131231792;
    public static final int ic_html = 2131231793;
    public static final int ic_html_read = 2131231794;
    public static final int ic_image = 2131231795;
    public static final int ic_introduction = 2131231796;
    public static final int ic_launcher = 2131231797;
    public static final int ic_lq_english = 2131231798;
    public static final int ic_lq_english_child_0 = 2131231799;
    public static final int ic_lq_english_child_1 = 2131231800;
    public static final int ic_lq_english_child_2 = 2131231801;
    public static final int ic_lq_english_child_3 = 2131231802;
    public static final int ic_lq_english_child_4 = 2131231803;
    public static final int ic_lq_galaxy_intl = 2131231804;
    public static final int ic_lqc = 2131231805;
    public static final int ic_lqc_new = 2131231806;
    public static final int ic_lqc_read = 2131231807;
    public static final int ic_lqc_shield = 2131231808;
    public static final int ic_lqcard = 2131231809;
    public static final int ic_menu = 2131231810;
    public static final int ic_menu_close_clear_cancel = 2131231811;
    public static final int ic_message = 2131231812;
    public static final int ic_micro_course_small_gray = 2131231813;
    public static final int ic_micro_course_small_green = 2131231814;
    public static final int ic_my_cart = 2131231815;
    public static final int ic_my_collection = 2131231816;
    public static final int ic_my_order = 2131231817;
    public static final int ic_new_friend = 2131231818;
    public static final int ic_no_vip_permissions = 2131231819;
    public static final int ic_notices = 2131231820;
    public static final int ic_notices_checked = 2131231821;
    public static final int ic_other = 2131231822;
    public static final int ic_other_read = 2131231823;
    public static final int ic_password = 2131231824;
    public static final int ic_pay = 2131231825;
    public static final int ic_pdf = 2131231826;
    public static final int ic_pdf_new = 2131231827;
    public static final int ic_pdf_read = 2131231828;
    public static final int ic_pdf_shield = 2131231829;
    public static final int ic_pen_notification = 2131231830;
    public static final int ic_pen_notification_small = 2131231831;
    public static final int ic_personal_contacts = 2131231832;
    public static final int ic_pic = 2131231833;
    public static final int ic_pic_new = 2131231834;
    public static final int ic_pic_read = 2131231835;
    public static final int ic_pic_shield = 2131231836;
    public static final int ic_play = 2131231837;
    public static final int ic_ppt = 2131231838;
    public static final int ic_ppt_new = 2131231839;
    public static final int ic_ppt_read = 2131231840;
    public static final int ic_ppt_shield = 2131231841;
    public static final int ic_qrcode = 2131231842;
    public static final int ic_question_right = 2131231843;
    public static final int ic_question_wrong = 2131231844;
    public static final int ic_recover_code = 2131231845;
    public static final int ic_rest_day = 2131231846;
    public static final int ic_right_arrow = 2131231847;
    public static final int ic_rst_right = 2131231848;
    public static final int ic_rst_wrong = 2131231849;
    public static final int ic_schools_of_concern = 2131231850;
    public static final int ic_scoring_criteria = 2131231851;
    public static final int ic_scoring_criteria_checked = 2131231852;
    public static final int ic_setting = 2131231853;
    public static final int ic_share_default = 2131231854;
    public static final int ic_study_goal = 2131231855;
    public static final int ic_suit_obj = 2131231856;
    public static final int ic_task = 2131231857;
    public static final int ic_task_checked = 2131231858;
    public static final int ic_task_new = 2131231859;
    public static final int ic_task_not_flag = 2131231860;
    public static final int ic_task_read = 2131231861;
    public static final int ic_task_shield = 2131231862;
    public static final int ic_txt = 2131231863;
    public static final int ic_txt_read = 2131231864;
    public static final int ic_txt_shield = 2131231865;
    public static final int ic_video = 2131231866;
    public static final int ic_video_new = 2131231867;
    public static final int ic_video_read = 2131231868;
    public static final int ic_video_shield = 2131231869;
    public static final int ic_web = 2131231870;
    public static final int ic_word = 2131231871;
    public static final int ic_word_new = 2131231872;
    public static final int ic_word_read = 2131231873;
    public static final int ic_word_shield = 2131231874;
    public static final int ic_work_cart_shadow = 2131231875;
    public static final int ic_work_day = 2131231876;
    /**
     * The 32 fields starting here have consecutive values, from 2131231877 to 2131231908. Each
     * numbered field is followed by its _cover field exactly one higher, as in 2131231877 and
     * 2131231878. That pairing holds only in this run, and only through these literal numbers, so
     * it should not be relied on as a rule for deriving one field from the other.
     */
    public static final int icon_002 = 2131231877;
    public static final int icon_002_cover = 2131231878;
    public static final int icon_007 = 2131231879;
    public static final int icon_007_cover = 2131231880;
    public static final int icon_010 = 2131231881;
    public static final int icon_010_cover = 2131231882;
    public static final int icon_012 = 2131231883;
    public static final int icon_012_cover = 2131231884;
    public static final int icon_013 = 2131231885;
    public static final int icon_013_cover = 2131231886;
    public static final int icon_018 = 2131231887;
    public static final int icon_018_cover = 2131231888;
    public static final int icon_019 = 2131231889;
    public static final int icon_019_cover = 2131231890;
    public static final int icon_020 = 2131231891;
    public static final int icon_020_cover = 2131231892;
    public static final int icon_021 = 2131231893;
    public static final int icon_021_cover = 2131231894;
    public static final int icon_022 = 2131231895;
    public static final int icon_022_cover = 2131231896;
    public static final int icon_024 = 2131231897;
    public static final int icon_024_cover = 2131231898;
    public static final int icon_027 = 2131231899;
    public static final int icon_027_cover = 2131231900;
    public static final int icon_029 = 2131231901;
    public static final int icon_029_cover = 2131231902;
    public static final int icon_030 = 2131231903;
    public static final int icon_030_cover = 2131231904;
    public static final int icon_035 = 2131231905;
    public static final int icon_035_cover = 2131231906;
    public static final int icon_040 = 2131231907;
    public static final int icon_040_cover = 2131231908;
    /**
     * The gap after the run above is 2131231926 − 2131231908 = 18.
     */
    public static final int icon_delete_tips = 2131231926;
    public static final int icon_donwload = 2131231928;
    public static final int icon_download_checkbox_checked = 2131231929;
    public static final int icon_download_checkbox_uncheck = 2131231930;
    public static final int icon_loading = 2131231943;
    public static final int icon_longvideo_refresh = 2131231945;
    public static final int icon_search = 2131231970;
    public static final int img_def = 2131231981;
    public static final int img_fail_big = 2131231982;
    public static final int img_lq_english_cover = 2131231983;
    public static final int img_lq_english_index = 2131231984;
    public static final int img_other = 2131231985;
    public static final int img_pdf = 2131231986;
    public static final int img_ppt = 2131231987;
    public static final int img_video = 2131231988;
    public static final int international_match = 2131231992;
    /**
     * A step of 14 (2131231992 to 2131232006) separates this group from the field above.
     */
    public static final int learn = 2131232006;
    public static final int learn_audio = 2131232007;
    public static final int learn_check = 2131232008;
    public static final int learn_image = 2131232009;
    public static final int learn_live = 2131232010;
    public static final int learn_live_on = 2131232011;
    public static final int learn_micro_course = 2131232012;
    public static final int learn_other = 2131232013;
    public static final int learn_ppt_or_pdf = 2131232014;
    public static final int learn_task = 2131232015;
    public static final int learn_video = 2131232016;
    public static final int left_option = 2131232019;
    public static final int left_option_selected = 2131232020;
    /**
     * The 62 fields starting here have consecutive values, from 2131232023 to 2131232084
     * (2131232023 + 61).
     */
    public static final int letv_nav_more = 2131232023;
    public static final int letv_skin_v4_back_btn_selecter = 2131232024;
    public static final int letv_skin_v4_back_to_live = 2131232025;
    public static final int letv_skin_v4_battery1 = 2131232026;
    public static final int letv_skin_v4_battery2 = 2131232027;
    public static final int letv_skin_v4_battery3 = 2131232028;
    public static final int letv_skin_v4_battery4 = 2131232029;
    public static final int letv_skin_v4_battery5 = 2131232030;
    public static final int letv_skin_v4_battery_charge = 2131232031;
    public static final int letv_skin_v4_battery_selecter = 2131232032;
    public static final int letv_skin_v4_btn_back_default_white = 2131232033;
    public static final int letv_skin_v4_btn_back_focus = 2131232034;
    public static final int letv_skin_v4_btn_chgscreen_large = 2131232035;
    public static final int letv_skin_v4_btn_chgscreen_small = 2131232036;
    public static final int letv_skin_v4_btn_download = 2131232037;
    public static final int letv_skin_v4_btn_move = 2131232038;
    public static final int letv_skin_v4_btn_pause = 2131232039;
    public static final int letv_skin_v4_btn_play = 2131232040;
    public static final int letv_skin_v4_btn_stop = 2131232041;
    public static final int letv_skin_v4_btn_touch = 2131232042;
    public static final int letv_skin_v4_btn_vr_normal = 2131232043;
    public static final int letv_skin_v4_btn_vr_pressed = 2131232044;
    public static final int letv_skin_v4_download_btn_selector = 2131232045;
    public static final int letv_skin_v4_forward = 2131232046;
    public static final int letv_skin_v4_large_controller_ratetype_bg = 2131232047;
    public static final int letv_skin_v4_large_gesture_brightness_icon = 2131232048;
    public static final int letv_skin_v4_large_gesture_progress_vertical_style = 2131232049;
    public static final int letv_skin_v4_large_gesture_seek_bg = 2131232050;
    public static final int letv_skin_v4_large_gesture_volume_icon = 2131232051;
    public static final int letv_skin_v4_large_mult_live_action_jubao_3 = 2131232052;
    public static final int letv_skin_v4_large_mult_live_action_jubao_back = 2131232053;
    public static final int letv_skin_v4_large_mult_live_action_jubaosuccess_3 = 2131232054;
    public static final int letv_skin_v4_large_mult_live_action_list_onclick_style = 2131232055;
    public static final int letv_skin_v4_large_mult_live_action_off = 2131232056;
    public static final int letv_skin_v4_large_mult_live_action_on = 2131232057;
    public static final int letv_skin_v4_large_mult_live_action_people = 2131232058;
    public static final int letv_skin_v4_large_mult_live_action_querenjubao_3 = 2131232059;
    public static final int letv_skin_v4_large_mult_live_action_replay = 2131232060;
    public static final int letv_skin_v4_large_mult_live_action_v_1 = 2131232061;
    public static final int letv_skin_v4_large_mult_live_action_v_2 = 2131232062;
    public static final int letv_skin_v4_large_mult_live_logo_2 = 2131232063;
    public static final int letv_skin_v4_letv_iv_loading_image = 2131232064;
    public static final int letv_skin_v4_line01 = 2131232065;
    public static final int letv_skin_v4_line02 = 2131232066;
    public static final int letv_skin_v4_line03 = 2131232067;
    public static final int letv_skin_v4_line04 = 2131232068;
    public static final int letv_skin_v4_line05 = 2131232069;
    public static final int letv_skin_v4_line06 = 2131232070;
    public static final int letv_skin_v4_line07 = 2131232071;
    public static final int letv_skin_v4_loading = 2131232072;
    public static final int letv_skin_v4_logo = 2131232073;
    public static final int letv_skin_v4_net_no = 2131232074;
    public static final int letv_skin_v4_net_wifi = 2131232075;
    public static final int letv_skin_v4_new_seek_bar_thumb = 2131232076;
    public static final int letv_skin_v4_page_seek_bar_background = 2131232077;
    public static final int letv_skin_v4_page_seek_bar_indicator = 2131232078;
    public static final int letv_skin_v4_page_seek_bar_progress = 2131232079;
    public static final int letv_skin_v4_page_seek_bar_secondary_progress = 2131232080;
    public static final int letv_skin_v4_rewind = 2131232081;
    public static final int letv_skin_v4_seek_bar_style = 2131232082;
    public static final int letv_skin_v4_top_floatin_bg = 2131232083;
    public static final int letv_skin_v4_wifi_selecter = 2131232084;
    public static final int linear_divide_space = 2131232093;
    public static final int list_item_news_divider = 2131232097;
    public static final int live_foreast = 2131232100;
    public static final int live_list_default = 2131232101;
    public static final int live_live = 2131232102;
    public static final int live_living = 2131232103;
    public static final int live_return_play = 2131232104;
    public static final int live_review = 2131232105;
    public static final int live_trailer = 2131232106;
    public static final int loading_rotate = 2131232107;
    public static final int login_mid_bg = 2131232116;
    public static final int logo = 2131232119;
    public static final int lq_bannner_thum = 2131232126;
    public static final int menu_icon_more = 2131232136;
    public static final int merge_dialog_bg = 2131232138;
    public static final int middle_option = 2131232141;
    public static final int middle_option_selected = 2131232142;
    public static final int miptv = 2131232144;
    /**
     * Two wide steps follow one after the other: 2131232155 − 2131232144 = 11 here, then
     * 2131232196 − 2131232155 = 41 for the next field.
     */
    public static final int mooc_backarrow_ico = 2131232155;
    public static final int nav_backarrow_ico = 2131232196;
    public static final int nav_backarrow_pre_ico = 2131232197;
    public static final int nav_blank_ico = 2131232198;
    public static final int nav_button_bg = 2131232199;
    public static final int navigation_empty_icon = 2131232204;
    public static final int nibbing = 2131232210;
    /**
     * The 13 fields starting here have consecutive values, from 2131232222 to 2131232234.
     */
    public static final int notification_action_background = 2131232222;
    public static final int notification_bg = 2131232223;
    public static final int notification_bg_low = 2131232224;
    public static final int notification_bg_low_normal = 2131232225;
    public static final int notification_bg_low_pressed = 2131232226;
    public static final int notification_bg_normal = 2131232227;
    public static final int notification_bg_normal_pressed = 2131232228;
    public static final int notification_icon_background = 2131232229;
    public static final int notification_small_icon = 2131232230;
    public static final int notification_template_icon_bg = 2131232231;
    public static final int notification_template_icon_low_bg = 2131232232;
    public static final int notification_tile_bg = 2131232233;
    public static final int notify_panel_notification_icon_bg = 2131232234;
    public static final int one_option = 2131232235;
    public static final int one_option_selected = 2131232236;
    public static final int oregon_festival = 2131232240;
    public static final int page_load_faild = 2131232241;
    public static final int pay_ali = 2131232246;
    public static final int pay_ali_new = 2131232247;
    public static final int pay_result_failure = 2131232248;
    public static final int pay_result_ok = 2131232249;
    public static final int pay_uppay = 2131232250;
    public static final int pay_wawa = 2131232251;
    public static final int pay_wechat = 2131232252;
    public static final int pen_color_0 = 2131232253;
    public static final int pen_color_1 = 2131232254;
    public static final int pen_color_2 = 2131232255;
    public static final int pen_color_3 = 2131232256;
    public static final int pen_color_4 = 2131232257;
    public static final int pen_color_5 = 2131232258;
    public static final int pen_color_6 = 2131232259;
    public static final int pen_color_7 = 2131232260;
    public static final int pen_color_8 = 2131232261;
    public static final int pen_connected = 2131232262;
    public static final int pen_disconnected = 2131232263;
    public static final int pen_writer_add = 2131232264;
    public static final int pen_writer_add_0 = 2131232265;
    public static final int pen_writer_add_bg = 2131232266;
    public static final int pen_writer_add_hl = 2131232267;
    public static final int pen_writer_left = 2131232268;
    public static final int pen_writer_left_0 = 2131232269;
    public static final int pen_writer_left_hl = 2131232270;
    public static final int pen_writer_right = 2131232271;
    public static final int pen_writer_right_0 = 2131232272;
    public static final int pen_writer_right_hl = 2131232273;
    public static final int performance_communication = 2131232275;
    public static final int photo_ico = 2131232281;
    public static final int pn_back_0 = 2131232290;
    public static final int pn_back_hl = 2131232291;
    public static final int pn_com_bt_bg_normal = 2131232292;
    public static final int pn_com_bt_bg_press = 2131232293;
    public static final int pn_com_bt_bg_selector = 2131232294;
    public static final int pn_com_bt_gray_bg_selector = 2131232295;
    public static final int pn_pad_back_ico = 2131232296;
    public static final int pn_phone_back_ico = 2131232297;
    public static final int popwindow_9patch = 2131232299;
    public static final int professional_video = 2131232309;
    public static final int progress_horizontal = 2131232315;
    public static final int radio_bg_flag_red = 2131232339;
    public static final int radio_bg_pink = 2131232340;
    public static final int radio_bg_sky_blue = 2131232341;
    public static final int radio_gray_rect = 2131232345;
    public static final int radio_green_gradient_rect = 2131232346;
    public static final int radiobtn = 2131232347;
    public static final int radiobtn_select = 2131232348;
    public static final int rate_dialog_bkg = 2131232349;
    public static final int rating_bar_large = 2131232350;
    public static final int rating_bar_small = 2131232351;
    public static final int ratingselect = 2131232352;
    public static final int ratingselect_l = 2131232353;
    public static final int ratingunselect = 2131232354;
    public static final int ratingunselect_l = 2131232355;
    public static final int rb_icon_exam = 2131232356;
    public static final int rb_icon_homwork = 2131232357;
    public static final int rb_icon_live = 2131232358;
    public static final int rb_icon_notices = 2131232359;
    public static final int rb_icon_scoring_criteria = 2131232360;
    public static final int rb_icon_task = 2131232361;
    public static final int resource_item_image_bg = 2131232388;
    public static final int right_option = 2131232399;
    public static final int right_option_selected = 2131232400;
    public static final int round_bkg_s = 2131232405;
    public static final int round_bkg_selector = 2131232406;
    public static final int round_bkg_us = 2131232407;
    public static final int round_rect_pressed = 2131232408;
    public static final int round_rect_unpressed = 2131232409;
    public static final int screen_lock_drawable = 2131232419;
    public static final int screen_lock_selected = 2131232420;
    public static final int screen_lock_unselected = 2131232421;
    public static final int screen_unlock_drawable = 2131232422;
    public static final int screen_unlock_selected = 2131232423;
    public static final int screen_unlock_unselected = 2131232424;
    public static final int search = 2131232426;
    public static final int search_clear = 2131232434;
    public static final int search_small = 2131232438;
    public static final int sel_nav_backarrow = 2131232445;
    public static final int select = 2131232451;
    public static final int selected_charge_count = 2131232457;
    public static final int selected_pay = 2131232459;
    public static final int shape_charge_bg = 2131232468;
    public static final int shape_circle_gray_stroke_h1 = 2131232471;
    public static final int shape_circle_green = 2131232472;
    public static final int shape_circle_green_h1 = 2131232473;
    public static final int shape_circle_green_stroke = 2131232475;
    public static final int shape_circle_green_stroke_h1 = 2131232476;
    public static final int shape_dash_line = 2131232490;
    public static final int shape_dialog_layout = 2131232491;
    public static final int shape_edit_bg = 2131232492;
    public static final int shape_edittext_bg = 2131232493;
    public static final int shape_ring_indicator_small = 2131232494;
    public static final int show_head_toast_bg = 2131232500;
    public static final int sidebar_background = 2131232502;
    public static final int sort_arrow_radio_bg = 2131232515;
    public static final int studies_to_travel = 2131232527;
    public static final int submit = 2131232529;
    public static final int tab_icon_discovery = 2131232535;
    public static final int tab_icon_learn = 2131232536;
    public static final int teacher_details_cover = 2131232539;
    public static final int teaching_achievements_exhibition = 2131232542;
    public static final int theme_activities = 2131232545;
    public static final int thumb_item_hl_bg = 2131232546;
    public static final int title = 2131232548;
    public static final int title_back_drawable = 2131232549;
    public static final int title_dialog_green_bg_large = 2131232551;
    public static final int tooltip_frame_dark = 2131232555;
    public static final int tooltip_frame_light = 2131232556;
    public static final int top_filter_bg = 2131232557;
    public static final int topic_input_green_bg = 2131232559;
    public static final int trans_search_text_bg = 2131232560;
    public static final int trans_small = 2131232561;
    public static final int transparent_background = 2131232562;
    public static final int transparent_bg = 2131232563;
    /**
     * The 37 fields starting here have consecutive values, from 2131232569 to 2131232605
     * (2131232569 + 36).
     */
    public static final int umeng_share_qq_btn = 2131232569;
    public static final int umeng_share_qzone_btn = 2131232570;
    public static final int umeng_share_wawachat_btn = 2131232571;
    public static final int umeng_share_wechat_btn = 2131232572;
    public static final int umeng_share_wxcircle_btn = 2131232573;
    public static final int umeng_socialize_back_icon = 2131232574;
    public static final int umeng_socialize_btn_bg = 2131232575;
    public static final int umeng_socialize_copy = 2131232576;
    public static final int umeng_socialize_copyurl = 2131232577;
    public static final int umeng_socialize_delete = 2131232578;
    public static final int umeng_socialize_edit_bg = 2131232579;
    public static final int umeng_socialize_fav = 2131232580;
    public static final int umeng_socialize_menu_default = 2131232581;
    public static final int umeng_socialize_more = 2131232582;
    public static final int umeng_socialize_qq = 2131232583;
    public static final int umeng_socialize_qq_off = 2131232584;
    public static final int umeng_socialize_qq_on = 2131232585;
    public static final int umeng_socialize_qzone = 2131232586;
    public static final int umeng_socialize_qzone_off = 2131232587;
    public static final int umeng_socialize_qzone_on = 2131232588;
    public static final int umeng_socialize_share_music = 2131232589;
    public static final int umeng_socialize_share_video = 2131232590;
    public static final int umeng_socialize_share_web = 2131232591;
    public static final int umeng_socialize_wawachat_off = 2131232592;
    public static final int umeng_socialize_wawachat_on = 2131232593;
    public static final int umeng_socialize_wechat = 2131232594;
    public static final int umeng_socialize_wechat_gray = 2131232595;
    public static final int umeng_socialize_wxcircle = 2131232596;
    public static final int umeng_socialize_wxcircle_gray = 2131232597;
    public static final int umeng_update_btn_check_off_focused_holo_light = 2131232598;
    public static final int umeng_update_btn_check_off_holo_light = 2131232599;
    public static final int umeng_update_btn_check_off_pressed_holo_light = 2131232600;
    public static final int umeng_update_btn_check_on_focused_holo_light = 2131232601;
    public static final int umeng_update_btn_check_on_holo_light = 2131232602;
    public static final int umeng_update_btn_check_on_pressed_holo_light = 2131232603;
    public static final int umeng_update_close_bg_normal = 2131232604;
    public static final int umeng_update_close_bg_tap = 2131232605;
    public static final int unselect = 2131232608;
    public static final int unselected_pay = 2131232609;
    public static final int updialog_gray_bg = 2131232613;
    public static final int updialog_gray_bg_large = 2131232614;
    public static final int user = 2131232618;
    public static final int user_balance = 2131232619;
    public static final int user_header_def = 2131232621;
    /**
     * The 14 fields starting here have consecutive values, from 2131232623 to 2131232636.
     */
    public static final int uvv_back_btn = 2131232623;
    public static final int uvv_common_ic_loading_icon = 2131232624;
    public static final int uvv_itv_player_play = 2131232625;
    public static final int uvv_on_error = 2131232626;
    public static final int uvv_play_vb_bg = 2131232627;
    public static final int uvv_play_vb_bg_progress = 2131232628;
    public static final int uvv_player_player_btn = 2131232629;
    public static final int uvv_player_scale_btn = 2131232630;
    public static final int uvv_progress_rotate = 2131232631;
    public static final int uvv_seek_dot = 2131232632;
    public static final int uvv_star_play_progress_seek = 2131232633;
    public static final int uvv_star_zoom_in = 2131232634;
    public static final int uvv_stop_btn = 2131232635;
    public static final int uvv_volume_btn = 2131232636;
    public static final int vertical_green_line_bg_press = 2131232638;
    public static final int vertical_green_line_tab_selector = 2131232639;
    /**
     * The 19 fields starting here have consecutive values, from 2131232647 to 2131232665
     * (2131232647 + 18).
     */
    public static final int vr_back = 2131232647;
    public static final int vr_btn_bg = 2131232648;
    public static final int vr_btn_hl_bg = 2131232649;
    public static final int vr_btn_white_bg = 2131232650;
    public static final int vr_cancel = 2131232651;
    public static final int vr_confirm = 2131232652;
    public static final int vr_icon = 2131232653;
    public static final int vr_media_back = 2131232654;
    public static final int vr_media_pause = 2131232655;
    public static final int vr_media_play = 2131232656;
    public static final int vr_media_progress = 2131232657;
    public static final int vr_media_progress_thumb = 2131232658;
    public static final int vr_play = 2131232659;
    public static final int vr_progress_l = 2131232660;
    public static final int vr_progress_r = 2131232661;
    public static final int vr_record_btn_bg = 2131232662;
    public static final int vr_record_btn_hl_bg = 2131232663;
    public static final int vr_thumbnail_bg = 2131232664;
    public static final int vr_toggle = 2131232665;
    public static final int watermark_h = 2131232667;
    public static final int watermark_v = 2131232668;
    public static final int white_bar_bg = 2131232678;
    public static final int white_frame_bg = 2131232679;
    public static final int white_search_text_bg = 2131232681;
    public static final int whiteboard_color = 2131232682;
    public static final int whiteboard_ico = 2131232683;
    /**
     * The last four fields run consecutively from 2131232687 to 2131232690, which ends the list.
     * Any field added to this class needs a value not already used here. Otherwise a switch that
     * names both fields stops compiling, and code comparing ints can no longer tell the two
     * drawables apart.
     */
    public static final int xuankaung_2x = 2131232687;
    public static final int xuankaung_3x = 2131232688;
    public static final int xuanze_2x = 2131232689;
    public static final int xuanze_3x = 2131232690;
}
