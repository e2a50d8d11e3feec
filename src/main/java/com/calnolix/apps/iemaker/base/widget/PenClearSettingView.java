/*
 * Shows three eraser width buttons plus undo, clear and close buttons, and passes each tap to a
 * PenClearSettingHandler. The constructor inflates the layout, highlights the width that matches
 * the pen width it is given, and registers the view itself as click listener for all of these
 * buttons. onClick then maps the tapped view id to a width index or to an action. The chosen width
 * is shown only by swapping background drawables, so it lives in the views and not in a field.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galtalin.tools.ResourceHelper;

public class PenClearSettingView extends LinearLayout implements View.OnClickListener{
    public interface PenClearSettingHandler {
        void onWidthChange(int width);
        void undo();
        void clearAll();
        void close();
    }
    
    /**
     * Eraser widths sent to onWidthChange; widths[i] belongs to the button widths_id[i], so both
     * arrays must keep the same length and order.
     */
    static final int widths[] = {20, 30, 40};;
    /**
     * Field initializers run after super(context), so getContext() already returns the context
     * here; ids are resolved by resource name at runtime.
     */
    final int[] widths_id = {
        ResourceHelper.getViewId(getContext(), "eraser_width0"), 
        ResourceHelper.getViewId(getContext(), "eraser_width1"), 
        ResourceHelper.getViewId(getContext(), "eraser_width2"),
    };

    private Context mContext = null;
    private PenClearSettingHandler mPenClearSettingHandler = null;

    public PenClearSettingView(Context context, int penwidth, PenClearSettingHandler handler) {
        super(context);
        mContext = context;
        mPenClearSettingHandler = handler;
        LayoutInflater.from(context).inflate(ResourceHelper.getLayoutId(mContext, "ecourse_pen_clear_setting"), this);

        // Only an exact match is highlighted; a penwidth such as 25 leaves all three width buttons
        // unhighlighted.
        for(int i = 0; i < widths.length; i++) {
            if(penwidth == widths[i]) {
                ((ImageView) findViewById(widths_id[i])).setBackgroundResource(ResourceHelper.getDrawableId(mContext, "bg_top_hl"));
                break;
            }
        }

        for (int i = 0; i < widths_id.length; i++) {
            View v = findViewById(widths_id[i]);
            v.setOnClickListener(this);
        }
        findViewById(ResourceHelper.getViewId(mContext, "undo_btn")).setOnClickListener(this);
        findViewById(ResourceHelper.getViewId(mContext, "clear")).setOnClickListener(this);
        findViewById(ResourceHelper.getViewId(mContext, "penclear_close_btn")).setOnClickListener(this);
    }

    /**
     * Resets the width, undo and clear buttons to the plain background; the close button is left
     * as it is.
     */
    private void clearHighlight(){
        for (int i = 0; i < widths_id.length; i++) {
            ImageView wv = (ImageView) findViewById(widths_id[i]);
            wv.setBackgroundResource(ResourceHelper.getDrawableId(mContext, "ecourse_top_btn_bg"));
        }
        ImageView iv = (ImageView) findViewById(ResourceHelper.getViewId(mContext, "undo_btn"));
        iv.setBackgroundResource(ResourceHelper.getDrawableId(mContext, "ecourse_top_btn_bg"));
        iv = (ImageView) findViewById(ResourceHelper.getViewId(mContext, "clear"));
        iv.setBackgroundResource(ResourceHelper.getDrawableId(mContext, "ecourse_top_btn_bg"));
    }
    
    /**
     * Notifies the handler first, then highlights only the chosen button; e.g. index 1 sends 30.
     * The index must be 0 to 2 or widths[index] throws.
     */
    private void setEraserWidth(int index){
        int width = widths[index];
        if(mPenClearSettingHandler != null){
            mPenClearSettingHandler.onWidthChange(width);
        }
        for (int i = 0; i < widths_id.length; i++) {
            ImageView wv = (ImageView) findViewById(widths_id[i]);
            if (i == index) {
                wv.setBackgroundResource(ResourceHelper.getDrawableId(mContext, "bg_top_hl"));
            } else {
                wv.setBackgroundResource(ResourceHelper.getDrawableId(mContext, "ecourse_top_btn_bg"));
            }
        }
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Ids are looked up again on each click rather than cached; the width buttons map to the
        // fixed indexes 0 to 2.
        if(id == ResourceHelper.getViewId(mContext, "eraser_width0")) {
            setEraserWidth(0); 
        } else if(id == ResourceHelper.getViewId(mContext, "eraser_width1")) {
            setEraserWidth(1); 
        } else if(id == ResourceHelper.getViewId(mContext, "eraser_width2")) {
            setEraserWidth(2); 
        } else if(id == ResourceHelper.getViewId(mContext, "undo_btn")) {
            // Undo and clear drop every highlight, including the chosen width, before notifying
            // the handler; close leaves the highlight untouched.
            clearHighlight();
            if(mPenClearSettingHandler != null) mPenClearSettingHandler.undo();
        } else if(id == ResourceHelper.getViewId(mContext, "clear")) {
            clearHighlight();
            if(mPenClearSettingHandler != null) mPenClearSettingHandler.clearAll();
        } else if(id == ResourceHelper.getViewId(mContext, "penclear_close_btn")) {
            if(mPenClearSettingHandler != null) mPenClearSettingHandler.close();
        }

    }

}
