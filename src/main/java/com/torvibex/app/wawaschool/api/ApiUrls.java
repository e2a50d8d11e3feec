/*
 * Builds every server address once, at class load, by joining the shared root to a relative path.
 * Plain API paths follow an "api/<area>/<Verb>" pattern (List, Get, Add, Update, Delete, Save,
 * Upload, Value), and web pages sit under "page/". Many constants are aliases with identical text,
 * so moving an endpoint means editing every alias of that path. The constants are not compile-time
 * constants because they depend on BASE_URL, so callers read them at run time and are not inlined.
 */
package com.torvibex.app.wawaschool.api;

/**
 * Addresses of the app's server. Every address is BASE_URL plus a relative path; BASE_URL comes
 * from the system property "app.server" (default http://127.0.0.1:8080, this machine), read once
 * when this class is loaded. Callers append the query themselves, mostly "?j=" plus a JSON
 * object; the upload addresses ending in "?" get "ID=..." style parameters.
 */
public class ApiUrls {
    /**
     * A compile-time constant, so it is copied into callers; the property itself must be set, with
     * System.setProperty or a -D option, before anything first touches ApiUrls, since BASE_URL is
     * read only then.
     */
    public static final String SERVER_PROPERTY = "app.server";

    /**
     * The regex strips only trailing slashes, then exactly one is added back: a root "X//" and a
     * root "X" both become "X/". The paths below can therefore start without a slash and never
     * produce "//".
     */
    public static final String BASE_URL = System.getProperty(SERVER_PROPERTY, "http://127.0.0.1:8080")
            .replaceAll("/+$", "") + "/";

    // 首页 / 广告 / 达人
    public static final String GET_AD_LIST_URL = BASE_URL + "api/ad/List";
    /**
     * A separate ad list under "kid_ad", distinct from the general "ad" list above.
     */
    public static final String KID_AD_LIST_URL = BASE_URL + "api/kid_ad/List";
    public static final String GET_STAR_CHECK_STATUS_URL = BASE_URL + "api/star_check/Get";

    // 孩子 / 达人资料
    public static final String KIDS_LIST_URL = BASE_URL + "api/kid/List";
    /**
     * KIDS_LIST_URL, KIDS_FILTER_LIST_URL and KID_LIST_URL are the same address; any difference
     * between their calls comes only from the query the caller appends.
     */
    public static final String KIDS_FILTER_LIST_URL = BASE_URL + "api/kid/List";
    public static final String KID_LIST_URL = BASE_URL + "api/kid/List";
    /**
     * Four names, including GET_KID_DETAIL_BASE_URL, hold the identical "api/kid/Get" address.
     */
    public static final String KIDS_DETAIL_URL = BASE_URL + "api/kid/Get";
    public static final String KID_DETAIL_URL = BASE_URL + "api/kid/Get";
    public static final String GET_KID_DETAIL_URL = BASE_URL + "api/kid/Get";
    public static final String GET_KID_DETAIL_BASE_URL = BASE_URL + "api/kid/Get";
    public static final String UPDATE_KID_DETAIL_URL = BASE_URL + "api/kid/Update";
    /**
     * LABEL_LIST_URL and LOAD_LABEL_LIST_URL are the same address.
     */
    public static final String LABEL_LIST_URL = BASE_URL + "api/label/List";
    public static final String LOAD_LABEL_LIST_URL = BASE_URL + "api/label/List";
    /**
     * Three list names share "api/perform/List", two save names share "api/perform/Save", and two
     * delete names, DELETE_AWARD_RECORD_URL among them, share "api/perform/Delete".
     */
    public static final String GET_PERFORM_LIST_BASE_URL = BASE_URL + "api/perform/List";
    public static final String PERFORM_LIST_URL = BASE_URL + "api/perform/List";
    public static final String SAVE_PERFORM_INFO_URL = BASE_URL + "api/perform/Save";
    public static final String PERFORM_DELETE_URL = BASE_URL + "api/perform/Delete";
    public static final String LOAD_PERFORM_RECORD_LIST_URL = BASE_URL + "api/perform/List";
    public static final String SAVE_PERFORM_RECORD_URL = BASE_URL + "api/perform/Save";
    public static final String DELETE_AWARD_RECORD_URL = BASE_URL + "api/perform/Delete";

