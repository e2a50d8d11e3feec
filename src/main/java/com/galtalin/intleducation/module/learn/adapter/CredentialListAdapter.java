/*
 * Backs a list of the user's credentials. Each MyCredentialListVo becomes a row with a date, name,
 * organisation, thumbnail and action button. Data enters through setCredentials or addCredentials.
 * getView reads the shared credentials list by position and reuses inflated rows through a holder
 * kept in each view's tag. The action button's text and visibility come from the credential's
 * finish, apply, order and pay flags. Clicking it opens the credential details screen, and the
 * view button opens the credential's course list.
 */
package com.galtalin.intleducation.module.learn.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtalin.intleducation.R;
import com.galtalin.intleducation.base.ui.InputHelperAdapter;
import com.galtalin.intleducation.base.utils.DateFormatUtils;
import com.galtalin.intleducation.module.discovery.ui.CredentialDetailsActivity;
import com.galtalin.intleducation.module.learn.ui.MyCredentialCourseListActivity;
import com.galtalin.intleducation.module.learn.vo.MyCredentialListVo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class CredentialListAdapter extends InputHelperAdapter {

    /**
     * Rows shown, in display order. setCredentials replaces the whole list and addCredentials
     * grows it.
     */
    private List<MyCredentialListVo> credentials;
    private LayoutInflater inflater;
    private Activity activity;
    private int itemWidth, itemHeight;
    ImageOptions imageOptions;

    public CredentialListAdapter(Activity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.credentials = new ArrayList<>();
        // The thumbnail box is a third of the screen width at a 4:3 ratio, e.g. a 1080 px wide
        // display gives 360 x 270 px.
        itemWidth = activity.getWindowManager().getDefaultDisplay().getWidth() / 3;
        itemHeight = (itemWidth * 3) / 4;
        // One image option set is shared by every row: fit-center without cropping, with the
        // default image shown while loading and on failure.
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.setImageScaleType(ImageView.ScaleType.FIT_CENTER);
        builder.setCrop(false);
        builder.setLoadingDrawableId(R.drawable.img_def)
                .setFailureDrawableId(R.drawable.img_def);
        imageOptions = builder.build();
    }

    /**
     * Appends to the current rows. The argument must be non-null because addAll rejects null, and
     * the list view is not refreshed here.
     */
    public void addCredentials(List<MyCredentialListVo> credentials) {
        this.credentials.addAll(credentials);
    }

    /**
     * Replaces the rows with a copy, so later changes to the caller's list don't show up here. A
     * null argument empties the list instead.
     */
    public void setCredentials(List<MyCredentialListVo> credentials) {
        if (credentials != null) {
            this.credentials = new ArrayList<>(credentials);
        } else {
            this.credentials.clear();
        }
    }

    @Override
    public int getCount() {
        return credentials.size();
    }

    @Override
    public Object getItem(int i) {
        return credentials.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyCredentialListVo credential = credentials.get(i);
        CredentialViewHolder holder = null;
        // A recycled row already carries its holder in the tag, so child views are looked up only
        // when a new row is inflated.
        if (view != null) {
            holder = (CredentialViewHolder) view.getTag();
        } else {
            view = inflater.inflate(R.layout.mod_learn_credential_list_item, null);
            holder = new CredentialViewHolder(view);
            view.setTag(holder);
        }
        // The creation time is turned into a string before it is formatted with a year-month-day
        // pattern.
        holder.dateView.setText(DateFormatUtils.format("" + credential.getCertification().getCreateTime(),
                "yyyy年MM月dd号"));
        holder.nameView.setText(credential.getCertification().getCertificationName());
        holder.organView.setText("" + credential.getOrganName());
        x.image().bind(holder.thumbView, credential.getThumbnail().toString().trim(), imageOptions);
        // The size is set on every bind so a recycled row keeps the 4:3 box computed in the
        // constructor.
        holder.thumbView.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));
        //判断认证是否已经结束（是否有订单，是否已付款）
        if (credential != null) {
            // Unfinished credentials hide both the action button and the status label. Finished
            // ones are checked for apply, then order, then payment, and the first missing step
            // sets the button text.
            if (credential.isIsFinish()) {
                if (!credential.getCertification().isIsApply()) { // 去申请
                    holder.applyView.setVisibility(View.VISIBLE);
                    holder.statusView.setVisibility(View.GONE);
                    holder.applyView.setText(activity.getResources().getString(R.string.apply_certification));
                } else {
                    if (!credential.isHaveOrder()) { // 去购买
                        holder.applyView.setVisibility(View.VISIBLE);
                        holder.statusView.setVisibility(View.GONE);
                        holder.applyView.setText(activity.getResources().getString(R.string.to_buy));
                    } else {
                        // Once an order exists, a paid one shows only the status label and an
                        // unpaid one shows the pay button.
                        if (credential.getCertification().isIsPay()) { // 已经购买
                            holder.applyView.setVisibility(View.GONE);
                            holder.statusView.setVisibility(View.VISIBLE);
                        } else { // 去支付
                            holder.applyView.setVisibility(View.VISIBLE);
                            holder.statusView.setVisibility(View.GONE);
                            holder.applyView.setText(activity.getResources().getString(R.string.to_pay));
                        }
                    }
                }
            } else {
                holder.applyView.setVisibility(View.GONE);
                holder.statusView.setVisibility(View.GONE);
            }
        } else {
            holder.statusView.setVisibility(View.GONE);
            holder.applyView.setVisibility(View.GONE);
        }
        // Listeners are set again on each bind so a recycled row acts on the credential it now
        // shows.
        holder.applyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CredentialDetailsActivity.start(activity,credential.getCertification().getCertificationId());
            }
        });
        holder.viewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyCredentialCourseListActivity.start(activity,credential
                        .getCertification().getCertificationId(),credential.getCertification().getCertificationName());
            }
        });
        return view;
    }

    /**
     * Caches the row's child views, found once per inflated row.
     */
    private class CredentialViewHolder {
        TextView dateView, nameView, organView, statusView, viewButton, applyView;
        ImageView thumbView;

        public CredentialViewHolder(View view) {
            dateView = (TextView) view.findViewById(R.id.credential_date_tv);
            thumbView = (ImageView) view.findViewById(R.id.credential_iv);
            nameView = (TextView) view.findViewById(R.id.credential_name);
            organView = (TextView) view.findViewById(R.id.organ_name);
            viewButton = (TextView) view.findViewById(R.id.view_iv);
            applyView = (TextView) view.findViewById(R.id.apply_iv);
            statusView = (TextView) view.findViewById(R.id.cer_status_tv);
        }
    }
}
