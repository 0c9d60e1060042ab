/*
 * Static helpers for placing calls, handling ad and article taps, opening in-app pages and sharing
 * to Weibo. callNumber settles the number and, depending on the stored call type, places a SIP
 * call through Linphone or sends CALL_SIP_HUIBO through MessageCenter; callNumberBack then records
 * the call and submits a callback request through the contact logic. The open helpers go to
 * WebViewActivity or the system browser, and sinaweibo falls back to the browser share page.
 */
package com.lanrerix.client.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanrerix.client.logic.i.IContactLogic;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.model.AdModel;
import com.lanrerix.client.model.ContactModel;
import com.lanrerix.client.ui.WebViewActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.base.MessageCenter;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.market.interact.data.InteractionBodyModel;
import com.lanrerix.platform.utils.ActivityUtil;
import com.lanrerix.platform.utils.LogUtil;
import com.lanrerix.platform.utils.StringUtil;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;

import org.linphone.LinphoneManager;
import org.linphone.LinphonePreferences;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 拨号、广告点击、网页打开、微博分享
 */
public class Util {

	private static final String TAG = "Util";

	/**
	 * 拨打model的号码（callNo），callNo为空时拨联系人的第一个号码；没有号码返回false。
	 * 本地固话（不以0、1、+开头）前加上保存的区号。
	 * 按flag_call_direct_or_back：回拨时发消息CALL_SIP_HUIBO，由MainActivity调callNumberBack；
	 * 直拨走SIP；智能拨号在SIP账号可用时直拨，否则回拨
	 */
	public static boolean callNumber(Context context, ContactModel contact) {
		// A blank callNo falls back to the first phone entry; with a null contact the number stays
		// null and the method returns false.
		String number = contact == null ? null : contact.getCallNo();
		if (StringUtil.isNullOrEmpty(number) && contact != null && contact.getPhoneList() != null
				&& contact.getPhoneList().size() > 0) {
			number = contact.getPhoneList().get(0).number;
		}
		if (StringUtil.isNullOrEmpty(number)) {
			return false;
		}
		String quhao = PlatformConfig.getString(PlatformConfig.QUHAO);
		// Only all-digit numbers starting 2 to 9 get the area code: "88881234" with area code
		// "010" becomes "01088881234", while "13800000000", "+86…" or numbers with spaces or
		// dashes stay as they are.
		if (quhao != null && number.matches("[2-9]\\d*")) {
			number = quhao + number;
		}
		// A fresh model carries only the final number and name, so the caller's contact keeps its
		// original callNo.
		ContactModel model = new ContactModel();
		model.setCallNo(number);
		model.setName(contact.getName());
		// Any value other than a direct call, or an intelligent call with SIP not ready, takes the
		// callback path and returns true at once; the outcome arrives later as messages.
		int type = PlatformConfig.getInt("flag_call_direct_or_back");
		if (type == Types.CallType.call
				|| (type == Types.CallType.intelligent_call && isSipReady())) {
			return callNumberDirect(model);
		}
		MessageCenter.getInstance().sendMessage(LogicMessageType.ContactMessage.CALL_SIP_HUIBO, model);
		return true;
	}

	/**
	 * 回拨：记下本次通话（挂断后写入通话记录），向服务器提交回拨请求，结果为消息UserMessage.SUBMIT_CALLBACK_SUCCESS/UserMessage.SUBMIT_CALLBACK_ERROR
	 */
	public static void callNumberBack(Activity activity, ContactModel model) {
		IContactLogic contactLogic = LogicFactory.getLogicByClass(IContactLogic.class);
		contactLogic.setCurrentCall(model.getCallNo(), model.getName());
		// 服务器回拨过来的来电响铃时显示浮层
		ClientConfig.TIME_IN_CALLBACK = true;
		contactLogic.submitCallback(model.getCallNo());
	}

	private static boolean isSipReady() {
		// Needs both a live core and at least one configured SIP account.
		return LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null
				&& LinphonePreferences.instance().getAccountCount() > 0;
	}

	/**
	 * SIP直拨，通话状态由LinphoneCore报给它的监听者
	 */
	private static boolean callNumberDirect(ContactModel model) {
		LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
		// With no core, direct calling reports false and no call is recorded.
		if (lc == null) {
			return false;
		}
		try {
			lc.invite(model.getCallNo());
		} catch (LinphoneCoreException e) {
			LogUtil.e(TAG, "invite error:" + model.getCallNo(), e);
			return false;
		}
		// The call is recorded only after invite succeeded.
		LogicFactory.getLogicByClass(IContactLogic.class).setCurrentCall(model.getCallNo(), model.getName());
		return true;
	}

	/**
	 * 广告点击：打开方式3、5为外部浏览器，其余在应用内网页打开
	 */
	public static void onAdClick(Context context, AdModel ad) {
		if (ad == null || StringUtil.isNullOrEmpty(ad.url)) {
			return;
		}
		// The open type is compared as a string; null or any other value opens the in-app page.
		if ("3".equals(ad.open_typestr) || "5".equals(ad.open_typestr)) {
			ActivityUtil.openUrlBySystem(context, ad.url);
		} else {
			openByWebView(context, ad.url, ad.title);
		}
	}

	/**
	 * 互动专区、严选专区的文章：有外链打开外链，否则打开内链
	 */
	public static void onAppClick(Context context, InteractionBodyModel model) {
		if (model == null) {
			return;
		}
		// A non-empty linkurl wins over url; when both are empty nothing opens.
		String url = StringUtil.isNullOrEmpty(model.linkurl) ? model.url : model.linkurl;
		if (!StringUtil.isNullOrEmpty(url)) {
			openByWebView(context, url, model.title);
		}
	}

	/**
	 * 在应用内的网页界面打开地址
	 */
	public static void openByWebView(Context context, String url, String title) {
		if (StringUtil.isNullOrEmpty(url)) {
			return;
		}
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra(WebViewActivity.EXTRA_URL, url);
		intent.putExtra(WebViewActivity.EXTRA_TITLE, title);
		// Starting an activity from a non-Activity context such as the application needs NEW_TASK.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * 不用微博客户端分享：type 1 在浏览器打开新浪微博的分享页，带入content
	 */
	public static void weibo(Context context, int type, String content) {
		// Only type 1 is handled; other types return without doing anything.
		if (type != 1) {
			return;
		}
		try {
			// URL-encoded as UTF-8, so spaces become "+" and Chinese characters percent escapes;
			// null content shares an empty title.
			String text = content == null ? "" : URLEncoder.encode(content, "UTF-8");
			ActivityUtil.openUrlBySystem(context, "http://service.weibo.com/share/share.php?title=" + text);
		} catch (UnsupportedEncodingException e) {
			LogUtil.e(TAG, "weibo encode error", e);
		}
	}

	/**
	 * 用微博客户端分享content，结果回到activity的onResponse；未安装客户端时改用分享页
	 */
	public static void sinaweibo(Activity activity, String content) {
		IWeiboShareAPI api = LogicFactory.getLogicByClass(IUserLogic.class).getSinaApi();
		// The client must be installed and registration must succeed; otherwise the browser share
		// page is used.
		if (api.isWeiboAppInstalled() && api.registerApp()) {
			TextObject textObject = new TextObject();
			textObject.text = content;
			WeiboMessage message = new WeiboMessage();
			message.mediaObject = textObject;
			SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
			// The current time in milliseconds serves as the transaction id of this request.
			request.transaction = String.valueOf(System.currentTimeMillis());
			request.message = message;
			api.sendRequest(activity, request);
		} else {
			weibo(activity, 1, content);
		}
	}
}
