/*
 * Shows the summary of one homework or exam paper and lets the user open the paper from it. On
 * start and on every refresh, loadExamDetail fetches the paper detail and stores it in examDetail,
 * and bindExamDetail fills the header views from it. Only when the score is not -2 does
 * bindExamDetail go on to call loadExamItems, which fills the answer grid. The done button, the
 * grid and the refresh after returning from DoExamActivity all read examDetail. They pass examId,
 * examType and the "memberId" extra on to DoExamActivity.
 */
package com.galtalin.intleducation.module.learn.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.galtalin.intleducation.ApiConfig;
import com.galtalin.intleducation.R;
import com.galtalin.intleducation.base.ui.MyBaseActivity;
import com.galtalin.intleducation.base.utils.LogUtils;
import com.galtalin.intleducation.base.vo.RequestVo;
import com.galtalin.intleducation.base.vo.ResponseVo;
import com.galtalin.intleducation.base.widgets.PullRefreshView.NoScrollGridView;
import com.galtalin.intleducation.base.widgets.PullRefreshView.PullToRefreshView;
import com.galtalin.intleducation.base.widgets.TopBar;
import com.galtalin.intleducation.area.CurrentUser;
import com.galtalin.intleducation.module.learn.adapter.ExamResultGridAdapter;
import com.galtalin.intleducation.module.learn.vo.ExamDetailVo;
import com.galtalin.intleducation.module.learn.vo.ExamItemVo;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 作业、试卷详情
 */

public class ExamDetailActivity extends MyBaseActivity implements View.OnClickListener {

    private TopBar topBar;
    private NoScrollGridView resultGrid;
    private TextView examDetailText;
    private TextView examTypeText;
    private TextView totalScoreText;
    private TextView examScoreText;
    /**
     * Hidden until bindExamDetail has run at least once, so the user cannot act before examDetail
     * exists.
     */
    private Button doneButton;

    /**
     * Its header refresh is the only reload path for the detail request; all four callbacks of
     * loadExamDetail end the refresh spinner.
     */
    private PullToRefreshView pullToRefresh;
    /**
     * Shown only by a failed item request; the detail request never shows it.
     */
    private RelativeLayout loadFailedLayout;
    private Button reloadButton;

    /**
     * Holds the items from loadExamItems; grid positions index into its items and are passed on as
     * question positions.
     */
    private ExamResultGridAdapter adapter;

    /**
     * Read from the "id" extra and sent to the server as courseExamId.
     */
    private String examId;
    /**
     * Defaults to 1 when the "examType" extra is absent; passed unchanged to every DoExamActivity
     * launch.
     */
    private int examType = 1;

    /**
     * Null until the first successful detail response with code 0; a later failed request leaves
     * the last value in place.
     */
    ExamDetailVo examDetail = null;

