/*
 * Shows the member's conversations as a plain text list. onCreateView sets up an ArrayAdapter of
 * strings on the shared list layout; onActivityCreated requests the conversation list with the
 * member id and adds one name per conversation. A group conversation shows its group's name, and
 * any other shows the personal contact's name.
 */
package com.galtalin.intleducation.module.user.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.galtalin.intleducation.ApiConfig;
import com.galtalin.intleducation.R;
import com.galtalin.intleducation.area.CurrentUser;
import com.galtalin.intleducation.base.ui.MyBaseFragment;
import com.galtalin.intleducation.base.vo.RequestVo;
import com.galtalin.intleducation.base.vo.ResponseVo;
import com.galtalin.intleducation.http.SimpleCallback;
import com.galtalin.intleducation.module.user.vo.HXConversationVo;

import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 私信：会话列表，每项显示班级或联系人的名字
 */
public class MyPrivateMsgListFragment extends MyBaseFragment {
    private ArrayAdapter<String> adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_user_list, container, false);
        // simple_list_item_1 shows each string in a single text view, so only names are kept, not
        // the conversation objects.
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        ((ListView) root.findViewById(R.id.list_view)).setAdapter(adapter);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        RequestVo requestVo = new RequestVo();
        requestVo.addParams("memberId", CurrentUser.getMemberId());
        x.http().get(new RequestParams(ApiConfig.CONVERSATION_LIST_URL + requestVo.getParams()),
                new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        ResponseVo<List<HXConversationVo>> response = JSON.parseObject(result,
                                new TypeReference<ResponseVo<List<HXConversationVo>>>() {
                                });
                        // Data is checked for null before the loop, because iterating a null list
                        // would throw.
                        if (response.getCode() == 0 && response.getData() != null) {
                            // Clearing first means a repeated load replaces the names instead of
                            // appending them a second time.
                            adapter.clear();
                            for (HXConversationVo conversation : response.getData()) {
                                // isIsGroup picks which side is read: for a group conversation
                                // only getGroup().getName() is used and getPersonal() is never
                                // touched. ArrayAdapter.add notifies the list by default, so no
                                // notifyDataSetChanged call is needed.
                                adapter.add(conversation.isIsGroup() ? conversation.getGroup().getName()
                                        : conversation.getPersonal().getName());
                            }
                        }
                    }
                });
    }
}
