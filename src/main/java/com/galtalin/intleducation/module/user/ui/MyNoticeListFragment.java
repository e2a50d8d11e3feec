/*
 * Shows the member's notices in a fragment. onCreateView inflates the shared list layout and
 * attaches a MyNoticeAdapter; onActivityCreated then sends a GET request with the member id and
 * fills the adapter from the JSON answer. The Fragment lifecycle calls onCreateView before
 * onActivityCreated, so the adapter exists before the request starts.
 */
package com.galtalin.intleducation.module.user.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.galtalin.intleducation.ApiConfig;
import com.galtalin.intleducation.R;
import com.galtalin.intleducation.adapter.MyNoticeAdapter;
import com.galtalin.intleducation.area.CurrentUser;
import com.galtalin.intleducation.base.ui.MyBaseFragment;
import com.galtalin.intleducation.base.vo.RequestVo;
import com.galtalin.intleducation.base.vo.ResponseVo;
import com.galtalin.intleducation.http.SimpleCallback;
import com.galtalin.intleducation.module.user.vo.MyNoticeVo;

import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 我的通知
 */
public class MyNoticeListFragment extends MyBaseFragment {
    private MyNoticeAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_user_list, container, false);
        // The hosting activity serves as the adapter's context; the fragment is attached at this
        // point in its lifecycle.
        adapter = new MyNoticeAdapter(getActivity());
        ((ListView) root.findViewById(R.id.list_view)).setAdapter(adapter);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The request is made each time onActivityCreated runs, so a recreated fragment loads the
        // list again.
        RequestVo requestVo = new RequestVo();
        requestVo.addParams("memberId", CurrentUser.getMemberId());
        // This callback overrides only onSuccess, so how a failed request is handled is left to
        // SimpleCallback.
        x.http().get(new RequestParams(ApiConfig.MY_NOTICE_LIST_URL + requestVo.getParams()),
                new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        ResponseVo<List<MyNoticeVo>> response = JSON.parseObject(result,
                                new TypeReference<ResponseVo<List<MyNoticeVo>>>() {
                                });
                        // A code other than 0 is ignored and the list stays as it is.
                        if (response.getCode() == 0) {
                            adapter.setNotices(response.getData());
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }
}
