/*
 * Carries the result of a store login, built from the JSON text the store returns or from a Parcel
 * passed back as an activity result. The JSON path fills only the shared error fields, sessionId
 * and userId; autoLogin, email and password are set only through the Parcel or the setters.
 * AppStoreBaseActivity compares getErrorCode() with "00000000" to choose between onLoginComplete
 * and onLoginError.
 */
package com.peldetra.appstoresdk.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 
 * <pre>
 * 로그인 요청 결과로 앱스토어로부터 전송된 값을 받기 위한 클래스 입니다.
 * 
 * @see com.peldetra.appstoresdk.data.BaseResponse
 */
public class LoginResponse extends BaseResponse {

	private static final String logTag = LoginResponse.class.getSimpleName();
	public static final Parcelable.Creator CREATOR = new LoginResponseCreator();

	private boolean autoLogin;
	private String email;
	private String password;
	private String userId;
	private String sessionId;

	public LoginResponse() {
	}

	/**
	 * Reads in writeToParcel's order: the base error fields, autoLogin as 1 or 0, email, password,
	 * userId, sessionId.
	 */
	public LoginResponse(Parcel in) {
		super(in);
		setAutoLogin(in.readInt() == 1 ? true : false);
		setEmail(in.readString());
		setPassword(in.readString());
		setUserId(in.readString());
		setSessionId(in.readString());
	}

	/**
	 * Null or empty text gives NET00000, and a parse exception gives JSON0000. A keyless object
	 * skips all parsing and leaves the error code null.
	 */
	public LoginResponse(String loginResponse) {
		if (loginResponse != null && !loginResponse.isEmpty()) {
			try {
				JSONObject jsonObject = new JSONObject(loginResponse);
				if (!(jsonObject.names() == null)) {
					super.parseCommonPdto(jsonObject);
					parseFieldValues(jsonObject);
				}
			} catch (Exception e) {
				setErrorCode("JSON0000");
				setErrorMsg("구문분석 오류가 발생했습니다. 잠시후 시도해 주세요.");
				e.printStackTrace();
			}
		} else {
			setErrorCode("NET00000");
			setErrorMsg("네트워크에 문제가 있습니다. 잠시후 시도해 주세요.");
		}
	}

	/**
	 * A missing sessionId or userId leaves that field unchanged rather than cleared. With several
	 * fldval entries, the last entry holding each key decides its value.
	 */
	private void parseFieldValues(JSONObject jsonObject) {
		try {
			JSONArray fldvalArray = jsonObject.getJSONArray("fldval");
			Log.d(logTag, "fldval Length = " + fldvalArray.length());
			for (int i = 0; i < fldvalArray.length(); i++) {
				JSONObject fldvalJsonObject = fldvalArray.getJSONObject(i);

				try {
					setSessionId(fldvalJsonObject.getString("sessionId"));
				} catch (JSONException e) {
					e.printStackTrace();
				}

				try {
					setUserId(fldvalJsonObject.getString("userId"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getEmail() {
		return email;
	}

	/**
	 * <p>
	 * 
	 * <pre>
	 * 로그인에 사용된 패스워드를 구합니다.
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * <p>
	 * 
	 * <pre>
	 * 앱스토어 세션아이디를 구합니다.
	 * 
	 * @return 세션아이디를 반환합니다.
	 */
	public String getSessionId() {
		return sessionId;
	}

	/**
	 * <p>
	 * 
	 * <pre>
	 * 앱스토어 사용자아이디를 구합니다.
	 * 
	 * @return 사용자아이디를 반환합니다.
	 */
	public String getUserId() {
		return userId;
	}

	public boolean isAutoLogin() {
		return autoLogin;
	}

	public void setAutoLogin(boolean autoLogin) {
		this.autoLogin = autoLogin;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		// 로그에 남지 않도록 패스워드는 출력하지 않습니다.
		return super.toString() + "[email = " + email + "][password = ****][isAutoLogin = " + autoLogin + "]";
	}

	/**
	 * The field order here must match the Parcel constructor exactly, or every value after a
	 * mismatch is read into the wrong field.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		out.writeInt(isAutoLogin() ? 1 : 0);
		out.writeString(getEmail());
		out.writeString(getPassword());
		out.writeString(getUserId());
		out.writeString(getSessionId());
	}

}
