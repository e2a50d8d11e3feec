/*
 * Edits one of three profile values (sex, birth date, or family and given name pinyin), chosen by
 * the "seletctWhat" intent extra, and returns it to the calling activity in a RESULT_OK intent
 * with "saveData" set to true. getArgs must run before initViews, because the view setup shows
 * only the panel for the chosen mode and seeds it from the incoming extras. Taps on the sex rows
 * change only the local sex field and its check marks. The done button then packages the value for
 * the current mode. Name fields are filtered while typing and capitalized on save, and an empty
 * name blocks saving with a toast.
 */
package com.torvibex.app.wawaschool.actor.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.common.InputFilterUtils;
import com.torvibex.app.wawaschool.common.KeyboardUtils;
import com.torvibex.app.wawaschool.common.TextViewStyles;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.fragment.ContactsListFragment;
import com.torvibex.app.wawaschool.views.wheelview.CalendarView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**选择性别、生日、姓名拼音*/
public class SelectSexBirthFragment extends ContactsListFragment {

    /**
     * Mode read from the intent: 1 shows the sex picker, 2 the calendar and 3 the pinyin name
     * fields; any other value shows no panel, and the done button then just closes.
     */
    private int selectWhat = 1;// 1：性别，2：出生日期，3：姓名拼音

    /**
     * Sent back as an int under "sex"; updateSexSelection treats only 1 as male, so any other
     * value marks female.
     */
    private int sex = 0;     // 0:女，1：男
    /**
     * Expected as yyyy-MM-dd text when passed in; initCalendar falls back to today when it is null
     * or empty.
     */
    private String birthDay = null;
    private String familyNamePinyin = null; // 姓
    private String firstNamePinyin = null;// 名

    private TextView titleView;
    private LinearLayout selectSexLayout;
    private LinearLayout maleLayout;
    private LinearLayout femaleLayout;
    private CalendarView calendarView;
    private LinearLayout birthLayout;
    private EditText familyNameEdit;
    private EditText firstNameEdit;

    /**
     * Upper-cases only the first character and keeps the rest as typed, so "zhang" becomes "Zhang"
     * and "ZHANG" stays "ZHANG". An empty string throws from substring, so callers must pass
     * non-empty text; both calls in this file come after isEmpty checks.
     */
    public static String capitalize(String str) {
        return str.substring(0,1).toUpperCase()+str.substring(1);
    }

    /**
     * Watches one name field and swaps its content for the filtered form whenever typing changes
     * it.
     */
    public class PinyinTextWatcher implements TextWatcher {
        private EditText editText = null;

