/*
 * Lists the member's collection on a ListPageActivity page. It supplies the title and URL, puts a
 * MyCollectionAdapter on the list, and parses the server's JSON into MyCollectionVo items for it.
 */
package com.galtalin.intleducation.module.user.ui;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.galtalin.intleducation.ApiConfig;
import com.galtalin.intleducation.R;
import com.galtalin.intleducation.adapter.MyCollectionAdapter;
import com.galtalin.intleducation.base.vo.ResponseVo;
import com.galtalin.intleducation.module.user.vo.MyCollectionVo;

import java.util.List;

/**
 * 我的收藏
 */
public class MyCollectionListActivity extends ListPageActivity {
    private MyCollectionAdapter adapter;

    @Override
    protected String getTitleText() {
        return getString(R.string.mooc_my_collection);
    }

    @Override
    protected String getListUrl() {
        return ApiConfig.COLLECTION_LIST_URL;
    }

    @Override
    protected void initList() {
        // Runs from ListPageActivity.onCreate before loadList, so the adapter is ready when
        // showList is called.
        adapter = new MyCollectionAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void showList(String result) {
        ResponseVo<List<MyCollectionVo>> response = JSON.parseObject(result, new TypeReference<ResponseVo<List<MyCollectionVo>>>() {
        });
        // A code other than 0 leaves the list unchanged, and no message is shown.
        if (response.getCode() == 0) {
            adapter.setCollections(response.getData());
            adapter.notifyDataSetChanged();
        }
    }
}
