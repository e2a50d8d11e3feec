/*
 * Holds the state of one category label in a multi-select filter. The final and temporary
 * selection are two separate flags, and a count field stores how many labels are chosen. All
 * members are plain fields with accessors. No method checks selectCont against MAX_SELECT_COUNT or
 * links the two flags, so callers must apply those rules.
 */
package com.torvibex.app.wawaschool.pojo;

/**
 * 分类标签
 */
public class FilterLabelItem {
    public static final int MAX_SELECT_COUNT = 3; // 最大选择数量

    private int labelId;      // 唯一标识
    private String labelName; // 标签名
    private boolean isSelect; // 是否选中
    /**
     * Kept apart from isSelect so a pending choice can be dropped without losing the confirmed
     * one.
     */
    private boolean isTempSelect; // 是否临时选中
    /**
     * The setter takes any int, so values above MAX_SELECT_COUNT are not rejected here.
     */
    private int selectCont; // 当前选择数量

    public static int getMaxSelectCount() {
        return MAX_SELECT_COUNT;
    }

    public int getLabelId() {
        return labelId;
    }

    public String getLabelName() {
        return labelName;
    }

    public int getSelectCont() {
        return selectCont;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public boolean isTempSelect() {
        return isTempSelect;
    }

    public void setLabelId(int labelId) {
        this.labelId = labelId;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSelectCont(int selectCont) {
        this.selectCont = selectCont;
    }

    public void setTempSelect(boolean tempSelect) {
        isTempSelect = tempSelect;
    }
}
