/*
 * Builds and drives a teacher sign-up form whose rows are AsiginDetailItem objects shown in a
 * list, all backed by one shared TeacherSignupItem (sdItem) that is prefilled from the user's
 * profile. Tapping a row either opens a picker screen under a fixed request code, whose result
 * onActivityResult copies into both the row and sdItem, or swaps the list for a single inline
 * editor that save() checks and commits. Nationality and ethnicity choices come from an HTTP
 * request started at creation, so those pickers only have data once it succeeds. The online and
 * offline pay views set a payment type on sdItem, check the required fields and open a preview
 * screen carrying sdItem.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.actor.activitys.ActorCommonActivity;
import com.torvibex.app.wawaschool.actor.activitys.SelectedNationalityActivity;
import com.torvibex.app.wawaschool.actor.entitys.AsiginDetailItem;
import com.torvibex.app.wawaschool.actor.entitys.NationalityArray;
import com.torvibex.app.wawaschool.actor.entitys.NationalityEntity;
import com.torvibex.app.wawaschool.actor.fragments.IdentiPhotoFragment;
import com.torvibex.app.wawaschool.actor.fragments.SelectSexBirthFragment;
import com.torvibex.app.wawaschool.actor.widget.BackEditText;
import com.torvibex.app.wawaschool.api.UrlHelper;
import com.torvibex.app.wawaschool.chat.utils.TextWatchers;
import com.torvibex.app.wawaschool.common.KeyboardUtils;
import com.torvibex.app.wawaschool.common.CommonUtils;
import com.torvibex.app.wawaschool.common.IdCardValidator;
import com.torvibex.app.wawaschool.common.TextViewStyles;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.TipsHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.pojo.TeacherSignupItem;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.google.gson.Gson;
import com.galtalin.intleducation.ApiConfig;
import com.galtalin.intleducation.base.utils.ToastUtil;
import com.galtalin.zbarlib.R;
import com.mitaro.common.utils.Constants;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Implements BackEditText.BackPressListener so that a back key pressed while the inline editor has
 * focus goes through exit(), the same path as the header back button and the system back key.
 */
public class TeacherSignUpFragment extends ContactsListFragment implements BackEditText.BackPressListener {

    public static final String TAG = TeacherSignUpFragment.class.getSimpleName();

    /**
     * 在线缴费状态
     */
    private static final int STATE_ONLINE = 0;


    /**
     * 线下缴费状态
     */
    private static final int STATE_OUTLINE = 1;

    private ListView listView;

    private UserInfo userInfo;//用户信息

    /**
     * Row most recently tapped; save() decides which sdItem field to write from its flags, and
     * viewState() prefills the editor from its content.
     */
    private AsiginDetailItem currData;

    /**
     * Public and read by exit(): true sends back presses to the list instead of closing the
     * screen.
     */
    public boolean isEdit = false;//是否处于编辑状态
    /**
     * Form model collected across all rows; results for request codes 6000 and 8000 replace this
     * whole object with the copy the picker returns.
     */
    private TeacherSignupItem sdItem = null;

    /**
     * One editor reused for every free-text row; its input type and watcher limits are
     * reconfigured on each row tap.
     */
    private BackEditText etitor;

    private TextView rightSaveBtn;

    /**
     * The two pinyin halves are kept apart because submit() requires both to be non-empty and the
     * pinyin picker is reopened with them.
     */
    private String familyNamePinyin;
    private String firstNamePinyin;

    /**
     * Photo value returned by the photo picker and also stored into sdItem.
     */
    private String identificationPhoto;

    /**
     * Filled asynchronously by loadNationalityData; it stays null until that request succeeds, and
     * the nationality picker is started with whatever it holds.
     */
    private List<NationalityArray> nationalityList;
    /**
     * Ethnicity options from the same request; used only while the ethnicity row is clickable.
     */
    private List<NationalityArray> nationList;
    private View onlinePayView;
    private View offlinePayView;
    private View trainview;
    private View infoPromptView;
    private View payLay;

    /**
     * Title shown in the header while editing; set per row in onItemClick before viewState() reads
     * it.
     */
    private String headTitle = "";//头标题
    private TextView headTitleTextView;//头部标题

