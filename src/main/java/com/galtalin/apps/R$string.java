/*
 * Holds integer constants that name string resources, one field per string, in the same pattern as
 * the layout constants: each is a compile-time constant inlined into its readers, the values rise
 * strictly down the list, and there is no state and no required call order. Every value here lies
 * above the largest layout value, 2131428261, so in this package a string ID and a layout ID never
 * coincide.
 */
package com.galtalin.apps;

public final class R$string {
    /**
     * The abc_ strings run contiguously from 2131689598 to 2131689626, which is 29 fields with
     * offsets 0 through 28.
     */
    public static final int abc_action_bar_home_description = 2131689598;
    public static final int abc_action_bar_up_description = 2131689599;
    public static final int abc_action_menu_overflow_description = 2131689600;
    public static final int abc_action_mode_done = 2131689601;
    public static final int abc_activity_chooser_view_see_all = 2131689602;
    public static final int abc_activitychooserview_choose_application = 2131689603;
    public static final int abc_capital_off = 2131689604;
    public static final int abc_capital_on = 2131689605;
    public static final int abc_font_family_body_1_material = 2131689606;
    public static final int abc_font_family_body_2_material = 2131689607;
    public static final int abc_font_family_button_material = 2131689608;
    public static final int abc_font_family_caption_material = 2131689609;
    public static final int abc_font_family_display_1_material = 2131689610;
    public static final int abc_font_family_display_2_material = 2131689611;
    public static final int abc_font_family_display_3_material = 2131689612;
    public static final int abc_font_family_display_4_material = 2131689613;
    public static final int abc_font_family_headline_material = 2131689614;
    public static final int abc_font_family_menu_material = 2131689615;
    public static final int abc_font_family_subhead_material = 2131689616;
    public static final int abc_font_family_title_material = 2131689617;
    public static final int abc_search_hint = 2131689618;
    public static final int abc_searchview_description_clear = 2131689619;
    public static final int abc_searchview_description_query = 2131689620;
    public static final int abc_searchview_description_search = 2131689621;
    public static final int abc_searchview_description_submit = 2131689622;
    public static final int abc_searchview_description_voice = 2131689623;
    public static final int abc_shareactionprovider_share_with = 2131689624;
    public static final int abc_shareactionprovider_share_with_application = 2131689625;
    public static final int abc_toolbar_collapse_description = 2131689626;
    /**
     * The run breaks here with a gap of 287 after 2131689626, so neighbouring fields cannot be
     * assumed to differ by one.
     */
    public static final int appbar_scrolling_view_behavior = 2131689913;
    /**
     * The au_ entries from 2131689955 to 2131689966 are contiguous, twelve fields in all.
     */
    public static final int au_already_newest_version = 2131689955;
    public static final int au_download_error = 2131689956;
    public static final int au_downloading = 2131689957;
    public static final int au_file_size = 2131689958;
    public static final int au_ignore = 2131689959;
    public static final int au_new_version = 2131689960;
    public static final int au_new_version_downloaded = 2131689961;
    public static final int au_new_version_found = 2131689962;
    public static final int au_not_now = 2131689963;
    public static final int au_release_notes = 2131689964;
    public static final int au_retry = 2131689965;
    public static final int au_update_now = 2131689966;
    public static final int bottom_sheet_behavior = 2131690020;
    public static final int character_counter_pattern = 2131690118;
    public static final int collection = 2131690201;
    public static final int cs_loading_error = 2131690350;
    public static final int downloading = 2131690478;
    public static final int edit_course = 2131690494;
    public static final int elearing_lib_cancel = 2131690497;
    public static final int elearing_lib_confirm = 2131690498;
    public static final int fd_downloaded = 2131690601;
    /**
     * input_max_len at 2131690781 and input_valid at 2131690789 differ by eight, so gaps also
     * appear between names that sit next to each other in the list.
     */
    public static final int input_max_len = 2131690781;
    public static final int input_valid = 2131690789;
    public static final int make_pic_book = 2131691287;
    public static final int password_toggle_content_description = 2131691628;
    public static final int path_password_eye = 2131691629;
    public static final int path_password_eye_mask_strike_through = 2131691630;
    public static final int path_password_eye_mask_visible = 2131691631;
    public static final int path_password_strike_through = 2131691632;
    public static final int search_menu_title = 2131692049;
    public static final int status_bar_notification_info_overflow = 2131692171;
    public static final int today = 2131692397;

    /**
     * Private and empty, so the class only holds these constants and is never instantiated.
     */
    private R$string() {
    }
}
