// Stand-in for com.tencent.mm.sdk.modelmsg.WXTextObject (WeChat open SDK).
package com.tencent.mm.sdk.modelmsg;

public class WXTextObject implements WXMediaMessage.IMediaObject {

	public String text;
}
