// Stand-in for the WeChat SDK's WXAppExtendObject: the app data WeChatShare attaches.
package com.tencent.mm.sdk.modelmsg;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
    public byte[] fileData;
}
