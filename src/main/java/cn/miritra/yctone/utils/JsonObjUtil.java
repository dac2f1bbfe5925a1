/*
 * Reads a server reply's head object. It reports success when bcode is "1" and otherwise keeps
 * bmessage for getMessage.
 */
package cn.miritra.yctone.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjUtil {
    /**
     * Set only when a parseable head has a bcode other than "1". It is never cleared, so after a
     * success or a parse error it still holds the last failure message, or null.
     */
    private String bmsg;

    /**
     * 判斷服務器返回的JSON是否正常
     *
     * @param json
     * @return 成功返回true，失败返回false
     */
    public boolean checkResult(String json) {
        try {
            JSONObject jsonObj = new JSONObject(json)
                    .getJSONObject("head");
            if ("1".equals(jsonObj.getString("bcode"))) {
                // 成功
                return true;
            }

            // 失败
            bmsg = jsonObj.getString("bmessage");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
    }

    public String getMessage() {
        return bmsg;
    }

}
