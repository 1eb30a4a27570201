package com.ralnelia.inappbilling;

/**
 * android BroadcastReceiver와 유사하다.
 */
public class OnInAppBillingReceiver {

	/**
	 * inappbilling 청구결과가 이 메소드로 전달된다.
	 * 
	 * @param command
	 *            호출 command 번호
	 * @param resultCode
	 *            오류 코드. 0 성공, 그 외 실패
	 * @param resultData
	 *            오류 메시지나 청구결과 정보가 포함된 JSON 스트링
	 */
	public void onInAppBillingResult(int command, int resultCode,
			String resultData) {

	}
}
