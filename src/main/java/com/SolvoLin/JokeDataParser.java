/*
 * Parses the server's JSON replies: one method reads whether more items exist, and the other turns
 * a comment list into AppSettings entries appended to a caller's list. Both return false on
 * malformed JSON or missing fields instead of throwing.
 */
package com.SolvoLin;

import android.util.Log;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JokeDataParser {
    public JokeDataParser() {
    }

    /**
     * Returns true only when "result" equals the literal checked below and "hasmore" then reads as
     * the string "true". Any other value or a missing key gives false, since the JSONException is
     * caught.
     */
    public boolean parseHasMore(String data) {
        boolean hasMore = false;

        try {
            Log.e("PaserDataManager", "" + data);
            JSONObject json = new JSONObject(data);
            String value = json.getString("result");
            Log.e("PaserDataManager", "" + value);
            if("".equals(value)) {
                value = json.getString("hasmore");
                Log.e("PaserDataManager", "" + value);
                Log.e("PaserDataManager", "" + "".equals(value));
                if("true".equals(value)) {
                    Log.e("PaserDataManager", "" + "".equals(value));
                    hasMore = true;
                }
            }
        } catch (JSONException e) {
            Log.e("PaserDataManager", "");
        }

        return hasMore;
    }

    /**
     * Appends to the caller's list rather than replacing it. If an item lacks any of the five
     * fields read below, entries parsed before it stay in the list while false is returned.
     */
    public boolean parseComments(List list, String data) {
        boolean success;
        try {
            success = true;
            JSONObject json = new JSONObject(data);
            String result = json.getString("result");
            if("".equals(result)) {
                JSONArray items = json.getJSONArray("clist");
                Log.d("PaserDataManager", result);

                for(int i = 0; i < items.length(); ++i) {
                    JSONObject item = (JSONObject)items.opt(i);
                    AppSettings entry = new AppSettings();
                    entry.setId(item.getInt("id"));
                    entry.setPubTime(item.getString("pubtime"));
                    entry.setPubUser(item.getString("pubuser"));
                    entry.setStatus(item.getInt("status"));
                    entry.setContent(item.getString("content"));
                    list.add(entry);
                }
            } else {
                // Any other result value leaves the list untouched and returns false.
                success = false;
            }
        } catch (JSONException e) {
            Log.e("PaserDataManager", "", e);
            success = false;
        }

        return success;
    }
}
