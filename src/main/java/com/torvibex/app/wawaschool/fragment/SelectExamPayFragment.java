/*
 * Shows the payment-confirmation screen for an exam. It fills the title, the current user's name,
 * avatar and bound mobile number, the school name passed in the activity's intent, and a level and
 * fee text built from the static level field. Tapping the top function button opens a dialog that
 * cannot be cancelled, and its one button returns to HomeActivity.
 */
package com.torvibex.app.wawaschool.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.HomeActivity;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.api.UrlHelper;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.views.ContactsMessageDialog;

public class SelectExamPayFragment extends ContactsListFragment{

    public static final String TAG = SelectExamPayFragment.class
            .getSimpleName();
    /**
     * Static and mutable, so the value it holds when initNormalView runs is the one shown in both
     * the level text and the fee text.
     */
    public static String level = "八";

    private TextView functionBtn;
    private TextView schoolInstitute;

    private ImageView userIconView;
    private UserInfo userInfo;
    private String selectSchoolName = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View layoutView = inflater.inflate(R.layout.select_exam_pay, null);
        return layoutView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getIntentData must run before initViews, because initNormalView writes selectSchoolName
        // into the school text view.
        getIntentData();
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // The superclass sees the click first; this method then handles only the top function
        // button, and other ids fall through.
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.top_function_button:
                functionEvent();
                break;
            default:
                break;
        }
    }

    //跳转事件
    private void functionEvent() {
        Dialog dialog = new ContactsMessageDialog(getActivity(),
                null, getString(R.string.pay_success), null, null, getString(R.string.roger), new DialogInterface
                .OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(getActivity(),
                        HomeActivity.class);
                // CLEAR_TOP together with SINGLE_TOP means that if HomeActivity is already in the
                // task, the activities above it are finished and the existing instance receives
                // this intent instead of being recreated.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("enterFistPageFragment", true);
                startActivity(intent);
            }
        });
        dialog.show();
        // Back and outside touches cannot close the dialog, so its confirm button is the only way
        // out.
        dialog.setCancelable(false);
    }

    private void initViews() {
        initNormalView();
    }

    private void getIntentData() {
        Intent intent = getActivity().getIntent();
        // A missing extra gives null here, and the school text view then shows empty text.
        selectSchoolName = intent.getStringExtra("school_institute");
    }

    private void initNormalView() {
        //顶部标题
        ((TextView) findViewById(R.id.top_title)).setText(getString(R.string
                .galtalin_evaluation));
        functionBtn = (TextView)findViewById(R.id.top_function_button);
        functionBtn.setOnClickListener(this);
        userIconView = (ImageView) findViewById(R.id.list_item_icon);
        TextView nameView = (TextView) findViewById(R.id.item_name);
        TextView mobileView = (TextView) findViewById(R.id.item_mobile);
        TextView levelView = (TextView) findViewById(R.id.exam_level);
        TextView feeView = (TextView) findViewById(R.id.exam_fee);
        schoolInstitute = (TextView) findViewById(R.id.school_institute);
        schoolInstitute.setText(selectSchoolName);

        //用户信息
        userInfo = getMyApplication().getUserInfo();
        // With no user info, the name, mobile and icon views keep their layout defaults.
        if (userInfo != null) {
            nameView.setText(TextUtils.isEmpty(userInfo.getRealName()) ?
                    userInfo.getNickName() :
                    userInfo.getRealName());
            String userIcon = UrlHelper.toFullUrl(userInfo.getHeaderPic());
            getThumbnailManager().displayThumbnail(userIcon,
                    userIconView);
            mobileView.setText(userInfo.getBindMobile());
        }

        levelView.setText("表演学习" + level + "级");
        // Only the level part of this text varies; the amount is fixed. With level "八" the text
        // reads 第八级的费用为：￥270元.
        feeView.setText("第" + level + "级的费用为：￥" + "270元");
    }

}
