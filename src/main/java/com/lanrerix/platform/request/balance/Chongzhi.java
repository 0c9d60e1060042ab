/*
 * Submits a recharge card. buildParams sends a GET to ServerUrl plus act=chongzhi with
 * submodule=chinatong already in the path. It then adds the configured submodule, the stored
 * token, the card number and the card password. parseData copies code, msg and data|info into a
 * ChongzhiResult.
 */
package com.lanrerix.platform.request.balance;

import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.balance.data.ChongzhiResult;

public class Chongzhi extends BaseRequest<ChongzhiResult> {

    public String ka_no;
    public String ka_balance;
    public String ka_psw;
    public int seriesType;//卡种类
    public int chargeType;//支持归属地充值

    public String verification;

    public String account;

    public Chongzhi(IReturnCallback<ChongzhiResult> callBack) {
        super(callBack);
    }

    @Override
    protected ChongzhiResult getResultObj() {
        return new ChongzhiResult();
    }

    @Override
    protected void buildParams() {

        request.setUrl(ClientConfig.ServerUrl + getTypeURL());
        request.setBodyType(DataType.JSON);
        request.setDataType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);

        request.addParam("submodule", ClientConfig.Submodule);
        request.addParam("token", PlatformConfig.getString("token"));
        // ka_no and ka_psw are read at build time, so the caller must set them before the request
        // is built or nulls are passed to addParam.
        request.addParam("ka_number", ka_no);
        request.addParam("ka_pass", ka_psw);

    }

    @Override
    protected void parseData(ChongzhiResult result, IResponseItem response) {

        // A response that is not a BaseItem leaves code at 0 and msg and info null.
        if (response.getResultData() instanceof BaseItem) {
            BaseItem baseItem=(BaseItem)response.getResultData();
            result.code = baseItem.getInt("code");
            result.msg = baseItem.getString("msg");
            result.info=baseItem.getString("data|info");

        }
    }

    @Override
    protected String getTypeURL() {
        return  "?act=chongzhi&submodule=chinatong&";
    }
}
