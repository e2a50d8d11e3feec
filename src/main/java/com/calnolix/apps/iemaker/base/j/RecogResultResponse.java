/*
 * Reads a recognition result from the data object: the block key, the outcome text with tabs and
 * line breaks turned into spaces, and timestamps converted from UTC text to epoch milliseconds.
 * Each field is set only when its key is present, and a timestamp that fails to parse is stored as
 * 0.
 */
package com.calnolix.apps.iemaker.base.j;

import org.json.JSONException;
import org.json.JSONObject;

public class RecogResultResponse extends ResponseBase {

    @Override
    public void parse(String body) {

        super.parse(body);

        try {
            JSONObject json = new JSONObject(body);

            // A missing or non-object data value skips all fields, leaving only code and msg.
            if (json.optJSONObject("data") != null) {
                JSONObject data = json.optJSONObject("data");

                if (data.has("block_key")) {
                    setBlockKey(data.optString("block_key"));
                }

                if (data.has("outcome")) {
                    String outcome = data.optString("outcome");
                    setOutcome(NoteUtils.cleanText(outcome));
                }

                if (data.has("created_at")) {
                    setCreatedAt(NoteUtils.parseUtcTime(data.optString("created_at")));
                }

                if (data.has("updated_at")) {
                    setUpdatedAt(NoteUtils.parseUtcTime(data.optString("updated_at")));
                }

                if (data.has("recog_at")) {
                    setRecogAt(NoteUtils.parseUtcTime(data.optString("recog_at")));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
