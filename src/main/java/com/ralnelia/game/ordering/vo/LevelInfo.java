/*
 * Holds a level number and its date string.
 */
package com.ralnelia.game.ordering.vo;

public class LevelInfo{
	private int	mLevel;
	private String mDate;

	public int getLevel() {
		return mLevel;
	}
	public void setLevel(int level) {
		this.mLevel = level;
	}
	public String getDate() {
		return mDate;
	}
	public void setDate(String date) {
		this.mDate = date;
	}
	
	/**
	 * The output begins with a comma, for example ",mLevel : 3,mDate: null" when no date has been
	 * set.
	 */
	@Override
	public String toString(){
		StringBuffer buf = new StringBuffer();
		
		buf.append(",mLevel : "+mLevel);
		buf.append(",mDate: "+ mDate);
		
		return buf.toString();
	}
}
