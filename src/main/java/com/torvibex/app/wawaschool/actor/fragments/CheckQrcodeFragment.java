/*
 * Shows a QR code for a URL passed in the fragment arguments under "qrcode_url". zbarlib's
 * QRCodeCreator builds the bitmap, and its callback places the bitmap in the image view.
 */
package com.torvibex.app.wawaschool.actor.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.fragment.ContactsListFragment;
import com.galtalin.zbarlib.QRCodeCreator;

public class CheckQrcodeFragment extends ContactsListFragment {
    private String qrcodeUrl;

    private void initViews() {

        TextView titleView = (TextView) findViewById(R.id.tv_title);
        if (titleView != null) {
            titleView.setText(getString(R.string.check_school_qrcode));
        }

        final ImageView qrcodeImage = (ImageView) findViewById(R.id.qrcode_image);
        // Without a URL nothing is generated and the image view stays empty; a null bitmap from
        // the creator is ignored in the same way.
        if (qrcodeUrl != null) {
            new QRCodeCreator.QRCodeCreateThread(getActivity(), qrcodeUrl, null,
                    new QRCodeCreator.QRCodeCreateFinishHandler() {
                @Override
                public void onQRCodeCreate(Bitmap bitmap, String url) {
                    if (bitmap != null) {
                        qrcodeImage.setImageBitmap(bitmap);
                    }
                }
            }).execute();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle args = getArguments();
        // The arguments must exist and hold "qrcode_url". The value is read with toString, so it
        // need not be stored as a String.
        qrcodeUrl = args.get("qrcode_url").toString();

        initViews();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btn_right:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot set to false, so the container only supplies layout
        // parameters.
        return inflater.inflate(R.layout.fragment_check_qrcode, container, false);
    }
}
