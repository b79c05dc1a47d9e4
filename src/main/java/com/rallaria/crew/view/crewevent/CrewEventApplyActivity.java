/*
 * Builds an event application form from the items the apply presenter returns for the event id,
 * with one row per item, prefills it from cached one-key profile info, and submits it. Each row's
 * value view is stored in fieldViews under the item's key_code. Every later read or write
 * (prefill, validation, payload) goes through that map, so buildFields must run before any of
 * them. Submitting first rejects empty fields, then runs the per-key format checks, and only then
 * sends a key=value payload joined by & through the apply presenter.
 */
package com.rallaria.crew.view.crewevent;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rallaria.crew.R;
import com.rallaria.crew.bean.ApplyItem;
import com.rallaria.crew.bean.OneKeyInfo;
import com.rallaria.crew.bean.annotation.Presenter;
import com.rallaria.crew.event.contract.ApplyContract;
import com.rallaria.crew.event.presenter.ApplyPresenter;
import com.rallaria.crew.model.cache.CrewStateDao;
import com.rallaria.crew.model.cache.MyInfoDao;
import com.rallaria.crew.presenter.onekey.OneKeyContract;
import com.rallaria.crew.presenter.onekey.OneKeyPresenter;
import com.rallaria.crew.temp.activity.base.AppCompatBaseActivity;
import com.rallaria.crew.temp.image.ProvinceData;
import com.rallaria.crew.temp.image.ScreenUtils;
import com.rallaria.crew.temp.image.ToastUtil;
import com.rallaria.crew.temp.widget.TwoSideEditHolder;
import com.rallaria.crew.temp.widget.TwoSideTextHolder;
import com.rallaria.crew.view.onekey.OneKeyInfoCallback;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class CrewEventApplyActivity extends AppCompatBaseActivity implements EventCreateEditView, OneKeyInfoCallback {
    /**
     * Replaced in onCreate by the presenter's list for the event; that list fixes the rows, their
     * order, and the order of the checks and payload entries.
     */
    private List<ApplyItem> applyItems = new ArrayList<>();
    private String eventId;
    /**
     * Set when a cached profile with lasttime above zero was applied during onCreate.
     */
    private boolean prefilled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crew_event_apply);

        if (getIntent() != null) {
            eventId = getIntent().getStringExtra("event_id");
            // joinPresenter already exists here because field initializers run when the activity
            // is constructed, before the framework calls onCreate.
            applyItems = joinPresenter.getApplyItems(eventId);
            buildFields(applyItems);
            // The cached profile is applied at once when its lasttime is positive; loadOneKeyInfo
            // below then requests fresh data, which onOneKeyInfoReceived writes over it.
            OneKeyInfo myInfo = oneKeyPresenter.getCachedOneKeyInfo();
            if (myInfo.lasttime > 0) {
                prefilled = true;
                // Must follow buildFields, because setFieldValue only writes keys that already
                // have a view in fieldViews.
                fillOneKeyInfo(myInfo);
            }
        }
        // Runs even when there is no intent; its result arrives through onOneKeyInfoReceived.
        oneKeyPresenter.loadOneKeyInfo();
    }

    /**
     * Maps key_code to the view holding that row's value: the right-hand TextView for chooser
     * rows, the EditText for typed rows. If a key_code repeats, put keeps only the later row's
     * view.
     */
    private ArrayMap<String, TextView> fieldViews = new ArrayMap<>();

    private void buildFields(List<ApplyItem> applyItems) {
        LinearLayout linear = (LinearLayout) findViewById(R.id.linear);
        linear.setBackgroundResource(R.color.background_cell_light);

        // These five keys get a tap-to-choose row; every other key gets a free-text row.
        List<String> dialog = new ArrayList<>();
        dialog.add("sex");
        dialog.add("province");
        dialog.add("city");
        dialog.add("blood_type");
        dialog.add("clothes_size");

        for (ApplyItem item : applyItems) {
            View cell;
            final String keyCode = item.key_code;
            if (dialog.contains(keyCode)) {
                TwoSideTextHolder cellLink = new TwoSideTextHolder(getLayoutInflater());
                cellLink.getLeftText().setText(item.key_name);
                cellLink.getLeftText().setTextColor(getResources().getColor(R.color.text_cell_hint));
                cellLink.getRightText().setHint("请选择" + item.key_name);
                cellLink.getRightText().setHintTextColor(getResources().getColor(R.color.text_cell_hint));

                // For the sex key, bindChooser also writes the stored gender name into the row, so
                // that row does not start empty.
                bindChooser(keyCode, cellLink.view , cellLink.getRightText());
                fieldViews.put(keyCode, cellLink.getRightText());

                cell = cellLink.view;
            } else {
                TwoSideEditHolder cellWithInput = new TwoSideEditHolder(getLayoutInflater());
                cellWithInput.getLeftText().setText(item.key_name);
                cellWithInput.getLeftText().setTextColor(getResources().getColor(R.color.text_cell_hint));
                cellWithInput.getRightEdit().setHint("请输入" + item.key_name);
                cellWithInput.getRightEdit().setHintTextColor(getResources().getColor(R.color.text_cell_hint));
                cellWithInput.getRightEdit().setTextColor(getResources().getColor(R.color.text_cell));
                fieldViews.put(keyCode, cellWithInput.getRightEdit());
                // Sets the keyboard type and attaches the Enter handler to the field.
                setupInputType(keyCode, cellWithInput.getRightEdit());
                cell = cellWithInput.view;
            }
            // Each cell is followed by a 0.5 dp line inset 16 dp from the left.
            ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(this, 0.5f));
            ((LinearLayout.LayoutParams) params).leftMargin = ScreenUtils.dpToPx(this, 16);
            View separator = new View(this);
            separator.setLayoutParams(params);
            separator.setBackgroundColor(getResources().getColor(R.color.line_color_light));

            linear.addView(cell);
            linear.addView(separator);
        }

        // Drops the separator after the last cell, if any item was added.
        if (linear.getChildCount() > 0)
            linear.removeViewAt(linear.getChildCount() - 1);
    }

    /**
     * The keys phone, emergency_phone and id get a number keyboard, and email gets an
     * email-address keyboard. Other keys keep the layout's default, and every field gets the Enter
     * listener.
     */
    private void setupInputType(String keyCode, EditText input) {
        List<String> isPhone = new ArrayList<>();
        isPhone.add("phone");
        isPhone.add("emergency_phone");
        isPhone.add("id");
        if (isPhone.contains(keyCode)) {
            input.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (keyCode.equals("email")) {
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }

        input.setOnKeyListener(new HideKeyboardOnEnterListener(this));
    }

    /**
     * Copies each non-empty profile value into the row for its key; empty values leave the row as
     * it is. setFieldValue ignores keys with no row, so a form without, for example, an email row
     * just skips that value.
     */
    private void fillOneKeyInfo(OneKeyInfo oneKeyInfo) {
        if (!TextUtils.isEmpty(oneKeyInfo.name)) {
            setFieldValue("uname", oneKeyInfo.name);
        }
        if (!TextUtils.isEmpty(oneKeyInfo.identification)) {
            setFieldValue("id", oneKeyInfo.identification);
        }
        if (!TextUtils.isEmpty(oneKeyInfo.cellnumber)) {
            setFieldValue("phone", oneKeyInfo.cellnumber);
        }
        if (!TextUtils.isEmpty(oneKeyInfo.province)) {
            setFieldValue("province", oneKeyInfo.province);
        }
        if (!TextUtils.isEmpty(oneKeyInfo.city)) {
            setFieldValue("city", oneKeyInfo.city);
        }
        if (!TextUtils.isEmpty(oneKeyInfo.address)) {
            setFieldValue("addr", oneKeyInfo.address);
        }
        if (!TextUtils.isEmpty(oneKeyInfo.email)) {
            setFieldValue("email", oneKeyInfo.email);
        }
        if (!TextUtils.isEmpty(oneKeyInfo.bloodtype)) {
            setFieldValue("blood_type", oneKeyInfo.bloodtype);
        }
        if (!TextUtils.isEmpty(oneKeyInfo.cloths_size)) {
            setFieldValue("clothes_size", oneKeyInfo.cloths_size);
        }
        if (!TextUtils.isEmpty(oneKeyInfo.emergency_contact)) {
            setFieldValue("emergency_contact", oneKeyInfo.emergency_contact);
        }
        if (!TextUtils.isEmpty(oneKeyInfo.emergency_contact_cell)) {
            setFieldValue("emergency_phone", oneKeyInfo.emergency_contact_cell);
        }
    }

    /**
     * Picks the option list for a chooser row and passes it, with the key and the value view, to
     * RegionPickerClickListener as the row's click handler. For city, or any unmatched key,
     * options stays an empty array. sexText is the value view for every key, not only sex.
     */
    private void bindChooser(String keyCode, View cellLink, TextView sexText) {
        String[] options = new String[]{};
        if (keyCode.equals("sex")) {
            sexText.setText(MyInfoDao.getMyInfo().getGenderName());
            options = getResources().getStringArray(R.array.sex);
        } else if (keyCode.equals("blood_type")) {
            options = getResources().getStringArray(R.array.blood_type);
        } else if (keyCode.equals("clothes_size")) {
            options = getResources().getStringArray(R.array.clothes_size);
        } else if (keyCode.equals("province")) {
            options = ProvinceData.getProvinces();
        }
        cellLink.setOnClickListener(new RegionPickerClickListener(this, options, keyCode, sexText));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // onOptionsItemSelected finds this item again by its title, so the two strings must stay
        // equal.
        menu.add("提交").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getTitle() != null && item.getTitle().equals("提交")) {
            MobclickAgent.onEvent(this, "joinComm");
            submit();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The empty check runs first with its own toast. checkTheUserInfo shows a toast and returns
     * true on the first bad value, so the request is sent only when both checks pass.
     */
    private void submit() {
        if (hasEmptyField()) {
            Toast.makeText(this, "请填写完整信息", Toast.LENGTH_SHORT).show();
        } else if(!checkTheUserInfo()){
            String msg = buildPayload();
            // The crew id comes from the current crew in CrewStateDao, not from the event.
            joinPresenter.handleApply(CrewStateDao.getCurrentCrewId(), eventId, msg);
        }
    }

    /**
     * 报名的时候验证新的规则
     */
    private boolean checkTheUserInfo() {
        // Returns true on failure. Items are checked in applyItems order and the first failing key
        // ends the loop, so only one toast shows; keys without a case always pass.
        for (ApplyItem item : applyItems) {
            String keyCode = item.key_code;
            String content = fieldViews.get(item.key_code).getText().toString();
            switch (keyCode) {
                case "uname":
                    //姓名
                    int length = content.length();
                    // Accepts 2 to 20 characters inclusive: a 2-character name passes, while a 1-
                    // or 21-character name fails.
                    if (length < 2 || length > 20) {

                        ToastUtil.show("姓名格式不正确或为空");
                        return true;
                    }
                    break;
                case "id":
                    //身份证
                    String id_style = "^[0-9]{17}[0-9|X|x]{1}";
                    // matches() requires the whole string to fit: 17 digits, then one final
                    // character from the class, 18 characters in all. So 17 digits followed by X
                    // passes, and 17 digits alone fails.
                    boolean id_flag = Pattern.compile(id_style).matcher(content).matches();
                    Log.i("id", "checkTheUserInfo: " + id_flag);
                    if (!id_flag) {
                        ToastUtil.show("身份证格式不正确或为空");
                        return true;
                    }
                    break;
                case "phone":
                    //手机号
                    String phone_style = "^1{1}[0-9]{10}$";
                    // Requires 1 followed by exactly ten digits: 10000000000 passes, while a
                    // 10-digit value or one starting with 2 fails.
                    boolean phone_flag = Pattern.compile(phone_style).matcher(content).matches();
                    Log.i("phone", "checkTheUserInfo: " + phone_flag);
                    if (!phone_flag) {
                        ToastUtil.show("手机号格式不正确或为空");
                        return true;
                    }
                    break;
                case "email":
                    //邮箱
                    String email_style = "^[a-zA-Z0-9._%+-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z]{2,}$";
                    // Requires a local part, @, one or more dot-separated labels, and a final
                    // letters-only suffix of at least two characters, so a domain ending in a
                    // one-letter suffix fails.
                    boolean email_flag = Pattern.compile(email_style).matcher(content).matches();
                    Log.i("id", "checkTheUserInfo: " + email_flag);
                    if (!email_flag) {
                        ToastUtil.show("邮箱格式不正确");
                        return true;
                    }
                    break;
                case "emergency_contact":
                    //紧急联系人
                    length = content.length();
                    // Applies the same 2 to 20 character rule as the name.
                    if (length < 2 || length > 20) {

                        ToastUtil.show("紧急联系人格式不正确或为空");
                        return true;
                    }
                    break;

                case "emergency_phone":
                    //紧急联系人手机
                    String contact_phone_style = "^1{1}[0-9]{10}$";
                    // Uses the same 11-digit, leading-1 rule as the phone field.
                    boolean contact_phone_flag = Pattern.compile(contact_phone_style).matcher(content).matches();
                    Log.i("id", "checkTheUserInfo: " + contact_phone_flag);
                    if (!contact_phone_flag) {
                        ToastUtil.show("紧急联系人手机格式不正确或为空");
                        return true;
                    }
                    break;


            }
        }
        return false;
    }


    /**
     * Joins every item as key_code=value with & between pairs, in applyItems order, appending
     * values as typed. For example, items uname and phone give uname=AB&phone=10000000000.
     */
    public String buildPayload() {
        StringBuilder msg = new StringBuilder();
        for (ApplyItem item : applyItems) {
            if (msg.length() > 0) {
                msg.append("&");
            }
            String content = fieldViews.get(item.key_code).getText().toString();
            msg.append(item.key_code).append("=").append(content);
        }
        return msg.toString();
    }

    /**
     * Returns true at the first item whose view text is empty; chosen rows and typed rows both
     * count.
     */
    public boolean hasEmptyField() {
        for (ApplyItem item : applyItems) {
            String content = fieldViews.get(item.key_code).getText().toString();
            if (TextUtils.isEmpty(content)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void showSnack(int messageResId, String message) {
        // Ends the form with RESULT_OK whatever message is passed in.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showAlert(int messageResId, String message) {

    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns an empty string for a key that has no row.
     */
    public String getFieldValue(String keyCode) {
        if (fieldViews.containsKey(keyCode)) {
            return fieldViews.get(keyCode).getText().toString();
        }
        return "";
    }

    /**
     * Ignores keys with no row, which lets fillOneKeyInfo offer profile fields the form does not
     * have.
     */
    public void setFieldValue(String keyCode, String value) {
        if (fieldViews.containsKey(keyCode)) {
            fieldViews.get(keyCode).setText(value);
        }
    }

    /**
     * Both annotated presenters are built at construction, with this activity as their view.
     */
    @Presenter
    private ApplyContract joinPresenter = new ApplyPresenter(this);

    @Presenter
    private OneKeyContract oneKeyPresenter = new OneKeyPresenter(this);

    @Override
    public void onOneKeyInfoReceived(OneKeyInfo oneKeyInfo) {
        // Reads the cache rather than the passed object, and overwrites only the rows for which
        // the cache holds non-empty values.
        OneKeyInfo cacheInfo = oneKeyPresenter.getCachedOneKeyInfo();
        fillOneKeyInfo(cacheInfo);
    }


}
