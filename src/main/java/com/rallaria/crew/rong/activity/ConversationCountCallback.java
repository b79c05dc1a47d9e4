/*
 * Callback interface that reports a changed conversation count to its implementer.
 */
package com.rallaria.crew.rong.activity;

public interface ConversationCountCallback {
    public void onCountChanged(int count);
}
