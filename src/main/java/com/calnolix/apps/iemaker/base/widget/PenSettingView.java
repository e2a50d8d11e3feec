/*
 * Builds a settings panel for pen strokes or text with three size buttons, twelve color swatches,
 * and undo and close buttons, and reports choices through a PenSettingHandler. The type given to
 * the constructor decides whether the size buttons stand for PEN_W stroke widths or TEXTSIZE font
 * sizes; the same three button ids serve both. The constructor turns the given width and color
 * into array positions, marks them in the layout, and attaches the handler only after that, so no
 * callback fires during setup. Taps on size or color buttons go through onClick to setPenWidth or
 * setPenColor, which store the new position, notify the handler and redraw the selection.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galtalin.tools.ResourceHelper;

public class PenSettingView extends  LinearLayout implements View.OnClickListener{
    public static final int TYPE_PEN  = 0;
    public static final int TYPE_TEXT = 1;
    
    /**
     * Stroke widths for TYPE_PEN and font sizes for TYPE_TEXT; both must have as many entries as
     * widths_id, since setPenWidth indexes them with a button position.
     */
    public static final int PEN_W[] = {1, 3, 6};
    public static final int TEXTSIZE[] = {18, 24, 30};
    /**
     * Opaque ARGB colors (alpha 0xFF); the value at index i is sent when the swatch colors_id[i]
     * is tapped.
     */
    public static final int colors[] = {
        0xFF000000,
        0xFFFE0000,
        0xFF0300FD,
        0xFFFCEE70,
        0xFFFE9600,
        0xFFFF6500,
        0xFFFF9997,
        0xFFFE4895,
        0xFF825EFE,
        0xFFA0DAF2,
        0xFF63C800,
        0xFF793200,
    };
    
    /**
     * Resolved in field initializers, which run after super(context), so getContext() is already
     * usable.
     */
    final int[] widths_id = {
        ResourceHelper.getViewId(getContext(), "pen_width0"),
        ResourceHelper.getViewId(getContext(), "pen_width1"),
        ResourceHelper.getViewId(getContext(), "pen_width2"),
    };
    // Same order as colors
    final int[] colors_id = {
        ResourceHelper.getViewId(getContext(), "color11"),
        ResourceHelper.getViewId(getContext(), "color4"),
        ResourceHelper.getViewId(getContext(), "color8"),
        ResourceHelper.getViewId(getContext(), "color0"),
        ResourceHelper.getViewId(getContext(), "color1"),
        ResourceHelper.getViewId(getContext(), "color2"),
        ResourceHelper.getViewId(getContext(), "color3"),
        ResourceHelper.getViewId(getContext(), "color5"),
        ResourceHelper.getViewId(getContext(), "color6"),
        ResourceHelper.getViewId(getContext(), "color7"),
        ResourceHelper.getViewId(getContext(), "color9"),
        ResourceHelper.getViewId(getContext(), "color10"),
    };

    /**
     * Position in PEN_W or TEXTSIZE, depending on mType; stays 0 when the given width matches no
     * entry.
     */
    private int mPenWidthPositon = 0;
    private int mPenColorPosition = 0;
    private PenSettingHandler mPenSettingHandler = null;
    private Context mContext = null;
    private int mType = TYPE_PEN;
    
    /**
     * Returns 1, the thinnest pen width.
     */
    public static final int getDefaultPenWidth() {
        return PEN_W[0];
    }
    
    public interface PenSettingHandler {
        void onWidthChange(int width);
        void onColorChange(int color);
        void undo();
        void close();
    }
    
    public PenSettingView(Context context, int penwidth, int penColor, PenSettingHandler handler) {
        this(TYPE_PEN, context, penwidth, penColor, handler);
    }
    
    public PenSettingView(int type, Context context, int penwidth, int penColor, PenSettingHandler handler) {
        super(context);
        mType = type;
        mContext = context;
        LayoutInflater.from(context).inflate(ResourceHelper.getLayoutId(mContext, "ecourse_pen_setting_cmc"), this);
        
        // Example: TYPE_TEXT with penwidth 24 matches TEXTSIZE[1], so position 1 and the button
        // pen_width1 start selected; a width of 3 in text mode matches nothing and keeps position
        // 0.
        if (mType == TYPE_PEN){
            //set default width
            for(int i=0;i< PEN_W.length;i++) {
                if( penwidth == PEN_W[i] ) {
                    mPenWidthPositon = i;
                    break;
                }
            }    
        } else {
            //set default width
            for(int i=0;i< TEXTSIZE.length;i++) {
                if( penwidth == TEXTSIZE[i] ) {
                    mPenWidthPositon = i;
                    break;
                }
            }   
        }
        //set pen color 
        for(int i=0;i<colors.length;i++) {
            if( penColor == colors[i] ) {
                mPenColorPosition = i;
                break;
            }
        }
        
        initPenSettingView();
        // The handler is set after initPenSettingView. Close and undo listeners are attached only
        // when a handler exists at this point, so with a null handler those buttons do nothing.
        mPenSettingHandler = handler;
        if(mPenSettingHandler != null) {
            findViewById(ResourceHelper.getViewId(mContext, "pensetting_close_btn")).setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View v) {
                    if(mPenSettingHandler != null) {
                        mPenSettingHandler.close();
                    }
                }
            });
            findViewById(ResourceHelper.getViewId(mContext, "pensetting_undo_btn")).setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View v) {
                    if (mPenSettingHandler != null) {
                        mPenSettingHandler.undo();
                    }
                }
            });
        }
    }

    private void initPenSettingView() {
        for (int i = 0; i < widths_id.length; i++) {
            View v = findViewById(widths_id[i]);
            v.setOnClickListener(this);
        }
        for (int i = 0; i < colors_id.length; i++) {
            View v = findViewById(colors_id[i]);
            v.setOnClickListener(this);
        }
        // Width selection uses the selected state, while color selection shows an arrow image on
        // the swatch.
        ImageView wv = (ImageView) findViewById(widths_id[mPenWidthPositon]);
        wv.setSelected(true);

        ImageView cv = (ImageView) findViewById(colors_id[mPenColorPosition]);
        cv.setImageResource(ResourceHelper.getDrawableId(mContext, "ecourse_jiaxiao_deit_colorarrow_ico"));
        
    }
    
    private void setPenColor(int index) {
        // An out-of-range index falls back to the first color rather than throwing.
        if(index >= colors_id.length) {
            index = 0;
        }
        mPenColorPosition = index;
        int color = colors[mPenColorPosition];
        if(mPenSettingHandler != null) {
            mPenSettingHandler.onColorChange(color);
        }
        for (int i = 0; i < colors_id.length; i++) {
            ImageView cv = (ImageView) findViewById(colors_id[i]);
            if (i == mPenColorPosition) {
                cv.setImageResource(ResourceHelper.getDrawableId(mContext, "ecourse_jiaxiao_deit_colorarrow_ico"));
            } else {
                // Clearing the image removes the arrow from every swatch but the chosen one.
                cv.setImageBitmap(null);
            }
        }
    }
    
    private void setPenWidth(int index) {
        int width = 0;
        // Both branches clamp against widths_id, which has the same three entries as PEN_W and
        // TEXTSIZE; e.g. index 2 gives 6 for pens and 30 for text.
        if (mType == TYPE_PEN){
            if(index >= widths_id.length) {
                index = 0;
            }
            width = PEN_W[index];
        } else {
            if(index >= widths_id.length) {
                index = 0;
            }
            width = TEXTSIZE[index];
        }
        mPenWidthPositon = index;
        if(mPenSettingHandler != null) {
            mPenSettingHandler.onWidthChange(width);
        }
        for (int i = 0; i < widths_id.length; i++) {
            ImageView wv = (ImageView) findViewById(widths_id[i]);
            if (i == mPenWidthPositon) {
                wv.setSelected(true);
            } else {
                wv.setSelected(false);
            }
        }
    }

    /**
     * Index into colors of the current color; it is 0 if the starting color matched nothing and no
     * swatch has been tapped since.
     */
    public int getPenColorIndex() {
        return mPenColorPosition;
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();

        boolean width_found = false;

        // Width buttons are checked first; the color ids are searched only if no width id matched,
        // and any other id is ignored.
        for (int i = 0; i < widths_id.length; i++) {
            if (id == widths_id[i]) {
                setPenWidth(i);
                width_found = true;
                break;
            }
        }

        if (!width_found) {
            for (int i = 0; i < colors_id.length; i++) {
                if (id == colors_id[i]) {
                    setPenColor(i);
                    break;
                }
            }
        }
    }
}
