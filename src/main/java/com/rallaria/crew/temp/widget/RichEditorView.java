/*
 * A vertical list of cells that is edited as one document. Text lives in EditText cells, and
 * images live in RelativeLayout cells holding a Fresco image and a delete button, with the URL
 * kept in the cell's tag. Helper listener classes share this view's package fields: focus changes
 * set currentEditText, delete keys use the two timestamps, and both delete paths call mergeCells
 * to drop a cell and rejoin the text around it. getHtml and setHtml convert between cells and HTML
 * paragraphs and images through one reused HtmlBuilder.
 */
package com.rallaria.crew.temp.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.rallaria.crew.R;
import com.rallaria.crew.temp.image.HtmlBuilder;
import com.rallaria.crew.temp.image.ImageFileInfo;
import com.rallaria.crew.temp.image.ImageUtils;
import com.rallaria.crew.temp.image.ResourceUtils;
import com.rallaria.crew.temp.image.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.nodes.Element;

public class RichEditorView extends LinearLayout implements View.OnClickListener {

    private HtmlBuilder htmlHelper = new HtmlBuilder();
    /**
     * Used as the hint for each text cell created afterwards; setHint does not change existing
     * cells.
     */
    private String hint = "请输入内容";
    /**
     * The last text cell to gain or lose focus, written by EditorFocusListener. It is null until a
     * cell first changes focus, and then insertImage appends the image at the end.
     */
    EditText currentEditText;
    OnFocusChangeListener focusChangeListener;
    final String tag = getClass().getSimpleName();

    public RichEditorView(Context context) {
        super(context);
        init();
    }

