/*
 * Lets a teacher tick resources of one section and hand them to the current task sheet. start
 * opens ActorCommonActivity with this class as toWhere and the section's id and name under the
 * same keys this fragment reads from its arguments. onCreateView builds a select-mode adapter
 * capped at MAX_SELECT, registers this fragment as its checker, clears the shared SectionSelection
 * and loads the section's resources. check adds the task sheet's existing count to the ticks made
 * here, and confirm hands the ticked list to UploadHelper.sectionCallback, lets it open its
 * screen, clears the selection and closes the host activity.
 */
package com.galtalin.intleducation.module.discovery.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.galtalin.intleducation.ApiConfig;
import com.galtalin.intleducation.R;
import com.galtalin.intleducation.base.utils.ToastUtils;
import com.galtalin.intleducation.base.vo.RequestVo;
import com.galtalin.intleducation.base.vo.ResponseVo;
import com.galtalin.intleducation.base.widgets.TopBar;
import com.galtalin.intleducation.discovery.adapter.SectionResAdapter;
import com.galtalin.intleducation.discovery.login.LoginLauncher;
import com.galtalin.intleducation.glide.SectionSelection;
import com.galtalin.intleducation.http.SimpleCallback;
import com.galtalin.intleducation.module.discovery.vo.ChapterVo;
import com.galtalin.intleducation.module.learn.vo.SectionResListVo;
import com.galtalin.intleducation.upload.UploadHelper;
import com.torvibex.app.wawaschool.actor.activitys.ActorCommonActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 小节资源：老师勾选一个小节的资源（连同任务单里已有的最多 9 个），确定后交给任务单
 * （UploadHelper.sectionCallback）并打开任务单。由 ActorCommonActivity 承载。
 */
public class LessonSourceFragment extends Fragment implements ResSelectionChecker {
    /**
     * The same cap is given to the adapter and used by check.
     */
    private static final int MAX_SELECT = 9;
    private SectionResAdapter adapter;

    public static void start(Activity activity, ChapterVo section) {
        activity.startActivity(new Intent(activity, ActorCommonActivity.class)
                .putExtra("toWhere", LessonSourceFragment.class)
                .putExtra("id", section.getId()).putExtra("name", section.getName()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_lesson_source, container, false);
        TopBar topBar = (TopBar) root.findViewById(R.id.top_bar);
        topBar.setBack(true);
        topBar.setTitle(getArguments().getString("name"));
        adapter = new SectionResAdapter(getActivity(), false);
        adapter.setSelectMode(true, MAX_SELECT);
        // The adapter asks check before ticking an item; a true answer refuses the tick.
        adapter.setSelectionChecker(this);
        ((ListView) root.findViewById(R.id.list_view)).setAdapter(adapter);
        root.findViewById(R.id.confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        // Clearing on every view creation stops picks from an earlier visit carrying over; confirm
        // clears it again on the way out.
        SectionSelection.getInstance().clear();
        loadResources();
        return root;
    }

    private void loadResources() {
        RequestVo requestVo = new RequestVo();
        requestVo.addParams("sectionId", getArguments().getString("id"));
        x.http().get(new RequestParams(ApiConfig.SECTION_RES_LIST_URL + requestVo.getParams()),
                new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        ResponseVo<List<SectionResListVo>> response = JSON.parseObject(result,
                                new TypeReference<ResponseVo<List<SectionResListVo>>>() {
                                });
                        // isAdded skips the update when the answer arrives after the fragment has
                        // left its activity.
                        if (response.getCode() == 0 && response.getData() != null && isAdded()) {
                            for (SectionResListVo item : response.getData()) {
                                // Every item is marked as shown before it reaches the adapter.
                                item.setIsShow(true);
                            }
                            adapter.setItems(response.getData());
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /** 已勾选的连同任务单里已有的资源达到上限时，不能再勾选 */
    @Override
    public boolean check(SectionResListVo item) {
        // An item that is already ticked is never blocked, so unticking always works.
        if (item.isChecked()) {
            return false;
        }
        // Counting starts from the callback's getSectionType, or 0 without a callback. For
        // example, 4 from the callback plus 5 ticked here gives 9, so a further tick is refused,
        // while 4 plus 3 gives 7 and is allowed.
        int count = UploadHelper.sectionCallback != null ? UploadHelper.sectionCallback.getSectionType() : 0;
        for (SectionResListVo vo : adapter.getItems()) {
            if (vo.isChecked()) {
                count++;
            }
        }
        return count >= MAX_SELECT;
    }

    private void confirm() {
        // A new list is built from the selected items, so later changes to the adapter's list do
        // not alter what is handed over.
        ArrayList<SectionResListVo> selected = new ArrayList<>(adapter.getSelectedItems());
        // With nothing ticked the user gets a tip and stays on the screen.
        if (selected.isEmpty()) {
            ToastUtils.showToast(getActivity(), R.string.lesson_res_pick_tip);
            return;
        }
        // 登录后 MOOCHelper.syncUserInfo 才设置回调
        if (UploadHelper.sectionCallback == null) {
            // The picks are not cleared here, so they remain while the user logs in.
            LoginLauncher.startLogin(getActivity());
            return;
        }
        // The list is delivered first, then the callback gets this activity, and only after that
        // are the selection cleared and the host closed.
        UploadHelper.sectionCallback.onSectionsLoaded(selected);
        UploadHelper.sectionCallback.onActivityReady(getActivity());
        SectionSelection.getInstance().clear();
        getActivity().finish();
    }
}
