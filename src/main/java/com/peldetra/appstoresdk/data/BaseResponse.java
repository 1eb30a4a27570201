package com.peldetra.appstoresdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 
 * <pre>
 * 앱스토어에서 전송된 각 Response 클래스를 전달받기 위한 Base 클래스 입니다.
 * </pre>
 */
public class BaseResponse implements Parcelable {

	private String errorCode;
	private String errorMsg;

	/**
	 * 이 클래스에 대한 공개 생성자 입니다.
	 */
	public BaseResponse() {
	}

	/**
	 * 이 클래스에 대한 공개 생성자 입니다.
	 * 
	 * @param in 객체가 가진 정보를 전송하기 위한 Parcel 입니다.
	 */
	public BaseResponse(Parcel in) {
		// Read order must match writeToParcel. Subclasses call this first and read their own
		// fields afterwards.
		setErrorCode(in.readString());
		setErrorMsg(in.readString());
	}

	/**
	 * 이 클래스에 대한 공개 생성자 입니다.
	 * 
	 * @param errorCode 앱스토어 응답 에러코드를 설정합니다.
	 * @param errorMsg 앱스토어 응답 에러메세지를 설정합니다.
	 */
	public BaseResponse(String errorCode, String errorMsg) {
		setErrorCode(errorCode);
		setErrorMsg(errorMsg);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * <p>
	 * 
	 * <pre>
	 * 앱스토어 응답 에러코드를 구합니다.
	 * @return 에러코드를 반환합니다. 성공인 경우 "00000000" 입니다.
	 */
	public String getErrorCode() {
		return errorCode;
	}

	/**
	 * <p>
	 * 
	 * <pre>
	 * 앱스토어 응답 에러메세지를 구합니다.
	 * @return 에러메세지를 반환합니다.
	 */
	public String getErrorMsg() {
		return errorMsg;
	}

	/**
	 * <p>
	 * 
	 * <pre>
	 * 앱스토어로부터 전송된 Json Object 로부터 에러정보를 구합니다.
	 * 
	 * @param jsonObject 앱스토어로부터 전송된 Json Object 입니다.
	 */
	public void parseCommonPdto(JSONObject jsonObject) {
		try {
			// A missing "commonPdto" leaves both fields as they were. errcd and errmsg are read
			// separately, so one can be set while the other stays null.
			JSONObject pdtoJsonObject = jsonObject.getJSONObject("commonPdto");
			try {
				setErrorCode(pdtoJsonObject.getString("errcd"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				setErrorMsg(pdtoJsonObject.getString("errmsg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * <p>
	 * 
	 * <pre>
	 * 이 객체가 가진 에러코드를 설정합니다.
	 * @param errorCode 에러코드를 전달합니다.
	 */
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	/**
	 * <p>
	 * 
	 * <pre>
	 * 이 객체가 가진 에러메세지를 설정합니다.
	 * @param errorMsg 에러메세지를 전달합니다.
	 */
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	@Override
	public String toString() {
		return "[errorCode = " + errorCode + "][errorMsg = " + errorMsg + "]";
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Subclasses call this first, so these two strings always lead the parcel.
		out.writeString(getErrorCode());
		out.writeString(getErrorMsg());
	}

}
