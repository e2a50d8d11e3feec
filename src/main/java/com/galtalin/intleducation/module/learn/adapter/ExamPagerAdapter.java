/*
 * Feeds a ViewPager with one exam question per page and keeps the user's answers in a list whose
 * indexes follow the pages. setData must come first: it copies the questions and creates one blank
 * answer per question. instantiateItem then builds each page, showing an option list or a text box
 * depending on the exercise type, and in display mode 1 writes the user's choices or text straight
 * into that answer list. Modes of 2 and above instead show the correct answer, the saved user
 * answer, the explanation and the score. collectAnswers and isAllAnswered read the answer list
 * when the exam is submitted.
 */
package com.galtalin.intleducation.module.learn.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtalin.intleducation.R;
import com.galtalin.intleducation.base.ui.InputHelperAdapter;
import com.galtalin.intleducation.base.utils.StringUtils;
import com.galtalin.intleducation.base.widgets.PullRefreshView.NoScrollListView;
import com.galtalin.intleducation.module.learn.vo.AnswerVo;
import com.galtalin.intleducation.module.learn.vo.ExamCexerVo;
import com.galtalin.intleducation.module.learn.vo.ExamItemVo;
import com.galtalin.intleducation.module.learn.vo.ExamOptionsVo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class ExamPagerAdapter extends PagerAdapter {
    /**
     * Option letters for indexes 0 to 9. Answers are stored as strings of these letters, and
     * bindOptions refuses counts above 10 to stay within this array.
     */
    private static String [] optionLabels = { "A", "B", "C","D","E","F","G","H","I","J" };
    /**
     * Indexed by exerciseType minus 1, so types 1 to 4 map to single choice, multiple choice,
     * judgment and essay.
     */
    private static int[] typeTitles={R.string.exam_single, R.string.exam_multiple, R.string.exam_judgment, R.string.exam_essayquestion};
    private LayoutInflater inflater;
    /**
     * 1 means answering, where inputs are editable and write into answers. Any other value shows
     * the saved user answer read-only, and values of 2 or more also show results.
     */
    private int displayMode;
    private List<ExamItemVo> items;
    /**
     * Parallel to items: the answer at index i belongs to the page at position i.
     */
    private List<AnswerVo> answers;
    private Activity activity;
    private InputHelperAdapter.Callback2 listener=null;

    /**
     * Returns only the non-empty answers, URL-encoding the trimmed text in place on the same
     * objects the adapter keeps. The returned list and the adapter's own list therefore both hold
     * the encoded text. For example, "A B" becomes "A+B", and a second call would encode it again
     * as "A%2BB".
     */
    public List<AnswerVo> collectAnswers(){
        List<AnswerVo> userAnswers=new ArrayList<AnswerVo>();
        for(int i=0;i<answers.size();i++){
            if(!answers.get(i).getAnswer().isEmpty()){
                userAnswers.add(answers.get(i));//只保存非空答案
                try {
                    answers.get(i).setAnswer(URLEncoder.encode(answers.get(i).getAnswer().trim(),"utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        return userAnswers;
    }

    /**
     * Returns false before setData has supplied data. Otherwise it returns true only if every
     * answer is non-empty, so an empty question list counts as fully answered.
     */
    public boolean isAllAnswered(){
        if(answers==null){
            return false;
        }
        for(int i=0;i<answers.size();i++){
            if(!StringUtils.isNotEmpty(answers.get(i).getAnswer())){
                return false;
            }
        }

        return true;
    }

    /**
     * items starts empty, so getCount is 0 until setData runs, and answers stays null until then.
     */
    public ExamPagerAdapter(Activity activity,int displayMode, InputHelperAdapter.Callback2 listener){
        this.activity=activity;
        this.displayMode=displayMode;
        this.inflater=LayoutInflater.from(this.activity);
        this.items = new ArrayList<ExamItemVo>();
        this.listener = listener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object){
        // The instanceof test already rejects null. Only the page view returned by instantiateItem
        // is removed.
        if(object!=null && object instanceof View) {
            container.removeView((View)object);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Finds each page's child views once and keeps the references. It is stored as the page view's
     * tag.
     */
    private class ItemHolder {
        TextView title;

        LinearLayout singleRoot;
        NoScrollListView optionList;

        LinearLayout essayRoot;
        EditText questionInput;

        LinearLayout resultRoot;
        TextView resultText;
        TextView parsingText;
        TextView scoreText;

        public ItemHolder(View view){
            this.title = (TextView)view.findViewById(R.id.exam_title_tv);

            this.singleRoot = (LinearLayout)view.findViewById(R.id.single_root_lay);
            this.optionList = (NoScrollListView) view.findViewById(R.id.single_options_list);
            this.essayRoot = (LinearLayout)view.findViewById(R.id.essay_question_root_lay);
            this.questionInput = (EditText)view.findViewById(R.id.question_et);

            this.resultRoot = (LinearLayout)view.findViewById(R.id.result_root_lay);

            this.resultText = (TextView)view.findViewById(R.id.result_tv);
            this.scoreText = (TextView)view.findViewById(R.id.score_tv);
            this.parsingText = (TextView)view.findViewById(R.id.parsing_et);
        }

        /**
         * Maps an option index to itemA through itemJ. Judgment questions are limited to two
         * options. An index outside the question's option count falls back to itemA.
         */
        String getOptionText(int idx,ExamCexerVo cexerVo){
            int iCount = cexerVo.getItemNum();
            if(cexerVo.getExerciseType()==3){
                iCount = 2;//only two items used for judgement question
            }

            if(idx<0 || idx>=iCount){
                return cexerVo.getItemA();//impossbile
            }
            switch(idx){
                case 0:
                    return cexerVo.getItemA();
                case 1:
                    return cexerVo.getItemB();
                case 2:
                    return cexerVo.getItemC();
                case 3:
                    return cexerVo.getItemD();
                case 4:
                    return cexerVo.getItemE();
                case 5:
                    return cexerVo.getItemF();
                case 6:
                    return cexerVo.getItemG();
                case 7:
                    return cexerVo.getItemH();
                case 8:
                    return cexerVo.getItemI();
                case 9:
                    return cexerVo.getItemJ();
            }
            return cexerVo.getItemA();//impossbile
        }

        /**
         * Builds one option entry per letter up to iCount. An option is marked right when the
         * correct answer string contains its letter, so the answer "AC" marks A and C. In mode 1
         * the selection comes from the live answers list; otherwise it comes from the saved user
         * exercise. A count outside 1 to 10 leaves the list without an adapter.
         */
        void bindOptions(int position,ExamItemVo question,int displayMode,int iCount,boolean bSingle){
            if((iCount<=0) ||(iCount>10)){
                return;
            }
            List<ExamOptionsVo> opVoList = new ArrayList<ExamOptionsVo>();
            for(int i=0;i<iCount;i++){
                ExamOptionsVo opVo = new ExamOptionsVo();
                opVo.setName(optionLabels[i]);
                opVo.setContent(getOptionText(i,question.getCexer()));
                opVo.setRightAnswer(question.getCexer().getAnswer().contains(optionLabels[i]));//正确答案
                if(displayMode==1){
                    if(answers.get(position).getAnswer()!=null && answers.get(position).getAnswer().contains(optionLabels[i])){
                        opVo.setSelected(true);
                    }
                }
                else{
                    if(question.getUexer()!=null && question.getUexer().getAnswer().contains(optionLabels[i])){
                        opVo.setSelected(true);
                    }
                }

                opVoList.add(opVo);
            }

            // A new OptionAdapter is made on every bind. Clicks are handled only in answering
            // mode.
            final OptionAdapter opAdapter = new OptionAdapter(activity,bSingle, displayMode);
            optionList.setAdapter(opAdapter);
            if(displayMode == 1){
                optionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int selected, long l) {
                        opAdapter.select(selected);
                        // A single choice stores just the clicked letter and calls the listener. A
                        // multiple choice rebuilds the string from every selected option in letter
                        // order, so picking C then A stores "AC", and the listener is not called.
                        if(bSingle){
                            answers.get(position).setAnswer(optionLabels[selected]);
                            if(listener!=null){
                                listener.onFinished();
                            }
                        }
                        else {
                            String selectedAnswer="";
                            for(int idx=0;idx<iCount;idx++){
                                if(opAdapter.isSelected(idx)){
                                    selectedAnswer+=optionLabels[idx];
                                }
                            }
                            answers.get(position).setAnswer(selectedAnswer);
                        }
                    }
                });
            }
            // Options are handed over after the click listener is set, then the list is told to
            // redraw.
            opAdapter.setOptions(opVoList);
            opAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position){
        final ExamItemVo item = items.get(position);
        // Inflated without a parent. The page is attached to the container manually just before
        // returning.
        View view = inflater.inflate(R.layout.mod_learn_exam_pager_item, null);
        view.setBackgroundColor(activity.getResources().getColor(R.color.com_bg_little_gray));//设置item背景
        ItemHolder holder = new ItemHolder(view);
        view.setTag(holder);

        // exerciseType must be 1 to 4, because it indexes typeTitles after subtracting one.
        SpannableStringBuilder title = new SpannableStringBuilder("("+activity.getResources().getString(typeTitles[item.getCexer().getExerciseType()-1])+")");
        title.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.com_text_yellow)), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.title.setText(title);
        // The title is built as the coloured type label in parentheses, then the question text,
        // then the score with the points suffix in parentheses.
        holder.title.append(item.getCexer().getQuestion());
        holder.title.append("("+item.getCexer().getScore()+activity.getResources().getString(R.string.points)+")");

        // Both sections are hidden first, so only the one matching the exercise type becomes
        // visible.
        holder.singleRoot.setVisibility(View.GONE);
        holder.essayRoot.setVisibility(View.GONE);

        switch(item.getCexer().getExerciseType())
        {
            case 1: //single choice
                holder.singleRoot.setVisibility(View.VISIBLE);
                holder.bindOptions(position,item,displayMode,item.getCexer().getItemNum(),true);
                break;
            case 2: //multiple choice
                holder.singleRoot.setVisibility(View.VISIBLE);
                holder.bindOptions(position,item,displayMode,item.getCexer().getItemNum(),false);
                break;
            case 3: //judgment
                holder.singleRoot.setVisibility(View.VISIBLE);
                // Judgment questions always use two options, A and B, whatever their item count
                // says.
                holder.bindOptions(position,item,displayMode,2,true);
                break;
            case 4: //essay question
                holder.essayRoot.setVisibility(View.VISIBLE);
                // The watcher copies every edit into answers, so text survives when the ViewPager
                // destroys and later recreates the page. It is attached before setText, so
                // restoring the saved text writes the same value back.
                if(this.displayMode==1){
                    holder.questionInput.setEnabled(true);
                    holder.questionInput.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                            answers.get(position).setAnswer(charSequence.toString());
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {

                        }
                    });
                    if(answers.get(position).getAnswer()!=null){
                        holder.questionInput.setText(answers.get(position).getAnswer());
                    }
                }
                else {
                    holder.questionInput.setEnabled(false);
                    if(item.getUexer()!=null){
                        holder.questionInput.setText(item.getUexer().getAnswer());
                    }
                }
                break;
        }

        // Results appear only in modes 2 and above.
        if(this.displayMode<2){
            holder.resultRoot.setVisibility(View.GONE);
        }
        else{
            if(item.getCexer().getExerciseType()!=4) {
                holder.resultText.setVisibility(View.VISIBLE);
                holder.resultText.setText(activity.getResources().getString(R.string.right_answer));
                SpannableStringBuilder ansText = new SpannableStringBuilder(item.getCexer().getAnswer());
                ansText.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.com_text_green)), 0, ansText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.resultText.append(ansText);
                // An exact string match is required, so "CA" does not match "AC". A correct answer
                // hides the whole result line.
                if (item.getUexer() != null && item.getCexer().getAnswer().equals(item.getUexer().getAnswer()))//must text equal
                {
                    holder.resultText.append("  " + activity.getResources().getString(R.string.you_are_right));//答对了就不列出了，
                    holder.resultText.setVisibility(View.GONE);
                } else {
                    // On a wrong answer the user's answer is shown in red. With no saved user
                    // exercise, a red not-answered note is shown instead.
                    if (item.getUexer() != null) {
                        holder.resultText.append("  " + activity.getResources().getString(R.string.your_answer));
                        ansText = new SpannableStringBuilder(item.getUexer().getAnswer());
                        ansText.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.com_text_red)), 0,ansText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        ansText = new SpannableStringBuilder("  " + activity.getResources().getString(R.string.you_are_not_answer));
                        ansText.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.com_text_red)), 0,ansText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    holder.resultText.append(ansText);
                }
                holder.parsingText.setVisibility(View.VISIBLE);
                holder.parsingText.setText("" + activity.getResources().getString(R.string.exam_item_parsing) + item.getCexer().getRemark());
            }else {
                holder.resultText.setVisibility(View.GONE);
                holder.parsingText.setVisibility(View.VISIBLE);
                holder.parsingText.setText("" + activity.getResources().getString(R.string.exam_item_parsing) + item.getCexer().getRemark());
            }
            // A negative saved score hides the score line. With no saved user exercise, the score
            // is shown as 0.
            if(item.getUexer()!=null){
                holder.scoreText.setVisibility(View.VISIBLE);
                if (item.getUexer().getScore() < 0){
                    holder.scoreText.setVisibility(View.GONE);
                }else {
                    holder.scoreText.setText(""+activity.getResources().getString(R.string.result_score_with_colon) + item.getUexer().getScore() + activity.getResources().getString(R.string.points));
                }
            }
            else {
                holder.scoreText.setText(""+activity.getResources().getString(R.string.result_score_with_colon) +0 + activity.getResources().getString(R.string.points));
            }
        }

        ((ViewPager) container).addView(view);
        // The page view itself is the key object, which isViewFromObject compares by identity and
        // destroyItem removes.
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Replaces the questions with a copy and discards earlier answers, giving one blank answer per
     * question keyed by the exercise id. A null argument clears the questions but leaves answers
     * as they were. This method does not call notifyDataSetChanged.
     */
    public void setData(List<ExamItemVo> data){
        if(data != null){
            items = new ArrayList<>(data);
            answers = new ArrayList<>();
            for(int i=0;i<items.size();i++){
                AnswerVo answerVo = new AnswerVo();
                answerVo.setExerId(items.get(i).getCexer().getId());
                answerVo.setAnswer("");
                answers.add(answerVo);
            }
        }
        else items.clear();
    }
}