        public PinyinTextWatcher (EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            // Reads the whole field rather than only the changed range, so pasted text is filtered
            // in full.
            String editable = editText.getText().toString();
            String filtered = InputFilterUtils.filterInput(editable.toString());
            // setText below re-enters this callback, so the field is replaced only when filtering
            // changed something; comparing first keeps an unchanged field from being rewritten on
            // every keystroke.
            if(!editable.equals(filtered)){
                editText.setText(filtered);
                // Moves the cursor to the end, since replacing the text would otherwise leave it
                // elsewhere.
                editText.setSelection(filtered.length());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_sex, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must precede initViews, which reads selectWhat, sex, birthDay and the name fields to
        // pick and seed the panel.
        getArgs();
        initViews();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    private void getArgs() {
        Bundle bundle = getActivity().getIntent().getExtras();
        // When the extras lack these keys, the defaults give the sex picker mode and female.
        selectWhat = bundle.getInt("seletctWhat", 1);
        sex = bundle.getInt("sex", 0);
        birthDay = bundle.getString("birth_day");
        familyNamePinyin = bundle.getString("familyNamePinyin");
        firstNamePinyin = bundle.getString("firstNamePinyin");
    }

    private void initViews() {
        initNormalView();
    }

    private void initNormalView() {
        // The back and done buttons both route to this fragment's onClick.
        findViewById(R.id.back_btn).setOnClickListener(this);
        TextView titleTxt = (TextView) findViewById(R.id.title_btn);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setOnClickListener(this);
        titleTxt.setText(getString(R.string.done));
        findViewById(R.id.back_iv).setVisibility(View.GONE);

        selectSexLayout = (LinearLayout) findViewById(R.id.select_sex_layout);
        maleLayout = (LinearLayout) findViewById(R.id.male_layout);
        femaleLayout = (LinearLayout) findViewById(R.id.female_layout);
        calendarView = (CalendarView) findViewById(R.id.calendar_view);;
        birthLayout = (LinearLayout) findViewById(R.id.birth_layout);;
        familyNameEdit = (EditText) findViewById(R.id.family_name);
        familyNameEdit.addTextChangedListener(new PinyinTextWatcher(familyNameEdit));
        firstNameEdit = (EditText) findViewById(R.id.first_name);
        firstNameEdit.addTextChangedListener(new PinyinTextWatcher(firstNameEdit));

        maleLayout.setOnClickListener(this);
        femaleLayout.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.title_tv);
        // Only the matching panel is made visible; the others stay as the layout declares them.
        if (selectWhat == 1) {
            titleView.setText(getString(R.string.label_sex));
            selectSexLayout.setVisibility(View.VISIBLE);
            TextViewStyles.applyStyleHighlight(titleView);
            updateSexSelection(sex);
        } else if (selectWhat == 2) {
            calendarView.setVisibility(View.VISIBLE);
            titleView.setText(getString(R.string.birthday));
            TextViewStyles.applyStyleHighlight(titleView);
            initCalendar();
        } else if (selectWhat == 3) {
            birthLayout.setVisibility(View.VISIBLE);
            titleView.setText(getString(R.string.title_family_name));
            TextViewStyles.applyStyleHighlight(titleView);
            fillNames();
        }
    }

    private void fillNames() {
        // Each field is prefilled only when a value came in, so a missing extra leaves that field
        // as the layout sets it.
        if (familyNamePinyin != null) {
            familyNameEdit.setText(familyNamePinyin);
        }
        if (firstNamePinyin != null) {
            firstNameEdit.setText(firstNamePinyin);
        }
    }

    private void initCalendar() {
        // Stored date branch: Date.getYear counts from 1900, so 90 becomes 1990, and Date months
        // count from 0 like Calendar's, so a May birthday gives month 4. If parsing fails, the
        // stack trace is printed and the calendar keeps its own starting date.
        if (!TextUtils.isEmpty(birthDay)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date;
            try {
                date = sdf.parse(birthDay);
                int year = date.getYear() + 1900;
                int month = date.getMonth();
                int day = date.getDate();
                calendarView.setCurrentYearMonthDay(year, month, day);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            // With no stored date the calendar opens on today; Calendar.MONTH is zero-based like
            // the month taken from Date, so both branches pass the same form.
            Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DATE);
            calendarView.setCurrentYearMonthDay(year, month, day);
        }
    }

    /**
     * Shows the second child of the chosen layout and hides the other's; INVISIBLE rather than
     * GONE keeps the hidden mark's space, so neither row changes size.
     */
    private void updateSexSelection(int selectStatue) {
        boolean isMaleSelected = (selectStatue == 1);
        maleLayout.getChildAt(1).setVisibility(isMaleSelected ? View.VISIBLE : View.INVISIBLE);
        femaleLayout.getChildAt(1).setVisibility(isMaleSelected ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.back_btn:
            // Hides any keyboard the pinyin fields may have opened before the screen closes.
            KeyboardUtils.hideSoftKeyboard(getActivity());
            finish();
            break;
        case R.id.male_layout:
            // A tap only changes local state; nothing is returned until the done button is
            // pressed.
            sex = 1;
            updateSexSelection(sex);
            break;
        case R.id.female_layout:
            sex = 0;
            updateSexSelection(sex);
            break;
        case R.id.title_btn:{
            KeyboardUtils.hideSoftKeyboard(getActivity());
            // Each mode returns only its own value, with "saveData" true and RESULT_OK, then
            // closes.
            if (selectWhat == 2) {

                    // This local birthDay shadows the field; the value comes straight from the
                    // calendar's current selection.
                    String birthDay = calendarView.GetCurrentTime();
                    Intent data = new Intent();
                    data.putExtra("saveData", true);
                    data.putExtra("birth_day", birthDay);
                    getActivity().setResult(Activity.RESULT_OK,data);
                    finish();
            } else if (selectWhat == 1) {
                Intent data = new Intent();
                data.putExtra("saveData", true);
                data.putExtra("sex", sex);
                getActivity().setResult(Activity.RESULT_OK,data);
                finish();
            } else if (selectWhat == 3) {
                // Copies the typed text into the fields before checking it.
                familyNamePinyin = familyNameEdit.getText().toString();
                firstNamePinyin = firstNameEdit.getText().toString();
                // Either empty name shows a toast and returns with the screen still open; passing
                // both checks also guarantees capitalize gets non-empty text.
                if(TextUtils.isEmpty(familyNamePinyin)) {
                    ToastUtils.showToastResShort(getActivity(),R.string.family_name_pinyin_empty);
                    return;
                }
                if(TextUtils.isEmpty(firstNamePinyin)) {
                    ToastUtils.showToastTextShort(getActivity(),getString(R.string.first_name_pinyin_empty));
                    return;
                }
                Intent data = new Intent();
                data.putExtra("saveData", true);
                data.putExtra("familyNamePinyin", capitalize(familyNamePinyin));
                data.putExtra("firstNamePinyin", capitalize(firstNamePinyin));
                getActivity().setResult(Activity.RESULT_OK,data);
                finish();
            } else {
                // Unknown modes close without setting a result.
                finish();
            }


            break;
            }
        default:
            break;
        }
    }
}
