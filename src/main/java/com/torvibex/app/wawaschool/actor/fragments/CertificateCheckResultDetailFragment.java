/*
 * Shows one certificate passed in the hosting activity's intent: its title, a picture loaded with
 * Glide and sized to the screen width, an expired marker, and buttons to share or save it. The
 * image target drives the loading dialog, which opens when loading starts and closes on success or
 * failure. Saving hands the picture URL and a timestamped path under DCIM/Camera to
 * CertificateDownloader. Its callbacks in this fragment toast the outcome, register the file with
 * the gallery on success, and close the dialog. Sharing builds a ShareInfo whose target URL embeds
 * the certificate id and shows it in a SharePanel.
 */
package com.torvibex.app.wawaschool.actor.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.renrador.utils.screen.ScreenUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.actor.entitys.CheckCertificateResultItem;
import com.torvibex.app.wawaschool.common.CertificateDownloader;
import com.torvibex.app.wawaschool.common.CommonUtils;
import com.torvibex.app.wawaschool.common.SharePanel;
import com.torvibex.app.wawaschool.common.TextViewStyles;
import com.torvibex.app.wawaschool.fragment.ContactsListFragment;
import com.galtalin.intleducation.ApiConfig;
import com.galtalin.intleducation.base.utils.ToastUtils;
import com.galtalin.intleducation.glide.ImageOptions2;
import com.calnolix.apps.share.ShareInfo;
import com.umeng.socialize.media.UMImage;

import java.io.File;

public class CertificateCheckResultDetailFragment extends ContactsListFragment implements CertificateDownloader.DownloadCallback {
    /**
     * Read from the activity intent in getArgs, not from the fragment arguments;
     * CertificateCheckResultFragment.openDetail puts it there. initNormalView dereferences it, so
     * the extra must be present.
     */
    CheckCertificateResultItem certificateItem;
    private TextView validityText;
    private TextView saveButton;
    private ImageView shareButton;
    private ImageView certificateImage;
    private ImageView overTimeImage;

    private void getArgs() {
        certificateItem = (CheckCertificateResultItem) getActivity().getIntent().getSerializableExtra("checkCertificateResultItem");
    }

