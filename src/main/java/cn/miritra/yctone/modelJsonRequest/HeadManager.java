/*
 * Builds an RHead from the "head" object of a JSON string by reading five string fields with
 * org.json.
 */
package cn.miritra.yctone.modelJsonRequest;

import cn.miritra.yctone.bean.RHead;

import org.json.JSONException;
import org.json.JSONObject;

public class HeadManager {

    public static RHead getRHead(String result) {

        // Returned even on failure. Fields read before a JSONException keep their values, the rest
        // keep their defaults, and the exception is only printed; a missing "head" or any missing
        // key triggers it.
        RHead h = new RHead();
        try {
            JSONObject data = new JSONObject(result);
            JSONObject json = data.getJSONObject("head");
            h.code = json.getString("code");
            h.bcode = json.getString("bcode");
            h.bmessage = json.getString("bmessage");
            h.message = json.getString("message");
            h.responseTime = json.getString("responseTime");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return h;

    }
}
