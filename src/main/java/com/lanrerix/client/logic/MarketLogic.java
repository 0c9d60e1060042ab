/*
 * Turns each market operation into a one-shot network task: a method builds a request object with
 * an anonymous IReturnCallback, copies its arguments into the task's public fields, and calls
 * exec(). When the callback fires, the TaskType.ResponseEvent is mapped to a
 * LogicMessageType.MarketMessage code. That code is posted through sendMessage with the result, or
 * through sendEmptyMesage without it. Methods share no state except the context from BaseLogic,
 * which requestInteraction uses to reach AdDao. Some callbacks post only on SUCCESS, while others
 * also report ERROR, so listeners must not count on a failure message for every request.
 */
package com.lanrerix.client.logic;

import android.content.Context;

import com.lanrerix.client.common.LogicMessageType;
import com.lanrerix.client.logic.db.AdDao;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.model.AdModel;
import com.lanrerix.platform.base.logic.BaseLogic;
import com.lanrerix.platform.net.base.TaskType;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.ad.data.AdItem;
import com.lanrerix.platform.request.market.ad.data.TopAdResult;
import com.lanrerix.platform.request.market.ad.requestShopAd;
import com.lanrerix.platform.request.market.ad.requestTopAd;
import com.lanrerix.platform.request.market.classify.HotClassify;
import com.lanrerix.platform.request.market.classify.data.ClassifyResult;
import com.lanrerix.platform.request.market.interact.RequestShopInteract;
import com.lanrerix.platform.request.market.interact.data.ShopInteractionResult;
import com.lanrerix.platform.request.market.order.RequestCreateOrder;
import com.lanrerix.platform.request.market.order.RequestMyOrderList;
import com.lanrerix.platform.request.market.order.RequestOrderDetail;
import com.lanrerix.platform.request.market.order.data.CreateOrderResult;
import com.lanrerix.platform.request.market.order.data.MyOrderListResult;
import com.lanrerix.platform.request.market.order.data.OrderDetailResult;
import com.lanrerix.platform.request.market.product.HotProduct;
import com.lanrerix.platform.request.market.product.ProductDetail;
import com.lanrerix.platform.request.market.product.ProductList;
import com.lanrerix.platform.request.market.product.data.ProductDetailResult;
import com.lanrerix.platform.request.market.product.data.ProductResult;
import com.lanrerix.platform.request.market.user.RequestLoginMaket;
import com.lanrerix.platform.request.market.user.RequestRegMaket;
import com.lanrerix.platform.request.market.user.data.MaketAuthResult;
import com.lanrerix.platform.request.setting.RequestGoldDetails;
import com.lanrerix.platform.request.setting.data.GoldDetailsItem;

import java.util.ArrayList;

/**
 * Implements IMarketLogic; the constructor only hands the Android context to BaseLogic, and a new
 * task object is built per call, so repeated or overlapping calls do not share request fields.
 */
public class MarketLogic extends BaseLogic implements IMarketLogic {

	public MarketLogic(Context context) {
		super(context);
	}

	/**
	 * 获得热门分类列表
	 */
	@Override
	public void requestClassifyTop() {
		HotClassify classify = new HotClassify(
				new IReturnCallback<ClassifyResult>() {

					@Override
					public void onReturn(TaskType.ResponseEvent event,
							ClassifyResult data) {
						// Only SUCCESS is forwarded; an ERROR or any other event ends the callback
						// silently, so a screen waiting for the hot classification list gets no
						// message on failure. requestList, requestDetail, requestLike and
						// requestAdTop follow the same rule.
						if (event == TaskType.ResponseEvent.SUCCESS) {
							sendMessage(LogicMessageType.MarketMessage.REQUEST_TOPCLASSIFY_SUCCESS, data);
						}
					}
				});
		classify.exec();
	}

	/**
	 * 获得所有分类列表
	 */
	@Override
	public void requestAllClassify() {
		
	}

	/**
	 * 获得该分类下的讯息
	 * 
	 * @param categoryid
	 */
	@Override
	public void requestSubClassify(String categoryid) {
		
	}

	/**
	 * 根据关键字查询讯息
	 * 
	 * @param name
	 */
	@Override
	public void search(String name) {
		
	}
	// //////////list请求////////////

	/**
	 * 获得分类的商品list
	 * 
	 * @param categoryid 一级分类的id
	 * @param typeid 二级分类id
	 */
	@Override
	public void requestList(String categoryid, String typeid) {
		ProductList productList = new ProductList(
				new IReturnCallback<ProductResult>() {

					@Override
					public void onReturn(TaskType.ResponseEvent event,
							ProductResult data) {
						if (event == TaskType.ResponseEvent.SUCCESS) {
							sendMessage(LogicMessageType.MarketMessage.REQUEST_PRODUCT_LIST_SUCCESS,
									data);
						}
					}
				});
		// The two ids are written to the task after its callback is attached and before exec(),
		// the order every parameterised request in this class keeps.
		productList.categoryid = categoryid;
		productList.typeid = typeid;
		productList.exec();
	}

