/*
 * Fetches the account summary for the mine screen: phone number, remaining minutes, call fee,
 * official site and service number. buildParams sets up the inherited request as a JSON GET to the
 * shared server URL, with submodule, weid and token taken from client and platform config, and
 * getTypeURL supplies the act query. getResultObj returns an empty MineItem, and parseData copies
 * the response fields into the MineItem it is given.
 */
package com.lanrerix.platform.request.newplatform.mine;

import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.newplatform.mine.data.MineItem;

/**
 * 我的：号码、剩余分钟、通讯费、官网和客服电话
 */
public class RequestMine extends BaseRequest<MineItem> {

    public RequestMine(IReturnCallback<MineItem> callBack) {
        super(callBack);
    }

    @Override
    protected MineItem getResultObj() {
        return new MineItem();
    }

    @Override
    protected void buildParams() {
        // The act query follows ClientConfig.ServerUrl directly, so the URL reads ServerUrl
        // followed by "?act=mine&".
        request.setUrl(ClientConfig.ServerUrl + getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);
        request.addParam("submodule", ClientConfig.Submodule);
        request.addParam("weid", PlatformConfig.getString("weid"));
        request.addParam("token", PlatformConfig.getString("token"));
    }

    @Override
    protected void parseData(MineItem result, IResponseItem response) {
        Object obj = response.getResultData();
        // If the response data is not a BaseItem, result is left untouched, so a fresh MineItem
        // keeps code 0 and null strings.
        if (obj instanceof BaseItem) {
            BaseItem resultItem = (BaseItem) obj;
            result.code = resultItem.getInt("code");
            result.msg = resultItem.getString("msg");
            result.mobile = resultItem.getString("data|mobile");
            result.how_minutes = resultItem.getString("data|how_minutes");
            result.phone_fee = resultItem.getString("data|phone_fee");
            result.official_site = resultItem.getString("data|official_site");
            result.official_no = resultItem.getString("data|official_no");
        }
    }

    @Override
    protected String getTypeURL() {
        return "?act=mine&";
    }
}
