/*
 * Maps each named string entry to an integer Android resource id, so code can ask the platform's
 * Resources for the text by id instead of holding the text itself. The class is final, holds 452
 * public static final int constants and has a private constructor, so only its fields are ever
 * used. Names run in ascending ASCII order, and each id is exactly one greater than the id before
 * it, from 0x7f0f0a67 to 0x7f0f0c2a. Callers pass a constant to a lookup such as Context.getString
 * or TextView.setText, which resolves it against the packaged resource table for the current
 * configuration.
 */
package cn.melrobex.biaoyanketang;

/**
 * String resource identifier constants, from "shows" through "yuan".
 */
public final class R$string {
        /**
         * The value follows Android's package, type, entry layout: 0x7f is the app package byte,
         * 0x0f is the type byte shared by every constant in this class, and the low 16 bits 0x0a67
         * = 2663 are the entry index. The top byte 0x7f is below 0x80, so this literal and every
         * later one fits in a positive int with no overflow into the sign bit.
         */
        public static final int shows=0x7f0f0a67;
        /**
         * Each field holds only an id and carries no text. Passing it to Resources.getString
         * returns the entry's text for the active locale. If the running package's table has no
         * such entry, the platform throws Resources.NotFoundException rather than returning null
         * or an empty string.
         */
        public static final int sigin_detail_info=0x7f0f0a68;
        public static final int sigin_exam_time=0x7f0f0a69;
        /**
         * Differs from sigin_exam_time only by its trailing underscore, yet it is a separate entry
         * with its own id, 0x7f0f0a6a against 0x7f0f0a69. Java matches identifiers exactly, so
         * picking the wrong one still compiles and quietly shows the other entry's text.
         */
        public static final int sigin_exam_time_=0x7f0f0a6a;
        public static final int sign_activity=0x7f0f0a6b;
        public static final int sign_and_pay_success=0x7f0f0a6c;
        /**
         * sign_and_success sorts after sign_and_pay_success because 'p' (0x70) is below 's'
         * (0x73). The two ids, 0x7f0f0a6c and 0x7f0f0a6d, are distinct entries, not variants of
         * one string.
         */
        public static final int sign_and_success=0x7f0f0a6d;
        public static final int sign_exam_tip_online=0x7f0f0a6e;
        public static final int sign_exam_tip_outline=0x7f0f0a6f;
        public static final int sign_success=0x7f0f0a70;
        public static final int sign_up_success=0x7f0f0a71;
        /**
         * signup_district sorts after sign_up_success because '_' (0x5F) is below 'u' (0x75) in
         * ASCII. Ordering is purely by character code, so names that look related can sit apart,
         * and their adjacent ids say nothing about shared meaning.
         */
        public static final int signup_district=0x7f0f0a72;
        public static final int single_task_show=0x7f0f0a73;
        public static final int smart_hub=0x7f0f0a74;
        public static final int some_browse=0x7f0f0a75;
        public static final int some_exam_no_answer=0x7f0f0a76;
        public static final int some_study=0x7f0f0a77;
        public static final int some_user_online=0x7f0f0a78;
        public static final int sort_by_date=0x7f0f0a79;
        public static final int sort_by_name=0x7f0f0a7a;
        public static final int source=0x7f0f0a7b;
        public static final int split_course=0x7f0f0a7c;
        /**
         * Like every field here, stage is a compile-time constant, so javac copies 0x7f0f0a7d into
         * each class that reads it. A class compiled against an older value keeps the old number
         * until it is rebuilt, and that stale number can select a different string.
         */
        public static final int stage=0x7f0f0a7d;
        public static final int start_answer_exam=0x7f0f0a7e;
        public static final int start_camera=0x7f0f0a7f;
        public static final int start_chat=0x7f0f0a80;
        public static final int start_date=0x7f0f0a81;
        public static final int start_group_chat=0x7f0f0a82;
        public static final int start_homework=0x7f0f0a83;
        public static final int start_image=0x7f0f0a84;
        public static final int start_player_setting=0x7f0f0a85;
        public static final int start_player_ui=0x7f0f0a86;
        public static final int start_record=0x7f0f0a87;
        public static final int start_to_search=0x7f0f0a88;
        public static final int start_whiteboard=0x7f0f0a89;
        public static final int state_sync=0x7f0f0a8a;
        public static final int status_bar_notification_info_overflow=0x7f0f0a8b;
        public static final int stop_record=0x7f0f0a8c;
        public static final int store_count=0x7f0f0a8d;
        public static final int store_to_bookshelf=0x7f0f0a8e;
        public static final int stored_to_bookshelf=0x7f0f0a8f;
        /**
         * The double underscore makes this name sort ahead of str_already_mark, since '_' (0x5F)
         * is below 'a' (0x61). Worked check: its index 0x0a90 = 2704 is 41 past shows at 2663, and
         * it sits exactly 41 constants after shows, which shows the ids advance by one per name.
         */
        public static final int str__delete_from_all_class=0x7f0f0a90;
        /**
         * str__delete_from_this_class is its own entry, 0x7f0f0a91, one above the all-class
         * variant. Callers choose between the two texts only by which constant they pass.
         */
        public static final int str__delete_from_this_class=0x7f0f0a91;
        public static final int str_already_mark=0x7f0f0a92;
        public static final int str_come_on=0x7f0f0a93;
        public static final int str_comments_should_not_be_empty=0x7f0f0a94;
        public static final int str_commit_list=0x7f0f0a95;
        public static final int str_course_list=0x7f0f0a96;
        public static final int str_cross_audio=0x7f0f0a97;
        public static final int str_cross_picture=0x7f0f0a98;
        public static final int str_cross_video=0x7f0f0a99;
        public static final int str_delete_online_list_data_title=0x7f0f0a9a;
        public static final int str_do_home_work=0x7f0f0a9b;
        public static final int str_eval_score=0x7f0f0a9c;
        public static final int str_excellent=0x7f0f0a9d;
        public static final int str_good=0x7f0f0a9e;
        public static final int str_guidance_study_home_work=0x7f0f0a9f;
        public static final int str_guidance_task_hint=0x7f0f0aa0;
        public static final int str_home_correct=0x7f0f0aa1;
        /**
         * The 100 is part of the identifier only. The field holds the id 0x7f0f0aa2, and nothing
         * in this class checks, stores or limits any score.
         */
        public static final int str_input_score_max_100=0x7f0f0aa2;
        public static final int str_input_score_not_null=0x7f0f0aa3;
        public static final int str_ismark=0x7f0f0aa4;
        public static final int str_ismark_task=0x7f0f0aa5;
        public static final int str_later_review=0x7f0f0aa6;
        public static final int str_loadding=0x7f0f0aa7;
        public static final int str_mark=0x7f0f0aa8;
        public static final int str_mark_ask=0x7f0f0aa9;
        public static final int str_mark_score=0x7f0f0aaa;
        public static final int str_mark_teacher=0x7f0f0aab;
        public static final int str_mark_tips=0x7f0f0aac;
        public static final int str_mark_watch=0x7f0f0aad;
        public static final int str_no_mark=0x7f0f0aae;
        public static final int str_no_mark_score=0x7f0f0aaf;
        public static final int str_not_mark=0x7f0f0ab0;
        public static final int str_onclick_mark=0x7f0f0ab1;
        public static final int str_only_teacher_role_login=0x7f0f0ab2;
        public static final int str_pay_progress_tips=0x7f0f0ab3;
        public static final int str_percentage_system=0x7f0f0ab4;
        public static final int str_pls_select_class=0x7f0f0ab5;
        public static final int str_q_dubbing=0x7f0f0ab6;
        public static final int str_review=0x7f0f0ab7;
        public static final int str_score=0x7f0f0ab8;
        public static final int str_select_count_tips=0x7f0f0ab9;
        public static final int str_select_mark=0x7f0f0aba;
        public static final int str_select_tips=0x7f0f0abb;
        public static final int str_student_answer_question_way=0x7f0f0abc;
        public static final int str_study_progress=0x7f0f0abd;
        public static final int str_submit_mode_not_null=0x7f0f0abe;
        public static final int str_system_of_ten=0x7f0f0abf;
        public static final int str_task_requirment=0x7f0f0ac0;
        public static final int str_teacher_comment_no_point=0x7f0f0ac1;
        public static final int str_teacher_review_detail=0x7f0f0ac2;
        public static final int str_watch_mark=0x7f0f0ac3;
        public static final int str_who_home_work=0x7f0f0ac4;
        /**
         * strong_suit follows the whole str_ block because "str_" sorts below "stro": '_' (0x5F)
         * is less than 'o' (0x6F). As a result, every str_-prefixed name sits in one contiguous
         * run from 0x7f0f0a90 to 0x7f0f0ac4.
         */
        public static final int strong_suit=0x7f0f0ac5;
        public static final int strong_suit_hint=0x7f0f0ac6;
        public static final int stu_name=0x7f0f0ac7;
        public static final int student=0x7f0f0ac8;
        public static final int student_character=0x7f0f0ac9;
        public static final int student_info=0x7f0f0aca;
        public static final int student_info_exam=0x7f0f0acb;
        public static final int student_should_complete_task=0x7f0f0acc;
        public static final int study=0x7f0f0acd;
        public static final int study_plan=0x7f0f0ace;
        public static final int study_resource_create=0x7f0f0acf;
        public static final int study_task_type=0x7f0f0ad0;
        public static final int subject=0x7f0f0ad1;
        /**
         * Each value is a constant expression, so it can serve as a case label in a switch over an
         * int id. Because no two fields share a value, such labels never collide.
         */
        public static final int submit=0x7f0f0ad2;
        public static final int submit_application=0x7f0f0ad3;
        public static final int submit_authentication=0x7f0f0ad4;
        public static final int submit_error_info=0x7f0f0ad5;
        public static final int submit_exam_success_tip=0x7f0f0ad6;
        public static final int submit_videos=0x7f0f0ad7;
        public static final int submitting=0x7f0f0ad8;
        public static final int subs_school_adrress=0x7f0f0ad9;
        public static final int subs_school_introduction=0x7f0f0ada;
        public static final int subs_school_phone=0x7f0f0adb;
        public static final int subscribe=0x7f0f0adc;
        public static final int subscribe_cancel_failed=0x7f0f0add;
        public static final int subscribe_cancel_success=0x7f0f0ade;
        public static final int subscribe_failed=0x7f0f0adf;
        public static final int subscribe_school_tips=0x7f0f0ae0;
        public static final int subscribe_search_school=0x7f0f0ae1;
        public static final int subscribe_search_school_tips=0x7f0f0ae2;
        public static final int subscribe_search_user=0x7f0f0ae3;
        public static final int subscribe_search_user_tips=0x7f0f0ae4;
        public static final int subscribe_success=0x7f0f0ae5;
        /**
         * subscribed (0x7f0f0ae6) and subscribe (0x7f0f0adc) are different entries ten ids apart.
         * A one-letter slip between them compiles and picks the other text.
         */
        public static final int subscribed=0x7f0f0ae6;
        public static final int subscribed_person=0x7f0f0ae7;
        public static final int subscribed_school=0x7f0f0ae8;
        public static final int subscription_recommend=0x7f0f0ae9;
        public static final int subtotal=0x7f0f0aea;
        public static final int success=0x7f0f0aeb;
        public static final int success_text0=0x7f0f0aec;
        public static final int support_person=0x7f0f0aed;
        public static final int sure=0x7f0f0aee;
        public static final int sure_assignment=0x7f0f0aef;
        public static final int sure_attention_ta=0x7f0f0af0;
        public static final int sure_pay=0x7f0f0af1;
        public static final int sure_to_delete=0x7f0f0af2;
        public static final int sure_to_empty_this=0x7f0f0af3;
        public static final int sure_to_exit=0x7f0f0af4;
        public static final int switch_camera=0x7f0f0af5;
        public static final int switch_child=0x7f0f0af6;
        public static final int switch_to_query_student=0x7f0f0af7;
        public static final int switch_to_query_teacher=0x7f0f0af8;
        public static final int syllabus=0x7f0f0af9;
        public static final int take_photo=0x7f0f0afa;
        public static final int task_commit_tip=0x7f0f0afb;
        public static final int task_id_null=0x7f0f0afc;
        public static final int task_order=0x7f0f0afd;
        public static final int task_order_detail=0x7f0f0afe;
        public static final int task_requirements=0x7f0f0aff;
        public static final int task_student_need_finish=0x7f0f0b00;
        public static final int teach_resource=0x7f0f0b01;
        public static final int teacher=0x7f0f0b02;
        public static final int teacher_certificate_desc=0x7f0f0b03;
        public static final int teacher_info=0x7f0f0b04;
        public static final int teacher_resource_comment=0x7f0f0b05;
        public static final int teacher_resource_content=0x7f0f0b06;
        public static final int teacher_resource_intro=0x7f0f0b07;
        public static final int teacher_sign_up=0x7f0f0b08;
        /**
         * teacher_signup (0x7f0f0b09) directly follows teacher_sign_up (0x7f0f0b08), since '_'
         * sorts below 'u'. The names read alike but resolve to separate entries.
         */
        public static final int teacher_signup=0x7f0f0b09;
        public static final int teacher_signup_prompt=0x7f0f0b0a;
        public static final int teaching_plan_download=0x7f0f0b0b;
        public static final int tel_title=0x7f0f0b0c;
        public static final int temporary_does_not=0x7f0f0b0d;
        public static final int ten_thousand=0x7f0f0b0e;
        public static final int test_commit_tip=0x7f0f0b0f;
        public static final int test_content=0x7f0f0b10;
        public static final int text_ack_msg=0x7f0f0b11;
        public static final int text_delivered_msg=0x7f0f0b12;
        public static final int the=0x7f0f0b13;
        public static final int the_current_group=0x7f0f0b14;
        public static final int the_current_network=0x7f0f0b15;
        public static final int the_end_date=0x7f0f0b16;
        public static final int the_title=0x7f0f0b17;
        /**
         * the_title_with_colon (0x7f0f0b18) is separate from the_title (0x7f0f0b17). Neither field
         * builds text from the other, so the caller's choice of constant alone decides which entry
         * is shown.
         */
        public static final int the_title_with_colon=0x7f0f0b18;
        public static final int theme=0x7f0f0b19;
        public static final int third_step_exam=0x7f0f0b1a;
        public static final int this_time=0x7f0f0b1b;
        public static final int time_assigned=0x7f0f0b1c;
        public static final int time_completed=0x7f0f0b1d;
        public static final int timetable=0x7f0f0b1e;
        public static final int tip=0x7f0f0b1f;
        public static final int tip_appoint_class_not_course=0x7f0f0b20;
        public static final int tip_attention_succeed=0x7f0f0b21;
        public static final int tip_balance_failed=0x7f0f0b22;
        public static final int tip_balance_succeed=0x7f0f0b23;
        public static final int tip_cancel_attention_succeed=0x7f0f0b24;
        public static final int tip_class_not_relevance_course=0x7f0f0b25;
        public static final int tip_connecting=0x7f0f0b26;
        public static final int tip_copying=0x7f0f0b27;
        public static final int tip_course_teacher_visitor_not_watch=0x7f0f0b28;
        public static final int tip_delete_succeed=0x7f0f0b29;
        public static final int tip_join_or_by_course=0x7f0f0b2a;
        /**
         * tip_loading (0x7f0f0b2b) and str_loadding (0x7f0f0aa7) are unrelated entries with
         * different ids. Swapping one for the other changes which entry is resolved.
         */
        public static final int tip_loading=0x7f0f0b2b;
        public static final int tip_merge=0x7f0f0b2c;
        public static final int tip_merging=0x7f0f0b2d;
        public static final int tip_msg=0x7f0f0b2e;
        public static final int tip_not_find_ware_course_source=0x7f0f0b2f;
        public static final int tip_not_sufficient_funds=0x7f0f0b30;
        public static final int tip_order_expire=0x7f0f0b31;
        public static final int tip_overdue=0x7f0f0b32;
        public static final int tip_saving=0x7f0f0b33;
        public static final int tip_subject_setting_failed=0x7f0f0b34;
        public static final int tip_subject_setting_succeed=0x7f0f0b35;
        public static final int title=0x7f0f0b36;
        /**
         * The uppercase 'R' (0x52) sorts below lowercase 'a' (0x61), so this name precedes
         * title_activity_course_exam_list. Ordering is case-sensitive ASCII, not alphabetical
         * ignoring case.
         */
        public static final int title_Reading_and_writing_single=0x7f0f0b37;
        public static final int title_activity_course_exam_list=0x7f0f0b38;
        public static final int title_activity_unit_exam_list=0x7f0f0b39;
        public static final int title_add_tutorial=0x7f0f0b3a;
        public static final int title_basics_course=0x7f0f0b3b;
        public static final int title_cannot_null=0x7f0f0b3c;
        public static final int title_choice_tutor=0x7f0f0b3d;
        public static final int title_class_course=0x7f0f0b3e;
        public static final int title_class_notice=0x7f0f0b3f;
        public static final int title_course_notice=0x7f0f0b40;
        public static final int title_course_shop=0x7f0f0b41;
        public static final int title_donation_coin=0x7f0f0b42;
        public static final int title_fill_information=0x7f0f0b43;
        public static final int title_head=0x7f0f0b44;
        public static final int title_head_text=0x7f0f0b45;
        public static final int title_hint=0x7f0f0b46;
        public static final int title_join_school=0x7f0f0b47;
        public static final int title_learning_statistics=0x7f0f0b48;
        public static final int title_listening_and_speaking=0x7f0f0b49;
        public static final int title_my_timetable=0x7f0f0b4a;
        public static final int title_personal_page=0x7f0f0b4b;
        public static final int title_related_course=0x7f0f0b4c;
        public static final int title_scan=0x7f0f0b4d;
        public static final int title_step1=0x7f0f0b4e;
        public static final int title_step2=0x7f0f0b4f;
        public static final int title_step3=0x7f0f0b50;
        public static final int title_student_tutorial=0x7f0f0b51;
        public static final int title_subject_setting=0x7f0f0b52;
        public static final int title_submit_succeed=0x7f0f0b53;
        public static final int title_tutorial_audit=0x7f0f0b54;
        public static final int title_tutorial_courses=0x7f0f0b55;
        public static final int title_tutorial_group=0x7f0f0b56;
        public static final int title_tutorial_schools=0x7f0f0b57;
        public static final int title_user_profile=0x7f0f0b58;
        public static final int title_watch_history=0x7f0f0b59;
        public static final int title_watch_task_requirement=0x7f0f0b5a;
        public static final int to=0x7f0f0b5b;
        public static final int to_buy=0x7f0f0b5c;
        public static final int to_expand_hint=0x7f0f0b5d;
        /**
         * The _prefix variant is a separate entry, 0x7f0f0b5e, next to to_expand_hint at
         * 0x7f0f0b5d. The same pairing holds for to_shrink_hint and to_shrink_hint_prefix at
         * 0x7f0f0b62 and 0x7f0f0b63.
         */
        public static final int to_expand_hint_prefix=0x7f0f0b5e;
        public static final int to_join=0x7f0f0b5f;
        public static final int to_learn=0x7f0f0b60;
        public static final int to_pay=0x7f0f0b61;
        public static final int to_shrink_hint=0x7f0f0b62;
        public static final int to_shrink_hint_prefix=0x7f0f0b63;
        /**
         * to_wawashow sorts before toast_nick_not_isnull because "to_" is below "toa": '_' (0x5F)
         * is less than 'a' (0x61).
         */
        public static final int to_wawashow=0x7f0f0b64;
        public static final int toast_nick_not_isnull=0x7f0f0b65;
        public static final int toast_no_support=0x7f0f0b66;
        public static final int toast_play_compleion=0x7f0f0b67;
        public static final int toast_prepare_success=0x7f0f0b68;
        public static final int toast_updatenick_fail=0x7f0f0b69;
        public static final int toast_updatenick_success=0x7f0f0b6a;
        public static final int toast_updatephoto_fail=0x7f0f0b6b;
        public static final int toast_updatephoto_success=0x7f0f0b6c;
        public static final int today=0x7f0f0b6d;
        public static final int today_assignment=0x7f0f0b6e;
        public static final int today_simple=0x7f0f0b6f;
        public static final int toggle_class=0x7f0f0b70;
        public static final int toggle_school=0x7f0f0b71;
        public static final int topic_description_hint=0x7f0f0b72;
        public static final int topic_discription=0x7f0f0b73;
        public static final int topic_title_hint=0x7f0f0b74;
        public static final int total_score=0x7f0f0b75;
        public static final int total_score_with_colon=0x7f0f0b76;
        public static final int total_time=0x7f0f0b77;
        /**
         * tow_psw_not_same follows total_time because "tot" sorts below "tow": 't' (0x74) is less
         * than 'w' (0x77).
         */
        public static final int tow_psw_not_same=0x7f0f0b78;
        public static final int train_address=0x7f0f0b79;
        public static final int txt_end_date_early_than_start_date=0x7f0f0b7a;
        public static final int txt_pdf=0x7f0f0b7b;
        public static final int txt_ppt=0x7f0f0b7c;
        public static final int txt_resource=0x7f0f0b7d;
        public static final int type=0x7f0f0b7e;
        public static final int umeng_socialize_sharetodouban=0x7f0f0b7f;
        public static final int umeng_socialize_sharetolinkin=0x7f0f0b80;
        public static final int umeng_socialize_sharetorenren=0x7f0f0b81;
        public static final int umeng_socialize_sharetosina=0x7f0f0b82;
        public static final int umeng_socialize_sharetotencent=0x7f0f0b83;
        public static final int umeng_socialize_sharetotwitter=0x7f0f0b84;
        public static final int un_read_tip=0x7f0f0b85;
        public static final int unable_to_connect=0x7f0f0b86;
        public static final int unable_to_get_loaction=0x7f0f0b87;
        public static final int unbind=0x7f0f0b88;
        public static final int unbind_success=0x7f0f0b89;
        public static final int unfinish_count=0x7f0f0b8a;
        public static final int unfinished=0x7f0f0b8b;
        public static final int unit=0x7f0f0b8c;
        public static final int unit_exam=0x7f0f0b8d;
        public static final int unjoined=0x7f0f0b8e;
        public static final int unlimited=0x7f0f0b8f;
        public static final int up_to_9=0x7f0f0b90;
        /**
         * up_to_three follows up_to_9 because the digit '9' (0x39) sorts below 't' (0x74). Any
         * digit in a name places it ahead of letters at the same position.
         */
        public static final int up_to_three=0x7f0f0b91;
        public static final int update_black_list=0x7f0f0b92;
        public static final int update_black_list_failed=0x7f0f0b93;
        public static final int update_contact_list=0x7f0f0b94;
        public static final int update_contact_list_failed=0x7f0f0b95;
        public static final int update_failed=0x7f0f0b96;
        /**
         * update_failure (0x7f0f0b97) and update_failed (0x7f0f0b96) are distinct entries. The
         * same split holds for upload_failed and upload_failure, at 0x7f0f0bab and 0x7f0f0bad.
         */
        public static final int update_failure=0x7f0f0b97;
        public static final int update_firmware=0x7f0f0b98;
        public static final int update_groups=0x7f0f0b99;
        public static final int update_groups_failed=0x7f0f0b9a;
        public static final int update_mobile=0x7f0f0b9b;
        public static final int update_success=0x7f0f0b9c;
        public static final int update_to_the=0x7f0f0b9d;
        public static final int updating=0x7f0f0b9e;
        public static final int upgarde_size=0x7f0f0b9f;
        public static final int upgrade=0x7f0f0ba0;
        public static final int upload=0x7f0f0ba1;
        public static final int upload_again=0x7f0f0ba2;
        public static final int upload_and_wait=0x7f0f0ba3;
        public static final int upload_certification_tip=0x7f0f0ba4;
        public static final int upload_comment_error=0x7f0f0ba5;
        public static final int upload_comment_success=0x7f0f0ba6;
        public static final int upload_exam_check_tip1=0x7f0f0ba7;
        public static final int upload_exam_check_tip2=0x7f0f0ba8;
        public static final int upload_exam_check_tip3=0x7f0f0ba9;
        public static final int upload_exist=0x7f0f0baa;
        public static final int upload_failed=0x7f0f0bab;
        public static final int upload_failed_summary=0x7f0f0bac;
        public static final int upload_failure=0x7f0f0bad;
        public static final int upload_file_failed=0x7f0f0bae;
        public static final int upload_file_sucess=0x7f0f0baf;
        public static final int upload_img=0x7f0f0bb0;
        public static final int upload_photo_tip=0x7f0f0bb1;
        public static final int upload_success=0x7f0f0bb2;
        public static final int upload_time=0x7f0f0bb3;
        public static final int upload_title=0x7f0f0bb4;
        public static final int uploading=0x7f0f0bb5;
        public static final int uploading_file=0x7f0f0bb6;
        public static final int usb_permission_diny=0x7f0f0bb7;
        public static final int use_for_getback_password=0x7f0f0bb8;
        public static final int user_account=0x7f0f0bb9;
        public static final int user_account_hint=0x7f0f0bba;
        public static final int user_agreement=0x7f0f0bbb;
        public static final int user_agreement_mark=0x7f0f0bbc;
        public static final int user_agreement_privacy_policy=0x7f0f0bbd;
        public static final int user_already_in_contactlist=0x7f0f0bbe;
        public static final int user_card=0x7f0f0bbf;
        public static final int user_forbidden=0x7f0f0bc0;
        public static final int user_introduction=0x7f0f0bc1;
        public static final int user_location=0x7f0f0bc2;
        public static final int user_name=0x7f0f0bc3;
        public static final int user_name_not_containe_char=0x7f0f0bc4;
        public static final int user_qrcode=0x7f0f0bc5;
        public static final int user_removed_from_group=0x7f0f0bc6;
        /**
         * username (0x7f0f0bc7) is not user_name (0x7f0f0bc3). It sorts after
         * user_removed_from_group because '_' is below 'n', so four other entries fall between the
         * two.
         */
        public static final int username=0x7f0f0bc7;
        public static final int username_hint=0x7f0f0bc8;
        public static final int value_error=0x7f0f0bc9;
        public static final int verification_code=0x7f0f0bca;
        public static final int verification_code_error=0x7f0f0bcb;
        public static final int version=0x7f0f0bcc;
        public static final int video=0x7f0f0bcd;
        public static final int video_call=0x7f0f0bce;
        public static final int video_camera=0x7f0f0bcf;
        public static final int video_file_alert=0x7f0f0bd0;
        public static final int video_less_than_15second=0x7f0f0bd1;
        public static final int video_msg=0x7f0f0bd2;
        public static final int video_source=0x7f0f0bd3;
        public static final int videos=0x7f0f0bd4;
        public static final int view_all=0x7f0f0bd5;
        public static final int view_all_comments=0x7f0f0bd6;
        public static final int view_answer_parsing=0x7f0f0bd7;
        public static final int view_course=0x7f0f0bd8;
        public static final int view_exam=0x7f0f0bd9;
        public static final int view_grid=0x7f0f0bda;
        public static final int view_homework=0x7f0f0bdb;
        public static final int view_list=0x7f0f0bdc;
        public static final int view_source_course=0x7f0f0bdd;
        public static final int view_with_arrow=0x7f0f0bde;
        public static final int visit=0x7f0f0bdf;
        public static final int vocal_music=0x7f0f0be0;
        public static final int voice=0x7f0f0be1;
        public static final int voice_call=0x7f0f0be2;
        public static final int voice_evaluating=0x7f0f0be3;
        public static final int voice_prefix=0x7f0f0be4;
        public static final int vote_activity=0x7f0f0be5;
        public static final int vr_click_to_record=0x7f0f0be6;
        public static final int vr_click_to_stop_recording=0x7f0f0be7;
        public static final int vr_complete_recording=0x7f0f0be8;
        public static final int vr_press_and_hold_to_record=0x7f0f0be9;
        public static final int vr_record_time_too_short=0x7f0f0bea;
        public static final int vr_recording_error=0x7f0f0beb;
        public static final int vr_release_to_finish_record=0x7f0f0bec;
        public static final int vr_restart_recording=0x7f0f0bed;
        public static final int wait=0x7f0f0bee;
        public static final int waiting=0x7f0f0bef;
        public static final int want_to_delete_sb=0x7f0f0bf0;
        public static final int want_to_make_friend=0x7f0f0bf1;
        public static final int want_to_remove_sb_from_class=0x7f0f0bf2;
        public static final int want_to_unbind_sb=0x7f0f0bf3;
        public static final int watch_task=0x7f0f0bf4;
        public static final int watch_test=0x7f0f0bf5;
        public static final int wawa_coin=0x7f0f0bf6;
        public static final int wawa_coin_balance=0x7f0f0bf7;
        public static final int wawa_pay=0x7f0f0bf8;
        public static final int wawachat=0x7f0f0bf9;
        public static final int wawachat_agency=0x7f0f0bfa;
        public static final int wawachat_intro=0x7f0f0bfb;
        public static final int wawachat_phonenumber=0x7f0f0bfc;
        public static final int wawachat_service=0x7f0f0bfd;
        public static final int wawachat_support=0x7f0f0bfe;
        public static final int wawatong_attention=0x7f0f0bff;
        /**
         * Worked carry: the previous id ends in 0x0bff, and adding one gives 0x0c00. The entry
         * index is a single 16-bit counter, so crossing a byte boundary changes two hex digits and
         * still moves by exactly one.
         */
        public static final int wawatong_menu_chat=0x7f0f0c00;
        public static final int wawatv=0x7f0f0c01;
        public static final int weChat=0x7f0f0c02;
        public static final int wechat_friends=0x7f0f0c03;
        public static final int week_all=0x7f0f0c04;
        public static final int weight=0x7f0f0c05;
        public static final int were_mentioned=0x7f0f0c06;
        public static final int whiteboard=0x7f0f0c07;
        public static final int who_am_i=0x7f0f0c08;
        public static final int who_reply_who=0x7f0f0c09;
        public static final int whose_homework=0x7f0f0c0a;
        public static final int whose_parent=0x7f0f0c0b;
        public static final int wifi_changing_network=0x7f0f0c0c;
        public static final int wifi_ssid_label=0x7f0f0c0d;
        public static final int wifi_type_label=0x7f0f0c0e;
        public static final int words_count_over_limit=0x7f0f0c0f;
        public static final int work_actor=0x7f0f0c10;
        public static final int work_company=0x7f0f0c11;
        public static final int work_director=0x7f0f0c12;
        public static final int work_type=0x7f0f0c13;
        public static final int work_years=0x7f0f0c14;
        public static final int write_error=0x7f0f0c15;
        public static final int write_proposal=0x7f0f0c16;
        public static final int wrong_email_format=0x7f0f0c17;
        public static final int wrong_input_count=0x7f0f0c18;
        public static final int wrong_phone_number=0x7f0f0c19;
        public static final int wxcircle=0x7f0f0c1a;
        public static final int x_joined_live=0x7f0f0c1b;
        public static final int x_learning_process=0x7f0f0c1c;
        /**
         * xx_joined_live sorts after x_learning_process because '_' (0x5F) is below 'x' (0x78).
         * That puts both x_ names ahead of both xx_ names.
         */
        public static final int xx_joined_live=0x7f0f0c1d;
        public static final int xx_learning_process=0x7f0f0c1e;
        public static final int yangshengqi=0x7f0f0c1f;
        public static final int year=0x7f0f0c20;
        /**
         * year_ is a separate entry from year, at 0x7f0f0c21 against 0x7f0f0c20. The trailing
         * underscore alone tells them apart.
         */
        public static final int year_=0x7f0f0c21;
        public static final int yes=0x7f0f0c22;
        public static final int you_are_group=0x7f0f0c23;
        public static final int you_are_not_answer=0x7f0f0c24;
        public static final int you_are_right=0x7f0f0c25;
        public static final int your_answer=0x7f0f0c26;
        public static final int your_application_was_rejected=0x7f0f0c27;
        public static final int your_device_not_support_bt=0x7f0f0c28;
        public static final int your_phone_not_support=0x7f0f0c29;
        /**
         * This is the last and highest id. Worked count: its index 0x0c2a = 3114, minus the first
         * index 2663, plus one gives 452, which matches the number of constants declared here.
         */
        public static final int yuan=0x7f0f0c2a;

        /**
         * Being private, this constructor cannot be reached with new from other classes. With the
         * class also final, callers can only read the static fields through R$string.
         */
        private R$string() {}
}
