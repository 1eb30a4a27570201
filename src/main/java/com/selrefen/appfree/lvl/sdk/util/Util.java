package com.selrefen.appfree.lvl.sdk.util;

public class Util {

	/**
	 * +8210... 형식의 번호를 010... 으로 바꾼다. null 이면 "".
	 */
	public static String extractKRPhoneNumber(String phoneNum) {
		if (phoneNum == null)
			return "";
		if (phoneNum.startsWith("+82"))
			return "0" + phoneNum.substring(3);
		return phoneNum;
	}
}
