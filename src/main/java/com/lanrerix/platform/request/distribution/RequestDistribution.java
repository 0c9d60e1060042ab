/*
 * Sends a collection action to act=collection as a GET with op, type, sourceid and the stored
 * token. parseData reads back code and msg into a DistributionInfoResult.
 */
package com.lanrerix.platform.request.distribution;

import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.distribution.data.DistributionInfoResult;

public class RequestDistribution extends BaseRequest<DistributionInfoResult>{

    public String op;//操作类型
    public String type;//收藏类型
    public String sourceid;//源id

    public RequestDistribution(IReturnCallback<DistributionInfoResult> callBack) {
        super(callBack);
    }

    @Override
    protected DistributionInfoResult getResultObj() {
        return new DistributionInfoResult();
    }

    @Override
    protected void buildParams() {

        request.setUrl(ClientConfig.ServerUrl + getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);

        // No submodule parameter is added here, unlike most of the other requests, so only these
        // three fields and the token go with the call.
        request.addParam("op",op);
        request.addParam("type",type);
        request.addParam("sourceid",sourceid);
        request.addParam("token", PlatformConfig.getString("token"));

    }

    @Override
    protected void parseData(DistributionInfoResult result, IResponseItem response) {
        Object obj= response.getResultData();
        // Without a BaseItem response, code stays 0 and msg null.
        if (obj instanceof BaseItem) {
            BaseItem baseItem=(BaseItem)response.getResultData();
            result.code = baseItem.getInt("code");
            result.msg = baseItem.getString("msg");
        }
    }

    @Override
    protected String getTypeURL() {

        return  "?act=collection&";
    }
}
