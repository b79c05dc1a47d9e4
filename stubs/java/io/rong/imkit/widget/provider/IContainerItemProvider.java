/*
 * Stand-in for the Rong Cloud IM kit (io.rong.imkit.widget.provider.IContainerItemProvider), written
 * from the project's callers: a provider makes the view a ProviderContainerView holds;
 * ConversationProvider draws one conversation-list row and names its title and portrait.
 */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.net.Uri;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public interface IContainerItemProvider {

    View newView(Context context, ViewGroup group);

    interface ConversationProvider<T extends Parcelable> extends IContainerItemProvider {

        void bindView(View view, int position, T data);

        String getTitle(String targetId);

        Uri getPortraitUri(String targetId);
    }
}
