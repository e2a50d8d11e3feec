/*
 * Maps each string resource name to the integer ID that Android resource lookups take, so code can
 * pass a named constant such as play_error to a call like Resources.getString or Context.getString
 * instead of a raw number. Every field is a public static final int, so the class holds no mutable
 * state and needs no instance or call order; callers just read the constants. All values share the
 * high half 0x7f0f, and their low halves rise by exactly one from field to field, from 0x08a2 up
 * to 0x0a66 across 453 entries. The fields follow the order of their names sorted by character
 * code.
 */
package cn.melrobex.biaoyanketang;

/**
 * Declared final and holding only constant variables, so the Java compiler copies each value into
 * any class that reads it instead of fetching it from here at run time. A value changed in this
 * class therefore reaches only code recompiled against it, and a caller compiled earlier would
 * keep passing the old ID.
 */
public final class R$string {
  /**
   * First entry of the run. Its low half 0x08a2 is 2210 in decimal, and each later field adds one,
   * so a field's zero-based position in this class plus 2210 gives its low half.
   */
  public static final int personal_resource_library=0x7f0f08a2;
  public static final int personality_label=0x7f0f08a3;
  public static final int personality_label_hint=0x7f0f08a4;
  /**
   * Android lookups such as Resources.getString throw Resources.NotFoundException when an ID is
   * absent from the app's compiled resource table. Each value here must therefore match the table
   * built alongside it, not just be unique within this class.
   */
  public static final int phone=0x7f0f08a5;
  public static final int phone_isonline_tip_msg=0x7f0f08a6;
  public static final int photo=0x7f0f08a7;
  public static final int photolib=0x7f0f08a8;
  public static final int pic_book_course=0x7f0f08a9;
  public static final int pic_num=0x7f0f08aa;
  public static final int pic_sound_problem=0x7f0f08ab;
  public static final int picture=0x7f0f08ac;
  public static final int picture_download_failed=0x7f0f08ad;
  public static final int picturebook=0x7f0f08ae;
  public static final int pictures=0x7f0f08af;
  public static final int platform_news=0x7f0f08b0;
  public static final int platform_notice=0x7f0f08b1;
  public static final int play=0x7f0f08b2;
  /**
   * play_error, play_fail and the nearby play_ entries are separate IDs one apart. Passing a
   * neighbour by mistake still compiles and still resolves, just to a different entry, so the
   * compiler cannot catch a wrong pick among them.
   */
  public static final int play_error=0x7f0f08b3;
  public static final int play_fail=0x7f0f08b4;
  public static final int play_recodr=0x7f0f08b5;
  public static final int play_slow=0x7f0f08b6;
  public static final int play_url_null_toast=0x7f0f08b7;
  public static final int play_use_4g=0x7f0f08b8;
  public static final int playback_bgmusic_complete_msg=0x7f0f08b9;
  public static final int playback_bgmusic_record_msg=0x7f0f08ba;
  public static final int playbackphone_menu_attention=0x7f0f08bb;
  public static final int playbackphone_menu_collect=0x7f0f08bc;
  public static final int playbackphone_menu_comments=0x7f0f08bd;
  public static final int playbackphone_menu_complete=0x7f0f08be;
  public static final int playbackphone_menu_edit=0x7f0f08bf;
  public static final int playbackphone_menu_more=0x7f0f08c0;
  public static final int playbackphone_menu_praise=0x7f0f08c1;
  public static final int playbackphone_menu_share=0x7f0f08c2;
  public static final int playbackphone_menu_show=0x7f0f08c3;
  public static final int player_pause_alert=0x7f0f08c4;
  /**
   * The double underscore sorts this name ahead of please_add_class_first. After the shared
   * please_ prefix, '_' is 0x5F and 'a' is 0x61, so 0x7f0f08c5 comes just before 0x7f0f08c8's
   * group starts at 0x08c8.
   */
  public static final int please__select_award_time=0x7f0f08c5;
  public static final int please__write_award_name=0x7f0f08c6;
  public static final int please__write_award_work=0x7f0f08c7;
  public static final int please_add_class_first=0x7f0f08c8;
  public static final int please_answer_in_order=0x7f0f08c9;
  public static final int please_check=0x7f0f08ca;
  /**
   * A name that is a prefix of another sorts ahead of it. That is why please_enter (0x7f0f08cb)
   * sits directly before please_enter_input (0x7f0f08cc) and please_enter_inputname_pinyin
   * (0x7f0f08cd).
   */
  public static final int please_enter=0x7f0f08cb;
  public static final int please_enter_input=0x7f0f08cc;
  public static final int please_enter_inputname_pinyin=0x7f0f08cd;
  public static final int please_enter_surname_pinyin=0x7f0f08ce;
  public static final int please_input_idcard=0x7f0f08cf;
  public static final int please_input_identify_card_number=0x7f0f08d0;
  public static final int please_input_key_word=0x7f0f08d1;
  public static final int please_input_mobile=0x7f0f08d2;
  public static final int please_retry_for_resource=0x7f0f08d3;
  public static final int please_select=0x7f0f08d4;
  public static final int please_select_cettificate_level=0x7f0f08d5;
  public static final int please_select_film_name=0x7f0f08d6;
  public static final int please_select_film_type=0x7f0f08d7;
  public static final int please_select_picture_first=0x7f0f08d8;
  public static final int please_select_role_level=0x7f0f08d9;
  public static final int please_select_sex=0x7f0f08da;
  public static final int please_select_video_first=0x7f0f08db;
  public static final int please_set_the_current=0x7f0f08dc;
  public static final int please_upload_cettificate=0x7f0f08dd;
  public static final int please_upload_id_photo=0x7f0f08de;
  public static final int please_write_birth=0x7f0f08df;
  public static final int please_write_examer_name=0x7f0f08e0;
  public static final int please_write_mobile_phone=0x7f0f08e1;
  public static final int please_write_name=0x7f0f08e2;
  public static final int please_write_name_pinyin=0x7f0f08e3;
  public static final int please_write_role_name=0x7f0f08e4;
  public static final int please_write_student_name=0x7f0f08e5;
  public static final int please_write_teacher_name=0x7f0f08e6;
  /**
   * The pls_ group follows the whole please_ group because the third characters differ: 'e' (0x65)
   * in please is lower than 's' (0x73) in pls. The last please_ entry, 0x7f0f08e6, is followed by
   * 0x7f0f08e7 here.
   */
  public static final int pls_enter_email=0x7f0f08e7;
  public static final int pls_enter_keyword=0x7f0f08e8;
  public static final int pls_enter_password=0x7f0f08e9;
  public static final int pls_enter_search_keyword=0x7f0f08ea;
  public static final int pls_enter_title=0x7f0f08eb;
  public static final int pls_enter_validation_info=0x7f0f08ec;
  public static final int pls_input_comment_content=0x7f0f08ed;
  public static final int pls_input_correct_mailbox_format=0x7f0f08ee;
  public static final int pls_input_current_address=0x7f0f08ef;
  public static final int pls_input_description=0x7f0f08f0;
  public static final int pls_input_detail_address=0x7f0f08f1;
  public static final int pls_input_email=0x7f0f08f2;
  public static final int pls_input_feedback=0x7f0f08f3;
  public static final int pls_input_idcard=0x7f0f08f4;
  public static final int pls_input_mailbox_address=0x7f0f08f5;
  public static final int pls_input_name=0x7f0f08f6;
  public static final int pls_input_name_email=0x7f0f08f7;
  public static final int pls_input_nation=0x7f0f08f8;
  public static final int pls_input_parent_account=0x7f0f08f9;
  public static final int pls_input_parent_name=0x7f0f08fa;
  public static final int pls_input_password=0x7f0f08fb;
  public static final int pls_input_phonenum=0x7f0f08fc;
  public static final int pls_input_photo=0x7f0f08fd;
  public static final int pls_input_realname=0x7f0f08fe;
  public static final int pls_input_relationship=0x7f0f08ff;
  /**
   * The low half carries across a hex digit boundary at this entry. The previous field is
   * 0x7f0f08ff, and adding one gives 0x7f0f0900, so this still follows the one-step rule.
   */
  public static final int pls_input_student_name=0x7f0f0900;
  public static final int pls_input_subject=0x7f0f0901;
  public static final int pls_input_teacher_level=0x7f0f0902;
  public static final int pls_input_title=0x7f0f0903;
  public static final int pls_input_train_address=0x7f0f0904;
  public static final int pls_input_user_info=0x7f0f0905;
  public static final int pls_input_username=0x7f0f0906;
  public static final int pls_input_verification_code=0x7f0f0907;
  public static final int pls_login=0x7f0f0908;
  public static final int pls_open_location_service=0x7f0f0909;
  public static final int pls_read_email_in_time=0x7f0f090a;
  public static final int pls_select_a_class_at_least=0x7f0f090b;
  public static final int pls_select_a_friend_at_least=0x7f0f090c;
  public static final int pls_select_a_student_at_least=0x7f0f090d;
  public static final int pls_select_bind_student_account=0x7f0f090e;
  public static final int pls_select_catalog=0x7f0f090f;
  public static final int pls_select_files=0x7f0f0910;
  public static final int pls_select_homework=0x7f0f0911;
  public static final int pls_select_relation=0x7f0f0912;
  public static final int plus_follow=0x7f0f0913;
  public static final int plus_friend=0x7f0f0914;
  public static final int plz_install_ex=0x7f0f0915;
  public static final int points=0x7f0f0916;
  public static final int port=0x7f0f0917;
  public static final int position_city=0x7f0f0918;
  public static final int post_bar=0x7f0f0919;
  public static final int ppt_pdf_not_have_pic=0x7f0f091a;
  public static final int praise=0x7f0f091b;
  public static final int praise_fail=0x7f0f091c;
  public static final int praise_success=0x7f0f091d;
  /**
   * The preferences_ run covers 0x7f0f091e through 0x7f0f093d, which is 0x1f + 1 = 32 consecutive
   * IDs. They are adjacent only because their names sort together, and no field or type ties them
   * as a group. Code should name each constant rather than reach one from another by adding an
   * offset.
   */
  public static final int preferences_actions_title=0x7f0f091e;
  public static final int preferences_auto_focus_title=0x7f0f091f;
  public static final int preferences_bulk_mode_summary=0x7f0f0920;
  public static final int preferences_bulk_mode_title=0x7f0f0921;
  public static final int preferences_copy_to_clipboard_title=0x7f0f0922;
  public static final int preferences_custom_product_search_summary=0x7f0f0923;
  public static final int preferences_custom_product_search_title=0x7f0f0924;
  /**
   * Digits sort before capital letters in character-code order. Of the three decode entries, '1'
   * (0x31) precedes 'D' (0x44), which precedes 'Q' (0x51), giving 0x7f0f0925, 0x7f0f0926 and
   * 0x7f0f0927.
   */
  public static final int preferences_decode_1D_title=0x7f0f0925;
  public static final int preferences_decode_Data_Matrix_title=0x7f0f0926;
  public static final int preferences_decode_QR_title=0x7f0f0927;
  public static final int preferences_device_bug_workarounds_title=0x7f0f0928;
  public static final int preferences_disable_continuous_focus_summary=0x7f0f0929;
  public static final int preferences_disable_continuous_focus_title=0x7f0f092a;
  public static final int preferences_disable_exposure_title=0x7f0f092b;
  /**
   * Among the three front-light states, auto sorts first. Off precedes on because their second
   * letters compare 'f' (0x66) against 'n' (0x6E), so the IDs run 0x7f0f092c, 0x7f0f092d and
   * 0x7f0f092e.
   */
  public static final int preferences_front_light_auto=0x7f0f092c;
  public static final int preferences_front_light_off=0x7f0f092d;
  public static final int preferences_front_light_on=0x7f0f092e;
  public static final int preferences_front_light_summary=0x7f0f092f;
  public static final int preferences_front_light_title=0x7f0f0930;
  public static final int preferences_general_title=0x7f0f0931;
  public static final int preferences_name=0x7f0f0932;
  public static final int preferences_play_beep_title=0x7f0f0933;
  public static final int preferences_remember_duplicates_summary=0x7f0f0934;
  public static final int preferences_remember_duplicates_title=0x7f0f0935;
  public static final int preferences_result_title=0x7f0f0936;
  public static final int preferences_scanning_title=0x7f0f0937;
  public static final int preferences_search_country=0x7f0f0938;
  public static final int preferences_supplemental_summary=0x7f0f0939;
  public static final int preferences_supplemental_title=0x7f0f093a;
  public static final int preferences_try_bsplus=0x7f0f093b;
  public static final int preferences_try_bsplus_summary=0x7f0f093c;
  public static final int preferences_vibrate_title=0x7f0f093d;
  public static final int prepare_download_item=0x7f0f093e;
  public static final int present_class=0x7f0f093f;
  public static final int previous_note=0x7f0f0940;
  public static final int previous_pager=0x7f0f0941;
  public static final int price=0x7f0f0942;
  public static final int price_with_colon=0x7f0f0943;
  public static final int privacy_policy=0x7f0f0944;
  public static final int privacy_policy_mark=0x7f0f0945;
  public static final int private_msg=0x7f0f0946;
  public static final int pro_forma=0x7f0f0947;
  public static final int problem=0x7f0f0948;
  public static final int profession_vedio=0x7f0f0949;
  public static final int professional_assessment=0x7f0f094a;
  public static final int progress_on=0x7f0f094b;
  public static final int prompt=0x7f0f094c;
  public static final int proxy_black_list=0x7f0f094d;
  public static final int pub_course=0x7f0f094e;
  public static final int public_course=0x7f0f094f;
  public static final int public_str=0x7f0f0950;
  public static final int publish_course_error=0x7f0f0951;
  public static final int publish_course_ok=0x7f0f0952;
  public static final int publish_sth=0x7f0f0953;
  public static final int publish_time=0x7f0f0954;
  /**
   * Capital letters sort before the underscore. That places all six pullToRefresh names ahead of
   * pull_up_load_more, because 'T' (0x54) is lower than '_' (0x5F), and their IDs 0x0955 to 0x095a
   * come before 0x095b.
   */
  public static final int pullToRefreshFooterPullLabel_custom_str=0x7f0f0955;
  public static final int pullToRefreshFooterRefreshingLabel_custom_str=0x7f0f0956;
  public static final int pullToRefreshFooterReleaseLabel_custom_str=0x7f0f0957;
  public static final int pullToRefreshPullLabel_custom_str=0x7f0f0958;
  public static final int pullToRefreshRefreshingLabel_custom_str=0x7f0f0959;
  public static final int pullToRefreshReleaseLabel_custom_str=0x7f0f095a;
  public static final int pull_up_load_more=0x7f0f095b;
  public static final int push_msg=0x7f0f095c;
  public static final int push_nick=0x7f0f095d;
  public static final int qq_friends=0x7f0f095e;
  public static final int qrcode=0x7f0f095f;
  public static final int qrcode_image_scane=0x7f0f0960;
  public static final int qrcode_name=0x7f0f0961;
  public static final int qrcode_name_oter=0x7f0f0962;
  public static final int qrcode_scanning=0x7f0f0963;
  public static final int qrcode_subject_hint=0x7f0f0964;
  public static final int qrcode_title=0x7f0f0965;
  public static final int qrcode_verify_hint=0x7f0f0966;
  public static final int query_identify_card_number=0x7f0f0967;
  /**
   * Being constant variables, these fields can serve as case labels in a switch over a resource
   * ID. Labels in one switch must differ, which holds for any mix of fields here since no two
   * share a value.
   */
  public static final int question=0x7f0f0968;
  public static final int question_count=0x7f0f0969;
  public static final int question_type=0x7f0f096a;
  public static final int qzone=0x7f0f096b;
  public static final int re_authen=0x7f0f096c;
  public static final int re_set_pw=0x7f0f096d;
  public static final int reach_max=0x7f0f096e;
  public static final int read_course=0x7f0f096f;
  public static final int read_error=0x7f0f0970;
  public static final int read_person=0x7f0f0971;
  public static final int read_room=0x7f0f0972;
  public static final int real_name=0x7f0f0973;
  public static final int reason=0x7f0f0974;
  public static final int rebuy=0x7f0f0975;
  public static final int receive_the_passthrough=0x7f0f0976;
  public static final int recent_search=0x7f0f0977;
  public static final int recoding_fail=0x7f0f0978;
  public static final int recognize_errors=0x7f0f0979;
  public static final int recognize_timeout=0x7f0f097a;
  public static final int recognizing_pen_note_tips=0x7f0f097b;
  public static final int recommend=0x7f0f097c;
  public static final int recommend_app=0x7f0f097d;
  public static final int reconnect=0x7f0f097e;
  public static final int record_course=0x7f0f097f;
  public static final int record_finish_toast=0x7f0f0980;
  public static final int record_in_preview_alart=0x7f0f0981;
  public static final int record_pause_alert=0x7f0f0982;
  public static final int record_stop_alert=0x7f0f0983;
  public static final int record_time=0x7f0f0984;
  public static final int record_video=0x7f0f0985;
  public static final int record_videos=0x7f0f0986;
  public static final int recordend=0x7f0f0987;
  public static final int recording_video=0x7f0f0988;
  public static final int recovery_original_resource_success=0x7f0f0989;
  public static final int recovery_original_resource_tips=0x7f0f098a;
  public static final int reenter_new_psw_please=0x7f0f098b;
  public static final int refetch_vercode=0x7f0f098c;
  public static final int refresh_fail=0x7f0f098d;
  public static final int refreshing_group_list=0x7f0f098e;
  public static final int refuse=0x7f0f098f;
  public static final int refuse_join_group=0x7f0f0990;
  public static final int refuse_reason=0x7f0f0991;
  public static final int refused=0x7f0f0992;
  public static final int register=0x7f0f0993;
  public static final int register_success=0x7f0f0994;
  public static final int register_tab1=0x7f0f0995;
  public static final int register_tab2=0x7f0f0996;
  public static final int registration_failed_without_permission=0x7f0f0997;
  public static final int relation=0x7f0f0998;
  public static final int relay_call=0x7f0f0999;
  public static final int release_to_cancel=0x7f0f099a;
  /**
   * The field name is the only link a caller has to its ID. Renaming one makes every reference
   * fail to compile instead of quietly resolving to another entry, so a name change must be
   * carried to all users.
   */
  public static final int reload=0x7f0f099b;
  public static final int remaining=0x7f0f099c;
  public static final int remark=0x7f0f099d;
  public static final int remark_friend_success=0x7f0f099e;
  public static final int remark_suffix=0x7f0f099f;
  public static final int remember_password=0x7f0f09a0;
  public static final int remove_group_of=0x7f0f09a1;
  public static final int rename=0x7f0f09a2;
  public static final int rename_failure=0x7f0f09a3;
  public static final int rename_file=0x7f0f09a4;
  public static final int rename_success=0x7f0f09a5;
  public static final int repeat_password_error=0x7f0f09a6;
  public static final int repertoire_download=0x7f0f09a7;
  public static final int replay_you_comment=0x7f0f09a8;
  public static final int reply=0x7f0f09a9;
  public static final int reply_to_sb=0x7f0f09aa;
  public static final int reply_who=0x7f0f09ab;
  public static final int request_fail=0x7f0f09ac;
  public static final int request_vidsts_fail=0x7f0f09ad;
  public static final int rerecord=0x7f0f09ae;
  public static final int res_has_shield=0x7f0f09af;
  public static final int rescan=0x7f0f09b0;
  public static final int resend=0x7f0f09b1;
  public static final int reset_btn=0x7f0f09b2;
  public static final int reset_password=0x7f0f09b3;
  public static final int reset_psw=0x7f0f09b4;
  public static final int resource=0x7f0f09b5;
  public static final int resource_detail=0x7f0f09b6;
  public static final int resource_id_not_exit=0x7f0f09b7;
  public static final int resource_msg=0x7f0f09b8;
  public static final int resource_not_exist=0x7f0f09b9;
  public static final int resource_type_not_supported=0x7f0f09ba;
  public static final int resubmit=0x7f0f09bb;
  public static final int result_address_book=0x7f0f09bc;
  public static final int result_calendar=0x7f0f09bd;
  public static final int result_email_address=0x7f0f09be;
  public static final int result_geo=0x7f0f09bf;
  public static final int result_isbn=0x7f0f09c0;
  public static final int result_product=0x7f0f09c1;
  public static final int result_score_with_colon=0x7f0f09c2;
  public static final int result_sms=0x7f0f09c3;
  public static final int result_tel=0x7f0f09c4;
  public static final int result_text=0x7f0f09c5;
  public static final int result_uri=0x7f0f09c6;
  public static final int result_wifi=0x7f0f09c7;
  public static final int retel_couese=0x7f0f09c8;
  /**
   * Worked position check: retell_course is the 296th constant, at zero-based position 295. 2210 +
   * 295 = 2505, which is 0x09c9, matching its low half.
   */
  public static final int retell_course=0x7f0f09c9;
  public static final int retell_task=0x7f0f09ca;
  public static final int retrieve_by_mail=0x7f0f09cb;
  public static final int retrieve_by_parent=0x7f0f09cc;
  public static final int retrieve_by_phone=0x7f0f09cd;
  public static final int return_modify=0x7f0f09ce;
  public static final int returned_to_live_time=0x7f0f09cf;
  public static final int right_answer=0x7f0f09d0;
  public static final int robot_chat=0x7f0f09d1;
  public static final int robot_pen_service=0x7f0f09d2;
  public static final int robot_pen_service_ready_content=0x7f0f09d3;
  public static final int robot_pen_service_started=0x7f0f09d4;
  public static final int role=0x7f0f09d5;
  public static final int role_info=0x7f0f09d6;
  public static final int role_level=0x7f0f09d7;
  /**
   * Entries starting with save run from 0x7f0f09d8 here to 0x7f0f09e4. Plain save sorts first
   * among them because it is a prefix of all the others.
   */
  public static final int save=0x7f0f09d8;
  public static final int save_back=0x7f0f09d9;
  public static final int save_failed=0x7f0f09da;
  public static final int save_file_exist=0x7f0f09db;
  public static final int save_new_nickname=0x7f0f09dc;
  public static final int save_pages_title=0x7f0f09dd;
  public static final int save_qrcode=0x7f0f09de;
  public static final int save_slide_msg=0x7f0f09df;
  public static final int save_success=0x7f0f09e0;
  public static final int save_title=0x7f0f09e1;
  public static final int save_to_local=0x7f0f09e2;
  public static final int save_to_local_space=0x7f0f09e3;
  public static final int save_to_lq_cloud=0x7f0f09e4;
  public static final int say_something=0x7f0f09e5;
  public static final int sbc_name=0x7f0f09e6;
  public static final int scan=0x7f0f09e7;
  public static final int scan_failed=0x7f0f09e8;
  public static final int scan_me=0x7f0f09e9;
  public static final int scan_task_save_ok=0x7f0f09ea;
  public static final int scan_task_send_ok=0x7f0f09eb;
  public static final int scanning=0x7f0f09ec;
  public static final int scanning_device=0x7f0f09ed;
  public static final int scanning_failed=0x7f0f09ee;
  public static final int scanning_result=0x7f0f09ef;
  public static final int scanning_task=0x7f0f09f0;
  public static final int school=0x7f0f09f1;
  public static final int school_adrress_suffix=0x7f0f09f2;
  public static final int school_and_class=0x7f0f09f3;
  public static final int school_class_book=0x7f0f09f4;
  public static final int school_dynamic=0x7f0f09f5;
  public static final int school_institute=0x7f0f09f6;
  public static final int school_intro=0x7f0f09f7;
  public static final int school_message=0x7f0f09f8;
  public static final int school_movement=0x7f0f09f9;
  public static final int school_name=0x7f0f09fa;
  public static final int school_phone_suffix=0x7f0f09fb;
  public static final int school_qrcode=0x7f0f09fc;
  public static final int school_style=0x7f0f09fd;
  public static final int schools_of_concern=0x7f0f09fe;
  /**
   * A second carry happens right after this entry: 0x7f0f09ff plus one is 0x7f0f0a00 for
   * score_details. Plain scores follows at 0x7f0f0a02, since "score_" sorts before "scores" ('_'
   * 0x5F against 's' 0x73).
   */
  public static final int score=0x7f0f09ff;
  public static final int score_details=0x7f0f0a00;
  public static final int score_is_with_colon=0x7f0f0a01;
  public static final int scores=0x7f0f0a02;
  public static final int scoring_criteria=0x7f0f0a03;
  public static final int screening=0x7f0f0a04;
  public static final int sd_card_does_not_exist=0x7f0f0a05;
  public static final int sdcard_full=0x7f0f0a06;
  public static final int sdcard_mount=0x7f0f0a07;
  public static final int search=0x7f0f0a08;
  /**
   * search_acccount and search_account are distinct keys with distinct values, 0x7f0f0a09 and
   * 0x7f0f0a0a. The first sorts earlier because its fifth letter after search_ compares 'c'
   * against 'o'. Each must be referenced with its exact spelling to reach its own entry.
   */
  public static final int search_acccount=0x7f0f0a09;
  public static final int search_account=0x7f0f0a0a;
  public static final int search_and_search=0x7f0f0a0b;
  public static final int search_contanier=0x7f0f0a0c;
  public static final int search_course=0x7f0f0a0d;
  public static final int search_course_hint=0x7f0f0a0e;
  public static final int search_header=0x7f0f0a0f;
  public static final int search_hit=0x7f0f0a10;
  public static final int search_menu_title=0x7f0f0a11;
  public static final int search_new=0x7f0f0a12;
  public static final int search_pubic_group=0x7f0f0a13;
  public static final int search_school=0x7f0f0a14;
  public static final int search_student_account=0x7f0f0a15;
  public static final int search_teacher=0x7f0f0a16;
  public static final int search_title=0x7f0f0a17;
  public static final int search_title_or_author=0x7f0f0a18;
  public static final int searched_devices=0x7f0f0a19;
  public static final int searching=0x7f0f0a1a;
  public static final int seat_one=0x7f0f0a1b;
  public static final int second_step_exam=0x7f0f0a1c;
  public static final int section_name=0x7f0f0a1d;
  public static final int section_task_commit_tip=0x7f0f0a1e;
  public static final int see_teacher_page=0x7f0f0a1f;
  public static final int segment=0x7f0f0a20;
  public static final int select=0x7f0f0a21;
  public static final int select_all=0x7f0f0a22;
  public static final int select_area=0x7f0f0a23;
  public static final int select_avatar=0x7f0f0a24;
  public static final int select_chapter_please=0x7f0f0a25;
  public static final int select_class=0x7f0f0a26;
  public static final int select_class_headteacher_success=0x7f0f0a27;
  public static final int select_comments=0x7f0f0a28;
  public static final int select_contact_address=0x7f0f0a29;
  public static final int select_contacts=0x7f0f0a2a;
  public static final int select_course_from=0x7f0f0a2b;
  public static final int select_current_adress_detail=0x7f0f0a2c;
  public static final int select_email=0x7f0f0a2d;
  public static final int select_file=0x7f0f0a2e;
  public static final int select_friend=0x7f0f0a2f;
  public static final int select_headteacher=0x7f0f0a30;
  public static final int select_level_sort=0x7f0f0a31;
  public static final int select_my_children=0x7f0f0a32;
  public static final int select_parent=0x7f0f0a33;
  public static final int select_receiver=0x7f0f0a34;
  public static final int select_school=0x7f0f0a35;
  public static final int select_student=0x7f0f0a36;
  public static final int select_teacher=0x7f0f0a37;
  public static final int select_teacher_level=0x7f0f0a38;
  public static final int select_train_address=0x7f0f0a39;
  public static final int selected_reading=0x7f0f0a3a;
  public static final int self_des_hint=0x7f0f0a3b;
  public static final int send=0x7f0f0a3c;
  public static final int send_comment_success=0x7f0f0a3d;
  public static final int send_email=0x7f0f0a3e;
  public static final int send_email_success=0x7f0f0a3f;
  /**
   * send_fail, send_failed, send_failure and send_failure_please form a prefix chain, so they take
   * consecutive IDs 0x0a40 to 0x0a43 in that order. Each is a separate entry; swapping one for
   * another changes which entry is looked up even if the texts match.
   */
  public static final int send_fail=0x7f0f0a40;
  public static final int send_failed=0x7f0f0a41;
  public static final int send_failure=0x7f0f0a42;
  public static final int send_failure_please=0x7f0f0a43;
  public static final int send_friend_request=0x7f0f0a44;
  public static final int send_mail=0x7f0f0a45;
  public static final int send_message=0x7f0f0a46;
  public static final int send_success=0x7f0f0a47;
  public static final int send_successful=0x7f0f0a48;
  public static final int send_teach_plan_to_mailbox=0x7f0f0a49;
  public static final int send_the_request_is=0x7f0f0a4a;
  public static final int send_to_cloud_classroom=0x7f0f0a4b;
  public static final int send_to_mailbox_success=0x7f0f0a4c;
  public static final int send_to_sp=0x7f0f0a4d;
  public static final int serach_group_message=0x7f0f0a4e;
  public static final int service_statemenet=0x7f0f0a4f;
  public static final int session=0x7f0f0a50;
  public static final int set=0x7f0f0a51;
  public static final int set_all_read=0x7f0f0a52;
  public static final int set_custom_appkey=0x7f0f0a53;
  public static final int set_custom_server=0x7f0f0a54;
  /**
   * The shorter setting comes first, then setting_nickname, then settings. The underscore (0x5F)
   * sorts below 's' (0x73), so the IDs run 0x7f0f0a55, 0x7f0f0a56 and 0x7f0f0a57.
   */
  public static final int setting=0x7f0f0a55;
  public static final int setting_nickname=0x7f0f0a56;
  public static final int settings=0x7f0f0a57;
  public static final int settling_institution=0x7f0f0a58;
  public static final int sex=0x7f0f0a59;
  public static final int shake=0x7f0f0a5a;
  public static final int share=0x7f0f0a5b;
  public static final int share_name=0x7f0f0a5c;
  public static final int share_select_title=0x7f0f0a5d;
  public static final int share_success=0x7f0f0a5e;
  public static final int share_title=0x7f0f0a5f;
  public static final int share_to=0x7f0f0a60;
  public static final int sharelink=0x7f0f0a61;
  public static final int sharelink_msg=0x7f0f0a62;
  public static final int shareplay_control_title=0x7f0f0a63;
  public static final int sharescreen=0x7f0f0a64;
  public static final int should_have_path=0x7f0f0a65;
  /**
   * Last entry of the run. Its low half 0x0a66 is 2662, and 2662 - 2210 = 452. With the one-step
   * rule that means 453 fields in all, matching the count of declarations above.
   */
  public static final int show_split_course=0x7f0f0a66;
}
