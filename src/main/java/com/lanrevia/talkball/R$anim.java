package com.lanrevia.talkball;

/** Animation resources
 */
public final class R$anim {
    /** 无动画
     */
    public static final int donot_move=0x7f040000;
    /**  Fab隐藏动画
     */
    public static final int floating_action_button_hide=0x7f040001;
    /**  Fab显示动画
     */
    public static final int floating_action_button_show=0x7f040002;
    /**  从中间进入的动画，放大
     */
    public static final int in_from_middle=0x7f040003;
    /**  从中间退出的动画，缩小
     */
    public static final int out_from_middle=0x7f040004;
    /**  下拉更新动画
     */
    public static final int pullrefresh_update_loading_progressbar_anim=0x7f040005;
    /**  从底部进入的动画
     */
    public static final int push_bottom_in=0x7f040006;
    /**  从底部退出的动画
     */
    public static final int push_bottom_out=0x7f040007;
    /**  从左侧进入的动画
     */
    public static final int push_left_in=0x7f040008;
    /**  从左侧退出的动画
     */
    public static final int push_left_out=0x7f040009;
    /**  从右侧进入的动画
     */
    public static final int push_right_in=0x7f04000a;
    /**  从右侧退出的动画
     */
    public static final int push_right_out=0x7f04000b;
    /**  标题显示动画
     */
    public static final int tittle_anim_in=0x7f04000c;
    /**  标题隐藏动画
     */
    public static final int tittle_anim_out=0x7f04000d;
    /**  从图标变为语音按钮的动画
     */
    public static final int voice_from_icon=0x7f04000e;
    /**  语音按钮变为图标的动画
     */
    public static final int voice_to_icon=0x7f04000f;
}
