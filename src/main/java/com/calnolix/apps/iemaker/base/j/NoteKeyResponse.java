/*
 * Reads note_key and block_key directly from the data object, unlike the blocks response, which
 * takes the block key from a nested array. Code and msg come from the base parse, and absent keys
 * leave their fields unchanged.
 */
package com.calnolix.apps.iemaker.base.j;

import org.json.JSONException;
import org.json.JSONObject;

public class NoteKeyResponse extends ResponseBase {

    @Override
    public void parse(String body) {

        super.parse(body);

        try {
            JSONObject json = new JSONObject(body);

            if (json.has("data")) {
                JSONObject jsonData = json.optJSONObject("data");
                if (jsonData != null) {
                    if (jsonData.has("note_key")) {
                        setNoteKey(jsonData.optString("note_key"));
                    }
                    if (jsonData.has("block_key")) {
                        setBlockKey(jsonData.optString("block_key"));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
