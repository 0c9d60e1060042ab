/*
 * Fetches the shop's hot product list and maps each "list" entry to a Product. Only id, name,
 * thumbImageUrl, salePrivce and vipPrice are filled; description, photos and the other detail
 * fields stay null and are filled only by ProductDetail. buildParams sends just the submodule and
 * shop app id. No status fields are read from the reply, so the common result fields keep their
 * defaults.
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
import com.lanrerix.platform.request.market.product.data.ProductResult;

import java.util.ArrayList;
import java.util.List;

public class HotProduct extends BaseRequest<ProductResult> {

	public HotProduct(IReturnCallback<ProductResult> callBack) {
		super(callBack);
	}

	@Override
	protected ProductResult getResultObj() {
		return new ProductResult();
	}

	@Override
	protected void buildParams() {
		request.setUrl(PlatformConfig.getString("services_url_shop") + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", ClientConfig.Submodule);
		request.addParam("appid", PlatformConfig.getString("client_market_appid"));
	}

	@Override
	protected void parseData(ProductResult result, IResponseItem response) {
		if (response.getResultData() instanceof BaseItem) {
			List<BaseItem> items = ((BaseItem) response.getResultData()).getItems("list");
			// Returning here leaves productList null, as does a reply that is not a BaseItem.
			if (items == null) {
				return;
			}
			result.productList = new ArrayList<Product>();
			for (BaseItem item : items) {
				Product product = new Product();
				product.id = item.getString("id");
				product.name = item.getString("name");
				product.thumbImageUrl = item.getString("thumbImageUrl");
				// The reply key and the field share the spelling "salePrivce", so renaming one
				// without the other breaks the mapping.
				product.salePrivce = item.getString("salePrivce");
				product.vipPrice = item.getString("vipPrice");
				result.productList.add(product);
			}
		}
	}

	@Override
	protected String getTypeURL() {
		//猜你喜欢的商品列表
		return "eeshop/item/hots.action";
	}
}