    // 相册 / 视频
    public static final String GET_KIDS_ALBUM_LIST_URL = BASE_URL + "api/kids_album/List";
    /**
     * Album create, delete and update work on "kids_album", while the photos inside albums use the
     * separate "album_photo" paths below.
     */
    public static final String CREATE_KIDS_ALBUM_URL = BASE_URL + "api/kids_album/Add";
    public static final String DELETE_KIDS_ALBUM_URL = BASE_URL + "api/kids_album/Delete";
    public static final String UPDATE_KIDS_ALBUM_URL = BASE_URL + "api/kids_album/Update";
    public static final String GET_ALBUM_PHOTO_LIST_URL = BASE_URL + "api/album_photo/List";
    public static final String DELETE_ALBUM_PHOTOS_URL = BASE_URL + "api/album_photo/Delete";
    public static final String UPLOAD_KIDS_ALBUM_PHOTOS_URL = BASE_URL + "api/album_photo/Add";
    /**
     * Video list, upload and delete share the "kids_video" area; upload here is an "Add" call, not
     * one of the multipart "Upload" paths.
     */
    public static final String LOAD_KIDS_VIDEO_LIST_URL = BASE_URL + "api/kids_video/List";
    public static final String UPLOAD_KIDS_VIDEO_URL = BASE_URL + "api/kids_video/Add";
    public static final String DELETE_KIDS_VIDEO_URL = BASE_URL + "api/kids_video/Delete";
    public static final String PROFESSION_VIDEO_LIST = BASE_URL + "api/profession_video/List";
    public static final String STAGE_LIST = BASE_URL + "api/stage/List";
    /**
     * ADD_COMMENT_URL and REPLY_COMMENT_URL are both "video_comment/Add"; a reply differs only in
     * the parameters the caller sends.
     */
    public static final String COMMENT_LIST_URL = BASE_URL + "api/video_comment/List";
    public static final String ADD_COMMENT_URL = BASE_URL + "api/video_comment/Add";
    public static final String REPLY_COMMENT_URL = BASE_URL + "api/video_comment/Add";
    /**
     * Praise and read count are each a single "Add" call, one request per action.
     */
    public static final String PRAISE_URL = BASE_URL + "api/video_praise/Add";
    public static final String READ_COUNT_URL = BASE_URL + "api/video_read/Add";

    // 用户 / 关注
    public static final String GET_USER_INFO_URL = BASE_URL + "api/user/Get";
    /**
     * GET_USER_INFO_URL and LOAD_USER_INFO_URL are the same address.
     */
    public static final String LOAD_USER_INFO_URL = BASE_URL + "api/user/Get";
    /**
     * BIND_MOBILE_URL reaches the same "user/Update" address as UPDATE_USER_INFO_URL, whereas the
     * password change has its own "password" area.
     */
    public static final String BIND_MOBILE_URL = BASE_URL + "api/user/Update";
    public static final String UPDATE_USER_INFO_URL = BASE_URL + "api/user/Update";
    public static final String MODIFY_PASSWORD_URL = BASE_URL + "api/password/Update";
    public static final String CUSTOMER_SERVICE_LIST_URL = BASE_URL + "api/customer_service/List";
    /**
     * Follow, unfollow and the followed-people list all live under "attention".
     */
    public static final String ADD_ATTENTION_URL = BASE_URL + "api/attention/Add";
    public static final String REMOVE_ATTENTION = BASE_URL + "api/attention/Delete";
    public static final String SUBSCRIBE_PERSON_LIST = BASE_URL + "api/attention/List";
    /**
     * Reading a message is an "Update" on "message", and deleting is a "Delete" there.
     */
    public static final String MY_MESSAGE_LIST_URL = BASE_URL + "api/message/List";
    public static final String READ_MY_MESSAGE_URL = BASE_URL + "api/message/Update";
    public static final String DELETE_MY_MESSAGE_URL = BASE_URL + "api/message/Delete";
    /**
     * Logging a device out is a "Delete" on "login_device".
     */
    public static final String LOGIN_DEVICE_LIST_URL = BASE_URL + "api/login_device/List";
    public static final String LOGOUT_DEVICE_URL = BASE_URL + "api/login_device/Delete";
    public static final String SHARE_SCREEN_LIST_URL = BASE_URL + "api/share_screen/List";
    public static final String SHARE_SCREEN_UPDATE_URL = BASE_URL + "api/share_screen/Update";

