/*
 * Gives each color resource a constant integer ID for lookups such as Resources.getColor(int),
 * with every value sharing prefix 0x7f07 and the low bits running from 0x7f070000 to 0x7f070019.
 * Field order follows names, not IDs.
 */
package com.lanrevia.talkball;

/** Color resources. Use with {@link android.content.res.Resources#getColor getColor(int)}.
 */
public final class R$color {
    public static final int activity_head_bar_tittle=0x7f070000;
    /**
     * chat_room_bar_bg (0x7f070015) appears before chat_room_bg (0x7f070014) though its ID is
     * higher; the font_white_* suffixes 66, 7f, 99 and cc are part of the names and do not follow
     * the ID order.
     */
    public static final int chat_room_bar_bg=0x7f070015;
    public static final int chat_room_bg=0x7f070014;
    public static final int font_blank=0x7f070012;
    public static final int font_blank_4c=0x7f070011;
    public static final int font_blue=0x7f07000d;
    public static final int font_color_select=0x7f070018;
    public static final int font_color_select_tab=0x7f070019;
    public static final int font_dark_blue=0x7f07000e;
    public static final int font_green=0x7f07000c;
    public static final int font_grey=0x7f07000f;
    public static final int font_grey_6d=0x7f070010;
    public static final int font_white=0x7f070007;
    public static final int font_white_66=0x7f070009;
    public static final int font_white_7f=0x7f07000a;
    public static final int font_white_99=0x7f07000b;
    public static final int font_white_cc=0x7f070008;
    public static final int gray_normal=0x7f070013;
    public static final int list_view=0x7f070006;
    public static final int list_view_item_bg=0x7f070003;
    public static final int list_view_item_click=0x7f070004;
    public static final int list_view_item_click_menu=0x7f070005;
    public static final int list_view_tittle=0x7f070002;
    public static final int menu_bg=0x7f070001;
    public static final int switchtextcolor=0x7f070016;
    public static final int tb_munion_item_force=0x7f070017;
}