    /**
     * 输入文本监听
     **/
    private TextWatchers.LimitWatcher letterWatcher = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout parameters from the container are not applied to
        // the root view.
        View view = inflater.inflate(R.layout.teacher_signup_fragment, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: sdItem must be filled before the rows copy from it, and initListView must
        // register the adapter helper before loadListViewData hands it the rows.
        loadInitData();
        initViews();
        loadListViewData();
        loadNationalityData();
    }

    /**
     * Starts from a reset TeacherSignupItem and copies member id, name, birthday, mobile, gender
     * and address from the stored profile; the profile is dereferenced directly, so getUserInfo()
     * must return a value here.
     */
    private void loadInitData(){
        sdItem = new TeacherSignupItem();
        sdItem.reset();
        userInfo = getUserInfo();
        sdItem.setMemberId(userInfo.getMemberId());
        sdItem.setName(userInfo.getRealName());
        sdItem.setBirthday(userInfo.getBirthday());
        sdItem.setMobile(userInfo.getMobile());
        sdItem.setGender(convertToIntGender(userInfo.getSex()));
        sdItem.setAddress(userInfo.getLocation());
    }

    /**
     * Maps the profile's gender text to the form's number: null or empty gives -1, the male
     * character gives 1, any other non-empty text gives 0; for example a profile sex of "男"
     * becomes 1.
     */
    private int convertToIntGender(String gender){
        int ret = -1;
        if(!TextUtils.isEmpty(gender)){
            ret = 0;
            if(gender.equals("男")){
                ret = 1;
            }
        }
        return ret;
    }

    /**
     * Inverse of convertToIntGender for 0 and 1; any other value, including the -1 used for an
     * unknown gender, yields an empty string, which submit() treats as no gender chosen.
     */
    public static String convertToStringGender(int gender){
        String ret = "";
        switch (gender){
            case 0:
                ret = "女";
                break;
            case 1:
                ret = "男";
                break;
        }
        return ret;
    }

    private void initViews() {
        initNormalView();
        initListView();
    }

    /**
     * Wires the header, the shared editor, the save button and the payment and info sections that
     * viewState() later shows or hides.
     */
    private void initNormalView() {
        headTitleTextView = (TextView) findViewById(R.id.header_title);
        if (headTitleTextView != null) {
            headTitleTextView.setText(getString(R.string.text_apply_teacher_sign_up));
            TextViewStyles.applyStyleHighlight(headTitleTextView);
        }

        etitor=(BackEditText)findViewById(R.id.edittext);

        // The watcher is built around the editor here but is only attached when a text row is
        // tapped.
        letterWatcher = new TextWatchers.LimitWatcher(getActivity(),etitor);

        rightSaveBtn = (TextView) findViewById(R.id.right_layout);//保存按钮
        rightSaveBtn.setOnClickListener(this);
        rightSaveBtn.setText(getString(R.string.save));
        // Save stays hidden until viewState() enters edit mode.
        rightSaveBtn.setVisibility(View.INVISIBLE);

        findViewById(R.id.right2_layout).setVisibility(View.GONE);
        onlinePayView = findViewById(R.id.teacher_signup_online_layer);
        offlinePayView = findViewById(R.id.teacher_signup_outline_layer);
        trainview = findViewById(R.id.teacher_signup_prom_details_layer);
        infoPromptView = findViewById(R.id.teacher_signup_info_prompt_layer);
        payLay = findViewById(R.id.teacher_signup_pay_layer);
        // The offline pay section starts hidden; only its visibility is set here, its click
        // listener is still attached below.
        offlinePayView.setVisibility(View.GONE);
        setOnClickListener();
        etitor.setBackListener(this);

    }