    // 学校 / 班级 / 机构
    public static final String SEARCH_SCHOOL_LIST_URL = BASE_URL + "api/school/List";
    /**
     * A single school's detail uses "school/Get", while the school list is "school/List" and
     * subscriptions go to "school_subscribe".
     */
    public static final String SCHOOL_INFO_URL = BASE_URL + "api/school/Get";
    public static final String SUBSCRIBE_SCHOOL_URL = BASE_URL + "api/school_subscribe/Add";
    public static final String UNSUBSCRIBE_SCHOOL_URL = BASE_URL + "api/school_subscribe/Delete";
    /**
     * Four names, SCHOOL_LIST_URL through LOAD_SCHOOL_CLASS_LIST_URL, hold the identical
     * "contacts_school/List" address.
     */
    public static final String SCHOOL_LIST_URL = BASE_URL + "api/contacts_school/List";
    public static final String SCHOOL_LIST_BY_ROLE_URL = BASE_URL + "api/contacts_school/List";
    public static final String CONTACTS_SCHOOL_LIST_URL = BASE_URL + "api/contacts_school/List";
    public static final String LOAD_SCHOOL_CLASS_LIST_URL = BASE_URL + "api/contacts_school/List";
    public static final String GET_ADDED_SCHOOL_LIST_URL = BASE_URL + "api/added_school/List";
    public static final String SUBSCRIBE_CLASS_INFO_URL = BASE_URL + "api/class/Get";
    /**
     * CLASS_RESOURCE_LIST_URL and LOAD_CLASS_RESOURCE_LIST_URL are the same address.
     */
    public static final String CLASS_RESOURCE_LIST_URL = BASE_URL + "api/class_resource/List";
    public static final String LOAD_CLASS_RESOURCE_LIST_URL = BASE_URL + "api/class_resource/List";
    /**
     * School, "get school" and personal resource lists are all "resource/List"; which list comes
     * back rests only on the query.
     */
    public static final String SCHOOL_RESOURCE_LIST_URL = BASE_URL + "api/resource/List";
    public static final String GET_SCHOOL_RESOURCE_LIST_URL = BASE_URL + "api/resource/List";
    public static final String GET_PERSONAL_RESOURCE_LIST_URL = BASE_URL + "api/resource/List";
    public static final String DELETE_RESOURCE_URL = BASE_URL + "api/resource/Delete";
    public static final String UPDATE_MEDIA_URL = BASE_URL + "api/resource/Save";
    /**
     * REMOVE_BY_ID_URL and REMOVE_BY_MICRO_ID_URL are the same "collected_resource/Delete"
     * address.
     */
    public static final String REMOVE_BY_ID_URL = BASE_URL + "api/collected_resource/Delete";
    public static final String REMOVE_BY_MICRO_ID_URL = BASE_URL + "api/collected_resource/Delete";
    public static final String COLLECTED_RESOURCE_LIST_URL = BASE_URL + "api/collected_resource/List";
    public static final String COLLECTED_BOOK_LIST_URL = BASE_URL + "api/book_collect/List";
    public static final String REMOVE_COLLECTED_BOOK_URL = BASE_URL + "api/book_collect/Delete";
    public static final String CHECK_TITLE_URL = BASE_URL + "api/resource_title/Get";
    public static final String ORGANIZATION_BACKGROUND_URL = BASE_URL + "api/organization/Get";
    public static final String SEARCH_INSTITUTION_URL = BASE_URL + "api/institution/List";
    public static final String GET_ADVISORY_COMMENT_LIST_URL = BASE_URL + "api/advisory_comment/List";
    public static final String SEND_ADVISORY_COMMENT_URL = BASE_URL + "api/advisory_comment/Add";
    /**
     * The class list is "class/List", the single class is "class/Get", and joining a class is an
     * "Add" on "class_apply".
     */
    public static final String SCHOOL_CLASS_LIST_URL = BASE_URL + "api/class/List";
    public static final String UPDATE_CLASS_URL = BASE_URL + "api/class/Update";
    public static final String JOIN_CLASS_URL = BASE_URL + "api/class_apply/Add";
    public static final String CLASS_MEMBER_LIST_URL = BASE_URL + "api/class_member/List";
    public static final String UPDATE_CLASS_MEMBER_URL = BASE_URL + "api/class_member/Update";
    public static final String SUBSCRIBED_SCHOOL_LIST_URL = BASE_URL + "api/school_subscribe/List";
    /**
     * SEARCH_FRIEND_URL reuses the user list address "user/List".
     */
    public static final String SEARCH_FRIEND_URL = BASE_URL + "api/user/List";
    public static final String ADD_FRIEND_URL = BASE_URL + "api/friend_apply/Add";
    public static final String FAMILY_LIST_URL = BASE_URL + "api/family/List";
    public static final String PUBLISH_TO_CLASS_URL = BASE_URL + "api/class_publish/Add";