	/**
	 * 获得商品的详情
	 */
	@Override
	public void requestDetail(String itemid) {
		ProductDetail productdetail = new ProductDetail(
				new IReturnCallback<ProductDetailResult>() {

					@Override
					public void onReturn(TaskType.ResponseEvent event,
							ProductDetailResult data) {
						if (event == TaskType.ResponseEvent.SUCCESS) {
							sendMessage(LogicMessageType.MarketMessage.REQUEST_PRODUCT_DETAIL_SUCCESS, data);

						}
					}
				});
		productdetail.id = itemid;
		productdetail.exec();
	}

	/**
	 * 获得猜你喜欢的商品列表
	 */
	@Override
	public void requestLike() {
		// Gets a ProductResult like requestList, but posts it as REQUEST_LIKE_SUCCESS, so
		// receivers tell the hot list from a category list only by the message code.
		HotProduct prod = new HotProduct(
				new IReturnCallback<ProductResult>() {

					@Override
					public void onReturn(TaskType.ResponseEvent event,
							ProductResult data) {
						if (event == TaskType.ResponseEvent.SUCCESS) {
							sendMessage(
									LogicMessageType.MarketMessage.REQUEST_LIKE_SUCCESS,
									data);

						}
					}
				});
		prod.exec();
	}

	/**
	 * 获得首页广告
	 */
	@Override
	public void requestAdTop() {
		requestTopAd adup = new requestTopAd(
				new IReturnCallback<TopAdResult>() {

					@Override
					public void onReturn(TaskType.ResponseEvent event, TopAdResult data) {
						if (event == TaskType.ResponseEvent.SUCCESS) {
							sendMessage(
									LogicMessageType.MarketMessage.REQUEST_TOPAD_SUCCESS,
									data);
						}
					}
				});
		adup.exec();
	}

	@Override
	public void requestLoginMarket(String username, String password) {
		RequestLoginMaket task = new RequestLoginMaket(new IReturnCallback<MaketAuthResult>() {

			@Override
			public void onReturn(TaskType.ResponseEvent event, MaketAuthResult data) {
				// On SUCCESS the reply is split by data.status, which is read without a null
				// check: "10001" posts an empty REQUEST_NEED_REG_SHOP, and every other status
				// posts REQUEST_LOGIN_MARKET_SUCCESS with the result, so receivers must inspect
				// its status themselves.
				if (event == TaskType.ResponseEvent.SUCCESS) {
					// status 10001: client must be updated
					if (data.status.equals("10001")) {
						sendEmptyMesage(LogicMessageType.MarketMessage.REQUEST_NEED_REG_SHOP);
					}else{
						sendMessage(LogicMessageType.MarketMessage.REQUEST_LOGIN_MARKET_SUCCESS, data);	
					}
					
				} else if (event == TaskType.ResponseEvent.ERROR) {
					// Transport errors post an empty message, so no result object reaches the
					// receiver.
					sendEmptyMesage(LogicMessageType.MarketMessage.REQUEST_LOGIN_MARKET_ERROR);
				}
			}
		});
		task.username = username;
		task.password = password;
		task.exec();
		
	}

