// Stand-in for com.sina.weibo.sdk.api.share.IWeiboShareAPI (Weibo share SDK).
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

/**
 * Interface only; the object WeiboShareSDK.createWeiboAPI returns answers false to every call
 * here.
 */
public interface IWeiboShareAPI {

	boolean isWeiboAppInstalled();

	boolean registerApp();

	boolean sendRequest(Activity activity, SendMessageToWeiboRequest request);

	boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}
