/*
 * Shows a member's performance list as read-only rows and opens a performance's editor when a row
 * is tapped. onActivityCreated reads "memberId" and "fromType", registers a list helper under the
 * list's tag, then requests the list. handleListResult feeds the parsed items to that helper.
 * Unlike the editable screen, the row actions are hidden. The editor is started without expecting
 * a result, so the list is never reloaded after it closes.
 */
package com.torvibex.app.wawaschool.actor.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.actor.activitys.ActorCommonActivity;
import com.torvibex.app.wawaschool.actor.entitys.PerformItem;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.fragment.ContactsListFragment;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.galtalin.lqbaselib.net.ThisStringRequest;
import com.galtalin.zbarlib.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PerfemanceMoreFragment extends ContactsListFragment {

	private ListView listView;
	private String memberId;

	/**
	 * Chooses the request's dataType: 1 sends dataType 1, and any other value sends 0. That
	 * includes the 0 that getInt returns when the argument is absent.
	 */
	private int fromType = 0;

	private void getArgs() {
		// Assumes the fragment was created with an arguments bundle.
		Bundle args = getArguments();
		memberId = args.getString("memberId");
		fromType = args.getInt("fromType");
	}

	private void initNormalView() {
		TextView tv = (TextView) findViewById(R.id.normal_title);
		if (tv != null) {
			tv.setText(R.string.perfemance_more_title);
		}
	}

	private void initViews() {
		initNormalView();
		initListView();
	}

	private void initListView() {
		listView = (ListView) findViewById(R.id.listview);
		if (listView != null) {
			// The view id stored as the tag is the string key used to register the helper and to
			// fetch it again in handleListResult.
			listView.setTag(listView.getId());
			AdapterViewHelper helper = new AdapterViewHelper(getActivity(),
					listView, R.layout.perfemance_item) {
				@Override
				public View getView(int position, View convertView,
						ViewGroup parent) {
					View view = super.getView(position, convertView, parent);

					// Rows are rebound on each call, recycled or new; a null item returns the row
					// as the base class built it.
					final PerformItem data = (PerformItem) getDataAdapter()
							.getItem(position);
					if (data == null) {
						return view;
					}

					LinearLayout actionsLayout = (LinearLayout) view
							.findViewById(R.id.actions_layout);
					if (actionsLayout != null) {
						// The edit and delete actions are hidden, so rows are view-only here.
						actionsLayout.setVisibility(View.GONE);
					}

					ImageView poster = (ImageView) view
							.findViewById(R.id.perfemance_poster);
					if (poster != null) {
						getThumbnailManager().displayThumbnailWithDefault(data.getPoster(), poster,
								R.drawable.perfemance_default);
					}

					TextView name = (TextView) view
							.findViewById(R.id.perfemance_name);
					if (name != null) {
						name.setText(data.getFilmName());
					}

					TextView yearAndType = (TextView) view
							.findViewById(R.id.years_and_type);
					if (yearAndType != null) {
						// Example: year "2015" and type "Film" give "2015", then the time string,
						// then " Film"; an empty year gives only the type.
						String filmType = TextUtils.isEmpty(data.getYear()) ? data
								.getFilmType() : data.getYear()
								+ getString(R.string.time)
								+ " "
								+ data.getFilmType();
						yearAndType.setText(filmType);
					}

					TextView role = (TextView) view.findViewById(R.id.my_role);
					if (role != null) {
						String text = "";
						// Position and name join as "position:name"; either one alone is shown by
						// itself, and neither gives an empty string.
						if (!TextUtils.isEmpty(data.getRoleName())) {
							text = TextUtils.isEmpty(data.getRolePosition()) ? data
									.getRoleName() : data.getRolePosition()
									+ ":" + data.getRoleName();
							role.setText(text);
						} else {
							if (TextUtils.isEmpty(data.getRolePosition())) {
								text = "";
								role.setText(text);
							} else {
								text = data.getRolePosition();
								role.setText(text);
							}

						}
					}

					TextView director = (TextView) view
							.findViewById(R.id.performance_director);
					if (director != null) {
						// An empty director or partner hides the whole line.
						if (!TextUtils.isEmpty(data.getDirector())) {
							director.setText(getString(R.string.director) + ":"
									+ data.getDirector());
							director.setVisibility(View.VISIBLE);
						} else {
							director.setText("");
							director.setVisibility(View.GONE);
						}
					}

					TextView perfomer = (TextView) view
							.findViewById(R.id.performance_perfomer);
					if (perfomer != null) {
						if (!TextUtils.isEmpty(data.getPartner())) {
							perfomer.setText(getString(R.string.partner) + ":"
									+ data.getPartner());
							perfomer.setVisibility(View.VISIBLE);
						} else {
							perfomer.setText("");
							perfomer.setVisibility(View.GONE);
						}
					}

					// The holder in the row's tag carries the bound item, so onItemClick can read
					// it from the clicked view.
					ViewHolder holder = (ViewHolder) view.getTag();
					if (holder == null) {
						holder = new ViewHolder();
					}
					holder.data = data;
					view.setTag(holder);
					return view;
				}

				@Override
				public void loadData() {
					loadPerformList();
				}

				@Override
				public void onItemClick(AdapterView parent, View view,
						int position, long id) {
					ViewHolder holder = (ViewHolder) view.getTag();
					if (holder == null) {
						return;
					}
					PerformItem data = (PerformItem) holder.data;
					// The editor is opened without the canEdit flag and through startActivity, so
					// nothing comes back to this screen.
					Intent intent = new Intent(getActivity(),
							ActorCommonActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("toWhere",
							AddPerfemanceFragment.class);
					bundle.putSerializable("PerformItem", data);
					intent.putExtras(bundle);
					startActivity(intent);
				}

			};
			addAdapterViewHelper(listView.getTag().toString(), helper);
		}
	}

	private void loadPerformList() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("memberId", memberId);
			obj.put("type", 0);
			// Only fromType 1 asks for dataType 1.
			if (fromType == 1) {
				obj.put("dataType", 1);
			} else {
				obj.put("dataType", 0);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String params = "?j=" + obj.toString();
		ThisStringRequest request = new ThisStringRequest(
				0, ApiUrls.PERFORM_LIST_URL + params,
				new Listener<String>() {
					@Override
					public void onError(NetroidError error) {
						if (getActivity() == null) {
							return;
						}
						ToastUtils.showToastTextShort(getActivity(),
								getString(R.string.net_error));
					}

					@Override
					public void onFinish() {
						// Returning early once detached also skips closing the loading dialog.
						if (getActivity() == null) {
							return;
						}
						super.onFinish();
						dismissLoadingDialog();
					}

					@Override
					public void onSuccess(String response) {
						if (getActivity() == null) {
							return;
						}
						handleListResult(response, 1);
					}
				});
		request.addHeader("Accept-Encoding", "*");
		request.start(getActivity());
		showLoadingDialog();
	}

	/**
	 * Only a reply with code 0 is used, and an absent "code" also reads as 0. The page helper
	 * first reads the total count from the raw JSON. Then the "data" array becomes PerformItem
	 * objects and replaces the helper's data. A missing array leaves the list as it was, and bad
	 * JSON is only logged.
	 */
	private void handleListResult(String result, int code) {
		if (result != null) {
			try {
				JSONObject objects = new JSONObject(result);
				if (objects.optInt("code") == 0) {
					getPageHelper()
							.updateTotalCountByJsonString(result);

					JSONArray array = objects
							.optJSONArray("data");
					if (array != null) {

						List<PerformItem> datas = JSON
								.parseArray(array.toString(),
										PerformItem.class);
						AdapterViewHelper helper = getAdapterViewHelper(listView
								.getTag().toString());
						helper.setData(datas);
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The arguments are read before the list request uses memberId and fromType, and the
		// helper is registered before any reply looks it up.
		super.onActivityCreated(savedInstanceState);
		getArgs();
		initViews();
		loadPerformList();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.list_frame_layout, null);
	}
}
