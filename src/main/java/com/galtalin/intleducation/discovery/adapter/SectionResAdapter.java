/*
 * Lists a section's resources as icon rows grouped under collapsible title rows, with optional
 * check and selection modes. Each SectionResListVo carries its own flags: isTitle marks the first
 * row of a group, isShow says whether its resource part is visible, and checked/activated drive
 * the check box. getView picks an icon from the resource type, shield flag and read status, then
 * wires the click handlers. Tapping a title flips isShow for itself and for every following row up
 * to the next title. Item clicks go to an OnResItemListener and, in select mode, toggle the item's
 * checked flag subject to a ResSelectionChecker, recording the id through
 * SectionSelection.getInstance().
 */
package com.galtalin.intleducation.discovery.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtalin.intleducation.R;
import com.galtalin.intleducation.base.ui.InputHelperAdapter;
import com.galtalin.intleducation.base.utils.DensityUtils;
import com.galtalin.intleducation.base.utils.ToastUtils;
import com.galtalin.intleducation.glide.EmptyUtils;
import com.galtalin.intleducation.glide.SectionSelection;
import com.galtalin.intleducation.module.discovery.ui.ResSelectionChecker;
import com.galtalin.intleducation.module.learn.vo.SectionResListVo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;

public class SectionResAdapter extends InputHelperAdapter{
    private LayoutInflater inflater;
    private List<SectionResListVo> items;
    private Activity activity;
    /**
     * Read once from the hosting activity's intent extra "status" (0 if absent); only the value 1
     * lets unread resources show the "new" icons.
     */
    private int status;
    /**
     * Side of the square resource icon in pixels, fixed at construction.
     */
    private int itemWidth;
    private int itemHeight;
    /**
     * Select mode shows check boxes that toggle items on click. Check mode shows boxes with their
     * activated state and only reports clicks to the listener. Wherever both flags are read,
     * checkMode is tested first.
     */
    private boolean selectMode;
    private boolean checkMode;

    /**
     * Reused buffer that getSelectedItems refills on every call.
     */
    private List<SectionResListVo> selectedList = new ArrayList<>();

    /**
     * 选择
     */
    private ResSelectionChecker selectionChecker;
    /**
     * Receives row clicks; null is allowed, and the callbacks are then skipped.
     */
    private OnResItemListener listener = null;
    /**
     * 选择资源数量上限，传入值为9时为9，否则为1
     */
    private int selectLimit = 1;
    /**
     * Stored by setSelectMode; the selection logic reads selectLimit instead.
     */
    private int maxSelectCount = 9;

    /**
     * When false, the read and new icon variants are never chosen, leaving only shielded and plain
     * icons.
     */
    boolean showReadStatus;

    public SectionResAdapter(Activity activity, boolean showReadStatus){
        this.activity = activity;
        this.showReadStatus = showReadStatus;
        inflater = LayoutInflater.from(activity);
        items = new ArrayList<>();
        status=activity.getIntent().getIntExtra("status", 0);
        // Takes the shorter display side, so the size is the same in either orientation, subtracts
        // 16 dp and divides by seven. For example, a 1080 × 1920 display where 16 dp converts to
        // 48 px gives (1080 − 48) / 7 = 147 px.
        int width= Math.min(activity.getWindowManager().getDefaultDisplay().getWidth(),activity.getWindowManager().getDefaultDisplay().getHeight())-DensityUtils.dip2px(activity,16.0F);
        itemWidth=width/7;
        itemHeight=itemWidth;
        ImageOptions options = new ImageOptions.Builder().setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                .setCrop(false)
                .setLoadingDrawableId(R.drawable.img_def).setFailureDrawableId(R.drawable.img_def).build();
    }

