/*
 * Stand-in for the Rong Cloud IM kit registry (io.rong.imkit.RongContext), written from the project's
 * callers: a ContextWrapper over the application that holds what the app registers with the kit
 * (conversation templates, input providers, behaviour listeners, user/group info providers and
 * their caches, gather states). Info put into a cache is posted on EventBus.getDefault().
 */
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;

import io.rong.imkit.model.ConversationKey;
import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.CommandMessage;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.InformationNotificationMessage;

public class RongContext extends ContextWrapper {

    private static RongContext instance;

    private final Map<String, IContainerItemProvider.ConversationProvider> templates = new HashMap<String, IContainerItemProvider.ConversationProvider>();
    private final Map<Conversation.ConversationType, InputProvider.ExtendProvider[]> extendProviders = new HashMap<Conversation.ConversationType, InputProvider.ExtendProvider[]>();
    private final Map<String, Boolean> gatherStates = new HashMap<String, Boolean>();
    private final Map<String, UserInfo> userCache = new HashMap<String, UserInfo>();
    private final Map<String, Group> groupCache = new HashMap<String, Group>();
    private InputProvider.MainInputProvider primaryInputProvider;
    private InputProvider.MainInputProvider secondaryInputProvider;
    private RongIM.LocationProvider locationProvider;
    private RongIM.ConversationListBehaviorListener conversationListBehaviorListener;
    private RongIM.ConversationBehaviorListener conversationBehaviorListener;
    private RongIM.UserInfoProvider userInfoProvider;
    private RongIM.GroupInfoProvider groupInfoProvider;
    private boolean cacheUserInfo;
    private boolean cacheGroupInfo;

    RongContext(Context base) {
        super(base);
    }

    static void init(Context context) {
        instance = new RongContext(context.getApplicationContext());
    }

    public static RongContext getInstance() {
        return instance;
    }

    // ---- conversation list templates ----

    /** The provider class must carry @ConversationProviderTag; its conversationType is the key. */
    public void registerConversationTemplate(IContainerItemProvider.ConversationProvider provider) {
        ConversationProviderTag tag = provider.getClass().getAnnotation(ConversationProviderTag.class);
        templates.put(tag.conversationType(), provider);
    }

    public IContainerItemProvider.ConversationProvider getConversationTemplate(String typeName) {
        return templates.get(typeName);
    }

    public ConversationProviderTag getConversationProviderTag(String typeName) {
        IContainerItemProvider.ConversationProvider provider = templates.get(typeName);
        return provider == null ? null : provider.getClass().getAnnotation(ConversationProviderTag.class);
    }

    /** Notices (information, contact) and commands show no send-failure warning. */
    public ProviderTag getMessageProviderTag(Class<? extends MessageContent> type) {
        boolean notice = InformationNotificationMessage.class.isAssignableFrom(type)
                || ContactNotificationMessage.class.isAssignableFrom(type)
                || CommandMessage.class.isAssignableFrom(type);
        return new ProviderTag(!notice);
    }

    public boolean getConversationGatherState(String typeName) {
        Boolean state = gatherStates.get(typeName);
        return state != null && state;
    }

    public void setConversationGatherState(String typeName, boolean state) {
        gatherStates.put(typeName, state);
    }

    public Conversation.ConversationNotificationStatus getConversationNotifyStatusFromCache(ConversationKey key) {
        RongIMClient client = RongIMClient.getInstance();
        return client == null ? null : client.getNotificationStatusFromCache(key.getType(), key.getTargetId());
    }

    // ---- input ----

    public void setPrimaryInputProvider(InputProvider.MainInputProvider provider) {
        this.primaryInputProvider = provider;
    }

    public void setSecondaryInputProvider(InputProvider.MainInputProvider provider) {
        this.secondaryInputProvider = provider;
    }

    public InputProvider.MainInputProvider getSecondaryInputProvider() {
        return secondaryInputProvider;
    }

    void setExtendProviders(Conversation.ConversationType type, InputProvider.ExtendProvider[] providers) {
        extendProviders.put(type, providers);
    }

    /** The extensions set with RongIM.resetInputExtensionProvider, or null. */
    public InputProvider.ExtendProvider[] getExtendProviders(Conversation.ConversationType type) {
        return extendProviders.get(type);
    }

    void setLocationProvider(RongIM.LocationProvider provider) {
        this.locationProvider = provider;
    }

    public RongIM.LocationProvider getLocationProvider() {
        return locationProvider;
    }

    // ---- behaviour listeners ----

    void setConversationListBehaviorListener(RongIM.ConversationListBehaviorListener listener) {
        this.conversationListBehaviorListener = listener;
    }

    public RongIM.ConversationListBehaviorListener getConversationListBehaviorListener() {
        return conversationListBehaviorListener;
    }

    void setConversationBehaviorListener(RongIM.ConversationBehaviorListener listener) {
        this.conversationBehaviorListener = listener;
    }

    public RongIM.ConversationBehaviorListener getConversationBehaviorListener() {
        return conversationBehaviorListener;
    }

    // ---- user and group info ----

    void setUserInfoProvider(RongIM.UserInfoProvider provider, boolean cache) {
        this.userInfoProvider = provider;
        this.cacheUserInfo = cache;
    }

    void setGroupInfoProvider(RongIM.GroupInfoProvider provider, boolean cache) {
        this.groupInfoProvider = provider;
        this.cacheGroupInfo = cache;
    }

    /** From the cache, else from the registered provider (kept when caching is on); may be null. */
    public UserInfo getUserInfoFromCache(String userId) {
        UserInfo info = userCache.get(userId);
        if (info == null && userInfoProvider != null && userId != null) {
            info = userInfoProvider.getUserInfo(userId);
            if (info != null && cacheUserInfo) {
                userCache.put(userId, info);
            }
        }
        return info;
    }

    /** From the cache, else from the registered provider (kept when caching is on); may be null. */
    public Group getGroupInfoFromCache(String groupId) {
        Group group = groupCache.get(groupId);
        if (group == null && groupInfoProvider != null && groupId != null) {
            group = groupInfoProvider.getGroupInfo(groupId);
            if (group != null && cacheGroupInfo) {
                groupCache.put(groupId, group);
            }
        }
        return group;
    }

    /** Cached, then posted on EventBus.getDefault() so the list and chat that show it redraw. */
    void putGroupInfo(Group group) {
        groupCache.put(group.getId(), group);
        EventBus.getDefault().post(group);
    }

    /** Cached, then posted on EventBus.getDefault() so the list and chat that show it redraw. */
    void putUserInfo(UserInfo userInfo) {
        userCache.put(userInfo.getUserId(), userInfo);
        EventBus.getDefault().post(userInfo);
    }
}
