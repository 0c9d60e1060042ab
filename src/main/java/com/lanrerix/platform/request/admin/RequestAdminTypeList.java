/*
 * Fetches the ads for one position by GET with act=ad_list and maps each element of the reply's
 * data list into an AdItem inside AdResult.adList.
 */
package com.lanrerix.platform.request.admin;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.ad.data.AdItem;
import com.lanrerix.platform.request.ad.data.AdResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 某广告位的广告列表
 */
public class RequestAdminTypeList extends BaseRequest<AdResult> {

	public String position;//广告位
	public boolean admin;//是否管理员端

	public RequestAdminTypeList(IReturnCallback<AdResult> callBack) {
		super(callBack);
	}

	@Override
	protected AdResult getResultObj() {
		return new AdResult();
	}

	@Override
	protected void buildParams() {
		request.setUrl(PlatformConfig.getString("services_url_ad_admin") + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("weid", PlatformConfig.getString("weid"));
		request.addParam("position", position);
		// The flag goes out as "1" or "0"; a null position is omitted from the query entirely.
		request.addParam("admin", admin ? "1" : "0");
	}

	@Override
	protected void parseData(AdResult result, IResponseItem response) {
		if (response.getResultData() instanceof BaseItem) {
			BaseItem baseItem = (BaseItem) response.getResultData();
			result.code = baseItem.getInt("code");
			result.msg = baseItem.getString("msg");
			// adList is created only when getItems returns a list, so callers see null rather than
			// an empty list when it returns null.
			List<BaseItem> items = baseItem.getItems("data");
			if (items != null) {
				result.adList = new ArrayList<AdItem>();
				// Each element becomes one AdItem in reply order; postypeid and opentype are read
				// with getInt, the other fields with getString.
				for (BaseItem item : items) {
					AdItem ad = new AdItem();
					ad.id = item.getString("id");
					ad.advertid = item.getString("advertid");
					ad.iconid = item.getString("iconid");
					ad.name = item.getString("name");
					ad.postypeid = item.getInt("postypeid");
					ad.imgurl = item.getString("imgurl");
					ad.link = item.getString("link");
					ad.opentype = item.getInt("opentype");
					result.adList.add(ad);
				}
			}
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=ad_list&";
	}
}
