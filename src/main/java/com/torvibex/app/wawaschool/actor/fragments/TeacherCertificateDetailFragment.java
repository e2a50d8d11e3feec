/*
 * Shows the details of one teacher certificate. The certification id is read from the host
 * activity's intent, and the header and detail views are looked up. If the id is non-empty, the
 * member id and the certification id are posted as a JSON body to the certificate-detail endpoint.
 * A successful response is parsed into a ResponseVo, and its data fills the views. The error,
 * cancel and finish callbacks are empty, so on failure the views keep their layout content.
 */
package com.torvibex.app.wawaschool.actor.fragments;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.renrador.utils.screen.ScreenUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.actor.entitys.CheckCertificateResultItem;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.common.TextViewStyles;
import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.galtalin.intleducation.base.vo.RequestVo;
import com.galtalin.intleducation.base.vo.ResponseVo;
import com.galtalin.intleducation.glide.ImageOptions2;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class TeacherCertificateDetailFragment extends BaseFragment {
    private String certificationId;
    private TextView titleView;
    private ImageView photoView;
    private TextView nameView;
    private TextView courseTypeView;
    private TextView levelView;
    private TextView certificateNoView;
    private TextView validityView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.certificate_certifiedteacher_detail_info_fragment,null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The id has to be read before initViews, because initNormalView uses it to decide whether
        // to send the request.
        getArgs();
        initViews();
    }

    private void getArgs() {
        // A missing extra leaves the id null, which the emptiness check later treats the same as
        // an empty string.
        certificationId = getActivity().getIntent().getStringExtra("certificationId");
    }

    private void initViews() {
        initNormalView();
    }

    private void initNormalView(){
        ImageView backView = (ImageView) findViewById(R.id.iv_back);
        backView.setOnClickListener(view -> onBackClick(view));
        titleView = (TextView) findViewById(R.id.tv_title_name);
        TextViewStyles.applyStyleHighlight(titleView);
        photoView = (ImageView) findViewById(R.id.civ_personal_head);
        nameView = (TextView) findViewById(R.id.tv_show_certificated_name);
        courseTypeView = (TextView) findViewById(R.id.tv_show_certificated_term);
        levelView = (TextView) findViewById(R.id.tv_show_certificated_level);
        certificateNoView = (TextView) findViewById(R.id.tv_number);
        validityView = (TextView) findViewById(R.id.tv_show_certificated_time);

        // setFlags replaces every paint flag with underline alone, so anti-aliasing is switched
        // back on right after.
        nameView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        nameView.getPaint().setAntiAlias(true);

        // With no id, no request is made and the views show only what the layout defines.
        if (!TextUtils.isEmpty(certificationId)) {
            requestCertificateDetail(getMemeberId(), certificationId);
        }
    }

    private void onBackClick(View view) {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private void requestCertificateDetail(String memberId, String certificationId) {
        RequestParams params = new RequestParams(ApiUrls.GET_TEACHER_CERTIFICATE_DETAIL);
        RequestVo requestVo = new RequestVo();
        requestVo.addParams("memberId", memberId);
        requestVo.addParams("certificationId", certificationId);
        // The parameters go out as a JSON request body, with a connect timeout of 10 × 1000 =
        // 10,000 ms.
        params.setAsJsonContent(true);
        params.setBodyContent(requestVo.getParams());
        params.setConnectTimeout(10 * 1000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The TypeReference keeps the generic data type, so getData returns a
                // CheckCertificateResultItem. The response's own status is not checked here.
                ResponseVo<CheckCertificateResultItem> responseVo = JSON.parseObject(result, new TypeReference<ResponseVo<CheckCertificateResultItem>>() {});
                showCertificate(responseVo.getData());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void showCertificate(CheckCertificateResultItem resultItem) {
        // Nothing is shown when the data is null or when the fragment is no longer attached to an
        // activity.
        if (resultItem != null && getActivity() != null) {
            // A missing name becomes an empty string, and that same value goes into both the title
            // and the name field.
            String showName = "";
            if (!TextUtils.isEmpty(resultItem.getName())) {
                showName = resultItem.getName();
            }
            titleView.setText(showName);
            Glide.with(getActivity())
                    .load(resultItem.getIdentificationPhoto())
                    .apply(ImageOptions2.strokeOptions(0, Color.parseColor("#6E2A1A"),
                            ScreenUtil.dip2px(getActivity(), 2)))
                    .into(photoView);
            nameView.setText(showName);
            // The course type is a fixed literal and is not read from the response.
            courseTypeView.setText("课本剧");
            levelView.setText(resultItem.getLevel());
            // String.valueOf turns the certificate number into text whatever its declared type is.
            certificateNoView.setText(String.valueOf(resultItem.getCertificateNo()));
            // Validity is filled only when both ends are present. Otherwise the view keeps its
            // previous text.
            if (!TextUtils.isEmpty(resultItem.getEffectiveStartTime())
                    && !TextUtils.isEmpty(resultItem.getEffectiveEndTime())){
                // Dashes inside each date become slashes, and the two dates are joined by one
                // dash, so "A-B-C" and "D-E-F" show as "A/B/C-D/E/F".
                String time = String.format("%s-%s", resultItem.getEffectiveStartTime().replaceAll("-", "/"), resultItem.getEffectiveEndTime().replaceAll("-", "/"));
                validityView.setText(time);
            }
        }
    }
}
