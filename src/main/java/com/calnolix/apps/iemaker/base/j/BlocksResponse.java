/*
 * Reads a response that carries a note key and a list of blocks, keeping only the block_key of the
 * first block. The base parse sets code and msg first; a missing data, note_key or blocks entry
 * leaves the matching field as it was.
 */
package com.calnolix.apps.iemaker.base.j;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BlocksResponse extends ResponseBase {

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
                    if (jsonData.has("blocks")) {
                        JSONArray jsonBlocks = jsonData.optJSONArray("blocks");
                        if (jsonBlocks != null && jsonBlocks.length() > 0) {
                            // Only element 0 is read; any further blocks are ignored.
                            JSONObject jsonBlock = jsonBlocks.optJSONObject(0);
                            setBlockKey(jsonBlock.optString("block_key"));
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
