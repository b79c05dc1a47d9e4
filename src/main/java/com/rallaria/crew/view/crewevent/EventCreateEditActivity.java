package com.rallaria.crew.view.crewevent;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallaria.crew.R;
import com.rallaria.crew.bean.ApplyItem;
import com.rallaria.crew.bean.CrewEvent;
import com.rallaria.crew.event.presenter.EventEditPresenter;
import com.rallaria.crew.model.cache.ApplyItemCache;
import com.rallaria.crew.model.cache.CrewEventCache;
import com.rallaria.crew.model.cache.CrewStateDao;
import com.rallaria.crew.temp.activity.base.AppCompatBaseActivity;
import com.rallaria.crew.temp.image.AppManager;
import com.rallaria.crew.temp.image.CityCodeMapper;
import com.rallaria.crew.temp.image.DatePickerHelper;
import com.rallaria.crew.temp.image.ImageUtils;
import com.rallaria.crew.temp.picker.ImagePicker;
import com.rallaria.crew.temp.upyun.UpYunUploader;
import com.rallaria.crew.temp.widget.RichEditorView;
import com.rallaria.crew.view.common.LoadingDialogHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Creates an event (no extras), edits one ("event_id" + "edit") or copies one ("event_id" +
 * "copy"). Edit and copy start from the event the detail screen cached. Saving uploads the cover
 * and the description's local images, then sends "crew-event-new-app" (create, copy) or
 * "crew-event-update-app" (edit); an edited event can also be cancelled ("crew-event-cancle-app").
 * Each of these ends with RESULT_OK.
 */
public class EventCreateEditActivity extends AppCompatBaseActivity implements EventOperationView {

    /**
     * Keys the apply form understands, with their names, in display order.
     */
    private static final String[][] APPLY_KEYS = {
            {"uname", "姓名"}, {"phone", "手机号"}, {"sex", "性别"}, {"id", "身份证"},
            {"email", "邮箱"}, {"province", "省份"}, {"city", "城市"}, {"addr", "地址"},
            {"blood_type", "血型"}, {"clothes_size", "衣服尺码"},
            {"emergency_contact", "紧急联系人"}, {"emergency_phone", "紧急联系人手机"}};

    private static final int REQUEST_LOCATION = 1;
    private static final int REQUEST_COVER = 5;

    /**
     * The draft. Helpers read it under both names, so both always point at the same object.
     */
    CrewEvent event = new CrewEvent();
    CrewEvent eventDraft = event;

    ImagePicker imagePicker = new ImagePicker(this);
    com.rallaria.crew.temp.image.ImagePicker photoSelector = new com.rallaria.crew.temp.image.ImagePicker();
    UpYunUploader imageUploader = new UpYunUploader();
    EventEditPresenter eventManager;

    /**
     * Cover chosen on this screen: the picked path, and the file to upload.
     */
    String coverPath;
    File coverFile;
    boolean coverUploaded;

    boolean inputFocused;
    View bottomBar;

