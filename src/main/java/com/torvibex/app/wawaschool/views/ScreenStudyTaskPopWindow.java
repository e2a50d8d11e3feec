/*
 * Shows a popup, 70% of the screen wide, that lists schools as expanded groups with their classes,
 * so that one class can be picked. The constructor first clears every class's selection flag, then
 * builds the list, applies the window properties and finally narrows the width. The width step
 * must come last because setProperty sets a full-width layout. The confirm button finds the
 * selected class through its selection flag. It then dismisses and passes the school id and the
 * class object to two separate ResultCallbacks. If nothing is selected, it shows a toast and stays
 * open. The show methods toggle, so calling one while the popup is visible dismisses it.
 */
package com.torvibex.app.wawaschool.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.adapter.ContactsClassAdapter;
import com.torvibex.app.wawaschool.adapter.ContactsExpandableAdapter;
import com.torvibex.app.wawaschool.api.UrlHelper;
import com.torvibex.app.wawaschool.common.ResultCallback;
import com.torvibex.app.wawaschool.common.ScreenUtils;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.pojo.ContactsClassInfo;
import com.torvibex.app.wawaschool.pojo.ContactsSchoolInfo;
import com.mitaro.common.utils.MyListView;

import java.util.List;

public class ScreenStudyTaskPopWindow extends PopupWindow {
    private View mRootView;// 根视图

    private Activity mContext;
    /**
     * Schools and their class lists; the selection flags on these objects are the only record of
     * what the user picked.
     */
    private List<ContactsSchoolInfo> infoList;

    private ExpandableListView expandableListView;

    private ResultCallback schoolIdListener;
    private ResultCallback classInfoListener;

    public ScreenStudyTaskPopWindow(Context context, List<ContactsSchoolInfo> list, ResultCallback schoolCallback, ResultCallback classCallback) {
        super(context);

        infoList = list;
        // The cast requires an Activity; resizePopupWindowWith later calls getWindowManager on it.
        mContext = (Activity) context;

        schoolIdListener = schoolCallback;
        classInfoListener = classCallback;

        mRootView = LayoutInflater.from(mContext).inflate(R.layout.ac_screen_contacts, null);
        // Clears the flags before the adapter is built, so no class appears preselected from an
        // earlier use of the same list.
        resetSelectStatus();

        initExpandableListView();
        setProperty();
        resizePopupWindowWith(0.7f);
    }

