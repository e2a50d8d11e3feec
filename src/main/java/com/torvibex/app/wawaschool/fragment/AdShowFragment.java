/*
 * Reads an AdItem from the arguments and shows its title and thumbnail, loading the image with
 * Glide. The fragment is the click listener for both views: the image opens ActorCommonActivity
 * with the ad, and the close view ends the screen.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.actor.activitys.ActorCommonActivity;
import com.torvibex.app.wawaschool.actor.entitys.AdItem;
import com.torvibex.app.wawaschool.actor.fragments.AdDetailFragment;

/**
 * 广告展示：显示参数里的广告（以 AdItem 的类名为键）的图片和标题，点图片进入广告详情，点关闭结束。
 */
public class AdShowFragment extends ContactsListFragment {

    public static final String TAG = AdShowFragment.class.getSimpleName();

    private AdItem adItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with no parent, so the layout parameters of the layout root are not applied.
        return inflater.inflate(R.layout.layout_show_ad, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The key is the simple class name "AdItem". The sender must use the same key, or the
            // ad reads as null.
            adItem = (AdItem) args.getSerializable(AdItem.class.getSimpleName());
        }
        // 没有广告可显示
        if (adItem == null) {
            // Without an ad there is nothing to show. The method returns before it touches any
            // view that would need the ad.
            finish();
            return;
        }
        ((TextView) findViewById(R.id.ad_title)).setText(adItem.getTitle());
        ImageView imageView = (ImageView) findViewById(R.id.ad_image);
        Glide.with(this).load(adItem.getThumbnailUrl()).into(imageView);
        imageView.setOnClickListener(this);
        findViewById(R.id.ad_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first for every view. Only the two ids below add
        // behaviour here.
        super.onClick(v);
        if (v.getId() == R.id.ad_image) {
            Intent intent = new Intent(getActivity(), ActorCommonActivity.class);
            Bundle bundle = new Bundle();
            // The target activity gets the fragment class under "toWhere" and the ad under the
            // same key this screen reads it from.
            bundle.putSerializable("toWhere", AdDetailFragment.class);
            bundle.putSerializable(AdItem.class.getSimpleName(), adItem);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (v.getId() == R.id.ad_close) {
            finish();
        }
    }
}