    // 地区
    public static final String GET_LOCATION_LIST_URL = BASE_URL + "api/location/List";
    /**
     * url_district_list equals GET_LOCATION_LIST_URL, while area_editOrganization points at a
     * different area, "organization_area".
     */
    public static final String url_district_list = BASE_URL + "api/location/List";
    public static final String area_editOrganization = BASE_URL + "api/organization_area/List";

    // 考试 / 报名 / 证书
    public static final String LEVEL_EXAMINATION_URL = BASE_URL + "api/level_exam/List";
    public static final String CHECK_SIGN_UP_URL = BASE_URL + "api/signup_check/Get";
    /**
     * A lower-case name used as it stands; it is a constant like the others.
     */
    public static final String crossScreenCompetition_levels = BASE_URL + "api/competition_level/List";
    public static final String TEACHER_LEVEL_LIST_URL = BASE_URL + "api/teacher_level/List";
    public static final String GET_EXAM_ORGAN_LIST_URL = BASE_URL + "api/exam_organ/List";
    /**
     * SIGN_APPLY_URL and SUBMIT_SIGN_UP_URL are the same "signup/Add" address.
     */
    public static final String SIGN_APPLY_URL = BASE_URL + "api/signup/Add";
    public static final String SUBMIT_SIGN_UP_URL = BASE_URL + "api/signup/Add";
    public static final String GET_SIGN_RESULT_LIST = BASE_URL + "api/signup/List";
    public static final String GET_SIGN_UP_DETAIL_URL = BASE_URL + "api/signup/Get";
    /**
     * Both price names use the verb "Value" rather than List or Get, and both hold the same
     * address.
     */
    public static final String SIGN_UP_PRICE_URL = BASE_URL + "api/signup_price/Value";
    public static final String GET_SIGN_UP_PRICE_URL = BASE_URL + "api/signup_price/Value";
    /**
     * "exam_signup/Add" is a different path from "signup/Add" above, so the two are not
     * interchangeable.
     */
    public static final String EXAM_SIGNUP_URL = BASE_URL + "api/exam_signup/Add";
    public static final String GET_USER_EXAM_LIST_URL = BASE_URL + "api/user_exam/List";
    public static final String GET_USER_EXAM_DETAIL_URL = BASE_URL + "api/user_exam/Get";
    public static final String ONLINE_EXAM_PAPER_URL = BASE_URL + "api/exam_paper/Get";
    public static final String COMMIT_EXAM_ANSWERS_URL = BASE_URL + "api/exam_answer/Add";
    /**
     * CHECK_CERTIFICATE_URL and GET_MY_CERTIFICATE_LIST_URL are the same "certificate/List"
     * address.
     */
    public static final String CHECK_CERTIFICATE_URL = BASE_URL + "api/certificate/List";
    public static final String GET_MY_CERTIFICATE_LIST_URL = BASE_URL + "api/certificate/List";
    public static final String ADD_CERTIFICATE_URL = BASE_URL + "api/certificate/Add";
    public static final String CERTIFICATE_LEVEL_LIST_URL = BASE_URL + "api/certificate_level/List";
    public static final String GET_CERTIFICATE_CHECK_RESULT_LIST_URL = BASE_URL + "api/certificate_check/List";
    public static final String GET_MY_LEVEL_URL = BASE_URL + "api/my_level/Get";
    public static final String SUBMIT_CERTIFICATE_URL = BASE_URL + "api/certificate_auth/Add";
    public static final String GET_TEACHER_CERTIFICATE_DETAIL = BASE_URL + "api/teacher_certificate/Get";

