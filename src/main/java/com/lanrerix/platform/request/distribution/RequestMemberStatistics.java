/*
 * Fetches member counts from act=my_memberlist as a GET that carries only the stored token.
 * parseData reads code and msg, then turns each entry of the data list into a MemberNum holding a
 * total and three vip counts, collected in a new list.
 */
package com.lanrerix.platform.request.distribution;

import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.distribution.data.MemberNum;
import com.lanrerix.platform.request.distribution.data.MenberStatisticsResult;

import java.util.ArrayList;
import java.util.List;

public class RequestMemberStatistics extends BaseRequest<MenberStatisticsResult>{

    public RequestMemberStatistics(IReturnCallback<MenberStatisticsResult> callBack) {
        super(callBack);
    }

    @Override
    protected MenberStatisticsResult getResultObj() {
        return new MenberStatisticsResult();
    }

    @Override
    protected void buildParams() {

        request.setUrl(ClientConfig.ServerUrl + getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);

        // Only the token is sent, with no submodule parameter, unlike the account and grade
        // requests.
        request.addParam("token", PlatformConfig.getString("token"));

    }

    @Override
    protected void parseData(MenberStatisticsResult result, IResponseItem response) {

        Object obj= response.getResultData();
        if (obj instanceof BaseItem) {
            BaseItem baseItem=(BaseItem)response.getResultData();
            result.code = baseItem.getInt("code");
            result.msg = baseItem.getString("msg");

            // data itself is read as the list, so the counts arrive as list entries and not as a
            // single object.
            List<BaseItem> membernumList=baseItem.getItems("data");
            // A missing list leaves membernumList null instead of empty.
            if(membernumList != null){
                result.membernumList = new ArrayList<MemberNum>();
                for (BaseItem item : membernumList) {

                    // Each MemberNum keeps totalcount and vipcount1 to vipcount3 as strings, so
                    // they must be parsed before any sums are done.
                    MemberNum memberNum=new MemberNum();
                    memberNum.totalcount=item.getString("totalcount");
                    memberNum.vipcount1=item.getString("vipcount1");
                    memberNum.vipcount2=item.getString("vipcount2");
                    memberNum.vipcount3=item.getString("vipcount3");

                    result.membernumList.add(memberNum);
                }
            }
        }
    }

    @Override
    protected String getTypeURL() {
        return  "?act=my_memberlist&";
    }
}
