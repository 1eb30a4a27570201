/*
 * Decides whether the host app may run: it registers the device with a license server, asks the
 * server about this app's license, and reports the result to a LicenseCheckListener. verifyLicense
 * first collects the phone number, model, Wi-Fi MAC, device ID and OS release. It then requires,
 * in order, a listener, a ready SIM and an active network. After that it calls registerDevice,
 * which stores the deviceToken that checkLicense2 and appLaunch2 then send. A granted license
 * writes an encrypted timestamp to the "pref" SharedPreferences, and isLastCheckStale reads it
 * back to let the app launch offline for a few days. Dialogs and toasts are posted to the UI
 * thread through MessageNotifier and Notice.
 */
package com.selrefen.appfree.lvl.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.selrefen.appfree.lvl.sdk.comm.ConnectionManager;
import com.selrefen.appfree.lvl.sdk.crypt.SimpleCrypto;
import com.selrefen.appfree.lvl.sdk.util.JSONObjectEx;
import com.selrefen.appfree.lvl.sdk.util.Util;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class LicenseChecker implements CommonInfo, Constants, ErrorCode, LicenseCode {

	/**
	 * license check result listener
	 */
	public interface LicenseCheckListener {
		/**
		 * Receives true when the app may run and false when it may not; verifyLicense calls this
		 * once per path it takes.
		 */
		void onRequestFinished( boolean isExecutable);
		/**
		 * Receives any exception that escapes verifyLicense's main block, including JSON parsing
		 * failures on the server response.
		 */
		void onRequestError(Exception e);
	}

	/**
	 * Uses the runtime class name, so a subclass logs under its own name.
	 */
	final String tag = getClass().getName();
	
	Activity activity;
	/**
	 * The single channel for every dialog and toast, so all UI calls are marshalled onto the
	 * activity's main thread.
	 */
	MessageNotifier notifier = new MessageNotifier();
	private LicenseCheckListener listener;	
	private SharedPreferences prefs;		
	private String appId = "";
	private String deviceToken = "";
	/**
	 * These fields hold the raw strings from the license response; they stay empty until a check
	 * succeeds and keep the last response's values afterwards.
	 */
	private String licenseYn = "";
	private String licenseType = "";
	private String joinState = "";
	private String url = "";
	private String signDate = "";
	private String ownYn = "";
	private String downDate = "";
	private String transCount = "";
	private String transDate = "";
	private String marketContentKind = "";
	/**
	 * Package-private, unlike its neighbours, and filled from market_n_id in the same response.
	 */
	String marketNId = "";
	private String marketPType = "";
	private String marketAdultYn = "";
	String marketPId = "";
	private String remainDate = "";
	private String saleYn = "";	
	
	/**
	 * Constructor
	 * @param activity
	 */	
	public LicenseChecker(Activity activity) {
		this.activity = activity;		
		// Storage shared with loadLastDate/saveLastDate2 and the license-type helpers;
		// MODE_PRIVATE keeps it readable only by this app's UID.
		prefs  = this.activity.getSharedPreferences( "pref", Context.MODE_PRIVATE);
	}
	
	
	
	/**
	 * set lvl Listener
	 * 
	 */
	public void setLicenseCheckListener(LicenseCheckListener listener) {
		this.listener = listener;
	}
	
	/**
	 * 서비스 버전
	 * @return
	 */
	public String getVersion() {
		return "DOC:1.3.4/BIN:1.3.8";
	}

	/**
	 * set app id
	 * @param appId
	 */
	public void setAppId(String appId) {
		this.appId = appId;
	}
	
	public String getRemainDate() {
		// Returns the server's remain_dc from the most recent successful parse, or "" before any
		// check has filled it.
		return this.remainDate;
	}
	
	
	
	
	
	
	/**
	 * Runs one full check and reports through the listener; the if/else chain means exactly one
	 * gate decides the result, checked in order listener, SIM, network, registration, license
	 * response.
	 */
	void verifyLicense() {		
	
		String phoneNum = null;
		String deviceModel = null;
		String macAddress = null;
		String imei = null;
		String contentsId = null;


		try {		
		
			phoneNum = getPhoneNumber();
			deviceModel = getModel();
			macAddress = getMacAddress2();
			imei = getDeviceId2();
			// The OS release string is what gets sent to registerDevice in the contentsId slot;
			// the app's own id goes to the license call as appId instead.
			contentsId = getOsVersion();
			getProduct();
		
		
			Log.i(tag,"SDK Version:" +  getVersion());
			
			Log.d(tag,"mListener:" + listener);
			
			if( listener == null) {	
				showAndFinish("연동에러", "리스너를 등록하지 않았습니다. 가이드를 참조하여 리스너를 등록하세요.",false);
			} else if( isSimReady() == false) {
				showAndFinish( "USIM 에러", "미등록 단말입니다. 단말 등록 후 이용해주세요.", false);					
			} else if( isNetworkAvailable() == false) {
				// With no network, a license granted recently enough still lets the app start;
				// otherwise it is refused and the network dialog is shown.
				if( isLastCheckStale()) {
					listener.onRequestFinished(true);		
				} else {
					listener.onRequestFinished(false);
					notifier.showNetworkError();
				}
			} else if( registerDevice( phoneNum, macAddress, imei, deviceModel, contentsId) == false) {
				listener.onRequestFinished(false);
			} else {
				// Sends the token obtained by registerDevice just above; appId travels as the
				// server's contents id.
				JSONObject oCheckLicense = this.checkLicense2(deviceToken, appId, phoneNum);
				// isResponseOk rejects only a null object or "__FAILED__"; any other non-OK result
				// continues here, and a missing result_object then throws into the catch below.
				if(isResponseOk(oCheckLicense) == false) {
					listener.onRequestFinished(false);	
				} else {				
					JSONObjectEx jobj = new JSONObjectEx(oCheckLicense.getJSONObject("result_object"));
								
					this.licenseYn = jobj.get("license_yn");
					this.licenseType = jobj.get("license_type");
					this.joinState = jobj.get("join_st");
					this.url = jobj.get("url");
					this.signDate = jobj.get("sign_dd");
					this.ownYn = jobj.get("own_yn");
					this.downDate = jobj.get("down_dd");
					this.transCount = jobj.get("trans_dc");
					this.transDate = jobj.get("trans_date");
					this.remainDate = jobj.get("remain_dc");
					this.marketContentKind = jobj.get("market_content_kd");
					this.marketNId = jobj.get("market_n_id");
					this.marketPType = jobj.get("market_p_type");
					this.marketAdultYn = jobj.get("market_adult_yn");
					this.marketPId = jobj.get("market_p_id");
					this.saleYn = jobj.get("sale_yn");

					//라이센스 체크
					if( this.licenseYn.equals("Y")) {
						//라스트 날짜 세이브
						saveLastDate2( formatNow( "yyyyMMddHHmmss"));
						
						// join_st "0" is the only state that triggers the launch report; its
						// return value does not affect the outcome.
						if(this.joinState.equals("0")) {
							appLaunch2( deviceToken, appId, phoneNum);
						}
						
						// Count- and date-based licenses the user already owns (own_yn "Y") are
						// shown as the unlimited LIC002 message instead.
						if( this.licenseType.equals(LIC003) || this.licenseType.equals(LIC004) || this.licenseType.equals(LIC005)) {						
							this.ownYn = jobj.get("own_yn");							
							if( this.ownYn.equals("Y")) {								
								this.licenseType = LIC002;
							}
						}
						
						if( this.licenseType.equals(LIC001)) {
							notifier.showMessage( "본 앱은 올레 앱프리 가입기간 동안 이용 가능합니다.");
						} else if( this.licenseType.equals(LIC002)) {
							notifier.showMessage( "본 앱은 올레 앱프리 가입 여부와 상관 없이 이용 가능합니다.");							
						} else if( this.licenseType.equals(LIC003)) {
							notifier.showMessage( "본 앱은 앞으로 " + this.transCount + "일 이상 올레 앱프리 이용시 영구적으로 이용 가능합니다.");							
						} else if( this.licenseType.equals(LIC004)) {
							notifier.showMessage( "본 앱은 앞으로 "	+ this.transCount + "일 이상 올레 앱프리 사용 시 영구적으로 이용 가능합니다.");
						} else if( this.licenseType.equals(LIC005)) {
							// transDate must hold at least eight characters in yyyyMMdd order or
							// toKoreanDate throws, which ends up in onRequestError.
							String td = toKoreanDate(this.transDate);
							notifier.showMessage("본 앱은 " + td + "일 이후부터 영구적으로 이용 가능합니다.");
						} else if( this.licenseType.equals(LIC006)) {
							// remain_dc is compared as the string "0", so a value like "00" would
							// take the countdown message instead.
							if( this.remainDate.equals("0")) {
								notifier.showMessage("아쉽지만 본 앱은 오늘까지만 이용 가능합니다.\n올레 앱프리 다른 앱을 이용해보세요~ ^^");
							} else {
								notifier.showMessage("본 앱은 앞으로 " + this.remainDate	+ "일 동안만 이용 가능합니다.");
							}
						} else if( this.licenseType.equals(LIC007)) {
							String td = toKoreanDate(this.transDate);
							notifier.showMessage("본 앱은 " + td + " 까지만 이용 가능합니다.");			
						}
						// The success callback fires after the toast is queued, not after it is
						// shown, since showMessage only posts to the UI thread.
						listener.onRequestFinished(true);
					} else {
						// A denial is reported before its explanation dialog is queued; at most
						// one of the following branches shows a dialog, and none does when no
						// condition matches.
						listener.onRequestFinished(false);
						if(this.licenseType.equals("")) {
							showAndFinish("다운로드 내역 없음", "해당 앱은 다운로드 받은 내역이 없어 실행 되지 않습니다.\n앱 삭제 후 올레 앱프리를 통해 다운로드 받아주세요.", false);	
						} else if(!this.joinState.equals("0") && !this.licenseType.equals(LIC002)) {
							notifier.showDialog( "회원 가입 안내", "올레 앱프리 가입자만 이용 가능한 서비스입니다!\n지금 바로 가입하셔서 최신 인기게임과 필수앱을 무제한으로 즐기세요 ^▽^", "unregistuser", true);
						} else if( saleYn.equals("N")) {
							notifier.showDialog( "일지 중지 안내", "본 앱은 사정에 의해 서비스가 일시 중지 되었습니다. \n\n불편을 드려 죄송하며 빠른 시간 내에 \n이용이 가능하실 수 있도록 하겠습니다.", "sale pause", false);	
						} else if( saleYn.equals("E")) {
							notifier.showDialog( "서비스 종료 안내", "본 앱은 서비스 및 제공사의 사정에 의해 \n 더 이상 이용하실 수 없습니다.", "sale finish", true);	
						}
					}	
				}				
			}	
		} catch (Exception e) {
			e.printStackTrace();
			// printStackTrace runs before the listener so the trace is logged even if the callback
			// itself throws.
			listener.onRequestError(e);
		}	
	}
	
	/**
	 * The boolean goes straight to the listener as its result; every call in this class passes
	 * false, so the app is always refused on these paths.
	 */
	private void showAndFinish(String title, String message, boolean isUseStore) {
		notifier.showError(title, message);
		listener.onRequestFinished(isUseStore);
	}
		
	/**
	 * Cuts the first eight characters as year (0–3), month (4–5) and day (6–7) and appends the
	 * Korean unit after each; anything past position eight is ignored.
	 */
	private String toKoreanDate(String date) {
		StringBuilder sbDate = new StringBuilder("");
		sbDate.append(date.substring(0, 4)).append("년 ");
		sbDate.append(date.substring(4, 6)).append("월 ");
		sbDate.append(date.substring(6, 8)).append("일");
		return sbDate.toString();
	}
		
	
	/**
	 * run async verifyLicense
	 */
	public void check() {	
		// Each call builds a new LicenseCheckTask around this checker and executes it, so repeated
		// calls start independent checks.
		LicenseCheckTask m_task = new LicenseCheckTask(this);
		m_task.execute();
	}
	
	/**
	 * register device
	 * @param phoneNum
	 * @param macAddress
	 * @param imei
	 * @param deviceModel
	 * @param contentsId
	 * @return
	 */
	private boolean registerDevice( String phoneNum, String macAddress, String imei, String deviceModel, String contentsId) {

		// Only JSONException is caught below; any other exception from the response rises to
		// verifyLicense, which passes it to onRequestError.
		JSONObject oRegistDevice = new ConnectionManager().registDevice( phoneNum, macAddress,  imei,  deviceModel,  contentsId);
		try {			
			String sResult = (String) oRegistDevice.get("result");
			if(sResult.equals(ConnectionManager.SUC_OK) == true) {		
				// On success the token is kept in the field, because the later license and launch
				// calls read it from there.
				deviceToken = (String) oRegistDevice.get("result_value");	
				return true;
			} else {
				// Server and timeout codes get fixed Korean messages; any other failure shows the
				// server's own result code and message.
				if(sResult.equals("__ETC_ERROR_OCCUR__")) {
					notifier.showError(sResult,  "앱실행에 문제가 발생했습니다.\n앱을 다시 실행해주십시오.\n이용에 불편을 드려서 죄송합니다.");				
				} else if(sResult.equals( ConnectionManager.TIMEOUT)) {
					notifier.showError( sResult ,  "라이센스 서버 통신이 원할하지 않습니다. 다시 실행하여 주십시오.");							
				} else {
					notifier.showError((String) oRegistDevice.get("result"), (String) oRegistDevice.get("message"));
				}
				return false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * check license on server 
	 * @param deviceToken
	 * @param sContentsId
	 * @param phoneNum
	 * @return
	 */
	private JSONObject checkLicense2(String deviceToken, String sContentsId, String phoneNum) {
		JSONObject oCheckLicense;
		// The network code is taken at call time, so it reflects whichever interface is connected
		// at that moment.
		String nat = getNetworkType();
		
		oCheckLicense = new ConnectionManager().checkLicense(deviceToken, sContentsId, nat, phoneNum);
		
		if(oCheckLicense != null) {
			Log.d(tag, oCheckLicense.toString());
	    }
		
		try {
			String sResult = (String) oCheckLicense.get("result");
			// A non-OK result only queues an error dialog; the object is still returned so
			// verifyLicense can decide how to proceed.
			if(sResult.equals(ConnectionManager.SUC_OK) == false) {
				notifier.showError((String) oCheckLicense.get("result"), (String) oCheckLicense.get("message"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}		
		return oCheckLicense;
	}	
	
	/**
	 * send app launch event to server
	 * @param deviceToken
	 * @param sContentsId
	 * @param phoneNum
	 * @return
	 */
	private boolean appLaunch2(String deviceToken, String sContentsId, String phoneNum) {
		JSONObject oAppLaunch;			
		String nat = getNetworkType();
		
		oAppLaunch = new ConnectionManager().appLaunch(deviceToken, sContentsId, nat, phoneNum);
		
		Log.d(tag, oAppLaunch.toString());
		
		try {
			// A parse failure below counts as success, so a malformed launch reply never reports
			// false.
			if(((String) oAppLaunch.get("result")).equals(ConnectionManager.SUC_OK) == false) {
				notifier.showError( (String) oAppLaunch.get("result"), (String) oAppLaunch.get("message"));
				return false;
			} else {
				return true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return true;
		}
	}
	
	/**
	 * show alert
	 */
	protected void dlgCOMMON(String sMsg1, String sMsg2, String sCmd, boolean isUseStore) {
		AlertDialog.Builder dlgbox = new AlertDialog.Builder(activity);
		dlgbox.setTitle(sMsg1);
		dlgbox.setMessage(sMsg2);
				
		// The command string is handed to each button listener so it can tell which situation
		// raised the dialog.
		dlgbox.setPositiveButton("앱을 종료합니다.",new DialogExitListener(this, sCmd));	
		// The store button is added only when requested; the exit and join buttons are always
		// present.
		if(isUseStore) {
			dlgbox.setNeutralButton( "올레마켓에서 구입하기" ,new DialogStoreListener(this, sCmd));
		}	
		dlgbox.setNegativeButton("올레 앱프리 가입하기",new DialogRegisterListener(this, sCmd));
		dlgbox.setOnCancelListener(new DialogCancelListener(this));		
		dlgbox.show();
	}
	
	protected void dlgNETWORK_ERROR() {
		AlertDialog.Builder dlgbox2 = new AlertDialog.Builder(activity);
		dlgbox2.setTitle("네트워크 연결 안내");
		dlgbox2.setMessage("올레 앱프리 가입자 인증을 위해 네트워크 (WiFi/3G/LTE) 연결이 필요합니다.\n" + 
				"네트워크에 연결되어 있지 않아 앱을 종료합니다.\n" + 
				"연결 후, 다시 시도해주시기 바랍니다.");
		
		// Back-key cancel is disabled, so the dialog closes only through its confirm button.
		dlgbox2.setCancelable(false);	
		dlgbox2.setPositiveButton("확인",new NetworkRetryListener(this));	
		dlgbox2.setOnCancelListener(new NetworkCancelListener(this));		
		dlgbox2.show();		
	}
	
	/**
	 * 다이얼로그
	 */
	protected void alertError(String sMsg1, String sMsg2) {
		AlertDialog.Builder dlgbox = new AlertDialog.Builder(activity);
		
		// Known server codes become short Korean titles; unrecognised codes are shown unchanged.
		dlgbox.setTitle(translateError(sMsg1));
		dlgbox.setMessage( sMsg2);
		dlgbox.setPositiveButton("OK", new AlertOkListener(this) ); 
		dlgbox.setOnCancelListener(new AlertCancelListener(this));
		
		dlgbox.show( );		
	}
	
	/**
	 * format the current time
	 * @param sDateFormat
	 * @return
	 */
	private String formatNow(String sDateFormat) {
		// Uses the default locale and time zone, so stamps written and read on the same device
		// compare consistently.
		SimpleDateFormat currentDateFormat = new SimpleDateFormat(sDateFormat);
		return currentDateFormat.format(new Date());
	}	
	
	/**
	 * true if today (yyyyMMdd) is after the given date
	 * @param lExpriedDate
	 * @return
	 */
	private boolean isExpired(String lExpriedDate) {
		// Compares yyyyMMdd values as numbers, which orders the same way as the dates; equal days
		// are not expired, and a non-numeric argument throws NumberFormatException.
		String lCurrentDate = formatNow( "yyyyMMdd");
		long l1 = Long.parseLong(lExpriedDate);
		long l2 = Long.parseLong(lCurrentDate);
		
		Log.d(tag, "check():lExpriedDate" + l1);
		Log.d(tag, "check():lCurrentDate" + l2);
		boolean ret = (l2 > l1 ) ? true: false;
		
		return ret;		
	}
	
	/**
	 * true if a successful check was saved at most 3 days ago
	 * @return
	 */
	private boolean isLastCheckStale() {		
		boolean ret = false;
		long cal = 0;

		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			String sLastdate = loadLastDate();
			String sCurrentDate = formatNow( "yyyyMMddHHmmss");
			Log.d(tag, "check():sLastdate" + sLastdate);
			Log.d(tag, "check():sCurrentDate" + sCurrentDate);
			
			Date dLastdate = sdf.parse(sLastdate);    
			Date dCurdate = sdf.parse(sCurrentDate);    
			Log.d(tag, "check():dCurdate.getTime()" + dCurdate.getTime());
			Log.d(tag, "check():dLastdate.getTime()" + dLastdate.getTime());
			Log.d(tag, "check(): dCurdate.getTime() - dLastdate.getTime() :" + (dCurdate.getTime() - dLastdate.getTime()));
			// Integer division truncates to whole days, so 3 days and 23 hours gives 3 and still
			// passes, while exactly 4 days fails; a stamp in the future gives a negative count and
			// also passes.
			cal = ((dCurdate.getTime() - dLastdate.getTime()) / (86400000));
			Log.d(tag, "check(): dCurdate.getTime() - dLastdate.getTime() :" + (dCurdate.getTime() - dLastdate.getTime()) / 86400000);
			ret = (cal > 3) ? false : true;
		} catch(Exception e) {
			// If there is no stored stamp or it cannot be parsed, the method falls through with
			// its initial false, so the offline launch is refused.
			e.printStackTrace();
		}		
		
		return ret;		
	}
	
	/**
	 * 에러코드 매핑
	 * @param sMsg1
	 * @return
	 */
	private String translateError(String sMsg1) {
		if( sMsg1.equals("__ETC_ERROR_OCCUR__") == true) {
			sMsg1 = "에러:서버";				
		} else if( sMsg1.equals("__FAILED__") == true) {
			sMsg1 = "에러:실패";				
		} else if( sMsg1.equals("__INVALID_URL__") == true) {
			sMsg1 = "에러:잘못된 URL 요청";
		} else if(sMsg1.equals("INVALID_TOKEN")  == true
				|| sMsg1.equals("SERVER_CHECKING")  == true
				|| sMsg1.equals("NOT_KT_USER")  == true
				|| sMsg1.equals("MODEL_NONE")  == true) {
			sMsg1 = "에러:공통";	
		} else if(sMsg1.equals("INVALID_LICENSE")  == true
				|| sMsg1.equals("UNABLE_LICENSE")  == true
				|| sMsg1.equals("SALE_TERMINATED")  == true ) {
			sMsg1 = "다운로드 내역 없음";	
		} else if(sMsg1.equals("EXIST_DEVICE_LICENSE") == true) {
			sMsg1 = "에러:기기등록";
		} else if(sMsg1.equals("NOT_EXIST_EXE_APPINFO") == true ) {
			sMsg1 = "에러:앱실행";
		}	
		return sMsg1;
	}

	/**
	 * get phone number from usim
	 * @return
	 */
	private String getPhoneNumber() {
		TelephonyManager telMng = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		String phoneNum = telMng.getLine1Number();
		Log.d(tag, "phoneNum():phoneNum:" + phoneNum);
		phoneNum = Util.extractKRPhoneNumber(phoneNum);
		Log.d(tag, "phoneNum():convert:phoneNum:" + phoneNum);
		return phoneNum;
	}
	
	/**
	 * get model name
	 * @return
	 */
	private String getModel() {
		return Build.MODEL;
	}
	
	/**
	 * get imei
	 * @return
	 */
	private String getDeviceId2() {
		TelephonyManager telMng = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		return telMng.getDeviceId();
	}
	
	/**
	 * get product name
	 * @return
	 */
	private String getProduct() {
		return Build.PRODUCT;
	}
	
	/**
	 * get os version
	 * @return
	 */
	private String getOsVersion() {
		return Build.VERSION.RELEASE;
	}
	
	/**
	 * get mac address
	 * @return
	 */
	private String getMacAddress2() {
		WifiManager wifiMan = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiMan.getConnectionInfo();
		return wifiInfo.getMacAddress(); 
	}	
	
	/**
	 * read last date of license check
	 * @return
	 */
	private String loadLastDate() {
		String lastdate = "";
		try {
	        // The default is an encrypted empty string so that the decrypt call below can handle a
	        // missing key the same way as a stored value.
	        lastdate = prefs.getString("lastdate", SimpleCrypto.encrypt(""));
	        Log.d(tag, "getLastDate():lastdate:" + lastdate);
	        Log.d(tag, "getLastDate():SimpleCrypto.decrypt(lastdate):" + SimpleCrypto.decrypt(lastdate));
	        // If decryption throws, the still-encrypted string is returned; it will not parse as a
	        // timestamp in isLastCheckStale.
	        lastdate = SimpleCrypto.decrypt(lastdate);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return lastdate;
	}
	
	/**
	 * save last date of license check
	 * @param lastdate
	 */
	private void saveLastDate2(String lastdate) {
		try {
			Log.d(tag, "saveLastDate():lastdate:" + lastdate);
	        SharedPreferences.Editor ed = prefs.edit();
	        ed.putString("lastdate", SimpleCrypto.encrypt(lastdate));
	        // commit writes synchronously, so the stamp is on disk before verifyLicense reports
	        // success.
	        ed.commit();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * read saved license type
	 * @return
	 */
	private String loadLicenseType() {
		String license_type = "";
		try {
			license_type = prefs.getString("license_type", SimpleCrypto.encrypt(""));
			Log.d(tag, "getLicCode():license_type:" + license_type);
	        Log.d(tag, "getLicCode():SimpleCrypto.decrypt(license_type):" + SimpleCrypto.decrypt(license_type));
	        license_type = SimpleCrypto.encrypt(license_type);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return license_type;
	}
	
	/**
	 * save license type
	 * @param license_type
	 */
	private void saveLicenseType(String license_type) {
		try {
			Log.d(tag, "saveLicCode():license_type:" + license_type);
	        SharedPreferences.Editor ed = prefs.edit();
	        // The value is stored encrypted under the "license_type" key, separately from the
	        // timestamp.
	        ed.putString("license_type", SimpleCrypto.encrypt(license_type));
	        ed.commit();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * check network type :WIFI, 3G, LTE
	 * @return
	 */
	private String getNetworkType() {
	    ConnectivityManager mgr = (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);    
	    NetworkInfo mobile = mgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);    
	    NetworkInfo wifi = mgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	    
	    boolean isWiMaxConnected = false;
	    NetworkInfo wimax  = mgr.getNetworkInfo(ConnectivityManager.TYPE_WIMAX);
	    // WiMAX info can be null on devices without it, hence the guard before isConnected.
	    if(wimax != null) {
	        isWiMaxConnected = wimax.isConnected();
	    }
	    
	    // Mobile is checked first, so a device on both mobile and Wi-Fi reports "3"; "E" means
	    // none of the three is connected.
	    if (mobile.isConnected()) { 
	    	return "3";
	    }
	    if(isWiMaxConnected) {
	    	return "4";
	    }
	    if (wifi.isConnected()) {
	    	return "W";
	    }
	    return "E";
	}
	
	/**
	 * check network availability
	 * @return
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) 
				activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network means no default connection, which counts as unavailable.
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		if (activeNetwork != null) {
			// Both flags are required, so a network that is available but still connecting returns
			// false.
			if (activeNetwork.isAvailable() && activeNetwork.isConnected()) {
				return true;
			} else {
				Log.d(tag, "Internet Connection Not Present");
				return false;
			}
		} else {
			return false;
		}	
	
	}
	
	/**
	 * checking sim status
	 * @return
	 */
	private boolean isSimReady() {
		TelephonyManager telMng = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		Log.d(tag, "sim_status:" + telMng.getSimState());
		// Any state other than SIM_STATE_READY (absent, locked, unknown) fails the check.
		return telMng.getSimState() == TelephonyManager.SIM_STATE_READY ? true : false;
	}
	
	/**
	 * OPEN the market
	 * @param marketPId
	 * @param marketNId
	 */
	final void openStore(String marketPId, String marketNId) {
		// A non-empty market_p_id becomes the intent's data URI and is started as a service;
		// otherwise the storefront home opens with this package's name as an extra.
		if(marketPId != null && marketPId.length() > 0) {
			Log.d(tag, "market_p_id:" + marketPId);
			Log.d(tag, "market_n_id:" + marketNId);	
			Intent intent = new Intent();
			intent.setDataAndType( Uri.parse(marketPId), "vnd.olleh.app.store/vnd.contents.introduce");			
			activity.startService(intent);							
		} else {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setType("vnd.kt.olleh.storefront/home.kt.olleh.storefront");
				intent.putExtra("PACKAGE_NAME", activity.getPackageName());
				activity.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}		
	}

	/**
	 * shows the checker's dialogs and messages on the main thread (verifyLicense runs on a background thread)
	 */
	class MessageNotifier {
		/**
		 * Kind 0 becomes an alertError dialog, whose title is translated from the server code.
		 */
		void showError(String title, String msg) {
			activity.runOnUiThread(new Notice(0, title, msg, null, false));
		}

		void showNetworkError() {
			activity.runOnUiThread(new Notice(1, null, null, null, false));
		}

		void showMessage(String msg) {
			// Kind 2 is a long toast carrying only the message text.
			activity.runOnUiThread(new Notice(2, null, msg, null, false));
		}

		void showDialog(String title, String msg, String cmd, boolean isUseStore) {
			activity.runOnUiThread(new Notice(3, title, msg, cmd, isUseStore));
		}
	}

	class Notice implements Runnable {
		final int kind;
		final String title;
		final String msg;
		final String cmd;
		final boolean isUseStore;

		Notice(int kind, String title, String msg, String cmd, boolean isUseStore) {
			this.kind = kind;
			this.title = title;
			this.msg = msg;
			this.cmd = cmd;
			this.isUseStore = isUseStore;
		}

		/**
		 * Any kind other than 0, 1 or 2 falls through to the common dialog; MessageNotifier uses 3
		 * for that.
		 */
		public void run() {
			if (kind == 0) {
				alertError(title, msg);
			} else if (kind == 1) {
				dlgNETWORK_ERROR();
			} else if (kind == 2) {
				Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
			} else {
				dlgCOMMON(title, msg, cmd, isUseStore);
			}
		}
	}

	private boolean isResponseOk(JSONObject jobj) {
		boolean ret = false;			
		try {
			if(jobj != null
					&& !jobj.get("result").equals("__FAILED__")) {
				ret = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}	
	
}
