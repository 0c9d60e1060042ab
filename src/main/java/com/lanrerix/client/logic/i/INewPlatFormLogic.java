package com.lanrerix.client.logic.i;

import com.lanrerix.platform.base.logic.IBaseLogic;

/**
 * 新平台接口。每个方法发出一个请求，结果以LogicMessageType.HomeMessage中的消息返回。
 */
public interface INewPlatFormLogic extends IBaseLogic {
	/** 是否需要邀请码 1879048199/1879048200 */
	public void requestCode();
	/** 我的账户信息 1879048215/1879048216 */
	public void requestMember();
	/** 推广会员列表 1879048219/1879048220 */
	public void requestAccomplishments(String id, String page);
	/** 为他人充值 1879048197/1879048198 */
	public void requestChongZhiOther(String phone, String cardNo, String cardPsw);
	/** 消息列表 1879048195/1879048196 */
	public void requestMessage();
	/** 设置信息 1879048221/1879048222 */
	public void requestSetting();
	/** 分享内容 1879048205/1879048206 */
	public void sharemsg();
	/** 我的 1879048211/1879048212 */
	public void requestMine();
	/** 首页/生活 1879048209/1879048210 */
	public void requestHome(String type);
	/** 启动广告 1879048207/1879048208 */
	public void requestInCallAD(String type);
	/** 优惠套餐 1879048201/1879048202 */
	public void requestPlayList(String paytypeid);
	/** 套餐下单 1879048227/1879048228 */
	public void requestPayType(String discountpayid, String paytypeid);
	/** 我的推荐 1879048217/1879048218 */
	public void requestRecommend();
}