    // 作业 / 学习任务
    public static final String GET_HOMEWORK_LIST_URL = BASE_URL + "api/homework/List";
    /**
     * GET_HOMEWORK_LIST_URL and HOMEWORK_LIST_URL are the same address.
     */
    public static final String HOMEWORK_LIST_URL = BASE_URL + "api/homework/List";
    public static final String DELETE_HOMEWORK_URL = BASE_URL + "api/homework/Delete";
    public static final String GET_STUDY_TASK_LIST_URL = BASE_URL + "api/study_task/List";
    public static final String DELETE_STUDY_TASK_URL = BASE_URL + "api/study_task/Delete";
    /**
     * Four read-state names all resolve to "study_task/Update"; teacher and student updates differ
     * only in the query.
     */
    public static final String UPDATE_READ_STATE_URL = BASE_URL + "api/study_task/Update";
    public static final String UPDATE_READ_STATUS_URL = BASE_URL + "api/study_task/Update";
    public static final String UPDATE_STUDENT_READ_STATE_URL = BASE_URL + "api/study_task/Update";
    public static final String UPDATE_STUDENT_READ_STATUS_URL = BASE_URL + "api/study_task/Update";
    public static final String GET_TOPIC_DISCUSSION_LIST_URL = BASE_URL + "api/topic_comment/List";
    public static final String ADD_TOPIC_DISCUSSION_URL = BASE_URL + "api/topic_comment/Add";
    public static final String GET_HOMEWORK_COMMIT_OBJECT_URL = BASE_URL + "api/homework_commit/Get";
    public static final String GET_HOMEWORK_COMMIT_LIST_URL = BASE_URL + "api/homework_commit/List";
    public static final String HOMEWORK_FINISH_STATUS = BASE_URL + "api/homework_finish/Get";

    // 资源 / 书 / 课件
    public static final String TEACHING_RESOURCE_LIST_URL = BASE_URL + "api/teaching_resource/List";
    /**
     * A camel-case name used as it stands; it lists a book's chapters.
     */
    public static final String chapterListUrl = BASE_URL + "api/book_chapter/List";
    public static final String GET_BOOK_ENCLOSURES_URL = BASE_URL + "api/book_enclosure/List";
    public static final String SEND_BOOK_ENCLOSURES_EMAIL_URL = BASE_URL + "api/book_email/Add";
    public static final String BOOK_LIST_URL = BASE_URL + "api/book/List";
    public static final String COURSE_IMAGE_LIST_URL = BASE_URL + "api/course_image/List";
    public static final String SPLIT_COURSE_INFO_URL = BASE_URL + "api/split_course/Get";
    public static final String SPLIT_COURSE_LIST_URL = BASE_URL + "api/split_course/List";

    // 上传 (multipart)
    public static final String UPLOAD_AVATAR_URL = BASE_URL + "api/avatar/Upload?";
    public static final String UPLOAD_USER_ICON_URL = BASE_URL + "api/avatar/Upload?";
    /**
     * These four image upload names share one address with no trailing "?", so any query here
     * needs its own "?" from the caller.
     */
    public static final String UPLOAD_BACKGROUND_URL = BASE_URL + "api/image/Upload";
    public static final String UPLOAD_IMAGE_URL = BASE_URL + "api/image/Upload";
    public static final String UPLOAD_PHOTO_URL = BASE_URL + "api/image/Upload";
    public static final String UPLOAD_FILE_URL = BASE_URL + "api/image/Upload";
    /**
     * Exam files go to their own "exam_file/Upload" path, not to the shared image upload.
     */
    public static final String UPLOAD_EXAM_FILE_URL = BASE_URL + "api/exam_file/Upload";

    // 网页
    public static final String USER_AGREEMENT_URL = BASE_URL + "page/user_agreement";
    public static final String PRIVACY_POLICY_URL = BASE_URL + "page/privacy_policy";
    public static final String ONLINE_SERVICE_URL = BASE_URL + "page/online_service";
    public static final String RECOMMEND_APP_URL = BASE_URL + "page/recommend_app";
    public static final String SCHOOL_INTRODUCTION_URL = BASE_URL + "page/school_introduction";

    // 分享页: base + String.format(format, id)
    public static final String SHARE_BASE_URL = BASE_URL + "page/";
    public static final String PERSON_SHARE_BASE_URL = BASE_URL + "page/";
    public static final String PERSON_SHARE_URL_FORMAT = "person?id=%s";
    public static final String SCHOOL_SHARE_PATH_FORMAT = "school?id=%s";
    /**
     * Already holds the root and "page/", so it is formatted on its own, as
     * String.format(CLASS_SHARE_URL, id); prefixing SHARE_BASE_URL would repeat the root.
     */
    public static final String CLASS_SHARE_URL = BASE_URL + "page/class?id=%s";
}
