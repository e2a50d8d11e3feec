/*
 * Holds one selectable label with two independent flags, a committed selection and a temporary
 * one, plus a shared cap on how many labels may be chosen.
 */
package com.torvibex.app.wawaschool.actor.entitys;

public class LabelItem {
    /**
     * Only a constant here; setSelect does not check it, so callers count the selected labels
     * themselves.
     */
    public static final int MAX_SELECT_COUNT = 3; //标签最多选择个数

    private String labelId;
    private String labelName;
    private int selectCont;
    private boolean isSelect; //是否是选择状态
    private boolean isTempSelect; // 临时选择状态


    public String getLabelId() {
        return labelId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public int getSelectCont() {
        return selectCont;
    }

    public void setSelectCont(int selectCont) {
        this.selectCont = selectCont;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Does not touch isTempSelect; each of the two flags changes only through its own setter.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isTempSelect() {
        return isTempSelect;
    }

    public void setTempSelect(boolean tempSelect) {
        isTempSelect = tempSelect;
    }


}
