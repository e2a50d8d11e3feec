/*
 * Gives each layout resource a named int, so Android calls that take a layout ID can use a name
 * instead of a raw number. The class holds only static final int fields and a private constructor.
 * It therefore keeps no state, is never instantiated, and asks no call order of its users. The 385
 * values rise strictly in the same order as the field names sort, from 2131427328 on the first to
 * 2131428288 on the last, and no two are equal. A value goes to the Android resource lookup, which
 * resolves it against the app's resource table by number alone.
 */
package com.galtalin.intleducation;

/**
 * Holds the layout resource IDs for the package com.galtalin.intleducation as int constants, one per
 * layout, so code can pass them to setContentView, LayoutInflater.inflate and similar Android
 * calls. Each value must match the entry for the same name in the resource table packed into the
 * app. If a constant and the table disagree, inflation either throws Resources.NotFoundException
 * or loads a different layout without any error. Because every field is a static final int set to
 * a literal, Java treats it as a compile-time constant and copies the number into each class that
 * reads it. Changing a value here therefore has no effect on classes already built against the old
 * one until they are rebuilt.
 */
public final class R$layout {
    /**
     * Opens a run of 28 consecutive values, from 2131427328 here to 2131427355 on activity_about.
     * In hex this first value is 0x7F0B0000. Android packs a resource ID as one byte of package,
     * one byte of type and 16 bits of entry index. Every field in this class shares the upper half
     * 0x7F0B and differs only in the entry, which is 0 here; the whole class spans entries 0 to
     * 960.
     */
    public static final int abc_action_bar_title_item = 2131427328;
    public static final int abc_action_bar_up_container = 2131427329;
    public static final int abc_action_menu_item_layout = 2131427330;
    public static final int abc_action_menu_layout = 2131427331;
    public static final int abc_action_mode_bar = 2131427332;
    public static final int abc_action_mode_close_item_material = 2131427333;
    public static final int abc_activity_chooser_view = 2131427334;
    public static final int abc_activity_chooser_view_list_item = 2131427335;
    public static final int abc_alert_dialog_button_bar_material = 2131427336;
    public static final int abc_alert_dialog_material = 2131427337;
    public static final int abc_alert_dialog_title_material = 2131427338;
    public static final int abc_dialog_title_material = 2131427339;
    public static final int abc_expanded_menu_layout = 2131427340;
    public static final int abc_list_menu_item_checkbox = 2131427341;
    public static final int abc_list_menu_item_icon = 2131427342;
    public static final int abc_list_menu_item_layout = 2131427343;
    public static final int abc_list_menu_item_radio = 2131427344;
    public static final int abc_popup_menu_header_item_layout = 2131427345;
    public static final int abc_popup_menu_item_layout = 2131427346;
    public static final int abc_screen_content_include = 2131427347;
    public static final int abc_screen_simple = 2131427348;
    public static final int abc_screen_simple_overlay_action_mode = 2131427349;
    public static final int abc_screen_toolbar = 2131427350;
    public static final int abc_search_dropdown_item_icons_2line = 2131427351;
    public static final int abc_search_view = 2131427352;
    public static final int abc_select_dialog_material = 2131427353;
    public static final int abc_tooltip = 2131427354;
    public static final int activity_about = 2131427355;
    /**
     * Breaks the first run: this value is 2131427358, three above the 2131427355 of
     * activity_about. The ID of the next layout therefore cannot be found by adding 1 to a
     * neighbour, and code that steps through layouts by arithmetic would land on numbers that no
     * field here names.
     */
    public static final int activity_active_code = 2131427358;
    public static final int activity_all_comment = 2131427360;
    public static final int activity_area_select = 2131427362;
    public static final int activity_ble_connect = 2131427365;
    public static final int activity_charge_center = 2131427370;
    public static final int activity_child_course_list = 2131427372;
    public static final int activity_class_members = 2131427373;
    public static final int activity_classify_index = 2131427374;
    public static final int activity_coins_detail = 2131427375;
    public static final int activity_confirm_order = 2131427377;
    public static final int activity_contact_details = 2131427378;
    public static final int activity_course_details = 2131427381;
    public static final int activity_course_list = 2131427382;
    public static final int activity_credential_details = 2131427383;
    public static final int activity_credential_details_head = 2131427384;
    /**
     * Another jump: activity_credential_details_head is 2131427384 (entry 56), and this field is
     * 2131427389 (entry 61). The order of names still holds, since "credential" sorts before "do".
     * A new field keeps that order if it goes where its name sorts, but its number must be copied
     * from the resource table, not picked between the neighbours.
     */
    public static final int activity_do_exam = 2131427389;
    public static final int activity_drama = 2131427390;
    public static final int activity_drama_class = 2131427391;
    public static final int activity_drama_class_detail = 2131427392;
    public static final int activity_exam_result_list = 2131427396;
    public static final int activity_feedback = 2131427398;
    /**
     * A field name plays no part at runtime. setContentView or inflate receive only the int
     * 2131427401, and the name activity_for_fragment exists only in source. Renaming the field
     * while keeping the number still loads the same layout, while callers that use the old name
     * stop compiling.
     */
    public static final int activity_for_fragment = 2131427401;
    public static final int activity_guide = 2131427406;
    public static final int activity_home = 2131427408;
    public static final int activity_homework_detail = 2131427409;
    public static final int activity_image_details = 2131427410;
    public static final int activity_lesson_details = 2131427411;
    public static final int activity_login = 2131427412;
    public static final int activity_lq_course_course_list = 2131427413;
    public static final int activity_lq_galaxy_intl = 2131427414;
    public static final int activity_mediaplay = 2131427416;
    public static final int activity_message_list = 2131427417;
    public static final int activity_micro_course_details = 2131427418;
    public static final int activity_my = 2131427419;
    public static final int activity_my_collection_list = 2131427421;
    public static final int activity_my_course_details = 2131427422;
    public static final int activity_my_course_list = 2131427423;
    public static final int activity_my_credential_course_list = 2131427424;
    public static final int activity_my_order_list = 2131427425;
    public static final int activity_notices_details = 2131427429;
    public static final int activity_organ_details = 2131427433;
    public static final int activity_pay = 2131427434;
    public static final int activity_pay_result = 2131427435;
    public static final int activity_pen_note_image = 2131427436;
    public static final int activity_pen_note_recognizer = 2131427437;
    public static final int activity_performance_practice = 2131427438;
    public static final int activity_personal_contacts = 2131427439;
    public static final int activity_personal_info = 2131427440;
    public static final int activity_retrieve_password = 2131427446;
    /**
     * The fields are compile-time constants, so they may serve as case labels in a switch over a
     * layout ID. A switch cannot hold two equal labels, and every value in this class differs, so
     * any mix of these fields can share one switch without a duplicate-label error.
     */
    public static final int activity_scanner = 2131427449;
    public static final int activity_search = 2131427450;
    public static final int activity_select_child_classify = 2131427451;
    public static final int activity_select_classify = 2131427452;
    public static final int activity_send_friend_request = 2131427454;
    public static final int activity_setting = 2131427457;
    public static final int activity_shell = 2131427458;
    public static final int activity_source_course_list = 2131427462;
    public static final int activity_task_chapter_select = 2131427464;
    public static final int activity_teacher_details = 2131427465;
    public static final int activity_user_coin = 2131427466;
    public static final int activity_watch_course_list = 2131427470;
    public static final int activity_web = 2131427471;
    /**
     * Starts a run of 41 consecutive values, 2131427477 to 2131427517, which are entries 149 to
     * 189. Inside such a run a value can be checked by counting lines: alivc_dialog_error sits 12
     * lines below and is 2131427489, twelve higher.
     */
    public static final int alivc_check_list_item = 2131427477;
    public static final int alivc_check_list_view_layout = 2131427478;
    public static final int alivc_common_dialog_alert_custom = 2131427479;
    public static final int alivc_common_dialog_circle_progress = 2131427480;
    public static final int alivc_common_dialog_progress = 2131427481;
    public static final int alivc_common_dialog_rv_selector_item = 2131427482;
    public static final int alivc_common_dialog_tip = 2131427483;
    public static final int alivc_common_dialogfragment_selector = 2131427484;
    public static final int alivc_common_dialogfragment_wheelview = 2131427485;
    public static final int alivc_dialog_danmaku_setting = 2131427486;
    public static final int alivc_dialog_delete = 2131427487;
    public static final int alivc_dialog_download_video = 2131427488;
    public static final int alivc_dialog_error = 2131427489;
    public static final int alivc_dialog_gesture = 2131427490;
    public static final int alivc_dialog_loading = 2131427491;
    public static final int alivc_dialog_more = 2131427492;
    public static final int alivc_dialog_netchange = 2131427493;
    public static final int alivc_dialog_replay = 2131427494;
    public static final int alivc_dialog_screen_cost = 2131427495;
    public static final int alivc_dialog_trackinfo = 2131427496;
    public static final int alivc_download_item = 2131427497;
    public static final int alivc_download_section_item = 2131427498;
    public static final int alivc_download_view_layout = 2131427499;
    public static final int alivc_layout_empty_view = 2131427500;
    public static final int alivc_long_video_dialogfragment_dot_msg = 2131427501;
    public static final int alivc_marquee_view = 2131427502;
    public static final int alivc_play_list_item = 2131427503;
    public static final int alivc_player_dot_view_layout = 2131427504;
    public static final int alivc_player_layout = 2131427505;
    public static final int alivc_player_video_base_title = 2131427506;
    public static final int alivc_player_view_vid_sts = 2131427507;
    public static final int alivc_quick_view_load_more = 2131427508;
    public static final int alivc_softinput_send_danmaku = 2131427509;
    public static final int alivc_trailers_view_layout = 2131427510;
    public static final int alivc_video_dialogfragment_share = 2131427511;
    public static final int alivc_view_adv_picture = 2131427512;
    public static final int alivc_view_control = 2131427513;
    public static final int alivc_view_guide = 2131427514;
    public static final int alivc_view_quality = 2131427515;
    public static final int alivc_view_speed = 2131427516;
    public static final int alivc_view_thumbnail = 2131427517;
    /**
     * After that run the entries go 190, 191, 192 and 193 for area_list_item through
     * au_update_dialog. Then child_course_sort jumps to 2131427556, entry 228, which is 35 above
     * the one before it.
     */
    public static final int area_list_item = 2131427518;
    public static final int au_activity_update = 2131427519;
    public static final int au_notification = 2131427520;
    public static final int au_update_dialog = 2131427521;
    public static final int child_course_sort = 2131427556;
    /**
     * Thirteen consecutive values, 2131427562 to 2131427574, which are entries 234 to 246. Names
     * sort by character code, so com_supperlist comes before common_dialog_fragment: the
     * underscore (0x5F) sorts before the letter m (0x6D). The values follow the same order,
     * 2131427574 then 2131427576.
     */
    public static final int com_activity_refresh_list = 2131427562;
    public static final int com_activity_search_refresh_list = 2131427563;
    public static final int com_fragment_activity = 2131427564;
    public static final int com_horizontal_list_view = 2131427565;
    public static final int com_multi_line_text = 2131427566;
    public static final int com_no_scroll_gridview = 2131427567;
    public static final int com_page_load_failed = 2131427568;
    public static final int com_page_refrash_grid = 2131427569;
    public static final int com_refrash_list_with_comment = 2131427570;
    public static final int com_refresh_list = 2131427571;
    public static final int com_search_bar = 2131427572;
    public static final int com_sort_list_item = 2131427573;
    public static final int com_supperlist = 2131427574;
    public static final int common_dialog_fragment = 2131427576;
    public static final int common_gridview = 2131427578;
    public static final int common_listview = 2131427579;
    public static final int common_title_bar = 2131427582;
    public static final int contacts_dialog_loading = 2131427596;
    public static final int course_item = 2131427656;
    /**
     * None of these constants is 0, the value Android uses to mean no resource. Any field can be
     * passed where a real layout ID is required, and a guard that rejects 0 lets each of them
     * through. This is the start of fourteen consecutive values, 2131427660 to 2131427673, which
     * are entries 332 to 345.
     */
    public static final int design_bottom_navigation_item = 2131427660;
    public static final int design_bottom_sheet_dialog = 2131427661;
    public static final int design_layout_snackbar = 2131427662;
    public static final int design_layout_snackbar_include = 2131427663;
    public static final int design_layout_tab_icon = 2131427664;
    public static final int design_layout_tab_text = 2131427665;
    public static final int design_menu_item_action_area = 2131427666;
    public static final int design_navigation_item = 2131427667;
    public static final int design_navigation_item_header = 2131427668;
    public static final int design_navigation_item_separator = 2131427669;
    public static final int design_navigation_item_subheader = 2131427670;
    public static final int design_navigation_menu = 2131427671;
    public static final int design_navigation_menu_item = 2131427672;
    public static final int design_text_input_password_icon = 2131427673;
    public static final int dialog_alert_custom = 2131427675;
    public static final int dialog_authority = 2131427676;
    public static final int dialog_loading = 2131427679;
    public static final int dialog_warning1 = 2131427683;
    public static final int drama_item = 2131427688;
    /**
     * The longest run here: 54 consecutive values from 2131427689 to 2131427742 on
     * ecourse_volume_control_panel, which are entries 361 to 414. For example, ecourse_text_item
     * sits 46 lines down and is 2131427689 + 46 = 2131427735.
     */
    public static final int ecourse_activity_playback = 2131427689;
    public static final int ecourse_activity_playback_p = 2131427690;
    public static final int ecourse_activity_slide = 2131427691;
    public static final int ecourse_activity_slide_p = 2131427692;
    public static final int ecourse_alert_dialog = 2131427693;
    public static final int ecourse_audio_recorder_select_show_settings = 2131427694;
    public static final int ecourse_audio_recorder_settings = 2131427695;
    public static final int ecourse_audio_recorder_view = 2131427696;
    public static final int ecourse_audiobox = 2131427697;
    public static final int ecourse_audiopicker = 2131427698;
    public static final int ecourse_base_single_choice_item = 2131427699;
    public static final int ecourse_base_singlechoice_view = 2131427700;
    public static final int ecourse_bookmark_picker_list_item = 2131427701;
    public static final int ecourse_capture = 2131427702;
    public static final int ecourse_course = 2131427703;
    public static final int ecourse_course_node_view = 2131427704;
    public static final int ecourse_course_start_view = 2131427705;
    public static final int ecourse_dialog_view = 2131427706;
    public static final int ecourse_download_dialog_view = 2131427707;
    public static final int ecourse_download_notification = 2131427708;
    public static final int ecourse_edit_dialog = 2131427709;
    public static final int ecourse_enter_key_view = 2131427710;
    public static final int ecourse_exercise_node_view = 2131427711;
    public static final int ecourse_folder_view_body2 = 2131427712;
    public static final int ecourse_horn_item = 2131427713;
    public static final int ecourse_icon_text_check_item = 2131427714;
    public static final int ecourse_icon_view_body = 2131427715;
    public static final int ecourse_image_picker = 2131427716;
    public static final int ecourse_imagebox = 2131427717;
    public static final int ecourse_import_dialog = 2131427718;
    public static final int ecourse_import_list_item = 2131427719;
    public static final int ecourse_list_dialog = 2131427720;
    public static final int ecourse_media_controller = 2131427721;
    public static final int ecourse_message_view = 2131427722;
    public static final int ecourse_notice_dialog = 2131427723;
    public static final int ecourse_pen_clear_setting = 2131427724;
    public static final int ecourse_pen_setting_cmc = 2131427725;
    public static final int ecourse_recorder_color_setting = 2131427726;
    public static final int ecourse_savecourse_view_new = 2131427727;
    public static final int ecourse_search_book_contents = 2131427728;
    public static final int ecourse_search_book_contents_header = 2131427729;
    public static final int ecourse_search_book_contents_list_item = 2131427730;
    public static final int ecourse_share = 2131427731;
    public static final int ecourse_shareplay_controler = 2131427732;
    public static final int ecourse_smarthub_select_view = 2131427733;
    public static final int ecourse_start_entry = 2131427734;
    public static final int ecourse_text_item = 2131427735;
    public static final int ecourse_text_pointer_view = 2131427736;
    public static final int ecourse_textbox = 2131427737;
    public static final int ecourse_thumb_item_h = 2131427738;
    public static final int ecourse_thumb_item_p = 2131427739;
    public static final int ecourse_toast_dialog = 2131427740;
    public static final int ecourse_video_play_view = 2131427741;
    public static final int ecourse_volume_control_panel = 2131427742;
    /**
     * Looking up a layout by string with Resources.getIdentifier, with "layout" as the type, reads
     * the resource table at runtime and never consults this class. For
     * "fragment_course_details_item" that call returns the table's number, which this field,
     * 2131427784 (entry 456), has to equal.
     */
    public static final int fragment_course_details_item = 2131427784;
    public static final int fragment_course_details_item_new = 2131427785;
    public static final int fragment_course_select = 2131427787;
    public static final int fragment_discovery = 2131427791;
    public static final int fragment_hqc_course_list = 2131427797;
    public static final int fragment_learn = 2131427808;
    public static final int fragment_learn_course_list = 2131427809;
    public static final int fragment_learn_credential_list = 2131427810;
    public static final int fragment_lesson_source = 2131427811;
    public static final int fragment_lq_course_course_list = 2131427815;
    public static final int fragment_my_notice_list = 2131427828;
    public static final int fragment_orage_details_item = 2131427840;
    public static final int fragment_task_commit_list = 2131427887;
    public static final int fragment_teacher_details_item = 2131427895;
    /**
     * The top byte 0x7F keeps the sign bit clear, so every ID here is a positive int below
     * Integer.MAX_VALUE, 2147483647. The largest, 2131428288, still leaves room. Comparing or
     * sorting the IDs as signed ints gives the same order as their names; here image_browser is
     * 2131427918 and the two after it rise in steps of 2.
     */
    public static final int image_browser = 2131427918;
    public static final int image_browser_gallery_item = 2131427920;
    public static final int image_popup_view = 2131427922;
    public static final int include_course_sort = 2131427928;
    public static final int include_custom_refreshfooter = 2131427929;
    public static final int include_custom_refreshheader = 2131427931;
    public static final int include_lq_bottom_send_layout = 2131427935;
    public static final int include_work_cart = 2131427943;
    public static final int item_coins_detail = 2131427958;
    public static final int item_normal_count_layout = 2131427989;
    public static final int item_screen_cost = 2131427996;
    /**
     * layout_schedule is 2131428040, or 0x7F0B02C8 in hex, entry 712. That is 44 above the entry
     * 668 of item_screen_cost. Writing it in hex makes the shared 0x7F0B prefix easy to confirm
     * when matching a field against a dump of the resource table.
     */
    public static final int layout_schedule = 2131428040;
    public static final int layout_video_play = 2131428048;
    /**
     * Thirty-two consecutive values, 2131428049 to 2131428080, which are entries 721 to 752.
     * letv_skin_v4_controller_large_live_layout_new (2131428059) sorts before
     * letv_skin_v4_controller_layout (2131428060). At the first difference, the "r" of "large"
     * sorts before the "y" of "layout", so the numbers follow character order, not name length.
     */
    public static final int letv_feed_back_activity_layout = 2131428049;
    public static final int letv_skin_bonus_loading_layout = 2131428050;
    public static final int letv_skin_controller_text_timer = 2131428051;
    public static final int letv_skin_loading_layout = 2131428052;
    public static final int letv_skin_v4_back_to_live = 2131428053;
    public static final int letv_skin_v4_btn_chgscreen_layout = 2131428054;
    public static final int letv_skin_v4_btn_play_layout = 2131428055;
    public static final int letv_skin_v4_change_mode_button_layout = 2131428056;
    public static final int letv_skin_v4_controller_large_layout = 2131428057;
    public static final int letv_skin_v4_controller_large_live_layout = 2131428058;
    public static final int letv_skin_v4_controller_large_live_layout_new = 2131428059;
    public static final int letv_skin_v4_controller_layout = 2131428060;
    public static final int letv_skin_v4_controller_live_layout = 2131428061;
    public static final int letv_skin_v4_controller_live_layout_new = 2131428062;
    public static final int letv_skin_v4_download_button_layout = 2131428063;
    public static final int letv_skin_v4_large_gesture_brightness_layout = 2131428064;
    public static final int letv_skin_v4_large_gesture_seek_layout = 2131428065;
    public static final int letv_skin_v4_large_gesture_volume_layout = 2131428066;
    public static final int letv_skin_v4_large_mult_live_action_layout_inform_dialog = 2131428067;
    public static final int letv_skin_v4_large_mult_live_action_no_video_layout = 2131428068;
    public static final int letv_skin_v4_large_mult_live_action_sub_live_lay = 2131428069;
    public static final int letv_skin_v4_large_mult_live_layout = 2131428070;
    public static final int letv_skin_v4_notice_layout = 2131428071;
    public static final int letv_skin_v4_ratetype_button_layout = 2131428072;
    public static final int letv_skin_v4_ratetype_item = 2131428073;
    public static final int letv_skin_v4_ratetype_layout = 2131428074;
    public static final int letv_skin_v4_skin = 2131428075;
    public static final int letv_skin_v4_skin_live = 2131428076;
    public static final int letv_skin_v4_small_seekbar_layout = 2131428077;
    public static final int letv_skin_v4_top_layout = 2131428078;
    public static final int letv_skin_v4_video_loading = 2131428079;
    public static final int letv_skin_vod_video_play = 2131428080;
    public static final int live_resource_item = 2131428082;
    /**
     * Thirty-three consecutive values, 2131428094 to 2131428126, which are entries 766 to 798. As
     * a check, mod_learn_exam_pager_item sits 17 lines down and is 2131428094 + 17 = 2131428111.
     */
    public static final int mod_common_filter_text = 2131428094;
    public static final int mod_course_chapter_list_item = 2131428095;
    public static final int mod_course_comment_list_item = 2131428096;
    public static final int mod_course_introduction_item = 2131428097;
    public static final int mod_course_lesson_list_item = 2131428098;
    public static final int mod_course_list_item = 2131428099;
    public static final int mod_course_reply_list_item = 2131428100;
    public static final int mod_discovery_classify_item = 2131428101;
    public static final int mod_discovery_course_item = 2131428102;
    public static final int mod_discovery_course_res_list_item = 2131428103;
    public static final int mod_discovery_item = 2131428104;
    public static final int mod_discovery_organ_item = 2131428105;
    public static final int mod_discovery_res_list_item = 2131428106;
    public static final int mod_discovery_teacher_item = 2131428107;
    public static final int mod_learn_course_list_item = 2131428108;
    public static final int mod_learn_credential_list_item = 2131428109;
    public static final int mod_learn_exam_options_list_item = 2131428110;
    public static final int mod_learn_exam_pager_item = 2131428111;
    public static final int mod_learn_exam_result_grid_item = 2131428112;
    public static final int mod_learn_exam_result_list_item = 2131428113;
    public static final int mod_learn_notice_list_item = 2131428114;
    public static final int mod_learn_task_chapter_list_item = 2131428115;
    public static final int mod_learn_test_list_item = 2131428116;
    public static final int mod_my_notice_list_item = 2131428117;
    public static final int mod_teacher_resource_grid_item = 2131428118;
    public static final int mod_user_class_member_grid_item = 2131428119;
    public static final int mod_user_my_collection_list_item = 2131428120;
    public static final int mod_user_my_order_list_item = 2131428121;
    public static final int mod_user_new_friend_list_item = 2131428122;
    public static final int mod_user_person_contact_list_item = 2131428123;
    public static final int mod_user_private_msg_list_item = 2131428124;
    public static final int mod_user_search_organ_list_item = 2131428125;
    public static final int mod_user_search_user_list_item = 2131428126;
    /**
     * Fifteen consecutive values, 2131428133 to 2131428147, which are entries 805 to 819. As a
     * check, notification_template_media sits 11 lines down and is 2131428144.
     */
    public static final int notification_action = 2131428133;
    public static final int notification_action_tombstone = 2131428134;
    public static final int notification_media_action = 2131428135;
    public static final int notification_media_cancel_action = 2131428136;
    public static final int notification_template_big_media = 2131428137;
    public static final int notification_template_big_media_custom = 2131428138;
    public static final int notification_template_big_media_narrow = 2131428139;
    public static final int notification_template_big_media_narrow_custom = 2131428140;
    public static final int notification_template_custom_big = 2131428141;
    public static final int notification_template_icon_group = 2131428142;
    public static final int notification_template_lines_media = 2131428143;
    public static final int notification_template_media = 2131428144;
    public static final int notification_template_media_custom = 2131428145;
    public static final int notification_template_part_chronometer = 2131428146;
    public static final int notification_template_part_time = 2131428147;
    public static final int pay_divider = 2131428150;
    public static final int pay_gridpasswordview = 2131428151;
    public static final int pay_textview = 2131428152;
    /**
     * Six consecutive values, 2131428153 to 2131428158 on pop_menu_item. After them ratetype_item
     * jumps by seven to 2131428165, so the run cannot be extended by counting.
     */
    public static final int pen_adapter_item = 2131428153;
    public static final int pen_note_bottom_bar = 2131428154;
    public static final int pen_note_top_bar = 2131428155;
    public static final int pic_img_fragment = 2131428156;
    public static final int pop_menu = 2131428157;
    public static final int pop_menu_item = 2131428158;
    public static final int ratetype_item = 2131428165;
    public static final int ray_menu_item = 2131428166;
    public static final int ray_menu_root = 2131428167;
    /**
     * The fields are final, so code cannot reassign one at runtime to point a name at a different
     * layout. Using another layout means passing another field or number. resource_pic_grid_item
     * is entry 851, and the next field jumps 33 entries to 2131428212.
     */
    public static final int resource_pic_grid_item = 2131428179;
    public static final int section_task_commit_list_item = 2131428212;
    public static final int section_task_details_head = 2131428213;
    public static final int select_dialog_item_material = 2131428214;
    public static final int select_dialog_multichoice_material = 2131428215;
    public static final int select_dialog_singlechoice_material = 2131428216;
    public static final int share_item = 2131428218;
    public static final int share_popup_view = 2131428219;
    public static final int socialize_share_menu_item = 2131428228;
    public static final int support_simple_spinner_dropdown_item = 2131428235;
    public static final int umeng_socialize_oauth_dialog = 2131428248;
    public static final int umeng_socialize_share = 2131428249;
    public static final int uvv_on_error_layout = 2131428259;
    public static final int uvv_on_loading_layout = 2131428260;
    public static final int uvv_player_controller = 2131428261;
    public static final int video_play = 2131428263;
    /**
     * Eleven consecutive values, 2131428265 to 2131428275, which are entries 937 to 947, running
     * across the view_ and vr_ names in sort order.
     */
    public static final int view_add_download = 2131428265;
    public static final int view_add_download_horizontal = 2131428266;
    public static final int view_item_quality = 2131428267;
    public static final int vr_media_controller = 2131428268;
    public static final int vr_my_video_player = 2131428269;
    public static final int vr_simple_video_player = 2131428270;
    public static final int vr_simple_video_recorder = 2131428271;
    public static final int vr_universal_video_player = 2131428272;
    public static final int vr_universal_video_recorder = 2131428273;
    public static final int vr_video_player = 2131428274;
    public static final int vr_video_recorder = 2131428275;
    /**
     * The closing run of ten, 2131428279 to 2131428288. widgets_top_bar, the last field, is
     * 0x7F0B03C0, entry 960. The 385 fields spread over entries 0 to 960, so the numbering is
     * sparse, and the count of fields says nothing about the largest value.
     */
    public static final int widgets_banner = 2131428279;
    public static final int widgets_comment_dialog = 2131428280;
    public static final int widgets_common_list_pop_window = 2131428281;
    public static final int widgets_course_filter_pop_window = 2131428282;
    public static final int widgets_dialog_normal_layout = 2131428283;
    public static final int widgets_edit_dialog = 2131428284;
    public static final int widgets_imput_authorization_dialog = 2131428285;
    public static final int widgets_line_pop_window = 2131428286;
    public static final int widgets_reply_popup_window = 2131428287;
    public static final int widgets_top_bar = 2131428288;

    /**
     * The class is final and its only constructor is private, so no instance or subclass of
     * R$layout can be made outside it. An instance would carry nothing anyway, since every field
     * is static, so all access goes through the class name.
     */
    private R$layout() {
    }
}
