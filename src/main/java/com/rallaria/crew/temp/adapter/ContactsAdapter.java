package com.rallaria.crew.temp.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallaria.crew.R;
import com.rallaria.crew.temp.listener.ContactClickListener;
import com.rallaria.crew.temp.upyun.UpYunUploader;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a mixed list: EmptyItem (the header view's slot), TextItem (a section
 * title) and ContactItem (avatar, name and an action text). Subclasses build the list and decide
 * which rows react to a tap; a tap offers chat, call and SMS. A contact's phone is handed on only
 * when the contact is in the crew set with setCrewId.
 */
public abstract class ContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_CONTACT = 2;

    protected View headerView;
    private List items = new ArrayList();
    private boolean manageMode;
    private int crewId;

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    /**
     * Replaces all rows and redraws them.
     */
    public void setItems(List items) {
        this.items = items == null ? new ArrayList() : items;
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public boolean isManageMode() {
        return manageMode;
    }

    public void setManageMode(boolean manageMode) {
        this.manageMode = manageMode;
    }

    /**
     * Same flag as manage mode.
     */
    public void setLeader(boolean leader) {
        setManageMode(leader);
    }

    public void setCrewId(int crewId) {
        this.crewId = crewId;
    }

    /**
     * Whether the contact row at this position opens the contact actions on tap.
     */
    protected boolean hasClickAction(int position) {
        return false;
    }

    /**
     * Text shown at the right end of the contact row at this position.
     */
    protected String getActionText(int position) {
        return "";
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if (item instanceof EmptyItem) {
            return TYPE_HEADER;
        }
        return item instanceof TextItem ? TYPE_TITLE : TYPE_CONTACT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // The one header view moves to whichever holder shows it.
            if (headerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) headerView.getParent()).removeView(headerView);
            }
            if (!(headerView.getLayoutParams() instanceof RecyclerView.LayoutParams)) {
                headerView.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new RowHolder(headerView);
        }
        int layout = viewType == TYPE_TITLE ? R.layout.item_contact_title : R.layout.item_contact;
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        if (item instanceof TextItem) {
            ((TextView) holder.itemView.findViewById(R.id.tv_contact_title)).setText(((TextItem) item).text);
        } else if (item instanceof ContactItem) {
            bindContact(holder.itemView, (ContactItem) item, position);
        }
    }

    private void bindContact(View row, ContactItem contact, int position) {
        SimpleDraweeView avatar = (SimpleDraweeView) row.findViewById(R.id.iv_contact_avatar);
        avatar.getHierarchy().setRoundingParams(RoundingParams.asCircle());
        if (!TextUtils.isEmpty(contact.avatarUrl)) {
            avatar.setImageURI(Uri.parse(UpYunUploader.appendStyle(contact.avatarUrl, "!square100.webp")));
        } else {
            avatar.setImageURI(null);
        }
        ((TextView) row.findViewById(R.id.tv_contact_name)).setText(contact.name);
        ((TextView) row.findViewById(R.id.tv_contact_action)).setText(getActionText(position));
        if (hasClickAction(position)) {
            String phone = contact.crewId == crewId ? contact.phone : "";
            row.setOnClickListener(new ContactClickListener(contact.userId, phone));
        } else {
            row.setOnClickListener(null);
            row.setClickable(false);
        }
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        RowHolder(View itemView) {
            super(itemView);
        }
    }
}
