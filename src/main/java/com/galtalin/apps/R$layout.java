/*
 * Holds integer constants that name layout resources, one field per layout, so code can refer to a
 * layout by field name instead of by a literal number. Each field is a public static final int
 * with a literal initializer, which makes it a compile-time constant that Java copies into any
 * class that reads it, so a changed value reaches callers only once they are recompiled. The
 * values rise strictly from the first field to the last and none repeats, though they are not
 * contiguous. No state is shared and no call order is needed.
 */
package com.galtalin.apps;

/**
 * Final and with no usable constructor, so the class serves only as a namespace for the constants
 * below; because they are compile-time constants, they may also appear as case labels in a switch.
 */
public final class R$layout {
    /**
     * The abc_ block runs in steps of one, for example abc_action_bar_title_item is 2131427328 and
     * abc_action_bar_up_container is 2131427329, up to abc_tooltip at 2131427354, so inside this
     * block the order of names matches the order of values.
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
    /**
     * Values jump here from 2131427354 for abc_tooltip to 2131427416, a gap of 62, so code must
     * not derive one ID from another by adding offsets; each constant has to be read by name.
     */
    public static final int activity_mediaplay = 2131427416;
    public static final int activity_shell = 2131427458;
    public static final int au_activity_update = 2131427519;
    public static final int au_notification = 2131427520;
    public static final int au_update_dialog = 2131427521;
    public static final int common_gridview = 2131427578;
    public static final int common_listview = 2131427579;
    public static final int common_title_bar = 2131427582;
    /**
     * The design_ fields from 2131427660 through 2131427673 are contiguous again, but the block is
     * separated from its neighbours by gaps on both sides, as the fields are listed in
     * alphabetical order of name while the values are spread out.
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
    public static final int dialog_loading = 2131427679;
    public static final int dialog_warning1 = 2131427683;
    public static final int image_browser = 2131427918;
    public static final int image_browser_gallery_item = 2131427920;
    public static final int layout_schedule = 2131428040;
    public static final int layout_video_play = 2131428048;
    /**
     * Notification entries occupy 2131428133 to 2131428147 without gaps; since readers hold
     * inlined copies, renumbering any of them leaves previously compiled readers pointing at
     * whatever resource now carries the old number.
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
    public static final int pic_img_fragment = 2131428156;
    public static final int pop_menu = 2131428157;
    public static final int pop_menu_item = 2131428158;
    public static final int ray_menu_item = 2131428166;
    public static final int ray_menu_root = 2131428167;
    public static final int resource_pic_grid_item = 2131428179;
    public static final int select_dialog_item_material = 2131428214;
    public static final int select_dialog_multichoice_material = 2131428215;
    public static final int select_dialog_singlechoice_material = 2131428216;
    public static final int support_simple_spinner_dropdown_item = 2131428235;
    public static final int uvv_on_error_layout = 2131428259;
    public static final int uvv_on_loading_layout = 2131428260;
    public static final int uvv_player_controller = 2131428261;

    /**
     * Private and empty, so no instance can be created outside the class, and the class never
     * creates one itself.
     */
    private R$layout() {
    }
}
