/*
 * Base adapter whose rows can show a delete icon. Subclasses build rows with createConvertView,
 * which wraps the inflated layout together with a hidden delete icon. Each bind calls
 * setDeleteView, which stores the position in the icon's tag and shows the icon only in delete
 * status for deletable positions. A click reports that tag to the handler.
 */
package com.galtalin.apps.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galtalin.apps.R;

/**
 * 可拖动排序、可删除条目的列表适配器。createConvertView 生成的条目右上角有一个删除图标
 * （id 为 delete_icon，tag 为条目位置）；删除状态下可删除的条目显示该图标，点击它回调
 * DragSortDeleteHandler.onDeleteItem。
 */
public abstract class DragSortDeleteAdapter extends BaseAdapter {

    public interface DragSortDeleteHandler {
        void onDeleteItem(int position);
    }

    protected final Context context;
    private final int deleteIconResId;
    private final RelativeLayout.LayoutParams deleteIconParams;
    private DragSortDeleteHandler deleteHandler;
    /**
     * Changing it refreshes no row; the data set must be notified so getView runs setDeleteView
     * again.
     */
    private boolean deleteStatus;

    /**
     * @param deleteIconResId  删除图标
     * @param deleteIconParams 删除图标在条目中的位置，为 null 时在右上角
     */
    public DragSortDeleteAdapter(Context context, int deleteIconResId,
                                 RelativeLayout.LayoutParams deleteIconParams) {
        this.context = context;
        this.deleteIconResId = deleteIconResId;
        this.deleteIconParams = deleteIconParams;
    }

    public void setDragDeleteHandler(DragSortDeleteHandler handler) {
        deleteHandler = handler;
    }

    public void setDeleteStatus(boolean deleteStatus) {
        this.deleteStatus = deleteStatus;
    }

    public boolean getDeleteStatus() {
        return deleteStatus;
    }

    protected abstract boolean isDeletable(int position);

    /** 用 layoutId 生成条目，外面包一层带删除图标的 RelativeLayout。 */
    protected View createConvertView(int position, int layoutId) {
        RelativeLayout container = new RelativeLayout(context);
        // Inflated against the container but not attached, so the layout root keeps its own layout
        // params when it is added.
        View content = LayoutInflater.from(context).inflate(layoutId, container, false);
        container.addView(content);
        ImageView deleteIcon = new ImageView(context);
        deleteIcon.setId(R.id.delete_icon);
        deleteIcon.setImageResource(deleteIconResId);
        RelativeLayout.LayoutParams params = deleteIconParams;
        if (params == null) {
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        // Copies the params, so rows never share one LayoutParams object for their icons.
        container.addView(deleteIcon, new RelativeLayout.LayoutParams(params));
        deleteIcon.setVisibility(View.GONE);
        deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the tag set by setDeleteView rather than createConvertView's position, so a
                // reused row reports the position it currently shows. Before the first
                // setDeleteView the tag is unset and the click is ignored.
                if (deleteHandler != null && v.getTag() instanceof Integer) {
                    deleteHandler.onDeleteItem((Integer) v.getTag());
                }
            }
        });
        return container;
    }

    /** 删除状态下且该位置可删除时显示删除图标。 */
    protected void setDeleteView(View convertView, int position) {
        View deleteIcon = convertView.findViewById(R.id.delete_icon);
        if (deleteIcon != null) {
            // Set on every bind because the row may have been reused for another position.
            deleteIcon.setTag(position);
            deleteIcon.setVisibility(deleteStatus && isDeletable(position) ? View.VISIBLE : View.GONE);
        }
    }
}
