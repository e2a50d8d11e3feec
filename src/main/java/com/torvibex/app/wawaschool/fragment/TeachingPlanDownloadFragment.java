/*
 * Lists downloadable teaching-plan resources read from the bundled asset file Teach_Resource.json,
 * each shown with an icon for its file type, and starts a download when one is tapped.
 * onActivityCreated sets the title and builds the list helper. onResume then rereads the asset and
 * replaces the helper's data. The Android lifecycle runs onActivityCreated before onResume, so the
 * helper exists when loadDatas uses it. The helper's loadData is empty, so loads it triggers fetch
 * nothing.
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
import com.torvibex.app.wawaschool.common.AssetReader;
import com.torvibex.app.wawaschool.common.FileTypeUtils;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.pojo.weike.TeachReourceItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeachingPlanDownloadFragment extends ContactsListFragment{
	
	public static final String TAG = TeachingPlanDownloadFragment.class
            .getSimpleName();
	/**
	 * Kept after initCoursewareListView binds it to the adapter helper.
	 */
	private ListView coursewareListView;
	public TeachingPlanDownloadFragment() {
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.common_list_layout, null);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
	}
	
	private void initViews(){
		initNormalView();
		initCoursewareListView();
	} 
	
	private void initNormalView() {
    	TextView titleView = (TextView) findViewById(R.id.title);
    	titleView.setText(getString(R.string.prepare_dowmload_source));
    	
    }
	
	private void initCoursewareListView() {
		coursewareListView = (ListView) findViewById(R.id.lv_base);
    	if (coursewareListView != null) {
    		AdapterViewHelper adapterViewHelper = new AdapterViewHelper(
        			getActivity(), coursewareListView, R.layout.teach_download_source_item) {

                // Left empty: the list's data comes only from loadDatas in onResume.
                @Override
                public void loadData() {
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                	convertView = super.getView(position, convertView, parent);                	
                	TeachReourceItem item = (TeachReourceItem) this.getDataAdapter().getItem(position);
                    if (item == null) {
                        return convertView;
                    }             
                    TextView contentTextView = (TextView) convertView.findViewById(R.id.tv_content);
                    if (contentTextView != null) {
                    	contentTextView.setText(item.getName());
                    }

                    ImageView sourceTypeImageView = (ImageView) convertView.findViewById(R.id.iv_sort);
                    if (sourceTypeImageView != null) {
                      // 0 means no icon. Android resource ids are never 0, so the value cannot
                      // collide with a real drawable.
                      int sourceTypeResId = 0;
                      // The type code from the download path picks the icon: 0 video, 1
                      // resource_icon, 2 document, 3 audio.
                      switch (FileTypeUtils.getFileType(item.getDownloadPath())) {
                            case 0: {
                                sourceTypeResId = R.drawable.ic_video;
                                break;
                            }
                            case 1: {
                                sourceTypeResId = R.drawable.resource_icon;
                                break;
                            }
                            case 2: {
                                sourceTypeResId = R.drawable.ic_document;
                                break;
                            }
                            case 3: {
                                sourceTypeResId = R.drawable.ic_audio;
                                break;
                            }
                        }
                      // other file types clear the icon
                      if (sourceTypeResId != 0) {
                          sourceTypeImageView.setImageResource(sourceTypeResId);
                      } else {
                          sourceTypeImageView.setImageDrawable(null);
                      }
                    }
                    
                    // The holder is reused across recycling, and data is reset on every bind so a
                    // click reads the row's current item.
                    ViewHolder viewHolder = (ViewHolder) convertView.getTag();
                    if (viewHolder == null) {
                        viewHolder = new ViewHolder();
                    }
                    viewHolder.data = item;
                    convertView.setTag(viewHolder);
                    return convertView;
                }

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                        int position, long id) {
                    ViewHolder viewHolder = (ViewHolder) view.getTag();
                    if (viewHolder != null && viewHolder.data != null) {
                    	TeachReourceItem item = (TeachReourceItem) viewHolder.data;
                        if (item != null) {
                        	// The item's name and download path are handed to the navigator, which
                        	// starts the download.
                        	ActivityNavigator.downloadFile(getActivity(), item.getName(), item.getDownloadPath());
                        }
                    }
                }
            };
            setCurrAdapterViewHelper(coursewareListView, adapterViewHelper);
        }
	}
	
	/**
	 * Each entry must have downloadPath and name. A missing key throws, and the catch stops the
	 * loop, so entries read before the failure are kept. For example, if the third entry has no
	 * name, two rows are shown. setData always runs, with an empty list if the asset cannot be
	 * parsed.
	 */
	private void loadDatas() {
		List<Object> resources = new ArrayList<Object>();
		String jsonString = AssetReader.readAssetFile(getActivity(), "Teach_Resource.json");
		try {
			JSONArray jsonArray = new JSONArray(jsonString);
    		if (jsonArray.length() > 0){    			
    			for (int i=0; i<jsonArray.length();i++){
    				TeachReourceItem item = new TeachReourceItem();
					JSONObject jsonObject = (JSONObject) jsonArray.get(i);
					item.setDownloadPath(jsonObject.get("downloadPath").toString());
					item.setName(jsonObject.get("name").toString());
					resources.add(item);    			    			
    			}
    		}
		} catch (Exception e) {
			e.printStackTrace();
		}
		getCurrAdapterViewHelper().setData(resources);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// No view ids are handled here; clicks go only to the superclass.
		switch(v.getId()){
		
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Rereads the asset on every resume, so the list is rebuilt each time the fragment returns
		// to the foreground.
		loadDatas();
	}
}
