// Stand-in for the T store IAP sample's helper.ParamsBuilder (SDK sample source): payment parameters as key=value&...
package com.ralnelia.inappbilling.tstore.helper;

import java.util.LinkedHashMap;
import java.util.Map;

public class ParamsBuilder {
	private final Map<String, String> params = new LinkedHashMap<String, String>();

	public ParamsBuilder put(String key, String value) {
		params.put(key, value == null ? "" : value);
		return this;
	}

	public String build() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (sb.length() > 0)
				sb.append('&');
			sb.append(e.getKey()).append('=').append(e.getValue());
		}
		return sb.toString();
	}
}
