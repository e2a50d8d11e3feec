/*
 * Turns a JSON array of answer records into a list of main items sorted by question index. A first
 * pass parses every element, keeping main items in a list, storing sub-items by EQId and counting
 * sub-items per question index. A second pass folds each question's sub-items into its main item,
 * in a way chosen by the main item's type. All collections are reset on each parseItems call, so
 * one parser can be reused, and getItems returns the same list instance.
 */
package com.calnolix.apps.iemaker.base.exercisenode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExerciseParser {
    private List<ExerciseItem2> items = new ArrayList<ExerciseItem2>();
    /**
     * Maps a question index to how many sub-items named "N-x" were seen for it.
     */
    private Map<Integer, Integer> subCounts = new HashMap<Integer, Integer>();//EQId count
    private Map<Integer, ExerciseItem2> mainItems = new HashMap<Integer, ExerciseItem2>();
    private Map<String, ExerciseItem2> subItems = new HashMap<String, ExerciseItem2>();//EQId map

    private void clearAll() {
        items.clear();
        mainItems.clear();
        subItems.clear();
        subCounts.clear();
    }

    public List<ExerciseItem2> getItems() {
        return items;
    }

    public List<ExerciseItem2> parseItems(String json) {
        // If the text is not a JSON array, the caught JSONException leaves the freshly cleared
        // list empty.
        clearAll();
        try {
            JSONArray jaItems = new JSONArray(json);
            for (int i = 0; i < jaItems.length(); i++) {
                ExerciseItem2 item = new ExerciseItem2();
                item.parse(jaItems.optJSONObject(i));

                // Sub-items whose question has no main item are never copied anywhere and do not
                // appear in the result.
                if (item.isSubItem()) {
                    subItems.put(item.getEqId(), item);
                    if (subCounts.containsKey(item.getIndex())) {
                        int count = subCounts.get(item.getIndex());
                        subCounts.put(item.getIndex(), count + 1);
                    } else {
                        subCounts.put(item.getIndex(), 1);
                    }
                } else {
                    items.add(item);
                    mainItems.put(item.getIndex(), item);
                }
            }

            for (int i = 0; i < items.size(); i++) {
                ExerciseItem2 item = items.get(i);
                if (subCounts.containsKey(item.getIndex())) {
                    int count = subCounts.get(item.getIndex());
                    // Sub-items are looked up as "N-1" up to "N-count", so their ids must be
                    // numbered from 1 without gaps.
                    if (item.getType() == 4 || item.getType() == 7) {
                        if (count == 1) {
                            ExerciseItem2 subItem = subItems.get(item.getIndex() + "-" + 1);
                            item.setAnswer(subItem.getAnswer());
                            item.setScoreText(String.valueOf(subItem.getScore()));
                            item.setStateText(String.valueOf(subItem.getState()));
                        } else {
                            // For question 3 with sub-items answering "A" and "B", scores 1.0 and
                            // 2.0, and states 1 and 0, the answer becomes ["A","B"], scoreText
                            // "1.0,2.0", stateText "1,0" and indices [1,0].
                            JSONArray ja = new JSONArray();
                            StringBuilder sbScore = new StringBuilder();
                            StringBuilder sbState = new StringBuilder();
                            for (int j = 1; j <= count;j++) {
                                ExerciseItem2 subItem = subItems.get(item.getIndex() + "-" + j);
                                ja.put(subItem.getAnswer());
                                sbScore.append(subItem.getScore());
                                sbState.append(subItem.getState());
                                if (j < count) {
                                    sbScore.append(",");
                                    sbState.append(",");
                                }
                                item.addIndex(subItem.getState());
                            }
                            item.setAnswer(ja.toString());
                            item.setScoreText(sbScore.toString());
                            item.setStateText(sbState.toString());
                        }
                    } else if (item.getType() == 8) {
                        JSONObject joAnswerText = new JSONObject();
                        for (int j = 1; j <= 2;j++) {
                            ExerciseItem2 subItem = subItems.get(item.getIndex() + "-" + j);
                            if (j == 1) {
                                joAnswerText.put("item_index", subItem.getAnswer());
                            } else {
                                joAnswerText.put("answer_text", subItem.getAnswer());
                            }
                        }
                        item.setAnswer(joAnswerText.toString());
                    }
                }
            }

            // Sorts ascending by question index; Collections.sort is stable, so items with equal
            // index keep their input order.
            Collections.sort(items, new Comparator<ExerciseItem2>() {
                @Override
                public int compare(ExerciseItem2 lhs, ExerciseItem2 rhs) {
                    if (lhs.getIndex() < rhs.getIndex()) return -1;
                    if (lhs.getIndex() > rhs.getIndex()) return 1;
                    return 0;
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }
}
