/*
 * Pairs a language id with its display name; the list adapter matches names to find the id that
 * indexes the flag images.
 */
package com.ralnelia.game.ordering.view;

class LanguageItem {
	final TSLanguageSelDialog dialog;
	
	private int langId;
	private String langName;
	
	LanguageItem(TSLanguageSelDialog dialog) {
		this.dialog = dialog;
	}
	
	public int getLangId() {
		return langId;
	}
	public void setLangId(int langId) {
		this.langId = langId;
	}
	public String getLangName() {
		return langName;
	}
	public void setLangName(String langName) {
		this.langName = langName;
	}
}