    private void initExpandableListView() {
        expandableListView = (ExpandableListView) mRootView.findViewById(R.id.expandlistView);
        ContactsExpandableAdapter adapter = new ContactsExpandableAdapter(mContext, infoList);
        expandableListView.setAdapter(adapter);

        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false leaves group clicks to the list's default expand and collapse
                // handling.
                return false;
            }
        });
        // Every school starts expanded, so all classes are visible without tapping the group
        // headers.
        for (int i = 0; i < infoList.size(); i++) {
            expandableListView.expandGroup(i);
        }

        TextView confirm = mRootView.findViewById(R.id.tv_confirm);
        confirm.setOnClickListener(v -> confirmSelection(v));
    }

    private void confirmSelection(View v) {
        String schoolId = null;
        ContactsClassInfo classInfo = null;
        for (int i = 0; i < infoList.size(); i++) {
            ContactsSchoolInfo schoolInfo = infoList.get(i);
            List<ContactsClassInfo> classList = schoolInfo.getClassMailList();
            if (classList != null && classList.size() > 0) {
                for (int j = 0; j < classList.size(); j++) {
                    ContactsClassInfo info = classList.get(j);
                    // break leaves only the class loop, so the scan goes on through later schools,
                    // and a selected class there replaces an earlier match.
                    if (info.isSelect()) {
                        schoolId = schoolInfo.getSchoolId();
                        classInfo = info;
                        break;
                    }
                }
            }
        }
        // Also true when the selected class belongs to a school whose id is empty or null.
        if (TextUtils.isEmpty(schoolId)) {
            ToastUtils.showToastResShort(mContext, R.string.alert_select_school_class);
        } else {
            // Dismisses before the callbacks run, so a callback that opens other UI does not sit
            // under this popup.
            dismiss();
            if (schoolIdListener != null) {
                schoolIdListener.onResult(schoolId);
            }
            if (classInfoListener != null) {
                classInfoListener.onResult(classInfo);
            }
        }
    }

    /* Fills the root layout with one item per school and its class list.
     */
    private void initView() {
        LinearLayout parentLayout = (LinearLayout) mRootView.findViewById(R.id.popview_root_ll);
        for (int i = 0; i < infoList.size(); i++) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.ac_contacts_fragment_item, null);
            ImageView schoolRoundImg = (ImageView) itemView.findViewById(R.id.imageView_roundimage);
            TextView mailSchoolNameTv = (TextView) itemView.findViewById(R.id.textView_mail_schoolname);
            MyListView mailClassListView = (MyListView) itemView.findViewById(R.id.listView_mail_class);

            final ContactsSchoolInfo info = infoList.get(i);

            MyApplication.getImageLoader(mContext).displayImageWithPlaceholder(UrlHelper.toFullUrl(info.getLogoUrl()),
                    schoolRoundImg, R.drawable.education_img);
            mailSchoolNameTv.setText(info.getSchoolName());

            final List<ContactsClassInfo> cilist = info.getClassMailList();
            if (cilist != null && cilist.size() > 0) {
                final ContactsClassAdapter cilistadapter = new ContactsClassAdapter(mContext, cilist);
                mailClassListView.setAdapter(cilistadapter);

                // In this layout, tapping a class reports it at once, with no confirm step.
                mailClassListView.setOnItemClickListener((parent, view, position, id) -> {
                    onClassItemSelected(info, cilist, parent, view, position, id);
                });
            }

            parentLayout.addView(itemView);
        }
    }

    private void onClassItemSelected(ContactsSchoolInfo info, List<ContactsClassInfo> cilist,
                                     AdapterView<?> parent, View view, int position, long id) {
        // The position from the list indexes straight into cilist, because the adapter was built
        // from that list.
        dismiss();
        if (schoolIdListener != null) {
            schoolIdListener.onResult(info.getSchoolId());
        }
        if (classInfoListener != null) {
            classInfoListener.onResult(cilist.get(position));
        }
    }

    private void resetSelectStatus() {
        for (int i = 0; i < infoList.size(); i++) {
            ContactsSchoolInfo schoolInfo = infoList.get(i);
            List<ContactsClassInfo> classList = schoolInfo.getClassMailList();
            if (classList != null && classList.size() > 0) {
                for (int j = 0; j < classList.size(); j++) {
                    ContactsClassInfo info = classList.get(j);
                    info.setIsSelect(false);
                }
            }
        }
    }

    private void setProperty() {
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);

        setContentView(mRootView);
        // Full width here is replaced by resizePopupWindowWith, which the constructor calls after
        // this method.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // 可以点击自身以外区域消失
        setTouchable(true);
        // Together with focusable and touchable, this lets a tap outside the content close the
        // popup.
        setOutsideTouchable(true);

        // 更新视图
        this.update();
        // 设置背景
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // A fully transparent color, so the area around the content is not dimmed.
        this.setBackgroundDrawable(dw);
    }

    /**
     * 重新设置popupwindow的宽度
     *
     * @param widthRatio 为当前activity的宽度之比
     */
    public void resizePopupWindowWith(final float widthRatio){
        // A zero or negative ratio leaves the current width unchanged.
        if (widthRatio <= 0) {
            return;
        }
        // For example, a display 1080 pixels wide and a ratio of 0.7 give (int) 756.0, which is
        // 756 pixels.
        int realWidth = (int) (mContext.getWindowManager().getDefaultDisplay().getWidth()
                * widthRatio);
        setWidth(realWidth);
    }

    public void showPopupMenu() {
        // Repeated calls alternate between showing and dismissing.
        if (!this.isShowing()) {
            this.showAtLocation(mRootView, Gravity.NO_GRAVITY, 0, 0);
        } else {
            this.dismiss();
        }
    }

    public void showPopupMenu(View parent) {
        if (!this.isShowing()) {
            this.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        } else {
            this.dismiss();
        }

    }

    public void showPopupMenuRight() {
        if (!this.isShowing()) {
            int width = ScreenUtils.getScreenWidth(mContext);
            // The x offset is the full screen width, measured from the left edge of the window.
            this.showAtLocation(mRootView, Gravity.NO_GRAVITY, width, 0);
        } else {
            this.dismiss();
        }
    }
}
