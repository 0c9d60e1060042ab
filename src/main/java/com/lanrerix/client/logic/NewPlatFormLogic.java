/*
 * Each public method builds one platform request with an anonymous IReturnCallback, copies its
 * arguments into the request's fields and calls exec. The callback checks the response event. On
 * SUCCESS it sends the method's own HomeMessage success type with the result object through
 * sendMessage. On ERROR it sends the matching error type with no data through sendEmptyMesage. Any
 * other event sends nothing. Callers never get a return value; they receive results only as these
 * messages.
 */
package com.lanrerix.client.logic;

import android.content.Context;

import com.lanrerix.client.common.LogicMessageType;
import com.lanrerix.client.logic.i.INewPlatFormLogic;
import com.lanrerix.platform.base.logic.BaseLogic;
import com.lanrerix.platform.net.base.TaskType;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.member.RequestAccomplishmentss;
import com.lanrerix.platform.request.member.RequestMember;
import com.lanrerix.platform.request.member.RequestRecommend;
import com.lanrerix.platform.request.member.data.AccomplishmentsItem;
import com.lanrerix.platform.request.member.data.MemberItem;
import com.lanrerix.platform.request.member.data.RecommendItem;
import com.lanrerix.platform.request.newplatform.ad.RequestInCallAD;
import com.lanrerix.platform.request.newplatform.ad.data.InCallADItem;
import com.lanrerix.platform.request.newplatform.chongzhi.RequestChongZhiOther;
import com.lanrerix.platform.request.newplatform.chongzhi.RequestPayType;
import com.lanrerix.platform.request.newplatform.chongzhi.RequestPlayList;
import com.lanrerix.platform.request.newplatform.chongzhi.data.ChongZhiItem;
import com.lanrerix.platform.request.newplatform.chongzhi.data.PayTypeItem;
import com.lanrerix.platform.request.newplatform.chongzhi.data.PlayItem;
import com.lanrerix.platform.request.newplatform.home.RequestHome;
import com.lanrerix.platform.request.newplatform.home.data.RequestHomeItem;
import com.lanrerix.platform.request.newplatform.mine.RequestMine;
import com.lanrerix.platform.request.newplatform.mine.data.MineItem;
import com.lanrerix.platform.request.newplatform.msg.RequestMessage;
import com.lanrerix.platform.request.newplatform.msg.RequestShareMsg;
import com.lanrerix.platform.request.newplatform.msg.data.MessageItem;
import com.lanrerix.platform.request.newplatform.msg.data.ShareItem;
import com.lanrerix.platform.request.newplatform.setting.RequestSetting;
import com.lanrerix.platform.request.newplatform.setting.data.SettingItem;
import com.lanrerix.platform.request.newplatform.user.RequestYoNCode;
import com.lanrerix.platform.request.user.data.UserAuthResult;

/**
 * 新平台接口。每个方法发出一个请求：SUCCESS时发送成功消息和结果，ERROR时发送对应的失败消息，
 * 结果中的code由界面判断。
 */
public class NewPlatFormLogic extends BaseLogic implements INewPlatFormLogic {

	public NewPlatFormLogic(Context context) {
		super(context);
	}

