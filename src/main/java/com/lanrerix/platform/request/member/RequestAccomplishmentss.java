/*
 * Fetches one page of members under a given id from the server's member-list action and turns the
 * reply into an AccomplishmentsItem. Callers set id and page before the request is built, and
 * buildParams sends them as GET query parameters along with the stored token and the submodule.
 * parseData then copies code and msg and turns each entry of the data|memberlist array into an
 * AccomplishmentsList row, keeping the server's order.
 */
package com.lanrerix.platform.request.member;

import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.member.data.AccomplishmentsItem;
import com.lanrerix.platform.request.member.data.AccomplishmentsList;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的推广会员列表
 */
public class RequestAccomplishmentss extends BaseRequest<AccomplishmentsItem> {
    /**
     * Both fields are read when buildParams runs, so they must be set before the request is built;
     * they are passed to addParam exactly as given.
     */
    public String id;
    public String page;

    public RequestAccomplishmentss(IReturnCallback<AccomplishmentsItem> callBack) {
        super(callBack);
    }

    @Override
    protected AccomplishmentsItem getResultObj() {
        return new AccomplishmentsItem();
    }

    @Override
    protected void buildParams() {
        request.setUrl(ClientConfig.ServerUrl + getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);
        request.addParam("submodule", ClientConfig.Submodule);
        request.addParam("token", PlatformConfig.getString("token"));
        // op=detail and ignoregrade=yes are the same on every call; only id and page change
        // between calls.
        request.addParam("op", "detail");
        request.addParam("id", id);
        request.addParam("ignoregrade", "yes");
        request.addParam("page", page);

    }

    @Override
    @SuppressWarnings("unchecked")
    protected void parseData(AccomplishmentsItem result, IResponseItem response) {
        Object obj = response.getResultData();
        if (obj instanceof BaseItem) {
            BaseItem resultItem = (BaseItem) obj;
            result.code = resultItem.getInt("code");
            result.msg = resultItem.getString("msg");
            List<BaseItem> memberlist = resultItem
                    .getItems("data|memberlist");

            // If the array is absent, result.list keeps whatever getResultObj gave it. An empty
            // array still produces a new, empty list.
            if (memberlist != null) {
                result.list = new ArrayList<AccomplishmentsList>();
                for (BaseItem item : memberlist) {
                    AccomplishmentsList memberlistitem = new AccomplishmentsList();
                    memberlistitem.id = item.getString("id");
                    // The server key mobile is stored in the field spelled moblie.
                    memberlistitem.moblie = item.getString("mobile");
                    memberlistitem.expired_time = item
                            .getString("expired_time");
                    memberlistitem.lastrechargetime = item
                            .getString("lastrechargetime");
                    memberlistitem.membercount = item.getString("membercount");
                    memberlistitem.rechargecount = item
                            .getString("rechargecount");
                    result.list.add(memberlistitem);
                }
            }

        }
    }

    @Override
    protected String getTypeURL() {
        // The action string ends in '&', so anything appended after it starts a new query
        // parameter.
        return "?act=my_memberlist&";
    }
}
