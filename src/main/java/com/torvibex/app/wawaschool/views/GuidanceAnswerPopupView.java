/*
 * A full-screen popup that lists answer types derived from a mode string. Choosing one dismisses
 * the popup and hands the chosen object to the callback. The constructor inflates the layout,
 * builds the type list, shows the list in a grid with one column per type, then sets focus,
 * animation, size and background. Releasing a touch above the pop_layout panel also dismisses it.
 */
package com.torvibex.app.wawaschool.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.adapter.GuidanceTypeAdapter;
import com.torvibex.app.wawaschool.common.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class GuidanceAnswerPopupView extends PopupWindow implements View.OnTouchListener {

    private Activity mContext;

    private View mRootView;

    private ResultCallback listener;

    /**
     * Either exactly "1" or a comma-separated list of "1", "2" and "3" yields entries; any other
     * value leaves the list empty.
     */
    private String submitMode;

    private List<GuidanceTypeData> modeTypeList = new ArrayList<>();

    public GuidanceAnswerPopupView(Activity context,
                                   String mode,
                                   ResultCallback callback) {
        super(context);
        mContext = context;
        submitMode = mode;
        listener = callback;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mRootView = inflater.inflate(R.layout.view_guidance_answer_popup, null);
        setContentView(mRootView);

        initData();
        initViews();
        configPopViewDefaultValue();
    }

    /**
     * Exactly "1" adds the word and photo entries. A string with commas is split, and each part
     * adds entries in order: "1" adds word and photo, "2" adds video, "3" adds audio, and unknown
     * parts add nothing. For example, "1,3" gives types 0, 1 and 3. A repeated part adds its
     * entries again. A single value without a comma other than "1", such as "2", adds nothing.
     */
    private void initData() {
        if (TextUtils.equals(submitMode,"1")) {
            GuidanceTypeData data = new GuidanceTypeData();
            data.title = mContext.getString(R.string.guidance_word);
            data.type = 0;
            data.drawableId = R.drawable.ic_tab_guidance_word;
            modeTypeList.add(data);

            data = new GuidanceTypeData();
            data.title = mContext.getString(com.galtalin.zbarlib.R.string.photo);
            data.type = 1;
            data.drawableId = R.drawable.ic_tab_guidance_photo;
            modeTypeList.add(data);
        }
        else if (submitMode.contains(",")) {
            String[] array = submitMode.split(",");
            GuidanceTypeData data = null;
            for (String value : array) {
                if (TextUtils.equals(value,"1")) {
                    data = new GuidanceTypeData();
                    data.title = mContext.getString(R.string.guidance_word);
                    data.type = 0;
                    data.drawableId = R.drawable.ic_tab_guidance_word;
                    modeTypeList.add(data);

                    data = new GuidanceTypeData();
                    data.title = mContext.getString(com.galtalin.zbarlib.R.string.photo);
                    data.type = 1;
                    data.drawableId = R.drawable.ic_tab_guidance_photo;
                    modeTypeList.add(data);
                }
                else if (TextUtils.equals(value,"2")) {
                    data = new GuidanceTypeData();
                    data.title = mContext.getString(R.string.video);
                    data.type = 2;
                    data.drawableId = R.drawable.ic_tab_guidance_video;
                    modeTypeList.add(data);
                }
                else if (TextUtils.equals(value,"3")) {
                    data = new GuidanceTypeData();
                    data.title = mContext.getString(R.string.audio);
                    data.type = 3;
                    data.drawableId = R.drawable.ic_tab_guidance_audio;
                    modeTypeList.add(data);
                }
            }
        }
    }

    private void initViews() {
        mRootView.setOnTouchListener(this);

        GridView gridView = (GridView) mRootView.findViewById(R.id.gv_type);
        // One row with a column per entry, so "1,2,3" gives four columns.
        gridView.setNumColumns(modeTypeList.size());
        // Whatever object the adapter hands to this lambda is what reaches the callback.
        gridView.setAdapter(new GuidanceTypeAdapter(mContext, modeTypeList,
                obj -> onModeSelected(obj)));
    }

    private void configPopViewDefaultValue() {
        setFocusable(true);
        setAnimationStyle(R.style.guidance_popup_menu_animation);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // Matching the parent in both directions makes the root cover the screen, so it receives
        // taps outside the panel.
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        int selectedColor = mContext.getResources().getColor(R.color.alpha);
        setBackgroundDrawable(new ColorDrawable(selectedColor));
    }

    /**
     * Dismisses first and then forwards the selection. The listener is called without a null
     * check, so it must be non-null.
     */
    private void onModeSelected(Object obj) {
        this.dismiss();
        listener.onResult(obj);
    }

    /**
     * Compares the release point's y, in the root's coordinates, with pop_layout's getTop, which
     * is relative to that view's parent. With a top of 900, a release at 400 dismisses and a
     * release at 1000 does not. Every touch on the root is consumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int height = mRootView.findViewById(R.id.pop_layout).getTop();
        int y = (int) event.getY();
        if(event.getAction() == MotionEvent.ACTION_UP){
            if(y < height){
                this.dismiss();
            }
        }
        return true;
    }

    /**
     * One grid entry: a label, a type code (0 word, 1 photo, 2 video, 3 audio) and an icon
     * resource. As an inner class, each instance holds a reference to its popup.
     */
    public class GuidanceTypeData {
        public String title;

        public int type;

        public int drawableId;
    }
}