    public RichEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RichEditorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Keeps the listener so text cells can forward their focus changes to it, instead of
     * registering it on the layout itself.
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        this.focusChangeListener = l;
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        addTextCell(-1, "第一行");
        setOnClickListener(this);
    }

    /**
     * Removes the cell at index and joins the text cell at index + 1 onto the one at index - 1
     * with a newline, unless the later text is empty. Without text cells on both sides the cell
     * is only removed.
     */
    void mergeCells(int index) {
        if (!(getChildAt(index - 1) instanceof TextView) || !(getChildAt(index + 1) instanceof TextView)) {
            removeViewAt(index);
            return;
        }
        TextView prevTxt = (TextView) getChildAt(index - 1);
        TextView nextTxt = (TextView) getChildAt(index + 1);
        String prevStr = prevTxt.getText().toString();
        // Example: "ab" and "cd" become "ab\ncd", while an empty next cell leaves "ab" unchanged.
        prevStr = !TextUtils.isEmpty(nextTxt.getText().toString()) ? prevStr + "\n" + nextTxt.getText().toString() : prevStr;
        prevTxt.setText(prevStr);
        // Removing by index shifts nextTxt down to that index, so it is then removed by reference
        // rather than by position.
        removeViewAt(index);
        removeView(nextTxt);
        prevTxt.requestFocus();

        // Text cells are EditTexts, whose text is Editable and therefore Spannable; this selection
        // puts the cursor at the end of the joined text.
        Spannable text = (Spannable) prevTxt.getText();
        Selection.setSelection(text, text.length());
    }

    /**
     * Milliseconds of the last two deletes in an empty text cell, updated by EditorKeyListener to
     * spot quick repeats.
     */
    long lastDeleteTime = 0;
    long previousDeleteTime = 0;


    /**
     * Builds a styled EditText; index -1 appends it, and any other index inserts it at that
     * position.
     */
    private void addTextCell(int index, String content) {
        EditText editText = new EditText(getContext());
        editText.setHint(hint);
        editText.setHintTextColor(Color.parseColor("#999999"));
        editText.setGravity(Gravity.TOP);
        editText.setText(content);
        editText.setTextSize(14);
        editText.setTextColor(ResourceUtils.getColor(R.color.text_cell));
        editText.setClickable(true);
        editText.setBackgroundResource(android.R.color.transparent);
        editText.setOnFocusChangeListener(new EditorFocusListener(this));
        editText.setPadding(0, 20, 0, 20);

        LayoutParams editParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        if (index >= 0) {
            addView(editText, index, editParams);
        } else {
            addView(editText, editParams);
        }

        editText.setOnKeyListener(new EditorKeyListener(this));


    }


    private void addImageCell(int index, Uri url) {
        RelativeLayout layout = new RelativeLayout(getContext());
        SimpleDraweeView imageView = new SimpleDraweeView(getContext());

        layout.setClickable(true);
        // The tag holds the URL string that getHtml writes out and replaceImageUrl rewrites.
        layout.setTag(url.toString());

        // 用于图片加载，并且修改 cell 高度
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(url);
        builder.setAutoRotateEnabled(true);
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
                .setImageRequest(builder.build()).setTapToRetryEnabled(true).setOldController(
                        imageView.getController());
        DraweeController controller = controllerBuilder.setControllerListener(new ImageLoadListener(this, imageView)).build();
        imageView.setController(controller);

        int width = ScreenUtils.getScreenWidth();
        RelativeLayout.LayoutParams imageParams;
        // This starting height only holds until loading finishes, when ImageLoadListener resizes
        // the view to the decoded image. Sources that are not files start at half the screen
        // width, e.g. 540 for 1080.
        if (url.getScheme().contains("file")) {
            // local files: scale the cell height to the image's aspect ratio
            ImageFileInfo imageInfo = ImageUtils.readImageInfo(url.getPath());
            // Integer math multiplies before it divides: width 1080 and a 4000×3000 file give
            // 1080×3000/4000 = 810.
            imageParams = new RelativeLayout.LayoutParams(width,
                    width * imageInfo.height / imageInfo.width);
        } else {
            imageParams = new RelativeLayout.LayoutParams(width, width / 2);
        }
        layout.addView(imageView, imageParams);

        ImageButton deleteButton = new ImageButton(getContext());
        deleteButton.setImageResource(R.drawable.ico_delete_48);
        deleteButton.setBackgroundResource(R.color.black_tran);
        RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(50, 50);
        btnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layout.addView(deleteButton, btnParams);
        layout.setBackgroundResource(android.R.color.darker_gray);

        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        if (index >= 0) {
            addView(layout, index, layoutParams);
        } else {
            addView(layout, layoutParams);
        }
        // RemoveImageListener gets the cell itself, not an index, so insertions or removals above
        // it do not send the delete to the wrong cell.
        deleteButton.setOnClickListener(new RemoveImageListener(this, layout));
    }

    public void insertImage(Uri url) {
        LinearLayout layout = this;
        if (currentEditText == null) {
            addImageCell(-1, url);
        } else {
            // Splits the focused cell at the cursor. The text before the cursor stays, the image
            // goes right after it, and a new text cell with the rest follows.
            int index = layout.indexOfChild(currentEditText);
            String text = currentEditText.getText().toString();
            int cursorPosition = currentEditText.getSelectionStart();
            String textPrev = text.substring(0, cursorPosition);
            String textNext = text.substring(cursorPosition, text.length());
            // Example: "hello\nworld" with the cursor at 5 leaves "hello" and makes a new cell
            // "world", dropping the newline at the split.
            textNext = textNext.startsWith("\n") ? textNext.substring(1) : textNext;
            currentEditText.setText(textPrev);
            addImageCell(index + 1, url);
            addTextCell(index + 2, textNext);
        }
    }


    public String getHtml() {
        // The builder is shared across calls, so it is cleared before each export.
        htmlHelper.clear();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            // Any child that is not an EditText is treated as an image cell and read through its
            // String tag; the output keeps the on-screen order.
            if (view instanceof EditText) {
                String text = ((EditText) view).getText().toString();
                htmlHelper.appendParagraphs(text);
            } else {
                String url = (String) view.getTag();
                htmlHelper.appendImage(url);
            }
        }
        return htmlHelper.toHtml();
    }

    public void replaceImageUrl(String url, String newUrl) {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof RelativeLayout) {
                String oldUrl = (String) view.getTag();
                // Matching is by substring, so every image cell whose URL contains url gets the
                // new tag; the image already shown is not reloaded.
                if (oldUrl.contains(url)) {
                    view.setTag(newUrl);
                }
            }
        }

    }

    /**
     * A tap on the editor focuses the last child as a text cell, first appending an empty one if
     * the last child is an image, moves the cursor to its end and shows the soft keyboard.
     */
    @Override
    public void onClick(View v) {
        // With no children, getChildAt returns null, which also fails this check, so an empty
        // editor gets a text cell as well.
        if (!(getChildAt(getChildCount() - 1) instanceof EditText)) {
            addTextCell(-1, "");
        }
        int len = getChildCount();
        EditText lastEdit = (EditText) getChildAt(len - 1);
        lastEdit.setFocusable(true);
        lastEdit.setFocusableInTouchMode(true);
        lastEdit.setSelection(lastEdit.getText().length());
        lastEdit.requestFocus();
        //自动弹出键盘
        InputMethodManager imm = (InputMethodManager) lastEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(lastEdit, 0);
    }

    public void setHtml(String content) {
        htmlHelper.parse(content);
        removeAllViews();
        // An empty document still yields one empty paragraph, and so one text cell.
        if (htmlHelper.isEmpty()) {
            htmlHelper.appendParagraphs("");
        }
        List<Element> list = htmlHelper.getChildren();

        List<Element> list2 = new ArrayList<>();
        // merge consecutive paragraphs into one, joined by a line-break marker
        for (int i = 0; i < list.size(); i++) {
            String p = "p";
            Element ele = list.get(i);
            // Trace for p A, p B, img, p C: A takes in B and B is removed, then i-- checks A again
            // against img. The result is A, marker, B joined, then img, then C.
            if (ele.tagName().equals(p) && i + 1 < list.size()) {
                Element ele2 = list.get(i + 1);
                if (ele2.tagName().equals(p)) {
                    ele.appendText("<?*-br-*?>");
                    ele.appendText(ele2.text());
                    list.remove(i + 1);
                    i--;
                } else {
                    list2.add(ele);
                }
            } else {
                list2.add(ele);
            }
        }
        System.out.println(list2);
        // Only p and img elements become cells, and other tags are skipped; each marker becomes a
        // newline inside a single text cell.
        for (Element item : list2) {
            String name = item.tagName();
            if (name.equals("p")) {
                String s = item.text();
                s = s.replace("<?*-br-*?>", "\n");
                addTextCell(-1, s);
            } else if (name.equals("img")) {
                String url = item.attr("src");
                addImageCell(-1, Uri.parse(url));
            }
        }
    }


    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getHint() {
        return hint;
    }


}