    /**
     * Builds a query from the intent's "memberId" extra and examId and sends an asynchronous GET.
     * Only a response code of 0 replaces examDetail and rebinds the views. Other codes, errors and
     * cancels only stop the refresh animation.
     */
    private void loadExamDetail() {

        RequestVo requestVo = new RequestVo();
        // The "memberId" extra is sent under the parameter name token.
        requestVo.addParams("token", activity.getIntent().getStringExtra("memberId"));
        requestVo.addParams("courseExamId", examId);

        // The parameters are appended to the URL by RequestVo.getParams, so this is a plain GET
        // with no body.
        RequestParams entity = new RequestParams(ApiConfig.EXAM_DETAIL_URL + requestVo.getParams());
        entity.setConnectTimeout(10000);
        x.http().get(entity, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                pullToRefresh.onHeaderRefreshComplete();
                ResponseVo<ExamDetailVo> responseVo = JSON.parseObject(s, new TypeReference<ResponseVo<ExamDetailVo>>() {});
                // Any non-zero code is ignored here, leaving the screen showing whatever was bound
                // before.
                if (responseVo.getCode() == 0) {
                    examDetail = responseVo.getData();
                    bindExamDetail();
                }
            }

            @Override
            public void onCancelled(CancelledException e) {
                pullToRefresh.onHeaderRefreshComplete();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                pullToRefresh.onHeaderRefreshComplete();
            }

            @Override
            public void onFinished() {
                // onFinished runs after the other callbacks as well, so the refresh end is
                // signalled twice per request; the calls above are kept so that each outcome
                // closes the spinner.
                pullToRefresh.onHeaderRefreshComplete();
            }
        });

    }

    /**
     * Fetches the per-question results for the same paper and hands them to the grid adapter. The
     * "type" value 2 matches the request made by ExamResultListActivity.
     */
    private void loadExamItems() {

        RequestVo requestVo = new RequestVo();
        requestVo.addParams("token", activity.getIntent().getStringExtra("memberId"));
        requestVo.addParams("courseExamId", examId);
        requestVo.addParams("type", 2);

        RequestParams entity = new RequestParams(ApiConfig.EXAM_ITEM_LIST_URL + requestVo.getParams());
        entity.setConnectTimeout(10000);
        x.http().get(entity, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String s) {
                dismissLoadingDialog();
                // The failure view is hidden on any successful HTTP response, even when the code
                // is non-zero and the grid is left unchanged.
                loadFailedLayout.setVisibility(View.GONE);
                ResponseVo<List<ExamItemVo>> responseVo =
                        JSON.parseObject(s, new TypeReference<ResponseVo<List<ExamItemVo>>>() {
                        });
                if (responseVo.getCode() == 0) {
                    List<ExamItemVo> items = responseVo.getData();
                    adapter.setItems(items);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // This is the only place that reveals the reload button, which calls
                // loadExamDetail again, not this method.
                loadFailedLayout.setVisibility(View.VISIBLE);
                LogUtils.log("test", throwable.getMessage());
                dismissLoadingDialog();
            }

            @Override
            public void onFinished() {
            }
        });

    }

    /**
     * Wires listeners and the adapter before the first request, so callbacks never see a null
     * adapter.
     */
    private void initView() {
        topBar.setBack(true);
        doneButton.setOnClickListener(this);
        // Kept hidden until bindExamDetail sets its text.
        doneButton.setVisibility(View.GONE);

        reloadButton.setOnClickListener(this);

        // The detail screen has a single page, so only the pull-down header is used.
        pullToRefresh.setLoadMoreEnable(false);
        pullToRefresh.hideFootView();
        pullToRefresh.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                loadExamDetail();
            }
        });

        adapter = new ExamResultGridAdapter(activity);
        resultGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null item at this position means nothing is launched.
                ExamItemVo item = (ExamItemVo) adapter.getItem(position);
                if (item != null) {
                    // Opens DoExamActivity at the tapped question in mode 2, the same mode the
                    // done button uses for a submitted paper.
                    DoExamActivity.launchForPosition(activity, examDetail.getPaper().getName(),
                            examId, examType, 2, position,
                            activity.getIntent().getStringExtra("memberId"));
                }
            }
        });
        resultGrid.setAdapter(adapter);

        //进入界面，自动刷新
        pullToRefresh.showRefresh();
        // Started by hand because showRefresh only shows the header; the request is not issued by
        // it.
        loadExamDetail();
    }

    /**
     * Starts this screen for a result with DoExamActivity.REQUEST_CODE, so onActivityResult here
     * refreshes when that request code returns RESULT_OK.
     */
    public static void start(Activity activity,String id,int examType,String memberId){
        activity.startActivityForResult(new Intent(activity, ExamDetailActivity.class)
                .putExtra("id",id)
                .putExtra("examType",examType)
                .putExtra("memberId",memberId),
                DoExamActivity.REQUEST_CODE);

    }

    /**
     * Fills the header from examDetail. The paper's score drives both the score text and the done
     * button. A score of -2 hides the score row, uses the not_commit text and skips loading the
     * grid. Any other score shows the row and fetches items.
     */
    private void bindExamDetail() {
        if (examDetail != null) {
            topBar.setTitle(examDetail.getPaper().getName());

            examDetailText.setText(examDetail.getPaper().getTotal() + getResources().getString(R.string.exam_item));

            // Builds one "label×count" part per question kind with a non-zero count, each followed
            // by a comma; for 3 single and 2 judgment questions it ends as "single×3,judgment×2,".
            String examTypeStr = "";
            if (examDetail.getPaper().getSingleNum() > 0) {
                examTypeStr = examTypeStr + getResources().getString(R.string.exam_single) + "×";
                examTypeStr = examTypeStr + examDetail.getPaper().getSingleNum() + ",";
            }
            if (examDetail.getPaper().getMultipleNum() > 0) {
                examTypeStr = examTypeStr + getResources().getString(R.string.exam_multiple) + "×";
                examTypeStr = examTypeStr + examDetail.getPaper().getMultipleNum() + ",";
            }
            if (examDetail.getPaper().getJudgmentNum() > 0) {
                examTypeStr = examTypeStr + getResources().getString(R.string.exam_judgment) + "×";
                examTypeStr = examTypeStr + examDetail.getPaper().getJudgmentNum() + ",";
            }
            if (examDetail.getPaper().getEssayquestionNum() > 0) {
                examTypeStr = examTypeStr + getResources().getString(R.string.exam_essayquestion) + "×";
                examTypeStr = examTypeStr + examDetail.getPaper().getEssayquestionNum() + ",";
            }
            // Drops the trailing comma. The check keeps substring from being called on an empty
            // string when all four counts are zero, which would throw with an end index of -1.
            if (examTypeStr.contains(",")){
                examTypeStr = examTypeStr.substring(0, examTypeStr.length() - 1);
            }
            examTypeText.setText(examTypeStr);

            totalScoreText.setText(examDetail.getPaper().getScore() +
                    getResources().getString(R.string.points));

            String score = "";
            if (examDetail.getScore() == -2) {
                score = activity.getResources().getString(R.string.not_commit);
                findViewById(R.id.exam_result_score_lay).setVisibility(View.GONE);
            } else {
                findViewById(R.id.exam_result_score_lay).setVisibility(View.VISIBLE);
                // A score of -1 shows the not_mark text; any other value, including 0, is shown as
                // a number of points.
                if (examDetail.getScore() == -1) {
                    score = activity.getResources().getString(R.string.not_mark);
                } else {
                    score = examDetail.getScore()
                            + activity.getResources().getString(R.string.points);
                }
                // Items are fetched only here, so the grid is filled only after a detail response
                // with a score other than -2.
                loadExamItems();
            }

            examScoreText.setText(score);

            doneButton.setVisibility(View.VISIBLE);
            String textStr = getResources().getString(R.string.view_exam);
            // For a score of -2, the text is into_exam when the logged-in member matches the
            // "memberId" extra and view_homework otherwise; all other scores keep view_exam.
            if (examDetail.getScore() == -2) {
                if (TextUtils.equals(CurrentUser.getMemberId(),
                        getIntent().getStringExtra("memberId"))) {
                    textStr = getResources().getString(R.string.into_exam);
                } else {
                    textStr = getResources().getString(R.string.view_homework);
                }

            }
            doneButton.setText(textStr);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the DoExamActivity request triggers a reload, so the score and
        // grid reflect a submission.
        if (requestCode == DoExamActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            pullToRefresh.showRefresh();
            loadExamDetail();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.done_bt) {
            if (examDetail != null) {
                // The mode passed to DoExamActivity follows the same split as the button text in
                // bindExamDetail: 1 for the same member, 0 for another member, and 2 once a score
                // other than -2 exists.
                if (examDetail.getScore() == -2) {
                    // 未提交,进入做作业/试卷
                    if (TextUtils.equals(activity.getIntent().getStringExtra("memberId"),
                            CurrentUser.getMemberId())) {
                        DoExamActivity.launch(activity, examDetail.getPaper().getName(), examId,
                                examType, 1,
                                activity.getIntent().getStringExtra("memberId"));
                    } else {
                        DoExamActivity.launch(activity, examDetail.getPaper().getName(), examId,
                                examType, 0,
                                activity.getIntent().getStringExtra("memberId"));
                    }
                } else {
                    // 已提交，查看作业/试卷
                    DoExamActivity.launch(activity, examDetail.getPaper().getName(), examId, examType,
                            2,
                            activity.getIntent().getStringExtra("memberId"));
                }

            }
        } else if (v.getId() == R.id.reload_bt) {
            //重新加载，进入界面，自动刷新
            pullToRefresh.showRefresh();
            // Reloads only the detail; the grid is refilled afterwards by bindExamDetail when the
            // score allows it.
            loadExamDetail();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_detail);

        topBar = (TopBar) findViewById(R.id.top_bar);
        resultGrid = (NoScrollGridView) findViewById(R.id.exam_result_grid);
        examDetailText = (TextView) findViewById(R.id.exam_detail_tv);
        examTypeText = (TextView) findViewById(R.id.exam_type_tv);
        totalScoreText = (TextView) findViewById(R.id.total_score_tv);
        examScoreText = (TextView) findViewById(R.id.exam_score_tv);
        doneButton = (Button) findViewById(R.id.done_bt);

        pullToRefresh = (PullToRefreshView) findViewById(R.id.pull_to_refresh);
        loadFailedLayout = (RelativeLayout) findViewById(R.id.load_failed_layout);
        reloadButton = (Button) findViewById(R.id.reload_bt);

        // examId and examType must be set before initView, because initView immediately issues the
        // first request.
        examId = getIntent().getStringExtra("id");
        examType = getIntent().getIntExtra("examType", 1);
        initView();
    }
}