    /**
     * Creates the adapter helper whose getView draws each row and whose onItemClick routes taps by
     * the row's flags.
     */
    private void initListView() {
        listView = (ListView) findViewById(R.id.listview);
        if (listView != null) {
            AdapterViewHelper helper = new AdapterViewHelper(getActivity(), listView, R.layout.teacher_signup_listview_item) {
                // Checks the row flags in a fixed order and acts on the first match; picker rows
                // open ActorCommonActivity with "toWhere" naming the fragment to host and a
                // request code that onActivityResult uses to find the row to update.
                @Override
                public void onItemClick(AdapterView parent, View view, int position, long id) {
                    ViewHolder holder = (ViewHolder) view.getTag();
                    if (holder == null) {
                        return;
                    }
                    Object rowData = holder.data;
                    if (rowData == null) {
                        return;
                    }
                    // Kept in the field so save() and viewState() know which row is being edited.
                    currData = (AsiginDetailItem) rowData;
                    Intent intent;
                    if (currData.isIcon()) {
                        intent = new Intent(getActivity(), ActorCommonActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("toWhere", IdentiPhotoFragment.class);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 1000);

                    } else if (currData.isPinyin()) {
                        intent = new Intent(getActivity(), ActorCommonActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("toWhere", SelectSexBirthFragment.class);
                        // Mode 3 of SelectSexBirthFragment is opened with the current pinyin
                        // halves, which are null before the first successful pick.
                        bundle.putInt("seletctWhat", 3);
                        bundle.putString("familyNamePinyin", familyNamePinyin);
                        bundle.putString("firstNamePinyin", firstNamePinyin);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 2000);
                    } else if (currData.isSex()) {
                        // Starts at 0 and becomes 1 only when the row shows the male label, so an
                        // empty gender row opens the picker with 0.
                        int sex=0;
                        if(currData.getContent().equals(getString(R.string.actor_male))){
                            sex=1;
                        }
                        Intent sexIntent = new Intent(getActivity(), ActorCommonActivity.class);
                        Bundle sexBundle = new Bundle();
                        sexBundle.putSerializable("toWhere", SelectSexBirthFragment.class);
                        sexBundle.putInt("seletctWhat", 1);
                        sexBundle.putInt("sex", sex);
                        sexIntent.putExtras(sexBundle);
                        startActivityForResult(sexIntent, 3000);
                    } else if (currData.isBirthday()) {
                        intent = new Intent(getActivity(), ActorCommonActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("seletctWhat", 2);
                        bundle.putSerializable("toWhere", SelectSexBirthFragment.class);
                        // The birthday is only passed when the row already has one.
                        if (!TextUtils.isEmpty(currData.getContent())) {
                            bundle.putString("birth_day", currData.getContent());
                        }
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 5000);
                    }
                    else if(currData.isSelectRegion()||currData.isSelectSignUpAddress()){
                        intent = new Intent(getActivity(), ActorCommonActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("toWhere", SelectRegionFragment.class);
                        intent.putExtras(bundle);

                        // The whole sdItem travels to the region screen; its result under 6000
                        // comes back as a full item that replaces sdItem.
                        intent.putExtra("TeacherSignupItem", sdItem);
                        // select_mode 0 is sent for the region row and 1 for the sign-up address
                        // row.
                        if(currData.isSelectRegion()) {
                            intent.putExtra("select_mode", 0);
                        }else{
                            intent.putExtra("select_mode", 1);
                        }
                        startActivityForResult(intent, 6000);
                    }
                    else if(currData.isSelectLevel()){
                        intent = new Intent(getActivity(), ActorCommonActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("toWhere", SelectTeacherLevelSortFragment.class);
                        intent.putExtra("TeacherSignupItem", sdItem);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 8000);
                    }
                    else if(currData.isNationality()){
                        // Request code 333 makes onActivityResult hand the chosen entry to
                        // setNationContent as a nationality.
                        startSelectNationalityActivity(nationalityList, "国籍列表", 333);
                    }
                    else if(currData.isNationa()){
                        // The ethnicity row ignores taps unless setSdItem last marked it
                        // clickable, which happens only when the nationality code is CHN.
                        if(currData.isClickable()){
                            startSelectNationalityActivity(nationList, "民族列表", 444);
                        }
                    }
                     else {

                        // Every row not matched above is edited inline; isEdit takes the row's
                        // canEdit flag, so a non-editable row leaves the list shown.
                        isEdit = currData.isCanEdit();
                        // Removing before adding keeps repeated taps from attaching the same
                        // watcher more than once.
                        etitor.removeTextChangedListener(letterWatcher);
                        etitor.addTextChangedListener(letterWatcher);
                        // Defaults are limit type 1 and at most 30 characters; ID card and mobile
                        // switch to type 2, and name lowers the maximum to 20.
                        letterWatcher.setLimitType(1);
                        letterWatcher.setMaxLength(30);
                        if (currData.isIdCard()) {
                            headTitle = getString(R.string.id_card);
                            etitor.setInputType(InputType.TYPE_CLASS_TEXT);
                            letterWatcher.setLimitType(2);
                        } else if (currData.isMobile()) {
                            headTitle = getString(R.string.attestation_mobilephone_change);
                            etitor.setInputType(InputType.TYPE_CLASS_PHONE);
                            letterWatcher.setLimitType(2);
                        }
                        else if(currData.isName()){
                            headTitle = getString(R.string.text_name);
                            etitor.setInputType(InputType.TYPE_CLASS_TEXT);
                            letterWatcher.setMaxLength(20);
                        }
                        else if(currData.isNation()||currData.isSchool()||currData.isDetailAddress()){
                            headTitle = currData.getName();
                            etitor.setInputType(InputType.TYPE_CLASS_TEXT);
                        }
                        // Switches the screen to the editor using the headTitle chosen above.
                        viewState();
                    }
                }

                @Override
                public void loadData() {

                }

                // Binds name, content or photo thumbnail, the arrow and the red mark for one row,
                // then stores the item in the view's holder so onItemClick can read it back.
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    AsiginDetailItem item = (AsiginDetailItem) getDataAdapter().getItem(position);
                    if (item == null) {
                        return view;
                    }
                    TextView nameText = (TextView) view.findViewById(R.id.name);
                    if (nameText != null) {
                        nameText.setText(item.getName());
                    }

                    TextView tv = (TextView) view.findViewById(R.id.content);
                    ImageView iconView = (ImageView) view.findViewById(R.id.img_icon);
                    // Photo rows hide the text and, when content is present, load the thumbnail
                    // from the full URL with a default avatar drawable; the photo row starts with
                    // no content, so no thumbnail is requested until a photo is picked.
                    if (item.isIcon()) {
                        iconView.setVisibility(View.VISIBLE);
                        tv.setVisibility(View.GONE);
                        if (iconView != null && item.getContent() != null) {
                            getThumbnailManager().displayThumbnail(UrlHelper.toFullUrl(item.getContent()), iconView, R.drawable.touxiang);
                        }
                    } else {
                        iconView.setVisibility(View.GONE);
                        tv.setVisibility(View.VISIBLE);
                        if (tv != null) {
                            tv.setText(item.getContent());
                        }
                    }


                    ImageView img = (ImageView) view.findViewById(R.id.img_next);
                    // The next arrow is shown only for editable rows.
                    if (item.isCanEdit()) {
                        img.setVisibility(View.VISIBLE);
                    } else {
                        img.setVisibility(View.GONE);
                    }
                    TextView redPointView = (TextView) view.findViewById(R.id.tv_red_point);
                    // Rows that need the mark use INVISIBLE rather than GONE when it is off, so
                    // row layout stays the same either way.
                    if (item.isNeedRedPoint()) {
                        redPointView.setVisibility(View.VISIBLE);
                    } else {
                        redPointView.setVisibility(View.INVISIBLE);
                    }
                    ViewHolder holder = (ViewHolder) view.getTag();
                    if (holder == null) {
                        holder = new ViewHolder<>();
                    }
                    // The holder is created when missing and always refreshed, because recycled
                    // views would otherwise keep the previous row's item.
                    holder.data = item;
                    view.setTag(holder);
                    return view;
                }
            };

            setCurrAdapterViewHelper(listView, helper);
        }
    }

