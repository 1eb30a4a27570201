package com.ralnelia.game.ordering.main;

public class TSScoreActivity$AddItemIdVo {
    public int id;

    public boolean isAdded;

    public boolean isWrong;

    public String targetText;

    public String userText;

    final TSScoreActivity activity;

	public TSScoreActivity$AddItemIdVo(TSScoreActivity activity) {
    	this.activity = activity;
    	isAdded = false;
    	isWrong = false;
	}
}
