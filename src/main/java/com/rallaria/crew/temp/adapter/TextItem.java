package com.rallaria.crew.temp.adapter;

/**
 * A section title row of a ContactsAdapter; the text may carry spans.
 */
public class TextItem {
    public final CharSequence text;

    public TextItem(CharSequence text) {
        this.text = text;
    }
}
