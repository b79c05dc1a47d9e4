/*
 * Text helpers that collapse repeated line breaks, turn URL and email runs in a Spannable into
 * spans, check email strings and format string resources. Both link passes follow the same steps.
 * A finder scans for maximal runs of allowed characters as [start, end) pairs, a checker drops
 * runs that fail its test, and each remaining run gets a span, with a space appended when a link
 * ends the text.
 */
package com.rallaria.crew.util;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;

import com.rallaria.crew.view.widget.EmailSpan;
import com.rallaria.crew.view.widget.JoyrunURLSpan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinkifyUtils {

    /**
     * Replaces each run of the same line break, \r\n or \n, separated only by whitespace, with one
     * break, then drops a single leading break; null returns null. Example: "\n\na\n \n\nb"
     * becomes "\na\nb" and then "a\nb".
     */
    public static String collapseNewlines(String str) {
        String alreadyCollapsed = str != null ? str.replaceAll("((\r\n)|\n)[\\s\t ]*(\\1)+", "$1").replaceAll("^((\r\n)|\n)", "") : str;
        return alreadyCollapsed;
    }

    /**
     * Sets the spans on the passed spannable itself; a textColor of 0 leaves the span's own color.
     * Offsets come from the original text, and only a space is ever appended at the end, so later
     * offsets stay valid. Callers must use the returned value.
     */
    public static Spannable linkifyUrls(Spannable spannable, int textColor) {
        String text = spannable.toString();
        List<Integer[]> tokens = findUrlTokens(text);
        Spannable result = spannable;
        for (int index = 0; index < tokens.size(); index++) {
            Integer[] token = tokens.get(index);
            if (token != null && token.length >= 2) {
                try {
                    String url = text.substring(token[0], token[1]);
                    JoyrunURLSpan span = new JoyrunURLSpan(url);
                    if (textColor != 0) {
                        span.setTextColor(textColor);
                    }
                    result.setSpan(span, token[0], token[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // 如果是url串在行尾
                    if (token[1] == result.length()) {
                        // A SpannableString input is rebuilt as a SpannableString and a builder
                        // input returns the copy. Any other Spannable type gets no trailing space.
                        SpannableStringBuilder ssb = new SpannableStringBuilder(result);
                        ssb.append(" ");
                        if (result instanceof SpannableString) {
                            result = new SpannableString(ssb);
                        } else if (result instanceof SpannableStringBuilder) {
                            result = ssb;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 找出一段文字中的url串
     * @param text 原始文字
     * @return int数组对。0为url开始，1为url结束
     */
    private static List<Integer[]> findUrlTokens(CharSequence text) {
        StringBuilder sb = new StringBuilder(text);
        List<Integer[]> urlTokenPairs = new ArrayList<Integer[]>();
        int start = 0;
        for (int endInclusive = 0; endInclusive < sb.length(); endInclusive++) {
            char c = sb.charAt(endInclusive);
            if ((('A' <= c && c <= 'Z') || ('a' <= c && c <= 'z') || ('0' <= c && c <= '9')
                    || c == '.' || c == '/' || c == '\\' || c == ':' || c == '=' || c == '&' || c == '?'
                    || c == '_' || c == '~' || c == '%' || c == '-' || c == '+' || c == '#' || c == '!'
                    || c == '(' || c == ')' || c == '@')) {
                // 如果下一个位置字符串已经到头，就结束当前标记
                if (endInclusive == sb.length() - 1 && endInclusive > start) {
                    Integer[] token = new Integer[2];
                    token[0] = start;
                    token[1] = endInclusive + 1; // range限制，必须endInclusive加一既为exclusive
                    urlTokenPairs.add(token);
                }
            } else {
                if (endInclusive > start) {
                    Integer[] token = new Integer[2];
                    token[0] = start;
                    token[1] = endInclusive;
                    urlTokenPairs.add(token);
                }
                start = endInclusive + 1;
            }
        }
        for (int index = 0; index < urlTokenPairs.size(); index++) {
            Integer[] token = urlTokenPairs.get(index);
            if (token != null && token.length >= 2) {
                String tokenStr = sb.substring(token[0], token[1]);
                if (!isUrl(tokenStr)) {
                    // Removing an item shifts the next pair into this index, so index steps back
                    // to check that pair too.
                    urlTokenPairs.remove(index);
                    index--;
                }
            }
        }
        return urlTokenPairs;
    }
    
    /**
     * 判断字符串是否为url
     * @param url 被判断的字符串
     */
    private static boolean isUrl(String url) {
        String[] removeSchemes = {"http://", "https://"};
        boolean resultCount = false;
        for(String scheme:removeSchemes){
            if(url.startsWith(scheme)){
                url = url.substring(scheme.length(), url.length());
                resultCount = true;
                break;
            }
        }
        if(resultCount == false && !url.startsWith("www.") && !url.endsWith(".com")){
            return false;
        }
        Pattern p=Pattern.compile("[\\S\\.]+[:\\d]?[/\\S]+\\??[\\S=\\S&?]+[^\u4e00-\u9fa5]");
        Matcher m = p.matcher(url);
        return m.find();
    }
    
    /**
     * 给一段文字中的敏感字符在SpannableString中处理成可点击状态。目前是处理email邮箱。
     * @param spannable 未做handle的textView的text
     * @param textColor 可点击文字的要处理成什么颜色
     */
    public static Spannable linkifyClickable(final Activity activity, Spannable spannable, int textColor) {
        // Runs the same span pass for email runs, setting the color even when textColor is 0. Any
        // ClickableSpan already overlapping the run is removed first, so only the EmailSpan reacts
        // there.
        String text = spannable.toString();
        List<Integer[]> tokens = findEmailTokens(text);
        Spannable result = spannable;
        for (int index = 0; index < tokens.size(); index++) {
            Integer[] token = tokens.get(index);
            if (token != null && token.length >= 2) {
                try {
                    String buffer = text.substring(token[0], token[1]);
                    EmailSpan span = new EmailSpan(buffer);
                    span.setColor(textColor);
                    ClickableSpan[] spans = result.getSpans(token[0], token[1], ClickableSpan.class);
                    for (ClickableSpan mySpan : spans) {
                        result.removeSpan(mySpan);
                    }
                    result.setSpan(span, token[0], token[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // 如果邮箱串在行尾
                    if (token[1] == result.length()) {
                        SpannableStringBuilder ssb = new SpannableStringBuilder(result);
                        ssb.append(" ");
                        if (result instanceof SpannableString) {
                            result = new SpannableString(ssb);
                        } else if (result instanceof SpannableStringBuilder) {
                            result = ssb;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 找出一段文字中的email串
     * @param text 原始文字
     * @return int数组对。0为开始，1为结束
     */
    public static List<Integer[]> findEmailTokens(CharSequence text) {
        // Arrays.binarySearch needs sign_array in ascending order, and '.', '@', '_' are in that
        // order; any new sign must keep it.
        char[] sign_array = new char[]{ '.', '@', '_' };
        List<Integer[]> urlTokenPairs = new ArrayList<Integer[]>();
        int start = 0;
        for (int endInclusive = 0; endInclusive < text.length(); endInclusive++) {
            char c = text.charAt(endInclusive);
            if ((('A' <= c && c <= 'Z') || ('a' <= c && c <= 'z') || ('0' <= c && c <= '9')
                    || Arrays.binarySearch(sign_array, c) >= 0)) {
                // 如果下一个位置字符串已经到头，就结束当前标记
                if (endInclusive == text.length() - 1 && endInclusive > start) {
                    Integer[] token = new Integer[2];
                    token[0] = start;
                    token[1] = endInclusive + 1; // range限制，必须endInclusive加一既为exclusive
                    urlTokenPairs.add(token);
                }
            } else {
                if (endInclusive > start) {
                    Integer[] token = new Integer[2];
                    token[0] = start;
                    token[1] = endInclusive;
                    urlTokenPairs.add(token);
                }
                start = endInclusive + 1;
            }
        }
        for (int index = 0; index < urlTokenPairs.size(); index++) {
            Integer[] token = urlTokenPairs.get(index);
            if (token[0] < token[1]) {
                CharSequence tokenStr = text.subSequence(token[0], token[1]);
                // 如果不是邮箱就移除
                if (!isEmailAddress(tokenStr)) {
                    urlTokenPairs.remove(index);
                    index--;
                }
            }
        }
        return urlTokenPairs;
    }
    
    /**
     * 判定一串字符串，是否是邮箱格式
     * @param email 被判定的字符串
     */
    public static boolean isEmailAddress(CharSequence email) {
        String expression = "[\\w\\.\\-]+@([\\w\\-]+\\.)+[\\w\\-]+";
        Pattern pattern = Pattern.compile(expression);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }
    
    /**
     * 判定一串字符串，是单个email，不适合多个email连在一起
     * @param strIn 被判定的字符串
     * @return 如果是返回true。这里判定标准为，@号位于非首位，且最后一个.符号的位置大于@符号的位置加一且比末字符索引小，且不含分隔符。
     */
    public static boolean isSingleEmail(CharSequence strIn) {
        final String str = strIn.toString().trim();
        final int indexOfAt = str.indexOf('@');
        final int indexOfLastDot = str.lastIndexOf('.');
        char[] sign_array = new char[]{' ', ',', '，', ';', '；', '。', '`'};
        boolean judgeSeperator = false;
        for (int i = 0; i < sign_array.length; i++) {
            if (str.indexOf(sign_array[i]) > -1) {
                judgeSeperator = true;
            } else {
                judgeSeperator = false;
            }
            if (judgeSeperator == true) {
                break; 
            }
        }
        return (indexOfAt > 0 && (indexOfAt + 1) < indexOfLastDot && indexOfLastDot < strIn.length() - 1) && judgeSeperator == false;
    }
    
    /**
     * An unknown id, or args that don't fit the resource's format specifiers, throws an exception.
     */
    public static String getFormattedString(Context context, int id, Object... args){
        String str = context.getResources().getString(id);
        return String.format(str, args);
    }
}
