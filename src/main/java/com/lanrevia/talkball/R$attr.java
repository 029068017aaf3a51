/*
 * Declares one public static final int per attribute resource, giving code and style lookups a
 * fixed integer ID for each attribute name. Every value here begins with 0x7f01, so the attributes
 * share one prefix and differ only in the low bits, from 0x7f010000 for guidelines up to
 * 0x7f01009a for floatingActionButtonShadow. Because each field is a constant expression, the Java
 * compiler copies its value into any class that reads it, so a changed ID only reaches callers
 * once they are rebuilt.
 */
package com.lanrevia.talkball;

/** Attributes that can be used in a style XML tag.
 */
public final class R$attr {
    /**
     * Fields are listed roughly by name, not by ID: absListViewStyle is 0x7f01001e while the next
     * field, accessibilityFocusable, is 0x7f01006b, so reading order tells nothing about
     * numbering.
     */
    public static final int absListViewStyle=0x7f01001e;
    public static final int accessibilityFocusable=0x7f01006b;
    public static final int addStatesFromChildren=0x7f010073;
    public static final int alpha=0x7f01005b;
    public static final int alwaysDrawnWithCache=0x7f010072;
    public static final int animateLayoutChanges=0x7f01006c;
    public static final int animationCache=0x7f010070;
    /**
     * aspectRatioX and aspectRatioY sit at 0x7f010002 and 0x7f010003, next to guidelines
     * (0x7f010000), fixAspectRatio (0x7f010001) and imageResource (0x7f010004), so these five take
     * the lowest IDs as one unbroken run.
     */
    public static final int aspectRatioX=0x7f010002;
    public static final int aspectRatioY=0x7f010003;
    /**
     * behindOffset, behindWidth and behindScrollScale are 0x7f010008, 0x7f010009 and 0x7f01000a,
     * inside the consecutive run that starts with mode at 0x7f010005 and ends with
     * selectorDrawable at 0x7f010012.
     */
    public static final int behindOffset=0x7f010008;
    public static final int behindScrollScale=0x7f01000a;
    public static final int behindWidth=0x7f010009;
    /**
     * border_width (0x7f010013) comes before border_color (0x7f010014) by ID even though it
     * follows it here; the left_*, right_*, top_* and bottom_* size fields then fill 0x7f010015
     * through 0x7f01001c.
     */
    public static final int border_color=0x7f010014;
    public static final int border_width=0x7f010013;
    public static final int bottom_height=0x7f01001b;
    public static final int bottom_width=0x7f01001c;
    public static final int cacheColorHint=0x7f01007c;
    public static final int choiceMode=0x7f01007f;
    public static final int clickable=0x7f01004d;
    public static final int clipChildren=0x7f01006d;
    public static final int clipToPadding=0x7f01006e;
    public static final int contentDescription=0x7f010058;
    public static final int descendantFocusability=0x7f010074;
    public static final int dividerHeight=0x7f010081;
    public static final int drawSelectorOnTop=0x7f010077;
    public static final int drawingCacheQuality=0x7f010051;
    public static final int duplicateParentState=0x7f010053;
    public static final int fadeDegree=0x7f010010;
    public static final int fadeEnabled=0x7f01000f;
    public static final int fadeScrollbars=0x7f01003b;
    public static final int fadingEdge=0x7f010045;
    public static final int fadingEdgeLength=0x7f010047;
    public static final int fastScrollAlwaysVisible=0x7f010080;
    public static final int fastScrollEnabled=0x7f01007d;
    public static final int filterTouchesWhenObscured=0x7f010050;
    public static final int fitsSystemWindows=0x7f010037;
    public static final int fixAspectRatio=0x7f010001;
    /**
     * The four floatingActionButton* attributes for color, size, implicit elevation and shadow
     * take 0x7f010097 to 0x7f01009a, the highest IDs in the class, while floatingActionButtonStyle
     * sits apart at 0x7f01001d.
     */
    public static final int floatingActionButtonColor=0x7f010097;
    public static final int floatingActionButtonImplicitElevation=0x7f010099;
    public static final int floatingActionButtonShadow=0x7f01009a;
    public static final int floatingActionButtonSize=0x7f010098;
    public static final int floatingActionButtonStyle=0x7f01001d;
    public static final int focusable=0x7f010034;
    public static final int focusableInTouchMode=0x7f010035;
    public static final int footerDividersEnabled=0x7f010083;
    public static final int guidelines=0x7f010000;
    public static final int hapticFeedbackEnabled=0x7f010057;
    public static final int headerDividersEnabled=0x7f010082;
    /**
     * id (0x7f010029) and tag (0x7f01002a) begin the long run of general view attributes that goes
     * on through padding, scrolling, focus, accessibility and list settings and ends with
     * overScrollFooter at 0x7f010085.
     */
    public static final int id=0x7f010029;
    public static final int imageResource=0x7f010004;
    public static final int importantForAccessibility=0x7f01006a;
    public static final int isScrollContainer=0x7f01003a;
    public static final int keepScreenOn=0x7f010052;
    public static final int layerType=0x7f010066;
    public static final int layoutAnimation=0x7f01006f;
    public static final int layoutDirection=0x7f010067;
    public static final int left_height=0x7f010015;
    public static final int left_width=0x7f010016;
    public static final int listSelector=0x7f010076;
    public static final int listViewStyle=0x7f01001f;
    public static final int longClickable=0x7f01004e;
    public static final int minHeight=0x7f010054;
    public static final int minWidth=0x7f010055;
    public static final int mode=0x7f010005;
    public static final int nextFocusDown=0x7f01004b;
    public static final int nextFocusForward=0x7f01004c;
    public static final int nextFocusLeft=0x7f010048;
    public static final int nextFocusRight=0x7f010049;
    public static final int nextFocusUp=0x7f01004a;
    public static final int onClick=0x7f010059;
    public static final int overScrollFooter=0x7f010085;
    public static final int overScrollHeader=0x7f010084;
    public static final int overScrollMode=0x7f01005a;
    public static final int padding=0x7f01002d;
    public static final int paddingBottom=0x7f010031;
    public static final int paddingEnd=0x7f010033;
    public static final int paddingLeft=0x7f01002e;
    public static final int paddingRight=0x7f010030;
    public static final int paddingStart=0x7f010032;
    public static final int paddingTop=0x7f01002f;
    public static final int persistentDrawingCache=0x7f010071;
    /**
     * The pla* fields take 0x7f010020 to 0x7f010023 and are written here in ID order; the ptr*
     * fields follow at 0x7f010024 to 0x7f010028, with ptrHeight first at 0x7f010024 even though
     * ptrArrowMarginRight is listed above it.
     */
    public static final int plaColumnNumber=0x7f010020;
    public static final int plaLandscapeColumnNumber=0x7f010021;
    public static final int plaColumnPaddingLeft=0x7f010022;
    public static final int plaColumnPaddingRight=0x7f010023;
    public static final int ptrArrowMarginRight=0x7f010026;
    public static final int ptrHeight=0x7f010024;
    public static final int ptrSpinnerMarginRight=0x7f010025;
    public static final int ptrTextSize=0x7f010027;
    public static final int ptrLastUpdateTextSize=0x7f010028;
    public static final int requiresFadingEdge=0x7f010046;
    public static final int right_height=0x7f010017;
    public static final int right_width=0x7f010018;
    public static final int rotation=0x7f010060;
    public static final int rotationX=0x7f010061;
    public static final int rotationY=0x7f010062;
    public static final int saveEnabled=0x7f01004f;
    public static final int scaleX=0x7f010063;
    public static final int scaleY=0x7f010064;
    public static final int scrollX=0x7f01002b;
    public static final int scrollY=0x7f01002c;
    public static final int scrollbarAlwaysDrawHorizontalTrack=0x7f010043;
    public static final int scrollbarAlwaysDrawVerticalTrack=0x7f010044;
    public static final int scrollbarDefaultDelayBeforeFade=0x7f01003d;
    public static final int scrollbarFadeDuration=0x7f01003c;
    public static final int scrollbarSize=0x7f01003e;
    public static final int scrollbarStyle=0x7f010039;
    public static final int scrollbarThumbHorizontal=0x7f01003f;
    public static final int scrollbarThumbVertical=0x7f010040;
    public static final int scrollbarTrackHorizontal=0x7f010041;
    public static final int scrollbarTrackVertical=0x7f010042;
    public static final int scrollbars=0x7f010038;
    public static final int scrollingCache=0x7f010079;
    public static final int selectorDrawable=0x7f010012;
    public static final int selectorEnabled=0x7f010011;
    public static final int shadowDrawable=0x7f01000d;
    public static final int shadowWidth=0x7f01000e;
    public static final int smoothScrollbar=0x7f01007e;
    public static final int soundEffectsEnabled=0x7f010056;
    public static final int splitMotionEvents=0x7f010075;
    public static final int stackFromBottom=0x7f010078;
    /**
     * switchStyle at 0x7f010086 opens the switch block, and switchMinWidth (0x7f01008d) and
     * switchPadding (0x7f01008e) lie inside it together with thumb, track, textOn and textOff.
     */
    public static final int switchMinWidth=0x7f01008d;
    public static final int switchPadding=0x7f01008e;
    public static final int switchStyle=0x7f010086;
    public static final int switchTextAppearance=0x7f01008c;
    public static final int tag=0x7f01002a;
    public static final int textAlignment=0x7f010069;
    public static final int textAllCaps=0x7f010096;
    public static final int textColorHighlight=0x7f010093;
    public static final int textColorHint=0x7f010094;
    public static final int textColorLink=0x7f010095;
    public static final int textDirection=0x7f010068;
    public static final int textFilterEnabled=0x7f01007a;
    public static final int textOff=0x7f01008a;
    public static final int textOn=0x7f010089;
    /**
     * text_Color, text_Size and text_Style (0x7f01008f to 0x7f010091) keep their underscore names,
     * which is the spelling code must use to reach them, unlike textColorHint or textAllCaps just
     * above them in ID.
     */
    public static final int text_Color=0x7f01008f;
    public static final int text_Size=0x7f010090;
    public static final int text_Style=0x7f010091;
    public static final int thumb=0x7f010087;
    public static final int thumbTextPadding=0x7f01008b;
    public static final int top_height=0x7f010019;
    public static final int top_width=0x7f01001a;
    /**  手指可以触摸到的范围
     */
    public static final int touchModeAbove=0x7f01000b;
    /**
     * touchModeBehind is 0x7f01000c, one past touchModeAbove, so the two stay adjacent in both
     * name and ID.
     */
    public static final int touchModeBehind=0x7f01000c;
    public static final int track=0x7f010088;
    public static final int transcriptMode=0x7f01007b;
    public static final int transformPivotX=0x7f01005e;
    public static final int transformPivotY=0x7f01005f;
    public static final int translationX=0x7f01005c;
    public static final int translationY=0x7f01005d;
    public static final int typeface=0x7f010092;
    public static final int verticalScrollbarPosition=0x7f010065;
    public static final int viewAbove=0x7f010006;
    public static final int viewBehind=0x7f010007;
    /**
     * visibility is 0x7f010036, between focusableInTouchMode (0x7f010035) and fitsSystemWindows
     * (0x7f010037), so the last field in the class is not the last ID.
     */
    public static final int visibility=0x7f010036;
}
