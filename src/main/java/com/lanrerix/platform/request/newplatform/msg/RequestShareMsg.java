/*
 * Fetches the share texts for each share target. buildParams sets up a JSON GET to ServerUrl plus
 * "?act=sharemsg&" with submodule, weid and token. getResultObj returns an empty ShareItem, and
 * parseData copies code, msg and the four data| strings into it.
 */
package com.lanrerix.platform.request.newplatform.msg;

import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.newplatform.msg.data.ShareItem;

/**
 * 分享内容（微信、朋友圈、微博、短信）
 */
public class RequestShareMsg extends BaseRequest<ShareItem> {

    public RequestShareMsg(IReturnCallback<ShareItem> callBack) {
        super(callBack);
    }

    @Override
    protected ShareItem getResultObj() {
        return new ShareItem();
    }

    @Override
    protected void buildParams() {
        request.setUrl(ClientConfig.ServerUrl + getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);
        request.addParam("submodule", ClientConfig.Submodule);
        request.addParam("weid", PlatformConfig.getString("weid"));
        request.addParam("token", PlatformConfig.getString("token"));
    }

    @Override
    protected void parseData(ShareItem result, IResponseItem response) {
        Object obj = response.getResultData();
        // When the response data is not a BaseItem nothing is copied, so a fresh ShareItem keeps
        // code 0 and all its strings null.
        if (obj instanceof BaseItem) {
            BaseItem resultItem = (BaseItem) obj;
            result.code = resultItem.getInt("code");
            result.msg = resultItem.getString("msg");
            result.weixin = resultItem.getString("data|weixin");
            result.weibo = resultItem.getString("data|weibo");
            // data|friends fills friends and data|message fills message, matching the target
            // comments in ShareItem.
            result.friends = resultItem.getString("data|friends");
            result.message = resultItem.getString("data|message");
        }
    }

    @Override
    protected String getTypeURL() {
        return "?act=sharemsg&";
    }
}
