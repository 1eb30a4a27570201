/*
 * Mutable pair of one int code and one string, linked to a RankingList; they stay 0 and null until
 * set.
 */
package com.ralnelia.game.ordering.main;

/**
 * 정수값 하나와 문자열값 하나를 보관하는 홀더
 */
class ValueHolder {
	private int intValue;
	private String stringValue;
	final RankingList rankingList;

	ValueHolder(RankingList rankingList) {
		this.rankingList = rankingList;
	}

	public int getCode() {
		return intValue;
	}

	public void setCode(int intValue) {
		this.intValue = intValue;
	}

	public String getStringValue() {
		return stringValue;
	}

	public void setStringValue(String stringValue) {
		this.stringValue = stringValue;
	}
}
