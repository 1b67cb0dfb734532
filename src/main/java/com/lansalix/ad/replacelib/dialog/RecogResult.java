/*
 * Holds one recogniser event's fields, which parseJson fills from the event's JSON text.
 */
package com.lansalix.ad.replacelib.dialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** One recogniser event's parameters. */
public class RecogResult {
    public String[] results;
    public String resultType;
    public int errorCode = -1;
    public int subErrorCode = -1;
    public String description;

    /**
     * Parsing is best-effort. Text that is not a JSON object keeps the defaults: error codes -1
     * and other fields null. Keys missing from valid JSON become 0 or an empty string through
     * optInt and optString. results stays null when results_recognition is absent.
     */
    public static RecogResult parseJson(String jsonStr) {
        RecogResult result = new RecogResult();
        try {
            JSONObject json = new JSONObject(jsonStr);
            result.errorCode = json.optInt("error");
            result.subErrorCode = json.optInt("sub_error");
            result.description = json.optString("desc");
            result.resultType = json.optString("result_type");
            JSONArray arr = json.optJSONArray("results_recognition");
            if (arr != null) {
                result.results = new String[arr.length()];
                for (int i = 0; i < arr.length(); i++) {
                    result.results[i] = arr.getString(i);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
