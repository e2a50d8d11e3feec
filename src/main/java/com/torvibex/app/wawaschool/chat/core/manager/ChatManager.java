/*
 * Keeps one eagerly created shared instance, and its isLoggedIn returns false on every call, with
 * no state behind it.
 */
package com.torvibex.app.wawaschool.chat.core.manager;

/**
 * 即时通讯（环信）会话管理。本应用没有接入即时通讯服务，因此从不处于登录状态，
 * 调用方据此提示聊天账号不可用。
 */
public class ChatManager {

    private static final ChatManager INSTANCE = new ChatManager();

    public static ChatManager getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedIn() {
        return false;
    }
}