    private boolean editMode;
    private List<SelectableApplyItem> applyItems = new ArrayList<SelectableApplyItem>();
    private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    private SimpleDraweeView coverView;
    private EditText titleInput;
    private EditText notesInput;
    private TextView distanceView;
    private RichEditorView descriptionEditor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_create_edit);
        eventManager = new EventEditPresenter(this, new LoadingDialogHelper(this));

        String eventId = getIntent().getStringExtra("event_id");
        editMode = getIntent().getBooleanExtra("edit", false);
        boolean copyMode = getIntent().getBooleanExtra("copy", false);
        List<ApplyItem> eventItems = null;
        if (eventId != null && (editMode || copyMode)) {
            setDraft(new CrewEventCache().getEvent(eventId));
            ApplyItemCache itemCache = new ApplyItemCache();
            eventItems = itemCache.getApplyItems(eventId);
            if (eventItems == null || eventItems.isEmpty()) {
                eventItems = itemCache.parseApplyItems(event.key_pair);
            }
            if (copyMode) {
                // A copy is a new event: nobody has joined it and it is not cancelled.
                event.join_cnt = 0;
                event.status = 0;
            }
        } else {
            setDefaultTimes(event);
        }
        getSupportActionBar().setTitle(editMode ? "编辑活动" : copyMode ? "复制活动" : "创建活动");

        initFields();
        buildApplyItems(eventItems);
        renderCustomItems(true);
        fillForm(event);
    }

    private void setDraft(CrewEvent draft) {
        event = draft;
        eventDraft = draft;
    }

    /**
     * A new event starts tomorrow at the next full hour, lasts two hours, and takes applications
     * until it starts.
     */
    private static void setDefaultTimes(CrewEvent draft) {
        long hour = 3600;
        long now = System.currentTimeMillis() / 1000;
        draft.start_time = (int) ((now / hour + 1) * hour + 24 * hour);
        draft.end_time = (int) (draft.start_time + 2 * hour);
        draft.deadline = draft.start_time;
    }

    private void initFields() {
        View root = findViewById(R.id.layout_event_edit_root);
        bottomBar = findViewById(R.id.layout_editor_bar);
        root.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this, root));

        coverView = (SimpleDraweeView) findViewById(R.id.iv_event_cover);
        coverView.setOnClickListener(new CoverPickClickListener(this));
        findViewById(R.id.btn_insert_image).setOnClickListener(new CoverClickListener(this));

        FocusChangeListener focusListener = new FocusChangeListener(this);
        titleInput = (EditText) findViewById(R.id.et_event_title);
        titleInput.setOnKeyListener(new EnterKeyListener(this));
        titleInput.setOnFocusChangeListener(focusListener);
        notesInput = (EditText) findViewById(R.id.et_apply_notes);
        notesInput.setOnFocusChangeListener(focusListener);
        descriptionEditor = (RichEditorView) findViewById(R.id.editor_descriptions);
        descriptionEditor.setHint("请输入活动详情");
        descriptionEditor.setOnFocusChangeListener(focusListener);

        TextView startView = (TextView) findViewById(R.id.tv_starttime);
        TextView endView = (TextView) findViewById(R.id.tv_endtime);
        TextView deadlineView = (TextView) findViewById(R.id.tv_deadline);
        DateFieldClickListener dateListener = new DateFieldClickListener(this, startView, endView, deadlineView, timeFormat);
        findViewById(R.id.layout_starttime).setOnClickListener(dateListener);
        findViewById(R.id.layout_endtime).setOnClickListener(dateListener);
        findViewById(R.id.layout_deadline).setOnClickListener(dateListener);

        findViewById(R.id.layout_event_location).setOnClickListener(new OpenMapPoiListener(this, event));
        distanceView = (TextView) findViewById(R.id.tv_event_distance);
        findViewById(R.id.layout_event_distance).setOnClickListener(new DistancePickerListener(this, distanceView));
        TextView maxCountView = (TextView) findViewById(R.id.tv_event_max_count);
        findViewById(R.id.layout_event_max_count).setOnClickListener(new MaxCountClickListener(this, maxCountView));

        // Create and copy publish a new event; edit saves it or cancels it.
        View createButton = findViewById(R.id.btn_create_event);
        View saveButton = findViewById(R.id.btn_save_event);
        View cancelButton = findViewById(R.id.btn_cancel_event);
        createButton.setOnClickListener(new CreateEventTrackListener(this));
        saveButton.setOnClickListener(new SaveEventClickListener(this));
        cancelButton.setOnClickListener(new CancelEventClickListener(this));
        createButton.setVisibility(editMode ? View.GONE : View.VISIBLE);
        saveButton.setVisibility(editMode ? View.VISIBLE : View.GONE);
        cancelButton.setVisibility(editMode ? View.VISIBLE : View.GONE);
    }

    /**
     * Every known key, selected when the event asks for it; keys of the event that are not known
     * are kept, selected. A new event asks for name and phone.
     */
    private void buildApplyItems(List<ApplyItem> eventItems) {
        applyItems.clear();
        List<String> chosen = new ArrayList<String>();
        if (eventItems == null) {
            chosen.add("uname");
            chosen.add("phone");
        } else {
            for (ApplyItem item : eventItems) {
                chosen.add(item.key_code);
            }
        }
        List<String> known = new ArrayList<String>();
        for (String[] key : APPLY_KEYS) {
            known.add(key[0]);
            applyItems.add(new SelectableApplyItem(this, key[0], key[1], chosen.contains(key[0])));
        }
        if (eventItems != null) {
            for (ApplyItem item : eventItems) {
                if (!known.contains(item.key_code)) {
                    applyItems.add(new SelectableApplyItem(this, item));
                }
            }
        }
    }

    /**
     * Redraws one toggle per apply item. initial is true when the items were just built from the
     * event; the views are rebuilt the same way in both cases.
     */
    void renderCustomItems(boolean initial) {
        LinearLayout container = (LinearLayout) findViewById(R.id.layout_apply_items);
        container.removeAllViews();
        for (SelectableApplyItem item : applyItems) {
            CheckBox toggle = new CheckBox(this);
            toggle.setText(item.key_name);
            toggle.setChecked(item.selected);
            toggle.setOnClickListener(new ToggleClickListener(this, item));
            container.addView(toggle);
        }
    }

    private void fillForm(CrewEvent draft) {
        titleInput.setText(draft.title);
        notesInput.setText(draft.apply_notes);
        descriptionEditor.setHtml(draft.descriptions == null ? "" : draft.descriptions);
        if (draft.meter > 0) {
            distanceView.setText(draft.meter / 1000.0 + "公里");
        }
        if (!TextUtils.isEmpty(draft.cover_img)) {
            coverView.setImageURI(Uri.parse(UpYunUploader.appendStyle(draft.cover_img, "!width300.webp")));
        }
        refreshEventFields(this, draft);
    }

    /**
     * Redraws the fields the draft holds directly: times, place and the applicant limit.
     */
    static void refreshEventFields(EventCreateEditActivity activity, CrewEvent draft) {
        ((TextView) activity.findViewById(R.id.tv_starttime)).setText(activity.timeFormat.format(draft.start_time * 1000L));
        ((TextView) activity.findViewById(R.id.tv_endtime)).setText(activity.timeFormat.format(draft.end_time * 1000L));
        ((TextView) activity.findViewById(R.id.tv_deadline)).setText(activity.timeFormat.format(draft.deadline * 1000L));
        ((TextView) activity.findViewById(R.id.tv_event_location)).setText(draft.location);
        ((TextView) activity.findViewById(R.id.tv_event_max_count)).setText(draft.max_cnt > 0 ? draft.max_cnt + "人" : "不限");
    }

    void openDatePicker(TextView textView, SimpleDateFormat format, int type) {
        DatePickerHelper.showCrewEventDatePicker(textView, DatePickerHelper.getTimeFromView(textView, format), format,
                new DateSelectedCallback(this, type, format));
    }

    /**
     * Copies the inputs into the draft and checks it. Returns null, after a toast, when something
     * is missing or the times do not fit.
     */
    CrewEvent buildEvent() {
        event.title = titleInput.getText().toString().trim();
        event.apply_notes = notesInput.getText().toString().trim();
        event.descriptions = descriptionEditor.getHtml();
        event.meter = parseMeter(distanceView.getText().toString());
        event.key_pair = buildKeyPair();
        String error = null;
        if (TextUtils.isEmpty(event.title)) {
            error = "请输入活动名称";
        } else if (TextUtils.isEmpty(event.location)) {
            error = "请选择活动地点";
        } else if (event.start_time < System.currentTimeMillis() / 1000) {
            error = "开始时间不能早于当前时间";
        } else if (event.end_time <= event.start_time) {
            error = "结束时间必须晚于开始时间";
        } else if (event.deadline > event.start_time) {
            error = "报名截止时间不能晚于开始时间";
        } else if (TextUtils.isEmpty(event.key_pair)) {
            error = "请至少选择一项报名信息";
        }
        if (error != null) {
            Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
            return null;
        }
        return event;
    }

    /**
     * "21.0975公里(半马)" gives 21097 metres; text without a leading number gives 0.
     */
    private static int parseMeter(String distance) {
        Matcher matcher = Pattern.compile("^\\d+(\\.\\d+)?").matcher(distance);
        return matcher.find() ? (int) (Double.parseDouble(matcher.group()) * 1000) : 0;
    }

    /**
     * Selected apply items as "key_code=key_name&...".
     */
    private String buildKeyPair() {
        StringBuilder pairs = new StringBuilder();
        for (SelectableApplyItem item : applyItems) {
            if (item.selected) {
                if (pairs.length() > 0) {
                    pairs.append("&");
                }
                pairs.append(item.key_code).append("=").append(item.key_name);
            }
        }
        return pairs.toString();
    }

    /**
     * Uploads the cover and the description's local images off the main thread, then runs the
     * callback. A null event (failed checks) does nothing.
     */
    void saveEvent(CrewEvent crewEvent, CompletionCallback callback) {
        if (crewEvent == null) {
            return;
        }
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .content("正在上传图片")
                .progress(true, 0)
                .cancelable(false)
                .show();
        Observable.create(new EventUploadOnSubscribe(this, crewEvent))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SaveSubscriber(this, dialog, callback));
    }

    /**
     * The create button: checks, uploads, then sends the new event.
     */
    void createEvent() {
        CrewEvent crewEvent = buildEvent();
        saveEvent(crewEvent, new EventSaveAction(this, crewEvent));
    }

    /**
     * The save button's upload has finished: sends the draft, an edit to the event's own crew.
     */
    void onEventSaved() {
        submitEvent(editMode ? event.crewid : CrewStateDao.getCurrentCrewId(), event);
    }

    /**
     * Sends the event: an update in edit mode, otherwise a new event.
     */
    void submitEvent(int crewId, CrewEvent crewEvent) {
        if (editMode) {
            eventManager.updateEvent(crewId, crewEvent);
        } else {
            eventManager.createEvent(crewId, crewEvent);
        }
    }

    void cancelEvent() {
        eventManager.cancelEvent(event.crewid, event.event_id);
    }

    /**
     * Uploads each local description image ("file:" src) and points the draft's HTML and the
     * editor at its url. Returns the urls of the images that were uploaded.
     */
    static List uploadDescriptionImages(EventCreateEditActivity activity, CrewEvent crewEvent, List localSrcs) {
        List<String> urls = new ArrayList<String>();
        for (Object src : localSrcs) {
            String localSrc = (String) src;
            String url = activity.imageUploader.uploadLocalFile("event-desc", Uri.parse(localSrc).getPath());
            if (!TextUtils.isEmpty(url)) {
                crewEvent.descriptions = crewEvent.descriptions.replace(localSrc, url);
                activity.descriptionEditor.replaceImageUrl(localSrc, url);
                urls.add(url);
            }
        }
        return urls;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_LOCATION && data != null) {
            event.province = data.getStringExtra("PROVINCE");
            event.city = data.getStringExtra("CITY");
            event.cityCode = CityCodeMapper.getCityCode(data.getIntExtra("cityCode", 0));
            event.location = data.getStringExtra("ADDRESS_NAME");
            event.lat = data.getDoubleExtra("latitude", 0);
            event.lng = data.getDoubleExtra("longitude", 0);
            refreshEventFields(this, event);
        } else if (requestCode == REQUEST_COVER) {
            String path = photoSelector.getPhotoPath(this, requestCode, data);
            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                coverPath = path;
                coverFile = ImageUtils.compressImageFile(1080, path);
                coverUploaded = false;
                coverView.setImageURI(Uri.fromFile(coverFile));
            }
        } else {
            // A description image from the camera or the gallery, inserted as a local file.
            Uri uri = imagePicker.getImageResult(requestCode, resultCode, data);
            if (uri != null) {
                String path = AppManager.getFilePathFromUri(this, uri);
                descriptionEditor.insertImage(TextUtils.isEmpty(path) ? uri : Uri.fromFile(new File(path)));
            }
        }
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Updated: the presenter does not cache an update, so the draft is stored for the detail
     * screen.
     */
    @Override
    public void addItem(int crewId, String eventId) {
        new CrewEventCache().saveEvent(event);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Created: the presenter has already cached the new event.
     */
    @Override
    public void removeItem(int crewId, String eventId) {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Cancelled: the cached event is marked cancelled (status 1).
     */
    @Override
    public void updateItem(int crewId, String eventId) {
        event.status = 1;
        new CrewEventCache().saveEvent(event);
        setResult(RESULT_OK);
        finish();
    }
}
