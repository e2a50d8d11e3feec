/*
 * Shows an exam sign-up form as a list of rows, collects the applicant's details, submits the
 * application and then opens payment. onActivityCreated reads the exam level from the host intent,
 * builds the views, fetches the nationality and ethnicity lists, and fills the rows. A row click
 * either starts a picker screen with a request code, whose answer comes back through
 * onActivityResult, or switches viewState into inline editing, which save() completes. Those
 * results are written into this fragment's fields, into userInfo, into levelItem and into the row
 * items. submit() checks the collected values, sendApplyRequest sends them as JSON in a GET query,
 * and parseData then either goes to payment or shows the inline result view. The fields submitted,
 * applyId and submitMode are shared across these stages and decide what a repeated submit and the
 * back key do.
 */
package com.torvibex.app.wawaschool.actor.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Request;
import com.torvibex.app.wawaschool.actor.activitys.ActorCommonActivity;
import com.torvibex.app.wawaschool.actor.activitys.SelectedNationalityActivity;
import com.torvibex.app.wawaschool.actor.entitys.AsiginDetailItem;
import com.torvibex.app.wawaschool.actor.entitys.NationalityArray;
import com.torvibex.app.wawaschool.actor.entitys.NationalityEntity;
import com.torvibex.app.wawaschool.actor.entitys.SelectDistrictLevelItem;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.api.UrlHelper;
import com.torvibex.app.wawaschool.chat.utils.TextWatchers;
import com.torvibex.app.wawaschool.common.ActivityNavigator;
import com.torvibex.app.wawaschool.common.CommonUtils;
import com.torvibex.app.wawaschool.common.IdCardValidator;
import com.torvibex.app.wawaschool.common.KeyboardUtils;
import com.torvibex.app.wawaschool.common.TextViewStyles;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.fragment.ContactsListFragment;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.TipsHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.pay.activity.PayWaySelectActivity;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.views.ContainsEmojiEditText;
import com.google.gson.Gson;
import com.galtalin.intleducation.ApiConfig;
import com.galtalin.intleducation.lqpay.PayManager;
import com.galtalin.intleducation.lqpay.PayRequest;
import com.galtalin.intleducation.lqpay.callback.PayCallback;
import com.galtalin.lqbaselib.net.ThisStringRequest;
import com.galtalin.zbarlib.R;
import com.mitaro.common.utils.Constants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Uses helpers from ContactsListFragment (findViewById, the current adapter helper, the thumbnail
 * manager, loading dialogs, finish); the save button registers this fragment as its click
 * listener, so onClick below receives its taps.
 */
public class AsignDetailFragment extends ContactsListFragment {
    private TextView titleView;
    private ContainsEmojiEditText contentEditText;
    private LinearLayout bottomLayout;
    private TextView saveButton;
    private ListView listView;
    private View formView;
    private View payOnlineButton;
    private View payLaterButton;

    private View resultView;
    private TextView secondaryButton;
    private TextView resultListButton;

    /**
     * Created once in initNormalView and reconfigured with a character type and maximum length
     * each time an inline-editable row is clicked.
     */
    private TextWatchers.LimitWatcher inputLimiter = null;

    /**
     * Both source and sink of the real name, sex and bound mobile: the rows are seeded from it,
     * save() and the sex result write into it, and submit() and sendApplyRequest read from it.
     */
    private UserInfo userInfo;

    /**
     * Kept as two parts because submit requires both to be non-empty; they are joined with no
     * separator for the row text and for nameSpelling.
     */
    private String familyNamePinyin;//姓氏拼音
    private String firstNamePinyin;//名字拼音
    /**
     * Starts empty, so submit rejects the form until a date comes back from the birthday picker
     * (request 5000).
     */
    private String birthday = "";

    /**
     * Kept outside userInfo; it is optional, and sendApplyRequest adds it to the JSON only when it
     * is non-empty.
     */
    private String idCardNumber = "";

    /**
     * Set only from the photo screen result; submit requires it, and the photo row shows it
     * through UrlHelper.toFullUrl.
     */
    private String identificationPhoto;// 照片

    //当前点击的item
    private AsiginDetailItem selectedItem;
    /**
     * Read from the host intent in getArgs; besides the level, location and organization data it
     * sends, it also collects the nationality and ethnicity picked on this screen, because
     * sendApplyRequest reads those from it.
     */
    private SelectDistrictLevelItem levelItem = null;

    /**
     * Shown as the title while editing; onItemClick sets it according to the row type.
     */
    private String hintText = "";//输入框提示

    //判断当前是否是在编辑状态
    public boolean editing = false;
    /**
     * Both lists stay null until loadNationalityData succeeds; they are passed as-is to the
     * selection screen.
     */
    private List<NationalityArray> nationalityArrays;
    private List<NationalityArray> nationArrays;

