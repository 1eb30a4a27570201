// Stand-in for the SK planet T store IAP plugin's IapResponse (the plugin jar is not on Maven Central).
package com.skplanet.dodo;

public class IapResponse {
	private final String content;

	IapResponse(String content) {
		this.content = content;
	}

	public int getContentLength() {
		return content.length();
	}

	public String getContentToString() {
		return content;
	}
}
