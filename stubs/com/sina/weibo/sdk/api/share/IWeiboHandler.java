// Stand-in for com.sina.weibo.sdk.api.share.IWeiboHandler (Weibo share SDK).
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

	interface Response {
		void onResponse(BaseResponse response);
	}
}