    /**
     * Builds ten rows in display order: name, pinyin, gender, birthday, ID card, nationality,
     * ethnicity, mobile, photo and level, copying current values from sdItem and marking each as
     * required and editable.
     */
    private void loadListViewData() {
        List<AsiginDetailItem> list = new ArrayList<>();
        AsiginDetailItem username = new AsiginDetailItem();
        username.setName(getString(R.string.text_name));
        username.setContent(sdItem.getName());
        username.setName(true);
        username.setNeedRedPoint(true);
        username.setCanEdit(true);
        list.add(username);

        AsiginDetailItem pinyin = new AsiginDetailItem();
        pinyin.setName(getString(R.string.spell));
        pinyin.setPinyin(true);
        pinyin.setContent(sdItem.getNameSpelling());
        pinyin.setNeedRedPoint(true);
        pinyin.setCanEdit(true);
        list.add(pinyin);

        AsiginDetailItem sex = new AsiginDetailItem();
        sex.setName(getString(R.string.item_gender));
        sex.setContent(convertToStringGender(sdItem.getGender()));
        sex.setSex(true);
        sex.setNeedRedPoint(true);
        sex.setCanEdit(true);
        list.add(sex);

        AsiginDetailItem birthday = new AsiginDetailItem();
        birthday.setName(getString(R.string.item_birth_day));
        birthday.setContent(sdItem.getBirthday());
        birthday.setBirthday(true);
        birthday.setNeedRedPoint(true);
        birthday.setCanEdit(true);
        list.add(birthday);

        AsiginDetailItem idcard = new AsiginDetailItem();
        idcard.setName(getString(R.string.id_card));
        // The ID card row always starts empty; the value reaches sdItem only through save().
        idcard.setContent("");
        idcard.setIdCard(true);
        idcard.setNeedRedPoint(true);
        idcard.setCanEdit(true);
        list.add(idcard);

        AsiginDetailItem nationality=new AsiginDetailItem();
        nationality.setName(getString(R.string.item_nationality));
        nationality.setContent("中国");
        nationality.setCanEdit(true);
        nationality.setNationality(true);
        // The nationality defaults are written into sdItem as well, so submit() has a nationality
        // without a pick; the CHN code is the same one setNationContent tests to enable the
        // ethnicity row.
        sdItem.setNationalityEnglish("CHN");
        sdItem.setNationality("中国");
        nationality.setNeedRedPoint(true);
        list.add(nationality);

        AsiginDetailItem nation=new AsiginDetailItem();
        nation.setName(getString(R.string.item_nation));
        nation.setContent("汉族");
        // The default ethnicity is also stored in sdItem so the row and the model agree before any
        // pick.
        sdItem.setNation("汉族");
        nation.setCanEdit(true);
        nation.setNeedRedPoint(true);
        nation.setNationa(true);
        list.add(nation);

        AsiginDetailItem tel = new AsiginDetailItem();
        tel.setName(getString(R.string.attestation_mobilephone_change));
        tel.setContent(sdItem.getMobile());
        tel.setMobile(true);
        tel.setNeedRedPoint(true);
        tel.setCanEdit(true);
        list.add(tel);

        AsiginDetailItem photo = new AsiginDetailItem();
        photo.setName(getString(R.string.title_bg_change));
        photo.setIcon(true);
        photo.setNeedRedPoint(true);
        photo.setCanEdit(true);
        list.add(photo);

        AsiginDetailItem level = new AsiginDetailItem();
        level.setName(getString(R.string.level_sort));
        level.setContent("");
        level.setSelectLevel(true);
        level.setNeedRedPoint(true);
        level.setCanEdit(true);
        list.add(level);

        // Hands the rows to the helper; later changes mutate these same items and call update() to
        // redraw.
        getCurrAdapterViewHelper().setData(list);
    }

