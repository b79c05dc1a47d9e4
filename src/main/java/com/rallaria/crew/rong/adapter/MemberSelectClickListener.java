package com.rallaria.crew.rong.adapter;

import android.view.View;

import com.rallaria.crew.bean.User;

/**
 * Toggles the checked state of an unlocked row, notifying selectListener before the toggle.
 */
class MemberSelectClickListener implements View.OnClickListener {

    final CrewMemberAdapter adapter;
    final User user;
    final int position;
    final CrewMemberViewHolder holder;

    MemberSelectClickListener(CrewMemberAdapter adapter, User user, int position, CrewMemberViewHolder holder) {
        this.adapter = adapter;
        this.user = user;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        try {
            if (!adapter.lockedUserIds.contains(user.getUid())) {

                // If selectListener is null, this throws before the toggle. The catch swallows it
                // and the row stays unchanged.
                adapter.selectListener.deliver(user, position);

                // checkViews and checkedPositions are kept in step with the checkbox's enabled
                // flag.
                if (holder.checkBox.isEnabled()) {
                    holder.checkBox.setEnabled(false);
                    adapter.checkViews.remove(position);
                    // indexOf gives an index, so this uses remove(int) by index, not removal of
                    // the Integer value.
                    adapter.checkedPositions.remove(adapter.checkedPositions.indexOf(position));
                } else {
                    holder.checkBox.setEnabled(true);
                    adapter.checkViews.put(position, holder.checkBox);
                    adapter.checkedPositions.add(position);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
