/*
 * Declares the user-account operations of a logic component: login, registration, verification
 * codes and passwords, balance, recharge and cash records, call and recharge history, grades,
 * sign-in, uploads and admin work on advertisements. getWxApi and getSinaApi return the WeChat and
 * Weibo SDK API handles; every other method returns void.
 */
package com.lanrerix.client.logic.i;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.lanrerix.client.model.UserInfoModel;
import com.lanrerix.platform.base.logic.IBaseLogic;

public interface IUserLogic extends IBaseLogic {
	IWXAPI getWxApi();
	IWeiboShareAPI  getSinaApi();
	public void login(String username, String password);
	public void register(String username, String password, String code);
	public void code(String mobile, String type);
	public void findpassword(String mobile);
	public void validate(String account, String password, String phone,String validatecode);
	public void queryChargeList();
	public void queryBalance();
	public void QueryUserInfo();
	public void share(int type);
	public void account();
	/**
	 * All six values of addoreditaccount are Strings, op included, so the compiler does not check
	 * argument order.
	 */
	public void addoreditaccount(String op, String account_type, String account_id,String account_no,String account_name,String realname);
	public void recharge(String cardNumber, String cardPassword);
	public void cashrecord(String page);
	public void takecash(String account_id, String valid_code,String coin_num);
	public void ChongzhisuccessAd(String cardnumber);
	/**
	 * page is an int here and in RequestGetRechargeHistory, while cashrecord takes its page as a
	 * String.
	 */
	public void RequestGetCallHistory(int page,String startdate,String enddate);
	public void RequestGetRechargeHistory(int page,String startdate,String enddate);
	public void RequestTypeList(String position, boolean admin);
	public void changePassword(String phoneNO,String oldpsw,String newpsw);
	public void SendOpinion(String content, int type);
	
	/**
	 * path, iconname, openurl and the admin account and password are all Strings, so swapped
	 * arguments still compile. updateAdvertisement takes the arguments of uplodAdvertisement and
	 * then the ad's advertid and iconid.
	 */
	public void updateAdvertisement(String path,String iconname,String openurl,
			String adminaccount,String adminpassword,int opentype,int position,
			String advertid, String iconid);
	public void uplodAdvertisement(String path,String iconname, 
			String openurl,String adminaccount,String adminpassword,
			int opentype,int position);
	/**
	 * Deleting an ad takes the position and then the same advertid and iconid pair that
	 * updateAdvertisement receives last, and no admin credentials.
	 */
	public void deleteAdvertisement(int position,String advertid,String iconid);
	public void cashcode(String phone, String type);
	public void UpdateUser(UserInfoModel userInfo);
	public void sign();
	public void UploadImage(String name);
	public void jifenduihuan();
	
	public void gradeinfo();
	public void updateGrade(String grade);
	public void ChangeShopPsw(String shopAdId);
	public void Admin(String account, String password);
}
