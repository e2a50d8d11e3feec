/*
 * Lists downloadable sheet-music resources read from the bundled asset Teach_Resource.json and
 * opens one when its row is tapped. The layout is inflated in onCreateView, and the message text
 * and list adapter helper are built in onActivityCreated. The data is parsed and handed to that
 * helper in onResume, so the helper exists before data arrives and the list is re-read on every
 * resume. Each row keeps its item in a ViewHolder tag, which the click handler reads back to pass
 * the item's name and download path to ActivityNavigator.openResource.
 */
package com.torvibex.app.wawaschool.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.common.ActivityNavigator;
import com.torvibex.app.wawaschool.common.FileTypeUtils;
import com.torvibex.app.wawaschool.common.AssetReader;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.pojo.weike.TeachReourceItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 曲谱下载
 */
public class RepertoireDownloadFragment extends ContactsListFragment {
	public static final String TAG = RepertoireDownloadFragment.class
			.getSimpleName();
	
	private ListView coursewareListView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_repertoire_download,
				null);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
	}

	private void initViews() {
		initNormalView();
		initCoursewareListView();
	}

	/**
	 * Builds a fresh list from the asset's JSON array, taking each object's downloadPath and name
	 * as strings. Any exception stops parsing and is only logged, so the items gathered before it,
	 * possibly none, are still passed to setData.
	 */
	private void loadDatas() {
		List<TeachReourceItem> list = new ArrayList<TeachReourceItem>();
		String json = AssetReader.readAsset(getActivity(), "Teach_Resource.json");
		try {
			JSONArray jsonArray = new JSONArray(json);
			if (jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					TeachReourceItem teachReourceItem = new TeachReourceItem();
					JSONObject jsonObject = (JSONObject) jsonArray.get(i);
					teachReourceItem.setDownloadPath(jsonObject.get("downloadPath").toString());
					teachReourceItem.setName(jsonObject.get("name").toString());
					list.add(teachReourceItem);
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		// Runs from onResume, after onActivityCreated has registered the helper built in
		// initCoursewareListView.
		getCurrAdapterViewHelper().setData(list);
	}

	private void initNormalView() {
		TextView tMessageTextView = (TextView) findViewById(R.id.message_textview);
		tMessageTextView
				.setText(getString(R.string.repertoire_download_message));
	}

	private void initCoursewareListView() {
		coursewareListView = (ListView) findViewById(R.id.list_view);
		// If the layout has no list_view, no helper is registered.
		if (coursewareListView != null) {
			AdapterViewHelper adapterViewHelper = new AdapterViewHelper(getActivity(),
					coursewareListView, R.layout.homework_more_list_item) {
				// Rows come from loadDatas rather than this hook, so it does nothing.
				@Override
				public void loadData() {
				}
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					View itemView = super.getView(position, convertView, parent);
					TeachReourceItem item = (TeachReourceItem) getDataAdapter().getItem(position);
					// A null item leaves the row as the base helper produced it, with no title,
					// icon or tag data set.
					if (item == null) {
						return itemView;
					}
					TextView titleView = (TextView) itemView.findViewById(R.id.title_textview);
					if (titleView != null) {
						titleView.setText(item.getName());
					}
					ImageView iconView = (ImageView) itemView.findViewById(R.id.icon_imageview);
					if (iconView != null) {
						// file type codes returned by FileTypeUtils.getFileType
						int fileType = FileTypeUtils.getFileType(item.getDownloadPath());
						// Codes 0 to 3 pick the audio, video, picture and pdf icons in that order;
						// any other code leaves the icon untouched.
						switch (fileType) {
							case 0:
								iconView.setImageResource(R.drawable.ic_item_audio);
								break;
							case 1:
								iconView.setImageResource(R.drawable.ic_item_video);
								break;
							case 2:
								iconView.setImageResource(R.drawable.ic_item_picture);
								break;
							case 3:
								iconView.setImageResource(R.drawable.ic_item_pdf);
								break;
						}
					}
					// The tag carries the bound item to onItemClick; a holder already on a reused
					// view is updated in place rather than replaced.
					ViewHolder<TeachReourceItem> viewHolder = (ViewHolder<TeachReourceItem>) itemView
							.getTag();
					if (viewHolder == null) {
						viewHolder = new ViewHolder<TeachReourceItem>();
					}
					viewHolder.data = item;
					itemView.setTag(viewHolder);
					return itemView;
				}
				@Override
				public void onItemClick(AdapterView adapterView, View view,
										int position, long id) {
					// Reads the item from the tag set in getView instead of by position, so a row
					// without a holder or data does nothing.
					ViewHolder<TeachReourceItem> viewHolder = (ViewHolder<TeachReourceItem>) view.getTag();
					if (viewHolder != null && viewHolder.data != null) {
						TeachReourceItem item = viewHolder.data;
						if (item != null) {
							ActivityNavigator.openResource(RepertoireDownloadFragment.this.getActivity(), item.getName(),item.getDownloadPath());
						}
					}
				}
			};
			setCurrAdapterViewHelper(coursewareListView, adapterViewHelper);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// No view ids are handled here; clicks only reach the superclass.
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		loadDatas();
	}

}
