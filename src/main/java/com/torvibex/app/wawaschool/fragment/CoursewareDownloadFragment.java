/*
 * Shows a list of courseware resources read from a bundled JSON asset and opens the one the user
 * taps. Once the activity is created, the list is bound to an adapter helper whose rows show each
 * item's name and an icon chosen by file type. Each row keeps its item in a ViewHolder tag, which
 * the click handler reads back to open the resource. Every resume re-reads the asset and replaces
 * the helper's data, which relies on the helper having been set up first in onActivityCreated.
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

public class CoursewareDownloadFragment extends ContactsListFragment {
	public final static String TAG = CoursewareDownloadFragment.class.getSimpleName();
	
	private ListView coursewareListView;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_courseware_download_list, null);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the list is rebuilt from the asset each time the fragment
		// returns to the foreground.
		loadDatas();
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		view.getId();
	}

	private void initNormalView(){
		TextView tryExperience = (TextView) findViewById(R.id.try_experience);
		tryExperience.setText(getString(R.string.trial_version));
	}
	
	private void initViews(){
		initNormalView();
		initCoursewareListView();
	}
	
	
	private void initCoursewareListView(){
		// When the layout has no list view, no helper is registered.
		coursewareListView = (ListView) findViewById(R.id.listView);
		if (coursewareListView != null) {
			AdapterViewHelper helper = new AdapterViewHelper(getActivity(),
					coursewareListView, R.layout.item_courseware_download_list_item) {

				@Override
				public void loadData() {
					
				}

				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					View view = super.getView(position, convertView, parent);
					TeachReourceItem item = (TeachReourceItem) getDataAdapter().getItem(position);
					// A null item keeps the row as the base helper built it, with no holder
					// attached.
					if (item == null) {
						return view;
					}
					
					TextView titleTextView = (TextView) view.findViewById(R.id.title);
					if (titleTextView != null) {
						titleTextView.setText(item.getName());
					}
					
					ImageView contenticon = (ImageView) view
							.findViewById(R.id.resource_thumbnail_vector);
					if (contenticon != null) {
						// Only codes 0 to 3 pick a drawable.
						int fileType = FileTypeUtils.getFileType(item.getDownloadPath());
						// Unknown file types leave the icon unchanged
						switch (fileType) {
						case 0:
							contenticon.setImageResource(R.drawable.courseware_img);
				            break;
						case 1:
							contenticon.setImageResource(R.drawable.courseware_audio);
				            break;
						case 2:
							contenticon.setImageResource(R.drawable.courseware_video);
				            break;
						case 3:
							contenticon.setImageResource(R.drawable.courseware_txt);
				            break;
				        }
					}
					
					// A recycled row already carries a holder, which is reused; storing the item
					// here is what lets onItemClick find it.
					ViewHolder holder = (ViewHolder) view.getTag();
					if (holder == null) {
						holder = new ViewHolder();
					}
					holder.data = item;
					view.setTag(holder);
					return view;
				}
				

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The item comes from the row's tag rather than from the adapter position, so
					// a row without a holder or data is ignored.
					ViewHolder holder = (ViewHolder) view.getTag();
					if (holder == null) {
						return;
					}
					if (holder.data == null) {
						return;
					}
					TeachReourceItem item = (TeachReourceItem) holder.data;
					if (item == null) {
						return;
					}
					
					ActivityNavigator.openResource(CoursewareDownloadFragment.this.getActivity(),
							item.getName(), item.getDownloadPath());
				}
				
			};
			setCurrAdapterViewHelper(coursewareListView, helper);
		}
	}
	
	private void loadDatas(){
		List<TeachReourceItem> list = new ArrayList<TeachReourceItem>();
		String json = AssetReader.readAsset(getActivity(), "Teach_Resource.json");
		try {
			// Any failure is caught here, and the entries parsed before it are still shown. For
			// example, if the third entry lacks "name", get throws and only the first two items
			// reach the list.
			JSONArray jsonArray = new JSONArray(json);
			if (jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					TeachReourceItem item = new TeachReourceItem();
					JSONObject receiver = (JSONObject) jsonArray.get(i);
					// Calling toString turns a value of any JSON type into text.
					item.setDownloadPath(receiver.get("downloadPath").toString());
					item.setName(receiver.get("name").toString());
					list.add(item);
				}
			}		
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Replaces the helper's whole data set, even with an empty list when parsing failed at
		// once.
		getCurrAdapterViewHelper().setData(list);
	}	

}
