/*
 * Holds int identifiers for string resources as compile-time constants, so other code can name a
 * string by field and pass the number to Android resource lookups such as Context.getString or
 * Resources.getString, which return the text for the current configuration. There are no methods
 * and no mutable state. Each field is public static final with a hex literal, so any class that
 * reads one gets the number copied into its own bytecode. The values run from 0x7f0f06ce to
 * 0x7f0f08a1, 468 constants, each one above the field before it. The names are in character-code
 * order, so ids rise with the names.
 */
package cn.melrobex.biaoyanketang;

/**
 * Generated string resource IDs.
 * This part declares a run of string constants, from live_invalid through personal_qrcode.
 */
public final class R$string {
    /**
     * First value in the run. The last field, personal_qrcode, holds 0x7f0f08a1, which is 467
     * higher (0x8a1 minus 0x6ce is 467). With one step per field, that accounts for the 468
     * declarations between them.
     */
    public static final int live_invalid=0x7f0f06ce;
    /**
     * This is a separate id from live_invalid one line above (0x7f0f06cf against 0x7f0f06ce). Both
     * are plain ints, so the compiler accepts either wherever a string id is expected, and
     * choosing the wrong one only shows up as different text at run time.
     */
    public static final int live_is_invalid=0x7f0f06cf;
    public static final int live_living=0x7f0f06d0;
    public static final int live_no_sig=0x7f0f06d1;
    public static final int live_no_start=0x7f0f06d2;
    public static final int live_out_permissions=0x7f0f06d3;
    public static final int live_review=0x7f0f06d4;
    public static final int live_room=0x7f0f06d5;
    public static final int live_sig_recovery=0x7f0f06d6;
    public static final int live_trailer=0x7f0f06d7;
    public static final int live_type_blackboard=0x7f0f06d8;
    public static final int live_type_video=0x7f0f06d9;
    /**
     * These fields are plain int, not a distinct type. Any int fits the same parameter, so nothing
     * here stops a string id from being passed where another kind of resource id is wanted, or the
     * reverse.
     */
    public static final int load_faild_tip=0x7f0f06da;
    public static final int load_msg=0x7f0f06db;
    public static final int load_page_error=0x7f0f06dc;
    public static final int load_platform_outline=0x7f0f06dd;
    /**
     * loading, loading_and_wait, loading_more and lqbase_loading further down are four unrelated
     * ids (0x7f0f06de, 0x7f0f06df, 0x7f0f06e0, 0x7f0f070f). Each resolves to its own entry.
     */
    public static final int loading=0x7f0f06de;
    public static final int loading_and_wait=0x7f0f06df;
    public static final int loading_more=0x7f0f06e0;
    public static final int local=0x7f0f06e1;
    public static final int local_course_task=0x7f0f06e2;
    public static final int local_mic=0x7f0f06e3;
    public static final int local_news=0x7f0f06e4;
    public static final int local_resources=0x7f0f06e5;
    public static final int location_message=0x7f0f06e6;
    public static final int location_prefix=0x7f0f06e7;
    public static final int location_recv=0x7f0f06e8;
    public static final int location_suffix=0x7f0f06e9;
    /**
     * The log_ names sort after location_ because 'g' is below 'c'? No: 'g' (0x67) is above 'c'
     * (0x63) at the third letter, so "log" comes after "loc". The ids follow the same order,
     * 0x7f0f06e9 for location_suffix, then 0x7f0f06ea here.
     */
    public static final int log_change_quality_fail=0x7f0f06ea;
    public static final int log_change_quality_success=0x7f0f06eb;
    public static final int log_first_frame_played=0x7f0f06ec;
    public static final int log_open_url_success=0x7f0f06ed;
    public static final int log_play_completion=0x7f0f06ee;
    public static final int log_play_pause=0x7f0f06ef;
    public static final int log_play_start=0x7f0f06f0;
    public static final int log_play_stopped=0x7f0f06f1;
    public static final int log_player_create_success=0x7f0f06f2;
    public static final int log_prepare_success=0x7f0f06f3;
    public static final int log_request_stream_success=0x7f0f06f4;
    public static final int log_seek_completed=0x7f0f06f5;
    public static final int log_seek_start=0x7f0f06f6;
    public static final int log_start_open_stream=0x7f0f06f7;
    /**
     * The login_ fields come after log_start_open_stream because the underscore (0x5f) sorts below
     * 'i' (0x69). That is why "log_" names take the lower ids.
     */
    public static final int login=0x7f0f06f8;
    public static final int login_empty_alert=0x7f0f06f9;
    public static final int login_enter_hint=0x7f0f06fa;
    public static final int login_failure_failed=0x7f0f06fb;
    public static final int login_forget_password=0x7f0f06fc;
    public static final int login_msg=0x7f0f06fd;
    /**
     * login_out and logout on the next lines are distinct ids, 0x7f0f06fe and 0x7f0f0703. They
     * differ in the source only by an underscore, so they are easy to mix up.
     */
    public static final int login_out=0x7f0f06fe;
    public static final int login_process=0x7f0f06ff;
    /**
     * Example of the low byte carrying: login_process above is 0x7f0f06ff, and one more gives
     * 0x7f0f0700 here. The run stays contiguous across the change in the third hex digit.
     */
    public static final int login_success=0x7f0f0700;
    public static final int login_user_not_exist=0x7f0f0701;
    public static final int login_username_password_wrong=0x7f0f0702;
    public static final int logout=0x7f0f0703;
    public static final int logout_hint=0x7f0f0704;
    public static final int logout_process=0x7f0f0705;
    public static final int logout_success=0x7f0f0706;
    public static final int look_through_courseware=0x7f0f0707;
    public static final int lq_check_authority=0x7f0f0708;
    public static final int lq_course=0x7f0f0709;
    public static final int lq_course_list=0x7f0f070a;
    public static final int lq_dialog_str=0x7f0f070b;
    public static final int lq_english=0x7f0f070c;
    public static final int lq_galaxy_intl=0x7f0f070d;
    public static final int lq_watch_course=0x7f0f070e;
    /**
     * lq_watch_course (0x7f0f070e) comes before lqbase_loading (0x7f0f070f) because '_' (0x5f)
     * sorts below 'b' (0x62). All lq_ names therefore take lower ids than the lqbase_ names.
     */
    public static final int lqbase_loading=0x7f0f070f;
    public static final int lqbase_network_error=0x7f0f0710;
    public static final int lqbase_network_unavailable=0x7f0f0711;
    public static final int lqcourse_save_local=0x7f0f0712;
    public static final int mailbox=0x7f0f0713;
    public static final int mailbox_info=0x7f0f0714;
    public static final int mailbox_register=0x7f0f0715;
    public static final int make_course=0x7f0f0716;
    public static final int make_pic_book=0x7f0f0717;
    public static final int make_praise=0x7f0f0718;
    public static final int make_task=0x7f0f0719;
    public static final int male=0x7f0f071a;
    public static final int man=0x7f0f071b;
    public static final int mark_commit_tip=0x7f0f071c;
    public static final int mark_not_commit_tip=0x7f0f071d;
    public static final int marked=0x7f0f071e;
    public static final int material=0x7f0f071f;
    public static final int max_len_prompt=0x7f0f0720;
    public static final int max_user_account_len=0x7f0f0721;
    public static final int max_value=0x7f0f0722;
    public static final int me=0x7f0f0723;
    public static final int media_num=0x7f0f0724;
    public static final int media_please_select=0x7f0f0725;
    public static final int media_select_full_msg=0x7f0f0726;
    public static final int media_show_count_msg=0x7f0f0727;
    public static final int meet_problem=0x7f0f0728;
    public static final int menu_encode_mecard=0x7f0f0729;
    public static final int menu_encode_vcard=0x7f0f072a;
    public static final int menu_help=0x7f0f072b;
    public static final int menu_history=0x7f0f072c;
    public static final int menu_settings=0x7f0f072d;
    public static final int menu_share=0x7f0f072e;
    public static final int merge_activity_title=0x7f0f072f;
    public static final int merge_dialog_title=0x7f0f0730;
    public static final int message=0x7f0f0731;
    public static final int message_silent=0x7f0f0732;
    public static final int messages_are_empty=0x7f0f0733;
    public static final int microcourse=0x7f0f0734;
    public static final int min_value=0x7f0f0735;
    public static final int mobile_num=0x7f0f0736;
    public static final int mobile_tip=0x7f0f0737;
    public static final int modify_class_name=0x7f0f0738;
    public static final int modify_class_name_success=0x7f0f0739;
    public static final int modify_class_status_success=0x7f0f073a;
    public static final int modify_password=0x7f0f073b;
    public static final int modify_password_success=0x7f0f073c;
    public static final int modify_success=0x7f0f073d;
    public static final int modify_user_info=0x7f0f073e;
    public static final int mooc_finish_mark=0x7f0f073f;
    public static final int mooc_has_marked=0x7f0f0740;
    public static final int mooc_mark=0x7f0f0741;
    public static final int mooc_start_mark=0x7f0f0742;
    public static final int mooc_unmark=0x7f0f0743;
    public static final int more=0x7f0f0744;
    public static final int more_comments=0x7f0f0745;
    public static final int more_indicator=0x7f0f0746;
    public static final int more_info=0x7f0f0747;
    public static final int more_press_exit=0x7f0f0748;
    public static final int move_out_backlist=0x7f0f0749;
    public static final int move_to=0x7f0f074a;
    public static final int move_up_to_cancel=0x7f0f074b;
    public static final int movie_type=0x7f0f074c;
    /**
     * This field sorts ahead of mp_cancel because uppercase 'F' (0x46) is below lowercase 'c'
     * (0x63). The order is by character code and is not case-insensitive. The field name keeps its
     * capital letter and must be written exactly so to compile.
     */
    public static final int mp_File_does_not_exist=0x7f0f074d;
    public static final int mp_cancel=0x7f0f074e;
    public static final int mp_chat_now=0x7f0f074f;
    public static final int mp_click_record=0x7f0f0750;
    public static final int mp_collect=0x7f0f0751;
    public static final int mp_completed=0x7f0f0752;
    public static final int mp_edit=0x7f0f0753;
    public static final int mp_file_name=0x7f0f0754;
    public static final int mp_finish_record=0x7f0f0755;
    public static final int mp_follow=0x7f0f0756;
    public static final int mp_ok=0x7f0f0757;
    public static final int mp_play_recodr=0x7f0f0758;
    public static final int mp_rerecord=0x7f0f0759;
    public static final int mp_send=0x7f0f075a;
    public static final int mp_should_have_path=0x7f0f075b;
    public static final int mp_upload=0x7f0f075c;
    public static final int msg_bulk_mode_scanned=0x7f0f075d;
    public static final int msg_camera_framework_bug=0x7f0f075e;
    public static final int msg_default_format=0x7f0f075f;
    public static final int msg_default_meta=0x7f0f0760;
    public static final int msg_default_mms_subject=0x7f0f0761;
    public static final int msg_default_status=0x7f0f0762;
    public static final int msg_default_time=0x7f0f0763;
    public static final int msg_default_type=0x7f0f0764;
    public static final int msg_encode_contents_failed=0x7f0f0765;
    public static final int msg_google_books=0x7f0f0766;
    public static final int msg_google_product=0x7f0f0767;
    public static final int msg_google_shopper_missing=0x7f0f0768;
    public static final int msg_install_google_shopper=0x7f0f0769;
    public static final int msg_intent_failed=0x7f0f076a;
    public static final int msg_redirect=0x7f0f076b;
    public static final int msg_sbc_book_not_searchable=0x7f0f076c;
    public static final int msg_sbc_failed=0x7f0f076d;
    public static final int msg_sbc_no_page_returned=0x7f0f076e;
    public static final int msg_sbc_page=0x7f0f076f;
    public static final int msg_sbc_results=0x7f0f0770;
    public static final int msg_sbc_searching_book=0x7f0f0771;
    public static final int msg_sbc_snippet_unavailable=0x7f0f0772;
    public static final int msg_sbc_unknown_page=0x7f0f0773;
    public static final int msg_share_explanation=0x7f0f0774;
    public static final int msg_share_subject_line=0x7f0f0775;
    public static final int msg_share_text=0x7f0f0776;
    /**
     * msg_someone_take_red_packet (0x7f0f0777) and msg_take_someone_red_packet (0x7f0f077a) differ
     * only in word order. They are separate ids, so each reference has to name the one intended.
     */
    public static final int msg_someone_take_red_packet=0x7f0f0777;
    public static final int msg_sure=0x7f0f0778;
    public static final int msg_take_red_packet=0x7f0f0779;
    public static final int msg_take_someone_red_packet=0x7f0f077a;
    /**
     * msg_transfer_from_you and msg_transfer_to_you are adjacent ids, 0x7f0f077b and 0x7f0f077c.
     * They are still looked up independently, so swapping them compiles without complaint.
     */
    public static final int msg_transfer_from_you=0x7f0f077b;
    public static final int msg_transfer_to_you=0x7f0f077c;
    public static final int msg_unmount_usb=0x7f0f077d;
    public static final int mum=0x7f0f077e;
    public static final int mute=0x7f0f077f;
    /**
     * "my" sorts directly after "mute" because 'y' (0x79) is above 'u' (0x75). The longer my_
     * names then follow, since a name sorts before any longer name it is a prefix of.
     */
    public static final int my=0x7f0f0780;
    public static final int my_authentication=0x7f0f0781;
    public static final int my_book_shelf=0x7f0f0782;
    public static final int my_cart=0x7f0f0783;
    public static final int my_certificate=0x7f0f0784;
    public static final int my_children_live=0x7f0f0785;
    public static final int my_coins=0x7f0f0786;
    public static final int my_collection=0x7f0f0787;
    public static final int my_course=0x7f0f0788;
    public static final int my_course_search_hint=0x7f0f0789;
    public static final int my_courses=0x7f0f078a;
    public static final int my_courseware=0x7f0f078b;
    public static final int my_download_courses=0x7f0f078c;
    public static final int my_download_failed=0x7f0f078d;
    public static final int my_download_paused=0x7f0f078e;
    public static final int my_download_waiting=0x7f0f078f;
    public static final int my_downloaded=0x7f0f0790;
    public static final int my_downloading=0x7f0f0791;
    public static final int my_family=0x7f0f0792;
    public static final int my_family_contacts=0x7f0f0793;
    public static final int my_host_live=0x7f0f0794;
    public static final int my_host_live_search_hint=0x7f0f0795;
    public static final int my_institutions=0x7f0f0796;
    public static final int my_join_live=0x7f0f0797;
    public static final int my_join_live_prefix=0x7f0f0798;
    public static final int my_kids_base=0x7f0f0799;
    public static final int my_learning_process=0x7f0f079a;
    public static final int my_live=0x7f0f079b;
    public static final int my_live_search_hint=0x7f0f079c;
    public static final int my_message=0x7f0f079d;
    public static final int my_movement=0x7f0f079e;
    public static final int my_orders=0x7f0f079f;
    public static final int my_score=0x7f0f07a0;
    public static final int my_sign_result=0x7f0f07a1;
    public static final int my_study_plan=0x7f0f07a2;
    public static final int my_works=0x7f0f07a3;
    /**
     * myselef and myself on the next line are two separate ids, 0x7f0f07a4 and 0x7f0f07a5. Both
     * names are used exactly as declared, and each refers to its own string.
     */
    public static final int myselef=0x7f0f07a4;
    public static final int myself=0x7f0f07a5;
    public static final int myself_family_contacts=0x7f0f07a6;
    /**
     * The n_ fields come before name because '_' (0x5f) sorts below 'a' (0x61). For that reason
     * n_browse has 0x7f0f07a7 and name has the higher 0x7f0f07c1.
     */
    public static final int n_browse=0x7f0f07a7;
    public static final int n_certificate_level=0x7f0f07a8;
    public static final int n_certificate_number=0x7f0f07a9;
    public static final int n_certificate_type=0x7f0f07aa;
    public static final int n_certificate_validity=0x7f0f07ab;
    public static final int n_comment=0x7f0f07ac;
    public static final int n_connect_device=0x7f0f07ad;
    public static final int n_create_task=0x7f0f07ae;
    public static final int n_current_device=0x7f0f07af;
    public static final int n_disconnect_device=0x7f0f07b0;
    public static final int n_finish=0x7f0f07b1;
    public static final int n_finish_all=0x7f0f07b2;
    public static final int n_followed=0x7f0f07b3;
    public static final int n_max_comment_lenth=0x7f0f07b4;
    public static final int n_people_join=0x7f0f07b5;
    public static final int n_person_join=0x7f0f07b6;
    public static final int n_pick_max_count=0x7f0f07b7;
    public static final int n_praise=0x7f0f07b8;
    public static final int n_read=0x7f0f07b9;
    public static final int n_rename_max_count=0x7f0f07ba;
    public static final int n_source=0x7f0f07bb;
    public static final int n_subscribed=0x7f0f07bc;
    public static final int n_teacher=0x7f0f07bd;
    public static final int n_unfinish=0x7f0f07be;
    public static final int n_upload_max_count=0x7f0f07bf;
    public static final int n_viewcount=0x7f0f07c0;
    /**
     * name (0x7f0f07c1) and name_ (0x7f0f07c2) differ in the source only by a trailing underscore.
     * They resolve to different entries, so the wrong one still compiles.
     */
    public static final int name=0x7f0f07c1;
    public static final int name_=0x7f0f07c2;
    public static final int name_edit_hint=0x7f0f07c3;
    public static final int name_empty_msg=0x7f0f07c4;
    public static final int name_pinyin=0x7f0f07c5;
    public static final int nation=0x7f0f07c6;
    public static final int nationality=0x7f0f07c7;
    public static final int need_pay=0x7f0f07c8;
    public static final int need_student_to_commit=0x7f0f07c9;
    /**
     * Several network messages have their own ids here: net_error 0x7f0f07ca, net_fail 0x7f0f07cc,
     * network_error 0x7f0f07d0 and network_unavailable 0x7f0f07d3. Earlier in the run are
     * lqbase_network_error 0x7f0f0710 and lqbase_network_unavailable 0x7f0f0711. None of them
     * stands in for another.
     */
    public static final int net_error=0x7f0f07ca;
    public static final int net_error_tip=0x7f0f07cb;
    public static final int net_fail=0x7f0f07cc;
    public static final int net_isonline_tip_msg=0x7f0f07cd;
    public static final int network=0x7f0f07ce;
    public static final int network_anomalies=0x7f0f07cf;
    public static final int network_error=0x7f0f07d0;
    public static final int network_isnot_available=0x7f0f07d1;
    public static final int network_none=0x7f0f07d2;
    public static final int network_unavailable=0x7f0f07d3;
    public static final int network_unstable=0x7f0f07d4;
    public static final int new_first_password=0x7f0f07d5;
    public static final int new_folder=0x7f0f07d6;
    public static final int new_friend=0x7f0f07d7;
    public static final int new_friends=0x7f0f07d8;
    public static final int new_password=0x7f0f07d9;
    public static final int new_second_password=0x7f0f07da;
    public static final int new_slide=0x7f0f07db;
    public static final int new_teaching_resource=0x7f0f07dc;
    public static final int new_version=0x7f0f07dd;
    public static final int newchat=0x7f0f07de;
    public static final int newest=0x7f0f07df;
    public static final int newnotify=0x7f0f07e0;
    public static final int news=0x7f0f07e1;
    public static final int news_notice=0x7f0f07e2;
    public static final int next_note=0x7f0f07e3;
    public static final int next_pager=0x7f0f07e4;
    public static final int next_step=0x7f0f07e5;
    /**
     * nick_name and nickname are distinct ids, 0x7f0f07e6 and 0x7f0f07e7. nick_name sorts first
     * because '_' is below 'n'.
     */
    public static final int nick_name=0x7f0f07e6;
    public static final int nickname=0x7f0f07e7;
    public static final int nickname_description=0x7f0f07e8;
    public static final int no=0x7f0f07e9;
    public static final int no_book_class=0x7f0f07ea;
    public static final int no_call_data=0x7f0f07eb;
    public static final int no_certificate=0x7f0f07ec;
    public static final int no_class=0x7f0f07ed;
    public static final int no_class_tip=0x7f0f07ee;
    public static final int no_comment=0x7f0f07ef;
    public static final int no_connect_device=0x7f0f07f0;
    public static final int no_connected_receiver_msg=0x7f0f07f1;
    public static final int no_content=0x7f0f07f2;
    public static final int no_course_images=0x7f0f07f3;
    public static final int no_course_send=0x7f0f07f4;
    public static final int no_current_certificate_level=0x7f0f07f5;
    public static final int no_current_newest_certificate_level=0x7f0f07f6;
    /**
     * All values begin with 0x7f0f, so each is a positive int below Integer.MAX_VALUE
     * (0x7fffffff). Comparing them as signed ints therefore gives the same order as the
     * declarations, and none of them is zero.
     */
    public static final int no_data=0x7f0f07f7;
    public static final int no_description=0x7f0f07f8;
    public static final int no_download_right=0x7f0f07f9;
    public static final int no_excellent_pic_book=0x7f0f07fa;
    public static final int no_file_select=0x7f0f07fb;
    public static final int no_grade=0x7f0f07fc;
    public static final int no_introduction=0x7f0f07fd;
    public static final int no_invite_tip=0x7f0f07fe;
    public static final int no_live_plan=0x7f0f07ff;
    /**
     * Another carry: no_more_data just above holds 0x7f0f07ff, and one more gives 0x7f0f0800 here.
     * The ids stay one apart across the change.
     */
    public static final int no_more_data=0x7f0f0800;
    public static final int no_more_messages=0x7f0f0801;
    public static final int no_network_hint=0x7f0f0802;
    public static final int no_new_version=0x7f0f0803;
    public static final int no_next_note=0x7f0f0804;
    public static final int no_note_update=0x7f0f0805;
    public static final int no_permission_for_microphone=0x7f0f0806;
    public static final int no_play=0x7f0f0807;
    public static final int no_privous_note=0x7f0f0808;
    public static final int no_real_name_tip=0x7f0f0809;
    public static final int no_relevant_authentication=0x7f0f080a;
    public static final int no_relevant_certification=0x7f0f080b;
    public static final int no_resource_select=0x7f0f080c;
    public static final int no_role=0x7f0f080d;
    public static final int no_school=0x7f0f080e;
    public static final int no_schools=0x7f0f080f;
    public static final int no_share_address=0x7f0f0810;
    public static final int no_share_play=0x7f0f0811;
    public static final int no_signal=0x7f0f0812;
    public static final int no_space_error=0x7f0f0813;
    public static final int no_speaker_on_current_page=0x7f0f0814;
    public static final int no_task_order=0x7f0f0815;
    public static final int no_task_tip_1=0x7f0f0816;
    public static final int no_title=0x7f0f0817;
    public static final int no_useful_horn=0x7f0f0818;
    public static final int no_valid_device=0x7f0f0819;
    public static final int no_video=0x7f0f081a;
    public static final int no_vip_permissions_tip=0x7f0f081b;
    /**
     * none_select_agreement follows no_vip_permissions_tip because, at the third character, 'n'
     * (0x6e) is above '_' (0x5f). All no_ names therefore take lower ids than the non... names.
     */
    public static final int none_select_agreement=0x7f0f081c;
    public static final int normal_count=0x7f0f081d;
    public static final int not_add_myself=0x7f0f081e;
    public static final int not_allow_view_authority=0x7f0f081f;
    public static final int not_authentication_student=0x7f0f0820;
    public static final int not_commit=0x7f0f0821;
    public static final int not_connect_to_server=0x7f0f0822;
    public static final int not_delete_myself=0x7f0f0823;
    public static final int not_download=0x7f0f0824;
    public static final int not_enough_and_need_charge_to_pay=0x7f0f0825;
    public static final int not_examine_verify=0x7f0f0826;
    public static final int not_have=0x7f0f0827;
    public static final int not_login=0x7f0f0828;
    public static final int not_mark=0x7f0f0829;
    public static final int not_pass=0x7f0f082a;
    public static final int not_payed=0x7f0f082b;
    public static final int not_read_tip_failure=0x7f0f082c;
    public static final int not_read_tip_success=0x7f0f082d;
    public static final int not_study_here=0x7f0f082e;
    public static final int not_valid_device=0x7f0f082f;
    public static final int not_work_here=0x7f0f0830;
    public static final int note_sync_suc=0x7f0f0831;
    public static final int notice=0x7f0f0832;
    public static final int notice_avoid_disturb_tip=0x7f0f0833;
    public static final int notice_details=0x7f0f0834;
    public static final int notices=0x7f0f0835;
    public static final int notify=0x7f0f0836;
    public static final int notify_device_info=0x7f0f0837;
    public static final int now_direct=0x7f0f0838;
    public static final int now_has_not_school_attention=0x7f0f0839;
    public static final int now_refresh_list=0x7f0f083a;
    public static final int number_qq=0x7f0f083b;
    public static final int offline_call_push=0x7f0f083c;
    public static final int offline_pay=0x7f0f083d;
    public static final int ok=0x7f0f083e;
    /**
     * on_line (0x7f0f083f) sorts before one_stage (0x7f0f0840) because '_' is below 'e'. The
     * online_ names come after one_stage because 'l' is above 'e' at the fourth character.
     */
    public static final int on_line=0x7f0f083f;
    public static final int one_stage=0x7f0f0840;
    public static final int online_consultation=0x7f0f0841;
    public static final int online_exam=0x7f0f0842;
    public static final int online_feedback=0x7f0f0843;
    public static final int online_pay=0x7f0f0844;
    public static final int online_read=0x7f0f0845;
    public static final int online_service=0x7f0f0846;
    public static final int online_service_number=0x7f0f0847;
    public static final int open_authority=0x7f0f0848;
    public static final int open_consultion=0x7f0f0849;
    public static final int open_consultion_content=0x7f0f084a;
    public static final int operation_failure=0x7f0f084b;
    public static final int operation_not_allowed=0x7f0f084c;
    public static final int operation_success=0x7f0f084d;
    public static final int order_detail=0x7f0f084e;
    public static final int order_expired=0x7f0f084f;
    public static final int order_has_join_tip=0x7f0f0850;
    public static final int order_number=0x7f0f0851;
    /**
     * order_status_0, order_status_1 and order_status_2 hold the consecutive values 0x7f0f0852,
     * 0x7f0f0853 and 0x7f0f0854. As separate constants they are chosen by name, and nothing here
     * maps a status number to one of them.
     */
    public static final int order_status_0=0x7f0f0852;
    public static final int order_status_1=0x7f0f0853;
    public static final int order_status_2=0x7f0f0854;
    /**
     * Because these are constant expressions, the fields can be used as case labels in a switch.
     * That works only while the values stay distinct, and in this run no two share a value.
     */
    public static final int organ_in=0x7f0f0855;
    public static final int orientation_select_title=0x7f0f0856;
    public static final int ota=0x7f0f0857;
    public static final int other=0x7f0f0858;
    public static final int other_resource=0x7f0f0859;
    public static final int out_line=0x7f0f085a;
    public static final int out_of_class=0x7f0f085b;
    public static final int out_of_class_success=0x7f0f085c;
    public static final int over=0x7f0f085d;
    public static final int overwrite=0x7f0f085e;
    public static final int paper_homework_content=0x7f0f085f;
    public static final int parent=0x7f0f0860;
    public static final int parent_account=0x7f0f0861;
    public static final int parent_info=0x7f0f0862;
    public static final int parent_name=0x7f0f0863;
    public static final int participate_class=0x7f0f0864;
    public static final int pass=0x7f0f0865;
    public static final int passed=0x7f0f0866;
    public static final int password=0x7f0f0867;
    public static final int password_changed=0x7f0f0868;
    public static final int password_edit_hint=0x7f0f0869;
    public static final int password_not_same=0x7f0f086a;
    public static final int password_repeat_hint=0x7f0f086b;
    public static final int password_toggle_content_description=0x7f0f086c;
    /**
     * The path_ names sort after password_toggle_content_description because "pat" is above "pas"
     * ('t' 0x74 against 's' 0x73). That is why this group starts at 0x7f0f086d.
     */
    public static final int path_password_eye=0x7f0f086d;
    public static final int path_password_eye_mask_strike_through=0x7f0f086e;
    public static final int path_password_eye_mask_visible=0x7f0f086f;
    public static final int path_password_strike_through=0x7f0f0870;
    public static final int pause_download=0x7f0f0871;
    public static final int pay=0x7f0f0872;
    public static final int pay_btn_retry=0x7f0f0873;
    /**
     * The four pay_code_ ids run from 0x7f0f0874 to 0x7f0f0877. Each is a separate lookup, so code
     * that reports a code problem must pick the matching field for each case.
     */
    public static final int pay_code_error=0x7f0f0874;
    public static final int pay_code_error_use=0x7f0f0875;
    public static final int pay_code_expire=0x7f0f0876;
    public static final int pay_code_inoperative=0x7f0f0877;
    public static final int pay_confirm=0x7f0f0878;
    public static final int pay_cost=0x7f0f0879;
    public static final int pay_count=0x7f0f087a;
    public static final int pay_failure=0x7f0f087b;
    public static final int pay_input_code=0x7f0f087c;
    public static final int pay_live_str_buy=0x7f0f087d;
    public static final int pay_ok=0x7f0f087e;
    public static final int pay_retun=0x7f0f087f;
    public static final int pay_right_now=0x7f0f0880;
    public static final int pay_str_buy=0x7f0f0881;
    public static final int pay_success_tip=0x7f0f0882;
    public static final int pay_tip=0x7f0f0883;
    public static final int pay_tips=0x7f0f0884;
    public static final int pay_title=0x7f0f0885;
    public static final int pay_type=0x7f0f0886;
    public static final int pay_way=0x7f0f0887;
    /**
     * payment_status (0x7f0f0888) comes after pay_way (0x7f0f0887) because '_' (0x5f) is below 'm'
     * (0x6d). The payway_ fields come after it because 'w' is above 'm'.
     */
    public static final int payment_status=0x7f0f0888;
    public static final int payway_activation_code=0x7f0f0889;
    public static final int payway_alipay=0x7f0f088a;
    public static final int payway_uppay=0x7f0f088b;
    public static final int payway_wechat=0x7f0f088c;
    public static final int pdf_alert_pass=0x7f0f088d;
    public static final int pen_battery_low=0x7f0f088e;
    public static final int pen_service_busy=0x7f0f088f;
    public static final int people=0x7f0f0890;
    public static final int people_more=0x7f0f0891;
    public static final int performance_certificate_enquiry=0x7f0f0892;
    public static final int performance_experience=0x7f0f0893;
    public static final int performance_practice=0x7f0f0894;
    public static final int permission_content=0x7f0f0895;
    public static final int personal_cloudspace=0x7f0f0896;
    /**
     * personal_contacts is separate from my_family_contacts (0x7f0f0793) and
     * myself_family_contacts (0x7f0f07a6). The three are looked up independently.
     */
    public static final int personal_contacts=0x7f0f0897;
    public static final int personal_contacts_hint_tips=0x7f0f0898;
    public static final int personal_details=0x7f0f0899;
    public static final int personal_info=0x7f0f089a;
    public static final int personal_intro_suffix=0x7f0f089b;
    public static final int personal_introduction=0x7f0f089c;
    public static final int personal_materials=0x7f0f089d;
    public static final int personal_message=0x7f0f089e;
    /**
     * The field name is spelled as declared. References must match it exactly to compile, and it
     * holds its own id, 0x7f0f089f.
     */
    public static final int personal_nstructions=0x7f0f089f;
    public static final int personal_position=0x7f0f08a0;
    /**
     * Highest value in the run, 0x7f0f08a1, which is 467 above live_invalid. Callers that read
     * this field keep the literal in their own bytecode, so changing it here only reaches classes
     * compiled again against this one.
     */
    public static final int personal_qrcode=0x7f0f08a1;
}
