/*
 * Ranking failure carrying an int code: ERR_NETWORK and ERR_PARSE mark local failures, and other
 * codes come from the server reply.
 */
package com.ralnelia.game.ordering.ranking;

public class RankException extends Exception {
	private static final long serialVersionUID = 1L;

	public static final int ERR_NETWORK = -1;
	public static final int ERR_PARSE = -2;

	private int errorCode;

	public RankException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
