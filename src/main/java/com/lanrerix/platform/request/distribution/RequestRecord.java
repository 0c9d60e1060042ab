/*
 * Loads one page of withdrawal records from act=fanstakecashlist as a GET carrying the submodule,
 * the page, the stored weid and the stored token. parseData reads code and msg, then turns each
 * entry of the data list into a Recordinfo with its time, amount, money and status.
 */
package com.lanrerix.platform.request.distribution;

import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.distribution.data.Recordinfo;
import com.lanrerix.platform.request.distribution.data.RecordinfoResult;

import java.util.ArrayList;
import java.util.List;

public class RequestRecord extends BaseRequest<RecordinfoResult>{

    /**
     * page is sent as text, so the caller sets it to the page wanted, for example "1", before the
     * request is built.
     */
    public String page;

    public RequestRecord(IReturnCallback<RecordinfoResult> callBack) {
        super(callBack);
    }

    @Override
    protected RecordinfoResult getResultObj() {
        return new RecordinfoResult();
    }

    @Override
    protected void buildParams() {

        request.setUrl(ClientConfig.ServerUrl + getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);

        request.addParam("submodule", ClientConfig.Submodule);
        request.addParam("page",page);
        // weid is read from PlatformConfig when the request is built, the same way as the token.
        request.addParam("weid", PlatformConfig.getString("weid"));
        request.addParam("token", PlatformConfig.getString("token"));

    }

    @Override
    protected void parseData(RecordinfoResult result, IResponseItem response) {

        Object obj= response.getResultData();
        if (obj instanceof BaseItem) {
            BaseItem baseItem=(BaseItem)response.getResultData();
            result.code = baseItem.getInt("code");
            result.msg = baseItem.getString("msg");

            // When data gives no list, recordinfoList stays null instead of becoming an empty
            // list.
            List<BaseItem> recordinfoList=baseItem.getItems("data");
            if(recordinfoList != null){
                result.recordinfoList = new ArrayList<Recordinfo>();
                for (BaseItem item : recordinfoList) {

                    Recordinfo recordinfo=new Recordinfo();
                    recordinfo.ordertime=item.getString("ordertime");
                    // coin is filled from the phone_num key, because the response has no separate
                    // coin key.
                    recordinfo.coin=item.getString("phone_num");
                    recordinfo.money=item.getString("money");
                    recordinfo.status=item.getString("status");
                    result.recordinfoList.add(recordinfo);
                }
            }
        }
    }

    @Override
    protected String getTypeURL() {
        return  "?act=fanstakecashlist&";
    }
}
