/*
 * Asks the server to place a call. buildParams sends a GET to ServerUrl plus act=call with a fixed
 * huimingtong submodule and fee_type 0, plus the token and callnumber held on this object.
 * parseData stores code, msg and the shown number in a plain CommonResult.
 */
package com.lanrerix.platform.request.call;

import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.base.data.CommonResult;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;

public class subCallback extends BaseRequest<CommonResult> {
    public subCallback(IReturnCallback<CommonResult> callBack) {
        super(callBack);
    }



    public String callNumber;
    public String phone;
    /**
     * Unlike the other requests, the token comes from this field and not from PlatformConfig, so
     * the caller must assign it before the request is built.
     */
    public String token;
    @Override
    protected CommonResult getResultObj() {
        return new CommonResult();
    }

    @Override
    protected void buildParams() {
        request.setUrl(ClientConfig.ServerUrl + getTypeURL());
        request.setMethod(DataType.HttpMethod.GET);
        request.setBodyType(DataType.JSON);
        request.setDataType(DataType.JSON);
        request.addParam("submodule", "huimingtong");
        request.addParam("fee_type", "0");
        request.addParam("token",token);
        request.addParam("callnumber", callNumber);


    }

    @Override
    protected void parseData(CommonResult result, IResponseItem response) {
        if(response.getResultData() instanceof BaseItem){
            BaseItem baseItem = (BaseItem) response.getResultData();
            result.code=baseItem.getInt("code");
            result.msg = baseItem.getString("msg");
            // The server's data|showno value is saved as showphone.
            result.showphone = baseItem.getString("data|showno");
        }

    }

    @Override

    protected String getTypeURL() {
        return  "?act=call&";
    }
}
