/*
 * Queries the account's phone balance. buildParams aims the inherited request at
 * ClientConfig.ServerUrl plus the act=get_phoneinfo prefix and sends a GET with JSON body and data
 * types, carrying the submodule and the token saved in PlatformConfig. parseData copies the code,
 * the msg and the balance values under data into the YueResult that getResultObj creates.
 */
package com.lanrerix.platform.request.balance;

import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.balance.data.YueResult;

public class ChaYue extends BaseRequest<YueResult> {
    public ChaYue(IReturnCallback<YueResult> callBack) {
        super(callBack);
    }

    public String account;

    @Override
    protected YueResult getResultObj() {
        return new YueResult();
    }

    @Override
    protected void buildParams() {
        // The trailing '&' of getTypeURL leaves the query open after act=get_phoneinfo, ready for
        // the parameters added below.
        request.setUrl(ClientConfig.ServerUrl + getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);
        request.addParam("submodule", ClientConfig.Submodule);
        request.addParam("token", PlatformConfig.getString("token"));
    }

    @Override
    protected void parseData(YueResult result, IResponseItem response) {
        // When the response data is not a BaseItem, the result keeps its defaults: code 0 and
        // every string null.
        if (response.getResultData() instanceof BaseItem) {
            BaseItem baseItem = (BaseItem) response.getResultData();
            result.code = baseItem.getInt("code");
            result.msg = baseItem.getString("msg");
            result.phone_fee = baseItem.getString("data|phone_fee");
            result.phone_expired_time = baseItem.getString("data|phone_expired_time");
            result.expired_time=baseItem.getString("data|expired_time");
            result.user_fee=baseItem.getString("data|user_fee");
            result.type=baseItem.getString("data|type");
            result.overplus_days=baseItem.getString("data|overplus_days");

            // The notice values are kept as strings, so is_notice is not turned into a boolean
            // here and callers compare the text.
            result.is_notice=baseItem.getString("data|is_notice");
            result.notice_message=baseItem.getString("data|notice_message");
            result.user_phone_fee=baseItem.getString("data|user_phone_fee");

        }
    }

    @Override
    protected String getTypeURL() {

        return  "?act=get_phoneinfo&";
    }
}
