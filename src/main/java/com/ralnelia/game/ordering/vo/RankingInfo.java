/*
 * Holds a rank number and a date string, each read and set through plain accessors.
 */
package com.ralnelia.game.ordering.vo;

public class RankingInfo{
	private int	mRank;
	private String mDate;

	public int getRank() {
		return mRank;
	}
	public void setRank(int rank) {
		this.mRank = rank;
	}
	public String getDate() {
		return mDate;
	}
	public void setDate(String date) {
		this.mDate = date;
	}
	
}
