/*
 * Holds the SDK's shared constants: request keys, version, activity request codes, intent actions
 * and extras, special ids, API types, and paired error codes and messages.
 * AppStoreUtil.launchLoginOrAutoLogin builds its login intents from the action, request code and
 * extra constants here, and putLaunchExtras compares the API type against API_TYPE_TEST. The
 * constants carry no logic, but both sides of an intent or server exchange must use the same
 * values.
 */
package com.peldetra.appstoresdk.util;

/**
 * This class provides AppStore Server's Constants
 * <p/>
 */
public class Const {
    //string field
	public static String contentsKey ="contentsId";
	/**
	 * These key fields are public static but not final, so any code can reassign them at run time
	 * and every later reader sees the new value; contentsKey and EXTRA_APP_ID both hold
	 * contentsId.
	 */
	public static String userKey ="userId";
	public static String sessionKey ="sessionId";
	public static String serviceKey ="serviceId";
	public static String itemKey ="itemId";
	public static String categoryKey ="categoryId";
    public static String searchKey ="searchText";
    public static String cmtKey ="cmtText";
    public static String rateStusKey ="rateStusDstcd";
    public static String emailKey ="email";
    public static String accessTokenKey ="accessToken";
    public static String userNameKey ="userName";
    public static String imgUrlKey ="myImgUrl";
    public static String localeKey ="countryCode";
    public static String messageKey ="message";
    public static String inquryDstcdKey ="inquryDstcd";

	//version info
	public static final String VERSION = "2.0";
	
	// activity request code
	public static final int ACTIVITY_REQUEST_CODE_REGISTER = 10000000;
	/**
	 * launchLoginOrAutoLogin passes LOGIN or AUTO_LOGIN to startActivityForResult, so
	 * onActivityResult must compare requestCode with the same constant to tell which flow
	 * returned; keep the codes distinct.
	 */
	public static final int ACTIVITY_REQUEST_CODE_LOGIN = 20000000;
	public static final int ACTIVITY_REQUEST_CODE_AUTO_LOGIN = 30000000;
	public static final int ACTIVITY_REQUEST_CODE_PURCHASE = 40000000;
	public static final int ACTIVITY_REQUEST_CODE_BUY_ITEM_LIST = 50000000;
	public static final int ACTIVITY_REQUEST_CODE_SELLING_ITEM_LIST = 60000000;
	
	// intent action
	public static final String ACTION_LOGIN = "com.peldetra.appstore.action.login";
	/**
	 * Chosen when the app store's stored isLogin flag is true, and ACTION_LOGIN otherwise. The
	 * intent is implicit, so it reaches whichever installed activity declares the action; if none
	 * does, startActivityForResult throws ActivityNotFoundException.
	 */
	public static final String ACTION_AUTO_LOGIN = "com.peldetra.appstore.action.auto_login";
	public static final String ACTION_PURCHASE = "com.peldetra.appstore.action.purchase";
	public static final String ACTION_REQ_BUY_ITEM_LIST = "com.peldetra.appstore.action.req_buy_item_list";
	public static final String ACTION_REQ_SELLING_ITEM_LIST = "com.peldetra.appstore.action.req_selling_item_list";
	/**
	 * Actions and request codes don't pair one to one: REGISTER has a code but no action, and
	 * DETAIL has an action but no code.
	 */
	public static final String ACTION_DETAIL = "com.peldetra.appstore.action.detail";

	// intent extra
	public static final String EXTRA_RESPONSE_REGISTER = "extra_response_register";
	public static final String EXTRA_RESPONSE_LOGIN = "extra_response_login";
	public static final String EXTRA_REQUEST_PURCHASE = "extra_request_purchase";
	public static final String EXTRA_RESPONSE_PURCHASE = "extra_response_purchase";
	public static final String EXTRA_RESPONSE_BUY_ITEM_LIST = "extra_response_buy_item_list";
	public static final String EXTRA_RESPONSE_SELLING_ITEM_LIST = "extra_response_selling_item_list";
	/**
	 * putLaunchExtras writes these two extras on every login and auto-login intent. With apiType
	 * test and appId 1234, the intent carries contentsId 0 (APP_ID_NONE) and apiType test; with
	 * release it carries contentsId 1234.
	 */
	public static final String EXTRA_API_TYPE = "apiType";
	public static final String EXTRA_APP_ID = "contentsId";
	public static final String EXTRA_EMAIL = "email";
	public static final String EXTRA_PASSWORD = "passwd";
	public static final String EXTRA_NICKNAME = "nickname";
	
	// special value
	public static final String APP_ID_NONE = "0";
	public static final String ITEM_ID_NONE = "0000000000";
	
	// api type
	public static final String API_TYPE_TEST = "test";
	/**
	 * Only API_TYPE_TEST is checked by putLaunchExtras, so release, null or any other value passes
	 * the caller's appId through unchanged; equals is called on the constant, so a null apiType
	 * doesn't throw.
	 */
	public static final String API_TYPE_RELEASE = "release";
	
