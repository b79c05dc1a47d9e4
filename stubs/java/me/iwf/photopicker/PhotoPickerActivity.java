// Stand-in for the iwf PhotoPicker library (a multi-select image picker): a plain picker screen
// built in code. It lists the image files of one folder (system property "crew.pictures", else
// the app's external Pictures folder), newest first, lets the user tick up to MAX_COUNT of them,
// and "完成" returns their paths in the string-array-list extra "SELECTED_PHOTOS". There is no
// camera here, so SHOW_CAMERA adds nothing.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class PhotoPickerActivity extends Activity {
    public static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    public static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
    public static final String EXTRA_SHOW_GIF = "SHOW_GIF";
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    public static final String PROPERTY_PICTURES = "crew.pictures";

    private final List<String> paths = new ArrayList<String>();
    private int maxCount;
    private ListView listView;
    private Button doneButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, 9);
        boolean showGif = getIntent().getBooleanExtra(EXTRA_SHOW_GIF, false);
        setTitle("选择照片");

        List<String> names = new ArrayList<String>();
        for (File file : listImages(pictureFolder(), showGif)) {
            paths.add(file.getAbsolutePath());
            names.add(file.getName());
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_multiple_choice, names));
        listView.setOnItemClickListener(new PickClickListener(this));
        TextView emptyView = new TextView(this);
        emptyView.setText("没有照片");
        listView.setEmptyView(emptyView);
        root.addView(emptyView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(listView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        doneButton = new Button(this);
        doneButton.setOnClickListener(new DoneClickListener(this));
        root.addView(doneButton, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        updateDoneButton();
    }

    /**
     * The library collects photos from the device's media store across all albums; this stub reads
     * only this one folder, so an image stored anywhere else cannot be picked here.
     */
    private File pictureFolder() {
        String folder = System.getProperty(PROPERTY_PICTURES);
        if (folder != null && folder.length() > 0) {
            return new File(folder);
        }
        return getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }

    private static List<File> listImages(File folder, boolean showGif) {
        List<File> images = new ArrayList<File>();
        File[] files = folder == null ? null : folder.listFiles();
        if (files == null) {
            return images;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase(Locale.US);
            if (!file.isFile()) {
                continue;
            }
            if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".webp") || name.endsWith(".bmp")
                    || (showGif && name.endsWith(".gif"))) {
                images.add(file);
            }
        }
        File[] sorted = images.toArray(new File[images.size()]);
        Arrays.sort(sorted, new NewestFirst());
        return Arrays.asList(sorted);
    }

    ArrayList<String> selectedPaths() {
        ArrayList<String> selected = new ArrayList<String>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < paths.size(); i++) {
            if (checked.get(i)) {
                selected.add(paths.get(i));
            }
        }
        return selected;
    }

    void onPicked(int position) {
        if (listView.isItemChecked(position) && selectedPaths().size() > maxCount) {
            listView.setItemChecked(position, false);
            Toast.makeText(this, "最多只能选择" + maxCount + "张照片", Toast.LENGTH_SHORT).show();
        }
        updateDoneButton();
    }

    private void updateDoneButton() {
        int count = selectedPaths().size();
        doneButton.setText("完成(" + count + "/" + maxCount + ")");
        doneButton.setEnabled(count > 0);
    }

    void finishWithSelection() {
        Intent data = new Intent();
        data.putStringArrayListExtra(KEY_SELECTED_PHOTOS, selectedPaths());
        setResult(RESULT_OK, data);
        finish();
    }

    private static class NewestFirst implements Comparator<File> {
        @Override
        public int compare(File a, File b) {
            long diff = b.lastModified() - a.lastModified();
            return diff > 0 ? 1 : (diff < 0 ? -1 : a.getName().compareTo(b.getName()));
        }
    }

    private static class PickClickListener implements AdapterView.OnItemClickListener {
        private final PhotoPickerActivity activity;

        PickClickListener(PhotoPickerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            activity.onPicked(position);
        }
    }

    private static class DoneClickListener implements View.OnClickListener {
        private final PhotoPickerActivity activity;

        DoneClickListener(PhotoPickerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finishWithSelection();
        }
    }
}
