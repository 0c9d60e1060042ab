/*
 * Holds the fields that the login, register, invite-code and password-change requests copy server
 * replies into. Each request fills only its own few fields and leaves the rest at their defaults.
 * code starts at -100, so a result whose reply was never parsed as a BaseItem shows -100 rather
 * than 0.
 */
package com.lanrerix.platform.request.user.data;

import com.lanrerix.platform.base.data.CommonResult;
import com.lanrerix.platform.request.ad.data.AdItem;

import java.util.ArrayList;

public class UserAuthResult extends CommonResult {
	public int code = -100;

	public String account;

	public String number; // 登录号码

	public String password; // 登陆密码

	public String validatecode; // 是否验证码登陆

	public String smsflag; // 是否短信登陆

	public String alipaypartner; // 支付宝号

	public String alipayseller; // 支付宝卖家号码

	public String alipayrsaprivate; // 支付宝密钥

	public String alipayrsapublic; // 支付宝公钥

	public String weixinkey;

	public String tel; // 固定电话

	public String wwwsite;

	public String msg;

	public String host; // sipserverip

	public String phone_fee;

	public String id;

	public String token;

	public String phone_expired_time;

	public String expired_time;

	public String showcallprex; // 显示来电的前缀

	public String hidecallprex; // 隐藏来电的前缀

	/**
	 * Starts as an empty list, so readers need no null check unless other code reassigns it.
	 */
	public ArrayList<AdItem> adList = new ArrayList<AdItem>();

	public String audio; // 拨打用的前缀

	public String sipacct;

	public String sippwd;

	public String adsver;

	public int licensestatus;

	public String appver;

	public String updateUrl;

	public int updateType;

	public String rollmsg;// 滚动消息

	public String sipip; // sip ip

	public String sipport; // sip port

	public String weibokey;

	public String weixinshare;// 微信朋友分享

	public String weixinfriendshare;// 微信朋友圈分享

	public String weiboshare;// 微博分享

	public String smsshare;// 短信分享

	public String is_verify;

	/**
	 * Lists only the fields from account through hidecallprex; code, msg, token and the later
	 * fields are left out.
	 */
	@Override
	public String toString() {
		return "UserAuthResult [account=" + account + ", number=" + number
				+ ", password=" + password + ", validatecode=" + validatecode
				+ ", smsflag=" + smsflag + ", alipaypartner=" + alipaypartner
				+ ", alipayseller=" + alipayseller + ", alipayrsaprivate="
				+ alipayrsaprivate + ", alipayrsapublic=" + alipayrsapublic
				+ ", weixinkey=" + weixinkey + ", tel=" + tel + ", wwwsite="
				+ wwwsite + ", showcallprex=" + showcallprex
				+ ", hidecallprex=" + hidecallprex + "]";
	}

}