    private void initNormalView() {
        validityText = (TextView) findViewById(R.id.validity_time);
        saveButton = (TextView) findViewById(R.id.save_certificate);
        overTimeImage = (ImageView) findViewById(R.id.over_time_icon);
        shareButton = (ImageView) findViewById(R.id.btn_share);
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(TextUtils.isEmpty(certificateItem.getName()) ? "" : certificateItem.getName());
        TextViewStyles.applyStyleHighlight(titleView);
        // The validity line needs both a start and an end time; if either one is empty, the line
        // is hidden.
        if (TextUtils.isEmpty(certificateItem.getEffectiveStartTime()) || TextUtils.isEmpty(certificateItem.getEffectiveEndTime())) {
            validityText.setVisibility(View.GONE);
        } else {
            validityText.setVisibility(View.VISIBLE);
            validityText.setText(getString(R.string.certificate_effective_time, certificateItem.getEffectiveStartTime(), certificateItem.getEffectiveEndTime()));
        }
        validityText.setVisibility(View.GONE);
        certificateImage = (ImageView) findViewById(R.id.certificate_image);
        certificateImage.setOnClickListener(this);
        Glide.with(getActivity()).load(certificateItem.getCertificatePic()).apply(ImageOptions2.strokeOptions(0,
                R.color.bg_color, ScreenUtil.dip2px(getActivity(), 8))).into(new SimpleTarget<Drawable>() {
            // Captured when the target is built, so every callback uses this context for the
            // screen size and for toasts.
            private Context context = getActivity();

            @Override
            public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // Images taller than they are wide get a height equal to the screen width and a
                // width scaled by width/height. For example, a 600x800 picture on a 1080px screen
                // becomes 810 wide by 1080 tall.
                if (resource.getIntrinsicHeight() > resource.getIntrinsicWidth()) {
                    float h2w = (float) resource.getIntrinsicWidth() / resource.getIntrinsicHeight();
                    certificateImage.getLayoutParams().height = ScreenUtil.getScreenWidth(context);
                    certificateImage.getLayoutParams().width = (int) (certificateImage.getLayoutParams().height * h2w);
                } else {
                    float h2w = (float) resource.getIntrinsicHeight() / resource.getIntrinsicWidth();
                    certificateImage.getLayoutParams().width = ScreenUtil.getScreenWidth(context);
                    certificateImage.getLayoutParams().height = (int) (certificateImage.getLayoutParams().width * h2w);
                }
                // The drawable is set as the view background rather than as image content. The
                // expired icon is shown or hidden only once the picture has arrived.
                certificateImage.setBackground(resource);
                overTimeImage.setVisibility(certificateItem.isOverTime() ? View.VISIBLE : View.GONE);
                dismissLoadingDialog();
            }

            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                super.onLoadStarted(placeholder);
                showLoadingDialog();
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                ToastUtils.showErrorToast(context, "证书加载失败");
                dismissLoadingDialog();
            }
        });
        certificateImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        shareButton.setBackgroundResource(R.drawable.icon_share);
        // The share icon is forced to a 22dp square, converted to pixels for the current density.
        shareButton.getLayoutParams().width = ScreenUtil.dip2px(getContext(), 22);
        shareButton.getLayoutParams().height = shareButton.getLayoutParams().width;
        shareButton.setOnClickListener((View v) -> shareCertificate(v));
        // Sharing needs a certificate id and an unexpired certificate. The save button is made
        // visible only in the else branch, so when sharing is hidden it keeps the visibility the
        // layout gives it.
        if (TextUtils.isEmpty(certificateItem.getId()) || certificateItem.isOverTime()) {
            shareButton.setVisibility(View.GONE);
        } else {
            shareButton.setVisibility(View.VISIBLE);
            saveButton.setVisibility(View.VISIBLE);
        }
        saveButton.setOnClickListener(this);
    }

    private void initViews() {
        initNormalView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getArgs();
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.save_certificate:
                showLoadingDialog();
                // The file name is the current time in milliseconds, so repeated saves produce
                // separate files in the Camera folder.
                String imgPath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM +
                        File.separator + "Camera" + File.separator + System.currentTimeMillis() +".jpeg";
                // This fragment is the callback, and the loading dialog opened above is closed in
                // onDownloadSuccess or onDownloadError.
                CertificateDownloader.getInstance().download(certificateItem.getCertificatePic(),imgPath,this);
                break;

        }
    }

    private void shareCertificate(View v) {
        ShareInfo shareInfo = new ShareInfo();

        shareInfo.setTitle("表演课堂");
        shareInfo.setContent("表演水平证书");
        // The id is appended without quotes inside the JSON text, so an id of 42 yields a URL
        // ending in {"certificationId":42}.
        shareInfo.setTargetUrl(ApiConfig.SHARE_CERTIFICATE_URL + "{\"certificationId\":" + certificateItem.getId() + "}");

        shareInfo.setMediaObject(new UMImage(getActivity(), com.galtalin.zbarlib.R.drawable.ic_launcher));
        SharePanel sharePanel = new SharePanel(getActivity());
        sharePanel.show(getView(), shareInfo);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.certificate_check_result_detail, null);
    }

    @Override
    public void onDownloadSuccess(File file) {
        ToastUtils.showToast(getActivity(),"证书保存成功");
        // Registers the saved file through CommonUtils.addImageToGallery using its name and
        // absolute path, then closes the dialog.
        CommonUtils.addImageToGallery(file.getName(), file.getAbsolutePath(),getActivity(),file);
        dismissLoadingDialog();
    }

    @Override
    public void onDownloadError(Throwable t, boolean httpError) {
        // Neither the throwable nor the httpError flag is inspected, so every failure gets the
        // same toast.
        ToastUtils.showToast(getActivity(),"证书保存失败");
        dismissLoadingDialog();
    }
}
