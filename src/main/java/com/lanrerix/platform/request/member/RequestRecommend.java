/*
 * Loads the user's referral summary into a RecommendItem: two sets of three numbered counts, share
 * data, an info text and an ad list. buildParams sends the token, weid and submodule as a GET to
 * the myrecommended action. parseData flattens the values under data into single fields of the
 * result and builds one AdModel for each entry of data|adlist.
 */
package com.lanrerix.platform.request.member;

import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.client.model.AdModel;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.member.data.RecommendItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的推荐
 */
public class RequestRecommend extends BaseRequest<RecommendItem> {
    public RequestRecommend(IReturnCallback<RecommendItem> callBack) {
        super(callBack);
    }

    @Override
    protected RecommendItem getResultObj() {
        return new RecommendItem();
    }

    @Override
    protected void buildParams() {
        request.setUrl(ClientConfig.ServerUrl + getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);
        request.addParam("submodule", ClientConfig.Submodule);
        request.addParam("token", PlatformConfig.getString("token"));
        request.addParam("weid", PlatformConfig.getString("weid"));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void parseData(RecommendItem result,IResponseItem response) {

        Object obj = response.getResultData();
        if (obj instanceof BaseItem) {
            BaseItem resultItem = (BaseItem) obj;
            result.code = resultItem.getInt("code");
            result.msg = resultItem.getString("msg");
            // Counts arrive as strings under the keys count1 to count3, inside data|membercount
            // and data|rechargecount, and are stored unparsed.
            result.membercount1 = resultItem.getString("data|membercount|count1");
            result.membercount2 = resultItem.getString("data|membercount|count2");
            result.membercount3 = resultItem.getString("data|membercount|count3");
            result.rechargecount1 = resultItem.getString("data|rechargecount|count1");
            result.rechargecount2 = resultItem.getString("data|rechargecount|count2");
            result.rechargecount3 = resultItem.getString("data|rechargecount|count3");
            // Each share value maps onto a field of the result with the same name; the share|
            // level of the key is dropped.
            result.url = resultItem.getString("data|share|url");
            result.title = resultItem.getString("data|share|title");
            result.thumb = resultItem.getString("data|share|thumb");
            result.desc = resultItem.getString("data|share|desc");
            result.info = resultItem.getString("data|info");


            List<BaseItem> adlist = resultItem.getItems("data|adlist");

            // adList is replaced only when data|adlist exists. An empty array gives an empty list,
            // and a missing one leaves adList as getResultObj set it.
            if (adlist != null) {
                result.adList = new ArrayList<AdModel>();
                for (BaseItem item : adlist) {
                    // Each AdModel gets only title, url and thumb; any other keys in an ad entry
                    // are ignored.
                    AdModel adlistitem = new AdModel();
                    adlistitem.title = item.getString("title");
                    adlistitem.url = item.getString("url");
                    adlistitem.thumb = item.getString("thumb");

                    result.adList.add(adlistitem);
                }
            }

        }

    }

    @Override
    protected String getTypeURL() {
        return "?act=myrecommended&";
    }
}
