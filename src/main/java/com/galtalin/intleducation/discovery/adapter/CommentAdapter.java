/*
 * Feeds a list view with course comments and their replies flattened into one list: type 0 rows
 * show a full comment card, and any other type shows an inline reply line. setComments and
 * appendComments walk each top-level comment and insert its children right after it, giving each
 * child its parent's id. getView binds each row by type and wires the delete, praise and reply
 * controls. Praise and reply send xUtils HTTP GET requests; on a zero result code they notify the
 * Callback2 listener given to the constructor so the host can refresh.
 */
package com.galtalin.intleducation.discovery.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.galtalin.intleducation.ApiConfig;
import com.galtalin.intleducation.R;
import com.galtalin.intleducation.area.CurrentUser;
import com.galtalin.intleducation.base.ui.InputHelperAdapter;
import com.galtalin.intleducation.base.ui.InputHelperAdapter.Callback2;
import com.galtalin.intleducation.base.utils.LogUtils;
import com.galtalin.intleducation.base.utils.SpanUtil;
import com.galtalin.intleducation.base.utils.ToastUtils;
import com.galtalin.intleducation.base.vo.RequestVo;
import com.galtalin.intleducation.base.vo.ResponseVo;
import com.galtalin.intleducation.base.widgets.LinkMovementMethodImpl;
import com.galtalin.intleducation.common.ui.CustomDialog;
import com.galtalin.intleducation.common.ui.ReplyDialogHelper;
import com.galtalin.intleducation.discovery.login.LoginLauncher;
import com.galtalin.intleducation.module.discovery.vo.CommentVo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class CommentAdapter extends InputHelperAdapter {
    private Activity activity;

    private LayoutInflater inflater;
    /**
     * Flat display list in which each top-level comment is followed directly by its replies;
     * getView, getItem and getCount index straight into it.
     */
    private List<CommentVo> comments;
    /**
     * Circular avatar options shared by every comment row; the default head image shows while
     * loading and when loading fails.
     */
    ImageOptions imageOptions;
    /**
     * Called after a successful praise or reply; it may be null, and both request callbacks check
     * for that before calling it.
     */
    Callback2 listener;

    /**
     * @param activity 启动的上下文
     */
    public CommentAdapter(Activity activity, Callback2 listener) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        comments = new ArrayList<>();
        this.listener = listener;

        activity.getWindowManager().getDefaultDisplay().getWidth();

        imageOptions = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                .setCrop(false)
                .setCircular(true)
                .setLoadingDrawableId(R.drawable.user_header_def)
                .setFailureDrawableId(R.drawable.user_header_def).build();
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentVo comment = comments.get(position);
        CommentHolder holder = null;
        // The assignment inside the condition reads the recycled view's holder. A holder whose
        // type differs from this row's is thrown away, so a comment layout is never reused for a
        // reply or the reverse; e.g. a recycled type 0 view offered to a reply row is inflated
        // again from the reply layout.
        if (null == convertView || (holder = (CommentHolder) convertView.getTag()).type != comment.getType()) {
            holder = null;
        }
        if (null == holder) {
            // Type 0 inflates the comment layout and every other type value inflates the reply
            // layout; the reply branch below sets only the content and time views.
            convertView = comment.getType() == 0 ? inflater.inflate(R.layout.mod_course_comment_list_item, null) : inflater.inflate(R.layout.mod_course_reply_list_item, null);
            holder = new CommentHolder(convertView);
            holder.type = comment.getType();
            convertView.setTag(holder);
        }
        String userName = comment.getCreateName();
        if (comment.getType() == 0) {
            // Concatenating with an empty string turns a null thumbnail into the text "null"
            // instead of passing null to the loader; trim then strips surrounding whitespace.
            x.image().bind(holder.avatar, ("" + comment.getThumbnail()).trim(), imageOptions);
            // The star level arrives as a string and is parsed here, e.g. "4.5" gives four and a
            // half stars; Float.parseFloat throws on null or non-numeric text.
            holder.ratingBar.setRating(Float.parseFloat(comment.getStarLevel()));
            holder.nickName.setText(userName);
            holder.praiseView.setText(comment.getPraiseNum());
            holder.replyView.setText(comment.getReplyNum());
            holder.contentView.setText(comment.getContent());
            holder.timeView.setText(comment.getCreateTime());

            // Delete is offered only to a logged-in user whose id equals the comment's creator id;
            // the login check comes first, so getUserId is read only when someone is logged in.
            boolean canDelete = (CurrentUser.isLoggedIn() && CurrentUser.getUserId().equals(comment.getCreateId()));
            holder.deleteView.setVisibility(canDelete ? View.VISIBLE : View.GONE);
            // The listener is attached only for deletable rows; on a recycled view an earlier
            // listener may remain, but the control is then hidden with GONE.
            if (canDelete) {
                holder.deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDeleteDialog(comment);
                    }
                });
            }
            // Praise and reply both send a logged-out user to the login screen instead of calling
            // the server.
            holder.praiseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CurrentUser.isLoggedIn()) {
                        praise(comment);
                    } else {
                        LoginLauncher.startLogin(activity);
                    }
                }
            });
            holder.replyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CurrentUser.isLoggedIn()) {
                        showReplyDialog(comment);
                    } else {
                        LoginLauncher.startLogin(activity);
                    }
                }
            });
        } else {
            // Reply rows start with the author name as a span built by SpanUtil from the app's
            // color resources; the content is appended after it.
            SpannableString span = SpanUtil.createSpan(("" + userName).trim(),
                    activity.getResources().getColor(R.color.com_text_green),
                    activity.getResources().getColor(R.color.com_text_green),
                    activity.getResources().getColor(R.color.com_bg_trans_gray),
                    null);
            holder.contentView.setText(span);
            // The full-width colon is prepended before trimming, so only the content's trailing
            // whitespace is removed.
            holder.contentView.append(("：" + comment.getContent()).trim());
            holder.contentView.append("\r\n");
            // LinkMovementMethodImpl is installed so clickable spans in the reply text can receive
            // taps.
            holder.contentView.setMovementMethod(new LinkMovementMethodImpl());
            holder.contentView.setLongClickable(false);
            holder.timeView.setText(comment.getCreateTime());
        }

        return convertView;
    }

    /**
     * Builds a dialog titled with the tip string and asking the delete and comment strings joined
     * with a question mark; both buttons only dismiss the dialog.
     */
    private void showDeleteDialog(CommentVo comment) {
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setMessage(activity.getResources().getString(R.string.delete) + activity.getResources().getString(R.string.comment) + "?");
        builder.setTitle(activity.getResources().getString(R.string.tip));
        builder.setPositiveButton(activity.getResources().getString(R.string.delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }

        });
        builder.setNegativeButton(activity.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        CustomDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Caches a row's views so findViewById runs once per inflated view; type records which layout
     * the views came from, for the reuse check in getView.
     */
    private class CommentHolder {
        ImageView avatar;
        TextView nickName;
        RatingBar ratingBar;
        TextView timeView;
        TextView deleteView;
        TextView contentView;
        TextView praiseView;
        TextView replyView;

        int type;

        public CommentHolder(View v) {
            this.avatar = (ImageView) v.findViewById(R.id.user_head_iv);
            this.nickName = (TextView) v.findViewById(R.id.nick_name_tv);
            this.ratingBar = (RatingBar) v.findViewById(R.id.grade_rating_bar);
            this.timeView = (TextView) v.findViewById(R.id.comment_time_tv);
            this.deleteView = (TextView) v.findViewById(R.id.comment_delete_tv);
            this.praiseView = (TextView) v.findViewById(R.id.comment_praise_tv);
            this.replyView = (TextView) v.findViewById(R.id.comment_reply_tv);
            this.contentView = (TextView) v.findViewById(R.id.comment_content_tv);
        }
    }

    /**
     * @param comments 添加的数据集合 将内嵌的回复拉取出来，一并加入评论列表之中
     */
    public void appendComments(List<CommentVo> comments) {
        CommentVo commentVo;
        // The argument must be non-null. Nothing removes duplicates, and this method does not call
        // notifyDataSetChanged.
        for (int i = 0; i < comments.size(); i++) {
            commentVo = comments.get(i);
            this.comments.add(commentVo);
            // A comment with null or empty children adds only its own row.
            if (null == commentVo.getChildren() || commentVo.getChildren().size() <= 0) {
                continue;
            }
            List<CommentVo> replys = commentVo.getChildren();
            CommentVo replyVo;
            for (int j = 0; j < replys.size(); j++) {
                replyVo = replys.get(j);
                // Each reply takes its parent's id, so a parent with id 7 and two children adds
                // three rows that all carry id 7.
                replyVo.setId(commentVo.getId());
                this.comments.add(replyVo);
            }
        }
    }

    /**
     * @param comments set the comments (init)
     */
    public void setComments(List<CommentVo> comments) {
        // Null empties the list; otherwise the existing list object is cleared and refilled using
        // the same flattening as appendComments.
        if (null != comments) {
            if (null == this.comments) {
                this.comments = new ArrayList<>();
            } else {
                this.comments.clear();
            }
            CommentVo commentVo;
            for (int i = 0; i < comments.size(); i++) {
                commentVo = comments.get(i);
                this.comments.add(commentVo);
                if (null == commentVo.getChildren() || commentVo.getChildren().size() <= 0) {
                    continue;
                }
                List<CommentVo> replys = commentVo.getChildren();
                CommentVo replyVo;
                for (int j = 0; j < replys.size(); j++) {
                    replyVo = replys.get(j);
                    replyVo.setId(commentVo.getId());
                    this.comments.add(replyVo);
                }
            }
        } else {
            this.comments.clear();
        }
    }

    private void praise(CommentVo comment) {
        // Repeats the login check made by the click handler, so any caller without a logged-in
        // user is sent to login.
        if (!CurrentUser.isLoggedIn()) {
            LoginLauncher.startLogin(activity);
            return;
        }
        RequestVo request = new RequestVo();
        // commentId is the only parameter; the string form of the request parameters is appended
        // directly to the praise URL, and the connection times out after 10,000 ms.
        request.addParams("commentId", comment.getId());
        RequestParams params = new RequestParams(ApiConfig.PRAISE_COMMENT_URL + request.getParams());
        params.setConnectTimeout(10000);

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ResponseVo<String> vo = JSON.parseObject(result, new TypeReference<ResponseVo<String>>() {
                });
                // Code 0 means success: the listener is told to refresh and a success toast shows;
                // any other code shows the failure toast with the server's message appended.
                if (vo.getCode() == 0) {
                    if (null != listener)
                        listener.onFinished();
                    ToastUtils.show(activity, activity.getResources().getString(R.string.make_praise) + activity.getResources().getString(R.string.success) + "!");
                } else {
                    ToastUtils.show(activity, activity.getResources().getString(R.string.make_praise) + activity.getResources().getString(R.string.failed) + vo.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A request that fails in transport shows only the generic network error toast.
                ToastUtils.show(activity, activity.getResources().getString(R.string.net_error_tip));
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * @param comment
     * @param replyContent 回复评论
     */
    private void replyComment(CommentVo comment, String replyContent) {
        RequestVo request = new RequestVo();
        request.addParams("commentId", comment.getId());
        request.addParams("type", 1);
        try {
            // The content is trimmed and URL-encoded as UTF-8 before it goes into the GET query,
            // e.g. "a b" becomes "a+b". Java always supports UTF-8, so the catch is not expected
            // to run.
            request.addParams("content", URLEncoder.encode(replyContent.trim(), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams(ApiConfig.REPLY_COMMENT_URL + request.getParams());
        params.setConnectTimeout(10000);

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ResponseVo<String> vo = JSON.parseObject(result, new TypeReference<ResponseVo<String>>() {
                });
                // Same result handling as praise: code 0 refreshes through the listener and toasts
                // success, while other codes toast failure with the server message.
                if (vo.getCode() == 0) {
                    if (null != listener)
                        listener.onFinished();
                    ToastUtils.show(activity, activity.getResources().getString(R.string.commit_reply) + activity.getResources().getString(R.string.success) + "!");
                } else {
                    ToastUtils.show(activity, activity.getResources().getString(R.string.commit_reply) + activity.getResources().getString(R.string.failed) + vo.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.log("", "拉取入驻机构列表失败:" + ex.getMessage());
                ToastUtils.show(activity, activity.getResources().getString(R.string.net_error_tip));
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * @param comment
     * 弹出回复评论对话框
     */
    private void showReplyDialog(final CommentVo comment) {
        // Opens the reply input labelled with the comment author's name; a submit goes through the
        // blank check before replyComment sends it, and a cancel discards the text.
        ReplyDialogHelper.show(activity, comment.getCreateName(), new ReplyDialogHelper.ReplyListener() {
            @Override
            public void onSubmit(String content) {
                // Empty or whitespace-only input is rejected here.
                if (content.trim().isEmpty()) {
                    ToastUtils.show(activity, activity.getResources().getString(R.string.enter_content_please));
                    return;
                }
                replyComment(comment, content);
            }

            @Override
            public void onCancel(String content) {

            }
        });
    }
}
