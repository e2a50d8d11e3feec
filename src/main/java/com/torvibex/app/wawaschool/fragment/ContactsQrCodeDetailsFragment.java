/*
 * Fills the card from the fragment arguments once the activity exists: the title, name and icon
 * come straight from them. The QR image is loaded from the qrCode path. When that path is empty
 * and an id is given, the image is generated from the type and id instead. With neither, the QR
 * view is left as the layout has it.
 */
package com.torvibex.app.wawaschool.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtalin.zbarlib.QRCodeCreator;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.api.UrlHelper;

/**
 * The QR code card of a member, class or school: its picture, name and QR code. The QR code is
 * the picture at "qrCode"; without one it is made from the id.
 */
public class ContactsQrCodeDetailsFragment extends ContactsListFragment {
    public static final String TAG = ContactsQrCodeDetailsFragment.class.getSimpleName();

    public interface Constants {
        String EXTRA_TITLE = "title";
        /** 0 a member, 1 a class, 2 a school. */
        String EXTRA_TYPE = "type";
        String EXTRA_ID = "id";
        String EXTRA_ICON = "icon";
        String EXTRA_NAME = "name";
        String EXTRA_QRCODE = "qrCode";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.contacts_qrcode_details, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        ((TextView) findViewById(R.id.title)).setText(args.getString(Constants.EXTRA_TITLE));
        ((TextView) findViewById(R.id.qrcode_name)).setText(args.getString(Constants.EXTRA_NAME));
        // A relative icon path is made a full URL; the placeholder stands in while the image loads
        // or when loading fails.
        getThumbnailManager().displayThumbnail(UrlHelper.toFullUrl(args.getString(Constants.EXTRA_ICON)),
                (ImageView) findViewById(R.id.qrcode_icon), R.drawable.person_icon_placeholde);
        final ImageView qrcodeView = (ImageView) findViewById(R.id.qrcode_image);
        String qrCode = args.getString(Constants.EXTRA_QRCODE);
        if (!TextUtils.isEmpty(qrCode)) {
            getThumbnailManager().displayImage(UrlHelper.toFullUrl(qrCode), qrcodeView);
        } else if (!TextUtils.isEmpty(args.getString(Constants.EXTRA_ID))) {
            // A missing type reads as 0; for a class (type 1) with id "abc" the encoded text is
            // "1:abc".
            String content = args.getInt(Constants.EXTRA_TYPE) + ":" + args.getString(Constants.EXTRA_ID);
            new QRCodeCreator.QRCodeCreateThread(getActivity(), content, null,
                    new QRCodeCreator.QRCodeCreateFinishHandler() {
                        @Override
                        public void onQRCodeCreate(Bitmap bitmap, String url) {
                            // Nothing is set when no bitmap was made or when the fragment is no
                            // longer attached to an activity.
                            if (bitmap != null && getActivity() != null) {
                                qrcodeView.setImageBitmap(bitmap);
                            }
                        }
                    }).execute();
        }
    }
}
