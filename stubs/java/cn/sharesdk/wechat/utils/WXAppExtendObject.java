// Stand-in for ShareSDK's WeChat utilities: an app-extend media object; extInfo is the app's own
// data that WeChat passes back.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;

    public WXAppExtendObject(String extInfo) {
        this.extInfo = extInfo;
    }
}
