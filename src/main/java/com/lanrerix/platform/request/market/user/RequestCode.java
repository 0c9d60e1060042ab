/*
 * Asks the server to send a verification code to a phone number through a JSON GET to the
 * send_valid_code action. Callers set phone and type, buildParams sends them with submodule and
 * weid, and parseData copies only the status code and message into a CodeItem.
 */
package com.lanrerix.platform.request.market.user;

import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.market.user.data.CodeItem;

/*
* 商城--用户相关--获取验证码
* */
public class RequestCode extends BaseRequest<CodeItem> {
    /**
     * Read only in buildParams, so it must be set before the request is built.
     */
    public String phone;//电话
    /**
     * Sent unchanged as the type parameter; this class does not check its value.
     */
    public String type;//验证码类型
    public RequestCode(IReturnCallback<CodeItem> callBack) {
        super(callBack);
    }

    @Override
    protected CodeItem getResultObj() {
        return new CodeItem();
    }

    @Override
    protected void buildParams() {
        request.setUrl(ClientConfig.ServerUrl+ getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);
        request.addParam("submodule",ClientConfig.Submodule);
        request.addParam("phone",phone);
        request.addParam("type",type);
        request.addParam("weid", PlatformConfig.getString("weid"));
    }

    @Override
    protected void parseData(CodeItem result, IResponseItem response) {
        // When the response data is not a BaseItem, code and msg keep whatever defaults a new
        // CodeItem has.
        if(response.getResultData() instanceof BaseItem){
            BaseItem baseItem= (BaseItem) response.getResultData();
            // The integer code tells success from failure; msg carries the server's text for
            // display.
            result.code=baseItem.getInt("code");//获取验证里成功失败的标示
            result.msg=baseItem.getString("msg");
        }
    }



    @Override
    protected String getTypeURL() {
        // Appended directly after ClientConfig.ServerUrl, matching the other act-style requests.
        return "?act=send_valid_code&";
    }
}
