/*
 * Shows a payment screen with two image buttons, a phone number that can be dialed, and a title
 * link to a result list. The alipay and wechat buttons each save a bundled payment picture to the
 * shared Pictures folder and ask the media scanner to index it. Views are wired in
 * onActivityCreated through initViews, and from then on onClick dispatches on the clicked view's
 * id. Both the back button and the back key return to HomeActivity.
 */
package com.torvibex.app.wawaschool.actor.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvibex.app.wawaschool.HomeActivity;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.actor.activitys.ActorCommonActivity;
import com.torvibex.app.wawaschool.common.TextViewStyles;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.fragment.ContactsListFragment;
import com.calnolix.apps.iemaker.base.BaseUtils;
import com.calnolix.apps.iemaker.base.HashUtils;

import java.io.File;

public class ActorPayFragment extends ContactsListFragment {


    /**
     * Set in initNormalView; callPhone reads its current text, so the number dialed is whatever
     * the layout shows at tap time.
     */
    private TextView phoneText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_actor_pay, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getArgs();
        initViews();
    }


    @Override
    public void onClick(View v) {
        // platform doubles as a flag: it stays empty for the back, title and phone taps, so only
        // the two download buttons reach saveImageToGallery, where it also becomes the file name
        // prefix.
        String platform = "";
        int resId = 0;
        switch (v.getId()) {
            case R.id.btn_title_back:
                goHome();
                break;
            case R.id.iv_aplipay_download:
                platform = "alipay";
                resId = R.drawable.actor_pay_alipay;
                break;
            case R.id.iv_wechat_download:
                platform = "wechat";
                resId = R.drawable.actor_pay_wechat;
                break;
            case R.id.tv_m_title:
                 openResultList();
                break;
            case R.id.tv_phone:
                callPhone();
                break;
            default:
                break;
        }
        if(!TextUtils.isEmpty(platform)){
            saveImageToGallery(resId, platform);
        }

    }



    @Override
    public boolean onBackPressed() {
        goHome();
        // Returning true reports the back press as consumed, so the default back handling does not
        // also run after goHome.
        return true;
    }

    private void goHome(){
        Activity activity = getActivity();
        // Skipped while detached or finishing, since starting an activity needs a live host.
        if(activity != null && !activity.isFinishing()){
            Intent intent = new Intent(getActivity(), HomeActivity.class);
            // With CLEAR_TOP, activities above an existing HomeActivity in the task are finished
            // instead of a second home screen being stacked on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

    }

    /**
     * 获取传送过来的数据
     */
    private void getArgs() {
        getActivity().getIntent().getExtras();
    }

    /**
     * 拨打电话
     */
    private void callPhone(){
        String phoneStr = phoneText.getText().toString();
        Intent intent = new Intent();
        // ACTION_CALL places the call directly rather than opening the dialer; without call
        // permission it throws SecurityException, which is caught below and only logged, so the
        // tap then has no visible effect.
        intent.setAction(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phoneStr);
        intent.setData(data);
        try {
            getActivity().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }


    private void initViews() {
        initNormalView();
    }


    private void initNormalView() {
        TextView textView = (TextView) findViewById(R.id.tv_home_title);
        if (textView != null) {
            textView.setText(getString(R.string.actor_pay_title));
            TextViewStyles.applyStyleHighlight(textView);
        }
        View button = findViewById(R.id.tv_m_title);
        // These lookups are not null-checked, so the layout must contain tv_m_title, tv_phone and
        // both download ids; all of them route to this fragment's onClick.
        button.setOnClickListener(this);

        phoneText = (TextView)findViewById(R.id.tv_phone);
        phoneText.setOnClickListener(this);

        findViewById(R.id.iv_wechat_download).setOnClickListener(this);
        findViewById(R.id.iv_aplipay_download).setOnClickListener(this);




    }

    private void openResultList(){
        Intent intent = new Intent(getActivity(), ActorCommonActivity.class);
        Bundle bundle = new Bundle();
        // The target fragment's class travels as a Serializable under the key "toWhere" for
        // ActorCommonActivity to read.
        bundle.putSerializable("toWhere", SiginResultListFragment.class);
        intent.putExtras(bundle);
        startActivity(intent);

    }

    /**
     * 保存图片至相册
     */
    private void saveImageToGallery(int drawableId, String imageName){
        // The current millisecond time is the hash input, so each tap normally produces a new name
        // and saves a fresh copy.
        String imagePath = getImagePath("" + System.currentTimeMillis(), imageName);
        boolean success = true;
        // If the file already exists it is reused and success stays true, so the scan broadcast
        // and toast still happen.
        if (!new File(imagePath).exists()) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), drawableId);
            if (bitmap != null) {
                success = BaseUtils.saveBitmapToFile(bitmap, imagePath, 100);
            } else {
                success = false;
            }
        }

        // On a failed decode or write, nothing is broadcast and no message is shown.
        if (success) {
            Uri uri = Uri.fromFile(new File(imagePath));
            // The scan broadcast lets gallery apps list the new file without waiting for a full
            // media rescan.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            getActivity().sendBroadcast(intent);
            ToastUtils.showToastTextShort(getActivity(), getString(R.string.save_file_tips1));
        }
    }

    /**
     * Builds "<imageName>_<base36 hash of imageUrl+imageName>.jpg" under the external storage
     * Pictures folder. For example, ("123", "alipay") hashes "123alipay" and yields
     * "alipay_<hash>.jpg". Returns null when imageUrl is null.
     */
    public String getImagePath(String imageUrl, String imageName) {
        String imagePath = null;
        if(imageUrl != null) {
            StringBuilder builder = new StringBuilder();
            builder.append(imageName);
            builder.append("_").append(HashUtils.hashToBase36(imageUrl + imageName));
            builder.append(".jpg");
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures", builder.toString());
            imagePath = file.getAbsolutePath();
        }
        return imagePath;
    }

}
