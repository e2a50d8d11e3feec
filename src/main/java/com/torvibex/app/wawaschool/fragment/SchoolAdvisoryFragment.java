/*
 * Shows one advisory item in a WebView, with a short preview of its comments below, a comment box
 * and a link to the full thread. One second after the page finishes, and again on each resume,
 * loadMessages fetches the comments. AdvisoryListLoadListener hands a good result to updateViews,
 * which keeps a handful of entries, toggles the more-comments element and reveals msgLayout; a
 * failed load hides msgLayout. Sending works as on the full list: commitMessage disables the
 * button and posts with the selected reply target, then AdvisorySendListener clears the input and
 * reloads. The view-all link opens SchoolAdvisoryCommentListActivity for the same item id.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.SchoolAdvisoryCommentListActivity;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.pojo.SchoolAdvisoryComment;
import com.torvibex.app.wawaschool.pojo.SchoolAdvisoryCommentListResult;
import com.torvibex.app.wawaschool.views.sortlistview.ClearEditText;
import com.galtalin.lqbaselib.net.library.ModelResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchoolAdvisoryFragment extends FileFragment {

    public static final String TAG = SchoolAdvisoryFragment.class.getSimpleName();
    /**
     * Comment area, package-private so the load listener can hide it. It is hidden on a failed
     * load or a page error, and shown once updateViews has entries to display.
     */
    View msgLayout;
    /**
     * Comment input, package-private so AdvisorySendListener can clear it and reset its hint after
     * a successful post.
     */
    ClearEditText msgView;

    /**
     * Reply target, or null for a top-level comment; row taps set it and commitMessage reads it.
     */
    private SchoolAdvisoryComment selectedMsg;

    /**
     * Empty input is ignored. Otherwise the send button is disabled until the listener answers, so
     * repeated taps cannot post the same text twice.
     */
    private void commitMessage() {
        String content = msgView.getText().toString();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        findViewById(R.id.text_send).setEnabled(false);
        commitMessage(content, selectedMsg);
    }

    /**
     * Without a logged-in user it re-enables the button itself, since no request and no listener
     * follow. The item id is read with the list fragment's EXTRA_ID key.
     */
    private void commitMessage(String content, SchoolAdvisoryComment msg) {
        if (getUserInfo() == null) {
            findViewById(R.id.text_send).setEnabled(true);
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("NewsId", getArguments().getString(SchoolAdvisoryCommentListFragment.Constants.EXTRA_ID));
        params.put("SenderId", getUserInfo().getMemberId());
        params.put("Content", content);
        // Only replies carry RecipientId and the target's SubjectID.
        if (msg != null) {
            params.put("RecipientId", msg.getCreatePerson());
            params.put("SubjectID", msg.getSubjectID());
        }
        AdvisorySendListener listener = new AdvisorySendListener(SchoolAdvisoryFragment.this,
                ModelResult.class);
        postRequest(ApiUrls.SEND_ADVISORY_COMMENT_URL, params, listener);
    }

    /**
     * Opens the full comment list and passes this fragment's item id under the same EXTRA_ID key
     * the list fragment reads.
     */
    private void enterAllMessages () {
        Bundle bundle = new Bundle();
        bundle.putString(SchoolAdvisoryCommentListFragment.Constants.EXTRA_ID, getArguments().getString(SchoolAdvisoryCommentListFragment.Constants.EXTRA_ID));
        Intent intent = new Intent(getActivity(), SchoolAdvisoryCommentListActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void initViews() {
        WebView webView = (WebView) findViewById(R.id.webview_content);
        if (webView != null) {
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Comments load one second after the page finishes, through a delayed post on
                    // the WebView. This request is separate from the one started in onResume.
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadMessages();
                        }
                    }, 1000);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                // A failed page load also hides the comment area.
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    if (msgLayout != null) {
                        msgLayout.setVisibility(View.GONE);
                    }
                }
            });
        }
        // The WebView callbacks read msgLayout only later, and they null-check it.
        msgLayout = findViewById(R.id.msg_layout);
        ListView listView = (ListView) findViewById(R.id.msg_list_view);
        if (listView != null) {
            setCurrAdapterViewHelper(listView, new AdapterViewHelper(getActivity(),
                    listView, R.layout.item_school_advisory) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // Same row rendering as the full list, except that names are followed by a
                    // full-width colon.
                    convertView = super.getView(position, convertView, parent);
                    final SchoolAdvisoryComment item = (SchoolAdvisoryComment) getDataAdapter()
                            .getItem(position);

                    TextView contentView = (TextView) convertView.findViewById(R.id.content_view);
                    if (contentView != null) {
                        StringBuilder msgBuilder = new StringBuilder();
                        msgBuilder.append(item.getSender());
                        SpannableString spannableString = null;
                        if (TextUtils.isEmpty(item.getReceiver())) {
                            msgBuilder.append("：").append(item.getContent());
                            spannableString = new SpannableString(msgBuilder.toString());
                            int end = 0;
                            if (!TextUtils.isEmpty(item.getSender())) {
                                end = item.getSender().length();
                                spannableString.setSpan(new ForegroundColorSpan(getResources()
                                        .getColor(R.color.green_txt_color)), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                        else {
                            msgBuilder.append(getString(R.string.str_reply));
                            // end is the receiver's start offset: the sender's length plus the
                            // reply string's length.
                            int end = msgBuilder.toString().length();
                            msgBuilder.append(item.getReceiver()).append("：")
                                    .append(item.getContent());
                            spannableString = new SpannableString(msgBuilder.toString());
                            if (!TextUtils.isEmpty(item.getSender())) {
                                spannableString.setSpan(new ForegroundColorSpan(getResources()
                                        .getColor(R.color.green_txt_color)), 0,
                                        item.getSender().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            if (!TextUtils.isEmpty(item.getReceiver())) {
                                spannableString.setSpan(new ForegroundColorSpan(getResources()
                                        .getColor(R.color.green_txt_color)), end,
                                        end + item.getReceiver().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                        contentView.setText(spannableString);
                    }

                    TextView timeView = (TextView) convertView.findViewById(R.id.time_view);
                    if (timeView != null) {
                        // Shown without seconds; an unparsable timestamp leaves the view's text
                        // unchanged.
                        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        try {
                            Date date = sdf1.parse(item.getCreatedOn());
                            timeView.setText(sdf2.format(date));
                        }
                        catch (ParseException e) {
                        }
                    }

                    // Keeps the item in the row tag so onItemClick can read it back.
                    ViewHolder vh = (ViewHolder) convertView.getTag();
                    if (vh == null) {
                        vh = new ViewHolder();
                    }
                    vh.data = item;
                    convertView.setTag(vh);
                    return convertView;
                }

                @Override
                public void onItemClick(AdapterView parent, View view, int position, long id) {
                    SchoolAdvisoryComment item = (SchoolAdvisoryComment) ((ViewHolder) view
                            .getTag()).data;
                    // Your own comment resets to a top-level comment; anyone else's becomes the
                    // reply target, with their name in the hint.
                    if (getUserInfo() != null && item.getCreatePerson()
                            .equals(getUserInfo().getMemberId())) {
                        msgView.setHint(R.string.str_comment);
                        selectedMsg = null;
                    }
                    else {
                        msgView.setHint(getString(R.string.str_reply_someone, item.getSender()));
                        selectedMsg = item;
                    }
                }

                // The helper's load hook reuses the preview request.
                @Override
                public void loadData() {
                    loadMessages();
                }
            });
        }

        msgView = (ClearEditText) findViewById(R.id.msg_view);
        if (msgView != null) {
            msgView.setHint(R.string.str_comment);
            msgView.setImeOptions(EditorInfo.IME_ACTION_SEND);
            msgView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEND) {
                        commitMessage();
                        return true;
                    }
                    return false;
                }
            });
            msgView.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        }
        TextView sendView = (TextView) findViewById(R.id.text_send);
        if (sendView != null) {
            sendView.setText(R.string.str_send);
            sendView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commitMessage();
                }
            });
        }
        // The view-all link opens the full-thread activity for this item.
        TextView viewAll = (TextView) findViewById(R.id.view_all);
        if (viewAll != null) {
            viewAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    enterAllMessages();
                }
            });
        }
    }

    /**
     * Requests the item's comments with no Pager argument, unlike the full list.
     * AdvisoryListLoadListener passes the result to updateViews or hides msgLayout.
     */
    final void loadMessages() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("NewsId", getArguments().getString(SchoolAdvisoryCommentListFragment.Constants.EXTRA_ID));
        AdvisoryListLoadListener listener = new AdvisoryListLoadListener(
                SchoolAdvisoryFragment.this,
                SchoolAdvisoryCommentListResult.class);
        postRequest(ApiUrls.GET_ADVISORY_COMMENT_LIST_URL, params, listener);
    }

    private void loadViews() {
        loadMessages();
    }

    /**
     * Builds the preview from the last message back. size starts at the message count and gains
     * the reply count of each message visited; messages reached after tmpList holds 5 entries are
     * skipped, so their replies are not counted. With 6 messages and no replies, size is 6 and the
     * element shows; with 3 it stays hidden. Each reply is checked against the cap, but a visited
     * message is appended after its replies without a check. So from 4 entries, a message with 2
     * replies adds one reply and then the message, ending at 6.
     */
    final void updateViews(SchoolAdvisoryCommentListResult result) {
        List<SchoolAdvisoryComment> messageList =
                result.getModel().getMessageList();
        if (messageList != null && messageList.size() > 0) {
            // Only a few entries are shown here; the total count decides whether "view all" appears.
            int size = messageList.size();
            List<SchoolAdvisoryComment> tmpList = new ArrayList<SchoolAdvisoryComment>();
            for (int index = messageList.size() - 1; index >= 0; index--) {
                if (tmpList.size() < 5) {
                    SchoolAdvisoryComment msg = messageList.get(index);
                    if (msg.getDetailedList() != null && msg.getDetailedList().size() > 0) {
                        size += msg.getDetailedList().size();
                        for (int i = msg.getDetailedList().size() - 1; i >= 0; i--) {
                            if (tmpList.size() < 5) {
                                tmpList.add(msg.getDetailedList().get(i));
                            }
                        }
                    }
                    tmpList.add(msg);
                }
            }
            // This toggles the text_view element. A null or empty list skips all of this and
            // changes nothing.
            findViewById(R.id.text_view).setVisibility(size > 5 ? View.VISIBLE : View.GONE);
            getCurrAdapterViewHelper().setData(tmpList);
            // The comment area becomes visible only once there is something to list.
            if (msgLayout != null) {
                msgLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * initViews runs before the base onActivityCreated, so the views and adapter helper are bound
     * when the base setup continues.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        initViews();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stores this screen's layout under layoutId in the arguments before the base onCreateView
        // runs; getArguments() has to be non-null here.
        getArguments().putInt("layoutId", R.layout.fragment_school_advisory);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Reloads comments on every resume, for example after coming back from the full list.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadViews();
    }
}
