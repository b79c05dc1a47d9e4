/*
 * Replaces emoji characters in a Spannable with ImageSpans drawn from resources. Both add methods
 * turn the text into a String and take the emoji start indices from the text cache, or compute
 * them with EmojParser. They then map each one- or two-unit slice through EmojLoader.emojImgMap to
 * a resource ID. The drawable cache holds one loaded Drawable per ID, and spanCopy hands each span
 * its own instance. Both getEmojSpannableString overloads feed addEmojSpannableString.
 */
package com.fennetec;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 初始化表情工具类
 */
public class EmojTextViewHelper {
    /**
     * Both caches are static, so every caller shares them. The text cache drops an entry once its
     * text is no longer referenced elsewhere.
     */
    public static SparseArray<Drawable> drawableCache;
    /**
     * Maps a whole text to the emoji start indices found in it. A text without emoji maps to an
     * empty list, so it is not scanned again. The stored lists are shared by later calls on equal
     * text and are only read.
     */
    public static Map<String, List<Integer>> emojStringCache;

    static {
        drawableCache = new SparseArray<Drawable>();
        emojStringCache = new WeakHashMap<>();
    }


    /**
     * Adds spans in place and returns the same Spannable cast to the caller's T. A T that the
     * object is not throws ClassCastException where the result is used.
     */
    public static <T extends Spannable> T addEmojSpannableString(Context context, Spannable spannable, int imageWidth, int imageHeight) {
        List<Integer> emojIndex;
        // Indices taken from this string serve directly as span positions, because toString keeps
        // the same characters in the same order.
        String emojText = spannable.toString();
        // 缓存，加快下次显示
        if (emojStringCache != null && emojStringCache.containsKey(emojText)) {
            emojIndex = emojStringCache.get(emojText);
        } else {
            if (EmojParser.containsEmoji(emojText)) {
                emojIndex = EmojParser.indexOfEmoj(emojText);
            } else {
                emojIndex = new ArrayList<Integer>();
            }
            emojStringCache.put(emojText, emojIndex);

        }

        for (int index : emojIndex) {
            try {
                int len = 0;
                // A slice is one unit for a char in the single list and two otherwise, as for a
                // surrogate pair starting at index. A non-single unit in the last position makes
                // index + 2 pass the end, so substring throws and the catch skips that index.
                if (EmojParser.isSingleEmojiCharacter(emojText.charAt(index))) {
                    len = 1;
                } else {
                    len = 2;
                }
                String emojiName = emojText.substring(index, index + len);
                // Slices with no entry in the image map stay plain text.
                if (EmojLoader.emojImgMap.containsKey(emojiName)) {
                    int iconID = EmojLoader.emojImgMap.get(emojiName);

                    Drawable drawable = null;
                    // The Drawable loaded once per resource ID is kept only as a source for
                    // copies, so later calls skip the resource load.
                    if (drawableCache != null) {
                        drawable = drawableCache.get(iconID);
                    }
                    if (drawable == null) {
                        drawable = context.getApplicationContext().getResources().getDrawable(iconID);
                        drawableCache.put(iconID, drawable);
                    }

                    drawable = spanCopy(context, drawable, iconID);
                    drawable.setBounds(0, 0, imageWidth, imageHeight);
                    ImageSpan[] imageSpanArr = spannable.getSpans(index, index + len, ImageSpan.class);
                    // An ImageSpan already in the range leaves it untouched, so running this again
                    // on the same Spannable does not stack a second image.
                    if (imageSpanArr != null && imageSpanArr.length == 0 || imageSpanArr == null) {
                        spannable.setSpan(new ImageSpan(drawable), index, index + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            } catch (Exception ex) {
                // Catching per index means a failing slice or resource lookup skips only that
                // emoji.
                ex.printStackTrace();
            }
        }
        return (T) spannable;

    }

    /**
     * Does the same work as addEmojSpannableString but returns nothing; the caller sees the
     * changes through the Spannable it passed.
     */
    public static void addEmoj(Context context, Spannable spannable, int imageWidth, int imageHeight) {
        List<Integer> emojIndex = null;
        String emojText = spannable.toString();

        // 缓存，加快下次显示
        if (emojStringCache != null && emojStringCache.containsKey(emojText)) {
            emojIndex = emojStringCache.get(emojText);
        } else {
            if (EmojParser.containsEmoji(emojText)) {
                emojIndex = EmojParser.indexOfEmoj(emojText);
            } else {
                emojIndex = new ArrayList<Integer>();
            }
            emojStringCache.put(emojText, emojIndex);
        }

        for (int index : emojIndex) {
            try {
                int len = 0;
                if (EmojParser.isSingleEmojiCharacter(emojText.charAt(index))) {
                    len = 1;
                } else {
                    len = 2;
                }
                String emojiName = emojText.substring(index, index + len);

                if (EmojLoader.emojImgMap.containsKey(emojiName)) {
                    int iconID = EmojLoader.emojImgMap.get(emojiName);

                    Drawable drawable = null;
                    if (drawableCache != null) {
                        drawable = drawableCache.get(iconID);
                    }
                    if (drawable == null) {
                        drawable = context.getApplicationContext().
                                getResources().getDrawable(iconID);
                        drawableCache.put(iconID, drawable);
                    }
                    drawable = spanCopy(context, drawable, iconID);
                    drawable.setBounds(0, 0, imageWidth, imageHeight);
                    ImageSpan[] imageSpanArr = spannable.getSpans(index, index + len, ImageSpan.class);
                    if (imageSpanArr != null && imageSpanArr.length == 0 || imageSpanArr == null) {
                        spannable.setSpan(new ImageSpan(drawable), index, index + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public static Spannable getEmojSpannableString(Context context, Spannable spannable,
                                                   int size) {
        // Passes size as both width and height, giving square images.
        return addEmojSpannableString(context, spannable, size, size);

    }

    public static Spannable getEmojSpannableString(Context context, String string,
                                                   int width, int height) {
        // Wrapping the String in a new SpannableString puts the spans on a fresh object, which is
        // returned.
        SpannableString spannable = new SpannableString(string);
        return addEmojSpannableString(context, spannable, width, height);

    }


    /**
     * Each span gets its own copy of the cached Drawable, so its bounds stay its own.
     */
    private static Drawable spanCopy(Context context, Drawable cached, int iconID) {
        // Without a constant state there is nothing to clone, so the resource is loaded again by
        // ID for each such span.
        Drawable.ConstantState state = cached.getConstantState();
        return state != null ? state.newDrawable(context.getApplicationContext().getResources())
                : context.getApplicationContext().getResources().getDrawable(iconID);
    }
}