    /**
     * Only the header back and save buttons come here; the pay views have their own listeners set
     * in setOnClickListener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                exit();
                break;
            case R.id.right_layout:
                KeyboardUtils.hideSoftKeyboard(getActivity());
                save();
                break;
            default:
                break;
        }
    }

    /**
     * In edit mode, back returns to the list without saving; otherwise it closes the screen. The
     * keyboard is hidden in both cases.
     */
    private void exit() {
        if (isEdit) {
            isEdit = false;
            viewState();
        } else {
            finish();
        }
        KeyboardUtils.hideSoftKeyboard(getActivity());
    }

    /**
     * Empty input stores nothing and only shows a prompt matching the row type; non-empty input is
     * checked for mobile and ID card rows, then written to the sdItem field chosen by the row
     * flags, shown in the row, and the screen returns to the list.
     */
    private void save() {
        String input = etitor.getText().toString().trim();
        if (input.length() == 0) {
            // With nothing typed and no row selected there is nothing to report.
            if (currData == null) {
                return;
            }
            String msg = "";
            if (currData.isMobile()) {
                msg = getString(2131691730);
            } else if (currData.isIdCard()) {
                msg = getString(2131691727);

            } else if(currData.isName()){

                msg = getString(R.string.text_input_name);
            }
            else if (currData.isNation()||currData.isSchool()||currData.isDetailAddress()) {
                msg = getString(R.string.formatter_input, currData.getName());
            }
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.showToastTextShort(getActivity(), msg);
            }
        } else {
            // A failed mobile or ID card check returns here, leaving the editor open with the
            // typed text.
            if (currData.isMobile()) {
                if (!CommonUtils.isMobilePhone(input)) {
                    ToastUtils.showToastTextShort(getActivity(), getString(R.string.attestation_mobilephone));
                    return;
                }
            }else if(currData.isIdCard()){
                if(!IdCardValidator.isValidIdCard(input)){
                    ToastUtils.showToastResShort(getActivity(), R.string.infocomine_invalid_idcard);
                    return;
                }
            }
            if (currData != null) {
                if (currData.isMobile()) {
                    sdItem.setMobile(input);
                } else if (currData.isIdCard()) {
                    sdItem.setIdCard(input);
                } else if (currData.isName()) {
                    sdItem.setName(input);
                }else if(currData.isNation()){
                    sdItem.setNation(input);
                } else if(currData.isSchool()){
                    sdItem.setGraduateSchool(input);
                }
                else if(currData.isDetailAddress()){
                    sdItem.setAddress(input);
                }
                // viewState() in list mode clears the editor, which is fine because the trimmed
                // input was already read into input.
                isEdit = false;
                viewState();

                currData.setContent(input);

                // Redraws the list so the row shows the new content.
                getCurrAdapterViewHelper().update();
            }
        }
    }

    /**
     * Toggles between editing, where the header shows headTitle, the editor and save button are
     * shown and the list and payment sections are hidden, and the list state, which restores them
     * and clears the editor.
     */
    private void viewState() {
        if (isEdit) {
            headTitleTextView.setText(headTitle);
            TextViewStyles.applyStyleHighlight(headTitleTextView);
            etitor.setVisibility(View.VISIBLE);
            if(currData!=null) {
                // Blank row content leaves the editor empty, since the last return to list mode
                // cleared it.
                if (currData.getContent() != null && currData.getContent().trim().length() > 0) {
                    etitor.setText(currData.getContent());
                }
            }
            rightSaveBtn.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            trainview.setVisibility(View.GONE);
            infoPromptView.setVisibility(View.GONE);
            payLay.setVisibility(View.GONE);
        } else {
            headTitleTextView.setText(getString(R.string.report_const_string3));
            TextViewStyles.applyStyleHighlight(headTitleTextView);
            etitor.setVisibility(View.GONE);
            etitor.setText("");
            rightSaveBtn.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            trainview.setVisibility(View.VISIBLE);
            infoPromptView.setVisibility(View.VISIBLE);
            payLay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void back(TextView e) {
        exit();
    }

    @Override
    public boolean onBackPressed() {
        exit();
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (requestCode == 2000) {
            boolean saveData = data.getBooleanExtra("saveData", false);
            if (!saveData) {
                return;
            }
            familyNamePinyin = data.getStringExtra("familyNamePinyin");
            firstNamePinyin = data.getStringExtra("firstNamePinyin");
            List<AsiginDetailItem> list = getCurrAdapterViewHelper().getData();
            for (AsiginDetailItem asiginDetailItem : list) {
                if (asiginDetailItem.isPinyin()) {
                    // The row shows the halves joined with no separator, for example "Wang" and
                    // "Fang" give "WangFang", and that joined text is also stored as the name
                    // spelling.
                    asiginDetailItem.setContent(familyNamePinyin + firstNamePinyin);
                    sdItem.setNameSpelling(asiginDetailItem.getContent());
                    break;
                }
            }
        } else if (requestCode == 1000) {
            boolean saveData = data.getBooleanExtra("saveData", false);
            if (!saveData) {
                return;
            }
            identificationPhoto = data.getStringExtra("identificationPhoto");
            List<AsiginDetailItem> list = getCurrAdapterViewHelper().getData();
            for (AsiginDetailItem asiginDetailItem : list) {
                if (asiginDetailItem.isIcon()) {
                    asiginDetailItem.setContent(identificationPhoto);
                    sdItem.setIdentificationPhoto(asiginDetailItem.getContent());
                    break;
                }
            }
        } else if (requestCode == 3000) {
            boolean saveData = data.getBooleanExtra("saveData", false);
            if (!saveData) {
                return;
            }
            // A missing sex extra defaults to 0, which maps to the female label; the label also
            // updates the in-memory profile.
            int sex = data.getIntExtra("sex", 0);
            String gender = getString(sex == 0 ? R.string.label_female : R.string.actor_male);
            if (userInfo != null) {
                userInfo.setSex(gender);
            }
            List<AsiginDetailItem> list = getCurrAdapterViewHelper().getData();
            for (AsiginDetailItem asiginDetailItem : list) {
                if (asiginDetailItem.isSex()) {
                    asiginDetailItem.setContent(gender);
                    sdItem.setGender(sex);
                    break;
                }
            }
        } else if (requestCode == 5000) {
            if (data == null) {
                return;
            }
            boolean saveData = data.getBooleanExtra("saveData", false);
            if (!saveData) {
                return;
            }

            String birth_day = data.getStringExtra("birth_day");
            if (birth_day == null) {
                return;
            }

            List<AsiginDetailItem> list = getCurrAdapterViewHelper().getData();
            for (AsiginDetailItem asiginDetailItem : list) {
                if (asiginDetailItem.isBirthday()) {
                    asiginDetailItem.setContent(birth_day);
                    sdItem.setBirthday(asiginDetailItem.getContent());
                    break;
                }
            }
        }
        else if(requestCode==6000){
            if (data == null) {
                return;
            }
            boolean saveData = data.getBooleanExtra("saveData", false);
            if (!saveData) {
                return;
            }
            // The returned item replaces sdItem entirely, so any field set earlier survives only
            // if the region screen carried it through.
            sdItem = (TeacherSignupItem) data.getSerializableExtra("TeacherSignupItem");
            // Stops scanning once both the region row and the sign-up address row have been
            // updated.
            int count=0;
            List<AsiginDetailItem> list = getCurrAdapterViewHelper().getData();
            for (AsiginDetailItem asiginDetailItem : list) {
                if(asiginDetailItem.isSelectRegion()){
                    count++;
                    asiginDetailItem.setContent(sdItem.getFamilyDistrict());
                }
                if(asiginDetailItem.isSelectSignUpAddress()){
                    count++;
                    asiginDetailItem.setContent(sdItem.getExamOrganName());
                }
                if(count >= 2) {
                    break;
                }
            }
        }
        else if(requestCode == 8000){
            if (data == null) {
                return;
            }
            boolean saveData = data.getBooleanExtra("saveData", false);
            if (!saveData) {
                return;
            }
            // Same full replacement as for 6000; only the level row's text is refreshed here.
            sdItem = (TeacherSignupItem) data.getSerializableExtra("TeacherSignupItem");
            List<AsiginDetailItem> list = getCurrAdapterViewHelper().getData();
            for (AsiginDetailItem asiginDetailItem : list) {
                if(asiginDetailItem.isSelectLevel()){
                    asiginDetailItem.setContent(sdItem.getLevelName());
                    break;
                }
            }
        }
        else if(requestCode == 333||requestCode == 444){
            // setNationContent calls update() itself, hence the early return.
            setNationContent(data, requestCode);
            return;
        }
        else {
            return;
        }
        getCurrAdapterViewHelper().update();
    }

    /**
     * Sends the option list as a parcelable ArrayList extra with the given title; the list is
     * whatever the background request has stored so far.
     */
    private void startSelectNationalityActivity(List list, String name, int requestCode) {
        Intent intent = new Intent(getActivity(), SelectedNationalityActivity.class);
        intent.putParcelableArrayListExtra(Constants.extrasKey, (ArrayList) list);
        intent.putExtra(Constants.extraKey, name);
        startActivityForResult(intent, requestCode);
    }

    /**
     * For 333 the nationality row and sdItem take the picked Chinese name and id, then the
     * ethnicity is reset: CHN restores the default ethnicity and makes the row clickable, any
     * other id clears it and blocks taps. For 444 only the ethnicity changes.
     */
    private void setNationContent(Intent data, int requestCode){
        List<AsiginDetailItem> list = getCurrAdapterViewHelper().getData();
        for (AsiginDetailItem asiginDetailItem : list){
            if (requestCode == 333){
                if (asiginDetailItem.isNationality()){
                    NationalityArray item = data.getParcelableExtra(Constants.extraKey);
                    asiginDetailItem.setContent(item.cn);
                    sdItem.setNationality(item.cn);
                    sdItem.setNationalityEnglish(item.id);
                    boolean isClickable = false;
                    String nation = "";
                    if ("CHN".equals(item.id)){
                        isClickable = true;
                        nation = "汉族";
                    }
                    setSdItem(list, nation, isClickable);
                    break;
                }
            }else {
                if (asiginDetailItem.isNationa()){
                    NationalityArray item = data.getParcelableExtra(Constants.extraKey);
                    asiginDetailItem.setContent(item.cn);
                    sdItem.setNation(item.cn);
                    break;
                }
            }
        }
        getCurrAdapterViewHelper().update();
    }

    /**
     * Finds the ethnicity row and sets its text, its clickable flag and sdItem's nation together,
     * so they cannot drift apart.
     */
    private void setSdItem(List<AsiginDetailItem> list, String nation, boolean isClickable){
        for (AsiginDetailItem asiginDetailItem : list) {
            if(asiginDetailItem.isNationa()){
                asiginDetailItem.setContent(nation);
                asiginDetailItem.setClickable(isClickable);
                sdItem.setNation(nation);
                break;
            }
        }
    }

    public void setNationalityList(List<NationalityArray> nationalityList) {
        this.nationalityList = nationalityList;
    }

    public void setNationList(List<NationalityArray> nationList) {
        this.nationList = nationList;
    }

    /**
     * POSTs to the nationality list endpoint with a 10 second connect timeout; a parsed code of 0
     * stores both lists, while a null body, another code or a transport error only shows a toast
     * and leaves the lists as they were.
     */
    private void loadNationalityData(){
        RequestParams params = new RequestParams(ApiConfig.NATIONALITY_LIST_URL);
        params.setConnectTimeout(10000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                NationalityEntity entity = gson.fromJson(s, NationalityEntity.class);

                if (entity == null || entity.code != 0) {
                    ToastUtil.showToast(getActivity(), "国籍列表获取失败");
                }else {
                    setNationalityList(entity.nationalityArray);
                    setNationList(entity.nationArray);
                }
            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
                ToastUtil.showToast(getActivity(), "国籍列表获取失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Both pay views go through the same submit(); they differ only in the payment type written to
     * sdItem first.
     */
    private void setOnClickListener(){
        onlinePayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sdItem.setType(TeacherSignUpFragment.STATE_ONLINE);
                submit();
            }
        });

        offlinePayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sdItem.setType(TeacherSignUpFragment.STATE_OUTLINE);
                submit();
            }
        });
    }

    /**
     * Checks required fields in a fixed order and stops at the first missing one with a prompt:
     * name, both pinyin halves, gender (a value of -1 fails), birthday, ID card, mobile, photo and
     * level.
     */
    private void submit(){
        if (userInfo == null || sdItem == null){
            return;
        }
        if (TextUtils.isEmpty(sdItem.getName())){
            TipsHelper.showToast(getActivity(), R.string.text_input_name);
            return;
        }
        // Pinyin is checked through the two fields set under request code 2000, not through
        // sdItem's name spelling.
        if(TextUtils.isEmpty(familyNamePinyin)||TextUtils.isEmpty(firstNamePinyin)){
            TipsHelper.showToast(getActivity(), R.string.text_input_pinyin);
            return;
        }
        if (TextUtils.isEmpty(convertToStringGender(sdItem.getGender()))){
            TipsHelper.showToast(getActivity(), getString(R.string.text_choose_gender));
            return;
        }
        if (TextUtils.isEmpty(sdItem.getBirthday())){
            TipsHelper.showToast(getActivity(), R.string.text_choose_birthday);
            return;
        }
        if (TextUtils.isEmpty(sdItem.getIdCard())){
            TipsHelper.showToast(getActivity(),R.string.text_input_idcard);
            return;
        }
        if (TextUtils.isEmpty(sdItem.getMobile())){
            TipsHelper.showToast(getActivity(), R.string.text_input_mobile);
            return;
        }
        if(TextUtils.isEmpty(sdItem.getIdentificationPhoto())){
            TipsHelper.showToast(getActivity(), R.string.text_icon);
            return;
        }
        if(TextUtils.isEmpty(sdItem.getLevelName())){
            TipsHelper.showToast(getActivity(), R.string.text_choose_level);
            return;
        }

        // With every check passed, opens the browse fragment carrying the current sdItem; no
        // request is sent from this screen.
        Intent intent = new Intent(getActivity(), ActorCommonActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("toWhere", TeacherSignUpBrowseFragment.class);
        intent.putExtras(bundle);
        intent.putExtra("TeacherSignupItem", sdItem);
        startActivity(intent);
    }

}
