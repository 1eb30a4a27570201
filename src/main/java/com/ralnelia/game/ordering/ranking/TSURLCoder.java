/*
 * URL-encodes and decodes strings as UTF-8, and falls back to the platform-default single-argument
 * forms if the charset call throws.
 */
package com.ralnelia.game.ordering.ranking;

import java.net.URLDecoder;
import java.net.URLEncoder;

public class TSURLCoder {
	static String encode(String src) {
		String ret;
		
		try {
			ret = URLEncoder.encode(src,"UTF-8");
		} catch (Exception e) {
			ret = URLEncoder.encode(src);
		}

		return ret;
	}
	
	static String decode(String src) {
		String ret;
		
		try {
			ret = URLDecoder.decode(src,"UTF-8");
		} catch (Exception e) {
			ret = URLDecoder.decode(src);
		}

		return ret;
	}

}
