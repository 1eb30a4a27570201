/*
 * Carries an error code, an error message and an extra string as a mutable value object. The
 * constructor sets them to 0 and empty strings, and dump renders all three as labelled text for
 * logging.
 */
package com.ralnelia.inappbilling.samsung.vo;

public class ErrorVO {
	
	/**
	 * Error Code
	 */
	private int errorCode;		//오류코드
	
	/**
	 * Error String
	 */
	private String errorString;	//발생된 오류
	
	/**
	 * Extra String
	 */
	private String extraString;
	
	public ErrorVO()
	{
		this.errorCode 		= 0;
		this.errorString	= "";
		this.extraString	= "";
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int _errorCode) {
		this.errorCode = _errorCode;
	}

	public String getErrorString() {
		return errorString;
	}

	public void setErrorString(String _errorString) {
		this.errorString = _errorString;
	}

	public String getExtraString() {
		return extraString;
	}

	public void setExtraString(String _extraString) {
		this.extraString = _extraString;
	}
	
	/**
	 * 오류 인자값 출력
	 */
	public String dump()
	{
		StringBuffer sb = new StringBuffer();
		
		sb.append("ErrorCode    : ").append(this.getErrorCode()).append("\n");
		sb.append("ErrorString  : ").append(this.getErrorString()).append("\n");
		// No newline follows the last field, so a default object dumps as three lines that end
		// with "ExtraString  : ".
		sb.append("ExtraString  : ").append(this.getExtraString());
		
		return sb.toString();
	}
}
