/*
 * Shows a page of share targets (SMS, Sina Weibo, WeChat chat and WeChat Moments) and sends the
 * share texts that the platform logic returns. onCreate registers with the WeChat API, opens a
 * progress dialog and requests the texts. The texts arrive as a REQUEST_SHAREMSG_SUCCESS state
 * message, which fills the per-channel fields and closes the dialog. Each click then sends its
 * channel's text. Weibo results come back through onNewIntent into onResponse, which records the
 * share and shows a toast. The two logic fields must be set by initLogics before onCreate calls
 * into them.
 */
package com.lanrerix.client.ui.membership.share;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType;
import com.lanrerix.client.common.Util;
import com.lanrerix.client.logic.i.INewPlatFormLogic;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.newplatform.msg.data.ShareItem;
import com.lanrerix.platform.utils.ActivityUtil;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix8633.client.R;

public class ShareListActivity extends BaseActivity implements View.OnClickListener,
		IWeiboHandler.Response {

	private SendMessageToWX.Req req;
	private IWXAPI api;
	private IUserLogic mUserLogic;
	private String content = "";

	/**
	 * These per-channel texts stay null until REQUEST_SHAREMSG_SUCCESS arrives, so a click before
	 * that reply passes null to the send call.
	 */
	private String weixinstr;
	private String weibostr;
	private String friendsstr;
	private String messagestr;
	private Dialog progressDialog;
	private INewPlatFormLogic mNewPlatFormLogic;
	int type = -1;

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The Weibo SDK returns its share result in a new intent to this activity, and
		// handleWeiboResponse routes that result to onResponse below.
		mUserLogic.getSinaApi().handleWeiboResponse(intent, this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_list);

		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		api = WXAPIFactory.createWXAPI(ShareListActivity.this,
				"YOUR_WECHAT_APP_ID");
		// The app must be registered here before the click handlers call api.sendReq.
		api.registerApp("YOUR_WECHAT_APP_ID");
		// The dialog stays open until handleStateMessage receives REQUEST_SHAREMSG_SUCCESS; no
		// other branch closes it.
		progressDialog = super.showProgressDialog(R.string.dlg_wating);
		progressDialog.show();

		mNewPlatFormLogic.sharemsg();
		View vback = findViewById(R.id.left_ll);
		vback.setVisibility(View.VISIBLE);
		vback.setOnClickListener(this);

		TextView tvt = (TextView) findViewById(R.id.center);
		tvt.setText(R.string.share_friends);
		tvt.setVisibility(View.VISIBLE);

		findViewById(R.id.sj_sms).setOnClickListener(this);
		findViewById(R.id.wb_sina).setOnClickListener(this);
		findViewById(R.id.weixin).setOnClickListener(this);
		findViewById(R.id.weixin_timeline).setOnClickListener(this);

		content = getString(R.string.share_content);

		findViewById(R.id.weixin).setVisibility(View.VISIBLE);
		findViewById(R.id.weixin_timeline).setVisibility(View.VISIBLE);

		// When the activity is recreated, the launching intent may still carry a pending Weibo
		// result, so it is handled again here.
		if (savedInstanceState != null) {
			mUserLogic.getSinaApi().handleWeiboResponse(getIntent(), this);
		}

	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		case LogicMessageType.UserMessage.WEIXIN_SHARE_SUCCESS:
			super.showToast("分享成功");
			break;

		case LogicMessageType.HomeMessage.REQUEST_SHAREMSG_SUCCESS:

			// The reply ends the wait started in onCreate, so the dialog is closed before the
			// fields are filled.
			super.dismissDialog(progressDialog);

			ShareItem msgItem = (ShareItem) msg.obj;
			weixinstr = msgItem.weixin;
			weibostr = msgItem.weibo;
			friendsstr = msgItem.friends;
			messagestr = msgItem.message;

			Log.i("tag", weixinstr + "/" + weibostr + "/" + friendsstr + "/"
					+ messagestr + "/");
			break;

		default:
			break;
		}

	}

	@Override
	protected void initLogics() {
		super.initLogics();
		mUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);
		mNewPlatFormLogic = LogicFactory.getLogicByClass(INewPlatFormLogic.class);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.sj_sms: {
			if (!StringUtil.isNullOrEmpty(PlatformConfig
					.getString("user_sms_content"))) {
				content = PlatformConfig
						.getString("user_sms_content");
			}
			// The SMS body is messagestr from the server reply, with an empty recipient, and the
			// share is reported as 2 right after the SMS screen is opened.
			ActivityUtil.sendSms(ShareListActivity.this, "", messagestr);
			mUserLogic.share(2);
		}
			break;
		case R.id.wb_sina:
			if (!StringUtil.isNullOrEmpty(PlatformConfig
					.getString("user_sinawb_content"))) {
				content = PlatformConfig
						.getString("user_sinawb_content");
			}
			// With no configured Weibo key, the share goes through Util.weibo and is recorded as 3
			// at once. With a key, Util.sinaweibo is used and the share is recorded only when
			// onResponse later gets code 0.
			if (StringUtil.isNullOrEmpty(PlatformConfig
					.getString("user_sinawb_key"))) {
				Util.weibo(this, 1, weibostr);
				mUserLogic.share(3);
			} else {
				Util.sinaweibo(this, weibostr);
			}

			break;

		case R.id.weixin_timeline: {
			WXTextObject textObj = new WXTextObject();
			textObj.text = friendsstr;

			// 用WXTextObject对象初始化一个WXMediaMessage对象
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = textObj;
			msg.description = friendsstr;

			// 构造一个Req
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("text"); // transaction字段用于唯一标识一个请求
			req.message = msg;
			// WXSceneTimeline posts to Moments, while the branch below uses WXSceneSession for a
			// chat, and the two branches differ in nothing else except the text they send.
			req.scene = SendMessageToWX.Req.WXSceneTimeline;

			// 调用api接口发送数据到微信
			api.sendReq(req);
		}
			break;
		case R.id.weixin: {
			// 初始化一个WXTextObject对象
			WXTextObject textObj = new WXTextObject();
			textObj.text = weixinstr;

			// 用WXTextObject对象初始化一个WXMediaMessage对象
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = textObj;

			msg.description = weixinstr;

			// 构造一个Req
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("text"); // transaction字段用于唯一标识一个请求
			req.message = msg;
			req.scene = SendMessageToWX.Req.WXSceneSession;

			// 调用api接口发送数据到微信
			api.sendReq(req);
		}
			break;
		case R.id.left_ll:
			finish();
			break;

		default:

			break;
		}
	}

	@Override
	public void onResponse(BaseResponse baseResp) {
		// Code 0 records the share as 3 and shows success, codes 1 and 2 show the error toast, and
		// any other code is ignored.
		switch (baseResp.errCode) {
		case 0:
			mUserLogic.share(3);
			showToast(R.string.sina_share_success);
			break;
		case 1:
			showToast(R.string.sina_share_error);
			break;
		case 2:
			showToast(R.string.sina_share_error);
			break;
		}
	}

	/**
	 * The result is the type followed by the current time in milliseconds, for example "text" and
	 * 12345 give "text12345", or "12345" when type is null, so requests made in different
	 * milliseconds get different transaction ids.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}
}
