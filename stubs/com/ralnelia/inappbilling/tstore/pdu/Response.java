// Stand-in for the T store IAP sample's pdu.Response (SDK sample source, not on Maven Central): a parsed plugin answer.
package com.ralnelia.inappbilling.tstore.pdu;

import java.util.List;

public class Response {
	public String method;
	public Result result;

	public static class Result {
		public String code;
		public String message;
		public String txid;
		public String receipt;
		public int count;
		public List<Product> product;
	}

	public static class Product {
		public String id;
		public String name;
		public double price;
		public String type;
		public String kind;
		public String validity;
		public String startDate;
		public String endDate;
		public Status status;
	}

	public static class Status {
		public String code;
		public String message;
	}
}
