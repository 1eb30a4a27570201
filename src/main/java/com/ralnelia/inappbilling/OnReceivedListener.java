/*
 * Callback contract for product lookups: one product through onReceived, a list through
 * onReceivedList, or one of the ERR_ codes through onError.
 */
package com.ralnelia.inappbilling;

import java.util.ArrayList;

public interface OnReceivedListener {

	public static final int ERR_INIT = 1;
	public static final int ERR_NO_RESULT = 2;
	public static final int ERR_SYSTEM = 3;
	public static final int ERR_NETWORK = 4;
	public void onReceived(int requestType, InappProduct products);

	public void onReceivedList(ArrayList<InappProduct> items, int requestType);

	public void onError(int result);

}
