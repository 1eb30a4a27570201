package com.ralnelia.inappbilling.amos;

public class AmosClient$AmosItemInfo
{
	public String app_id;
	public String inapp_pid;
	public int mPrice;
	public String mProductName;
	final AmosClient client;
	
	public AmosClient$AmosItemInfo(AmosClient amosClient)
	{
		client = amosClient;
	}
}
