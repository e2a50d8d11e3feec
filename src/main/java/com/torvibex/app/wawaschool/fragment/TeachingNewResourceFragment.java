/*
 * Shows a two-column grid of teaching resources fetched page by page from the server, and opens a
 * single-book screen when a resource is tapped. onActivityCreated sets up the title, the
 * pull-to-refresh view and the grid helper, then starts the first load. Loads requested by the
 * helper and the first load both go through loadResource, so they share one request path and the
 * page helper's fetching index. parseData merges each response into the helper's data: the first
 * page replaces the list and later pages append to it. Each row's ViewHolder tag carries its item
 * to the click handler, which sends users who are not logged in to the login screen instead.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.actor.activitys.ActorCommonActivity;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.api.UrlHelper;
import com.torvibex.app.wawaschool.common.ActivityNavigator;
import com.torvibex.app.wawaschool.common.KeyboardUtils;
import com.torvibex.app.wawaschool.common.TextViewStyles;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.TipsHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.pojo.actor.TeachingResourceItem;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.galtalin.lqbaselib.net.ThisStringRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeachingNewResourceFragment extends ContactsListFragment{
	public static final String TAG = TeachingNewResourceFragment.class
            .getSimpleName();

    public TeachingNewResourceFragment() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	// Inflated without a parent; the layout must contain the title, the pull-to-refresh view
    	// and the grid that initViews looks up.
    	View view = inflater.inflate(R.layout.fragment_teaching_resource, null);
        return view;
    }
    
    private void enterSingleBook(TeachingResourceItem item){
		// The host activity finds the target fragment class under "toWhere" and the tapped item
		// under "item". Passing the item to putSerializable compiles only because
		// TeachingResourceItem is Serializable.
		Intent intent = new Intent(getActivity(), ActorCommonActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("toWhere", SingleBookFragment.class);
        bundle.putSerializable("item", item);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    /**
     * Nothing is bound if the grid view is missing. The helper's loadData override sends paging
     * and refresh loads through loadResource, so they use the same query as the first load.
     */
    private void initTeachingResourceGridView() {
        GridView mGridView = (GridView) findViewById(R.id.lv_school_teachers);
        if (mGridView != null) {
        	mGridView.setNumColumns(2);
            AdapterViewHelper adapterViewHelper = new AdapterViewHelper(
        			getActivity(), mGridView, R.layout.teaching_resource_gridview_item) {

                @Override
                public void loadData() {
                    loadResource();
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                	// super.getView returns either a recycled row or a newly inflated one. A null
                	// item leaves that row with whatever it last showed.
                	convertView = super.getView(position, convertView, parent);
                	TeachingResourceItem item = (TeachingResourceItem) this.getDataAdapter().getItem(position);
                    if (item == null) {
                        return convertView;
                    }
                    ImageView courseCoverImageView = (ImageView) convertView.findViewById(R.id.iv_course);
                    if (courseCoverImageView != null) {
                        getThumbnailManager().displayThumbnail(
                                UrlHelper.toFullUrl(UrlHelper.toFullUrl(item.getCoverUrl())),
                                courseCoverImageView, R.drawable.thumbnail_default);
                        courseCoverImageView.setBackgroundResource(R.drawable.item_thumbnail_bg);
                    }
                    TextView courseNameView = (TextView) convertView.findViewById(R.id.tv_course_name);
                    if (courseNameView != null ) {
                        courseNameView.setText(item.getName());
                    }
                    // A recycled row keeps its holder, but data is overwritten on every bind, so
                    // onItemClick always reads the item shown at that position.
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
                        TeachingResourceItem item = (TeachingResourceItem) viewHolder.data;
                        // Opening a resource needs a logged-in user. Otherwise the tap only opens
                        // the login screen.
                        if (isLogin()) {
                            enterSingleBook(item);
                        } else {
                            ActivityNavigator.enterLogin(getActivity());
                        }
                    }
                }
            };
            setCurrAdapterViewHelper(mGridView, adapterViewHelper);
        }
    }

    private void initViews() {
        TextView titleView = (TextView) findViewById(R.id.title);
        if (titleView != null) {
            titleView.setText(R.string.label_teaching_resource);
            TextViewStyles.applyStyleHighlight(titleView);
        }
        PullToRefreshView mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pull_to_refresh);
        setPullToRefreshView(mPullToRefreshView);  
        initTeachingResourceGridView();
    }
	
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must run first, because parseData calls getCurrAdapterViewHelper, which is set
        // in initTeachingResourceGridView.
        initViews();
        refreshData();
    }
	
    private void refreshData() {
        loadResource();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void loadResource() {
    	// With no user info the method returns before any request is made and before the loading
    	// dialog is shown, so no dialog is left open.
    	KeyboardUtils.hideSoftKeyboard(getActivity());
        if (getUserInfo() == null) {
            return;
        }
    	JSONObject tmpJsonObject = new JSONObject();
		// type and parentId are fixed at 0, and paging comes from the page helper's fetching
		// index. If a put throws, the trace is printed and the partly filled object is still sent.
		try {
			tmpJsonObject.put("type", 0);
			tmpJsonObject.put("parentId",0);
			tmpJsonObject.put("pageIndex", getPageHelper().getFetchingPageIndex());
			tmpJsonObject.put("pageSize", getPageHelper().getPageSize());
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The JSON is appended as is after "?j=", with no encoding. For example, with page index 2
		// and page size 20 the URL ends with something like
		// ?j={"type":0,"parentId":0,"pageIndex":2,"pageSize":20}.
		String param = "?j="+tmpJsonObject.toString();

        // request method 0 is GET
        ThisStringRequest request = new ThisStringRequest(0, ApiUrls.TEACHING_RESOURCE_LIST_URL + param, new Listener<String>() {
    			
    			@Override
                public void onError(NetroidError error) {
                    // A null activity means the fragment is detached, so the toast and the other
                    // callbacks skip all UI work.
                    if (getActivity() == null) {
                    	return;
                    }
                    ToastUtils.showToastTextShort(getActivity(), getString(R.string.connect_net_fail));
    			}
    		    @Override
    			public void onSuccess(String response) {
    		    	if (getActivity() == null){
    		    		return;
    		    	}
    				parseData(response);
    			}
    		    
    		    @Override
    	        public void onFinish() {
    		    	if (getActivity() == null){
    		    		return;
    		    	}
    	            // Closes the dialog opened just before request.start. If the fragment has been
    	            // detached, neither super.onFinish nor the dismiss runs.
    	            super.onFinish();
    	            dismissLoadingDialog();
    	        }
    	});
        request.addHeader("Accept-Encoding", "*");
        // The dialog is shown before the request starts so that onFinish, which runs after success
        // or error, can close it.
        showLoadingDialog();
        request.start(getActivity());
    }
    
    private void parseData(String response){
    	if (response != null){
    		try {
    			JSONObject jsonObject = new JSONObject(response);
    			// Only code 0 is handled. A response with any other code changes nothing and shows
    			// no message.
    			if (jsonObject.optInt("code")==0){
    				getPageHelper().updateTotalCountByJsonString(response);
    				JSONArray jsonArray = jsonObject.optJSONArray("data");
    				if (jsonArray != null) {
    					// Clearing only on the first page makes a refresh replace the list, while
    					// later pages are appended below it.
    					if (getPageHelper().isFetchingFirstPage()) {
                            getCurrAdapterViewHelper().clearData();
                        }
                        if (jsonArray.length() > 0) {
    						List<Object> resources = new ArrayList<Object>();
    			    		for (int i=0; i<jsonArray.length();i++){
    			    			JSONObject object  = (JSONObject) jsonArray.get(i);
    			    			TeachingResourceItem item = new TeachingResourceItem();
    			    			item.json2Object(object);
    			    			resources.add(item);    			    			
    			    		}    			    		
    			    		// The current page index moves forward only when the page has items.
    			    		// An empty page leaves the index as it was and shows no_data on the
    			    		// first page or no_more_data on later pages.
    			    		getPageHelper().setCurrPageIndex(getPageHelper().getFetchingPageIndex());
    						// Existing data is extended in place and followed by update();
    						// otherwise setData installs the list.
    						if (getCurrAdapterViewHelper().hasData()) {
    	                        getCurrAdapterViewHelper().getData().addAll(resources);
    	                        getCurrAdapterViewHelper().update();
    	                    } else {
    	                    	getCurrAdapterViewHelper().setData(resources);
    	                    }
    					}else{
                            if (getPageHelper().isFetchingFirstPage()) {
                                TipsHelper.showToast(getActivity(), getString(R.string.no_data));
                            } else {
                                TipsHelper.showToast(getActivity(), getString(R.string.no_more_data));
                            }
                        }
                    }else{
                        // A response without a data array shows no_data on any page and leaves the
                        // current list as it is.
                        TipsHelper.showToast(getActivity(), getString(R.string.no_data));
                    }
    			}
    		} catch (JSONException e) {
    			// Malformed JSON is only printed; the list and the paging state stay unchanged.
    			e.printStackTrace();
    		}
    	}
    }
}
