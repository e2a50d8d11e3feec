/*
 * Holds the course module's request addresses and broadcast action names as string constants
 * computed once when the class loads. Each address is BASE_URL plus a fixed path, so changing
 * BASE_URL moves every address at once. Callers choose the constant; nothing here sends a request.
 */
package com.galtalin.intleducation;

import com.torvibex.app.wawaschool.api.ApiUrls;

/**
 * Addresses of the course module's services, on the same server as ApiUrls. Addresses ending in
 * "?j=" get RequestVo.getParams() appended; the others take it as a JSON body or take none.
 */
public class ApiConfig {
    /**
     * Joined to the paths below by plain concatenation, so it must end with "/" for "api/..." to
     * form a valid address.
     */
    public static final String BASE_URL = ApiUrls.BASE_URL;

    // 课程 / 戏剧
    public static final String GET_DRAMA_CLASS_LIST_URL = BASE_URL + "api/drama_class/List";
    public static final String GET_DRAMA_COURSE_LIST_URL = BASE_URL + "api/drama_course/List";
    public static final String GET_PERFORMANCE_ITEMS = BASE_URL + "api/performance_item/List?j=";
    /**
     * COURSE_DETAILS_URL, URL_COURSE_DETAILS and URL_COURSE_DETAILS_READ_FLAG hold the same
     * address. They are separate constants, so editing one leaves the other two unchanged.
     */
    public static final String COURSE_DETAILS_URL = BASE_URL + "api/course/Get?j=";
    public static final String URL_COURSE_DETAILS = BASE_URL + "api/course/Get?j=";
    public static final String URL_COURSE_DETAILS_READ_FLAG = BASE_URL + "api/course/Get?j=";
    public static final String COURSE_LIST_BY_IDS_URL = BASE_URL + "api/course/List?j=";
    public static final String JOIN_COURSE_URL = BASE_URL + "api/course_join/Add?j=";
    /**
     * URL_COMMIT_COMMENT and REPLY_COMMENT_URL also share one address. Any difference between a
     * new comment and a reply has to come from the parameters sent.
     */
    public static final String URL_COMMIT_COMMENT = BASE_URL + "api/course_comment/Add?j=";
    public static final String PRAISE_COMMENT_URL = BASE_URL + "api/course_comment_praise/Add?j=";
    public static final String REPLY_COMMENT_URL = BASE_URL + "api/course_comment/Add?j=";
    public static final String EXAM_DETAIL_URL = BASE_URL + "api/course_exam/Get?j=";
    public static final String EXAM_ITEM_LIST_URL = BASE_URL + "api/course_exam_item/List?j=";
    public static final String SUBMIT_EXAM_URL = BASE_URL + "api/course_exam/Update?j=";
    public static final String CREDENTIAL_DETAILS_URL = BASE_URL + "api/certification/Get?j=";
    public static final String SECTION_RES_LIST_URL = BASE_URL + "api/section_res/List?j=";
    public static final String UPLOAD_RESOURCE_URL = BASE_URL + "api/task_upload/Add?j=";
    public static final String SUBMIT_TASK_URL = BASE_URL + "api/task_submit/Add?j=";
    public static final String UPLOAD_URL = BASE_URL + "api/file/Upload";

    // 用户 / 订单
    public static final String PERSONAL_INFO_URL = BASE_URL + "api/personal_info/Get?j=";
    public static final String PERSONAL_INFO_UPDATE_URL = BASE_URL + "api/personal_info/Update?j=";
    public static final String PERSONAL_CONTACTS_URL = BASE_URL + "api/contact/List?j=";
    public static final String CLASS_CONTACTS_URL = BASE_URL + "api/my_class/List?j=";
    public static final String ATTENTION_ORGAN_LIST_URL = BASE_URL + "api/attention_organ/List?j=";
    public static final String COLLECTION_LIST_URL = BASE_URL + "api/collection/List?j=";
    public static final String MY_NOTICE_LIST_URL = BASE_URL + "api/my_notice/List?j=";
    public static final String CONVERSATION_LIST_URL = BASE_URL + "api/conversation/List?j=";
    public static final String FEEDBACK_URL = BASE_URL + "api/feedback/Add?j=";
    public static final String DEAL_FRIEND_REQUEST_URL = BASE_URL + "api/friend_request/Update?j=";
    /**
     * Unlike the others, it carries a fixed status=2 in its query part and ends in "&j=", so
     * appended JSON text still lands in the j parameter, as in
     * ...api/order/Update?status=2&j={...}.
     */
    public static final String CANCEL_ORDER_URL = BASE_URL + "api/order/Update?status=2&j=";
    public static final String DELETE_ORDER_URL = BASE_URL + "api/order/Delete?j=";
    public static final String CHECK_ORDER_URL = BASE_URL + "api/order/Get?j=";
    public static final String CREATE_ORDER_URL = BASE_URL + "api/order/Add?j=";
    public static final String ORDER_LIST_URL = BASE_URL + "api/order/List?j=";
    public static final String MY_COURSE_LIST_URL = BASE_URL + "api/my_course/List?j=";
    public static final String USER_COIN_URL = BASE_URL + "api/user_coin/Get?j=";
    public static final String COIN_DETAIL_LIST_URL = BASE_URL + "api/coin_detail/List?j=";
    public static final String ACTIVE_CODE_URL = BASE_URL + "api/active_code/Update?j=";
    public static final String ADD_CHILD_STAR_URL = BASE_URL + "api/child_star/Add";
    public static final String AREA_LIST_URL = BASE_URL + "api/area/List";
    public static final String NATIONALITY_LIST_URL = BASE_URL + "api/nationality/List";
    /**
     * Under "page/" rather than "api/", so it names a web page path on the same server, still
     * taking its parameters in j.
     */
    public static final String SHARE_CERTIFICATE_URL = BASE_URL + "page/certificate?j=";

    // 广播
    public static final String ACTION_COURSE_COMMENT_CHANGED = "com.galtalin.intleducation.COURSE_COMMENT_CHANGED";
    public static final String ACTION_COURSE_SIGN_CHANGED = "com.galtalin.intleducation.COURSE_SIGN_CHANGED";
    public static final String ACTION_COURSE_TASK_CHANGED = "com.galtalin.intleducation.COURSE_TASK_CHANGED";
    public static final String ACTION_TASK_SUBMITTED = "com.galtalin.intleducation.TASK_SUBMITTED";
    public static final String JOIN_COURSE_ACTION = "com.galtalin.intleducation.JOIN_COURSE";
}
