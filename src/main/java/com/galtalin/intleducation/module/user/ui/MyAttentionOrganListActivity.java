/*
 * Lists the organs the member follows on a ListPageActivity page. It supplies the title and URL,
 * puts an OrganAdapter on the list, and parses the server's JSON into OrganVo items for it.
 */
package com.galtalin.intleducation.module.user.ui;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.galtalin.intleducation.ApiConfig;
import com.galtalin.intleducation.R;
import com.galtalin.intleducation.adapter.OrganAdapter;
import com.galtalin.intleducation.base.vo.ResponseVo;
import com.galtalin.intleducation.module.discovery.vo.OrganVo;

import java.util.List;

/**
 * 我关注的机构
 */
public class MyAttentionOrganListActivity extends ListPageActivity {
    private OrganAdapter adapter;

    @Override
    protected String getTitleText() {
        return getString(R.string.mooc_my_attention);
    }

    @Override
    protected String getListUrl() {
        return ApiConfig.ATTENTION_ORGAN_LIST_URL;
    }

    @Override
    protected void initList() {
        // Runs from ListPageActivity.onCreate before loadList, so the adapter is ready when
        // showList is called.
        adapter = new OrganAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void showList(String result) {
        ResponseVo<List<OrganVo>> response = JSON.parseObject(result, new TypeReference<ResponseVo<List<OrganVo>>>() {
        });
        // A code other than 0 leaves the list unchanged, and no message is shown.
        if (response.getCode() == 0) {
            adapter.setOrgans(response.getData());
            adapter.notifyDataSetChanged();
        }
    }
}
