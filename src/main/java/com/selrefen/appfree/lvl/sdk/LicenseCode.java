package com.selrefen.appfree.lvl.sdk;

/**
 * These are the license_type values from the server. LIC003 to LIC005 are shown as LIC002 when
 * own_yn is "Y".
 */
public interface LicenseCode {
	/** 올레앱프리 기간 라이센스 */
	public final static String LIC001 = "LIC001";
	/** 무제한 라이센스 */
	public final static String LIC002 = "LIC002";
	/** 전환 회수 라이센스 */
	public final static String LIC003 = "LIC003";
	/** 전환 회수 라이센스 */
	public final static String LIC004 = "LIC004";
	/** 전환 일자 라이센스, 이후부터 무제한 */
	public final static String LIC005 = "LIC005";
	/** 남은 일수 동안만 이용 가능 */
	public final static String LIC006 = "LIC006";
	/** 지정 일자까지만 이용 가능 */
	public final static String LIC007 = "LIC007";	
}
