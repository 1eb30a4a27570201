/*
 * Mutable holder for one saved sentence pair: its id, sentence id, stage, date string, two
 * language codes and two texts, plus a selection flag. Every field goes through plain accessors
 * except order_no.
 */
package com.ralnelia.game.ordering.vo;

public class FavoritVo {
	private int				id;
	private int				senId;
	private int				stage;
	private String			date;
	private int				userLang;
	private int				targetLang;
	private String			userText;
	private String			targetText;

	/**
	 * This field is public and has no accessor, so callers read and assign it directly. Like the
	 * other ints, it starts at 0.
	 */
	public int					order_no;

	/**
	 * Starts unselected, and setChecked is the only member that changes it.
	 */
	private boolean			checked = false;

	public int get_id() {
		return id;
	}

	public void set_id(int id) {
		this.id = id;
	}

	public int getSenId() {
		return senId;
	}

	public void setSenId(int senId) {
		this.senId = senId;
	}

	public int getStage() {
		return stage;
	}

	public void setStage(int stage) {
		this.stage = stage;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getUserLang() {
		return userLang;
	}

	public void setUserLang(int userLang) {
		this.userLang = userLang;
	}

	public int getTargetLang() {
		return targetLang;
	}

	public void setTargetLang(int targetLang) {
		this.targetLang = targetLang;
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

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

}