	@Override
	public void requestOrderDetail(long id) {
		RequestOrderDetail task = new RequestOrderDetail(new IReturnCallback<OrderDetailResult>() {
			
			@Override
			public void onReturn(TaskType.ResponseEvent event, OrderDetailResult data) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					// A transport SUCCESS is split again by data.isSuccess(); a server-side
					// rejection and an ERROR event both post REQUEST_ORDERDEATIL_ERROR with the
					// result, so the code alone does not tell them apart.
					if (data.isSuccess()) {
						sendMessage(LogicMessageType.MarketMessage.REQUEST_ORDERDEATIL_SUCCESS,data);
						
					}else{
						sendMessage(LogicMessageType.MarketMessage.REQUEST_ORDERDEATIL_ERROR,data);
					}
				
					return;
				}
				
				if (event == TaskType.ResponseEvent.ERROR) {
					sendMessage(LogicMessageType.MarketMessage.REQUEST_ORDERDEATIL_ERROR,data);
					return;
				}
			}
		});
		task.orderid=id;
		task.exec();
	}
	
	
	@Override
	public void requestCreateOrder(long itemid, long number) {
		RequestCreateOrder task = new RequestCreateOrder(new IReturnCallback<CreateOrderResult>() {

			@Override
			public void onReturn(TaskType.ResponseEvent event, CreateOrderResult data) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					// Unlike requestOrderDetail, the result is not checked here: any SUCCESS event
					// posts REQUEST_CREATE_ORDER_SUCCESS with the result as received.
					sendMessage(LogicMessageType.MarketMessage.REQUEST_CREATE_ORDER_SUCCESS,data);
					return;
				}
				
				if (event == TaskType.ResponseEvent.ERROR) {
					sendMessage(LogicMessageType.MarketMessage.REQUEST_CREATE_ORDER_ERROR,data);
					return;
				}
			}
		});
		
		task.itemid=itemid;
		// The number argument is sent as the task's quantity, so requestCreateOrder(5, 2) asks for
		// two units of item 5.
		task.quantity=number;
		task.exec();
	
	}

	@Override
	public void requestRegShop(String mobile, String credentials, String token) {
		RequestRegMaket task = new RequestRegMaket(new IReturnCallback<MaketAuthResult>() {

			@Override
			public void onReturn(TaskType.ResponseEvent event, MaketAuthResult data) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(LogicMessageType.MarketMessage.REQUEST_REG_SHOP_SUCCESS,data);
					return;
				}
				
				if (event == TaskType.ResponseEvent.ERROR) {
					sendEmptyMesage(LogicMessageType.MarketMessage.REQUEST_REG_SHOP_ERROR);
					return;
				}
			}
		});
		// mobile, credentials and token are all Strings, so the caller's argument order is the
		// only guard against sending them in the wrong fields.
		task.mobile=mobile;
		task.credentials=credentials;
		task.token=token;
		task.exec();
		
	}
	@Override
	public void requestGetMyOrderList() {
		
		RequestMyOrderList task = new RequestMyOrderList(new IReturnCallback<MyOrderListResult>() {

			@Override
			public void onReturn(TaskType.ResponseEvent event, MyOrderListResult data) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(LogicMessageType.MarketMessage.REQUEST_GET_MYORDERLIST_SUCCESS,data);
					return;
				}
				
				if (event == TaskType.ResponseEvent.ERROR) {
					// Errors post the result object with REQUEST_GET_MYORDERLIST_ERROR rather than
					// an empty message, unlike the login and registration paths.
					sendMessage(LogicMessageType.MarketMessage.REQUEST_GET_MYORDERLIST_ERROR,data);
					return;
				}
			}
		});
		task.exec();

	}

	/**
	 * 商城广告
	 */
	@Override
	public void requestShopAd() {

		// The shop ad list arrives as a TopAdResult, the same type requestAdTop uses, and is
		// posted under REQUEST_SHOP_AD_SUCCESS or REQUEST_SHOP_AD_ERROR.
		requestShopAd rt = new requestShopAd(
				new IReturnCallback<TopAdResult>() {

					@Override
					public void onReturn(TaskType.ResponseEvent event, TopAdResult data) {
						if (event == TaskType.ResponseEvent.SUCCESS) {

							ArrayList<AdModel> listAd = new ArrayList<AdModel>();
							for (AdItem ad : data.adList) {
								listAd.add(new AdModel(ad));
							}

							sendMessage(LogicMessageType.MarketMessage.REQUEST_SHOP_AD_SUCCESS, data);

						} else if (event == TaskType.ResponseEvent.ERROR) {
							sendMessage(LogicMessageType.MarketMessage.REQUEST_SHOP_AD_ERROR, data);
						}

					}
				});
		rt.exec();
	}

	/**
	 * 获得金币记录
	 */
	@Override
	public void requestGoldDetails(String page) {

		RequestGoldDetails rt = new RequestGoldDetails(
				new IReturnCallback<GoldDetailsItem>() {

					@Override
					public void onReturn(TaskType.ResponseEvent event,
							GoldDetailsItem data) {

						if (event == TaskType.ResponseEvent.SUCCESS) {
							sendMessage(LogicMessageType.MarketMessage.REQUEST_SETTING_GOLD_SUCCESS, data);
						} else if (event == TaskType.ResponseEvent.ERROR) {
							sendEmptyMesage(LogicMessageType.MarketMessage.REQUEST_SETTING_GOLD_ERROR);
						}
					}
				});
		// The page number is passed as a String and copied as given.
		rt.page = page;
		rt.exec();

	}

   //获取最新互动
	@Override
	public void requestInteraction() {
		
		RequestShopInteract rt = new RequestShopInteract(new IReturnCallback<ShopInteractionResult>() {
			
			@Override
			public void onReturn(TaskType.ResponseEvent event, ShopInteractionResult data) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
				
					// The ads in data.adlsit are handed to the AdDao singleton for mcontext before
					// the success message is posted, so the insert comes first in the callback.
					AdDao.getInstance(mcontext).insert(data.adlsit);
					sendMessage(LogicMessageType.MarketMessage.REQUEST_SHOP_INTERACTION_SUCCESS,data);
				
					return;
				}
				if (event == TaskType.ResponseEvent.ERROR) {
					sendEmptyMesage(LogicMessageType.MarketMessage.REQUEST_SHOP_INTERACTION_ERROR);
				}
			}
		});
		rt.exec();
	}


}