	/**
	 * 是否需要邀请码
	 */
	@Override
	public void requestCode() {
		// On success the UserAuthResult is posted unchanged as REQUEST_CODE_SUCCESS; reading its
		// fields is left to the receiver.
		RequestYoNCode rt = new RequestYoNCode(new IReturnCallback<UserAuthResult>() {
			@Override
			public void onReturn(TaskType.ResponseEvent event, UserAuthResult result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(LogicMessageType.HomeMessage.REQUEST_CODE_SUCCESS, result);
				} else if (event == TaskType.ResponseEvent.ERROR) {
					// The error message carries no data, so the receiver learns only that the
					// request failed.
					sendEmptyMesage(LogicMessageType.HomeMessage.REQUEST_CODE_ERROR);
				}
			}
		});
		// No fields are set, so exec follows the construction directly.
		rt.exec();
	}

	/**
	 * 我的账户信息
	 */
	@Override
	public void requestMember() {
		// Success posts the MemberItem as REQUEST_MEMBER_SUCCESS; error posts REQUEST_MEMBER_ERROR
		// with no data.
		RequestMember rt = new RequestMember(new IReturnCallback<MemberItem>() {
			@Override
			public void onReturn(TaskType.ResponseEvent event, MemberItem result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(LogicMessageType.HomeMessage.REQUEST_MEMBER_SUCCESS, result);
				} else if (event == TaskType.ResponseEvent.ERROR) {
					sendEmptyMesage(LogicMessageType.HomeMessage.REQUEST_MEMBER_ERROR);
				}
			}
		});
		rt.exec();
	}

	/**
	 * 推广会员列表
	 */
	@Override
	public void requestAccomplishments(String id, String page) {
		// Success posts the AccomplishmentsItem as REQUEST_ACCOM_SUCCESS, and error posts
		// REQUEST_ACCOM_ERROR. Responses for different pages share these same message types.
		RequestAccomplishmentss rt = new RequestAccomplishmentss(new IReturnCallback<AccomplishmentsItem>() {
			@Override
			public void onReturn(TaskType.ResponseEvent event, AccomplishmentsItem result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(LogicMessageType.HomeMessage.REQUEST_ACCOM_SUCCESS, result);
				} else if (event == TaskType.ResponseEvent.ERROR) {
					sendEmptyMesage(LogicMessageType.HomeMessage.REQUEST_ACCOM_ERROR);
				}
			}
		});
		// id and page are copied as the strings given, with no check; they are set before exec.
		rt.id = id;
		rt.page = page;
		rt.exec();
	}

	/**
	 * 为他人充值
	 */
	@Override
	public void requestChongZhiOther(String phone, String cardNo, String cardPsw) {
		// Success posts the ChongZhiItem as REQUEST_CHONGZHIOTHER_SUCCESS; error posts
		// REQUEST_CHONGZHIOTHER_ERROR with no data.
		RequestChongZhiOther rt = new RequestChongZhiOther(new IReturnCallback<ChongZhiItem>() {
			@Override
			public void onReturn(TaskType.ResponseEvent event, ChongZhiItem result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(LogicMessageType.HomeMessage.REQUEST_CHONGZHIOTHER_SUCCESS, result);
				} else if (event == TaskType.ResponseEvent.ERROR) {
					sendEmptyMesage(LogicMessageType.HomeMessage.REQUEST_CHONGZHIOTHER_ERROR);
				}
			}
		});
		// The three arguments go into the fields phone, num and psw, in that order, before exec.
		rt.phone = phone;
		rt.num = cardNo;
		rt.psw = cardPsw;
		rt.exec();
	}

	/**
	 * 消息列表
	 */
	@Override
	public void requestMessage() {
		// Success posts the MessageItem as REQUEST_MSG_SUCCESS; error posts REQUEST_MSG_ERROR with
		// no data.
		RequestMessage rt = new RequestMessage(new IReturnCallback<MessageItem>() {
			@Override
			public void onReturn(TaskType.ResponseEvent event, MessageItem result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(LogicMessageType.HomeMessage.REQUEST_MSG_SUCCESS, result);
				} else if (event == TaskType.ResponseEvent.ERROR) {
					sendEmptyMesage(LogicMessageType.HomeMessage.REQUEST_MSG_ERROR);
				}
			}
		});
		rt.exec();
	}

	/**
	 * 设置信息
	 */
	@Override
	public void requestSetting() {
		// Success posts the SettingItem as REQUEST_SETTING_SUCCESS; error posts
		// REQUEST_SETTING_ERROR with no data.
		RequestSetting rt = new RequestSetting(new IReturnCallback<SettingItem>() {
			@Override
			public void onReturn(TaskType.ResponseEvent event, SettingItem result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(LogicMessageType.HomeMessage.REQUEST_SETTING_SUCCESS, result);
				} else if (event == TaskType.ResponseEvent.ERROR) {
					sendEmptyMesage(LogicMessageType.HomeMessage.REQUEST_SETTING_ERROR);
				}
			}
		});
		rt.exec();
	}

	/**
	 * 分享内容
	 */
	@Override
	public void sharemsg() {
		// Success posts the ShareItem as REQUEST_SHAREMSG_SUCCESS; error posts
		// REQUEST_SHAREMSG_ERROR with no data.
		RequestShareMsg rt = new RequestShareMsg(new IReturnCallback<ShareItem>() {
			@Override
			public void onReturn(TaskType.ResponseEvent event, ShareItem result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(LogicMessageType.HomeMessage.REQUEST_SHAREMSG_SUCCESS, result);
				} else if (event == TaskType.ResponseEvent.ERROR) {
					sendEmptyMesage(LogicMessageType.HomeMessage.REQUEST_SHAREMSG_ERROR);
				}
			}
		});
		rt.exec();
	}

	/**
	 * 我的
	 */
	@Override
	public void requestMine() {
		// Success posts the MineItem as REQUEST_MINE_SUCCESS; error posts REQUEST_MINE_ERROR with
		// no data.
		RequestMine rt = new RequestMine(new IReturnCallback<MineItem>() {
			@Override
			public void onReturn(TaskType.ResponseEvent event, MineItem result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(LogicMessageType.HomeMessage.REQUEST_MINE_SUCCESS, result);
				} else if (event == TaskType.ResponseEvent.ERROR) {
					sendEmptyMesage(LogicMessageType.HomeMessage.REQUEST_MINE_ERROR);
				}
			}
		});
		rt.exec();
	}

	/**
	 * 首页/生活页的广告和栏目
	 */
	@Override
	public void requestHome(String type) {
		// Success posts the RequestHomeItem as REQUEST_LIFE_SUCCESS; error posts
		// REQUEST_LIFE_ERROR with no data.
		RequestHome rt = new RequestHome(new IReturnCallback<RequestHomeItem>() {
			@Override
			public void onReturn(TaskType.ResponseEvent event, RequestHomeItem result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(LogicMessageType.HomeMessage.REQUEST_LIFE_SUCCESS, result);
				} else if (event == TaskType.ResponseEvent.ERROR) {
					sendEmptyMesage(LogicMessageType.HomeMessage.REQUEST_LIFE_ERROR);
				}
			}
		});
		// type is copied as given. Whatever its value, the reply uses the same two REQUEST_LIFE
		// types, so message type alone cannot tell calls with different types apart.
		rt.type = type;
		rt.exec();
	}

	/**
	 * 启动页广告
	 */
	@Override
	public void requestInCallAD(String type) {
		// Success posts the InCallADItem as REQUEST_INCALLAD_SUCCESS; error posts
		// REQUEST_INCALLAD_ERROR with no data.
		RequestInCallAD rt = new RequestInCallAD(new IReturnCallback<InCallADItem>() {
			@Override
			public void onReturn(TaskType.ResponseEvent event, InCallADItem result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(LogicMessageType.HomeMessage.REQUEST_INCALLAD_SUCCESS, result);
				} else if (event == TaskType.ResponseEvent.ERROR) {
					sendEmptyMesage(LogicMessageType.HomeMessage.REQUEST_INCALLAD_ERROR);
				}
			}
		});
		// type is copied as given before exec, and replies for every type share the two INCALLAD
		// message types.
		rt.type = type;
		rt.exec();
	}

	/**
	 * 优惠套餐列表
	 */
	@Override
	public void requestPlayList(String paytypeid) {
		// Success posts the PlayItem as REQUEST_PLAYMONEY_SUCCESS; error posts
		// REQUEST_PLAYMONEY_ERROR with no data.
		RequestPlayList rt = new RequestPlayList(new IReturnCallback<PlayItem>() {
			@Override
			public void onReturn(TaskType.ResponseEvent event, PlayItem result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(LogicMessageType.HomeMessage.REQUEST_PLAYMONEY_SUCCESS, result);
				} else if (event == TaskType.ResponseEvent.ERROR) {
					sendEmptyMesage(LogicMessageType.HomeMessage.REQUEST_PLAYMONEY_ERROR);
				}
			}
		});
		// The paytypeid string is copied onto the request unchanged before exec.
		rt.paytypeid = paytypeid;
		rt.exec();
	}

	/**
	 * 套餐下单
	 */
	@Override
	public void requestPayType(String discountpayid, String paytypeid) {
		// Success posts the PayTypeItem as REQUEST_PAYTYPE_SUCCESS; error posts
		// REQUEST_PAYTYPEL_ERROR, so a receiver must listen for that exact constant.
		RequestPayType rt = new RequestPayType(new IReturnCallback<PayTypeItem>() {
			@Override
			public void onReturn(TaskType.ResponseEvent event, PayTypeItem result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(LogicMessageType.HomeMessage.REQUEST_PAYTYPE_SUCCESS, result);
				} else if (event == TaskType.ResponseEvent.ERROR) {
					sendEmptyMesage(LogicMessageType.HomeMessage.REQUEST_PAYTYPEL_ERROR);
				}
			}
		});
		// The arguments go into the fields of the same names, in the order given, before exec.
		rt.discountpayid = discountpayid;
		rt.paytypeid = paytypeid;
		rt.exec();
	}

	/**
	 * 我的推荐
	 */
	@Override
	public void requestRecommend() {
		// Success posts the RecommendItem as REQUEST_RECOMMEND_SUCCESS; error posts
		// REQUEST_RECOMMEND_ERROR with no data.
		RequestRecommend rt = new RequestRecommend(new IReturnCallback<RecommendItem>() {
			@Override
			public void onReturn(TaskType.ResponseEvent event, RecommendItem result) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(LogicMessageType.HomeMessage.REQUEST_RECOMMEND_SUCCESS, result);
				} else if (event == TaskType.ResponseEvent.ERROR) {
					sendEmptyMesage(LogicMessageType.HomeMessage.REQUEST_RECOMMEND_ERROR);
				}
			}
		});
		// No fields are set, so exec follows the construction directly.
		rt.exec();
	}
}
