/*
 * Static helpers that read one key from a JSONObject and swallow every exception. They return null
 * or the given default when the key is missing, the value has the wrong type, or the object is
 * null.
 */
package com.ralnelia.netapi.api.util;

import org.json.JSONObject;

public class JSONReader {
    public static JSONObject readObject(JSONObject jObj, String key) {
        JSONObject v = null;
        try {
            v = jObj.getJSONObject(key);
        } catch (Exception e) {
            // do nothing
        }
        return v;
    }

    public static String readString(JSONObject jObj, String key, String defVal) {
        String s = defVal;
        try {
            s = jObj.getString(key);
        } catch (Exception e) {
            // do nothing
        }
        return s;
    }

    public static int readInt(JSONObject jObj, String key, int defVal) {
        int iRet = defVal;
        try {
            // Reading through getString accepts both quoted and numeric values: "42" and 42 both
            // give 42, while "4.2" fails parseInt and returns defVal.
            String szInt = jObj.getString(key);
            iRet = Integer.parseInt(szInt);
        } catch (Exception e) {
            // do nothing
        }
        return iRet;
    }

}
