/*
 * Fetches the product list for one category and type with a JSON GET to the shop services URL.
 * Callers assign categoryid and typeid, buildParams sends them along with submodule and the market
 * appid, and parseData maps each entry under "list" into a Product with every field kept as a
 * string.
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

public class ProductList extends BaseRequest<ProductResult> {
	/**
	 * Read only in buildParams, so it must be assigned after construction and before the request
	 * builds its parameters.
	 */
	public String categoryid;
	/**
	 * Sent as the typeid parameter under the same timing rule as categoryid.
	 */
	public String typeid;

	public ProductList(IReturnCallback<ProductResult> callBack) {
		super(callBack);
	}
	@Override
	protected ProductResult getResultObj() {
		return new ProductResult();
	}
	@Override
	protected void buildParams() {
		// Uses the services_url_shop base from PlatformConfig, so getTypeURL returns a relative
		// path rather than an act query.
		request.setUrl(PlatformConfig.getString("services_url_shop")+getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule",ClientConfig.Submodule);
		request.addParam("appid",PlatformConfig.getString("client_market_appid"));
		request.addParam("categoryid",categoryid);
		request.addParam("typeid",typeid);
	}

	@Override
	protected void parseData(ProductResult result, IResponseItem response) {
		if (response.getResultData() instanceof BaseItem) {
			BaseItem baseItem = (BaseItem) response.getResultData();
			List<BaseItem> items = baseItem.getItems("list");
			// Returning here leaves productList null, not empty, when the response has no "list"
			// key.
			if (items==null){
				return;
			}
			result.productList=new ArrayList<Product>();
			for (BaseItem item:items){
				Product product=new Product();
				product.brandName=item.getString("brandName");
				product.comment=item.getString("comment");
				product.description=item.getString("description");
				product.htmlDescription=item.getString("htmlDescription");
				product.id=item.getString("id");
				product.largeImageUrl=item.getString("largeImageUrl");
				product.name=item.getString("name");
				product.photos=item.getString("photos");
				// Field and JSON key share the spelling salePrivce; renaming one without the other
				// would silently drop the sale price.
				product.salePrivce=item.getString("salePrivce");
				product.thumbImageUrl=item.getString("thumbImageUrl");
				product.vipPrice=item.getString("vipPrice");
				result.productList.add(product);
			}


		}
	}

	/**
	 * The relative path is joined onto services_url_shop, so it must not begin with the base URL
	 * itself.
	 */
	@Override
	protected String getTypeURL() {
		//获取根据顶部分类查询的商品列表
		return "eeshop/item/list.action";


	}

}
