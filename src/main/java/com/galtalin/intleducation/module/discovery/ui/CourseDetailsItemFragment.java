/*
 * Shows one tab of a course's details as a list, and which tab it is comes from the "type"
 * argument: 1 builds an introduction list, 2 a chapter and section list, 3 a comment list with a
 * comment button. onActivityCreated reads the arguments, sets up views, registers a broadcast
 * receiver and then calls initData, which installs the matching adapter and starts the first load
 * through resetAndLoad. loadCourseDetails fetches the whole tab with an xUtils GET, parses it with
 * fastjson into courseDetails and fills the adapter, while loadMoreComments appends later comment
 * pages and advances pageIndex. The receiver and the adapters' finish callbacks rerun
 * resetAndLoad, and an optional ActionListener is told of load results, posted comments and
 * whether more comments exist.
 */
package com.galtalin.intleducation.module.discovery.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.galtalin.intleducation.ApiConfig;
import com.galtalin.intleducation.R;
import com.galtalin.intleducation.base.ui.InputHelperAdapter;
import com.galtalin.intleducation.base.ui.MyBaseFragment;
import com.galtalin.intleducation.base.utils.LogUtils;
import com.galtalin.intleducation.base.utils.StringUtils;
import com.galtalin.intleducation.base.utils.ToastUtils;
import com.galtalin.intleducation.base.vo.RequestVo;
import com.galtalin.intleducation.base.vo.ResponseVo;
import com.galtalin.intleducation.base.widgets.SuperListView;
import com.galtalin.intleducation.common.ui.CommentDialog;
import com.galtalin.intleducation.common.listener.ActionListener;
import com.galtalin.intleducation.discovery.adapter.ChapterAdapter;
import com.galtalin.intleducation.discovery.adapter.CommentAdapter;
import com.galtalin.intleducation.discovery.adapter.CourseIntroductionAdapter;
import com.galtalin.intleducation.discovery.login.LoginLauncher;
import com.galtalin.intleducation.area.CurrentUser;
import com.galtalin.intleducation.module.discovery.vo.ChapterVo;
import com.galtalin.intleducation.module.discovery.vo.CommentVo;
import com.galtalin.intleducation.module.discovery.vo.CourseDetailsVo;
import com.galtalin.intleducation.module.discovery.vo.CourseIntroduceVo;
import com.galtalin.intleducation.module.discovery.vo.CourseVo;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.pojo.UserInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 课程项
 */
