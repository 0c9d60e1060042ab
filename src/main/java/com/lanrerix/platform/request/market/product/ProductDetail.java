/*
 * Fetches one shop product by its id and fills a ProductDetailResult with every Product field.
 * buildParams sends the id with the submodule and shop app id; id must be set first, since it is
 * read when parameters are built. parseData copies retcode and msg from the top of the reply, then
 * reads the product from the nested "item" object. Keys match the field names exactly, salePrivce
 * included.
 */
package com.lanrerix.platform.request.market.product;

import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.market.product.data.Product;
import com.lanrerix.platform.request.market.product.data.ProductDetailResult;

public class ProductDetail extends BaseRequest<ProductDetailResult> {
	/**
	 * Sent as given, already a string; the order requests convert their long ids instead.
	 */
	public String id;//商品id

	public ProductDetail(IReturnCallback<ProductDetailResult> callBack) {
		super(callBack);
	}

	@Override
	protected ProductDetailResult getResultObj() {
		return new ProductDetailResult();
	}

	@Override
	protected void buildParams() {
		request.setUrl(PlatformConfig.getString("services_url_shop") + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", ClientConfig.Submodule);
		request.addParam("appid", PlatformConfig.getString("client_market_appid"));
		request.addParam("id", id);
	}

	@Override
	protected void parseData(ProductDetailResult result, IResponseItem response) {
		if (response.getResultData() instanceof BaseItem) {
			BaseItem baseItem = (BaseItem) response.getResultData();
			result.retcode = baseItem.getInt("retcode");
			result.msg = baseItem.getString("msg");
			// When "item" is absent or not an object, parseData stops after setting retcode and
			// msg, leaving product null.
			if (!(baseItem.get("item") instanceof BaseItem)) {
				return;
			}
			BaseItem item = (BaseItem) baseItem.get("item");
			// All eleven Product fields are filled here, against the five that HotProduct sets.
			Product product = new Product();
			product.brandName = item.getString("brandName");
			product.comment = item.getString("comment");
			product.description = item.getString("description");
			product.htmlDescription = item.getString("htmlDescription");
			product.id = item.getString("id");
			product.largeImageUrl = item.getString("largeImageUrl");
			product.name = item.getString("name");
			product.photos = item.getString("photos");
			product.salePrivce = item.getString("salePrivce");
			product.thumbImageUrl = item.getString("thumbImageUrl");
			product.vipPrice = item.getString("vipPrice");
			result.product = product;
		}
	}

	@Override
	protected String getTypeURL() {
		//获取商品详情
		return "eeshop/item/detail.action";
	}
}
