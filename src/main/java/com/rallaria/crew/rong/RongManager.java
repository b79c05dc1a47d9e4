/*
 * Sets up and connects the Rong IM client for the signed-in user. init must run first: it stores
 * the context, handler and DND cache that this package's listeners read from static fields, then
 * registers conversation templates and input and info providers. connect does nothing more than
 * refresh counts when the connection status value is 0. Otherwise it connects with the token
 * cached under "<uid>_IM_TOKEN", fetching a token from the server when none is stored.
 * registerListeners sets the per-type input extensions and the message listeners, and logout drops
 * the token and disconnects.
 */
package com.rallaria.crew.rong;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.rallaria.crew.http.client.ProdCrewClient;
import com.rallaria.crew.model.cache.MyInfoDao;
import com.rallaria.crew.rong.activity.TopConversationListFragment;
import com.rallaria.crew.rong.conversation.GroupConversationProvider;
import com.rallaria.crew.rong.conversation.PrivateConversationProvider;
import com.rallaria.crew.rong.conversation.VoiceRecordInputProvider;
import com.rallaria.crew.rong.model.dao.DndConversationDao;
import com.rallaria.crew.rong.model.api.TokenApi;
import com.rallaria.crew.temp.image.LogUtils;
import com.rallaria.crew.temp.image.PrefsHelper;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.CameraInputProvider;
import io.rong.imkit.widget.provider.ImageInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imkit.widget.provider.LocationInputProvider;
import io.rong.imkit.widget.provider.TextInputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation.ConversationType;

import rx.android.schedulers.AndroidSchedulers;

public class RongManager {

    /**
     * Package-wide store of do-not-disturb records, read and updated by ImMessageListener; null
     * until init runs.
     */
    static DndConversationDao conversationCache;

    /**
     * Created in init, so it is bound to the looper of the thread that called init.
     */
    static Handler handler;

    /**
     * Context kept for package listeners such as ImMessageListener, which passes it to analytics;
     * null before init.
     */
    static Context context = null;
    static boolean initialized = false;

    /**
     * The static fields are assigned before RongIM.init and before any listener is registered, so
     * listeners always find them set.
     */
    public static void init(Context context) {
        RongManager.context = context;
        RongManager.handler = new Handler();
        conversationCache = new DndConversationDao();
        RongIM.init(context);
        RongContext.getInstance().registerConversationTemplate(new GroupConversationProvider());
        RongContext.getInstance().registerConversationTemplate(new PrivateConversationProvider());
        // Text is the primary input and the VoiceRecordInputProvider the secondary one.
        RongContext.getInstance().setPrimaryInputProvider(new TextInputProvider(RongContext.getInstance()));
        RongContext.getInstance().setSecondaryInputProvider(new VoiceRecordInputProvider(RongContext.getInstance()));
        RongIM.setLocationProvider(new MapLocationProvider());
        RongIM.setConversationListBehaviorListener(new ConversationListListener());
        RongIM.setConversationBehaviorListener(new CrewConversationListener());
        RongIM.setGroupInfoProvider(new CrewGroupInfoProvider(), true);
        RongIM.setUserInfoProvider(new CrewUserInfoProvider(), true);
    }

    public static void logout() {
        // Uses the same uid-based key that connect reads, so the next connect for this uid finds
        // no token and fetches a new one.
        PrefsHelper.getDefault().remove(MyInfoDao.getMyInfo().getUid() + "_IM_TOKEN");
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().disconnect(true);
        }
    }

    /**
     * isSwicthTab is passed on to the connect callback or the token subscriber. On an existing
     * connection it decides whether the system conversation is shown.
     */
    public static void connect(final boolean isSwicthTab) {

        LogUtils.logErrorAndReturn("connect ==>");

        // Without a client instance nothing can be connected, so the call returns silently.
        if (RongIMClient.getInstance() == null) return;

        // Status value 0 takes the short path: no reconnect, only the optional system-conversation
        // display and an unread-count refresh through UnreadCountCallback.
        if (RongIMClient.getInstance().getCurrentConnectionStatus().getValue() == 0) {
            LogUtils.logErrorAndReturn("RongIMClient.getInstance().getCurrentConnectionStatus().getValue() ==>0");
            if (TopConversationListFragment.getInstance() != null
                    && isSwicthTab) {
                TopConversationListFragment.getInstance().showSystemConversation();
            }
            RongIM.getInstance().getRongIMClient().getTotalUnreadCount(new UnreadCountCallback());
            return;
        }

        MyInfoDao dao = new MyInfoDao();

        String loginObject = dao.getLoginJson();
        // Without stored login JSON the method stops before any token lookup.
        if (loginObject == null) return;

        // The login JSON is written back unchanged before the token is read.
        dao.saveLoginJson(loginObject);

        // Example: uid 42 reads "42_IM_TOKEN". A null or empty value sends the flow to
        // fetchTokenAndConnect.
        String token = PrefsHelper.getDefault().getString(MyInfoDao.getMyInfo().getUid() + "_IM_TOKEN", null);

        if (!TextUtils.isEmpty(token)  ) {
            RongIM.connect(token, new RongConnectCallback(isSwicthTab));
        } else {
            // no cached token: request one from the server before connecting
            fetchTokenAndConnect(isSwicthTab);
        }
    }

    /**
     * Requests a token with the current user's nick and face URL, observes the result on the main
     * thread, and lets TokenSubscriber continue with isSwicthTab.
     */
    static void fetchTokenAndConnect(boolean isSwicthTab) {
        new ProdCrewClient().createService(TokenApi.class)
                .fetchToken(MyInfoDao.getMyInfo().getNick(), MyInfoDao.getMyInfo().getFaceurl(), "1")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenSubscriber(isSwicthTab));
    }

    /**
     * Calls RongIM.getInstance() and RongContext.getInstance() without null checks, so it relies
     * on init having run.
     */
    public static void registerListeners() {
        InputProvider.ExtendProvider[] provider = {
                new ImageInputProvider(RongContext.getInstance()),// 图片
                new CameraInputProvider(RongContext.getInstance()),// 相机
                new LocationInputProvider(RongContext.getInstance()),// 地理位置
        };
        // Customer-service conversations get image and camera only, while private and group
        // conversations also get location.
        InputProvider.ExtendProvider[] customProvider = {
                new ImageInputProvider(RongContext.getInstance()),// 图片
                new CameraInputProvider(RongContext.getInstance()),// 相机
        };

        RongIM.getInstance().resetInputExtensionProvider(ConversationType.PRIVATE, provider);
        RongIM.getInstance().resetInputExtensionProvider(ConversationType.CUSTOMER_SERVICE, customProvider);
        RongIM.getInstance().resetInputExtensionProvider(ConversationType.GROUP, provider);

        // The unread-count listener is registered for these six conversation types.
        ConversationType[] list = {ConversationType.PRIVATE, ConversationType.DISCUSSION, ConversationType.GROUP, ConversationType.SYSTEM, ConversationType.PUBLIC_SERVICE, ConversationType.APP_PUBLIC_SERVICE};
        RongIM.getInstance().setOnReceiveUnreadCountChangedListener(new UnreadCountListener(), list);

        // Installs the listener that applies crew notices, DND records and remove_user commands to
        // each incoming message.
        RongIM.getInstance().setOnReceiveMessageListener(new ImMessageListener());

    }

}
