// Stand-in for com.tencent.mm.sdk.modelmsg.WXMediaMessage (WeChat open SDK).
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

	public String description;
	public IMediaObject mediaObject;

	public interface IMediaObject {
	}
}
