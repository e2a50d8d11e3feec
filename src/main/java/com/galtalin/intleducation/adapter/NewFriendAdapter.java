/*
 * List adapter for incoming friend requests. setFriends or addFriends supply NewFriendVo items,
 * and getView shows each one's avatar, name and message. The item's dealFlag decides whether the
 * row shows agree and ignore buttons or a status label. A button click sends the decision to the
 * server through dealFriendRequest. On success the adapter asks refreshListener to reload, which
 * is how a row moves from pending to handled; the adapter never changes the item itself.
 */
package com.galtalin.intleducation.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.galtalin.intleducation.ApiConfig;
import com.galtalin.intleducation.R;
import com.galtalin.intleducation.base.ui.InputHelperAdapter;
import com.galtalin.intleducation.base.utils.LogUtils;
import com.galtalin.intleducation.base.utils.ToastUtils;
import com.galtalin.intleducation.base.vo.RequestVo;
import com.galtalin.intleducation.base.vo.ResponseVo;
import com.galtalin.intleducation.module.user.vo.NewFriendVo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

// 新朋友(申请信息)列表适配器
public class NewFriendAdapter extends InputHelperAdapter {
	private LayoutInflater inflater;
	private List<NewFriendVo> friends;
	private Activity activity;
	/**
	 * Avatars are fitted, get 16-pixel rounded corners, and show the default head while loading or
	 * on failure.
	 */
	private ImageOptions imageOptions;
	/**
	 * Called after a request is handled so the owner can reload the list; may be null.
	 */
	private Callback2 refreshListener;

	public NewFriendAdapter(Activity activity, Callback2 refreshListener) {
		this.activity = activity;
		this.refreshListener = refreshListener;
		this.inflater = LayoutInflater.from(activity);
		this.friends = new ArrayList<NewFriendVo>();
		this.imageOptions = new ImageOptions.Builder()
			.setImageScaleType(ImageView.ScaleType.FIT_CENTER)
			.setRadius(16)
			.setCrop(false)
			.setLoadingDrawableId(R.drawable.contact_head_def)
			.setFailureDrawableId(R.drawable.contact_head_def)
			.build();
	}
	
	@Override
	public int getCount() {
		return friends.size();
	}

	@Override
	public Object getItem(int index) {
		return friends.get(index);
	}

	@Override
	public long getItemId(int index) {
		return 0;
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {
		final NewFriendVo friend = friends.get(index);
		NewFriendViewHolder holder;
		// A recycled row keeps its holder in the tag; a new row is inflated and tagged.
		if (view != null) {
			holder = (NewFriendViewHolder) view.getTag();
		} else {
			view = inflater.inflate(R.layout.mod_user_new_friend_list_item, null);
			holder = new NewFriendViewHolder(view);
			view.setTag(holder);
		}
		// Concatenating with an empty string turns a null thumbnail into the text "null", so trim
		// always has a string; the same idiom guards the texts below.
		x.image().bind(holder.headImage, ("" + friend.getThumbnail()).trim(), imageOptions);
		holder.nameText.setText("" + friend.getComeName());
		holder.messageText.setText("" + friend.getContent());
		// dealFlag 0 means pending, so both buttons show and get listeners bound to this row's
		// item. Flags 1 and 2 hide the buttons and show the agreed or ignored label. Any other
		// flag leaves the views as the recycled row had them.
		if (friend.getDealFlag() == 0) {
			holder.agreeButton.setVisibility(View.VISIBLE);
			holder.ignoreButton.setVisibility(View.VISIBLE);
			holder.friendStatusText.setVisibility(View.GONE);
			holder.agreeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Sends isAgree 1 for agree.
					dealFriendRequest(friend, 1);
				}
			});
			holder.ignoreButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Sends isAgree 0 for ignore.
					dealFriendRequest(friend, 0);
				}
			});
		} else if (friend.getDealFlag() == 1) {
			holder.agreeButton.setVisibility(View.GONE);
			holder.ignoreButton.setVisibility(View.GONE);
			holder.friendStatusText.setVisibility(View.VISIBLE);
			holder.friendStatusText.setText("" + activity.getResources().getString(R.string.has_agreed));
		} else if (friend.getDealFlag() == 2) {
			holder.agreeButton.setVisibility(View.GONE);
			holder.ignoreButton.setVisibility(View.GONE);
			holder.friendStatusText.setVisibility(View.VISIBLE);
			holder.friendStatusText.setText("" + activity.getResources().getString(R.string.has_ignore));
		}
		return view;
	}
	
	public void addFriends(List<NewFriendVo> courses) {
		// Appends; courses must not be null, and the caller must call notifyDataSetChanged.
		friends.addAll(courses);
	}
	
	public void setFriends(List<NewFriendVo> courses) {
		// A null list clears the adapter, and otherwise a copy is taken; the caller must call
		// notifyDataSetChanged to redraw.
		if (courses != null) {
			friends = new ArrayList<NewFriendVo>(courses);
		} else {
			friends.clear();
		}
	}

	/**
	 * Sends one GET with the request id and isAgree flag. A reply with code 0 triggers
	 * refreshListener and a success toast. A non-zero code shows no message, and a network failure
	 * is logged and shown as a toast.
	 */
	private void dealFriendRequest(final NewFriendVo newFriend, int isAgree) {
		RequestVo requestVo = new RequestVo();
		requestVo.addParams("id", newFriend.getId());
		requestVo.addParams("isAgree", isAgree);
		RequestParams params = new RequestParams(ApiConfig.DEAL_FRIEND_REQUEST_URL + requestVo.getParams());
		// Connect timeout in milliseconds, so 10 seconds.
		params.setConnectTimeout(10000);
		x.http().get(params, new Callback.CommonCallback<String>() {
			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				LogUtils.log("Test", "处理好友请求失败:" + ex.getMessage());
				ToastUtils.show(activity, 
						activity.getResources().getString(R.string.net_error_tip));
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String result) {
				ResponseVo<String> res = JSON.parseObject(result, new TypeReference<ResponseVo<String>>() {
				});
				if (res.getCode() == 0) {
					// The row keeps its buttons until the owner reloads and resets the data.
					if (refreshListener != null) {
						refreshListener.onFinished();
					}
					ToastUtils.show(activity, 
							activity.getResources().getString(R.string.deal_friend_request)
							+ activity.getResources().getString(R.string.success));
				}
			}
		});
	}
	
	/**
	 * Caches one request row's views and is stored as the row's tag.
	 */
	private class NewFriendViewHolder {
		ImageView headImage;
		TextView nameText;
		TextView messageText;
		TextView agreeButton;
		TextView ignoreButton; //忽略
		TextView friendStatusText;
		
		public NewFriendViewHolder(View v) {
			headImage = (ImageView) v.findViewById(R.id.user_head_iv);
			nameText = (TextView) v.findViewById(R.id.name_tv);
			messageText = (TextView) v.findViewById(R.id.msg_tv);
			agreeButton = (TextView) v.findViewById(R.id.agreed_tv);
			ignoreButton = (TextView) v.findViewById(R.id.ignore_tv);
			friendStatusText = (TextView) v.findViewById(R.id.has_friend_tv);
		}
	}
}
