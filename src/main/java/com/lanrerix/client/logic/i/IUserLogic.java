package com.lanrerix.client.logic.i;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.lanrerix.client.model.UserInfoModel;
import com.lanrerix.platform.base.logic.IBaseLogic;

/**
 * User, account, sharing and advertisement operations. Nearly all return void, so their results
 * have to reach callers by some path other than the return value.
 */
public interface IUserLogic extends IBaseLogic {
	/**
	 * Exposes the WeChat and Weibo SDK API objects for sharing.
	 */
	IWXAPI getWxApi();
	IWeiboShareAPI  getSinaApi();
	public void login(String username, String password);
	public void register(String username, String password, String code);
	public void code(String mobile, String type);
	public void findpassword(String mobile);
	public void validate(String mobile, String code, String newpwd,String code2);
	public void queryChargeList();
	public void queryBalance();
	public void QueryUserInfo();
	public void share(int type);
	public void account();
	public void addoreditaccount(String bankName, String bankUserName, String bankAccount,String bankIconUrl,String id,String type);
	public void recharge(String amount, String mobile);
	public void cashrecord(String page);
	public void takecash(String amount, String bankAccountId,String payPassword);
	public void ChongzhisuccessAd(String orderNumber);
	public void RequestGetCallHistory(int page,String countrycode,String area);
	public void RequestGetRechargeHistory(int page,String countrycode,String area);
	public void RequestTypeList(String page, boolean module);
	/**
	 * All three arguments are Strings, so passing them in the wrong order still compiles.
	 */
	public void changePassword(String cuerrent,String newpwd,String oldpwd);
	public void SendOpinion(String content, int type);
	
	/**
	 * title, content, not_like, adImage and the dates are all Strings, so swapped arguments still
	 * compile. Note that updateAdvertisement puts startDate and endDate last, while
	 * uplodAdvertisement puts startDate before categoty and status and has no end date.
	 */
	public void updateAdvertisement(String adId,String title,String content,
			String not_like,String adImage,int categoty,int status,
			String startDate, String endDate);
	public void uplodAdvertisement(String title,String content, 
			String not_like,String adImage,String startDate,
			int categoty,int status);
	public void deleteAdvertisement(int position,String adId,String status);
	public void cashcode(String phone, String type);
	public void UpdateUser(UserInfoModel userInfo);
	public void sign();
	public void UploadImage(String name);
	public void jifenduihuan();
	
	public void gradeinfo();
	public void updateGrade(String grade);
	public void ChangeShopPsw(String shopAdId);
	public void Admin(String token, String type);
}
