/*
 * Holds integer ids for string resources of the application package, one public static final int
 * per string name, for Android code to pass to resource lookups such as Context.getString or
 * Resources.getString. The constants carry no logic and share no state. Java code names a string
 * through one of these fields, and layout XML names it as @string/name, which resolves to the same
 * id. Ids rise by one in the alphabetical order of the names, so a name's place in the list fixes
 * its value. Every value is a compile-time constant, so javac copies it into each caller when that
 * caller is compiled.
 */
package cn.melrobex.biaoyanketang;

/**
 * Final and holding nothing but constants, the class acts as a namespace, and any instance made
 * through its implicit constructor carries no state. Its 466 fields span entry values 0x0182
 * through 0x0353. Since 0x0353 minus 0x0182 plus one is also 466, the values form one unbroken run
 * with no gaps and no repeats. Because callers hold inlined copies, changing a value here reaches
 * a caller only after that caller is recompiled.
 */
public final class R$string {
    /**
     * Each value follows the Android resource id layout 0xPPTTEEEE: package byte 0x7f for the
     * application itself, a type byte of 0x0f shared by every field here, and a 16-bit entry
     * index. This first entry is 0x0182, or 386, the lowest in the class. The whole id in decimal
     * is 2131689472 + 386 = 2131689858, which is the form logs and debuggers show.
     */
    public static final int alivc_scale_to_fill = 0x7f0f0182;
    public static final int alivc_screen_cost_exit = 0x7f0f0183;
    public static final int alivc_screen_costting = 0x7f0f0184;
    public static final int alivc_sd_card_permission = 0x7f0f0185;
    public static final int alivc_sd_definition = 0x7f0f0186;
    public static final int alivc_send = 0x7f0f0187;
    public static final int alivc_speed = 0x7f0f0188;
    public static final int alivc_speed_mode = 0x7f0f0189;
    /**
     * The suffixes one_times, opt_times, optf_times and twice_times get ids 0x018a through 0x018e
     * in spelling order. That order says nothing about any ranking of the strings, so code that
     * needs them in another order must list them itself.
     */
    public static final int alivc_speed_one_times = 0x7f0f018a;
    public static final int alivc_speed_opt_times = 0x7f0f018b;
    public static final int alivc_speed_optf_times = 0x7f0f018c;
    public static final int alivc_speed_tips = 0x7f0f018d;
    public static final int alivc_speed_twice_times = 0x7f0f018e;
    public static final int alivc_sq_definition = 0x7f0f018f;
    public static final int alivc_start_download = 0x7f0f0190;
    public static final int alivc_tab_video_list = 0x7f0f0191;
    public static final int alivc_tips_trailer = 0x7f0f0192;
    public static final int alivc_tips_trailer_end = 0x7f0f0193;
    public static final int alivc_video_download_finish_tips = 0x7f0f0194;
    public static final int alivc_video_downloading_tips = 0x7f0f0195;
    public static final int alivc_video_not_found = 0x7f0f0196;
    public static final int alivc_video_not_support_download = 0x7f0f0197;
    public static final int alivc_volume = 0x7f0f0198;
    /**
     * The aliyun_common prefix starts at entry 0x0199, which is 409. That is 23 places after the
     * first constant, which matches its position as the 24th field, as the one-step run requires.
     */
    public static final int aliyun_common_cancel = 0x7f0f0199;
    public static final int aliyun_common_confirm = 0x7f0f019a;
    public static final int aliyun_common_update_app = 0x7f0f019b;
    public static final int aliyun_common_updating = 0x7f0f019c;
    /**
     * A bare word sorts before longer names that begin with it, so all (0x019d) precedes
     * all_artists. In the order used here, the underscore (0x5f) also sorts before lowercase
     * letters (0x61 and up), so all_teacher at 0x01a6 comes just before allow_4g at 0x01a7.
     */
    public static final int all = 0x7f0f019d;
    public static final int all_artists = 0x7f0f019e;
    public static final int all_classify = 0x7f0f019f;
    public static final int all_comment = 0x7f0f01a0;
    public static final int all_comments = 0x7f0f01a1;
    public static final int all_credential = 0x7f0f01a2;
    public static final int all_members = 0x7f0f01a3;
    public static final int all_read = 0x7f0f01a4;
    public static final int all_reset = 0x7f0f01a5;
    public static final int all_teacher = 0x7f0f01a6;
    public static final int allow_4g = 0x7f0f01a7;
    public static final int allow_chat = 0x7f0f01a8;
    public static final int allow_chat_success = 0x7f0f01a9;
    public static final int already_downloaded = 0x7f0f01aa;
    public static final int already_payed = 0x7f0f01ab;
    public static final int already_tested = 0x7f0f01ac;
    public static final int already_was_friend = 0x7f0f01ad;
    public static final int always_use = 0x7f0f01ae;
    public static final int announcement = 0x7f0f01af;
    public static final int anonym = 0x7f0f01b0;
    public static final int answer = 0x7f0f01b1;
    public static final int answer_been_uploaded = 0x7f0f01b2;
    public static final int answer_upload = 0x7f0f01b3;
    /**
     * The field name matches the resource name exactly. A runtime lookup such as
     * Resources.getIdentifier("app_name", "string", packageName) therefore returns this same
     * value, 0x7f0f01b4, and renaming only the field leaves XML references by name unchanged.
     */
    public static final int app_name = 0x7f0f01b4;
    public static final int app_name_mp = 0x7f0f01b5;
    public static final int app_picker_name = 0x7f0f01b6;
    public static final int app_slogon = 0x7f0f01b7;
    public static final int app_version = 0x7f0f01b8;
    public static final int appbar_scrolling_view_behavior = 0x7f0f01b9;
    public static final int application_commit_failure = 0x7f0f01ba;
    public static final int application_commit_success = 0x7f0f01bb;
    public static final int apply = 0x7f0f01bc;
    public static final int apply_certification = 0x7f0f01bd;
    public static final int apply_join = 0x7f0f01be;
    public static final int apply_success = 0x7f0f01bf;
    public static final int appoint_course = 0x7f0f01c0;
    public static final int appoint_course_no_point = 0x7f0f01c1;
    public static final int appoint_cousrse_cannot_null = 0x7f0f01c2;
    public static final int approve = 0x7f0f01c3;
    public static final int ar_scan = 0x7f0f01c4;
    public static final int ar_scanning = 0x7f0f01c5;
    public static final int are_empty_group_of_news = 0x7f0f01c6;
    public static final int art_editor = 0x7f0f01c7;
    public static final int ask_question = 0x7f0f01c8;
    public static final int ask_some_questions = 0x7f0f01c9;
    public static final int assign_date = 0x7f0f01ca;
    public static final int assign_homework = 0x7f0f01cb;
    public static final int assign_task = 0x7f0f01cc;
    public static final int assign_task_line = 0x7f0f01cd;
    public static final int assistant_desk = 0x7f0f01ce;
    public static final int at_your_in_group = 0x7f0f01cf;
    public static final int attach_file = 0x7f0f01d0;
    public static final int attach_location = 0x7f0f01d1;
    public static final int attach_picture = 0x7f0f01d2;
    public static final int attach_red_packet = 0x7f0f01d3;
    public static final int attach_smile = 0x7f0f01d4;
    public static final int attach_take_pic = 0x7f0f01d5;
    public static final int attach_transfer_money = 0x7f0f01d6;
    public static final int attach_video = 0x7f0f01d7;
    public static final int attach_video_call = 0x7f0f01d8;
    public static final int attach_voice_call = 0x7f0f01d9;
    public static final int attend_exam_level = 0x7f0f01da;
    public static final int attend_pay = 0x7f0f01db;
    public static final int attend_success = 0x7f0f01dc;
    public static final int attended_schools = 0x7f0f01dd;
    public static final int attent_off_organ_tip = 0x7f0f01de;
    public static final int attention = 0x7f0f01df;
    public static final int attention_already_oraz = 0x7f0f01e0;
    public static final int attention_one_oriza = 0x7f0f01e1;
    public static final int attention_ta = 0x7f0f01e2;
    /**
     * The au_ prefix covers twelve consecutive ids, 0x01e3 through 0x01ee (0x01ee minus 0x01e3
     * plus one is 12). Adding another au_ name would shift every later id by one.
     */
    public static final int au_already_newest_version = 0x7f0f01e3;
    public static final int au_download_error = 0x7f0f01e4;
    public static final int au_downloading = 0x7f0f01e5;
    public static final int au_file_size = 0x7f0f01e6;
    public static final int au_ignore = 0x7f0f01e7;
    public static final int au_new_version = 0x7f0f01e8;
    public static final int au_new_version_downloaded = 0x7f0f01e9;
    public static final int au_new_version_found = 0x7f0f01ea;
    public static final int au_not_now = 0x7f0f01eb;
    public static final int au_release_notes = 0x7f0f01ec;
    public static final int au_retry = 0x7f0f01ed;
    public static final int au_update_now = 0x7f0f01ee;
    public static final int audio_lib = 0x7f0f01ef;
    public static final int audios = 0x7f0f01f0;
    public static final int audition = 0x7f0f01f1;
    public static final int authentication = 0x7f0f01f2;
    public static final int authentication_student = 0x7f0f01f3;
    public static final int author = 0x7f0f01f4;
    public static final int authority_info = 0x7f0f01f5;
    /**
     * Resources.getString throws Resources.NotFoundException when an id has no entry in the
     * installed package's resource table. An id copied from a build whose numbering differs from
     * the running one can therefore fail or return a different string.
     */
    public static final int authorization_out_time_tip = 0x7f0f01f6;
    public static final int auto_accept_group_invitation = 0x7f0f01f7;
    public static final int auto_login = 0x7f0f01f8;
    public static final int auto_upload_resources = 0x7f0f01f9;
    public static final int avatar = 0x7f0f01fa;
    public static final int avoid_disturb = 0x7f0f01fb;
    public static final int award_name = 0x7f0f01fc;
    public static final int award_record = 0x7f0f01fd;
    public static final int award_time = 0x7f0f01fe;
    public static final int award_work = 0x7f0f01ff;
    public static final int award_work_name = 0x7f0f0200;
    /**
     * Entry 0x0201, which is 513, lies 127 places after the first constant. The run crosses the
     * 0x01ff to 0x0200 boundary with no gap: award_work sits at 0x01ff and award_work_name at
     * 0x0200.
     */
    public static final int back = 0x7f0f0201;
    public static final int back_home = 0x7f0f0202;
    public static final int back_or_not = 0x7f0f0203;
    public static final int back_to_live = 0x7f0f0204;
    public static final int bad_extension_error = 0x7f0f0205;
    /**
     * Nine bar_ names take 0x0206 through 0x020e in spelling order. Their ids say nothing about
     * any on-screen order of the items those strings label.
     */
    public static final int bar_audio = 0x7f0f0206;
    public static final int bar_clean = 0x7f0f0207;
    public static final int bar_curve = 0x7f0f0208;
    public static final int bar_image = 0x7f0f0209;
    public static final int bar_laser = 0x7f0f020a;
    public static final int bar_play = 0x7f0f020b;
    public static final int bar_recorder = 0x7f0f020c;
    public static final int bar_undo = 0x7f0f020d;
    public static final int bar_whiteboard = 0x7f0f020e;
    public static final int base_network_error = 0x7f0f020f;
    public static final int be_removing = 0x7f0f0210;
    public static final int being_added = 0x7f0f0211;
    public static final int bind = 0x7f0f0212;
    public static final int bind_mobile = 0x7f0f0213;
    public static final int bind_mobile_success = 0x7f0f0214;
    public static final int bind_parent = 0x7f0f0215;
    public static final int bind_phone = 0x7f0f0216;
    public static final int bind_phone_number = 0x7f0f0217;
    public static final int birth_day = 0x7f0f0218;
    public static final int birthday = 0x7f0f0219;
    public static final int black_item = 0x7f0f021a;
    public static final int blacklist = 0x7f0f021b;
    public static final int ble_not_open = 0x7f0f021c;
    public static final int ble_pen = 0x7f0f021d;
    public static final int bluetooth_devices = 0x7f0f021e;
    public static final int bluetooth_pen = 0x7f0f021f;
    public static final int body = 0x7f0f0220;
    public static final int book_black = 0x7f0f0221;
    public static final int book_concern = 0x7f0f0222;
    public static final int bookmark_picker_name = 0x7f0f0223;
    public static final int bottom_sheet_behavior = 0x7f0f0224;
    public static final int broadcast_hall = 0x7f0f0225;
    public static final int browse_sign = 0x7f0f0226;
    public static final int browsing_times = 0x7f0f0227;
    public static final int btn_merge = 0x7f0f0228;
    public static final int build_class = 0x7f0f0229;
    /**
     * The button_ prefix spans 33 ids, from 0x022a to 0x024a, since 0x024a minus 0x022a plus one
     * is 33. Each name keeps one id no matter how many screens show that string.
     */
    public static final int button_add = 0x7f0f022a;
    public static final int button_add_calendar = 0x7f0f022b;
    public static final int button_add_contact = 0x7f0f022c;
    public static final int button_back = 0x7f0f022d;
    public static final int button_book_search = 0x7f0f022e;
    public static final int button_cancel = 0x7f0f022f;
    public static final int button_custom_product_search = 0x7f0f0230;
    public static final int button_dial = 0x7f0f0231;
    public static final int button_done = 0x7f0f0232;
    public static final int button_email = 0x7f0f0233;
    public static final int button_get_directions = 0x7f0f0234;
    public static final int button_google_shopper = 0x7f0f0235;
    public static final int button_logout = 0x7f0f0236;
    public static final int button_mms = 0x7f0f0237;
    public static final int button_ok = 0x7f0f0238;
    public static final int button_open_browser = 0x7f0f0239;
    public static final int button_product_search = 0x7f0f023a;
    public static final int button_pushtotalk = 0x7f0f023b;
    public static final int button_save = 0x7f0f023c;
    public static final int button_search = 0x7f0f023d;
    public static final int button_search_book_contents = 0x7f0f023e;
    public static final int button_send = 0x7f0f023f;
    public static final int button_share_app = 0x7f0f0240;
    public static final int button_share_bookmark = 0x7f0f0241;
    public static final int button_share_by_email = 0x7f0f0242;
    public static final int button_share_by_sms = 0x7f0f0243;
    public static final int button_share_clipboard = 0x7f0f0244;
    public static final int button_share_contact = 0x7f0f0245;
    public static final int button_show_map = 0x7f0f0246;
    public static final int button_sms = 0x7f0f0247;
    public static final int button_uploadlog = 0x7f0f0248;
    public static final int button_web_search = 0x7f0f0249;
    public static final int button_wifi = 0x7f0f024a;
    public static final int buy_course = 0x7f0f024b;
    public static final int buy_course_need_coins = 0x7f0f024c;
    public static final int buy_course_please = 0x7f0f024d;
    public static final int buy_immediately = 0x7f0f024e;
    public static final int buy_live = 0x7f0f024f;
    public static final int buy_online_school = 0x7f0f0250;
    public static final int buy_self_course_tip = 0x7f0f0251;
    /**
     * Because the fields are constant expressions, they may serve as case labels in a switch over
     * an int resource id. Such a switch is compiled against these exact values.
     */
    public static final int call_duration = 0x7f0f0252;
    public static final int call_option = 0x7f0f0253;
    public static final int call_version_inconsistent = 0x7f0f0254;
    public static final int camera = 0x7f0f0255;
    public static final int camera_roll = 0x7f0f0256;
    public static final int campus_live_show_nosupport = 0x7f0f0257;
    public static final int campus_live_show_nosupport_title = 0x7f0f0258;
    public static final int campus_now_direct = 0x7f0f0259;
    public static final int campus_patrol = 0x7f0f025a;
    public static final int can_not_attention_self = 0x7f0f025b;
    public static final int can_not_cancel_attention_self = 0x7f0f025c;
    public static final int can_not_connect_chat_server_connection = 0x7f0f025d;
    public static final int can_not_separate = 0x7f0f025e;
    public static final int can_not_use_4g = 0x7f0f025f;
    public static final int can_update = 0x7f0f0260;
    /**
     * The entries cancel (0x0261) and cancle (0x0269) are separate resources eight ids apart.
     * Using one in place of the other retrieves a different string even though the names look
     * alike.
     */
    public static final int cancel = 0x7f0f0261;
    public static final int cancel_attention = 0x7f0f0262;
    public static final int cancel_follow = 0x7f0f0263;
    public static final int cancel_order = 0x7f0f0264;
    public static final int cancel_pay_result = 0x7f0f0265;
    public static final int cancel_play = 0x7f0f0266;
    public static final int cancel_to_select_all = 0x7f0f0267;
    public static final int canceled = 0x7f0f0268;
    public static final int cancle = 0x7f0f0269;
    public static final int cant_find_pictures = 0x7f0f026a;
    public static final int capture_image = 0x7f0f026b;
    public static final int catalog = 0x7f0f026c;
    public static final int center_news = 0x7f0f026d;
    public static final int certi_state = 0x7f0f026e;
    /**
     * The certificate_ names fill fifteen consecutive ids, 0x026f through 0x027d.
     * certificate_authenticatio sorts before certificate_check because 'a' precedes 'c'.
     */
    public static final int certificate = 0x7f0f026f;
    public static final int certificate_authenticatio = 0x7f0f0270;
    public static final int certificate_check = 0x7f0f0271;
    public static final int certificate_check_statement = 0x7f0f0272;
    public static final int certificate_dlg_close = 0x7f0f0273;
    public static final int certificate_dlg_msg = 0x7f0f0274;
    public static final int certificate_dlg_submit = 0x7f0f0275;
    public static final int certificate_dlg_title = 0x7f0f0276;
    public static final int certificate_error_network = 0x7f0f0277;
    public static final int certificate_expired = 0x7f0f0278;
    public static final int certificate_from_to = 0x7f0f0279;
    public static final int certificate_level = 0x7f0f027a;
    public static final int certificate_query = 0x7f0f027b;
    public static final int certificate_unlock_ok = 0x7f0f027c;
    public static final int certificate_wrong_key_msg = 0x7f0f027d;
    public static final int change = 0x7f0f027e;
    public static final int change_headteacher = 0x7f0f027f;
    public static final int change_password = 0x7f0f0280;
    public static final int change_password_success = 0x7f0f0281;
    public static final int change_password_title = 0x7f0f0282;
    public static final int change_pw_success = 0x7f0f0283;
    public static final int change_the_group_name_failed_please = 0x7f0f0284;
    public static final int change_verfication_code = 0x7f0f0285;
    public static final int character_counter_pattern = 0x7f0f0286;
    public static final int charge_account = 0x7f0f0287;
    public static final int charge_center = 0x7f0f0288;
    public static final int charge_coin = 0x7f0f0289;
    public static final int charge_count = 0x7f0f028a;
    public static final int chat = 0x7f0f028b;
    public static final int chat_forbidden_alert = 0x7f0f028c;
    public static final int chat_room = 0x7f0f028d;
    public static final int chat_service_not_works = 0x7f0f028e;
    public static final int chatroom_allow_owner_leave = 0x7f0f028f;
    public static final int chatset = 0x7f0f0290;
    public static final int chatting_is_dissolution = 0x7f0f0291;
    public static final int check = 0x7f0f0292;
    public static final int check_agree_question = 0x7f0f0293;
    public static final int check_agree_text = 0x7f0f0294;
    public static final int check_attend = 0x7f0f0295;
    public static final int check_catalog = 0x7f0f0296;
    public static final int check_for_updates = 0x7f0f0297;
    public static final int check_more = 0x7f0f0298;
    public static final int check_result = 0x7f0f0299;
    public static final int check_update = 0x7f0f029a;
    public static final int check_watch = 0x7f0f029b;
    public static final int chief_editor = 0x7f0f029c;
    public static final int child = 0x7f0f029d;
    public static final int choice_books = 0x7f0f029e;
    public static final int choice_picturebooks = 0x7f0f029f;
    public static final int choice_pool_open_consultion = 0x7f0f02a0;
    public static final int choose_a_definition_to_download = 0x7f0f02a1;
    public static final int choose_download_sharpness = 0x7f0f02a2;
    public static final int choose_downloaditem = 0x7f0f02a3;
    public static final int chooseable = 0x7f0f02a4;
    public static final int city = 0x7f0f02a5;
    /**
     * The class_ names take twenty ids, 0x02a6 through 0x02b9. The plain plural classes follows
     * them at 0x02ba because the underscore sorts before 'e', so every class_ name precedes
     * classes.
     */
    public static final int class_contacts = 0x7f0f02a6;
    public static final int class_detail = 0x7f0f02a7;
    public static final int class_info = 0x7f0f02a8;
    public static final int class_infos = 0x7f0f02a9;
    public static final int class_list = 0x7f0f02aa;
    public static final int class_manage = 0x7f0f02ab;
    public static final int class_management = 0x7f0f02ac;
    public static final int class_member = 0x7f0f02ad;
    public static final int class_message_tips = 0x7f0f02ae;
    public static final int class_messages = 0x7f0f02af;
    public static final int class_movement = 0x7f0f02b0;
    public static final int class_name = 0x7f0f02b1;
    public static final int class_name_needed = 0x7f0f02b2;
    public static final int class_not_exist = 0x7f0f02b3;
    public static final int class_qrcode = 0x7f0f02b4;
    public static final int class_request = 0x7f0f02b5;
    public static final int class_request_passed = 0x7f0f02b6;
    public static final int class_request_refused = 0x7f0f02b7;
    public static final int class_right = 0x7f0f02b8;
    public static final int class_status = 0x7f0f02b9;
    public static final int classes = 0x7f0f02ba;
    public static final int classification = 0x7f0f02bb;
    public static final int clear = 0x7f0f02bc;
    public static final int clear_all_records = 0x7f0f02bd;
    public static final int clear_log = 0x7f0f02be;
    public static final int clear_logs = 0x7f0f02bf;
    public static final int clear_records = 0x7f0f02c0;
    public static final int clear_screening_case = 0x7f0f02c1;
    public static final int clear_to_recording = 0x7f0f02c2;
    public static final int click_record = 0x7f0f02c3;
    public static final int click_to_score = 0x7f0f02c4;
    public static final int close = 0x7f0f02c5;
    public static final int cloud = 0x7f0f02c6;
    public static final int cloud_classroom = 0x7f0f02c7;
    public static final int cloud_default_coursefolder = 0x7f0f02c8;
    public static final int cloud_default_resourcefolder = 0x7f0f02c9;
    public static final int cloud_post_bar = 0x7f0f02ca;
    public static final int cloud_resource_rename_exist = 0x7f0f02cb;
    public static final int cloud_resource_upload_exist = 0x7f0f02cc;
    public static final int cloud_resources = 0x7f0f02cd;
    public static final int cloud_wawaweike_info = 0x7f0f02ce;
    /**
     * Entry 0x02cf, or 719, sits 333 places after the first constant at 386. That offset can be
     * checked as 719 minus 386.
     */
    public static final int coin_count_detail = 0x7f0f02cf;
    public static final int coin_detail = 0x7f0f02d0;
    public static final int collect = 0x7f0f02d1;
    public static final int collect_book_success = 0x7f0f02d2;
    public static final int collect_different_to_personalLibrary = 0x7f0f02d3;
    public static final int collect_success = 0x7f0f02d4;
    public static final int collect_to_lq_course = 0x7f0f02d5;
    public static final int collect_to_my_course = 0x7f0f02d6;
    public static final int collect_to_yuntieba = 0x7f0f02d7;
    public static final int collected_resources = 0x7f0f02d8;
    public static final int collection = 0x7f0f02d9;
    public static final int comment = 0x7f0f02da;
    public static final int comment_failed = 0x7f0f02db;
    public static final int comment_hint_text = 0x7f0f02dc;
    public static final int comment_person = 0x7f0f02dd;
    public static final int comment_success = 0x7f0f02de;
    public static final int commit = 0x7f0f02df;
    public static final int commit_comment = 0x7f0f02e0;
    public static final int commit_exam = 0x7f0f02e1;
    public static final int commit_history = 0x7f0f02e2;
    public static final int commit_list = 0x7f0f02e3;
    public static final int commit_order = 0x7f0f02e4;
    /**
     * commit_pen_note_image_tips (0x02e5) precedes commit_pen_note_tips (0x02e6) because at the
     * first differing character 'i' sorts before 't'. That makes the shared prefix an unreliable
     * guide to adjacency.
     */
    public static final int commit_pen_note_image_tips = 0x7f0f02e5;
    public static final int commit_pen_note_tips = 0x7f0f02e6;
    public static final int commit_reply = 0x7f0f02e7;
    public static final int commit_success = 0x7f0f02e8;
    public static final int commit_task_list = 0x7f0f02e9;
    public static final int commit_the_homework = 0x7f0f02ea;
    public static final int commit_time = 0x7f0f02eb;
    public static final int common_course_shop = 0x7f0f02ec;
    public static final int condition_get = 0x7f0f02ed;
    /**
     * Four separate resources sit here: confirm, confirm_btn, confirm_ok and confirmpassword, at
     * 0x02ee, 0x02ef, 0x02f4 and 0x02fa. Each name is its own lookup, so a caller must pick the
     * exact field.
     */
    public static final int confirm = 0x7f0f02ee;
    public static final int confirm_btn = 0x7f0f02ef;
    public static final int confirm_delete = 0x7f0f02f0;
    public static final int confirm_forward_to = 0x7f0f02f1;
    public static final int confirm_logout = 0x7f0f02f2;
    public static final int confirm_new_password = 0x7f0f02f3;
    public static final int confirm_ok = 0x7f0f02f4;
    public static final int confirm_password = 0x7f0f02f5;
    public static final int confirm_report = 0x7f0f02f6;
    public static final int confirm_resend = 0x7f0f02f7;
    public static final int confirm_the_members = 0x7f0f02f8;
    public static final int confirm_to_delete_friend = 0x7f0f02f9;
    public static final int confirmpassword = 0x7f0f02fa;
    public static final int connect = 0x7f0f02fb;
    public static final int connect_conflict = 0x7f0f02fc;
    public static final int connect_failuer_toast = 0x7f0f02fd;
    public static final int connect_network_failed = 0x7f0f02fe;
    public static final int connect_pen_error_tips = 0x7f0f02ff;
    public static final int connect_pen_tips = 0x7f0f0300;
    public static final int connect_smarthub = 0x7f0f0301;
    public static final int connect_task_list = 0x7f0f0302;
    public static final int connect_to_smarthub = 0x7f0f0303;
    public static final int connect_to_smarthub_error = 0x7f0f0304;
    public static final int connected_devices = 0x7f0f0305;
    public static final int connecting = 0x7f0f0306;
    public static final int connecting_last_pen_tips = 0x7f0f0307;
    public static final int constellation = 0x7f0f0308;
    public static final int consummate_personal_info = 0x7f0f0309;
    public static final int contact = 0x7f0f030a;
    public static final int contact_customer_service = 0x7f0f030b;
    public static final int contact_phone = 0x7f0f030c;
    public static final int contact_phone_wrong = 0x7f0f030d;
    public static final int contact_ta = 0x7f0f030e;
    public static final int contact_us = 0x7f0f030f;
    public static final int contacts = 0x7f0f0310;
    public static final int contacts_detail = 0x7f0f0311;
    public static final int contacts_info = 0x7f0f0312;
    public static final int contacts_infos = 0x7f0f0313;
    public static final int container_string = 0x7f0f0314;
    public static final int content_description = 0x7f0f0315;
    /**
     * The three step entries are consecutive, so content_step1 + 1 equals content_step2 (0x0316 +
     * 1 = 0x0317). Code that computes a step id this way ties itself to the current numbering,
     * which shifts as soon as a name sorting between them is added.
     */
    public static final int content_step1 = 0x7f0f0316;
    public static final int content_step2 = 0x7f0f0317;
    public static final int content_step3 = 0x7f0f0318;
    public static final int contents_contact = 0x7f0f0319;
    public static final int contents_email = 0x7f0f031a;
    public static final int contents_location = 0x7f0f031b;
    public static final int contents_phone = 0x7f0f031c;
    public static final int contents_sms = 0x7f0f031d;
    public static final int contents_text = 0x7f0f031e;
    public static final int continu = 0x7f0f031f;
    public static final int continue_goshop = 0x7f0f0320;
    public static final int continue_play = 0x7f0f0321;
    public static final int continue_play_online = 0x7f0f0322;
    public static final int continue_query_student = 0x7f0f0323;
    public static final int continue_query_teacher = 0x7f0f0324;
    public static final int conversation_list = 0x7f0f0325;
    public static final int copy = 0x7f0f0326;
    public static final int copy_message = 0x7f0f0327;
    public static final int copy_msg = 0x7f0f0328;
    public static final int copy_right = 0x7f0f0329;
    public static final int copy_to = 0x7f0f032a;
    public static final int copyright = 0x7f0f032b;
    public static final int copyright_protected_content = 0x7f0f032c;
    public static final int count_not_null = 0x7f0f032d;
    public static final int course = 0x7f0f032e;
    public static final int course_amount = 0x7f0f032f;
    public static final int course_avatar = 0x7f0f0330;
    public static final int course_catalog = 0x7f0f0331;
    /**
     * Entry 0x0332 is 818, which is 432 places past the first constant. Its name keeps the
     * spelling course_code_out_time_tip used by callers.
     */
    public static final int course_code_out_time_tip = 0x7f0f0332;
    public static final int course_comment = 0x7f0f0333;
    public static final int course_detail_title = 0x7f0f0334;
    public static final int course_editor = 0x7f0f0335;
    public static final int course_file_error = 0x7f0f0336;
    public static final int course_introduction = 0x7f0f0337;
    public static final int course_is_invalid = 0x7f0f0338;
    public static final int course_is_not_authorize = 0x7f0f0339;
    public static final int course_is_not_published = 0x7f0f033a;
    public static final int course_is_not_watch = 0x7f0f033b;
    public static final int course_is_uploading = 0x7f0f033c;
    public static final int course_land = 0x7f0f033d;
    public static final int course_list = 0x7f0f033e;
    public static final int course_name = 0x7f0f033f;
    public static final int course_not_edit = 0x7f0f0340;
    public static final int course_orientation_select_title = 0x7f0f0341;
    public static final int course_out_permissions = 0x7f0f0342;
    public static final int course_port = 0x7f0f0343;
    public static final int course_process = 0x7f0f0344;
    public static final int course_qrcode = 0x7f0f0345;
    public static final int course_shareplay_notice = 0x7f0f0346;
    public static final int course_start = 0x7f0f0347;
    public static final int course_status = 0x7f0f0348;
    /**
     * Digits (0x30 to 0x39) sort before letters, so course_status_0, course_status_1 and
     * course_status_2 take 0x0349 to 0x034b, ahead of course_status_all at 0x034c. Thus
     * course_status_0 + 2 gives 0x7f0f034b, equal to course_status_2, for as long as this
     * numbering holds.
     */
    public static final int course_status_0 = 0x7f0f0349;
    public static final int course_status_1 = 0x7f0f034a;
    public static final int course_status_2 = 0x7f0f034b;
    public static final int course_status_all = 0x7f0f034c;
    public static final int course_subject = 0x7f0f034d;
    public static final int course_time_limit = 0x7f0f034e;
    public static final int course_url = 0x7f0f034f;
    public static final int course_ware_list = 0x7f0f0350;
    public static final int course_ware_list_empty_tips = 0x7f0f0351;
    public static final int courses = 0x7f0f0352;
    /**
     * The last and highest entry is 0x0353, or 851, 465 places after the first constant. courses
     * precedes it at 0x0352 because 's' sorts before 't' in the names courses and coursetask.
     */
    public static final int coursetask = 0x7f0f0353;
}
