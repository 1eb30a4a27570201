/*
 * Plain public-field record of one ranking row, filled from JSON.
 */
package com.ralnelia.game.ordering.ranking;

public class RankInfo {
	public int mRank;
	public int mScore;
	public String mNick;
	public String mLang;
	public String mCountry;
}