	// error code
	public static final String ERR_CODE_NONE = "00000000";
	/**
	 * Codes are compared as strings. The USR series skips 00009 and 00015, and the ITMP series
	 * skips 0004 and 0005, so there are no constants for those values.
	 */
	public static final String ERR_CODE_NETWORK = "NET00000";
	public static final String ERR_CODE_JSON = "JSON0000";
	public static final String ERR_CODE_INITIALIZE = "initialize";
	public static final String ERR_CODE_UNKNOWN = "unknown";
	public static final String ERR_CODE_ALREADY_USE_EMAIL = "USR00001";
	public static final String ERR_CODE_IMPOSSIBLE_PW = "USR00002";
	public static final String ERR_CODE_NO_USER_INFO = "USR00003";
	public static final String ERR_CODE_NO_USER = "USR00004";
    public static final String ERR_CODE_PW_ERROR_COUNT = "USR00005";
	public static final String ERR_CODE_ALREADY_LOGOUT = "USR00006";
    public static final String ERR_CODE_SNS_LOGIN_FAIL = "USR00007";
    public static final String ERR_CODE_ALREADY_REGISTER_USER = "USR00008";
    public static final String ERR_CODE_NOT_SAME_PW = "USR00010";
    public static final String ERR_CODE_NO_REGISTER_EMAIL = "USR00011";
    public static final String ERR_CODE_WRONG_PW = "USR00012";
    public static final String ERR_CODE_UNAVAILABLE_SENDMAIL = "USR00013";
    public static final String ERR_CODE_ALREADY_USE_NICKNAME = "USR00014";
    public static final String ERR_CODE_ALREADY_REGISTER_DEVICE_ID = "USR00016";
    public static final String ERR_CODE_COPIED_APP = "USR00017";
    public static final String ERR_CODE_NO_REGISTER_DEVICE_ID = "USR00018";
	public static final String ERR_CODE_NOT_BUYABLE_ITEM = "ITMP0001";
	public static final String ERR_CODE_NOT_SELLING_ITEM = "ITMP0002";
	public static final String ERR_CODE_SOLD_OUT = "ITMP0003";
	public static final String ERR_CODE_ALREADY_USE_ITEM = "ITMP0006";
	public static final String ERR_CODE_EXPIRED_ITEM = "ITMP0007";
	
	// error message
	public static final String ERR_MSG_NONE = "에러없음";
	/**
	 * Every ERR_CODE_ constant has an ERR_MSG_ constant with the same suffix, for example
	 * ERR_CODE_WRONG_PW and ERR_MSG_WRONG_PW. Nothing here maps one to the other, so a new code
	 * needs its message added by hand; the messages are user-facing text that can be passed to
	 * showAlert.
	 */
	public static final String ERR_MSG_NETWORK = "네트워크에 문제가 있습니다. 잠시후 시도해 주세요.";
	public static final String ERR_MSG_JSON = "구문분석 오류가 발생했습니다. 잠시후 시도해 주세요.";
	public static final String ERR_MSG_INITIALIZE = "SDK 초기화 실패";
	public static final String ERR_MSG_UNKNOWN = "알수없는 오류가 발생했습니다.";
	public static final String ERR_MSG_NO_USER_INFO = "사용자정보를 확인할 수 없습니다.\n이메일을 확인하세요.";
	public static final String ERR_MSG_NO_USER = "해당아이디는 탈퇴 또는 사용정지된 사용자입니다.";
	public static final String ERR_MSG_ALREADY_USE_EMAIL = "중복된 이메일 입니다.";
	public static final String ERR_MSG_ALREADY_LOGOUT = "이미 로그아웃되어있습니다.";
	public static final String ERR_MSG_IMPOSSIBLE_PW = "사용불가능한 비밀번호 입니다.";
	public static final String ERR_MSG_NOT_BUYABLE_ITEM = "구매가능한 아이템이 아닙니다.";	
	public static final String ERR_MSG_NOT_SELLING_ITEM = "판매중인 아이템이 아닙니다.";
	public static final String ERR_MSG_ALREADY_USE_ITEM = "이미 사용한 아이템 입니다.";	
	public static final String ERR_MSG_EXPIRED_ITEM = "아이템 사용기간이 만료 되었습니다.";
    public static final String ERR_MSG_PW_ERROR_COUNT = "비밀번호 오류횟수를 초과하였습니다.";
    public static final String ERR_MSG_SOLD_OUT = "매진 되었습니다.";
    public static final String ERR_MSG_SNS_LOGIN_FAIL = "페이스북 로그인에 실패했습니다.";
    public static final String ERR_MSG_ALREADY_REGISTER_USER = "중복된 ID 입니다.";
    public static final String ERR_MSG_NOT_SAME_PW = "기존비밀번호와 일치하지 않습니다.";
    public static final String ERR_MSG_NO_REGISTER_EMAIL = "등록되지 않은 이메일 입니다. 회원가입을 진행해주세요.";
    public static final String ERR_MSG_WRONG_PW = "비밀번호가 틀렸습니다.";
    public static final String ERR_MSG_UNAVAILABLE_SENDMAIL = "메일 발송에 실패했습니다.";
    public static final String ERR_MSG_ALREADY_USE_NICKNAME = "중복된 닉네임 입니다.";
    public static final String ERR_MSG_COPIED_APP = "불법 복사된 컨텐츠 입니다.";
    public static final String ERR_MSG_ALREADY_REGISTER_DEVICE_ID = "이미 등록된 기기 입니다.";
    public static final String ERR_MSG_NO_REGISTER_DEVICE_ID = "등록되지 않은 기기 입니다.";
}