    @Override
    public int getCount() {
        // items is created in the constructor and setItems replaces it only with a new list, so it
        // is never null here.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final SectionResListVo item = items.get(position);
        ResViewHolder resViewHolder=null;
        if(view!=null){
            resViewHolder=(ResViewHolder)view.getTag();
        }else{
            // The square icon size is applied only when a row is first inflated; recycled rows
            // keep it.
            view = inflater.inflate(R.layout.mod_discovery_course_res_list_item, null);
            resViewHolder=new ResViewHolder(view);
            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(itemWidth,itemHeight);
            resViewHolder.resIcon.setLayoutParams(layoutParams);
            view.setTag(resViewHolder);
        }
        // A row whose content is hidden still returns its view, so a title row can stay visible
        // above a collapsed group.
        if(item.isIsShow()){
            resViewHolder.itemRoot.setVisibility(View.VISIBLE);
            int type= item.getResType();
            // Types above 10000 share the icon of the type 10000 lower; for example, 10003 is
            // drawn like 3.
            if(type> 10000){
                type= type-10000;
            }
            // In each case the shield icon wins first. Next comes the read icon when
            // showReadStatus is set and the item status is 1. Then the new icon when
            // showReadStatus is set, the item status is 0 and the activity status is 1. Otherwise
            // the plain icon is used. Types 24 and 25 have no new variant. A type with no case
            // sets no icon, so the view keeps whatever it last displayed.
            switch (type) {
                //图片
                case 1:
                    if(item.isIsShield()){
                        resViewHolder.resIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_pic_shield));
                    }else if (showReadStatus && item.getStatus() == 1) {
                        resViewHolder.resIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_pic_read));
                    } else if (showReadStatus && item.getStatus() == 0 && status == 1) {
                        resViewHolder.resIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_pic_new));
                    } else {
                        resViewHolder.resIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_pic));
                    }
                    break;
                //音频
                case 2:
                    if(item.isIsShield()){
                        resViewHolder.resIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_audio_shield));
                    }else  if (showReadStatus && item.getStatus() == 1) {
                        resViewHolder.resIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_audio_read));
                    } else if (showReadStatus && item.getStatus() == 0 && status == 1) {
                        resViewHolder.resIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_audio_new));
                    } else {
                        resViewHolder.resIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_audio));
                    }
                    break;
                //视频
                case 3:
                case 30:
                    if(item.isIsShield()){
                        resViewHolder.resIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_video_shield));
                    }else if (showReadStatus && item.getStatus() == 1) {
                        resViewHolder.resIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_video_read));
                    } else if (showReadStatus && item.getStatus() == 0 && status == 1) {
                        resViewHolder.resIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_video_new));
                    } else {
                        resViewHolder.resIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_video));
                    }
                    break;
                //文档
                case 20:
                    if(item.isIsShield()){
                        resViewHolder.resIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_ppt_shield));
                    }else if (showReadStatus && item.getStatus() == 1) {
                        resViewHolder.resIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_ppt_read));
                    } else if (showReadStatus && item.getStatus() == 0 && status == 1) {
                        resViewHolder.resIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_ppt_new));
                    } else {
                        resViewHolder.resIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_ppt));
                    }
                    break;
                case 5:
                case 16:
                case 17:
                case 18:
                case 19:
                    if(item.isIsShield()){
                        resViewHolder.resIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_lqc_shield));
                    }else if (showReadStatus && item.getStatus() == 1) {
                        resViewHolder.resIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_lqc_read));
                    } else if (showReadStatus && item.getStatus() == 0 && status == 1) {
                        resViewHolder.resIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_lqc_new));
                    } else {
                        resViewHolder.resIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_lqc));
                    }
                    break;
                //PDF
                case 6:
                    if(item.isIsShield()){
                        resViewHolder.resIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_pdf_shield));
                    }else  if (showReadStatus && item.getStatus() == 1) {
                        resViewHolder.resIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_pdf_read));
                    } else if (showReadStatus && item.getStatus() == 0 && status == 1) {
                        resViewHolder.resIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_pdf_new));
                    } else {
                        resViewHolder.resIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_pdf));
                    }
                    break;
                //word
                case 24:
                    if(item.isIsShield()){
                        resViewHolder.resIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_word_shield));
                    }else if (showReadStatus && item.getStatus() == 1) {
                        resViewHolder.resIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_word_read));
                    } else {
                        resViewHolder.resIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_word));
                    }
                    break;
                //TXT
                case 25:
                    if(item.isIsShield()){
                        resViewHolder.resIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_txt_shield));
                    }else if (showReadStatus && item.getStatus() == 1) {
                        resViewHolder.resIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_txt_read));
                    } else {
                        resViewHolder.resIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_txt));
                    }
                    break;
                //作业
                case 23:
                    if(item.isIsShield()){
                        resViewHolder.resIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_task_shield));
                    }else  if (showReadStatus && item.getStatus() == 1) {
                        resViewHolder.resIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_task_read));
                    } else if (showReadStatus && item.getStatus() == 0 && status == 1) {
                        resViewHolder.resIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_task_new));
                    } else {
                        resViewHolder.resIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_task_not_flag));
                    }
                    break;
                default:
                    break;
            }
            // Concatenating with "" turns a null name into the text "null" instead of throwing.
            resViewHolder.resName.setText(("" + item.getName()).trim());
            // In check mode the box is always shown unchecked and reflects the item's activated
            // state. Otherwise it mirrors isChecked and is visible only in select mode.
            if(checkMode){
                resViewHolder.checkBox.setVisibility(checkMode ? View.VISIBLE : View.GONE);
                resViewHolder.checkBox.setActivated(item.isActivated());
                resViewHolder.checkBox.setChecked(false);
            }else{
                resViewHolder.checkBox.setVisibility(selectMode ? View.VISIBLE : View.GONE);
                resViewHolder.checkBox.setChecked(item.isChecked());
            }
            // Listeners are re-created on every bind so that they carry this row's position and
            // item; a recycled view would otherwise report an old row. In select mode this bind
            // attaches the listener to the check box only. Otherwise it goes on the whole resource
            // area, plus the box when in check mode.
            if(this.selectMode){
                resViewHolder.checkBox.setOnClickListener(new ResClickListener(position,view,item));
            }else{
                resViewHolder.itemRoot.setOnClickListener(new ResClickListener(position, view, item));
                if(checkMode){
                    resViewHolder.checkBox.setOnClickListener(new ResClickListener(position,view,item));
                }
            }
        } else {
            resViewHolder.itemRoot.setVisibility(View.GONE);
        }
        if(item.isIsTitle()){
            resViewHolder.titleLayout.setVisibility(View.VISIBLE);
            // An open group shows an up arrow and no split line; a collapsed one shows a down
            // arrow and the split line.
            if(items.get(position).isIsShow()){
                resViewHolder.arrowIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.arrow_up_gray_ico));
                resViewHolder.splitView.setVisibility(View.GONE);
            }else{
                resViewHolder.arrowIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.arrow_down_gray_ico));
                resViewHolder.splitView.setVisibility(View.VISIBLE);
            }
            resViewHolder.titleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // For example, with titles at 0 and 4, tapping title 0 flips row 0's isShow
                    // and sets rows 1–3 to the same new value, stopping at row 4. The whole list
                    // then redraws.
                    boolean isShow=!items.get(position).isIsShow();
                    items.get(position).setIsShow(isShow);
                    for(int i=position+1;i<getCount();i++){
                        if(!items.get(i).isIsTitle()){
                            items.get(i).setIsShow(isShow);
                        }else{
                            break;
                        }
                    }
                    notifyDataSetChanged();
                }
            });
            resViewHolder.titleName.setText(item.getTaskName());
        }else{
            resViewHolder.titleLayout.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Appends without notifyDataSetChanged, so the caller must trigger a redraw.
     */
    public void addItems(List<SectionResListVo> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.addAll(items);
    }

    public List<SectionResListVo> getItems(){
        return items;
    }

    /**
     * Scans the rows in list order. The same list object is returned each time and is overwritten
     * by the next call.
     */
    public List<SectionResListVo> getSelectedItems(){
        selectedList.clear();
        for(int i = 0; i < items.size(); i++){
            SectionResListVo itemD = items.get(i);
            if(itemD.isChecked()) {
                selectedList.add(itemD);
            }
        }

        return selectedList;
    }

    /**
     * selectLimit becomes 9 only for exactly 9; any other count gives 1. No redraw is triggered
     * here.
     */
    public void setSelectMode(boolean selectMode, int maxSelectCount)
    {
        this.selectMode = selectMode;
        this.maxSelectCount = maxSelectCount;
        this.selectLimit = maxSelectCount == 9 ? maxSelectCount : 1;
    }

    /**
     * A non-null argument is copied, so later changes to the caller's list do not reach the
     * adapter; null empties the current list. No redraw is triggered here.
     */
    public void setItems(List<SectionResListVo> items) {
        if (items != null) {
            this.items = new ArrayList<>(items);
        } else {
            this.items.clear();
        }
    }

    public void setSelectionChecker(ResSelectionChecker selectionChecker){
        this.selectionChecker = selectionChecker;
    }

    public void setOnResItemListener(OnResItemListener listener){
        this.listener = listener;
    }

    /**
     * Click handler bound to one row. It holds the row view, so listener callbacks receive the
     * whole row rather than the clicked child.
     */
    class ResClickListener implements View.OnClickListener{
        private int position;
        private View itemView;
        private SectionResListVo item;
        ResClickListener(int position,View view,SectionResListVo item){
            this.position=position;
            this.itemView=view;
            this.item=item;
        }
        @Override
        public void onClick(View view) {
            // In check mode the listener decides everything: a click on the check box goes to
            // onCheckClicked, anything else goes to onItemClicked, and no selection state changes
            // here.
            if(checkMode){
                if(listener!=null){
                    if(view.getId()==R.id.checkbox){
                        listener.onCheckClicked(position,itemView);
                    }else{
                        listener.onItemClicked(position,itemView);
                    }
                }
            }else{
                if(listener!=null){
                    listener.onItemClicked(position,itemView);
                }
                // With a single-item limit, the click is refused and only a redraw happens when
                // there is no checker or check(item) returns true. Otherwise the checked flag
                // flips and the id is added to or removed from SectionSelection.
                if(selectMode){
                    if(selectLimit==1){
                        if(!EmptyUtils.isNotEmpty(selectionChecker)
                                || selectionChecker.check(item)){
                            notifyDataSetChanged();
                            return;
                        }
                        item.setChecked(!item.isChecked());
                        notifyDataSetChanged();
                        if(item.isChecked()) {
                            SectionSelection.getInstance().select(item.getId());
                        } else {
                            SectionSelection.getInstance().deselect(item.getId());
                        }
                    }else{
                        // With a limit of 9, a missing checker likewise refuses the click. A true
                        // result from check first shows a toast formatted with the limit, then
                        // refuses.
                        if(!EmptyUtils.isNotEmpty(selectionChecker)){
                            notifyDataSetChanged();
                            return;
                        }
                        if(selectionChecker.check(item)){
                            ToastUtils.showToast(activity,activity.getString(R.string.str_select_count_tips,selectLimit));
                            notifyDataSetChanged();
                            return;
                        }else{
                            item.setChecked(!item.isChecked());
                            notifyDataSetChanged();
                            if(item.isChecked()) {
                                SectionSelection.getInstance().select(item.getId());
                            } else {
                                SectionSelection.getInstance().deselect(item.getId());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Row click callbacks; onCheckClicked is used only in check mode, for clicks on the check box.
     */
    public interface OnResItemListener{
        void onItemClicked(int position, View view);
        void onCheckClicked(int position,View view);
    }

    /**
     * Unlike setSelectMode, this redraws at once, so check boxes appear or vanish immediately.
     */
    public void setCheckMode(boolean checkMode){
        this.checkMode=checkMode;
        notifyDataSetChanged();
    }

    /**
     * Holds the child views of a mod_discovery_course_res_list_item row. Every row has both a
     * title part and a resource part, switched by visibility.
     */
    protected class ResViewHolder {
        private LinearLayout titleLayout;
        private TextView titleName;
        private ImageView arrowIcon;
        private View splitView;
        private LinearLayout itemRoot;
        private ImageView resIcon;
        private TextView resName;
        private CheckBox checkBox;
        public ResViewHolder(View itemView) {
            titleLayout=(LinearLayout) itemView.findViewById(R.id.title_lay);
            titleName=(TextView)itemView.findViewById(R.id.title_name_tv);
            arrowIcon=(ImageView)itemView.findViewById(R.id.arrow_iv);
            splitView=itemView.findViewById(R.id.split_view);
            itemRoot=(LinearLayout)itemView.findViewById(R.id.item_root_lay);
            resIcon=(ImageView)itemView.findViewById(R.id.res_icon_iv);
            resName=(TextView)itemView.findViewById(R.id.res_name_tv);
            checkBox=(CheckBox)itemView.findViewById(R.id.checkbox);
        }
    }
}
