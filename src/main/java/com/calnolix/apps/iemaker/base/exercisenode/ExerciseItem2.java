/*
 * Holds one answer record read from a JSON object: its EQId, type, answer, score and state, plus
 * text forms of score and state. ExerciseParser creates one per array element and calls parse. It
 * later overwrites answer, scoreText and stateText on main items with values merged from their
 * sub-items.
 */
package com.calnolix.apps.iemaker.base.exercisenode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ExerciseItem2 {

    private boolean subItem;
    private String eqId;
    private float score;
    private int state;
    private int type;
    private String answer;
    private int questionIndex;
    /**
     * Starts as String.valueOf(score); for merged items it becomes a comma-separated list such as
     * "1.0,2.0".
     */
    private String scoreText;
    private String stateText;

    /**
     * Stays null until addIndex is first called, so getIndices returns null for items that never
     * had several sub-items merged.
     */
    private List<Integer> indices;

    private String subjectiveResId;
    private String subjectiveResUrl;

    public void addIndex(int state) {
        if (indices == null) {
            indices = new ArrayList<Integer>();
        }
        indices.add(state);
    }

    public String getAnswer() {
        return answer;
    }

    public int getIndex() {
        return questionIndex;
    }

    public String getEqId() {
        return eqId;
    }

    public String getSubjectiveResId() {
        return subjectiveResId;
    }

    public String getSubjectiveResUrl() {
        return subjectiveResUrl;
    }

    public float getScore() {
        return score;
    }

    public int getState() {
        return state;
    }

    public String getScoreText() {
        return scoreText;
    }

    public String getStateText() {
        return stateText;
    }

    public List<Integer> getIndices() {
        return indices;
    }

    public int getType() {
        return type;
    }

    public boolean isSubItem() {
        return subItem;
    }

    /**
     * Fills fields in order and returns this. Any exception, such as a non-numeric EQId or
     * EQScore, is printed and stops parsing there, leaving the later fields at their defaults.
     */
    public ExerciseItem2 parse(JSONObject jo) {
        try {
            eqId = jo.optString("EQId");
            // An id like "3-2" marks a sub-item, and the part before the dash becomes
            // questionIndex 3; an id like "3" is a main item with index 3.
            if (eqId.contains("-")) {
                String[] ss = eqId.split("-");
                if (ss.length > 0) {
                    questionIndex = Integer.valueOf(ss[0]);
                }
                if (ss.length > 1) {
                    int subIndex = Integer.valueOf(ss[1]);//子题目的index
                }
                subItem = true;
            } else {
                this.questionIndex = Integer.valueOf(getEqId());
            }

            type = jo.optInt("EQType");
            answer = jo.optString("EQAnswer");
            score = Float.valueOf(jo.optString("EQScore"));
            scoreText = String.valueOf(score);
            state = jo.optInt("EQState");
            stateText = String.valueOf(state);

            if (type == 9) {
                subjectiveResId = jo.optString("SubjectiveResId");
                subjectiveResUrl = jo.optString("SubjectiveResUrl");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setScoreText(String scoreText) {
        this.scoreText = scoreText;
    }

    public void setStateText(String stateText) {
        this.stateText = stateText;
    }
}
