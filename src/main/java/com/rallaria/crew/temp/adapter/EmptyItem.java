package com.rallaria.crew.temp.adapter;

/**
 * Placeholder row of a ContactsAdapter where its header view is shown.
 */
public class EmptyItem {
}
