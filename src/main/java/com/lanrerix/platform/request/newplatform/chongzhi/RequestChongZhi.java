/*
 * Sends a recharge call with a user key, password, phone and number of days, and reads back only
 * code and msg. Unlike the other requests, the URL is the complete address from getTypeURL rather
 * than ClientConfig.ServerUrl plus an action. No token or weid from PlatformConfig is added.
 */
package com.lanrerix.platform.request.newplatform.chongzhi;

import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.newplatform.chongzhi.data.JuYuanChongZhiItem;

/**
 * 充值接口  返回code  和-msg
 */
public class RequestChongZhi extends BaseRequest<JuYuanChongZhiItem> {
    /**
     * The caller sets all four, and they go out as query parameters of a GET.
     */
    public String userkey, password, phone, days;

    public RequestChongZhi(IReturnCallback<JuYuanChongZhiItem> callBack) {
        super(callBack);
    }

    @Override
    protected JuYuanChongZhiItem getResultObj() {
        return new JuYuanChongZhiItem();
    }

    @Override
    protected void buildParams() {
        // There is no ServerUrl prefix here because getTypeURL already returns a complete address.
        request.setUrl(getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);
        request.addParam("submodule", ClientConfig.Submodule);
        request.addParam("userkey", userkey);
        request.addParam("password", password);
        request.addParam("phone", phone);
        request.addParam("days", days);

    }

    @Override
    @SuppressWarnings("unchecked")
    protected void parseData(JuYuanChongZhiItem result, IResponseItem response) {
        Object obj = response.getResultData();
        // If the payload is not a BaseItem, code and msg stay as getResultObj left them.
        if (obj instanceof BaseItem) {
            BaseItem resultItem = (BaseItem) obj;
            result.code = resultItem.getInt("code");
            result.msg = resultItem.getString("msg");
        }
    }

    @Override
    protected String getTypeURL() {
        return "http://recharge.example/user.php?act=koucjf&";
    }
}
