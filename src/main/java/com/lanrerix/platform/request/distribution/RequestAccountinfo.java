/*
 * Fetches the user's account list and the phone fee scale from act=get_fansaccount as a GET
 * carrying the submodule and the stored token. parseData reads code and msg, takes phone_fee_scale
 * from data|config, and turns each entry of data|account into an AccountDetail added to a new list
 * on the result.
 */
package com.lanrerix.platform.request.distribution;

import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.distribution.data.AccountAllResult;
import com.lanrerix.platform.request.distribution.data.AccountDetail;

import java.util.ArrayList;
import java.util.List;

public class RequestAccountinfo extends BaseRequest<AccountAllResult>{

    public RequestAccountinfo(IReturnCallback<AccountAllResult> callBack) {
        super(callBack);
    }

    @Override
    protected AccountAllResult getResultObj() {
        return new AccountAllResult();
    }

    @Override
    protected void buildParams() {

        request.setUrl(ClientConfig.ServerUrl + getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);

        request.addParam("submodule", ClientConfig.Submodule);
        request.addParam("token", PlatformConfig.getString("token"));

    }
    @Override
    protected void parseData(AccountAllResult result, IResponseItem response) {

        Object obj= response.getResultData();
        if (obj instanceof BaseItem) {
            BaseItem baseItem=(BaseItem)response.getResultData();
            result.code = baseItem.getInt("code");
            result.msg = baseItem.getString("msg");
            // phone_fee_scale sits under data|config, one level deeper than the account list read
            // next.
            result.phone_fee_scale = baseItem.getString("data|config|phone_fee_scale");
            // If data|account yields no list, accountdetailList is never created and stays null
            // instead of empty, so callers must check for null.
            List<BaseItem> infoItems = baseItem.getItems("data|account");
            if(infoItems != null){
                result.accountdetailList = new ArrayList<AccountDetail>();
                // One AccountDetail is built per entry, in the server's order. For example, three
                // entries under data|account give a three-element list, each copying six string
                // fields.
                for (BaseItem item : infoItems) {
                    AccountDetail accountdetail=new AccountDetail();
                    accountdetail.id=item.getString("id");
                    accountdetail.account_no=item.getString("account_no");
                    accountdetail.account_name=item.getString("account_name");
                    accountdetail.account_type=item.getString("account_type");
                    accountdetail.realname=item.getString("realname");
                    accountdetail.content=item.getString("content");
                    result.accountdetailList.add(accountdetail);
                }
            }
        }
    }

    @Override
    protected String getTypeURL() {
        return  "?act=get_fansaccount&";
    }
}
