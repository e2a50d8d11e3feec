/*
 * Lists the member's personal contacts on a ListPageActivity page. It supplies the title and URL,
 * puts a ContactAdapter on the list, and parses the server's JSON into ContactVo items for it.
 */
package com.galtalin.intleducation.module.user.ui;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.galtalin.intleducation.ApiConfig;
import com.galtalin.intleducation.R;
import com.galtalin.intleducation.adapter.ContactAdapter;
import com.galtalin.intleducation.base.vo.ResponseVo;
import com.galtalin.intleducation.module.user.vo.ContactVo;

import java.util.List;

/**
 * 个人通讯录
 */
public class PersonalContactsActivity extends ListPageActivity {
    private ContactAdapter adapter;

    @Override
    protected String getTitleText() {
        return getString(R.string.mooc_personal_contacts);
    }

    @Override
    protected String getListUrl() {
        return ApiConfig.PERSONAL_CONTACTS_URL;
    }

    @Override
    protected void initList() {
        // Runs from ListPageActivity.onCreate before loadList, so the adapter is ready when
        // showList is called.
        adapter = new ContactAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void showList(String result) {
        ResponseVo<List<ContactVo>> response = JSON.parseObject(result, new TypeReference<ResponseVo<List<ContactVo>>>() {
        });
        // A code other than 0 leaves the list unchanged, and no message is shown.
        if (response.getCode() == 0) {
            adapter.setContacts(response.getData());
            adapter.notifyDataSetChanged();
        }
    }
}
