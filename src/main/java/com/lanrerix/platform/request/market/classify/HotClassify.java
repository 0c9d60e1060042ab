/*
 * Fetches the top-level shop categories with a JSON GET to the shop services URL, sending
 * submodule and the market appid from PlatformConfig. getResultObj supplies an empty
 * ClassifyResult, and parseData turns each entry under the response's "list" key into a Classify
 * whose fields are all kept as strings, in response order.
 */
package com.lanrerix.platform.request.market.classify;

import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.market.classify.data.Classify;
import com.lanrerix.platform.request.market.classify.data.ClassifyResult;

import java.util.ArrayList;
import java.util.List;

public class HotClassify extends BaseRequest<ClassifyResult> {

    public HotClassify(IReturnCallback<ClassifyResult> callBack) {
        super(callBack);
    }

    @Override
    protected ClassifyResult getResultObj() {
        return new ClassifyResult();
    }

    @Override
    protected void buildParams() {
    	// The base comes from the services_url_shop config entry rather than
    	// ClientConfig.ServerUrl, so getTypeURL here is a path, not an act query.
    	request.setUrl(PlatformConfig.getString("services_url_shop")+getTypeURL());
        request.setDataType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);
        request.addParam("submodule", ClientConfig.Submodule);
        // The appid is looked up in PlatformConfig each time parameters are built, so a config
        // change applies to the next request.
        request.addParam("appid", PlatformConfig.getString("client_market_appid"));
    }

    @Override
    protected void parseData(ClassifyResult result, IResponseItem response) {
        if (response.getResultData() instanceof BaseItem) {
            List<BaseItem> items = ((BaseItem) response.getResultData()).getItems("list");
            // With no "list" key, classifyList stays null instead of empty.
            if (items == null)
                return;
            result.classifyList = new ArrayList<Classify>();
            for (BaseItem item : items) {
                Classify classify = new Classify();
                // Dates and orderSequence are copied as raw strings; nothing here parses or sorts
                // them, so any ordering is left to the caller.
                classify.id = item.getString("id");
                classify.createDate = item.getString("createDate");
                classify.name = item.getString("name");
                classify.orderSequence = item.getString("orderSequence");
                classify.thumbUrl = item.getString("thumbUrl");
                classify.updateDate = item.getString("updateDate");

                result.classifyList.add(classify);
            }
        }
    }

    @Override
    protected String getTypeURL() {
        // Relative path joined onto services_url_shop; changing it must keep it relative to that
        // base.
        return "eeshop/category/tops.action";
    }

}
