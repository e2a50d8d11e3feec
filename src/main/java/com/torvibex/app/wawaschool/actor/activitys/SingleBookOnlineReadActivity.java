/*
 * Shows one teaching-resource chapter from the launching intent and lists its attachments fetched
 * from the server. onCreate reads the chapter and title, setupContent wires the views and loads
 * the courseware into a WebView, and requestEnclosures starts a GET. parseEnclosures turns the
 * JSON reply into BookResEnclosureItem objects and posts them to enclosureHandler, which stores
 * them in enclosureItems and adds one label per item. The email button needs that stored list: it
 * joins the resource ids and sends them, with the address typed into SendEmailDialog, through
 * sendEnclosuresByEmail.
 */
package com.torvibex.app.wawaschool.actor.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Request;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.WawaCourseChoiceActivity;
import com.torvibex.app.wawaschool.actor.widget.SendEmailDialog;
import com.torvibex.app.wawaschool.actor.widget.SubmitCallback;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.pojo.actor.BookResEnclosureItem;
import com.torvibex.app.wawaschool.pojo.actor.TeachingResourceChapterItem;
import com.torvibex.app.wawaschool.views.MyWebView;
import com.galtalin.lqbaselib.net.ThisStringRequest;
import com.mitaro.apps.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SingleBookOnlineReadActivity extends BaseActivity {

    private ImageView closeButton;
    private TextView chooseCourseView;
    private TextView sendEmailView;

    /**
     * Renders the courseware content as HTML, while contentView shows the same string as plain
     * text.
     */
    private MyWebView webView;
    private TextView contentView;

    private String chapterTitle;
    /**
     * Read from the Serializable extra "item" in onCreate; setupContent and both requests
     * dereference it without a null check, so the extra must be present.
     */
    private TeachingResourceChapterItem chapterItem;

    private UserInfo userInfo;
    /**
     * Stays null until parseEnclosures posts a list through the handler; the email button checks
     * it before opening the dialog.
     */
    private List<BookResEnclosureItem> enclosureItems;

    /**
     * Built during field initialization on the thread that creates the activity, so messages are
     * handled on that thread's looper. Only what code 100 is acted on, and its obj must be the
     * List built in parseEnclosures.
     */
    private Handler enclosureHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 100) {
                enclosureItems = (List<BookResEnclosureItem>) msg.obj;

                // A null or empty list still replaces enclosureItems but adds no views.
                if (enclosureItems != null && enclosureItems.size() > 0) {

                    LinearLayout enclosureLLContainer = (LinearLayout) findViewById
                            (R.id.enclosure_ll_container);

                    // i is the zero-based position given to buildEnclosureLabel, so the first item
                    // gets the first ordinal.
                    int i = 0;
                    TextView textView = null;
                    for (BookResEnclosureItem enclosureItem : enclosureItems) {
                        textView = new TextView(SingleBookOnlineReadActivity.this);
                        textView.setText(buildEnclosureLabel(i, enclosureItem.getResName
                                ()));
                        textView.setTextColor(getResources().getColor(R.color.test_color));
                        // setHeight takes pixels (90 px) and setTextSize(float) takes scaled
                        // pixels (14 sp).
                        textView.setHeight(90);
                        textView.setTextSize(14);
                        textView.setGravity(4);

                        // Labels are appended after whatever the container already holds; nothing
                        // is removed first.
                        enclosureLLContainer.addView(textView);

                        i++;
                    }
                }
            }
        }
    };

    /**
     * Builds a label from a fixed prefix, an ordinal chosen by position, and the resource name.
     * Positions 0 to 29 map to the ordinals one to thirty, so i = 2 gives the third ordinal
     * followed by resName. From 30 on, a fallback marker takes the ordinal's place.
     */
    private String buildEnclosureLabel(int i, String resName) {
        StringBuilder label = new StringBuilder();
        label.append("附件");
        switch (i) {
            case 0:
                label.append("一：");
                break;
            case 1:
                label.append("二：");
                break;
            case 2:
                label.append("三：");
                break;
            case 3:
                label.append("四：");
                break;
            case 4:
                label.append("五：");
                break;
            case 5:
                label.append("六：");
                break;
            case 6:
                label.append("七：");
                break;
            case 7:
                label.append("八：");
                break;
            case 8:
                label.append("九：");
                break;
            case 9:
                label.append("十：");
                break;
            case 10:
                label.append("十一：");
                break;
            case 11:
                label.append("十二：");
                break;
            case 12:
                label.append("十三：");
                break;
            case 13:
                label.append("十四：");
                break;
            case 14:
                label.append("十五：");
                break;
            case 15:
                label.append("十六：");
                break;
            case 16:
                label.append("十七：");
                break;
            case 17:
                label.append("十八：");
                break;
            case 18:
                label.append("十九：");
                break;
            case 19:
                label.append("二十：");
                break;
            case 20:
                label.append("二十一：");
                break;
            case 21:
                label.append("二十二：");
                break;
            case 22:
                label.append("二十三：");
                break;
            case 23:
                label.append("二十四：");
                break;
            case 24:
                label.append("二十五：");
                break;
            case 25:
                label.append("二十六：");
                break;
            case 26:
                label.append("二十七：");
                break;
            case 27:
                label.append("二十八：");
                break;
            case 28:
                label.append("二十九：");
                break;
            case 29:
                label.append("三十：");
                break;
            default:
                label.append("...:");
                break;
        }

        // StringBuilder appends a null resName as the text null.
        label.append(resName);
        return label.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_book_online_read_module);
        Intent intent = getIntent();
        // The chapter title for the header comes from "chapter_title"; a missing extra leaves the
        // header text empty.
        chapterItem = (TeachingResourceChapterItem) intent.getSerializableExtra("item");
        chapterTitle = intent.getStringExtra("chapter_title");

        // Supplies memberId for the email request.
        userInfo = ((MyApplication) getApplication()).getUserInfo();

        // setupContent runs first, so the views exist before any reply can fill the attachment
        // container.
        setupContent();
        requestEnclosures();
    }

    private void setupContent() {
        closeButton = (ImageView) findViewById(R.id.header_back_img);
        chooseCourseView = (TextView) findViewById(R.id.choose_course);
        sendEmailView = (TextView) findViewById(R.id.send_email);
        ((TextView) findViewById(R.id.header_title)).setText(chapterTitle);

        TextView chapterTitleView = (TextView) findViewById(R.id.text_chapter_title);
        chapterTitleView.setText(chapterItem.getName());

        contentView = (TextView) findViewById(R.id.text_content);
        contentView.setText(chapterItem.getCoursewareContent());

        // Called only after the three header views are looked up, because setListeners uses those
        // fields.
        setListeners();

        int screenDpi;
        webView = (MyWebView) findViewById(R.id.webview_book_chapter_content);
        WebSettings aWebSettings = webView.getSettings();
        aWebSettings.setDefaultTextEncodingName("UTF-8");

        DisplayMetrics metric = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenDpi = metric.densityDpi;

        // Text zoom is a percentage. A 320 dpi screen keeps 100 percent, and any other density,
        // such as 480, gets 300 percent.
        aWebSettings.setTextZoom(screenDpi == 320 ? 100 : 300);
        aWebSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        aWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 支持内容重新布局
        aWebSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        // loadData gets this MIME type with a null encoding, so the data string is not treated as
        // base64.
        String mimeType = "text/html; charset=UTF-8";

        // Null or empty content skips loading and leaves the WebView blank.
        if (!TextUtils.isEmpty(chapterItem.getCoursewareContent())) {
            boolean isMatchResult = false;
            String data = chapterItem.getCoursewareContent();
            // Content with a paragraph or span tag counts as HTML and loads unchanged; anything
            // else counts as plain text.
            if (data.contains("<p>") || data.contains("<span")) {
                isMatchResult = true;
            }
            // Turns each newline of plain text into a break tag, so "a\nb" becomes "a<br>b".
            if (!isMatchResult) data = data.replaceAll("\\n", "<br>");
            webView.loadData(data, mimeType, null);
        }
    }

    /**
     * Asks for the chapter's attachments by putting the chapter id as JSON in the j query
     * parameter. The JSON is appended as is, without URL encoding.
     */
    private void requestEnclosures() {
        JSONObject params = new JSONObject();

        // Failures are only logged, and the request still goes out with whatever params holds.
        try {
            params.put("id", chapterItem.getId());

        } catch (JSONException ex) {
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String jParams = "?j=" + params.toString();

        ThisStringRequest request = new ThisStringRequest(Request.Method.GET, ApiUrls.GET_BOOK_ENCLOSURES_URL +
                jParams + "", new Listener<String>() {

            @Override
            public void onFinish() {
                super.onFinish();
                // Hides the loading dialog that was shown just before start.
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                parseEnclosures(result);
            }

            @Override
            public void onError(NetroidError error) {
                // A failed request only shows a toast; enclosureItems keeps its previous value.
                ToastUtils.showToastTextShort(SingleBookOnlineReadActivity.this, getString(R
                        .string.text_request_fail));
            }
        });
        request.addHeader("Accept-Encoding", "*");
        // Shown before start so that onFinish has a dialog to dismiss.
        showLoadingDialog();
        request.start(this);
    }

    private void openCourseChoice() {
        Intent intent = new Intent(SingleBookOnlineReadActivity.this, WawaCourseChoiceActivity
                .class);
        intent.putExtra("introduction_create", false);
        // Opens course choice with introduction_create set to false; its result returns with
        // request code 10.
        startActivityForResult(intent, 10);
    }

    /**
     * Acts only on a reply whose code is 0 and whose data array has at least one entry. optInt
     * also yields 0 when the field is absent. Otherwise nothing is posted and the attachment list
     * is untouched.
     */
    private void parseEnclosures(String result) {
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                int code = jsonObject.optInt("code");
                if (code == 0) {
                    JSONArray jsonArrayData = jsonObject.optJSONArray("data");
                    if (jsonArrayData != null && jsonArrayData.length() > 0) {
                        List<BookResEnclosureItem> items = new ArrayList<>();

                        BookResEnclosureItem resItem = null;
                        // Items keep the server's order, which decides their label numbering.
                        for (int i = 0; i < jsonArrayData.length(); i++) {
                            JSONObject itemJson = (JSONObject) jsonArrayData.get(i);
                            resItem = new BookResEnclosureItem();
                            resItem.json2Object(itemJson);
                            items.add(resItem);
                        }

                        // Hands the list to the handler, which does the view work and stores the
                        // list.
                        enclosureHandler.sendMessage(enclosureHandler.obtainMessage(100, items));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the chosen attachments to targetEmail. The chapter id, memberId, comma-separated
     * enclosureIds and email go into JSON, which is URL-encoded into the j parameter.
     */
    private void sendEnclosuresByEmail(String enclosureIds, String targetEmail) {
        JSONObject params = new JSONObject();

        try {
            params.put("id", chapterItem.getId());
            params.put("memberId", userInfo.getMemberId());
            params.put("enclosureIds", enclosureIds);
            params.put("email", targetEmail);
        } catch (JSONException ex) {
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String jParams = "?j=" + Uri.encode(params.toString());

        ThisStringRequest request = new ThisStringRequest(Request.Method.GET, ApiUrls.SEND_BOOK_ENCLOSURES_EMAIL_URL +
                (jParams) + "", new Listener<String>() {

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.optInt("code");
                        String message = jsonObject.optString("message");
                        // isExpire defaults to false when missing, so a code 0 reply without it
                        // counts as success.
                        boolean isExpire = jsonObject.optBoolean("isExpire", false);
                        // Success shows a dialog naming the address. An expired result or a
                        // nonzero code shows the server's message as a toast.
                        if (code == 0) {
                            if (!isExpire) {
                                SendEmailDialog promptDialog = new SendEmailDialog
                                        (SingleBookOnlineReadActivity.this, 3, new SubmitCallback() {

                                    @Override
                                    public void submit(String email) {
                                    }
                                });
                                promptDialog.setPromptText(getString(R.string.text_send_email_result, targetEmail));
                                promptDialog.show();
                            } else
                                ToastUtils.getInstance().showSingleToast
                                        (SingleBookOnlineReadActivity.this, message);
                        } else
                            ToastUtils.getInstance().showSingleToast(SingleBookOnlineReadActivity
                                    .this, message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(NetroidError error) {
                ToastUtils.showToastTextShort(SingleBookOnlineReadActivity.this, getString(R
                        .string.text_request_fail));
            }
        });
        request.addHeader("Accept-Encoding", "*");

        showLoadingDialog();

        request.start(this);
    }

    private void setListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        chooseCourseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCourseChoice();
            }
        });

        sendEmailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no attachments loaded, or an empty reply, this stops with a toast instead
                // of opening the dialog.
                if (enclosureItems == null || enclosureItems.size() <= 0) {
                    ToastUtils.getInstance().showSingleToast(SingleBookOnlineReadActivity.this,
                            getString(R.string.no_enclosure_data));
                    return;
                }
                SendEmailDialog emailDialog = new SendEmailDialog(SingleBookOnlineReadActivity
                        .this, 0, new SubmitCallback() {

                    @Override
                    public void submit(String email) {
                        if (enclosureItems != null) {
                            // Joins every item's resId with commas, adding a comma only once the
                            // string is non-empty, so ids 12 and 15 give "12,15".
                            String enclosureIds = "";

                            for (BookResEnclosureItem enclosureItem : enclosureItems) {
                                if (!TextUtils.isEmpty(enclosureIds))
                                    enclosureIds = enclosureIds + ",";

                                enclosureIds = enclosureIds + enclosureItem.getResId();
                            }

                            // Runs only after the user submits an address in the dialog.
                            sendEnclosuresByEmail(enclosureIds, email);
                        }
                    }
                });
                emailDialog.show();

            }
        });
    }

}
