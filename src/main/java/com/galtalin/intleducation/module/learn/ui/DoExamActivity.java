/*
 * Shows an exam's questions one per page in a ViewPager and, in answering mode, sends the member's
 * answers to the server. The static launchers all end in launchForPosition, which starts this
 * screen for a result with the exam id, mode, start page and member token as extras. onCreate
 * reads those extras, builds the pager adapter and calls loadItems, which fetches the questions
 * and only then jumps to the start page. onClick checks that every question is answered before
 * submitAnswers sends them; on success it returns RESULT_OK and closes.
 */
package com.galtalin.intleducation.module.learn.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.galtalin.intleducation.ApiConfig;
import com.galtalin.intleducation.R;
import com.galtalin.intleducation.base.ui.InputHelperAdapter;
import com.galtalin.intleducation.base.ui.MyBaseActivity;
import com.galtalin.intleducation.base.utils.ToastUtils;
import com.galtalin.intleducation.base.vo.RequestVo;
import com.galtalin.intleducation.base.vo.ResponseVo;
import com.galtalin.intleducation.base.widgets.TopBar;
import com.galtalin.intleducation.http.SimpleCallback;
import com.galtalin.intleducation.module.learn.adapter.ExamPagerAdapter;
import com.galtalin.intleducation.module.learn.vo.ExamItemVo;

import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 做作业/试卷。mode 0 只看题目，1 作答并提交，2 查看答案和解析。
 */
public class DoExamActivity extends MyBaseActivity implements View.OnClickListener {
    /**
     * Passed to startActivityForResult so that the starting screen can tell this screen's result,
     * RESULT_OK after a successful submit, from others.
     */
    public static final int REQUEST_CODE = 1601;

    private ViewPager pager;
    private TextView indexText;
    private Button submitButton;
    private ExamPagerAdapter adapter;
    private String examId;
    private int mode;

    public static void start(Activity activity, String title, String examId, int examType, int mode,
                             String memberId) {
        launch(activity, title, examId, examType, mode, memberId);
    }

    /**
     * start and launch both open on the first question; only launchForPosition takes a start page.
     */
    public static void launch(Activity activity, String title, String examId, int examType, int mode,
                              String memberId) {
        launchForPosition(activity, title, examId, examType, mode, 0, memberId);
    }

    /**
     * 打开后显示第 position 题
     */
    public static void launchForPosition(Activity activity, String title, String examId, int examType,
                                         int mode, int position, String memberId) {
        // The memberId extra is later sent as the token parameter of both the load and the submit
        // request.
        activity.startActivityForResult(new Intent(activity, DoExamActivity.class)
                .putExtra("title", title)
                .putExtra("id", examId)
                .putExtra("examType", examType)
                .putExtra("mode", mode)
                .putExtra("position", position)
                .putExtra("memberId", memberId), REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_do_exam);
        examId = getIntent().getStringExtra("id");
        // Without a mode extra the screen opens in mode 0.
        mode = getIntent().getIntExtra("mode", 0);
        TopBar topBar = (TopBar) findViewById(R.id.top_bar);
        topBar.setBack(true);
        topBar.setTitle(getIntent().getStringExtra("title"));
        pager = (ViewPager) findViewById(R.id.exam_pager);
        indexText = (TextView) findViewById(R.id.exam_index_tv);
        submitButton = (Button) findViewById(R.id.submit_bt);
        submitButton.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        submitButton.setOnClickListener(this);
        // 单选、判断题选好后翻到下一题
        adapter = new ExamPagerAdapter(this, mode, new InputHelperAdapter.Callback2() {
            @Override
            public void onFinished() {
                // Advances only when a later page exists. With 5 pages, finishing page index 3
                // moves to index 4, while finishing index 4 stays put because 4 < 4 is false.
                if (pager.getCurrentItem() < adapter.getCount() - 1) {
                    pager.setCurrentItem(pager.getCurrentItem() + 1);
                }
            }
        });
        pager.setAdapter(adapter);
        // Keeps the n/total label in step with both swipes and setCurrentItem calls.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex();
            }
        });
        loadItems();
    }

    private void showIndex() {
        // Shows the page as 1-based; for example, index 2 of 10 pages reads 3/10.
        indexText.setText((pager.getCurrentItem() + 1) + "/" + adapter.getCount());
    }

    private void loadItems() {
        showProgressDialog(getString(R.string.loading));
        RequestVo requestVo = new RequestVo();
        requestVo.addParams("token", getIntent().getStringExtra("memberId"));
        requestVo.addParams("courseExamId", examId);
        // Mode 2 asks for type 2, while modes 0 and 1 ask for type 1.
        requestVo.addParams("type", mode == 2 ? 2 : 1);
        RequestParams params = new RequestParams(ApiConfig.EXAM_ITEM_LIST_URL + requestVo.getParams());
        params.setConnectTimeout(10000);
        x.http().get(params, new SimpleCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ResponseVo<List<ExamItemVo>> response = JSON.parseObject(result,
                        new TypeReference<ResponseVo<List<ExamItemVo>>>() {
                        });
                // A non-zero code leaves the pager as it was and shows no message.
                if (response.getCode() == 0) {
                    adapter.setData(response.getData());
                    adapter.notifyDataSetChanged();
                    // The start page is applied only after the data is set, because the pager
                    // cannot move to a page the adapter does not have yet.
                    pager.setCurrentItem(getIntent().getIntExtra("position", 0));
                    showIndex();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtils.showToast(activity, getString(R.string.net_error_tip));
            }

            @Override
            public void onFinished() {
                // Runs after both success and error, so the loading dialog closes either way.
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit_bt) {
            // 每道题都要作答才能提交
            if (!adapter.isAllAnswered()) {
                ToastUtils.showToast(activity, getString(R.string.mooc_exam_not_all_answered));
                return;
            }
            submitAnswers();
        }
    }

    /**
     * 提交答案；提交后试卷为待批阅（score -1），返回详情页时刷新
     */
    private void submitAnswers() {
        // Disabled first so that a second tap cannot send the answers twice while the request
        // runs; each failure path enables it again.
        submitButton.setEnabled(false);
        RequestVo requestVo = new RequestVo();
        requestVo.addParams("token", getIntent().getStringExtra("memberId"));
        requestVo.addParams("courseExamId", examId);
        requestVo.addParams("answerList", adapter.collectAnswers());
        requestVo.addParams("score", -1);
        RequestParams params = new RequestParams(ApiConfig.SUBMIT_EXAM_URL + requestVo.getParams());
        params.setConnectTimeout(10000);
        x.http().get(params, new SimpleCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ResponseVo<Object> response = JSON.parseObject(result, new TypeReference<ResponseVo<Object>>() {
                });
                // Success needs both a zero code and non-null data; otherwise the member stays on
                // this screen and can submit again.
                if (response.getCode() == 0 && response.getData() != null) {
                    ToastUtils.showToast(activity, getString(R.string.mooc_commit_success));
                    setResult(RESULT_OK);
                    finish();
                } else {
                    submitButton.setEnabled(true);
                    ToastUtils.showToast(activity, getString(R.string.mooc_commit_failed));
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                submitButton.setEnabled(true);
                ToastUtils.showToast(activity, getString(R.string.net_error_tip));
            }
        });
    }
}
