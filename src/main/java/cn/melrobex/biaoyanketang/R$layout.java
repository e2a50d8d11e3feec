/*
 * Maps each layout resource name to a fixed int id, with 961 constants in all, which Android's
 * resource lookup and layout inflation take in place of the name. Every value shares the upper
 * half 0x7f0b. The lower half rises by one per declaration, from 0x0000 to 0x03c0, while the names
 * run in alphabetical order by character code, so an entry's lower half equals the number of
 * entries above it. The class has no methods and no mutable state: the constants are read
 * statically, and the private constructor leaves nothing to instantiate.
 */
package cn.melrobex.biaoyanketang;

/** 
 * Integer constants for use in referring to layout
 * files. 
 */
public final class R$layout {
    /**
     * First entry, at lower half 0x0000, where the running count starts. Each field is static
     * final with a constant initializer, so javac copies the number into every class that reads it
     * rather than loading this field at run time. Editing a value here therefore changes nothing
     * in callers that are already compiled until they are rebuilt. Until then they keep asking for
     * whatever layout now owns the old number.
     */
    public static final int abc_action_bar_title_item = 0x7f0b0000;
    public static final int abc_action_bar_up_container = 0x7f0b0001;
    public static final int abc_action_menu_item_layout = 0x7f0b0002;
    public static final int abc_action_menu_layout = 0x7f0b0003;
    public static final int abc_action_mode_bar = 0x7f0b0004;
    public static final int abc_action_mode_close_item_material = 0x7f0b0005;
    public static final int abc_activity_chooser_view = 0x7f0b0006;
    public static final int abc_activity_chooser_view_list_item = 0x7f0b0007;
    public static final int abc_alert_dialog_button_bar_material = 0x7f0b0008;
    public static final int abc_alert_dialog_material = 0x7f0b0009;
    public static final int abc_alert_dialog_title_material = 0x7f0b000a;
    /**
     * Lower half 0x000b is 11, and exactly 11 entries sit above this line. That equality holds for
     * every line because the count starts at zero and never skips. Checking any value against its
     * position is a quick way to confirm the table has not been hand-edited out of step.
     */
    public static final int abc_dialog_title_material = 0x7f0b000b;
    public static final int abc_expanded_menu_layout = 0x7f0b000c;
    public static final int abc_list_menu_item_checkbox = 0x7f0b000d;
    public static final int abc_list_menu_item_icon = 0x7f0b000e;
    public static final int abc_list_menu_item_layout = 0x7f0b000f;
    public static final int abc_list_menu_item_radio = 0x7f0b0010;
    public static final int abc_popup_menu_header_item_layout = 0x7f0b0011;
    public static final int abc_popup_menu_item_layout = 0x7f0b0012;
    public static final int abc_screen_content_include = 0x7f0b0013;
    public static final int abc_screen_simple = 0x7f0b0014;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f0b0015;
    public static final int abc_screen_toolbar = 0x7f0b0016;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f0b0017;
    public static final int abc_search_view = 0x7f0b0018;
    public static final int abc_select_dialog_material = 0x7f0b0019;
    /**
     * Ends the 27 abc_ entries, which fill 0x0000 through 0x001a. The last value is 0x1a = 26, one
     * less than the block size, because the first entry took zero.
     */
    public static final int abc_tooltip = 0x7f0b001a;
    /**
     * The 28th entry, so 27 entries sit above it and its value is 0x7f0b0000 + 27 = 0x7f0b001b,
     * decimal 2131427355. The activity_ block runs from here to activity_web at 0x7f0b008f, which
     * gives 0x8f - 0x1b + 1 = 143 - 27 + 1 = 117 entries. activity_about sorts ahead of
     * activity_about_app because a name that is a prefix of another comes first.
     */
    public static final int activity_about = 0x7f0b001b;
    public static final int activity_about_app = 0x7f0b001c;
    public static final int activity_account = 0x7f0b001d;
    public static final int activity_active_code = 0x7f0b001e;
    public static final int activity_add_contact = 0x7f0b001f;
    public static final int activity_all_comment = 0x7f0b0020;
    public static final int activity_animator_parabola = 0x7f0b0021;
    public static final int activity_area_select = 0x7f0b0022;
    public static final int activity_basic_userinfo = 0x7f0b0023;
    public static final int activity_black_list = 0x7f0b0024;
    /**
     * Follows activity_black_list because the words first differ at their third letter, 'a' before
     * 'e'. Ordering is per character from the left, not by word length, so a shorter name can land
     * after a longer one.
     */
    public static final int activity_ble_connect = 0x7f0b0025;
    public static final int activity_browsing_history = 0x7f0b0026;
    public static final int activity_calender = 0x7f0b0027;
    public static final int activity_capture = 0x7f0b0028;
    public static final int activity_certificate_role_select = 0x7f0b0029;
    public static final int activity_charge_center = 0x7f0b002a;
    public static final int activity_chat = 0x7f0b002b;
    public static final int activity_child_course_list = 0x7f0b002c;
    public static final int activity_class_members = 0x7f0b002d;
    public static final int activity_classify_index = 0x7f0b002e;
    public static final int activity_coins_detail = 0x7f0b002f;
    /**
     * An int that reaches Resources.getLayout or LayoutInflater.inflate must match an id in the
     * resource table packaged with the app. If no entry in that table has the id, the lookup
     * throws Resources.NotFoundException. If a different layout has taken the number, that other
     * layout loads without any error. For both reasons these numbers are only correct while they
     * agree with that table.
     */
    public static final int activity_common = 0x7f0b0030;
    public static final int activity_confirm_order = 0x7f0b0031;
    public static final int activity_contact_details = 0x7f0b0032;
    public static final int activity_contacts = 0x7f0b0033;
    public static final int activity_contacts_with_header = 0x7f0b0034;
    public static final int activity_course_details = 0x7f0b0035;
    public static final int activity_course_list = 0x7f0b0036;
    public static final int activity_credential_details = 0x7f0b0037;
    public static final int activity_credential_details_head = 0x7f0b0038;
    public static final int activity_cs_shell = 0x7f0b0039;
    public static final int activity_customer_service = 0x7f0b003a;
    public static final int activity_diagnose = 0x7f0b003b;
    /**
     * Lower half 0x003c = 60, so 60 entries precede this one. The neighbours activity_diagnose
     * (0x003b) and activity_do_exam (0x003d) bracket it by exactly one each.
     */
    public static final int activity_dialog = 0x7f0b003c;
    public static final int activity_do_exam = 0x7f0b003d;
    public static final int activity_drama = 0x7f0b003e;
    public static final int activity_drama_class = 0x7f0b003f;
    public static final int activity_drama_class_detail = 0x7f0b0040;
    public static final int activity_edit_hx = 0x7f0b0041;
    public static final int activity_exam_pay = 0x7f0b0042;
    public static final int activity_exam_pay_result = 0x7f0b0043;
    public static final int activity_exam_result_list = 0x7f0b0044;
    public static final int activity_feature_statement = 0x7f0b0045;
    public static final int activity_feedback = 0x7f0b0046;
    public static final int activity_file = 0x7f0b0047;
    /**
     * Logs and debuggers often print these ids in decimal. 0x7f0b0000 is 2131427328, so a logged
     * 2131427400 is 72 = 0x48 above the base, and that is this entry, activity_file_with_list at
     * 0x7f0b0048. Subtracting the base and reading the remainder as a position is the quickest way
     * to find a logged id in this table.
     */
    public static final int activity_file_with_list = 0x7f0b0048;
    public static final int activity_for_fragment = 0x7f0b0049;
    public static final int activity_group_blacklist = 0x7f0b004a;
    public static final int activity_group_details = 0x7f0b004b;
    public static final int activity_group_pick_contacts = 0x7f0b004c;
    public static final int activity_group_simle_details = 0x7f0b004d;
    public static final int activity_guide = 0x7f0b004e;
    public static final int activity_help_course = 0x7f0b004f;
    public static final int activity_home = 0x7f0b0050;
    public static final int activity_homework_detail = 0x7f0b0051;
    public static final int activity_image_details = 0x7f0b0052;
    public static final int activity_lesson_details = 0x7f0b0053;
    /**
     * These are constant expressions, so they are legal as switch case labels. javac rejects two
     * case labels that share a value. Because the values here strictly increase, no two constants
     * collide, and a switch over several of these ids compiles.
     */
    public static final int activity_login = 0x7f0b0054;
    public static final int activity_lq_course_course_list = 0x7f0b0055;
    public static final int activity_lq_galaxy_intl = 0x7f0b0056;
    public static final int activity_main_download_bren = 0x7f0b0057;
    public static final int activity_mediaplay = 0x7f0b0058;
    public static final int activity_message_list = 0x7f0b0059;
    public static final int activity_micro_course_details = 0x7f0b005a;
    public static final int activity_my = 0x7f0b005b;
    public static final int activity_my_attention_or_fans = 0x7f0b005c;
    public static final int activity_my_collection_list = 0x7f0b005d;
    public static final int activity_my_course_details = 0x7f0b005e;
    public static final int activity_my_course_list = 0x7f0b005f;
    public static final int activity_my_credential_course_list = 0x7f0b0060;
    public static final int activity_my_order_list = 0x7f0b0061;
    public static final int activity_my_star = 0x7f0b0062;
    public static final int activity_new_friends_msg = 0x7f0b0063;
    public static final int activity_new_group = 0x7f0b0064;
    public static final int activity_notices_details = 0x7f0b0065;
    public static final int activity_offline_push = 0x7f0b0066;
    public static final int activity_online_mediapaper = 0x7f0b0067;
    /**
     * The doubled word in activity_order_detail_activity is part of the name as written. Any
     * reference must spell it the same way, because the name is the only link to this id.
     */
    public static final int activity_order_detail_activity = 0x7f0b0068;
    public static final int activity_organ_details = 0x7f0b0069;
    public static final int activity_pay = 0x7f0b006a;
    public static final int activity_pay_result = 0x7f0b006b;
    public static final int activity_pen_note_image = 0x7f0b006c;
    public static final int activity_pen_note_recognizer = 0x7f0b006d;
    public static final int activity_performance_practice = 0x7f0b006e;
    public static final int activity_personal_contacts = 0x7f0b006f;
    public static final int activity_personal_info = 0x7f0b0070;
    public static final int activity_pick_contact_no_checkbox = 0x7f0b0071;
    public static final int activity_public_groups = 0x7f0b0072;
    public static final int activity_public_groups_search = 0x7f0b0073;
    public static final int activity_qrcode_process = 0x7f0b0074;
    public static final int activity_relationinfo = 0x7f0b0075;
    public static final int activity_retrieve_password = 0x7f0b0076;
    public static final int activity_roleinfo = 0x7f0b0077;
    public static final int activity_scan = 0x7f0b0078;
    public static final int activity_scanner = 0x7f0b0079;
    public static final int activity_search = 0x7f0b007a;
    public static final int activity_select_child_classify = 0x7f0b007b;
    public static final int activity_select_classify = 0x7f0b007c;
    public static final int activity_select_nationnality = 0x7f0b007d;
    public static final int activity_send_friend_request = 0x7f0b007e;
    public static final int activity_service = 0x7f0b007f;
    /**
     * Sits before activity_setting because "sette" and "setti" differ at their fifth letter, 'e'
     * before 'i'. Names are kept exactly as spelled, and the spelling alone decides the position
     * and therefore the value.
     */
    public static final int activity_setteled_instiutions = 0x7f0b0080;
    public static final int activity_setting = 0x7f0b0081;
    public static final int activity_shell = 0x7f0b0082;
    public static final int activity_show_big_image = 0x7f0b0083;
    public static final int activity_show_file = 0x7f0b0084;
    public static final int activity_single_book_chapter_detail = 0x7f0b0085;
    public static final int activity_source_course_list = 0x7f0b0086;
    /**
     * Lower half 0x0087 = 135. The nine activity_ entries below it, down to activity_web, account
     * for the gap to 0x008f.
     */
    public static final int activity_splash = 0x7f0b0087;
    public static final int activity_task_chapter_select = 0x7f0b0088;
    public static final int activity_teacher_details = 0x7f0b0089;
    public static final int activity_user_coin = 0x7f0b008a;
    public static final int activity_video_call = 0x7f0b008b;
    public static final int activity_video_record_result = 0x7f0b008c;
    public static final int activity_voice_call = 0x7f0b008d;
    public static final int activity_watch_course_list = 0x7f0b008e;
    /**
     * Closes the activity_ block at 0x008f = 143, so 143 entries lie above it. The next line,
     * actor_exam_tip_dialog, takes 0x0090 because "actor" and "activity" first differ at their
     * third letter, 'o' after 'i'.
     */
    public static final int activity_web = 0x7f0b008f;
    public static final int actor_exam_tip_dialog = 0x7f0b0090;
    public static final int actor_school = 0x7f0b0091;
    public static final int album_detail_pic_select_item = 0x7f0b0092;
    /**
     * alert_dialog sorts after album_detail_pic_select_item because 'e' follows 'b' at the third
     * character. Single-name entries like this fall between prefixed blocks wherever the alphabet
     * puts them.
     */
    public static final int alert_dialog = 0x7f0b0093;
    public static final int alert_dialog_uploading_exam = 0x7f0b0094;
    /**
     * The 41 entries sharing this prefix span 0x0095 to 0x00bd, since 0xbd - 0x95 + 1 = 189 - 149
     * + 1 = 41. Related layouts stay next to each other only because their names share a prefix. A
     * range test such as value >= 0x7f0b0095 to tell a layout's family would drift as soon as a
     * name is added ahead of the block.
     */
    public static final int alivc_check_list_item = 0x7f0b0095;
    public static final int alivc_check_list_view_layout = 0x7f0b0096;
    public static final int alivc_common_dialog_alert_custom = 0x7f0b0097;
    public static final int alivc_common_dialog_circle_progress = 0x7f0b0098;
    public static final int alivc_common_dialog_progress = 0x7f0b0099;
    public static final int alivc_common_dialog_rv_selector_item = 0x7f0b009a;
    public static final int alivc_common_dialog_tip = 0x7f0b009b;
    public static final int alivc_common_dialogfragment_selector = 0x7f0b009c;
    public static final int alivc_common_dialogfragment_wheelview = 0x7f0b009d;
    public static final int alivc_dialog_danmaku_setting = 0x7f0b009e;
    public static final int alivc_dialog_delete = 0x7f0b009f;
    public static final int alivc_dialog_download_video = 0x7f0b00a0;
    public static final int alivc_dialog_error = 0x7f0b00a1;
    public static final int alivc_dialog_gesture = 0x7f0b00a2;
    public static final int alivc_dialog_loading = 0x7f0b00a3;
    public static final int alivc_dialog_more = 0x7f0b00a4;
    public static final int alivc_dialog_netchange = 0x7f0b00a5;
    public static final int alivc_dialog_replay = 0x7f0b00a6;
    public static final int alivc_dialog_screen_cost = 0x7f0b00a7;
    public static final int alivc_dialog_trackinfo = 0x7f0b00a8;
    public static final int alivc_download_item = 0x7f0b00a9;
    public static final int alivc_download_section_item = 0x7f0b00aa;
    public static final int alivc_download_view_layout = 0x7f0b00ab;
    public static final int alivc_layout_empty_view = 0x7f0b00ac;
    public static final int alivc_long_video_dialogfragment_dot_msg = 0x7f0b00ad;
    public static final int alivc_marquee_view = 0x7f0b00ae;
    public static final int alivc_play_list_item = 0x7f0b00af;
    public static final int alivc_player_dot_view_layout = 0x7f0b00b0;
    public static final int alivc_player_layout = 0x7f0b00b1;
    public static final int alivc_player_video_base_title = 0x7f0b00b2;
    public static final int alivc_player_view_vid_sts = 0x7f0b00b3;
    public static final int alivc_quick_view_load_more = 0x7f0b00b4;
    public static final int alivc_softinput_send_danmaku = 0x7f0b00b5;
    public static final int alivc_trailers_view_layout = 0x7f0b00b6;
    public static final int alivc_video_dialogfragment_share = 0x7f0b00b7;
    public static final int alivc_view_adv_picture = 0x7f0b00b8;
    public static final int alivc_view_control = 0x7f0b00b9;
    public static final int alivc_view_guide = 0x7f0b00ba;
    public static final int alivc_view_quality = 0x7f0b00bb;
    public static final int alivc_view_speed = 0x7f0b00bc;
    /**
     * Last of that prefixed block at 0x00bd = 189. area_list_item on the next line takes 0x00be,
     * because "ar" follows "al" at the second letter.
     */
    public static final int alivc_view_thumbnail = 0x7f0b00bd;
    public static final int area_list_item = 0x7f0b00be;
    public static final int au_activity_update = 0x7f0b00bf;
    public static final int au_notification = 0x7f0b00c0;
    public static final int au_update_dialog = 0x7f0b00c1;
    /**
     * audio follows the three au_ entries because '_' is 0x5F and 'd' is 0x64. An underscore sorts
     * below every lowercase letter, so a shorter word followed by '_' always precedes a longer
     * word with the same start.
     */
    public static final int audio = 0x7f0b00c2;
    public static final int banner = 0x7f0b00c3;
    public static final int book_grid_item = 0x7f0b00c4;
    public static final int book_grid_view = 0x7f0b00c5;
    public static final int book_store_main_item = 0x7f0b00c6;
    public static final int book_store_more = 0x7f0b00c7;
    public static final int browse_history_item = 0x7f0b00c8;
    /**
     * The name is taken as written. It precedes campus_patrol_class_resource_fragment_list because
     * the two first differ at their third letter, 'l' before 'm'.
     */
    public static final int caledar_view = 0x7f0b00c9;
    /**
     * Ten campus_patrol_ entries fill 0x00ca through 0x00d3, since 0xd3 - 0xca + 1 = 211 - 202 + 1
     * = 10.
     */
    public static final int campus_patrol_class_resource_fragment_list = 0x7f0b00ca;
    public static final int campus_patrol_common_slide_list = 0x7f0b00cb;
    public static final int campus_patrol_expandable_list_group_item = 0x7f0b00cc;
    public static final int campus_patrol_fragment_list = 0x7f0b00cd;
    public static final int campus_patrol_main = 0x7f0b00ce;
    public static final int campus_patrol_main_fragment_list_item = 0x7f0b00cf;
    public static final int campus_patrol_resource_expandable_list_child_item = 0x7f0b00d0;
    public static final int campus_patrol_school_based_course_grid_item = 0x7f0b00d1;
    public static final int campus_patrol_school_based_course_list_fragment = 0x7f0b00d2;
    public static final int campus_patrol_teacher_resource_fragment_list = 0x7f0b00d3;
    /**
     * Seven catalog_ entries take 0x00d4 to 0x00da. The five category_ entries follow at 0x00db to
     * 0x00df, because "catal" and "categ" first differ at the fourth letter, 'a' before 'e'.
     */
    public static final int catalog_course_gridview = 0x7f0b00d4;
    public static final int catalog_course_list = 0x7f0b00d5;
    public static final int catalog_list_child_item = 0x7f0b00d6;
    public static final int catalog_list_item = 0x7f0b00d7;
    public static final int catalog_privous_next_all = 0x7f0b00d8;
    public static final int catalog_select_fragment = 0x7f0b00d9;
    public static final int catalog_split_course_grid_item = 0x7f0b00da;
    public static final int category_name_item = 0x7f0b00db;
    public static final int category_selector = 0x7f0b00dc;
    public static final int category_selector_view = 0x7f0b00dd;
    public static final int category_selector_with_title = 0x7f0b00de;
    public static final int category_value_item = 0x7f0b00df;
    /**
     * Lower half 0x00e0 = 224. Single entries such as this one and the three chat_ lines after it
     * each still advance the count by one.
     */
    public static final int channel_view = 0x7f0b00e0;
    public static final int chat_body = 0x7f0b00e1;
    public static final int chat_homework = 0x7f0b00e2;
    public static final int chat_topic = 0x7f0b00e3;
    public static final int child_course_sort = 0x7f0b00e4;
    public static final int choose_griditem = 0x7f0b00e5;
    public static final int class_member_info = 0x7f0b00e6;
    public static final int class_space_toolbar = 0x7f0b00e7;
    public static final int class_space_toolbar_item = 0x7f0b00e8;
    public static final int collection_book_grid_item = 0x7f0b00e9;
    /**
     * Thirteen com_ entries occupy 0x00ea through 0x00f6. com_refrash_list_with_comment comes
     * before com_refresh_list because 'a' precedes 'e' at the first letter where the two names
     * differ.
     */
    public static final int com_activity_refresh_list = 0x7f0b00ea;
    public static final int com_activity_search_refresh_list = 0x7f0b00eb;
    public static final int com_fragment_activity = 0x7f0b00ec;
    public static final int com_horizontal_list_view = 0x7f0b00ed;
    public static final int com_multi_line_text = 0x7f0b00ee;
    public static final int com_no_scroll_gridview = 0x7f0b00ef;
    public static final int com_page_load_failed = 0x7f0b00f0;
    public static final int com_page_refrash_grid = 0x7f0b00f1;
    public static final int com_refrash_list_with_comment = 0x7f0b00f2;
    public static final int com_refresh_list = 0x7f0b00f3;
    public static final int com_search_bar = 0x7f0b00f4;
    public static final int com_sort_list_item = 0x7f0b00f5;
    public static final int com_supperlist = 0x7f0b00f6;
    /**
     * Lands after com_supperlist because '_' (0x5F) sorts below 'm' (0x6D) at the fourth
     * character. It precedes common_dialog_fragment because commom and common differ only in their
     * sixth letter, 'm' before 'n'. The seven common_ entries then fill 0x00f8 to 0x00fe.
     */
    public static final int commom_back_btn = 0x7f0b00f7;
    public static final int common_dialog_fragment = 0x7f0b00f8;
    public static final int common_grid_view_without_pull_to_refresh_layout = 0x7f0b00f9;
    public static final int common_gridview = 0x7f0b00fa;
    public static final int common_listview = 0x7f0b00fb;
    public static final int common_name_edittext_layout = 0x7f0b00fc;
    public static final int common_title_back_twotabs_option = 0x7f0b00fd;
    public static final int common_title_bar = 0x7f0b00fe;
    /**
     * Opens the 67 contacts_ entries, 0x00ff through 0x0141, since 0x141 - 0xff + 1 = 321 - 255 +
     * 1 = 67. The block crosses from 0x00ff to 0x0100, which is only the running count moving from
     * 255 to 256. Nothing changes about how the values are assigned.
     */
    public static final int contacts_action_bar = 0x7f0b00ff;
    public static final int contacts_class_details = 0x7f0b0100;
    public static final int contacts_class_management = 0x7f0b0101;
    public static final int contacts_class_request_list = 0x7f0b0102;
    public static final int contacts_conversation_list = 0x7f0b0103;
    public static final int contacts_conversation_list_item = 0x7f0b0104;
    public static final int contacts_dialog = 0x7f0b0105;
    public static final int contacts_dialog_content_inputbox = 0x7f0b0106;
    public static final int contacts_dialog_content_text = 0x7f0b0107;
    public static final int contacts_dialog_double_inputbox = 0x7f0b0108;
    public static final int contacts_dialog_grid_text_item = 0x7f0b0109;
    public static final int contacts_dialog_list = 0x7f0b010a;
    public static final int contacts_dialog_list_text_item = 0x7f0b010b;
    public static final int contacts_dialog_loading = 0x7f0b010c;
    public static final int contacts_edit_text_bar = 0x7f0b010d;
    public static final int contacts_expand_list = 0x7f0b010e;
    public static final int contacts_expand_list_child_item = 0x7f0b010f;
    public static final int contacts_expand_list_child_item_with_selector = 0x7f0b0110;
    public static final int contacts_expand_list_child_item_with_status = 0x7f0b0111;
    public static final int contacts_expand_list_group_item = 0x7f0b0112;
    /**
     * The _mixed suffix follows contacts_expand_list_group_item directly because a name that
     * extends another sorts right after it. The two stay at consecutive values, 0x0112 and 0x0113.
     */
    public static final int contacts_expand_list_group_item_mixed = 0x7f0b0113;
    public static final int contacts_expand_list_item = 0x7f0b0114;
    public static final int contacts_expand_picker = 0x7f0b0115;
    public static final int contacts_expand_sortlist = 0x7f0b0116;
    public static final int contacts_extended = 0x7f0b0117;
    public static final int contacts_forbid_class_member = 0x7f0b0118;
    public static final int contacts_friend_info = 0x7f0b0119;
    public static final int contacts_friend_request_list = 0x7f0b011a;
    public static final int contacts_grid = 0x7f0b011b;
    public static final int contacts_grid_dialog = 0x7f0b011c;
    public static final int contacts_grid_item = 0x7f0b011d;
    public static final int contacts_grid_item_teacher = 0x7f0b011e;
    public static final int contacts_grid_item_with_selector = 0x7f0b011f;
    public static final int contacts_header = 0x7f0b0120;
    public static final int contacts_header_bookstore = 0x7f0b0121;
    public static final int contacts_list = 0x7f0b0122;
    public static final int contacts_list_dialog = 0x7f0b0123;
    public static final int contacts_list_item = 0x7f0b0124;
    public static final int contacts_list_item_with_indicator = 0x7f0b0125;
    public static final int contacts_list_item_with_selector = 0x7f0b0126;
    public static final int contacts_list_select_all = 0x7f0b0127;
    public static final int contacts_list_subitem = 0x7f0b0128;
    public static final int contacts_list_without_search_bar = 0x7f0b0129;
    /**
     * Lower half 0x012a = 298, the number of entries above. contacts_list_without_search_bar, just
     * before it at 0x0129, has 297 above it.
     */
    public static final int contacts_main = 0x7f0b012a;
    public static final int contacts_my_message_list_item = 0x7f0b012b;
    public static final int contacts_person_info = 0x7f0b012c;
    public static final int contacts_picker = 0x7f0b012d;
    public static final int contacts_picker_bar = 0x7f0b012e;
    public static final int contacts_qrcode_details = 0x7f0b012f;
    public static final int contacts_request_item = 0x7f0b0130;
    public static final int contacts_school_details = 0x7f0b0131;
    public static final int contacts_search = 0x7f0b0132;
    public static final int contacts_search_add_friend_list_item = 0x7f0b0133;
    public static final int contacts_search_bar = 0x7f0b0134;
    public static final int contacts_search_expand = 0x7f0b0135;
    public static final int contacts_search_expand_list_header = 0x7f0b0136;
    public static final int contacts_search_expand_list_item = 0x7f0b0137;
    public static final int contacts_search_list_item = 0x7f0b0138;
    public static final int contacts_select_all_action_bar = 0x7f0b0139;
    public static final int contacts_select_class_headteacher = 0x7f0b013a;
    public static final int contacts_slide_list_item_delete = 0x7f0b013b;
    public static final int contacts_sortlist = 0x7f0b013c;
    public static final int contacts_sortlist_item = 0x7f0b013d;
    public static final int contacts_sortlist_with_search_bar = 0x7f0b013e;
    public static final int contacts_user_align_left_attribute = 0x7f0b013f;
    public static final int contacts_user_attribute = 0x7f0b0140;
    /**
     * Ends the contacts_ block at 0x0141 = 321. The six context_menu_for_ entries follow at 0x0142
     * to 0x0147, because "conta" and "conte" first differ at their fifth letter, 'a' before 'e'.
     */
    public static final int contacts_user_basic_info = 0x7f0b0141;
    public static final int context_menu_for_image = 0x7f0b0142;
    public static final int context_menu_for_image_fullscreen = 0x7f0b0143;
    public static final int context_menu_for_location = 0x7f0b0144;
    public static final int context_menu_for_text = 0x7f0b0145;
    public static final int context_menu_for_video = 0x7f0b0146;
    public static final int context_menu_for_voice = 0x7f0b0147;
    public static final int course_item = 0x7f0b0148;
    public static final int create_student_register = 0x7f0b0149;
    public static final int date_picker_popup_view = 0x7f0b014a;
    public static final int date_popup_view = 0x7f0b014b;
    /**
     * Fourteen design_ entries fill 0x014c through 0x0159, since 0x159 - 0x14c + 1 = 345 - 332 + 1
     * = 14.
     */
    public static final int design_bottom_navigation_item = 0x7f0b014c;
    public static final int design_bottom_sheet_dialog = 0x7f0b014d;
    public static final int design_layout_snackbar = 0x7f0b014e;
    public static final int design_layout_snackbar_include = 0x7f0b014f;
    public static final int design_layout_tab_icon = 0x7f0b0150;
    public static final int design_layout_tab_text = 0x7f0b0151;
    public static final int design_menu_item_action_area = 0x7f0b0152;
    public static final int design_navigation_item = 0x7f0b0153;
    public static final int design_navigation_item_header = 0x7f0b0154;
    public static final int design_navigation_item_separator = 0x7f0b0155;
    public static final int design_navigation_item_subheader = 0x7f0b0156;
    public static final int design_navigation_menu = 0x7f0b0157;
    public static final int design_navigation_menu_item = 0x7f0b0158;
    public static final int design_text_input_password_icon = 0x7f0b0159;
    public static final int device_management_list_item = 0x7f0b015a;
    /**
     * Nine dialog_ entries take 0x015b to 0x0163. dialog_warning1 sits directly after
     * dialog_warning because appending a character only extends the shorter name, which gives the
     * pair the consecutive values 0x0162 and 0x0163.
     */
    public static final int dialog_alert_custom = 0x7f0b015b;
    public static final int dialog_authority = 0x7f0b015c;
    public static final int dialog_content_inputbox = 0x7f0b015d;
    public static final int dialog_exercise_teacher_comment = 0x7f0b015e;
    public static final int dialog_loading = 0x7f0b015f;
    public static final int dialog_service_permission_tips = 0x7f0b0160;
    public static final int dialog_teacher_remark_score = 0x7f0b0161;
    public static final int dialog_warning = 0x7f0b0162;
    public static final int dialog_warning1 = 0x7f0b0163;
    /**
     * Three dmj_ entries follow the dialog_ block because 'm' comes after 'i' at the second
     * letter. They take 0x0164 through 0x0166.
     */
    public static final int dmj_render_type_default = 0x7f0b0164;
    public static final int dmj_render_type_text = 0x7f0b0165;
    public static final int dmj_slider_layout = 0x7f0b0166;
    public static final int download_bar = 0x7f0b0167;
    public static final int drama_item = 0x7f0b0168;
    /**
     * Opens the 54 ecourse_ entries, 0x0169 through 0x019e, since 0x19e - 0x169 + 1 = 414 - 361 +
     * 1 = 54. Pairs that differ only by a trailing suffix, such as ecourse_activity_playback and
     * ecourse_activity_playback_p, always sit at adjacent values, here 0x0169 and 0x016a.
     */
    public static final int ecourse_activity_playback = 0x7f0b0169;
    public static final int ecourse_activity_playback_p = 0x7f0b016a;
    public static final int ecourse_activity_slide = 0x7f0b016b;
    public static final int ecourse_activity_slide_p = 0x7f0b016c;
    public static final int ecourse_alert_dialog = 0x7f0b016d;
    public static final int ecourse_audio_recorder_select_show_settings = 0x7f0b016e;
    public static final int ecourse_audio_recorder_settings = 0x7f0b016f;
    public static final int ecourse_audio_recorder_view = 0x7f0b0170;
    public static final int ecourse_audiobox = 0x7f0b0171;
    public static final int ecourse_audiopicker = 0x7f0b0172;
    public static final int ecourse_base_single_choice_item = 0x7f0b0173;
    public static final int ecourse_base_singlechoice_view = 0x7f0b0174;
    public static final int ecourse_bookmark_picker_list_item = 0x7f0b0175;
    public static final int ecourse_capture = 0x7f0b0176;
    public static final int ecourse_course = 0x7f0b0177;
    public static final int ecourse_course_node_view = 0x7f0b0178;
    public static final int ecourse_course_start_view = 0x7f0b0179;
    public static final int ecourse_dialog_view = 0x7f0b017a;
    public static final int ecourse_download_dialog_view = 0x7f0b017b;
    public static final int ecourse_download_notification = 0x7f0b017c;
    public static final int ecourse_edit_dialog = 0x7f0b017d;
    public static final int ecourse_enter_key_view = 0x7f0b017e;
    public static final int ecourse_exercise_node_view = 0x7f0b017f;
    public static final int ecourse_folder_view_body2 = 0x7f0b0180;
    public static final int ecourse_horn_item = 0x7f0b0181;
    public static final int ecourse_icon_text_check_item = 0x7f0b0182;
    public static final int ecourse_icon_view_body = 0x7f0b0183;
    public static final int ecourse_image_picker = 0x7f0b0184;
    public static final int ecourse_imagebox = 0x7f0b0185;
    public static final int ecourse_import_dialog = 0x7f0b0186;
    public static final int ecourse_import_list_item = 0x7f0b0187;
    public static final int ecourse_list_dialog = 0x7f0b0188;
    public static final int ecourse_media_controller = 0x7f0b0189;
    public static final int ecourse_message_view = 0x7f0b018a;
    public static final int ecourse_notice_dialog = 0x7f0b018b;
    public static final int ecourse_pen_clear_setting = 0x7f0b018c;
    public static final int ecourse_pen_setting_cmc = 0x7f0b018d;
    public static final int ecourse_recorder_color_setting = 0x7f0b018e;
    public static final int ecourse_savecourse_view_new = 0x7f0b018f;
    public static final int ecourse_search_book_contents = 0x7f0b0190;
    public static final int ecourse_search_book_contents_header = 0x7f0b0191;
    public static final int ecourse_search_book_contents_list_item = 0x7f0b0192;
    public static final int ecourse_share = 0x7f0b0193;
    public static final int ecourse_shareplay_controler = 0x7f0b0194;
    public static final int ecourse_smarthub_select_view = 0x7f0b0195;
    public static final int ecourse_start_entry = 0x7f0b0196;
    public static final int ecourse_text_item = 0x7f0b0197;
    public static final int ecourse_text_pointer_view = 0x7f0b0198;
    public static final int ecourse_textbox = 0x7f0b0199;
    /**
     * ecourse_thumb_item_h and ecourse_thumb_item_p differ only in their last letter, so 'h'
     * before 'p' gives them 0x019a and 0x019b. Swapping the names would swap the ids.
     */
    public static final int ecourse_thumb_item_h = 0x7f0b019a;
    public static final int ecourse_thumb_item_p = 0x7f0b019b;
    public static final int ecourse_toast_dialog = 0x7f0b019c;
    public static final int ecourse_video_play_view = 0x7f0b019d;
    public static final int ecourse_volume_control_panel = 0x7f0b019e;
    /**
     * Two em_ entries at 0x019f and 0x01a0. They follow the ecourse_ block because 'm' sorts after
     * 'c' at the second letter.
     */
    public static final int em_activity_video_call = 0x7f0b019f;
    public static final int em_activity_voice_call = 0x7f0b01a0;
    public static final int entry_list_item = 0x7f0b01a1;
    public static final int exlistview_online_exam_child_item = 0x7f0b01a2;
    public static final int exlistview_online_exam_group_item = 0x7f0b01a3;
    public static final int expandable_item_header = 0x7f0b01a4;
    public static final int expression_gridview = 0x7f0b01a5;
    public static final int fans_item = 0x7f0b01a6;
    public static final int first_page_fragment = 0x7f0b01a7;
    /**
     * Opens the fragment_ block, the largest in the table with 154 entries from 0x01a8 to 0x0241:
     * 0x241 - 0x1a8 + 1 = 577 - 424 + 1 = 154. That is about a sixth of the 961 constants.
     */
    public static final int fragment_about = 0x7f0b01a8;
    public static final int fragment_actor_pay = 0x7f0b01a9;
    public static final int fragment_actor_picbook = 0x7f0b01aa;
    public static final int fragment_actor_study = 0x7f0b01ab;
    public static final int fragment_ad_detail = 0x7f0b01ac;
    public static final int fragment_add_award = 0x7f0b01ad;
    public static final int fragment_add_certificate = 0x7f0b01ae;
    public static final int fragment_add_perfemance = 0x7f0b01af;
    public static final int fragment_arscan = 0x7f0b01b0;
    public static final int fragment_asign_detail = 0x7f0b01b1;
    public static final int fragment_assignment_task = 0x7f0b01b2;
    public static final int fragment_attend_or_attention_school = 0x7f0b01b3;
    public static final int fragment_authentication_result = 0x7f0b01b4;
    public static final int fragment_award_more = 0x7f0b01b5;
    public static final int fragment_bind_new_mobile = 0x7f0b01b6;
    public static final int fragment_book_catalog_list = 0x7f0b01b7;
    public static final int fragment_book_list = 0x7f0b01b8;
    public static final int fragment_book_store = 0x7f0b01b9;
    public static final int fragment_bookstore_detail = 0x7f0b01ba;
    public static final int fragment_bookstore_list = 0x7f0b01bb;
    public static final int fragment_broadcast_note = 0x7f0b01bc;
    public static final int fragment_campus_online_layout = 0x7f0b01bd;
    public static final int fragment_catalog_lesson_list = 0x7f0b01be;
    public static final int fragment_certificate_check = 0x7f0b01bf;
    public static final int fragment_certificate_check_detail = 0x7f0b01c0;
    public static final int fragment_certificate_check_result = 0x7f0b01c1;
    public static final int fragment_check_qrcode = 0x7f0b01c2;
    public static final int fragment_choice_books = 0x7f0b01c3;
    public static final int fragment_class_details = 0x7f0b01c4;
    public static final int fragment_class_page = 0x7f0b01c5;
    public static final int fragment_class_resource_list = 0x7f0b01c6;
    public static final int fragment_class_space = 0x7f0b01c7;
    public static final int fragment_course_details_item = 0x7f0b01c8;
    public static final int fragment_course_details_item_new = 0x7f0b01c9;
    public static final int fragment_course_main = 0x7f0b01ca;
    public static final int fragment_course_select = 0x7f0b01cb;
    public static final int fragment_courseware_download = 0x7f0b01cc;
    public static final int fragment_customer_service = 0x7f0b01cd;
    public static final int fragment_device_management = 0x7f0b01ce;
    public static final int fragment_discovery = 0x7f0b01cf;
    public static final int fragment_exam_result_detail = 0x7f0b01d0;
    public static final int fragment_excellent_books = 0x7f0b01d1;
    public static final int fragment_feedback = 0x7f0b01d2;
    public static final int fragment_forgot_password = 0x7f0b01d3;
    public static final int fragment_groups = 0x7f0b01d4;
    public static final int fragment_hqc_course_list = 0x7f0b01d5;
    public static final int fragment_identi_photo = 0x7f0b01d6;
    public static final int fragment_introduction_for_read_course = 0x7f0b01d7;
    public static final int fragment_kids_all_list = 0x7f0b01d8;
    public static final int fragment_kids_base_detail = 0x7f0b01d9;
    /**
     * The _homepage suffix extends fragment_kids_base_detail, so it follows that entry directly,
     * at 0x01da after 0x01d9.
     */
    public static final int fragment_kids_base_detail_homepage = 0x7f0b01da;
    public static final int fragment_kids_base_list = 0x7f0b01db;
    public static final int fragment_kids_filter_lay = 0x7f0b01dc;
    public static final int fragment_kids_pictures = 0x7f0b01dd;
    public static final int fragment_kids_pictures_detail = 0x7f0b01de;
    public static final int fragment_kids_video = 0x7f0b01df;
    public static final int fragment_learn = 0x7f0b01e0;
    public static final int fragment_learn_course_list = 0x7f0b01e1;
    public static final int fragment_learn_credential_list = 0x7f0b01e2;
    public static final int fragment_lesson_source = 0x7f0b01e3;
    public static final int fragment_level_exam = 0x7f0b01e4;
    public static final int fragment_local_course = 0x7f0b01e5;
    public static final int fragment_login = 0x7f0b01e6;
    public static final int fragment_lq_course_course_list = 0x7f0b01e7;
    public static final int fragment_media_list = 0x7f0b01e8;
    public static final int fragment_media_main = 0x7f0b01e9;
    public static final int fragment_media_type_list = 0x7f0b01ea;
    public static final int fragment_modify_password = 0x7f0b01eb;
    public static final int fragment_movement_list = 0x7f0b01ec;
    public static final int fragment_my_certificate = 0x7f0b01ed;
    public static final int fragment_my_collection_book_list = 0x7f0b01ee;
    public static final int fragment_my_download_list = 0x7f0b01ef;
    public static final int fragment_my_kids_base_detail = 0x7f0b01f0;
    public static final int fragment_my_kids_base_detail_homepage = 0x7f0b01f1;
    public static final int fragment_my_local_lq_course_list = 0x7f0b01f2;
    public static final int fragment_my_message_list = 0x7f0b01f3;
    public static final int fragment_my_notice_list = 0x7f0b01f4;
    public static final int fragment_my_personal_space = 0x7f0b01f5;
    public static final int fragment_my_school_space = 0x7f0b01f6;
    public static final int fragment_my_task_list = 0x7f0b01f7;
    public static final int fragment_new_bookstore = 0x7f0b01f8;
    public static final int fragment_news_notice = 0x7f0b01f9;
    public static final int fragment_news_notice_list = 0x7f0b01fa;
    public static final int fragment_note_commet = 0x7f0b01fb;
    public static final int fragment_notice_avoid_disturb = 0x7f0b01fc;
    public static final int fragment_online_exam_list = 0x7f0b01fd;
    public static final int fragment_online_examination = 0x7f0b01fe;
    public static final int fragment_online_service = 0x7f0b01ff;
    /**
     * This and the next two names sort by their letters as written. "orage" comes before "origi"
     * ('a' before 'i'), and "origi" comes before "orign" ('i' before 'n'). Names that look alike
     * are still separate keys with separate ids, so writing one in place of another loads a
     * different layout.
     */
    public static final int fragment_orage_details_item = 0x7f0b0200;
    public static final int fragment_original_show_more = 0x7f0b0201;
    public static final int fragment_orignal_shore_main = 0x7f0b0202;
    public static final int fragment_person_page = 0x7f0b0203;
    public static final int fragment_personal_post_bar_list = 0x7f0b0204;
    public static final int fragment_personal_space = 0x7f0b0205;
    public static final int fragment_picture_books = 0x7f0b0206;
    public static final int fragment_picture_books_detail = 0x7f0b0207;
    public static final int fragment_picture_books_more = 0x7f0b0208;
    public static final int fragment_profession_video = 0x7f0b0209;
    public static final int fragment_profession_video_child = 0x7f0b020a;
    public static final int fragment_profession_video_detail = 0x7f0b020b;
    public static final int fragment_qrcode_scan = 0x7f0b020c;
    public static final int fragment_register = 0x7f0b020d;
    public static final int fragment_resource_list_with_search_bar = 0x7f0b020e;
    public static final int fragment_resource_pic = 0x7f0b020f;
    public static final int fragment_resource_type_list = 0x7f0b0210;
    public static final int fragment_retrieve_pw_by_mail = 0x7f0b0211;
    public static final int fragment_retrieve_pw_by_parent = 0x7f0b0212;
    public static final int fragment_retrieve_pw_by_phone = 0x7f0b0213;
    public static final int fragment_school_class_list = 0x7f0b0214;
    public static final int fragment_school_course_list = 0x7f0b0215;
    public static final int fragment_school_dynamic = 0x7f0b0216;
    public static final int fragment_school_info = 0x7f0b0217;
    public static final int fragment_school_lesson_list = 0x7f0b0218;
    public static final int fragment_school_page = 0x7f0b0219;
    public static final int fragment_school_resource_list = 0x7f0b021a;
    public static final int fragment_school_space = 0x7f0b021b;
    public static final int fragment_schools_books = 0x7f0b021c;
    public static final int fragment_search_student_account = 0x7f0b021d;
    public static final int fragment_select_exam_mechanism = 0x7f0b021e;
    public static final int fragment_select_exam_pay = 0x7f0b021f;
    public static final int fragment_select_exam_region = 0x7f0b0220;
    public static final int fragment_select_level_sort = 0x7f0b0221;
    public static final int fragment_select_local_pictures = 0x7f0b0222;
    public static final int fragment_select_region = 0x7f0b0223;
    public static final int fragment_select_sex_birth = 0x7f0b0224;
    public static final int fragment_selected_reading_detail = 0x7f0b0225;
    public static final int fragment_setting = 0x7f0b0226;
    public static final int fragment_sharescreen = 0x7f0b0227;
    public static final int fragment_sigin_result_detail = 0x7f0b0228;
    public static final int fragment_sigin_result_list = 0x7f0b0229;
    public static final int fragment_single_book = 0x7f0b022a;
    public static final int fragment_split_course_list = 0x7f0b022b;
    public static final int fragment_student_tasks = 0x7f0b022c;
    public static final int fragment_study_progress = 0x7f0b022d;
    public static final int fragment_study_task = 0x7f0b022e;
    public static final int fragment_task_commit_list = 0x7f0b022f;
    public static final int fragment_task_finish = 0x7f0b0230;
    public static final int fragment_task_order = 0x7f0b0231;
    public static final int fragment_task_order_detail = 0x7f0b0232;
    public static final int fragment_teach_resource = 0x7f0b0233;
    public static final int fragment_teach_resource_detail = 0x7f0b0234;
    public static final int fragment_teach_resource_download_list = 0x7f0b0235;
    public static final int fragment_teacher_certificate_detail = 0x7f0b0236;
    public static final int fragment_teacher_details_item = 0x7f0b0237;
    public static final int fragment_teacher_select_level_sort = 0x7f0b0238;
    public static final int fragment_teacher_signup = 0x7f0b0239;
    public static final int fragment_teacher_signup_browse = 0x7f0b023a;
    public static final int fragment_topic_discussion_task = 0x7f0b023b;
    public static final int fragment_userinfo2 = 0x7f0b023c;
    /**
     * fragment_wawa_course_choice precedes fragment_wawacourse because '_' (0x5F) sorts below 'c'
     * (0x63) at the fifth character of the last word.
     */
    public static final int fragment_wawa_course_choice = 0x7f0b023d;
    public static final int fragment_wawacourse = 0x7f0b023e;
    public static final int fragment_wawanote = 0x7f0b023f;
    public static final int fragment_wawatv_commet = 0x7f0b0240;
    /**
     * Ends the fragment_ block at 0x0241 = 577, with 577 entries above it.
     */
    public static final int fragment_wawatv_help_list = 0x7f0b0241;
    /**
     * Takes 0x0242 = 578, one past the fragment_ block. Any entry added inside that block would
     * push this value and every later one up by one.
     */
    public static final int get_sms_ver_code = 0x7f0b0242;
    public static final int grid = 0x7f0b0243;
    public static final int guidance_popup_view = 0x7f0b0244;
    public static final int guide_image = 0x7f0b0245;
    public static final int homework_finish_status_list = 0x7f0b0246;
    public static final int homework_list_item_with_selector = 0x7f0b0247;
    public static final int homework_picker_bar = 0x7f0b0248;
    public static final int homework_picker_list_view = 0x7f0b0249;
    public static final int homework_picker_select_all = 0x7f0b024a;
    public static final int icon_blue_text_item = 0x7f0b024b;
    public static final int icon_text_item = 0x7f0b024c;
    public static final int icon_text_item_actor = 0x7f0b024d;
    public static final int image_browser = 0x7f0b024e;
    public static final int image_browser_actor = 0x7f0b024f;
    public static final int image_browser_gallery_item = 0x7f0b0250;
    public static final int image_grid_fragment = 0x7f0b0251;
    public static final int image_popup_view = 0x7f0b0252;
    public static final int import_dialog_mp = 0x7f0b0253;
    public static final int import_list_item_mp = 0x7f0b0254;
    /**
     * Nineteen include_ entries span 0x0255 to 0x0267. include_10_dp_horizontal_line_layout comes
     * first because the digit '1' (0x31) sorts below every letter.
     */
    public static final int include_10_dp_horizontal_line_layout = 0x7f0b0255;
    public static final int include_bottom_send_layout = 0x7f0b0256;
    public static final int include_classmanage_bookstore = 0x7f0b0257;
    public static final int include_course_sort = 0x7f0b0258;
    public static final int include_custom_refreshfooter = 0x7f0b0259;
    public static final int include_custom_refreshfooter_actor = 0x7f0b025a;
    public static final int include_custom_refreshheader = 0x7f0b025b;
    public static final int include_custom_refreshheader_actor = 0x7f0b025c;
    public static final int include_homework_main_resource_list = 0x7f0b025d;
    public static final int include_layout_study_task = 0x7f0b025e;
    public static final int include_lq_bottom_send_layout = 0x7f0b025f;
    public static final int include_pic_book_more_condition = 0x7f0b0260;
    public static final int include_schoolspace_noclass = 0x7f0b0261;
    public static final int include_schoolspace_toggle_class = 0x7f0b0262;
    public static final int include_study_task_finish_status_layout = 0x7f0b0263;
    public static final int include_task_finish_info = 0x7f0b0264;
    public static final int include_userinfo_parent_info = 0x7f0b0265;
    public static final int include_userinfo_role_info = 0x7f0b0266;
    public static final int include_work_cart = 0x7f0b0267;
    /**
     * Sixty-four item_ entries follow, 0x0268 through 0x02a7, since 0x2a7 - 0x268 + 1 = 679 - 616
     * + 1 = 64.
     */
    public static final int item_actor_study = 0x7f0b0268;
    public static final int item_adapter_guidance = 0x7f0b0269;
    public static final int item_asign_detail = 0x7f0b026a;
    public static final int item_assigned_homework = 0x7f0b026b;
    public static final int item_authentication = 0x7f0b026c;
    public static final int item_category_gridview = 0x7f0b026d;
    public static final int item_certifi_check_result = 0x7f0b026e;
    public static final int item_change_class = 0x7f0b026f;
    public static final int item_change_class_layout = 0x7f0b0270;
    public static final int item_check_mark = 0x7f0b0271;
    public static final int item_child_family_contacts_layout = 0x7f0b0272;
    public static final int item_child_view_profession_video = 0x7f0b0273;
    public static final int item_child_view_topic_discussion = 0x7f0b0274;
    public static final int item_class_member_info = 0x7f0b0275;
    public static final int item_coins_detail = 0x7f0b0276;
    public static final int item_commited_homework = 0x7f0b0277;
    public static final int item_commited_homework_new = 0x7f0b0278;
    public static final int item_commited_watch_course = 0x7f0b0279;
    public static final int item_common_list_homework = 0x7f0b027a;
    public static final int item_course_info = 0x7f0b027b;
    public static final int item_customer_service = 0x7f0b027c;
    public static final int item_exam_select_school = 0x7f0b027d;
    public static final int item_expand_gridview_group_popwindow = 0x7f0b027e;
    public static final int item_expendlistview_child_comment = 0x7f0b027f;
    public static final int item_expendlistview_group_comment = 0x7f0b0280;
    public static final int item_family_info = 0x7f0b0281;
    public static final int item_finish_status_gridview = 0x7f0b0282;
    public static final int item_gridview_join = 0x7f0b0283;
    public static final int item_group_view_profession_video = 0x7f0b0284;
    public static final int item_group_view_topic_discussion = 0x7f0b0285;
    public static final int item_guidance_homework = 0x7f0b0286;
    public static final int item_kids_base = 0x7f0b0287;
    public static final int item_kids_base_detail_awardrecord = 0x7f0b0288;
    public static final int item_kids_base_detail_awardrecord_more = 0x7f0b0289;
    public static final int item_kids_base_detail_awardrecord_more_edit = 0x7f0b028a;
    public static final int item_kids_base_detail_label = 0x7f0b028b;
    public static final int item_kids_base_detail_perfermence = 0x7f0b028c;
    public static final int item_kids_base_detail_perfermence_more = 0x7f0b028d;
    /**
     * Comes after the six item_kids_base_detail_ entries (0x0288 to 0x028d) because 'd' precedes
     * 'n'. That places item_kids_base at 0x0287 and this entry at 0x028e, seven apart.
     */
    public static final int item_kids_base_new = 0x7f0b028e;
    public static final int item_level_sort = 0x7f0b028f;
    public static final int item_listview_popwindow = 0x7f0b0290;
    public static final int item_my_authorition = 0x7f0b0291;
    public static final int item_my_certificate = 0x7f0b0292;
    public static final int item_my_personal_page = 0x7f0b0293;
    public static final int item_news_notice = 0x7f0b0294;
    public static final int item_normal_count_layout = 0x7f0b0295;
    public static final int item_pic_book_detail_button = 0x7f0b0296;
    public static final int item_profession_video_detail_label = 0x7f0b0297;
    public static final int item_profession_video_select = 0x7f0b0298;
    public static final int item_school_dynamic = 0x7f0b0299;
    public static final int item_school_dynamic_comment = 0x7f0b029a;
    public static final int item_school_movement = 0x7f0b029b;
    public static final int item_screen_cost = 0x7f0b029c;
    public static final int item_screening_gridview = 0x7f0b029d;
    public static final int item_show_teacher_published_homework = 0x7f0b029e;
    public static final int item_sign_result = 0x7f0b029f;
    public static final int item_sign_result_detail = 0x7f0b02a0;
    public static final int item_signup_browse_detail = 0x7f0b02a1;
    public static final int item_student_tasks = 0x7f0b02a2;
    public static final int item_tab_entity_gridview = 0x7f0b02a3;
    public static final int item_task_finish = 0x7f0b02a4;
    public static final int item_teach_resource_download = 0x7f0b02a5;
    public static final int item_teach_resource_main = 0x7f0b02a6;
    public static final int item_teacher_study_task_list_homework = 0x7f0b02a7;
    public static final int joined_org = 0x7f0b02a8;
    public static final int joined_org_item = 0x7f0b02a9;
    public static final int just_text = 0x7f0b02aa;
    public static final int kids_pictures_item = 0x7f0b02ab;
    public static final int kids_pictures_item_child = 0x7f0b02ac;
    public static final int kids_resource_list = 0x7f0b02ad;
    public static final int kids_video_item = 0x7f0b02ae;
    /**
     * Thirty-four layout_ entries occupy 0x02af to 0x02d0, since 0x2d0 - 0x2af + 1 = 720 - 687 + 1
     * = 34.
     */
    public static final int layout_actor_category = 0x7f0b02af;
    public static final int layout_campus_patrol_picker = 0x7f0b02b0;
    public static final int layout_category_expandgridview = 0x7f0b02b1;
    public static final int layout_category_gridview = 0x7f0b02b2;
    public static final int layout_class_homework = 0x7f0b02b3;
    public static final int layout_commit_homework = 0x7f0b02b4;
    public static final int layout_common_header_list_view = 0x7f0b02b5;
    public static final int layout_create_homework_tab = 0x7f0b02b6;
    public static final int layout_expandgridview_popwindow = 0x7f0b02b7;
    public static final int layout_fragment_checkmark = 0x7f0b02b8;
    public static final int layout_fragment_completed_homework_list = 0x7f0b02b9;
    public static final int layout_fragment_requirement_detail = 0x7f0b02ba;
    public static final int layout_fragment_student_finished_homework_list = 0x7f0b02bb;
    public static final int layout_fragment_study_task_list = 0x7f0b02bc;
    public static final int layout_gridview_popwindow = 0x7f0b02bd;
    public static final int layout_guidance_task_detail = 0x7f0b02be;
    public static final int layout_head_view_topic_discussion = 0x7f0b02bf;
    public static final int layout_header_campus_patrol = 0x7f0b02c0;
    public static final int layout_header_homework = 0x7f0b02c1;
    public static final int layout_homework_list = 0x7f0b02c2;
    public static final int layout_homework_select_all = 0x7f0b02c3;
    public static final int layout_kids_album_pop = 0x7f0b02c4;
    public static final int layout_kids_video_pop = 0x7f0b02c5;
    public static final int layout_level_sort = 0x7f0b02c6;
    public static final int layout_recordview_popwindow = 0x7f0b02c7;
    public static final int layout_schedule = 0x7f0b02c8;
    public static final int layout_school_class_joined_textview = 0x7f0b02c9;
    public static final int layout_screening_homework = 0x7f0b02ca;
    public static final int layout_select_all = 0x7f0b02cb;
    public static final int layout_select_all_study_type = 0x7f0b02cc;
    public static final int layout_send_homework = 0x7f0b02cd;
    public static final int layout_show_ad = 0x7f0b02ce;
    public static final int layout_study_task_popwindow = 0x7f0b02cf;
    public static final int layout_video_play = 0x7f0b02d0;
    /**
     * The 32 entries sharing this prefix run from 0x02d1 to 0x02f0. Among them, the 27 _v4_ names
     * (0x02d5 to 0x02ef) precede the single _vod_ name, because '4' (0x34) sorts below 'o' at the
     * character after 'v'.
     */
    public static final int letv_feed_back_activity_layout = 0x7f0b02d1;
    public static final int letv_skin_bonus_loading_layout = 0x7f0b02d2;
    public static final int letv_skin_controller_text_timer = 0x7f0b02d3;
    public static final int letv_skin_loading_layout = 0x7f0b02d4;
    public static final int letv_skin_v4_back_to_live = 0x7f0b02d5;
    public static final int letv_skin_v4_btn_chgscreen_layout = 0x7f0b02d6;
    public static final int letv_skin_v4_btn_play_layout = 0x7f0b02d7;
    public static final int letv_skin_v4_change_mode_button_layout = 0x7f0b02d8;
    public static final int letv_skin_v4_controller_large_layout = 0x7f0b02d9;
    public static final int letv_skin_v4_controller_large_live_layout = 0x7f0b02da;
    public static final int letv_skin_v4_controller_large_live_layout_new = 0x7f0b02db;
    public static final int letv_skin_v4_controller_layout = 0x7f0b02dc;
    public static final int letv_skin_v4_controller_live_layout = 0x7f0b02dd;
    public static final int letv_skin_v4_controller_live_layout_new = 0x7f0b02de;
    public static final int letv_skin_v4_download_button_layout = 0x7f0b02df;
    public static final int letv_skin_v4_large_gesture_brightness_layout = 0x7f0b02e0;
    public static final int letv_skin_v4_large_gesture_seek_layout = 0x7f0b02e1;
    public static final int letv_skin_v4_large_gesture_volume_layout = 0x7f0b02e2;
    public static final int letv_skin_v4_large_mult_live_action_layout_inform_dialog = 0x7f0b02e3;
    public static final int letv_skin_v4_large_mult_live_action_no_video_layout = 0x7f0b02e4;
    public static final int letv_skin_v4_large_mult_live_action_sub_live_lay = 0x7f0b02e5;
    public static final int letv_skin_v4_large_mult_live_layout = 0x7f0b02e6;
    public static final int letv_skin_v4_notice_layout = 0x7f0b02e7;
    public static final int letv_skin_v4_ratetype_button_layout = 0x7f0b02e8;
    public static final int letv_skin_v4_ratetype_item = 0x7f0b02e9;
    public static final int letv_skin_v4_ratetype_layout = 0x7f0b02ea;
    public static final int letv_skin_v4_skin = 0x7f0b02eb;
    public static final int letv_skin_v4_skin_live = 0x7f0b02ec;
    public static final int letv_skin_v4_small_seekbar_layout = 0x7f0b02ed;
    public static final int letv_skin_v4_top_layout = 0x7f0b02ee;
    public static final int letv_skin_v4_video_loading = 0x7f0b02ef;
    public static final int letv_skin_vod_video_play = 0x7f0b02f0;
    /**
     * Lower half 0x02f1 = 753 entries above. This entry follows the 32-entry block that ends at
     * 0x02f0.
     */
    public static final int listview_footer_view = 0x7f0b02f1;
    public static final int live_resource_item = 0x7f0b02f2;
    public static final int local_media_audio_grid_item = 0x7f0b02f3;
    public static final int local_media_video_grid_item = 0x7f0b02f4;
    public static final int local_pic_select_item = 0x7f0b02f5;
    public static final int local_video_select_item = 0x7f0b02f6;
    public static final int logout_actionsheet = 0x7f0b02f7;
    public static final int lq_course_grid_item = 0x7f0b02f8;
    public static final int media_frame = 0x7f0b02f9;
    public static final int media_item = 0x7f0b02fa;
    public static final int media_type_list_item = 0x7f0b02fb;
    public static final int media_type_list_item_model = 0x7f0b02fc;
    public static final int mediapaper = 0x7f0b02fd;
    /**
     * Thirty-three mod_ entries cover 0x02fe through 0x031e, since 0x31e - 0x2fe + 1 = 798 - 766 +
     * 1 = 33.
     */
    public static final int mod_common_filter_text = 0x7f0b02fe;
    public static final int mod_course_chapter_list_item = 0x7f0b02ff;
    public static final int mod_course_comment_list_item = 0x7f0b0300;
    public static final int mod_course_introduction_item = 0x7f0b0301;
    public static final int mod_course_lesson_list_item = 0x7f0b0302;
    public static final int mod_course_list_item = 0x7f0b0303;
    public static final int mod_course_reply_list_item = 0x7f0b0304;
    public static final int mod_discovery_classify_item = 0x7f0b0305;
    public static final int mod_discovery_course_item = 0x7f0b0306;
    public static final int mod_discovery_course_res_list_item = 0x7f0b0307;
    public static final int mod_discovery_item = 0x7f0b0308;
    public static final int mod_discovery_organ_item = 0x7f0b0309;
    public static final int mod_discovery_res_list_item = 0x7f0b030a;
    public static final int mod_discovery_teacher_item = 0x7f0b030b;
    public static final int mod_learn_course_list_item = 0x7f0b030c;
    public static final int mod_learn_credential_list_item = 0x7f0b030d;
    public static final int mod_learn_exam_options_list_item = 0x7f0b030e;
    public static final int mod_learn_exam_pager_item = 0x7f0b030f;
    public static final int mod_learn_exam_result_grid_item = 0x7f0b0310;
    public static final int mod_learn_exam_result_list_item = 0x7f0b0311;
    public static final int mod_learn_notice_list_item = 0x7f0b0312;
    public static final int mod_learn_task_chapter_list_item = 0x7f0b0313;
    public static final int mod_learn_test_list_item = 0x7f0b0314;
    public static final int mod_my_notice_list_item = 0x7f0b0315;
    public static final int mod_teacher_resource_grid_item = 0x7f0b0316;
    public static final int mod_user_class_member_grid_item = 0x7f0b0317;
    public static final int mod_user_my_collection_list_item = 0x7f0b0318;
    public static final int mod_user_my_order_list_item = 0x7f0b0319;
    public static final int mod_user_new_friend_list_item = 0x7f0b031a;
    public static final int mod_user_person_contact_list_item = 0x7f0b031b;
    public static final int mod_user_private_msg_list_item = 0x7f0b031c;
    public static final int mod_user_search_organ_list_item = 0x7f0b031d;
    public static final int mod_user_search_user_list_item = 0x7f0b031e;
    /**
     * Three my_ entries follow at 0x031f to 0x0321. myedit_view comes after them at 0x0322 because
     * '_' sorts below 'e' after "my".
     */
    public static final int my_book_item = 0x7f0b031f;
    public static final int my_contacts_dialog_double_inputbox = 0x7f0b0320;
    public static final int my_family = 0x7f0b0321;
    public static final int myedit_view = 0x7f0b0322;
    public static final int new_book_store_header_bar = 0x7f0b0323;
    public static final int note_grid_item = 0x7f0b0324;
    /**
     * Fifteen notification_ entries fill 0x0325 to 0x0333. notification_action_tombstone sits
     * between notification_action and notification_media_action because a name that extends
     * another comes directly after it.
     */
    public static final int notification_action = 0x7f0b0325;
    public static final int notification_action_tombstone = 0x7f0b0326;
    public static final int notification_media_action = 0x7f0b0327;
    public static final int notification_media_cancel_action = 0x7f0b0328;
    public static final int notification_template_big_media = 0x7f0b0329;
    public static final int notification_template_big_media_custom = 0x7f0b032a;
    public static final int notification_template_big_media_narrow = 0x7f0b032b;
    public static final int notification_template_big_media_narrow_custom = 0x7f0b032c;
    public static final int notification_template_custom_big = 0x7f0b032d;
    public static final int notification_template_icon_group = 0x7f0b032e;
    public static final int notification_template_lines_media = 0x7f0b032f;
    public static final int notification_template_media = 0x7f0b0330;
    public static final int notification_template_media_custom = 0x7f0b0331;
    public static final int notification_template_part_chronometer = 0x7f0b0332;
    public static final int notification_template_part_time = 0x7f0b0333;
    public static final int orientation_select_view = 0x7f0b0334;
    public static final int parent_info_item_back_view = 0x7f0b0335;
    public static final int pay_divider = 0x7f0b0336;
    public static final int pay_gridpasswordview = 0x7f0b0337;
    public static final int pay_textview = 0x7f0b0338;
    public static final int pen_adapter_item = 0x7f0b0339;
    public static final int pen_note_bottom_bar = 0x7f0b033a;
    public static final int pen_note_top_bar = 0x7f0b033b;
    public static final int pic_img_fragment = 0x7f0b033c;
    /**
     * pop_menu and pop_menu_item (0x033d, 0x033e) precede the three popup_ entries because '_'
     * sorts below 'u' at the fourth character.
     */
    public static final int pop_menu = 0x7f0b033d;
    public static final int pop_menu_item = 0x7f0b033e;
    public static final int popup_full_screen_window = 0x7f0b033f;
    public static final int popup_window = 0x7f0b0340;
    public static final int popup_window_actor = 0x7f0b0341;
    public static final int profession_video_item = 0x7f0b0342;
    public static final int publish_study_task = 0x7f0b0343;
    public static final int qrcode_view = 0x7f0b0344;
    public static final int ratetype_item = 0x7f0b0345;
    public static final int ray_menu_item = 0x7f0b0346;
    public static final int ray_menu_root = 0x7f0b0347;
    public static final int record_view = 0x7f0b0348;
    public static final int recorder_activity = 0x7f0b0349;
    public static final int region_item = 0x7f0b034a;
    public static final int region_item_item = 0x7f0b034b;
    public static final int relation_popup_view = 0x7f0b034c;
    /**
     * Eight resource_ entries take 0x034d through 0x0354.
     */
    public static final int resource_item = 0x7f0b034d;
    public static final int resource_item_pad = 0x7f0b034e;
    public static final int resource_item_toolbar = 0x7f0b034f;
    public static final int resource_list = 0x7f0b0350;
    public static final int resource_list_header = 0x7f0b0351;
    public static final int resource_list_with_header = 0x7f0b0352;
    public static final int resource_pic_grid_item = 0x7f0b0353;
    public static final int resource_type_list_item = 0x7f0b0354;
    /**
     * Opens the 25 row_ entries, 0x0355 to 0x036d, since 0x36d - 0x355 + 1 = 877 - 853 + 1 = 25.
     */
    public static final int row_add_group = 0x7f0b0355;
    public static final int row_chat_history = 0x7f0b0356;
    public static final int row_contact = 0x7f0b0357;
    public static final int row_contact_with_checkbox = 0x7f0b0358;
    public static final int row_expression = 0x7f0b0359;
    public static final int row_group = 0x7f0b035a;
    public static final int row_invite_msg = 0x7f0b035b;
    /**
     * The nine row_received_ entries span 0x035c to 0x0364 and use the suffixes file, location,
     * message, picture, resource, video, video_call, voice and voice_call.
     */
    public static final int row_received_file = 0x7f0b035c;
    public static final int row_received_location = 0x7f0b035d;
    public static final int row_received_message = 0x7f0b035e;
    public static final int row_received_picture = 0x7f0b035f;
    public static final int row_received_resource = 0x7f0b0360;
    public static final int row_received_video = 0x7f0b0361;
    public static final int row_received_video_call = 0x7f0b0362;
    public static final int row_received_voice = 0x7f0b0363;
    public static final int row_received_voice_call = 0x7f0b0364;
    /**
     * The row_sent_ entries use the same nine suffixes in the same order, so each value is its
     * received counterpart plus 9. For example, row_received_file 0x035c + 9 = 0x0365, which is
     * row_sent_file. The offset holds only while both sets keep identical suffixes. An entry added
     * to one side alone breaks it.
     */
    public static final int row_sent_file = 0x7f0b0365;
    public static final int row_sent_location = 0x7f0b0366;
    public static final int row_sent_message = 0x7f0b0367;
    public static final int row_sent_picture = 0x7f0b0368;
    public static final int row_sent_resource = 0x7f0b0369;
    public static final int row_sent_video = 0x7f0b036a;
    public static final int row_sent_video_call = 0x7f0b036b;
    public static final int row_sent_voice = 0x7f0b036c;
    public static final int row_sent_voice_call = 0x7f0b036d;
    public static final int school_advisory_comment_list_item = 0x7f0b036e;
    public static final int school_advisory_comments_list = 0x7f0b036f;
    public static final int school_bg_name_item = 0x7f0b0370;
    public static final int school_bg_name_item_list = 0x7f0b0371;
    public static final int school_contacts_list = 0x7f0b0372;
    public static final int search_bar_with_padding = 0x7f0b0373;
    public static final int section_task_commit_list_item = 0x7f0b0374;
    public static final int section_task_details_head = 0x7f0b0375;
    /**
     * Three select_dialog_ entries at 0x0376 to 0x0378. "item", "multichoice" and "singlechoice"
     * fix their order by first letter.
     */
    public static final int select_dialog_item_material = 0x7f0b0376;
    public static final int select_dialog_multichoice_material = 0x7f0b0377;
    public static final int select_dialog_singlechoice_material = 0x7f0b0378;
    public static final int send_email_dialog = 0x7f0b0379;
    public static final int share_item = 0x7f0b037a;
    public static final int share_popup_view = 0x7f0b037b;
    public static final int share_type_list_item = 0x7f0b037c;
    public static final int share_type_select_view = 0x7f0b037d;
    public static final int sharescreen_device_list_item = 0x7f0b037e;
    public static final int sharescreen_notification = 0x7f0b037f;
    public static final int showvideo_activity = 0x7f0b0380;
    public static final int single_book_online_read = 0x7f0b0381;
    public static final int single_choice_item = 0x7f0b0382;
    public static final int singlechoice_view = 0x7f0b0383;
    public static final int socialize_share_menu_item = 0x7f0b0384;
    public static final int star_item = 0x7f0b0385;
    public static final int student_contacts_dialog = 0x7f0b0386;
    /**
     * Four subscribe_ entries at 0x0387 to 0x038a, followed by
     * support_simple_spinner_dropdown_item at 0x038b because 'b' precedes 'p' at the third letter.
     */
    public static final int subscribe_list_item = 0x7f0b0387;
    public static final int subscribe_main = 0x7f0b0388;
    public static final int subscribe_school_tips = 0x7f0b0389;
    public static final int subscribe_search = 0x7f0b038a;
    public static final int support_simple_spinner_dropdown_item = 0x7f0b038b;
    public static final int switch_region = 0x7f0b038c;
    public static final int teacher_item_asign_detail = 0x7f0b038d;
    public static final int teaching_resource_chapter_item = 0x7f0b038e;
    public static final int teaching_resource_item = 0x7f0b038f;
    public static final int teaching_resource_lay = 0x7f0b0390;
    public static final int title_layout = 0x7f0b0391;
    public static final int today_homework = 0x7f0b0392;
    public static final int toolbar_bottom = 0x7f0b0393;
    public static final int toolbar_bottom_item = 0x7f0b0394;
    public static final int toolbar_top = 0x7f0b0395;
    public static final int topic_discussion = 0x7f0b0396;
    public static final int topic_discussion_join_people_list = 0x7f0b0397;
    public static final int umeng_socialize_oauth_dialog = 0x7f0b0398;
    public static final int umeng_socialize_share = 0x7f0b0399;
    public static final int universal_video_recorder_actor = 0x7f0b039a;
    public static final int upload_notification = 0x7f0b039b;
    public static final int upload_view = 0x7f0b039c;
    public static final int user_header = 0x7f0b039d;
    public static final int user_header_bar = 0x7f0b039e;
    public static final int user_info_type_list_item = 0x7f0b039f;
    /**
     * The three userinfo_ entries (0x03a0 to 0x03a2) follow the three user_ entries because '_'
     * sorts below 'i' after "user".
     */
    public static final int userinfo_basic_info_item = 0x7f0b03a0;
    public static final int userinfo_parent_info_item = 0x7f0b03a1;
    public static final int userinfo_role_info_item = 0x7f0b03a2;
    public static final int uvv_on_error_layout = 0x7f0b03a3;
    public static final int uvv_on_loading_layout = 0x7f0b03a4;
    public static final int uvv_player_controller = 0x7f0b03a5;
    public static final int video_grid_item = 0x7f0b03a6;
    public static final int video_play = 0x7f0b03a7;
    public static final int video_play_view_mp = 0x7f0b03a8;
    public static final int view_add_download = 0x7f0b03a9;
    public static final int view_add_download_horizontal = 0x7f0b03aa;
    public static final int view_item_quality = 0x7f0b03ab;
    /**
     * Eight vr_ entries span 0x03ac through 0x03b3.
     */
    public static final int vr_media_controller = 0x7f0b03ac;
    public static final int vr_my_video_player = 0x7f0b03ad;
    public static final int vr_simple_video_player = 0x7f0b03ae;
    public static final int vr_simple_video_recorder = 0x7f0b03af;
    public static final int vr_universal_video_player = 0x7f0b03b0;
    public static final int vr_universal_video_recorder = 0x7f0b03b1;
    public static final int vr_video_player = 0x7f0b03b2;
    public static final int vr_video_recorder = 0x7f0b03b3;
    public static final int wawatv_comment_list_item = 0x7f0b03b4;
    public static final int wawatv_help_list_item = 0x7f0b03b5;
    public static final int wawatv_list_item = 0x7f0b03b6;
    /**
     * The last block, ten widgets_ entries at 0x03b7 to 0x03c0.
     */
    public static final int widgets_banner = 0x7f0b03b7;
    public static final int widgets_comment_dialog = 0x7f0b03b8;
    public static final int widgets_common_list_pop_window = 0x7f0b03b9;
    public static final int widgets_course_filter_pop_window = 0x7f0b03ba;
    public static final int widgets_dialog_normal_layout = 0x7f0b03bb;
    public static final int widgets_edit_dialog = 0x7f0b03bc;
    public static final int widgets_imput_authorization_dialog = 0x7f0b03bd;
    public static final int widgets_line_pop_window = 0x7f0b03be;
    public static final int widgets_reply_popup_window = 0x7f0b03bf;
    /**
     * Highest value, 0x7f0b03c0, with lower half 0x03c0 = 960 entries above it, for 961 in total.
     * In decimal that is 2131428288, below Integer.MAX_VALUE (2147483647), so every value is
     * positive and signed int comparison gives the same order as the hex. A new name sorting after
     * this one would take 0x03c1 without moving any existing value.
     */
    public static final int widgets_top_bar = 0x7f0b03c0;

    /**
     * Private and empty, so no code outside this class can create an instance. With final on the
     * class and static on every field, the table is reached only through the class name, for
     * example R$layout.activity_login, whose value is 0x7f0b0054.
     */
    private R$layout() {}
}
