// Stand-in for ShareSDK's WeChat utilities: a message WeChat hands to the app, carrying one
// media object.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /** A media object carried by a WXMediaMessage. */
    public interface IMediaObject {
    }
}
