/*
 * Draws the 27 labels "#" and A to Z as a vertically centred column. Dragging a finger along the
 * column maps the finger's y to one label and scrolls the attached ListView to that label's
 * section. onDraw computes startY and the row height that sectionForPoint reads, so touch mapping
 * only matches what was last drawn. Drags do nothing until setListView has been called, and the
 * list's adapter must implement SectionIndexer.
 */
package com.galtalin.intleducation.base.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.galtalin.intleducation.base.utils.DensityUtils;

public class EaseSidebar extends View {

    private Context context;
    /**
     * The array index is the row number used by both onDraw and sectionForPoint.
     */
    private String[] sections;
    private Paint paint;
    private int startY;
    /**
     * Row height in pixels, written by onDraw and read by sectionForPoint.
     */
    private float height;
    private TextView header;
    private ListView mListView;
    private SectionIndexer sectionIndexter = null;

    public EaseSidebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        sections = new String[]{"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
                "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#55d0e2"));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(DensityUtils.sp2px(context,10));
    }

    private int sectionForPoint(float y) {
        // With startY 14 and height 36, y = 90 gives (90 - 14) / 36 = 2, which is "B". A y above
        // the column clamps to "#", and a y below it clamps to "Z".
        int index = (int) ((y - startY) / height);
        if (index < 0) {
            index = 0;
        } else if (index > sections.length - 1) {
            index = sections.length - 1;
        }
        return index;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            // Only ACTION_MOVE scrolls, so a tap without movement changes nothing. DOWN, UP and
            // CANCEL still return true, which keeps the MOVE events coming.
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                setHeaderTextAndscroll(event);
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            default:
                return super.onTouchEvent(event);
        }
        return true;
    }

    private void setHeaderTextAndscroll(MotionEvent event) {
        if (mListView == null) {
            return;
        }
        String selSec = sections[sectionForPoint(event.getY())];
        if (header != null) {
            header.setText(selSec);
        }
        ListAdapter adapter = mListView.getAdapter();
        // The indexer is resolved once and cached. A HeaderViewListAdapter is unwrapped to the
        // adapter inside it before the cast.
        if (sectionIndexter == null) {
            if (adapter instanceof HeaderViewListAdapter) {
                adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
            } else if (!(adapter instanceof SectionIndexer)) {
                throw new RuntimeException(
                        "listview sets adpater does not implement SectionIndexer interface");
            }
            sectionIndexter = (SectionIndexer) adapter;
        }
        // The adapter's sections must be a String array. A label absent from it leaves the list
        // where it is.
        String[] sec = (String[]) sectionIndexter.getSections();
        try {
            // Scanning backwards and breaking on the first match selects the last section entry
            // equal to the label.
            for (int i = (sec.length - 1); i > -1; i--) {
                if (sec[i].equals(selSec)) {
                    mListView.setSelection(sectionIndexter.getPositionForSection(i));
                    break;
                }
            }
        } catch (Exception e) {
            Log.e("setHeaderTextAndscroll", e.getMessage());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = getWidth() / 2;
        height = DensityUtils.sp2px(context,12);
        // The block of 27 rows is centred vertically. For example, a 1000 px view with 36 px rows
        // gives startY = (1000 - 972) / 2 = 14.
        startY = (int) ((getHeight() - height * sections.length) / 2);
        for (int i = (sections.length - 1); i > -1; i--) {
            // Row i's baseline sits at the bottom of the band from startY + i*height to startY +
            // (i+1)*height, the same band that sectionForPoint maps back to index i.
            canvas.drawText(sections[i], x, startY + (i + 1) * height, paint);
        }
    }

    public void setListView(ListView listView) {
        mListView = listView;
    }

}
