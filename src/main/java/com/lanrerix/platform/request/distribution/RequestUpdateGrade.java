/*
 * Changes the user's grade through act=update_grade as a GET carrying the stored token and the
 * grade set on this object. parseData reads back code and msg into a DistributionInfoResult, the
 * same result type that RequestDistribution uses.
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

public class RequestUpdateGrade extends BaseRequest<DistributionInfoResult>{


    public String grade;

    public RequestUpdateGrade(IReturnCallback<DistributionInfoResult> callBack) {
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

        request.addParam("token", PlatformConfig.getString("token"));
        // grade is read when the request is built, so the caller must set it first or a null is
        // passed.
        request.addParam("grade",grade);

    }

    @Override
    protected void parseData(DistributionInfoResult result, IResponseItem response) {
        Object obj= response.getResultData();
        // A non-BaseItem response leaves code at 0 and msg null.
        if (obj instanceof BaseItem) {
            BaseItem baseItem=(BaseItem)response.getResultData();
            result.code = baseItem.getInt("code");
            result.msg = baseItem.getString("msg");
        }
    }

    @Override
    protected String getTypeURL() {

        return  "?act=update_grade&";
    }
}
