package com.lanrerix.client.logic.i;

import com.lanrerix.platform.base.logic.IBaseLogic;

/**
 * 新平台接口。每个方法发出一个请求，结果以LogicMessageType.HomeMessage中的消息返回。
 */
public interface INewPlatFormLogic extends IBaseLogic {
	/** 是否需要邀请码 HomeMessage.REQUEST_CODE_SUCCESS/HomeMessage.REQUEST_CODE_ERROR */
	public void requestCode();
	/** 我的账户信息 HomeMessage.REQUEST_MEMBER_SUCCESS/HomeMessage.REQUEST_MEMBER_ERROR */
	public void requestMember();
	/** 推广会员列表 HomeMessage.REQUEST_ACCOM_SUCCESS/HomeMessage.REQUEST_ACCOM_ERROR */
	public void requestAccomplishments(String id, String page);
	/** 为他人充值 HomeMessage.REQUEST_CHONGZHIOTHER_SUCCESS/HomeMessage.REQUEST_CHONGZHIOTHER_ERROR */
	public void requestChongZhiOther(String phone, String cardNo, String cardPsw);
	/** 消息列表 HomeMessage.REQUEST_MSG_SUCCESS/HomeMessage.REQUEST_MSG_ERROR */
	public void requestMessage();
	/** 设置信息 HomeMessage.REQUEST_SETTING_SUCCESS/HomeMessage.REQUEST_SETTING_ERROR */
	public void requestSetting();
	/** 分享内容 HomeMessage.REQUEST_SHAREMSG_SUCCESS/HomeMessage.REQUEST_SHAREMSG_ERROR */
	public void sharemsg();
	/** 我的 HomeMessage.REQUEST_MINE_SUCCESS/HomeMessage.REQUEST_MINE_ERROR */
	public void requestMine();
	/** 首页/生活 HomeMessage.REQUEST_LIFE_SUCCESS/HomeMessage.REQUEST_LIFE_ERROR */
	public void requestHome(String type);
	/** 启动广告 HomeMessage.REQUEST_INCALLAD_SUCCESS/HomeMessage.REQUEST_INCALLAD_ERROR */
	public void requestInCallAD(String type);
	/** 优惠套餐 HomeMessage.REQUEST_PLAYMONEY_SUCCESS/HomeMessage.REQUEST_PLAYMONEY_ERROR */
	public void requestPlayList(String paytypeid);
	/** 套餐下单 HomeMessage.REQUEST_PAYTYPE_SUCCESS/HomeMessage.REQUEST_PAYTYPEL_ERROR */
	public void requestPayType(String discountpayid, String paytypeid);
	/** 我的推荐 HomeMessage.REQUEST_RECOMMEND_SUCCESS/HomeMessage.REQUEST_RECOMMEND_ERROR */
	public void requestRecommend();
}
