/*
 * Holds the app's shared string constants: the server base address, every API endpoint built from
 * it, key strings, and broadcast action names. All of them are static, and all except SHARE_URL
 * are final, compile-time constants whose values are copied into the classes that use them.
 */
package com.lanrevia.talkball.base;

/**
 * 常量
 */
public class Constant {
	
	/**
	 * Ends with a slash, so every endpoint below appends a path with no leading slash; URL_LOGIN,
	 * for example, is this base followed by login/login. Because the value is copied into the
	 * classes that use it, changing it means rebuilding those classes.
	 */
	public static final String BASE_URL = "http://www.api-host.example/";
	public static final String DIR_PREFIX = "file://";
	/**
	 * Bundle key under which UserFragmentPagerAdapter passes the first page the user's hx user
	 * name.
	 */
	public static final String HX_USER_NAME = "hx_user_name";
	/**
	 * Not final, so it can be reassigned at runtime and is read at each use rather than inlined.
	 */
	public static String SHARE_URL = "http://www.share-host.example";

	
	// Key
	public static final String APP_KEY = "YOUR_APP_KEY";
	
	public static final String LOGIN_USERNAME = "login_username";
	public static final String LOGIN_PASSWORD = "login_password";
	public static final String SHARED_KEY_SHIELDING = "shared_key_shielding";
	public static final String SHARED_KEY_PLACED_TOP = "shared_key_placed_top";
	
	/**
	 * Each endpoint is fixed at compile time as BASE_URL plus a relative path, and none of them
	 * carries query parameters.
	 */
	public static final String URL_REGISTER_BY_PHONE = BASE_URL + "register/registerbyphone";
	public static final String URL_REGISTER_BY_EMAIL = BASE_URL + "register/registerbyemail";
	public static final String URL_VERIFY_REG_PHONE = BASE_URL + "member/verifyregphone";
	public static final String URL_LOGIN = BASE_URL + "login/login";
	public static final String URL_LOGIN_BY_OAUTH = BASE_URL + "login/loginbyoauth";
	public static final String URL_FIND_PASSWORD_BY_PHONEL = BASE_URL + "member/resetpasswordbyphone";
	public static final String URL_FIND_PASSWORD_BY_EMAIL = BASE_URL + "member/resetpasswordbyemail";
	public static final String URL_SEND_PHONE_VERIFY = BASE_URL + "member/sendphoneverify";
	public static final String URL_GET_PERSON_MESSAGE = BASE_URL + "member/getuserdetail";
	public static final String URL_ATTENTION_FOCUS = BASE_URL + "member/get_attention_list";
	public static final String URL_ATTENTION_FANS = BASE_URL + "member/attention_fans";
	public static final String URL_ATTENTION_ANCHORS = BASE_URL + "member/attention_anchors";
	public static final String URL_GET_HOSTESS_LIST = BASE_URL + "member/get_anchors";
	public static final String URL_GET_HOSTESS_LIST_PHOTO = BASE_URL + "member/list_photo";
	public static final String URL_GET_LIST_PHOTO_ZAN = BASE_URL + "member/photo_zan";
	public static final String URL_PROJECT_LIST = BASE_URL + "show/getshowlist";
	public static final String URL_GET_GROUP_LIST = BASE_URL + "group_chat/getgrouplist";
	public static final String URL_CHANGE_MESSAGE_GROUP = BASE_URL + "group_chat/modifygroup";
	public static final String URL_GET_GROUP_MEMBER_LIST = BASE_URL + "group_chat/getgroupmemberlist";
	public static final String URL_REMOVE_MEMBER_TO_GROUP = BASE_URL + "group_chat/deletegroupmember";
	public static final String URL_PULL_FRIEND_TO_GROUP = BASE_URL + "group_chat/invitefriendtogroup";
	public static final String URL_GET_GROUP_DETAIL = BASE_URL + "group_chat/getgroupdetail";
	public static final String URL_EXIT__TO_GROUP = BASE_URL + "group_chat/exitgroup";
	public static final String URL_DELETE__TO_GROUP = BASE_URL + "group_chat/deletegroup";
	public static final String URL_CREATE_GROUP = BASE_URL + "group_chat/creategroup";
	public static final String URL_ENTER_ROOM = BASE_URL + "show/entershow";
	public static final String URL_FOLLOW = BASE_URL + "member/follow";
	public static final String URL_SQUAL_LIST = BASE_URL + "weibo/getweibolist";
	public static final String URL_WEIBO_COMMENT_ZAN = BASE_URL + "weibo/weibocommentzan";
	public static final String URL_WEIBO_ZAN = BASE_URL + "weibo/weibozan";
	public static final String URL_WEIBO_COMMENT = BASE_URL + "weibo/weibocomment";
	public static final String URL_GET_COMMENT_DETAIL_LIST = BASE_URL + "weibo/getweibocomment";
	public static final String URL_GET_COMENT_LIST = BASE_URL + "show/good_comment";
	public static final String URL_DELETE_WEIBO_CONTENT = BASE_URL + "weibo/delweibo";
	/**
	 * Resolves to the same path as URL_FOLLOW, just as URL_LIST_PHOTO matches
	 * URL_GET_HOSTESS_LIST_PHOTO. Each constant in a pair is edited separately, so changing one
	 * path does not move the other.
	 */
	public static final String URL_SET_FOLLOW = BASE_URL + "member/follow";
	public static final String URL_ADD_BLACKLIST = BASE_URL + "member/addblacklist";
	public static final String URL_REMOVE_BLACKLIST = BASE_URL + "member/removeblacklist";
	public static final String URL_GET_BLACKLIST = BASE_URL + "member/getblacklist";
	public static final String URL_LIST_PHOTO = BASE_URL + "member/list_photo";
	public static final String URL_DELETE_PHOTO = BASE_URL + "member/delete_photo";
	public static final String URL_ATTENTION_FRIEND = BASE_URL + "member/attention_friend";
	public static final String URL_UPLOAD_PHOTO = BASE_URL + "member/upload_photo";
	public static final String URL_GET_VISITOR_QAV_SIG = BASE_URL + "member/getqcloudsign";
	public static final String URL_MODIFY = BASE_URL + "member/modify_info";
	public static final String URL_SAVE_TEAM_FOCUS_LIST = BASE_URL + "information/setfocusteam";
	public static final String URL_GET_ATTENTIONG_TEAM_LIST = BASE_URL + "information/getfocusteam";
	public static final String URL_GET_TEAM_LIST = BASE_URL + "information/getteamlist";
	public static final String URL_GET_lEAGUE_LIST = BASE_URL + "information/getleaguelist";
	public static final String URL_GET_MATCH_DATA = BASE_URL + "information/getmatchdata";
	public static final String URL_GET_QUIZ_DATA = BASE_URL + "prizes/index";
	public static final String URL_ADD_QUIZ = BASE_URL + "prizes/add_prize";
	public static final String URL_GET_SQUAD = BASE_URL + "information/getteamformation";
	public static final String URL_SHOW_RESERVE_PROJECT = BASE_URL + "show/reserveshow";
	public static final String URL_PROJECT_ONLINE_MEMBER = BASE_URL + "show/showlogs";
	public static final String URL_UPLOAD_FILE = BASE_URL + "member/upload_file";
	public static final String URL_UPLOAD_WEIBO_CONTENT = BASE_URL + "weibo/createweibo";
	public static final String URL_UPLOAD_OPINION = BASE_URL + "app/feedback";
	public static final String URL_UPLOAD_PUSH_MESSAGE = BASE_URL + "app/switchpush";
	public static final String URL_UPLOAD_GET_PUSH_STATUS = BASE_URL + "app/getpush";
	
