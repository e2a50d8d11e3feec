/*
 * Lists the answers for one homework or exam and, when all answered questions are marked, shows a
 * line with the earned and full score. loadExamResults is called once from initView and again from
 * the reload button. It fills the list adapter and then totals the scores from the same items.
 * Tapping a row or the answer-parsing button opens DoExamActivity in mode 2 with examId, examType
 * and the "memberId" extra.
 */
package com.galtalin.intleducation.module.learn.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.galtalin.intleducation.base.widgets.TopBar;
import com.galtalin.intleducation.module.learn.adapter.ExamResultListAdapter;
import com.galtalin.intleducation.module.learn.vo.ExamItemVo;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 作业、试卷答题详情列表
 */

public class ExamResultListActivity extends MyBaseActivity implements View.OnClickListener {

    private TopBar topBar;
    private LinearLayout resultTitleLayout;
    private TextView examResultText;
    private RelativeLayout loadFailedLayout;
    private Button reloadButton;
    private ListView listView;
    private Button viewAnswerParsingButton;

    private ExamResultListAdapter adapter;

    /**
     * Read from the "id" extra and sent as courseExamId.
     */
    private String examId;
    /**
     * Taken from the "examType" extra with 1 as default; 1 selects the homework wording and any
     * other value the exam wording.
     */
    private int examType;

    /**
     * Hides the failure view and shows a progress dialog before the GET. The request carries only
     * courseExamId and type 2, with no token.
     */
    private void loadExamResults() {

        loadFailedLayout.setVisibility(View.GONE);

        showProgressDialog(getResources().getString(R.string.loading));

        RequestVo requestVo = new RequestVo();
        requestVo.addParams("courseExamId", examId);
        requestVo.addParams("type", 2);
        RequestParams entity = new RequestParams(ApiConfig.EXAM_ITEM_LIST_URL + requestVo.getParams());
        entity.setConnectTimeout(10000);
        x.http().get(entity, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String s) {
                dismissLoadingDialog();
                ResponseVo<List<ExamItemVo>> responseVo =
                        JSON.parseObject(s, new TypeReference<ResponseVo<List<ExamItemVo>>>() {});
                if (responseVo.getCode() == 0) {
                    loadFailedLayout.setVisibility(View.GONE);
                    List<ExamItemVo> items = responseVo.getData();
                    adapter.setItems(items);
                    adapter.notifyDataSetChanged();

                    // Walks the items once to total scores. Items with no uexer are skipped
                    // silently. Items whose uexer score is negative are skipped and clear
                    // finished. All others add their own score and the cexer full marks. For
                    // example, scores 5 and 3 of 5 each plus one item with no uexer give 8 of 10
                    // and the summary is shown; a -1 on any item hides it.
                    boolean finished = true;
                    int totalScore = 0;
                    int totalTotalScore = 0;
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i).getUexer() == null ||
                                items.get(i).getUexer().getScore() < 0) {
                            if (items.get(i).getUexer() != null) {
                                finished = false;
                            }
                            continue;
                        }
                        int score = items.get(i).getUexer().getScore();
                        if (score < 0) {
                            finished = false;
                        }
                        totalScore += score;

                        int fullMarks = items.get(i).getCexer().getScore();
                        totalTotalScore += fullMarks;
                    }

                    // The summary appears only when no answered item is still unscored; otherwise
                    // the title layout is hidden.
                    if (finished) {
                        resultTitleLayout.setVisibility(View.VISIBLE);
                        examResultText.setText(getResources().getString(R.string.this_time) +
                                getResources().getString((examType == 1) ? R.string.homework
                                        : R.string.exam)
                                + getResources().getString(R.string.score_is_with_colon) + totalScore
                                + getResources().getString(R.string.points) + "！("
                                + getResources().getString(R.string.total_score) + totalTotalScore
                                + getResources().getString(R.string.points) + ")"
                        );
                    } else {
                        resultTitleLayout.setVisibility(View.GONE);
                    }
                } else {
                    // A non-zero code is treated like a network error, revealing the reload
                    // button.
                    loadFailedLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                loadFailedLayout.setVisibility(View.VISIBLE);
                LogUtils.log("test", throwable.getMessage());
                // The dialog is dismissed here and in onSuccess; a cancelled request leaves it
                // showing.
                dismissLoadingDialog();
            }

            @Override
            public void onFinished() {
            }
        });

    }

    private void initView() {
        // The title wording follows the same examType == 1 test as the score summary.
        topBar.setTitle("" + getResources().getString((examType  == 1) ? R.string.homework
                : R.string.exam) + getResources().getString(R.string.exam_result));

        reloadButton.setOnClickListener(this);

        topBar.setBack(true);
        viewAnswerParsingButton.setOnClickListener(this);

        adapter = new ExamResultListAdapter(activity);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the tapped row's question in mode 2 with an empty title; the position is
                // the row index in the adapter.
                DoExamActivity.launchForPosition(activity, "", examId, examType, 2, position,
                        getIntent().getStringExtra("memberId"));
            }
        });
        loadExamResults();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.reload_bt) {
            loadExamResults();
        }else if (v.getId() == R.id.view_answer_parsing_bt){
            // Opens the whole paper in mode 2 from its start, again without a title.
            DoExamActivity.launch(activity, "", examId, examType, 2,
                    getIntent().getStringExtra("memberId"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_result_list);

        topBar = (TopBar) findViewById(R.id.top_bar);
        resultTitleLayout = (LinearLayout) findViewById(R.id.result_title_lay);
        examResultText = (TextView) findViewById(R.id.exam_result_tv);
        loadFailedLayout = (RelativeLayout) findViewById(R.id.load_failed_layout);
        reloadButton = (Button) findViewById(R.id.reload_bt);
        listView = (ListView) findViewById(R.id.list_view);
        viewAnswerParsingButton = (Button) findViewById(R.id.view_answer_parsing_bt);

        // Both values are set before initView, which builds the title from examType and issues the
        // first request.
        examId = getIntent().getStringExtra("id");
        examType = getIntent().getIntExtra("examType", 1);
        initView();
    }
}
