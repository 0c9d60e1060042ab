/*
 * Requests the signed-in user's account summary and copies it into a MemberItem. buildParams sends
 * the submodule, the stored token and the weid as a GET to the myaccountinfo action. parseData
 * reads code and msg from the top level and every other field from under data.
 */
package com.lanrerix.platform.request.member;

import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.member.data.MemberItem;

/**
 * 我的账户信息
 */
public class RequestMember extends BaseRequest<MemberItem> {
    public RequestMember(IReturnCallback<MemberItem> callBack) {
        super(callBack);
    }

    @Override
    protected MemberItem getResultObj() {
        return new MemberItem();
    }

    @Override
    protected void buildParams() {
        request.setUrl(ClientConfig.ServerUrl + getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);
        request.addParam("submodule", ClientConfig.Submodule);
        request.addParam("token", PlatformConfig.getString("token"));
        // Token and weid are read from PlatformConfig at build time, so values saved afterwards do
        // not reach a request that has already been built.
        request.addParam("weid", PlatformConfig.getString("weid"));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void parseData(MemberItem result, IResponseItem response) {
        Object obj = response.getResultData();
        // If the payload is not a BaseItem, nothing is copied and the MemberItem keeps code 0 and
        // null strings.
        if (obj instanceof BaseItem) {
            BaseItem resultItem = (BaseItem) obj;
            result.code = resultItem.getInt("code");
            result.msg = resultItem.getString("msg");
            // Fee amounts are kept as the server's strings without numeric parsing, so any
            // conversion or formatting is left to the caller.
            result.phone_fee = resultItem.getString("data|phone_fee");
            result.recommended_fee = resultItem.getString("data|recommended_fee");
            result.exchange_fee = resultItem.getString("data|exchange_fee");
            result.shareurl = resultItem.getString("data|shareurl");
            result.from_user2 = resultItem.getString("data|from_user2");
            result.sex = resultItem.getString("data|sex");
            result.birthday = resultItem.getString("data|birthday");
            result.headimage = resultItem.getString("data|headimage");
            result.weixin = resultItem.getString("data|weixin");
            result.discount_pay_notice = resultItem.getString("data|discount_pay_notice");
        }
    }

    @Override
    protected String getTypeURL() {
        return "?act=myaccountinfo&";
    }

}
