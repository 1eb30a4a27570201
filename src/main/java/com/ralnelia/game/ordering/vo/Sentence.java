package com.ralnelia.game.ordering.vo;

import java.io.Serializable;

/**
 * 샘플 문장 정보
 * 
 */
public class Sentence implements Serializable {
	/**
	 * Language codes run 1 to 10, with 0 meaning none chosen. They are plain ints, so any changed
	 * value must be changed everywhere it is compared.
	 */
	public static final int NON_SELECTED = 0;	// 디폴트

	public static final int KOREAN = 1;			// 한국어
	public static final int ENGLISH = 2;		// 영어
	public static final int JAPANESE = 3;		// 일본어
	public static final int CHINIESE = 4;		// 중국어
	public static final int FRENCH = 5;			// 프랑스어
	public static final int GERMAN = 6;			// 독일어
	public static final int SPANISH = 7;		// 스페인어
	public static final int VIETNAMESE = 8;	// 베트남어
	public static final int INDONESIAN = 9;	// 인도네시아어
	public static final int THAI = 10;			// 태국어
	
	
	/**
	 * 시리얼 버전
	 */
	private static final long serialVersionUID = -951930830058452818L;
	
	// 문장 고유값
	private int	id;
	// 문장의 제시된 단어 갯수
	private int length;
	// 사용자 문장
	private String	userText;
	// 번역된 문장
	private String	targetText;
	// 오디오 파일
	private String voiceFile[];	

	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		// No uniqueness or range check is made here.
		this.id = id;
	}
	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}
	/**
	 * @return the length
	 */
	public int getLength() {
		return length;
	}
	/**
	 * @param length the length to set
	 */
	public void setLength(int length) {
		this.length = length;
	}
	
	public String getUserText() {
		return userText;
	}
	public void setUserText(String userText) {
		this.userText = userText;
	}
	public String getTargetText() {
		return targetText;
	}
	public void setTargetText(String targetText) {
		this.targetText = targetText;
	}
	/**
	 * Returns the stored array itself, so changes by the caller show up in this object.
	 */
	public String[] getVoiceFile() {
		return voiceFile;
	}
	/**
	 * Keeps the caller's array without copying it. A null is accepted.
	 */
	public void setVoiceFile(String[] voiceFile) {
		this.voiceFile = voiceFile;
	}
}
