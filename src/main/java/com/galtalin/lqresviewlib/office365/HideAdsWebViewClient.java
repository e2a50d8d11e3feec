/*
 * Hides parts of a page in a WebView by injecting script every second while the page loads. When a
 * page starts, a background thread wakes each second and posts a message to jsHandler, which loads
 * the script from AdFilterJs into the stored WebView. When the page finishes, a hideOther script
 * function is defined in the page and the shared isPolling flag is cleared, which ends the
 * thread's loop.
 */
package com.galtalin.lqresviewlib.office365;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class HideAdsWebViewClient extends WebViewClient {
    /**
     * Volatile so that the polling thread sees the clear written by onPageFinished; while the flag
     * is set, a later page start does not launch a second poller.
     */
    private volatile boolean isPolling;

    /**
     * Must be an Activity, because the polling loop casts it to check isFinishing.
     */
    private Context context;
    private WebView webView;

    public HideAdsWebViewClient(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {// 加载完毕后定义隐藏页面元素的js函数，并停止轮询
        super.onPageFinished(webView, url);
        webView.loadUrl("javascript:function hideOther() {" +
                "document.getElementsByTagName('body')[0].innerHTML;" +
                "document.getElementsByTagName('div')[0].style.display='none';" +
                "document.getElementsByTagName('div')[3].style.display='none';" +
                "document.getElementsByClassName('dropdown')[0].style.display='none';" +
                "document.getElementsByClassName('min')[0].remove();"+
                "var divs = document.getElementsByTagName('div');" +
                "var lastDiv = divs[divs.length-1];" +
                "lastDiv.remove();" +
                "document.getElementsByClassName('showme')[0].remove();" +
                "document.getElementsByClassName('nei-t3')[1].remove();" +
                "}");
        isPolling = false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        //        使用的是轮询 隔一秒注入一段js代码

        if (isPolling)
            return;
        isPolling = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Polling also ends when the activity showing the page is left.
                while (isPolling && !((Activity) context).isFinishing()) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    jsHandler.sendEmptyMessage(1);
                }
            }
        }).start();
    }


    /**
     * Built when the client is constructed, so the no-argument Handler binds to that thread's
     * looper (the UI thread when created in WebActivity.onCreate); loadUrl then runs there, not on
     * the polling thread.
     */
    Handler jsHandler = new Handler() {
        //重写handleMessage 方法进行处理
        @Override
        public void handleMessage(Message msg) {
            String url = AdFilterJs.getJs(context);
            Log.v("adJs", url);
            webView.loadUrl(url);// 注入js
        }
    };
}