    /**
     * submit only sends a new application while this is true; directEnterPay sets it to true
     * again.
     */
    private boolean payRequiredValue = true;

    /**
     * Set by the bottom buttons right before submit, because parseData reads it only when the
     * server response arrives.
     */
    private int submitMode = 0;//0:网上支付   1:预约
    //是否提交了申请
    private boolean submitted = false;

    //后台返回的报名id
    private String applyId;

    /**
     * Inflates with a null parent, so the root's layout params from the XML are not resolved
     * against the container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.actor_fragment_sign_up_detail, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The order matters: getArgs must run before initViews because initNormalView reads the
        // level name, and userInfo must be loaded before loadListViewData seeds the rows from it.
        // initViews also creates the adapter helper that loadListViewData fills.
        super.onActivityCreated(savedInstanceState);
        getArgs();
        userInfo = getUserInfo();
        initViews();
        loadNationalityData();
        loadListViewData();
    }

    /**
     * The object is shared with the rest of the screen: nationality and ethnicity choices are
     * written back into it and later sent from it.
     */
    private void getArgs() {
        levelItem = (SelectDistrictLevelItem) getActivity().
                getIntent().getSerializableExtra("SelectDistrictLevelItem");
    }

    /**
     * While editing, back only leaves edit mode; viewState clears the editor, so typed text that
     * was not saved is dropped. Otherwise the screen closes. The soft keyboard is hidden in both
     * cases.
     */
    private void exit() {
        if (editing) {
            editing = false;
            viewState();
        } else {
            finish();
        }
        KeyboardUtils.hideSoftInput(getActivity());
    }

    /**
     * Empty input shows a toast that depends on the row type and keeps the editor open. Non-empty
     * input is checked first, then stored, and the row text and list are refreshed.
     */
    private void save() {
        String text = contentEditText.getText().toString().trim();
        if (text.length() == 0) {
            if (selectedItem == null) {
                return;
            }
            // The tip stays empty for rows that are not mobile, ID card or name.
            String tip = "";
            if (selectedItem.isMobile()) {
                tip = getString(R.string.mobile_should_not_be_empty);
            } else if (selectedItem.isIdCard()) {
                tip = getString(R.string.id_card_should_not_be_empty);
            } else if (selectedItem.isName()) {
                tip = getString(R.string.please_input_tr_name);
            }
            ToastUtils.showToastTextShort(getActivity(), tip);
        } else {
            // The checks run before anything is stored, so an invalid mobile or ID number leaves
            // userInfo and idCardNumber unchanged and the editor stays open.
            if (selectedItem.isMobile() && !CommonUtils.isMobilePhone(text)) {
                ToastUtils.showToastTextShort(getActivity(), getString(R.string.please_input_correct_mobile_number));
                return;
            }
            if (selectedItem.isIdCard() && !IdCardValidator.isValid(text)) {
                ToastUtils.showToastResShort(getActivity(), R.string.please_input_correct_id_card_number);
                return;
            }
            if (selectedItem != null) {
                if (selectedItem.isMobile()) {
                    userInfo.setBindMobile(text);
                } else if (selectedItem.isIdCard()) {
                    idCardNumber = text;
                } else if (selectedItem.isName()) {
                    userInfo.setRealName(text);
                }
                // Edit mode is left before the row content is set; the adapter update that follows
                // redraws the list with the new text.
                editing = false;
                viewState();
                selectedItem.setContent(text);
                getCurrAdapterViewHelper().update();
            }
        }
    }

    private void initViews() {
        initNormalView();
        initListView();
    }

    /**
     * Wires the title, editor, save button and bottom buttons. The save button starts invisible,
     * and viewState later switches it between VISIBLE and GONE.
     */
    private void initNormalView() {
        titleView = (TextView) findViewById(R.id.title);
        if (titleView != null) {
            titleView.setText(getString(R.string.default_title));
            TextViewStyles.applyStyleHighlight(titleView);
        }
        contentEditText = (ContainsEmojiEditText) findViewById(R.id.content_edit_text);
        inputLimiter = new TextWatchers.LimitWatcher(getActivity(), contentEditText);

        saveButton = (TextView) findViewById(R.id.save_btn);
        saveButton.setOnClickListener(this);
        saveButton.setText(getString(R.string.save));
        saveButton.setVisibility(View.INVISIBLE);

        // The camera icon from the shared layout is not used on this screen.
        findViewById(R.id.camera_icon).setVisibility(View.GONE);

        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        TextView bottomView = (TextView) findViewById(R.id.bottom_view);
        TextView schoolTitle = (TextView) findViewById(R.id.school_title);
        // The school title is built from a prefix string, the level name and a suffix string, so
        // levelItem must already be set here.
        schoolTitle.setText(getString(R.string.signup_apply_center_title) + levelItem.getLevelName() + getString(R.string.signup));
        formView = findViewById(R.id.form_view);//整个表单view
        payOnlineButton = findViewById(R.id.pay_online_view);
        payLaterButton = findViewById(R.id.reservation_view);
        // The reservation button is hidden, which leaves the online payment button as the visible
        // way to submit.
        payLaterButton.setVisibility(View.GONE);
        setOnClickListener();
    }

