/*
 * Adds or edits one payout account through act=update_fansaccount. buildParams sends a GET
 * carrying the submodule, the op code, the five account fields set on this object and the stored
 * token. parseData keeps only the code and msg the server returns.
 */
package com.lanrerix.platform.request.distribution;

import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.distribution.data.AccountResult;

public class RequestAddOrEditAccount extends BaseRequest<AccountResult> {

    public String op;//操作类型
    public String account_type;//账户类型
    public String account_id;//账户id
    public String account_no;//账户号码
    public String account_name;//账户名称
    public String realname;//开户人姓名

    public RequestAddOrEditAccount(IReturnCallback<AccountResult> callBack) {
        super(callBack);
    }

    @Override
    protected AccountResult getResultObj() {
        return new AccountResult();
    }

    @Override
    protected void buildParams() {

        request.setUrl(ClientConfig.ServerUrl + getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);

        request.addParam("submodule", ClientConfig.Submodule);
        // Every field is sent as currently set, null included, so the caller fills op and the
        // account fields before the request is built.
        request.addParam("op", op);
        request.addParam("account_type",account_type);
        request.addParam("account_id",account_id);
        request.addParam("account_no",account_no);
        request.addParam("account_name",account_name);
        request.addParam("realname",realname);
        request.addParam("token", PlatformConfig.getString("token"));

    }

    @Override
    protected void parseData(AccountResult result, IResponseItem response) {
        Object obj= response.getResultData();
        // A non-BaseItem response leaves code at 0 and msg null, which callers see as no answer.
        if (obj instanceof BaseItem) {
            BaseItem baseItem=(BaseItem)response.getResultData();
            result.code = baseItem.getInt("code");
            result.msg = baseItem.getString("msg");
        }
    }

    @Override
    protected String getTypeURL() {
        return  "?act=update_fansaccount&";
    }
}
