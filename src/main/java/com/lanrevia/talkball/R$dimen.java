/*
 * Supplies constant integer IDs for dimension resources, each sharing prefix 0x7f08. Fields are
 * listed in ascending ID order, from 0x7f080000 to 0x7f080020, so a new entry has to go at the end
 * to keep the list and the numbering in step.
 */
package com.lanrevia.talkball;

/** Dimension resources
 */
public final class R$dimen {
    /**  Default screen margins.
     */
    public static final int activity_horizontal_margin=0x7f080000;
    /**
     * activity_vertical_margin is 0x7f080001, one past activity_horizontal_margin, so both margins
     * have adjacent IDs.
     */
    public static final int activity_vertical_margin=0x7f080001;
    /**  聊天界面的边距
     */
    public static final int margin_chat_activity=0x7f080002;
    public static final int size_avatar=0x7f080003;
    public static final int image_thumbnail_size=0x7f080004;
    public static final int image_thumbnail_spacing=0x7f080005;
    /**
     * The floating_action_button_* sizes, elevation, shadow radius and margins take 0x7f080006 to
     * 0x7f08000d, and each *_minus margin sits right after its normal or mini partner.
     */
    public static final int floating_action_button_size_normal=0x7f080006;
    public static final int floating_action_button_size_mini=0x7f080007;
    public static final int floating_action_button_elevation=0x7f080008;
    public static final int floating_action_button_shadow_radius=0x7f080009;
    public static final int floating_action_button_margin_normal=0x7f08000a;
    public static final int floating_action_button_margin_normal_minus=0x7f08000b;
    public static final int floating_action_button_margin_mini=0x7f08000c;
    public static final int floating_action_button_margin_mini_minus=0x7f08000d;
    /**
     * pciture_view_pager_margin at 0x7f08000e starts the picture block, which runs to
     * picture_pull_to_refresh_footer_height at 0x7f080020, the last ID in the class.
     */
    public static final int pciture_view_pager_margin=0x7f08000e;
    public static final int picture_action_bar_button_margin=0x7f08000f;
    public static final int picture_action_bar_height=0x7f080010;
    public static final int picture_reload_text_size=0x7f080011;
    public static final int picture_album_title_text_size=0x7f080012;
    public static final int picture_count_text_size=0x7f080013;
    public static final int picture_album_view_margin=0x7f080014;
    public static final int picture_album_view_margin_bottom=0x7f080015;
    public static final int picture_album_text_margin=0x7f080016;
    public static final int picture_album_column_margin=0x7f080017;
    public static final int picture_album_top_margin=0x7f080018;
    public static final int picture_album_item_title_height=0x7f080019;
    public static final int picture_action_bar_page_index_text_size=0x7f08001a;
    public static final int picture_user_guide_margin=0x7f08001b;
    public static final int picture_loading_text_top_margin=0x7f08001c;
    public static final int picture_pull_to_refresh_loading_text_size=0x7f08001d;
    public static final int picture_pull_to_refresh_last_update_time_text_size=0x7f08001e;
    public static final int picture_pull_to_refresh_last_update_time_top_margin=0x7f08001f;
    public static final int picture_pull_to_refresh_footer_height=0x7f080020;
}
