/*
 * Keeps one shared list of selected ids in a singleton created through a holder class, and marks
 * SectionResListVo items as checked when their id is in that list. The list is created on the
 * first select or deselect and set back to null by clear.
 */
package com.galtalin.intleducation.glide;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.galtalin.intleducation.module.learn.vo.SectionResListVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 所选择的资源Id
 */

public class SectionSelection {
    private SectionSelection(){}

    /**
     * 获取单例
     * @return 单例
     */
    public static SectionSelection getInstance() {
        // The JVM initializes the holder class on the first call, so the instance is built lazily
        // and only once.
        return InstanceHolder.instance;
    }

    /**
     * 选择该项Id
     * @param courseTypeId 所选Id
     */
    public void select(String courseTypeId) {
        if (selectedIds == null) {
            selectedIds = new ArrayList<>();
        }
        // Duplicates are ignored, so the list behaves as a set in insertion order.
        if (!selectedIds.contains(courseTypeId)) {
            selectedIds.add(courseTypeId);
        }
    }

    /**
     * 取消该项
     * @param courseTypeId 所选Id
     */
    public void deselect(String courseTypeId) {
        if (selectedIds == null) {
            selectedIds = new ArrayList<>();
        }
        if (selectedIds.contains(courseTypeId)) {
            selectedIds.remove(courseTypeId);
        }
    }

    /**
     * 清空缓存
     */
    public void clear() {
        if (selectedIds != null) {
            selectedIds.clear();
            // With the list null, markChecked returns early and the next select builds a new list.
            selectedIds = null;
        }
    }

    /**
     * 标识已选Id
     * @param list 列表
     * @param <T> 列表类型
     */
    public <T> void markChecked(@NonNull List<T> list) {
        // Items are only ever set to checked here; an item that was checked before but is no
        // longer selected keeps its flag.
        if (list == null || list.size() <= 0) return;
        if (selectedIds == null || selectedIds.size() <= 0) return;
        for (T t : list) {
            for (String selectedId : selectedIds) {
                // Items of other types are skipped; each item is compared with every selected id,
                // so the work grows with list size times selection size.
                if (t instanceof SectionResListVo) {
                    SectionResListVo item = (SectionResListVo) t;
                    if (TextUtils.equals(item.getId(), selectedId)) {
                        item.setChecked(true);
                    }
                }
            }
        }
    }

    private ArrayList<String> selectedIds;

    private static class InstanceHolder {
        private final static SectionSelection instance = new SectionSelection();
    }
}
