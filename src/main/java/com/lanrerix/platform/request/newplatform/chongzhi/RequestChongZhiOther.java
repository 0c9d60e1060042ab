/*
 * Submits a card recharge for a phone number. The caller's card number and password are sent as
 * ka_number and ka_pass, together with weid and submodule, as a GET to chongzhi_other. The reply's
 * code, msg and data|info are copied into a ChongZhiItem.
 */
package com.lanrerix.platform.request.newplatform.chongzhi;

import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.newplatform.chongzhi.data.ChongZhiItem;

/**
 * 充值接口
 */
public class RequestChongZhiOther extends BaseRequest<ChongZhiItem> {
    /**
     * On the wire, num and psw are renamed to ka_number and ka_pass, while phone keeps its name.
     * All three must be set before buildParams runs.
     */
    public String phone, num, psw;

    public RequestChongZhiOther(IReturnCallback<ChongZhiItem> callBack) {
        super(callBack);
    }

    @Override
    protected ChongZhiItem getResultObj() {
        return new ChongZhiItem();
    }

    @Override
    protected void buildParams() {
        request.setUrl(ClientConfig.ServerUrl + getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);
        request.addParam("submodule", ClientConfig.Submodule);
        request.addParam("phone", phone);
        request.addParam("ka_number", num);
        request.addParam("ka_pass", psw);
        // weid is taken from PlatformConfig when the request is built, not from a field the caller
        // sets.
        request.addParam("weid", PlatformConfig.getString("weid"));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void parseData(ChongZhiItem result, IResponseItem response) {
        Object obj = response.getResultData();
        // If the payload is not a BaseItem, code, msg and info stay as getResultObj left them.
        if (obj instanceof BaseItem) {
            BaseItem resultItem = (BaseItem) obj;
            result.code = resultItem.getInt("code");
            result.msg = resultItem.getString("msg");
            result.info = resultItem.getString("data|info");
        }
    }

    @Override
    protected String getTypeURL() {
        return "?act=chongzhi_other&";
    }
}