	/**
	 * Key strings for a response's state code and state description, kept here so every reader
	 * uses one spelling.
	 */
	public static final String RESPONSE_STATE_CODE = "state_code";
	public static final String RESPONSE_STATE_DESC = "state_desc";

	// 群组消息群聊ID
	public static final String SENDER_GROUP_ID = "sender_group_id";
	// 群组消息群聊TITLE
	public static final String SENDER_GROUP_TITLE = "sender_group_title";
	// 群组消息群聊LOGO
	public static final String SENDER_GROUP_LOGO = "sender_group_logo";
	
	/**
	 * Keys for the sending member's id, icon and nickname. The values differ from the constant
	 * names; for example, SENDER_MEMBER_LOGO is "sender_icon".
	 */
	public static final String SENDER_MEMBER_ID = "sender_member_id";
	public static final String SENDER_MEMBER_LOGO = "sender_icon";
	public static final String SENDER_MEMBER_NIKE = "sender_nickname";

	// 广播接收
	public static final String ACTION_UPDATA_MESSAGE_COUNT = "action_updata_message_count";
	/**
	 * Senders and receivers match only on the exact string, so both sides should use these
	 * constants.
	 */
	public static final String ACTION_UPDATA_SQUARE_UI = "action_updata_square_ui";
	public static final String ACTION_UPDATA_PORJECT = "action_updata_porject";
	public static final String ACTION_UPDATA_PERSON_DOCEMENT = "action_updata_person_docement";
	public static final String ACTION_UPDATA_USER_STATE = "action_updata_user_state";
	public static final String ACTION_GET_GROUP_DATA = "action_get_group_data";
	
	/** 接收传递的url */
	public static final String KEY_IMAGE_URL = "key_image_url";
	/** 广播接收更新消息列表 */
	public static final String UI_MESSAGE_LIST_ACTION = "ui_message_list_action";
	/** 获取圈子评论参数 */
	public static final String WEIBO_OBJ = "weibo_obj";
	
	// 用户被迫下线的广播
	public static final String ACCOUNT_REMOVED = "account_removed";
	// 用户在另一台设备登录的广播
    public static final String ACCOUNT_CONFLICT = "account_conflict";

}
