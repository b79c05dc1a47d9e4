/*
 * Holds rich text as a Jsoup body element of top-level paragraphs and images. It parses HTML,
 * appends paragraphs and images, lists image sources and serializes the children back to HTML.
 * Before parsing, wrapParagraphs puts loose text between tags into <p> elements so that the text
 * becomes a child of its own. Only direct children of the body are inspected, so an img nested
 * inside another element is not found by getImages or the extract methods.
 */
package com.rallaria.crew.temp.image;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Tag;

public class HtmlBuilder {
    Element body = new Element(Tag.valueOf("body"), "");

    public HtmlBuilder() {
    }

    public HtmlBuilder(String htmlStr) {
        parse(htmlStr);
    }

    public void parse(String htmlStr) {
        Document document = Jsoup.parse(wrapParagraphs(htmlStr));
        body =document.body();
    }

    public void appendParagraphs(String text) {
        // Each line becomes one <p>, empty lines included. text() escapes markup, so HTML in the
        // text is shown literally.
        for(String ps : text.split("\n")) {
            Element p = new Element(Tag.valueOf("p"), "");
            p.text(ps);
            body.appendChild(p);
        }
    }

    public void appendImage(String url) {
        Element img = new Element(Tag.valueOf("img"), "");
        img.attr("src", url);
        body.appendChild(img);
    }

    public void clear() {
        body = new Element(Tag.valueOf("body"), "");
    }

    public static List<String> extractImageSrcs(String htmlString) {
        List<Element> images = new HtmlBuilder(htmlString).getImages();
        List<String> result = new ArrayList<String>();
        for(Element image : images) {
            result.add(image.attr("src"));
        }
        return result;
    }

    public static List<String> extractLocalImageSrcs(String htmlString) {
        List<String> srcs = extractImageSrcs(htmlString);
        List<String> result = new ArrayList<String>();
        for(String src : srcs) {
            // Keeps only sources with the file: scheme, i.e. local images.
            if (src.startsWith("file:")) {
                result.add(src);
            }
        }
        return result;
    }

    public List<Element> getChildren() {
        // Returns a sublist view over body.children(), or a new empty list.
        return body.children().size() > 0 ? body.children().subList(0, body.children().size()) : new ArrayList<Element>();
    }

    public List<Element> getImages() {
        List<Element> result = new ArrayList<Element>();
        for(Element img : getChildren()) {
            if (img.tagName().equals("img")) {
                result.add(img);
            }
        }
        return result;
    }

    public String toHtml() {
        StringBuilder sb = new StringBuilder();
        for(int i=0;i<body.children().size();i++) {
            // Each child contributes its outer HTML, and the body tag itself is left out.
            sb.append(body.child(i));
        }
        return sb.toString();
    }

    public boolean isEmpty() {
        return body.children().size() == 0;
    }

    /**
     * Finds each <img ...> or <tag>...</tag> match in turn, records the gaps around them, and
     * wraps every gap holding non-whitespace in <p>...</p>. Example: <b>x</b>hi<img a> has matches
     * [0,8] and [10,17]. That gives the gap [8,10] and the result <b>x</b><p>hi</p><img a>.
     */
    public String wrapParagraphs(String content) {
        String regex = "<img(.*?)>|<(.*?)>(.*?)</(.*?)>";
        String text = content;
        List<int[]> result = new ArrayList<int[]>();
        int br = 0, start=0, end=0;
        // Each search runs on the rest of the text, and adding br turns its offsets back into
        // positions in content.
        while(br < content.length() && br != -1) {
            int[] range = findMatch(regex, text);
            start = range[0];
            end = range[1];
            if (start == -1 || end == -1) {
                break;
            }
            range[0]+=br;
            range[1]+=br;
            br = range[1];
            text = content.substring(br);
            result.add(range);
        }

        List<int[]> spaces = new ArrayList<int[]>();
        // The loop starts at 1 to compare pairs, so with fewer than two matches no gap is recorded
        // and the content comes back unchanged.
        for(int i=1;i<result.size();i++) {
            int[] current = result.get(i);
            int[] before = result.get(i - 1);
            if (i == 1) {
                if (before[0] > 0)
                    spaces.add(new int[]{0, before[0]});
            }
            if (before[1] < current[0]) {
                spaces.add(new int[]{before[1], current[0]});
            }
            if (i == result.size() - 1) {
                if(current[1] < content.length()) {
                    spaces.add(new int[]{current[1], content.length()});
                }
            }
        }

        StringBuilder sb = new StringBuilder(content);
        int length = 0;
        for(int[] range : spaces) {
            int begin = range[0] + length;
            int endIndex = range[1] + length;
            if(sb.substring(begin, endIndex).trim().length() > 0) {
                sb.insert(begin, "<p>");
                // The +3 skips the <p> just inserted, and each wrap shifts later gaps by 7
                // characters.
                sb.insert(endIndex + 3, "</p>");
                length += 7;
            }
        }
        return sb.toString();
    }

    public static int[] findMatch(String regex, String text) {
        Pattern pattern = Pattern.compile(regex);
        Matcher match = pattern.matcher(text);
        int start = -1;
        int end = -1;

        int[] range = new int[]{-1,-1};
        // Returns {-1,-1} when nothing matches, which ends the loop in wrapParagraphs.
        if (match.find()) {
            start = match.start();
            end = match.end();
            range[0] = start;
            range[1] = end;
        }
        return range;
    }

    @Override
    public String toString() {
        return toHtml();
    }
}
