/*
 * Keeps the post screen's counter of characters left in step with the input and trims text beyond
 * maxLength. beforeTextChanged saves the text it is given, and afterTextChanged recomputes the
 * counter, then checks that saved text against maxLength.
 */
package com.rallaria.crew.view.home.crewnotice;

import android.text.Editable;
import android.text.TextWatcher;

import com.rallaria.crew.R;

class InputCountWatcher implements TextWatcher {

  final CrewMsgboardPostActivity activity;

  private CharSequence previousText;

  InputCountWatcher(CrewMsgboardPostActivity activity) {
    this.activity = activity;
  }

  public void afterTextChanged(Editable editable) {
    // Characters left, e.g. 200 - 15 = 185; it goes negative when the text is longer than the cap.
    int count = activity.maxLength - editable.length();
    // The hint colour is used only while the input is empty.
    if (count == activity.maxLength) {
      activity.countView.setTextColor(activity.getResources().getColor(R.color.add_crew_notice_input_hint));
    } else {
      activity.countView.setTextColor(activity.getResources().getColor(R.color.add_crew_notice_input_count));
    }
    activity.countView.setText(String.valueOf(count));
    // Cut the text back to the maximum length
    if (previousText.length() > activity.maxLength) {
      previousText = previousText.subSequence(0, activity.maxLength);
      // setText triggers this watcher again, which then recounts for the trimmed text.
      activity.contentInput.setText(previousText);
      // Puts the cursor at the end, since setText resets it.
      activity.contentInput.setSelection(previousText.length());
    }
  }

  public void beforeTextChanged(CharSequence text, int start,
                                int count, int after) {
    previousText = text;
  }

  public void onTextChanged(CharSequence text, int start,
                            int before, int count) {
  }
}
