/*
 * Shows the full comment thread of one advisory item and lets the user post a comment or a reply.
 * onResume and the adapter helper's load hook both call loadMessages, which posts the item id and
 * paging arguments; CommentListLoadListener hands a good result to updateViews, which flattens
 * messages and their replies for the list. Tapping a row sets the reply target kept in
 * selectedMsg. The send button and the keyboard's send action both run commitMessage, whose
 * CommentSendListener clears the input and reloads the thread. The button stays disabled while a
 * post is pending, and the listener's success and error handlers enable it again.
 */
package com.torvibex.app.wawaschool.fragment;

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
import android.widget.AdapterView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.SchoolAdvisoryCommentListActivity;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.pojo.SchoolAdvisoryComment;
import com.torvibex.app.wawaschool.pojo.SchoolAdvisoryCommentListResult;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.torvibex.app.wawaschool.views.slidelistview.SlideListView;
import com.torvibex.app.wawaschool.views.sortlistview.ClearEditText;
import com.galtalin.lqbaselib.net.library.ModelResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchoolAdvisoryCommentListFragment extends ContactsListFragment {
    public static final String TAG = SchoolAdvisoryCommentListFragment.class.getSimpleName();

    /**
     * Argument key for the item id sent as NewsId. Both fragments read it from their arguments,
     * and SchoolAdvisoryFragment also uses it to pass the id to the full-list activity.
     */
    public interface Constants {
        String EXTRA_ID = "id";
    }

    /**
     * Comment input, package-private so CommentSendListener can clear it and reset its hint after
     * a post; it is null until initViews runs.
     */
    ClearEditText msgView;

    /**
     * Comment being replied to, or null for a top-level comment; row taps set it and commitMessage
     * reads it when building the request.
     */
    private SchoolAdvisoryComment selectedMsg;

    /**
     * Shared by the send button and the keyboard send action. Empty input returns without touching
     * the button. Otherwise the button is disabled before posting, so a second tap cannot send the
     * same text while the first request is pending.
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
     * Without a logged-in user no request is made, so the button is re-enabled here: no listener
     * will ever run to do it.
     */
    private void commitMessage(String content, SchoolAdvisoryComment msg) {
        if (getUserInfo() == null) {
            findViewById(R.id.text_send).setEnabled(true);
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("NewsId", getArguments().getString(Constants.EXTRA_ID));
        params.put("SenderId", getUserInfo().getMemberId());
        params.put("Content", content);
        // Only replies add the target's creator as RecipientId and its SubjectID; a top-level
        // comment sends neither.
        if (msg != null) {
            params.put("RecipientId", msg.getCreatePerson());
            params.put("SubjectID", msg.getSubjectID());
        }
        CommentSendListener listener = new CommentSendListener(SchoolAdvisoryCommentListFragment.this,
                ModelResult.class);
        postRequest(ApiUrls.SEND_ADVISORY_COMMENT_URL, params, listener);
    }

    /**
     * Binds the title, refresh view, list, input field and send button. Each lookup is
     * null-checked, so a layout missing a view just skips its setup here.
     */
    private void initViews() {
        TextView titleView = (TextView) findViewById(R.id.title_view);
        if (titleView != null) {
            titleView.setText(R.string.str_advisory);
        }
        PullToRefreshView refreshView = (PullToRefreshView) findViewById(R.id.pulltorefresh_view);
        setPullToRefreshView(refreshView);

        SlideListView listView = (SlideListView) findViewById(R.id.list_view);
        if (listView != null) {
            // Row sliding is turned off, so rows only react to taps.
            listView.setSlideMode(SlideListView.SlideMode.NONE);
            setCurrAdapterViewHelper(listView, new AdapterViewHelper(getActivity(),
                    listView, R.layout.item_school_advisory) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // Renders a row as "sender: content", or as sender, the reply string, receiver
                    // and content for a reply, with the names in green.
                    convertView = super.getView(position, convertView, parent);
                    final SchoolAdvisoryComment item = (SchoolAdvisoryComment) getDataAdapter()
                            .getItem(position);

                    TextView contentView = (TextView) convertView.findViewById(R.id.content_view);
                    if (contentView != null) {
                        StringBuilder msgBuilder = new StringBuilder();
                        msgBuilder.append(item.getSender());
                        SpannableString spannableString = null;
                        // Top-level comment: only the sender is coloured, so "Tom: hi" gets a span
                        // from 0 to 3.
                        if (TextUtils.isEmpty(item.getReceiver())) {
                            msgBuilder.append(": ").append(item.getContent());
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
                            // end is where the receiver's name starts. For sender "Tom" it is 3
                            // plus the length of the reply string, and receiver "Amy" is coloured
                            // from end to end + 3.
                            int end = msgBuilder.toString().length();
                            msgBuilder.append(item.getReceiver()).append(": ")
                                    .append(item.getContent());
                            spannableString = new SpannableString(msgBuilder.toString());
                            if (!TextUtils.isEmpty(item.getSender())) {
                                spannableString.setSpan(new ForegroundColorSpan(getResources()
                                                .getColor(R.color.green_txt_color)), 0,
                                        item.getSender().length(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            if (!TextUtils.isEmpty(item.getReceiver())) {
                                spannableString.setSpan(new ForegroundColorSpan(getResources()
                                                .getColor(R.color.green_txt_color)), end,
                                        end + item.getReceiver().length(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                        contentView.setText(spannableString);
                    }

                    TextView timeView = (TextView) convertView.findViewById(R.id.time_view);
                    if (timeView != null) {
                        // The server timestamp is reparsed and shown without its seconds field; if
                        // parsing fails, the view's text is left unchanged.
                        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        try {
                            Date date = sdf1.parse(item.getCreatedOn());
                            timeView.setText(sdf2.format(date));
                        }
                        catch (ParseException e) {
                        }
                    }

                    // The row's item is stored in its ViewHolder tag so onItemClick can read it
                    // back from the tapped view.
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
                    // Tapping your own comment switches back to a top-level comment. Tapping
                    // anyone else's makes it the reply target and puts that sender's name in the
                    // hint.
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

                // The adapter helper's load hook sends the same request that onResume does.
                @Override
                public void loadData() {
                    loadMessages();
                }
            });
        }

        msgView = (ClearEditText) findViewById(R.id.msg_view);
        if (msgView != null) {
            msgView.setHint(R.string.str_comment);
            // The keyboard shows a send action, handled below the same way as the send button;
            // returning true consumes the action.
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
            // Plain text with keyboard suggestions turned off.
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
    }

    /**
     * Requests one page of the item's comments. Pager comes from the inherited page helper, and
     * the response goes to CommentListLoadListener, which calls updateViews only for a successful
     * result with a model.
     */
    final void loadMessages() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("NewsId", getArguments().getString(Constants.EXTRA_ID));
        params.put("Pager", getPageHelper().getFetchingPagerArgs());
        CommentListLoadListener listener = new CommentListLoadListener(
                SchoolAdvisoryCommentListFragment.this,
                SchoolAdvisoryCommentListResult.class);
        postRequest(ApiUrls.GET_ADVISORY_COMMENT_LIST_URL, params, listener);
    }

    private void loadViews() {
        loadMessages();
    }

    /**
     * Walks the messages from the last one back. For messages [A, B], where A has replies [a1,
     * a2], it visits B, then a2 and a1, then A, giving [B, a2, a1, A]. A null or empty list leaves
     * the adapter data untouched.
     */
    final void updateViews(SchoolAdvisoryCommentListResult result) {
        List<SchoolAdvisoryComment> messageList =
                result.getModel().getMessageList();
        if (messageList != null && messageList.size() > 0) {
            // Reverse order; each message is preceded by its replies, also reversed.
            List<SchoolAdvisoryComment> tmpList = new ArrayList<SchoolAdvisoryComment>();
            for (int index = messageList.size() - 1; index >= 0; index--) {
                SchoolAdvisoryComment msg = messageList.get(index);
                if (msg.getDetailedList() != null && msg.getDetailedList().size() > 0) {
                    for (int i = msg.getDetailedList().size() - 1; i >= 0; i--) {
                        tmpList.add(msg.getDetailedList().get(i));
                    }
                }
                tmpList.add(msg);
            }
            getCurrAdapterViewHelper().setData(tmpList);
        }
    }

    /**
     * Closes the host activity when it is the comment-list activity; otherwise pops the top entry
     * from the host's support fragment back stack.
     */
    @Override
    public void finish() {
        super.finish();
        if (getActivity() instanceof SchoolAdvisoryCommentListActivity) {
            getActivity().finish();
        }
        else {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * initViews runs before the base onActivityCreated, so the refresh view and adapter helper are
     * already registered when the base setup continues.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        initViews();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the comment-list layout with no parent, so container is not used.
        return inflater.inflate(R.layout.fragment_comment_list, null);
    }

    /**
     * Reloads the thread on every resume, including when the fragment is first shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadViews();
    }
}
