/*
 * Fetches the message list. buildParams sets up a JSON GET to ServerUrl plus "?act=messagelist&"
 * with submodule, weid and token. parseData turns each data|msglist entry into a MessageModel and
 * collects them in MessageItem.msglist, in the order the response gives them.
 */
package com.lanrerix.platform.request.newplatform.msg;

import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.newplatform.msg.data.MessageItem;
import com.lanrerix.platform.request.newplatform.msg.data.MessageModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */
public class RequestMessage extends BaseRequest<MessageItem> {

    public RequestMessage(IReturnCallback<MessageItem> callBack) {
        super(callBack);
    }

    @Override
    protected MessageItem getResultObj() {
        return new MessageItem();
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
    protected void parseData(MessageItem result, IResponseItem response) {
        Object obj = response.getResultData();
        // Data that is not a BaseItem leaves result unchanged, so a fresh MessageItem keeps code 0
        // and msg and msglist null.
        if (obj instanceof BaseItem) {
            BaseItem resultItem = (BaseItem) obj;
            result.code = resultItem.getInt("code");
            result.msg = resultItem.getString("msg");
            List<BaseItem> list = resultItem.getItems("data|msglist");
            // A missing msglist leaves result.msglist null, while an empty one yields an empty,
            // non-null list, so readers of msglist need a null check.
            if (list != null) {
                result.msglist = new ArrayList<MessageModel>();
                // Each entry becomes one MessageModel with its six string fields copied; two
                // entries give a list of size two, in the same order.
                for (BaseItem item : list) {
                    MessageModel model = new MessageModel();
                    model.id = item.getString("id");
                    model.type = item.getString("type");
                    model.title = item.getString("title");
                    model.content = item.getString("content");
                    model.url = item.getString("url");
                    model.time = item.getString("time");
                    result.msglist.add(model);
                }
            }
        }
    }

    @Override
    protected String getTypeURL() {
        return "?act=messagelist&";
    }
}