public class CourseDetailsItemFragment extends MyBaseFragment implements
        View.OnClickListener {
    private SuperListView listView;
    private LinearLayout evaluationLayout;
    private TextView evaluationTv;

    /**
     * Course id sent as "courseId" or "id" in every request, depending on needFlagRead.
     */
    private String courseId;
    private List<CourseIntroduceVo> introduceList;
    private CourseIntroductionAdapter introduceAdapter;//课程简介
    private List<ChapterVo> chapterList;
    private ChapterAdapter chapterAdapter;//课程点列表
    private List<CommentVo> commentList;
    private CommentAdapter commentAdapter;//评论列表
    /**
     * Replaced by each successful response from loadCourseDetails or loadMoreComments, so it holds
     * only the most recently parsed page.
     */
    private CourseDetailsVo courseDetails;//课程详情，所有数据都封装在此对象中

    /**
     * Created anew on each showCommentDialog call; the dialog's own click handler reads this field
     * to test and dismiss it.
     */
    private CommentDialog commentDialog;
    /**
     * Optional; every use is null-checked, so loads and posting work without it being set through
     * setLoadListener.
     */
    ActionListener loadListener;

    /**
     * Fixed by the arguments in onActivityCreated and then used to pick the adapter, request
     * parameters, timeout and response handling.
     */
    private int type = 1;//1-简介 2-课程点 3-评论
    /**
     * When true, requests go to the read-flag endpoint with "courseId", and the chapter tab may
     * gain an extra exam row; when false, the plain endpoint with "dataType" and "id" is used.
     */
    private boolean needFlagRead = false;
    /**
     * Set from the "isComment" argument and cleared after the first successful comment load opens
     * the dialog, so the dialog opens automatically at most once.
     */
    private boolean openCommentOnLoad = false;
    /**
     * Both values are only passed on to the chapter adapter after each chapter load.
     */
    private boolean teacherResource;
    private boolean courseActivated;

    /**
     * Stays null unless this is the chapter tab and the argument carried a non-empty chapter list;
     * the flag marking in loadCourseDetails only runs when it is set.
     */
    private CourseVo courseVo = null;

    /**
     * Checked before marking chapter flags; no shown code sets it to true.
     */
    boolean chapterFlagsSet = false;

    /**
     * Last comment page appended by loadMoreComments; 0 means only the first page is shown, so the
     * next request asks for pageIndex + 1.
     */
    private int pageIndex = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the evaluation row, its text and the list are kept in fields; the list's adapter is
        // attached later in initData, once the type is known.
        View root = inflater.inflate(R.layout.fragment_course_details_item, container, false);
        evaluationLayout = (LinearLayout) root.findViewById(R.id.evaluation_layout);
        RatingBar gradeRatingBar = (RatingBar) root.findViewById(R.id.grade_rating_bar);
        evaluationTv = (TextView) root.findViewById(R.id.evaluation_tv);
        listView = (SuperListView) root.findViewById(R.id.listView);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The activity is cached here because the receiver registration, the adapters, the
        // requests and the unregister in onDestroy all use it.
        activity = getActivity();
        // getArguments() must be non-null; the fragment is expected to be created with a Bundle
        // holding at least "type" and "id".
        type = getArguments().getInt("type", 1);//默认为课程详情1-简介 2-课程点 3-评论
        courseId = getArguments().getString("id");

        needFlagRead = getArguments().getBoolean("needFlagRead", false);
        openCommentOnLoad = getArguments().getBoolean("isComment", false);
        getArguments().getBoolean("canEdit", false);
        teacherResource = getArguments().getBoolean("isTeacherResource");
        courseActivated = getArguments().getBoolean("isCourseActivated");

        if (type == 2) {
            // The chapter data passed in is kept only if it has at least one chapter, so later
            // code can treat a non-null courseVo as having chapters.
            CourseVo courseVo = (CourseVo) getArguments().getSerializable("CourseVo");

            if (courseVo != null && courseVo.getChapList() != null && courseVo.getChapList().size() > 0) {
                this.courseVo = courseVo;
            }
        }

        // The order matters: views first, then the receiver, then initData, which needs the views
        // and starts the first request.
        initViews();

        registerCourseReceiver();

        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onActivityCreated on the same cached activity.
        activity.unregisterReceiver(courseReceiver);
    }

    private void initViews() {
        // The evaluation row, which holds the button that opens the comment dialog, is shown only
        // on the comment tab.
        if (type == 3) {
            evaluationLayout.setVisibility(View.VISIBLE);
        }
        evaluationTv.setOnClickListener(this);
    }

    /**
     * Each type creates only its own adapter, so the other adapter fields stay null; code that
     * touches an adapter must run only for that adapter's type.
     */
    private void initData() {
        //根据不同的类型来初始化适配器
        if (type == 1) {//简介
            introduceAdapter = new CourseIntroductionAdapter(activity);
            introduceList = new ArrayList<>();
            listView.setAdapter(introduceAdapter);
        } else if (type == 2) {//课程点
            // When the chapter adapter reports it has finished an action, the whole chapter list
            // is fetched again from scratch.
            chapterAdapter = new ChapterAdapter(activity, courseId, needFlagRead, new InputHelperAdapter.Callback2() {
                @Override
                public void onFinished() {
                    resetAndLoad();
                }
            });
            chapterList = new ArrayList<>();
            listView.setAdapter(chapterAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A teacher picks a section's resources for a study task.
                    UserInfo user = ((MyApplication) activity.getApplication()).getUserInfo();
                    // A tap does nothing unless the row is a child row and the logged-in user is a
                    // teacher; a missing user info object also blocks it.
                    if (chapterAdapter.getItem(position).isIsChildren() && user != null && user.isTeacher()) {
                        LessonSourceFragment.start(activity, chapterAdapter.getItem(position));
                    }
                }
            });
        } else if (type == 3) {//评论
            commentAdapter = new CommentAdapter(activity, new InputHelperAdapter.Callback2() {
                @Override
                public void onFinished() {
                    // Reloads comments from page 0 with a page size that covers everything already
                    // shown, for example 50 loaded comments give pageSize 50 and 10 give 24.
                    loadCourseDetails(Math.max(commentAdapter.getCount(), 24));
                }
            });
            commentList = new ArrayList<>();

            listView.setAdapter(commentAdapter);
        }

        // Runs for every type, so the first network load always starts as soon as the adapter is
        // in place.
        resetAndLoad();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.evaluation_tv) {
            showCommentDialog();
        }
    }


    /**
     * Logged-out users are sent to login instead of seeing the dialog; nothing reopens the dialog
     * after login.
     */
    public void showCommentDialog() {
        if (CurrentUser.isLogin()) {
            // The anonymous listener keeps the latest text and score from onCommentChanged, and
            // the submit click uses whatever was stored last.
            commentDialog = new CommentDialog(activity, -1, new CommentDialog.CommentDialogListener() {
                private CommentDialog.CommentData commentData;

                @Override
                public void onCommentChanged(CommentDialog.CommentData commentData) {
                    this.commentData = commentData;
                }

                @Override
                public void onClick(View v) {
                    // The isShowing check stops a second click from submitting again after the
                    // dialog has been dismissed.
                    if (commentDialog.isShowing()) {
                        commentDialog.dismiss();
                        submitComment(commentData);
                    }
                }
            });
            if (commentDialog != null && !commentDialog.isShowing()) {
                Window dialogWindow = commentDialog.getWindow();
                commentDialog.show();
                // The window is looked up before show, and gravity is set after show, so the
                // dialog sits at the bottom of the screen.
                dialogWindow.setGravity(Gravity.BOTTOM);
            }
        } else {
            LoginLauncher.startLogin(activity);
        }

    }

    /**
     * 评论
     */
    private void submitComment(CommentDialog.CommentData commentData) {
        // Builds a GET query: course id, type 0, the trimmed and UTF-8 URL-encoded content, the
        // star score and isJoin true.
        RequestVo requestVo = new RequestVo();
        requestVo.addParams("courseId", courseId);
        requestVo.addParams("type", 0);
        String content = null;
        try {
            // UTF-8 is a standard charset on every Java platform, so the catch branch, which would
            // leave out the content parameter, is not expected to run.
            content = URLEncoder.encode(commentData.getContent().trim(), "utf-8");
            requestVo.addParams("content", content);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestVo.addParams("starLevel", commentData.getScort());
        requestVo.addParams("isJoin", true);
        LogUtils.logd("CourseDetailsItemFragment", requestVo.getParams());
        // The parameters are appended to the comment URL as a query string; the request carries no
        // body.
        RequestParams params = new RequestParams(ApiConfig.URL_COMMIT_COMMENT + requestVo.getParams());
        params.setConnectTimeout(10000);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ResponseVo<String> rsp = JSON.parseObject(result, new com.alibaba.fastjson.TypeReference<ResponseVo<String>>() {
                });
                // Code 0 means the comment was accepted; any other code shows the server message
                // after the failure text.
                if (rsp.getCode() == 0) {
                    ToastUtils.showToast(activity, getResources().getString(R.string.commit_comment) + getResources().getString(R.string.success) + "!");
                    // Refreshes the comment list with the same sizing rule as the adapter
                    // callback; commentAdapter exists only on the comment tab, so this path
                    // assumes type 3.
                    loadCourseDetails(Math.max(commentAdapter.getCount(), 24));
                    if (loadListener != null) {
                        loadListener.onCommentCommitted();
                    }
                } else {
                    ToastUtils.showToast(activity, getResources().getString(R.string.commit_comment) + getResources().getString(R.string.failed) + rsp.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network errors are only logged; the user gets no toast and the listener is not
                // called.
                LogUtils.logd("CourseDetailsItemFragment", "拉取入驻机构列表失败:" + ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Every full reload goes through here, so it always asks for 24 items and resets paging to the
     * first page.
     */
    private void resetAndLoad() {
        pageIndex = 0;
        loadCourseDetails(24);
    }

    /**
     * 加载课程详情
     */
    private void loadCourseDetails(int pageSize) {
        RequestVo requestVo = new RequestVo();
        // The "token" value is the activity intent's "memberId" extra and is added even when that
        // extra is absent.
        requestVo.addParams("token", activity.getIntent().getStringExtra("memberId"));
        // Only the comment tab sends paging, and it always asks for page 0 with the given size, so
        // this method replaces rather than appends.
        if (type == 3) {
            requestVo.addParams("pageIndex", 0);
            requestVo.addParams("pageSize", pageSize);
        }
        if (needFlagRead) {
            requestVo.addParams("courseId", courseId);
            // School ids are sent only for logged-in users whose roles string is valid and
            // contains "0".
            if (CurrentUser.isLogin() && StringUtils.isValidString(CurrentUser.getUserInfo().getRoles()) && CurrentUser.getUserInfo().getRoles().contains("0")) {
                requestVo.addParams("schoolIds", CurrentUser.getUserInfo().getSchoolIds());
            }
        } else {
            requestVo.addParams("dataType", type);
            requestVo.addParams("id", courseId);
        }

        // needFlagRead picks between the read-flag endpoint and the plain details endpoint; both
        // take the same query-string form.
        RequestParams params = new RequestParams((needFlagRead ? ApiConfig.URL_COURSE_DETAILS_READ_FLAG : ApiConfig.URL_COURSE_DETAILS) + requestVo.getParams());
        // Zeroed after the URL is built, so a later loadMoreComments asks for page 1.
        pageIndex = 0;
        // The chapter tab gets a 50 second connect timeout and the other tabs 10 seconds.
        params.setConnectTimeout(type == 2 ? 50000 : 10000);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The listener hears of success as soon as any HTTP response arrives, before the
                // body is parsed and even if its code is not 0.
                if (loadListener != null)
                    loadListener.onLoadSuccess();

                courseDetails = JSON.parseObject(result, new com.alibaba.fastjson.TypeReference<CourseDetailsVo>() {
                });
                // A non-zero code leaves the adapters unchanged.
                if (courseDetails.getCode() == 0) {
                    if (type == 1) {//课程简介
                        // Only the first course is used, and it is turned into three rows:
                        // introduction as type 1, suitable audience as type 2 and learning goal as
                        // type 3.
                        List<CourseVo> course = courseDetails.getCourse();
                        if (course != null && course.size() > 0) {
                            introduceList.clear();
                            //课程简介
                            CourseVo courseTemp = course.get(0);
                            CourseIntroduceVo introduceVo = new CourseIntroduceVo();
                            introduceVo.setType(1);
                            introduceVo.setInfo(courseTemp.getIntroduction());
                            introduceList.add(introduceVo);

                            //适用对象
                            CourseIntroduceVo introduceVo2 = new CourseIntroduceVo();
                            introduceVo2.setType(2);
                            introduceVo2.setInfo(courseTemp.getSuitObj());
                            introduceList.add(introduceVo2);

                            //学习目标
                            CourseIntroduceVo introduceVo3 = new CourseIntroduceVo();
                            introduceVo3.setType(3);
                            introduceVo3.setInfo(courseTemp.getLearnGoal());
                            introduceList.add(introduceVo3);
                            introduceAdapter.setItems(introduceList);
                            introduceAdapter.notifyDataSetChanged();
                        } else {
                            // With no course returned the adapter is emptied; notifyDataSetChanged
                            // is called only on the branch that has data.
                            introduceAdapter.setItems(null);
                        }
                    } else if (type == 2) {//课程点
                        if (needFlagRead) {
                            chapterList = courseDetails.getChapters();
                            // On the read-flag endpoint a course with exams gets one extra child
                            // row of type 11, appended after the chapters returned by the server.
                            if (courseDetails.getCexamSize() > 0 && chapterList != null) {
                                ChapterVo chapterVo = new ChapterVo();
                                chapterVo.setIsChildren(true);
                                chapterVo.setCourseId(courseId);
                                chapterVo.setType(11);
                                chapterVo.setIsHide(false);
                                // The extra row's flag is 2 when the passed-in course has a
                                // non-empty exam list and 0 otherwise; with no courseVo the flag
                                // is left as the ChapterVo default.
                                if (courseVo != null) {
                                    int rFlag = 0;
                                    rFlag += (courseVo.getExamList() != null && courseVo.getExamList().size() > 0 ? 2 : 0);
                                    chapterVo.setFlag(rFlag);
                                }
                                chapterList.add(chapterVo);
                            }
                        } else {
                            chapterList = courseDetails.getChapterList();
                        }
                        // Every row, including the added exam row, gets the course id and the
                        // response's chapter and section names.
                        if (chapterList != null)
                            for (int i = 0; i < chapterList.size(); i++) {
                                chapterList.get(i).setCourseId(courseId);
                                chapterList.get(i).setChapterName(courseDetails.getChapterName());
                                chapterList.get(i).setSectionName(courseDetails.getSectionName());
                            }

                        // Marks server rows using the chapter data passed in the arguments: for
                        // each row it finds the first argument chapter with the same non-null id,
                        // marks it, then stops looking.
                        if (chapterList != null && courseVo != null && !chapterFlagsSet && courseVo.getChapList() != null && courseVo.getChapList().size() > 0) {
                            //设置flag
                            for (int j = 0; j < chapterList.size(); j++) {
                                for (int k = 0; k < courseVo.getChapList().size(); k++) {//遍历数据中的列表
                                    if (chapterList.get(j).getId() != null && chapterList.get(j).getId().equals(courseVo.getChapList().get(k).getId())) {
                                        // If the matching argument chapter has sections, each
                                        // child row whose id equals one of those section ids gets
                                        // flag 1; a chapter matched here must have a non-null
                                        // children list.
                                        if (courseVo.getChapList().get(k).getSectionList() != null && courseVo.getChapList().get(k).getSectionList().size() > 0) {//是节
                                            for (int g = 0; g < chapterList.get(j).getChildren().size(); g++) {
                                                for (int h = 0; h < courseVo.getChapList().get(k).getSectionList().size(); h++) {
                                                    if (chapterList.get(j).getChildren().get(g).getId() != null && chapterList.get(j).getChildren().get(g).getId().equals(courseVo.getChapList().get(k).getSectionList().get(h).getId())) {
                                                        chapterList.get(j).getChildren().get(g).setFlag(1);//有数据
                                                        break;
                                                    }
                                                }
                                            }
                                        } else {//是章
                                            // Both terms test the same task list, so a chapter
                                            // with tasks gets flag 3 (1 + 2) and one without tasks
                                            // gets 0.
                                            int flag = 0;
                                            flag += ((courseVo.getChapList().get(k).getTaskList() != null && courseVo.getChapList().get(k).getTaskList().size() > 0) ? 1 : 0);
                                            flag += ((courseVo.getChapList().get(k).getTaskList() != null && courseVo.getChapList().get(k).getTaskList().size() > 0) ? 2 : 0);
                                            chapterList.get(j).setFlag(flag);
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                        // The adapter gets the new list, not a copy, together with the teacher and
                        // activation settings from the arguments.
                        chapterAdapter.setData(chapterList);
                        chapterAdapter.setTeacherResource(teacherResource);
                        chapterAdapter.setCourseActivated(courseActivated);
                        chapterAdapter.notifyDataSetChanged();
                    } else if (type == 3) {//评论
                        commentList = courseDetails.getCommentList();
                        View root = getView();
                        if (root != null) {
                            // The empty-comment tip is shown only for a non-null empty list; a
                            // null list hides it like a filled one. getView() is checked because
                            // the response can arrive after the view is gone.
                            if (commentList != null && commentList.size() == 0) {
                                root.findViewById(R.id.no_comment_tip).setVisibility(View.VISIBLE);
                            } else {
                                root.findViewById(R.id.no_comment_tip).setVisibility(View.GONE);
                            }
                        }

                        // More pages are reported only when this response holds at least 24
                        // comments, even if a larger page size was asked for.
                        if (loadListener != null)
                            loadListener.onHasMore((commentList == null || commentList.size() < 24) ? false : true);

                        commentAdapter.setComments(commentList);
                        commentAdapter.notifyDataSetChanged();
                        // The dialog opens only after comments have loaded, and the flag is
                        // cleared first so later reloads do not open it again.
                        if (openCommentOnLoad) {
                            openCommentOnLoad = false;
                            showCommentDialog();
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.logd("CourseDetailsItemFragment", "获取课程详情失败:type" + type + ",msg:" + ex.getMessage());
                if (loadListener != null)
                    loadListener.onLoadFailed();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Asks for the page after pageIndex with 24 items and appends it; the page number only means
     * something on the comment tab.
     */
    public void loadMoreComments() {
        RequestVo requestVo = new RequestVo();
        if (type == 3) {
            requestVo.addParams("pageIndex", pageIndex + 1);
            requestVo.addParams("pageSize", 24);
        }
        // Unlike loadCourseDetails, school ids are sent for any logged-in user here, with no roles
        // check.
        if (needFlagRead) {
            requestVo.addParams("courseId", courseId);
            if (CurrentUser.isLogin()) {
                requestVo.addParams("schoolIds", CurrentUser.getUserInfo().getSchoolIds());
            }
        } else {
            requestVo.addParams("dataType", type);
            requestVo.addParams("id", courseId);
        }

        // The token is added only when the intent's "canEdit" extra is false and "memberId" is a
        // valid string.
        if (!activity.getIntent().getBooleanExtra("canEdit", false) && StringUtils.isValidString(activity.getIntent().getStringExtra("memberId"))) {
            requestVo.addParams("token", activity.getIntent().getStringExtra("memberId"));
        }
        RequestParams params = new RequestParams((needFlagRead ? ApiConfig.URL_COURSE_DETAILS_READ_FLAG : ApiConfig.URL_COURSE_DETAILS) + requestVo.getParams());
        params.setConnectTimeout(10000);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                courseDetails = JSON.parseObject(result, new com.alibaba.fastjson.TypeReference<CourseDetailsVo>() {
                });
                if (courseDetails.getCode() == 0) {
                    if (type == 3) {//评论
                        commentList = courseDetails.getCommentList();
                        // An empty or missing page changes nothing: pageIndex stays, nothing is
                        // appended and onHasMore is not called.
                        if (commentList != null && commentList.size() > 0) {
                            if (loadListener != null)
                                loadListener.onHasMore(commentList.size() >= 24 ? true : false);

                            // pageIndex advances only after a non-empty page, so a failed or empty
                            // request is retried with the same page number.
                            pageIndex++;
                            commentAdapter.appendComments(commentList);
                            commentAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.logd("CourseDetailsItemFragment", "获取课程详情失败:type" + type + ",msg:" + ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 注册内容状态发生变化的广播接收器
     */
    protected void registerCourseReceiver() {
        // Any of the three actions (comment, sign-up or task changed) triggers a full reload of
        // this tab.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ApiConfig.ACTION_COURSE_COMMENT_CHANGED);
        filter.addAction(ApiConfig.ACTION_COURSE_SIGN_CHANGED);
        filter.addAction(ApiConfig.ACTION_COURSE_TASK_CHANGED);
        activity.registerReceiver(courseReceiver, filter);
    }

    public void setLoadListener(ActionListener loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * Created with the fragment; registered in onActivityCreated and unregistered in onDestroy.
     */
    protected BroadcastReceiver courseReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            //根据收到的广播，更新课程的内容信息
            String action = intent.getAction();
            // The action is compared again, so a broadcast with a different action that reached
            // this receiver is ignored.
            if (action.equals(ApiConfig.ACTION_COURSE_COMMENT_CHANGED) || action.equals(ApiConfig.ACTION_COURSE_SIGN_CHANGED) || action.equals(ApiConfig.ACTION_COURSE_TASK_CHANGED)) {
                resetAndLoad();
            }
        }
    };


    /**
     * Public entry for reloading from outside; it takes the same path as the broadcast and adapter
     * callbacks.
     */
    public void reloadData() {
        resetAndLoad();
    }
}
