/*
 * Shows the member's class contacts as one ListPageActivity page. It supplies the title and list
 * URL, puts a MyClassAdapter on the list, and turns the server's JSON into MyClassVo items for
 * that adapter.
 */
package com.galtalin.intleducation.module.user.ui;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.galtalin.intleducation.ApiConfig;
import com.galtalin.intleducation.R;
import com.galtalin.intleducation.adapter.MyClassAdapter;
import com.galtalin.intleducation.base.vo.ResponseVo;
import com.galtalin.intleducation.module.user.vo.MyClassVo;

import java.util.List;

/**
 * 课堂通讯录
 */
public class ClassContactsActivity extends ListPageActivity {
    private MyClassAdapter adapter;

    @Override
    protected String getTitleText() {
        return getString(R.string.mooc_class_contacts);
    }

    @Override
    protected String getListUrl() {
        return ApiConfig.CLASS_CONTACTS_URL;
    }

    @Override
    protected void initList() {
        // Runs from ListPageActivity.onCreate before loadList, so the adapter exists by the time
        // showList receives data.
        adapter = new MyClassAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void showList(String result) {
        ResponseVo<List<MyClassVo>> response = JSON.parseObject(result, new TypeReference<ResponseVo<List<MyClassVo>>>() {
        });
        // A code other than 0 leaves the list as it was, and no message is shown.
        if (response.getCode() == 0) {
            adapter.setMyClasses(response.getData());
            adapter.notifyDataSetChanged();
        }
    }
}
