/*
 * Requests the ad list for a given ad type from the getadslist action and maps each entry to an
 * InCallADModel. The caller sets type before the request is built. Unlike the member requests, no
 * token is sent: only submodule, weid and type. parseData expects data itself to be the array and
 * builds calladlist from it in the server's order.
 */
package com.lanrerix.platform.request.newplatform.ad;

import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.newplatform.ad.data.InCallADItem;
import com.lanrerix.platform.request.newplatform.ad.data.InCallADModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 接听广告
 */
public class RequestInCallAD extends BaseRequest<InCallADItem> {
    /**
     * Sent as the type query parameter; it must be set before buildParams runs.
     */
    public String type;

    public RequestInCallAD(IReturnCallback<InCallADItem> callBack) {
        super(callBack);
    }

    @Override
    protected InCallADItem getResultObj() {
        return new InCallADItem();
    }

    @Override
    protected void buildParams() {
        request.setUrl(ClientConfig.ServerUrl + getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);
        request.addParam("submodule", ClientConfig.Submodule);
        request.addParam("weid", PlatformConfig.getString("weid"));
        request.addParam("type", type);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void parseData(InCallADItem result, IResponseItem response) {
        Object obj = response.getResultData();

        if (obj instanceof BaseItem) {
            BaseItem resultItem = (BaseItem) obj;
            result.code = resultItem.getInt("code");
            result.msg = resultItem.getString("msg");
            // Here the array is data itself, not a key nested under data.
            List<BaseItem> list = resultItem.getItems("data");

            // A missing data array leaves calladlist as getResultObj created it, while an empty
            // array yields an empty list.
            if (list != null) {
                result.calladlist = new ArrayList<InCallADModel>();
                for (BaseItem item : list) {
                    InCallADModel adlistitem = new InCallADModel();
                    adlistitem.id = item.getString("id");
                    adlistitem.weid = item.getString("weid");
                    adlistitem.title = item.getString("title");
                    adlistitem.url = item.getString("url");
                    adlistitem.thumb = item.getString("thumb");
                    // displayorder stays a string and the list is not sorted here, so entries keep
                    // the order the server sent.
                    adlistitem.displayorder = item.getString("displayorder");
                    adlistitem.type = item.getString("type");
                    adlistitem.open_type = item.getString("open_type");
                    adlistitem.stype = item.getString("stype");
                    adlistitem.stt = item.getString("stt");
                    adlistitem.platform = item.getString("platform");
                    result.calladlist.add(adlistitem);
                }

            }

        }

    }

    @Override
    protected String getTypeURL() {
        return "?act=getadslist&";
    }
}
