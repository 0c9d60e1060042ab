/*
 * Lists the market requests a logic component accepts: classifications, product lists and details,
 * ads, market login and registration, orders, gold records and interactions. Every method returns
 * void; MarketLogic reports results as MarketMessage messages instead.
 */
package com.lanrerix.client.logic.i;

import com.lanrerix.platform.base.logic.IBaseLogic;

public interface IMarketLogic extends IBaseLogic {
	public void requestClassifyTop();
	public void requestAllClassify();
	public void requestSubClassify(String categoryid);
	public void search(String keyword);
	//list
	public void requestList(String categoryid,String typeid);
	public void requestDetail(String itemid);
	public void requestLike();
	/**
	 * 获得首页广告
	 * */
	public void requestAdTop();
	public void requestLoginMarket(String username,String password);
	public void requestOrderDetail(long id);
	public void requestCreateOrder(long itemid,long number);
	public void requestRegShop(String mobile,String credentials,String token);
	public void requestGetMyOrderList();
	public void requestShopAd();
	public void requestGoldDetails(String page);
	public void requestInteraction();
}
