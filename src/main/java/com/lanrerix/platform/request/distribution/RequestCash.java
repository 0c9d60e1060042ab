/*
 * Requests a cash withdrawal through act=fanstakecash. buildParams sends the submodule, the target
 * account id, the amount, the verification code and the stored token as a GET. parseData keeps
 * only code and msg.
 */
package com.lanrerix.platform.request.distribution;

import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.distribution.data.CashinfoResult;

public class RequestCash extends BaseRequest<CashinfoResult>{

    public String account_id;//账户id
    public String phone_num; //金币数量
    public String valid_code;//验证码

    public RequestCash(IReturnCallback<CashinfoResult> callBack) {
        super(callBack);
    }

    @Override
    protected CashinfoResult getResultObj() {
        return new CashinfoResult();
    }

    @Override
    protected void buildParams() {

        request.setUrl(ClientConfig.ServerUrl + getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);

        request.addParam("submodule", ClientConfig.Submodule);
        // account_id, phone_num and valid_code are read when the request is built, so they must
        // already be set by then.
        request.addParam("account_id", account_id);
        request.addParam("phone_num", phone_num);
        request.addParam("valid_code", valid_code);
        request.addParam("token", PlatformConfig.getString("token"));

    }

    @Override
    protected void parseData(CashinfoResult result, IResponseItem response) {
        Object obj= response.getResultData();
        // A non-BaseItem response leaves the result at code 0 with msg null.
        if (obj instanceof BaseItem) {
            BaseItem baseItem=(BaseItem)response.getResultData();
            result.code = baseItem.getInt("code");
            result.msg = baseItem.getString("msg");
        }
    }
    @Override
    protected String getTypeURL() {

        return  "?act=fanstakecash&";
    }
}
