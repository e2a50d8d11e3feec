/*
 * Builds its whole screen in code as one TextView showing the "userNickname" extra, with no layout
 * resource; a missing extra gives null, which TextView shows as empty text.
 */
package com.torvibex.app.wawaschool.chat.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.torvibex.app.wawaschool.BaseFragmentActivity;

/**
 * 单聊界面：extras 为 chatType、userId（"hx" + 会员 id）、userAvatar、userNickname、fromWhere。
 * 没有即时通讯服务，只显示对方昵称。
 */
public class ChatActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView titleView = new TextView(this);
        titleView.setText(getIntent().getStringExtra("userNickname"));
        setContentView(titleView);
    }
}