    /**
     * Registers the helper through setCurrAdapterViewHelper, so the later getCurrAdapterViewHelper
     * calls (setData, getData, update) act on this instance.
     */
    private void initListView() {
        listView = (ListView) findViewById(R.id.listview);
        if (listView != null) {
            AdapterViewHelper listViewHelper=new AdapterViewHelper(getActivity(), listView,
                    R.layout.actor_sign_info_detail_list_item){
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // super.getView creates or recycles the row. Every visibility below is then
                    // set explicitly, because a recycled row could still carry another row's
                    // state.
                    convertView=super.getView(position, convertView, parent);
                    AsiginDetailItem Item= (AsiginDetailItem) getDataAdapter().
                            getItem(position);
                    if (Item==null){
                        return convertView;
                    }
                    TextView nameView = (TextView) convertView.findViewById(R.id.name);
                    if (nameView != null) {
                        nameView.setText(Item.getName());
                    }
                    TextView contentView = (TextView) convertView.findViewById(R.id.content);
                    ImageView iconView = (ImageView) convertView.findViewById(R.id.icon);
                    TextView textView = (TextView) convertView.findViewById(R.id.text_view);
                    // The extra text view is hidden only on the ID card row.
                    if (Item.isIdCard()) {
                        textView.setVisibility(View.GONE);
                    } else {
                        textView.setVisibility(View.VISIBLE);
                    }
                    // Icon rows show the content as a thumbnail URL, with the default avatar as
                    // placeholder; all other rows show the content as text.
                    if (Item.isIcon()) {
                        iconView.setVisibility(View.VISIBLE);
                        contentView.setVisibility(View.GONE);
                        if (iconView != null && Item.getContent() != null) {
                            getThumbnailManager().displayThumbnail(UrlHelper.toFullUrl(Item.getContent()),
                                    iconView, R.drawable.message_default_avatar_icon);
                        }
                    } else {
                        iconView.setVisibility(View.GONE);
                        contentView.setVisibility(View.VISIBLE);
                        if (contentView != null) {
                            contentView.setText(Item.getContent());
                        }
                    }
                    ImageView editIcon = (ImageView) convertView.findViewById(R.id.edit_icon);
                    if (Item.isCanEdit()) {
                        editIcon.setVisibility(View.VISIBLE);
                    } else {
                        editIcon.setVisibility(View.GONE);
                    }
                    // The bound item is stored in the tag's ViewHolder so onItemClick can recover
                    // it from the clicked view.
                    ViewHolder holder = (ViewHolder) convertView.getTag();
                    if (holder == null) {
                        holder = new ViewHolder();
                    }
                    holder.data = Item;
                    convertView.setTag(holder);
                    return convertView;
                }

                // Left empty because the rows are supplied directly by loadListViewData through
                // setData.
                @Override
                public void loadData() {

                }

                // Each picker row starts a child screen with its own request code, which
                // onActivityResult matches: 1000 for the photo, 2000 for pinyin, 3000 for sex,
                // 5000 for birthday, 333 for nationality and 444 for ethnicity. All other rows go
                // to inline editing.
                @Override
                public void onItemClick(AdapterView parent, View view, int position, long id) {
                    ViewHolder holder = (ViewHolder) view.getTag();
                    if (holder == null) {
                        return;
                    }
                    if (holder.data == null) {
                        return;
                    }
                    // Remembered so that save() and viewState know which row is being edited.
                    selectedItem = (AsiginDetailItem) holder.data;
                    Intent intent = null;
                    if (selectedItem.isIcon()) {
                        intent = new Intent(getActivity(), ActorCommonActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("toWhere", IdentiPhotoFragment.class);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 1000);
                        return;
                    } else if (selectedItem.isPinyin()) {
                        intent = new Intent(getActivity(), ActorCommonActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("toWhere", SelectSexBirthFragment.class);
                        // The same SelectSexBirthFragment class is opened for pinyin, sex and
                        // birthday, told apart only by seletctWhat being 3, 1 or 2; pinyin also
                        // passes the current parts.
                        bundle.putInt("seletctWhat", 3);
                        bundle.putString("familyNamePinyin", familyNamePinyin);
                        bundle.putString("firstNamePinyin", firstNamePinyin);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 2000);
                        return;
                    } else if (selectedItem.isSex() == true) {
                        // The current sex is encoded as 1 when the row text equals the male string
                        // and 0 otherwise, so an empty row opens with 0; onActivityResult uses the
                        // same 1-means-male rule.
                        int sex = 0;
                        if (getString(R.string.male).equals(selectedItem.getContent())) {
                            sex = 1;
                        }
                        intent = new Intent(getActivity(), ActorCommonActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("toWhere", SelectSexBirthFragment.class);
                        bundle.putInt("seletctWhat", 1);
                        bundle.putInt("sex", sex);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 3000);
                        return;
                    } else if (selectedItem.isBirthday()) {
                        intent = new Intent(getActivity(), ActorCommonActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("seletctWhat", 2);
                        bundle.putSerializable("toWhere", SelectSexBirthFragment.class);
                        // The current date is passed only when the row already has one, so on the
                        // first pick the extra is absent.
                        if (!TextUtils.isEmpty(selectedItem.getContent())) {
                            bundle.putString("birth_day", selectedItem.getContent());
                        }
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 5000);
                        return;
                    } else if (selectedItem.isNationality()) {
                        startSelectNationalityActivity(nationalityArrays, "国籍列表", 333);
                        return;
                    } else if (selectedItem.isNationa()) {
                        // setSdItem clears this flag when a nationality other than CHN is picked;
                        // clicks on the ethnicity row are then ignored.
                        if (!selectedItem.isClickable()) {
                            return;
                        }
                        startSelectNationalityActivity(nationArrays, "民族列表", 444);
                        return;
                    } else {
                        // Rows without canEdit (exam area, district, organization) end up with
                        // editing false, so viewState just keeps the list shown. Defaults are char
                        // type 1 and length 30; the ID card and mobile rows switch to type 2
                        // (mobile also gets a phone keyboard), and the name row caps at 20.
                        editing = selectedItem.isCanEdit();
                        contentEditText.addTextChangedListener(inputLimiter);
                        inputLimiter.setCharType(1);
                        inputLimiter.setMaxLength(30);
                        if (selectedItem.isIdCard()) {
                            hintText = getString(R.string.id_card_s);
                            contentEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                            inputLimiter.setCharType(2);
                        } else if (selectedItem.isMobile()) {
                            hintText = getString(R.string.mobile_s);
                            contentEditText.setInputType(InputType.TYPE_CLASS_PHONE);
                            inputLimiter.setCharType(2);
                        } else if (selectedItem.isName()) {
                            hintText = getString(R.string.true_name_s);
                            contentEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                            inputLimiter.setMaxLength(20);
                        }
                        viewState();
                    }
                }
            };
            setCurrAdapterViewHelper(listView, listViewHelper);
        }
    }

    /**
     * In editing mode the list, the bottom bar and the form are swapped for the editor and the
     * save button, and the title shows the hint. The editor is pre-filled only with non-blank
     * content. Leaving edit mode clears the editor so the next row starts empty.
     */
    private void viewState() {
        if (editing) {
            titleView.setText(hintText);
            TextViewStyles.applyStyleHighlight(titleView);
            contentEditText.setVisibility(View.VISIBLE);
            if (selectedItem != null && selectedItem.getContent() != null &&
                    selectedItem.getContent().trim().length() > 0) {
                contentEditText.setText(selectedItem.getContent());
            }
            saveButton.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            formView.setVisibility(View.GONE);
        } else {
            titleView.setText(getString(R.string.default_title));
            TextViewStyles.applyStyleHighlight(titleView);
            contentEditText.setVisibility(View.GONE);
            contentEditText.setText("");
            saveButton.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            formView.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    //获取国籍,民族列表
    private void loadNationalityData() {
        // POST with a 10-second connect timeout. On code 0 both lists are stored; any other code,
        // or a network error, shows a toast and the lists stay null.
        RequestParams params = new RequestParams(ApiConfig.NATIONALITY_LIST_URL);
        params.setConnectTimeout(10000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                NationalityEntity entity = new Gson().fromJson(s, NationalityEntity.class);
                if (entity != null && entity.code == 0) {
                    setNationalityList(entity.nationalityArray);
                    setNationList(entity.nationArray);
                } else {
                    com.galtalin.intleducation.base.utils.ToastUtils.showToast(getActivity(), "国籍列表获取失败");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                com.galtalin.intleducation.base.utils.ToastUtils.showToast(getActivity(), "国籍列表获取失败");
            }

            // Cancellation and completion need no handling, because the lists are set only in
            // onSuccess.
            @Override
            public void onCancelled(Callback.CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_btn:
                // The keyboard is hidden before save(), since save may leave edit mode and show
                // the list again.
                KeyboardUtils.hideSoftInput(getActivity());
                save();
                break;
            case R.id.back_btn:
                exit();
                break;
        }
    }

    /**
     * Results without an intent, such as a picker closed without answering, are ignored. Requests
     * 1000–5000 also need saveData to be true; their value goes into a field and the first
     * matching row, and the single update at the end redraws the list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (requestCode == 1000) {
            if (data.getBooleanExtra("saveData", false) == false) {
                return;
            }
            // Kept in the field so submit can check it, and placed in the photo row so getView
            // loads it as a thumbnail.
            identificationPhoto = data.getStringExtra("identificationPhoto");
            for (AsiginDetailItem item : (List<AsiginDetailItem>) getCurrAdapterViewHelper().getData()) {
                if (item.isIcon()) {
                    item.setContent(identificationPhoto);
                    break;
                }
            }
        } else if (requestCode == 2000) {
            if (data.getBooleanExtra("saveData", false) == false) {
                return;
            }
            familyNamePinyin = data.getStringExtra("familyNamePinyin");
            firstNamePinyin = data.getStringExtra("firstNamePinyin");
            for (AsiginDetailItem item : (List<AsiginDetailItem>) getCurrAdapterViewHelper().getData()) {
                if (item.isPinyin()) {
                    // The row shows both parts joined directly, for example "zhang" and "san" give
                    // "zhangsan", which is the same value sent as nameSpelling.
                    item.setContent(familyNamePinyin + firstNamePinyin);
                    break;
                }
            }
        } else if (requestCode == 3000) {
            if (data.getBooleanExtra("saveData", false) == false) {
                return;
            }
            // A missing sex extra defaults to 0 and therefore to the female string.
            int sex = data.getIntExtra("sex", 0);
            String sexText = "";
            if (sex == 1) {
                sexText = getString(R.string.male);
            } else {
                sexText = getString(R.string.female);
            }
            if (userInfo != null) {
                userInfo.setSex(sexText);
            }
            for (AsiginDetailItem item : (List<AsiginDetailItem>) getCurrAdapterViewHelper().getData()) {
                if (item.isSex()) {
                    item.setContent(sexText);
                    break;
                }
            }
        } else if (requestCode == 5000) {
            if (data == null) {
                return;
            }
            if (data.getBooleanExtra("saveData", false) == false) {
                return;
            }
            birthday = data.getStringExtra("birth_day");
            // A missing date skips updating the row and refreshing the list.
            if (birthday == null) {
                return;
            }
            for (AsiginDetailItem item : (List<AsiginDetailItem>) getCurrAdapterViewHelper().getData()) {
                if (item.isBirthday()) {
                    item.setContent(birthday);
                    break;
                }
            }
        } else if (requestCode == 333 || requestCode == 444) {
            // setNationContent refreshes the list itself, so this branch returns before the shared
            // update; unknown request codes also return without a refresh.
            setNationContent(data, requestCode);
            return;
        } else {
            return;
        }
        getCurrAdapterViewHelper().update();
    }

    /**
     * Always consumes the key. After a successful submission it goes home instead of back to the
     * form; before that it behaves like the back button.
     */
    @Override
    public boolean onBackPressed() {
        if (submitted) {
            ActivityNavigator.toHome(getActivity());
        } else {
            exit();
        }
        return true;
    }

    //初始化资源加载
    private void loadListViewData() {
        List<AsiginDetailItem> itemList = new ArrayList<AsiginDetailItem>();
        AsiginDetailItem identiPhoto = new AsiginDetailItem();
        identiPhoto.setName(getString(R.string.identi_photo));
        identiPhoto.setCanEdit(true);
        identiPhoto.setIcon(true);
        itemList.add(identiPhoto);
        AsiginDetailItem truename = new AsiginDetailItem();
        truename.setName(getString(R.string.true_name_s));
        // This boolean overload marks the row as the name row (isName); the string call above only
        // sets its label.
        truename.setName(true);
        truename.setCanEdit(true);
        truename.setContent(userInfo.getRealName());
        itemList.add(truename);
        AsiginDetailItem namePinyin = new AsiginDetailItem();
        namePinyin.setName(getString(R.string.name_pinyin_sge));
        namePinyin.setCanEdit(true);
        namePinyin.setPinyin(true);
        itemList.add(namePinyin);
        AsiginDetailItem sex = new AsiginDetailItem();
        sex.setName(getString(R.string.sex));
        sex.setSex(true);
        sex.setCanEdit(true);
        sex.setContent(userInfo.getSex());
        itemList.add(sex);
        AsiginDetailItem mobile = new AsiginDetailItem();
        mobile.setName(getString(R.string.mobile_s));
        mobile.setContent(userInfo.getBindMobile());
        mobile.setCanEdit(true);
        mobile.setMobile(true);
        itemList.add(mobile);
        AsiginDetailItem birthday = new AsiginDetailItem();
        birthday.setName(getString(R.string.birth_day));
        birthday.setContent("");
        birthday.setCanEdit(true);
        birthday.setBirthday(true);
        itemList.add(birthday);
        AsiginDetailItem idCard = new AsiginDetailItem();
        idCard.setName(getString(R.string.id_card_s));
        idCard.setContent(idCardNumber);
        idCard.setCanEdit(true);
        idCard.setIdCard(true);
        itemList.add(idCard);
        AsiginDetailItem nationality = new AsiginDetailItem();
        nationality.setName(getString(R.string.nationality));
        nationality.setContent("中国");
        nationality.setCanEdit(true);
        nationality.setNationality(true);
        levelItem.setNationalityEnglish("CHN");
        levelItem.setNationality("中国");
        itemList.add(nationality);
        AsiginDetailItem nation = new AsiginDetailItem();
        nation.setName(getString(R.string.nation));
        nation.setContent("汉族");
        levelItem.setNation("汉族");
        nation.setCanEdit(true);
        nation.setNationa(true);
        itemList.add(nation);
        AsiginDetailItem area = new AsiginDetailItem();
        area.setName(getString(R.string.exam_area));
        // The exam area row has no canEdit, so clicking it only keeps the list view.
        area.setContent(levelItem != null ? getString(R.string.signup_apply_center_title) +
                levelItem.getLevelName() : getString(R.string.please_select));
        itemList.add(area);
        // Type 1 levels get two more read-only rows, district and examination institution, taking
        // the list from 10 rows to 12.
        if (levelItem != null && levelItem.getType() == 1) {
            AsiginDetailItem districts = new AsiginDetailItem();
            districts.setName(getString(R.string.exam_districts));
            districts.setContent(levelItem.getPCDistrict());
            itemList.add(districts);
            AsiginDetailItem examinationinstitution = new AsiginDetailItem();
            examinationinstitution.setName(getString(R.string.examination_institution));
            examinationinstitution.setContent(levelItem.getExamOrganName());
            itemList.add(examinationinstitution);
        }
        getCurrAdapterViewHelper().setData(itemList);
    }


    /**
     * Handles both picker results. The picked NationalityArray comes back under
     * Constants.extraKey, and only the first row matching the request code is changed before the
     * loop breaks.
     */
    private void setNationContent(Intent data, int requestCode) {
        List<AsiginDetailItem> items = getCurrAdapterViewHelper().getData();
        for (AsiginDetailItem item : items) {
            if (requestCode == 333) {
                if (!(item.isNationality())) {
                    continue;
                }
                NationalityArray nationalityArray =
                        data.getParcelableExtra(Constants.extraKey);
                item.setContent(nationalityArray.cn);
                // Both the Chinese name and the id are kept on levelItem, because sendApplyRequest
                // sends nationality and nationalityEnglish from it.
                levelItem.setNationality(nationalityArray.cn);
                levelItem.setNationalityEnglish(nationalityArray.id);
                boolean clickable = false;
                String nationText = "";
                // Choosing id "CHN" resets ethnicity to 汉族 and makes its row clickable; any other
                // id clears ethnicity and locks the row, so "nation" is sent empty.
                if (!("CHN".equals(nationalityArray.id))) {
                    clickable = false;
                } else {
                    clickable = true;
                    nationText = "汉族";
                }
                setSdItem(items, nationText, clickable);
                break;
            } else {
                if (!(item.isNationa())) {
                    continue;
                }
                NationalityArray nationalityArray =
                        data.getParcelableExtra(Constants.extraKey);
                item.setContent(nationalityArray.cn);
                // 444 updates only the ethnicity row and levelItem; nationality stays as it was.
                levelItem.setNation(nationalityArray.cn);
                break;
            }

        }
        getCurrAdapterViewHelper().update();
    }

    //设置民族值
    private void setSdItem(List<AsiginDetailItem> items, String nation, boolean clickable) {
        for (AsiginDetailItem item : items) {
            if (!(item.isNationa())) {
                continue;
            }
            item.setContent(nation);
            item.setClickable(clickable);
            levelItem.setNation(nation);
            break;
        }
    }

    //开启国籍,民族页面
    private void startSelectNationalityActivity(List<NationalityArray> nationalityArrays,
                                                String title, int requestCode) {
        // The list goes under Constants.extrasKey and the title under Constants.extraKey;
        // setNationContent reads the chosen item back from Constants.extraKey.
        Intent intent = new Intent(getActivity(), SelectedNationalityActivity.class);
        intent.putParcelableArrayListExtra(Constants.extrasKey,
                (ArrayList<? extends Parcelable>) nationalityArrays);
        intent.putExtra(Constants.extraKey, title);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Called from loadNationalityData with the ethnicity list.
     */
    public void setNationList(List<NationalityArray> nationalityArrays) {
        this.nationArrays = nationalityArrays;
    }

    /**
     * Called from loadNationalityData with the nationality list.
     */
    public void setNationalityList(List<NationalityArray> nationalityArrays) {
        this.nationalityArrays = nationalityArrays;
    }

    /**
     * Builds a pay order for the application id with the fixed price 270.0 and order type 2. The
     * name is the real name, or the user name when the real name is empty. A loading dialog covers
     * the request, and it is dismissed on both success and failure.
     */
    private void directEnterPay(final String id) {
        payRequiredValue = true;
        PayRequest.PayOrderBuilder builder = new PayRequest.PayOrderBuilder(getActivity());
        builder.setPrice(String.valueOf(270.0));
        builder.setSignId(id);
        builder.setMemberId(userInfo.getMemberId());
        builder.setUserName(TextUtils.isEmpty(userInfo.getRealName()) ?
                userInfo.getUserName() : userInfo.getRealName());
        builder.setOrderType(2);

        PayRequest request = builder.build();
        PayManager.getInstance(request).pay(new PayCallback() {
            @Override
            public void onStart() {
                showLoadingDialog(getString(R.string.please_wait_a_moment), false);
            }

            @Override
            public void onSuccess(String outTradeNo) {
                dismissLoadingDialog();

                // Payment source is 0 for level type 0 and 1 for every other type.
                PayWaySelectActivity.setFromType(levelItem.getType() == 0 ? 0 : 1);

                // The nested String.valueOf turns 270.0 into "270.0", the same string used for the
                // order price.
                PayWaySelectActivity.launch(outTradeNo, String.valueOf(String.valueOf(270.0)),
                        TextUtils.isEmpty(userInfo.getRealName()) ?
                                userInfo.getUserName() : userInfo.getRealName(), id, getActivity());
            }

            @Override
            public void onFailure() {
                dismissLoadingDialog();
            }
        });

    }

    /**
     * The stub is inflated only on the first call and kept in resultView; later calls just show it
     * again. The form is hidden and the success texts are set each time.
     */
    private void initResultView() {
        if (resultView == null) {
            ViewStub viewStub = (ViewStub) findViewById(R.id.form_view_stub);
            resultView = viewStub.inflate();
        } else {
            resultView.setVisibility(View.VISIBLE);
        }

        ImageView iconView = (ImageView) resultView.findViewById(R.id.result_icon);
        TextView resultText = (TextView) resultView.findViewById(R.id.result_text);
        secondaryButton = (TextView) resultView.findViewById(R.id.secondary_btn);
        resultListButton = (TextView) resultView.findViewById(R.id.result_list_btn);
        // Looked up from the fragment root rather than from resultView.
        TextView tipButton = (TextView) findViewById(R.id.sign_up_way);

        formView.setVisibility(View.GONE);
        iconView.setImageResource(R.drawable.success_icon);
        resultText.setText(R.string.apply_sucsess_wait_for_confirm);
        resultListButton.setText(R.string.check_for_result);
        tipButton.setText(R.string.direct_sign_way);
        // The secondary button is hidden and its listener does nothing.
        secondaryButton.setVisibility(View.GONE);

        secondaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        resultListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Home is opened first, and the result list screen is then started from here.
                ActivityNavigator.toHome(getActivity());

                Intent intent = new Intent(getActivity(), ActorCommonActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("toWhere", SiginResultListFragment.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Each button records submitMode before calling submit, so parseData can later choose between
     * payment (0) and the result view (1).
     */
    private void setOnClickListener() {
        payOnlineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitMode = 0;
                submit();
            }
        });
        payLaterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitMode = 1;
                submit();
            }
        });
    }

    //最后提交并进入支付
    //开始网络请求
    private void sendApplyRequest() {
        // Text values are URL-encoded as UTF-8 before being put into the JSON, and null location
        // or organization ids and names become "". The JSON text is then appended after "?j=" as
        // the query of a GET to SIGN_APPLY_URL. If an exception occurs, it is printed and the
        // fields added so far are still sent.
        JSONObject object = new JSONObject();
        try {
            object.put("levelId", levelItem.getLevelId());
            object.put("levelName", URLEncoder.encode(levelItem.getLevelName(), "utf-8"));
            object.put("examType", levelItem.getType());

            object.put("provinceId", levelItem.getProvinceId() != null ?
                    levelItem.getProvinceId() : "");
            object.put("provinceName", URLEncoder.encode(levelItem.getProvinceName() != null ?
                    levelItem.getProvinceName() : "", "utf-8"));

            object.put("cityId", levelItem.getCityId() != null ?
                    levelItem.getCityId() : "");
            object.put("cityName", URLEncoder.encode(levelItem.getCityName() != null ?
                    levelItem.getCityName() : "", "utf-8"));

            object.put("districtId", levelItem.getDistrictId() != null ?
                    levelItem.getDistrictId() : "");
            object.put("districtName", URLEncoder.encode(levelItem.getDistrictName() != null ? levelItem.getDistrictName() : "", "utf-8"));

            object.put("examOrganId", levelItem.getExamOrganId() != null ? levelItem.getExamOrganId() : "");
            object.put("examOrganName", URLEncoder.encode(levelItem.getExamOrganName() != null ? levelItem.getExamOrganName() : "", "utf-8"));
            object.put("memberId", userInfo.getMemberId());

            object.put("mobile", userInfo.getBindMobile());
            object.put("birthday", birthday);
            // The ID card is optional: the key is left out entirely when no number was saved.
            if (!TextUtils.isEmpty(idCardNumber)) {
                object.put("idCard", idCardNumber);
            }
            object.put("name", URLEncoder.encode(userInfo.getRealName(), "utf-8"));
            // Gender is 0 when the stored sex string equals "女" and 1 otherwise.
            object.put("gender", userInfo.getSex().equals("女") ? 0 : 1);
            object.put("nameSpelling", familyNamePinyin + firstNamePinyin);
            object.put("identificationPhoto", identificationPhoto);
            // Same amount as the price used in directEnterPay.
            object.put("fee", 270.0);
            object.put("nation", levelItem.getNation());
            object.put("nationality", levelItem.getNationality());
            object.put("nationalityEnglish", levelItem.getNationalityEnglish());

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String param = "?j=" + object.toString();
        ThisStringRequest request = new ThisStringRequest(Request.Method.GET,
                ApiUrls.SIGN_APPLY_URL + param, new Listener<String>() {
            @Override
            public void onFinish() {
                // Each callback returns early once the fragment is detached, since the toasts and
                // parseData all need the activity.
                if (getActivity() == null) {
                    return;
                }
                super.onFinish();
            }

            @Override
            public void onSuccess(String response) {
                if (getActivity() == null) {
                    return;
                }
                parseData(response);
            }

            @Override
            public void onError(NetroidError error) {
                if (getActivity() == null) {
                    return;
                }
                ToastUtils.showToastTextShort(getActivity(), getString(R.string.apply_sign_up_error));
            }
        });
        // Sends "*" as the accepted encoding.
        request.addHeader("Accept-Encoding", "*");
        request.start(getActivity());

    }

    //解析返回数据
    private void parseData(String response) {
        // A null response is ignored. optInt returns 0 when "code" is absent, so such a response
        // is treated as success. On success the server's "id" is stored, and submitMode picks
        // payment or the result view; any other code shows the server's "message".
        if (response != null) {
            try {
                JSONObject jo = new JSONObject(response);
                int code = jo.optInt("code");
                if (code == 0) {
                    // Set before the next step, so a later submit reopens payment for applyId even
                    // if the payment screen was left.
                    submitted = true;
                    TipsHelper.showToast(getActivity(), R.string.apply_sucsess);
                    applyId = jo.optString("id");
                    if (submitMode == 0) {
                        directEnterPay(applyId);
                    } else {
                        initResultView();
                    }
                } else {
                    TipsHelper.showToast(getActivity(), jo.optString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Checks in this order: photo, real name, both pinyin parts, sex, bound mobile, birthday. The
     * first missing value shows a toast and stops. The ID card is not required here, and it is
     * checked only when it is edited.
     */
    private void submit() {
        if (userInfo == null || levelItem == null) {
            return;
        }
        if (TextUtils.isEmpty(identificationPhoto)) {
            TipsHelper.showToast(getActivity(), R.string.please_select_identi_photo);
            return;
        }
        if (TextUtils.isEmpty(userInfo.getRealName())) {
            TipsHelper.showToast(getActivity(), R.string.please_input_tr_name);
            return;
        }
        if (TextUtils.isEmpty(familyNamePinyin) || TextUtils.isEmpty(firstNamePinyin)) {
            TipsHelper.showToast(getActivity(), R.string.please_input_tr_namepinyinge);
            return;
        }
        if (TextUtils.isEmpty(userInfo.getSex())) {
            TipsHelper.showToast(getActivity(), getString(R.string.please_input_male_or_female));
            return;
        }

        if (TextUtils.isEmpty(userInfo.getBindMobile())) {
            TipsHelper.showToast(getActivity(), R.string.please_bind_mobile);
            return;
        }
        if (TextUtils.isEmpty(birthday)) {
            TipsHelper.showToast(getActivity(), R.string.please_select_birthday);
            return;
        }
        // Once an application exists, payment is reopened for it. Otherwise the request is sent
        // only while payRequiredValue is true.
        if (submitted && !TextUtils.isEmpty(applyId)) {
            directEnterPay(applyId);
        } else if (payRequiredValue) {
            sendApplyRequest();
        }
    }
}
