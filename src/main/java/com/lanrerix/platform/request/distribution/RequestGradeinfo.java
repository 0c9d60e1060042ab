/*
 * Loads grade information from act=get_gradeinfo as a GET with the submodule and the stored token.
 * parseData reads code, msg, the current gradecode and myOwnUrl, then turns each entry of
 * data|gradeinfo into a Gradinfo with its commissions, coin values and flags, and adds them to a
 * new list on the result.
 */
package com.lanrerix.platform.request.distribution;

import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.distribution.data.GradeinfoResult;
import com.lanrerix.platform.request.distribution.data.Gradinfo;

import java.util.ArrayList;
import java.util.List;

public class RequestGradeinfo extends BaseRequest<GradeinfoResult>{

    public RequestGradeinfo(IReturnCallback<GradeinfoResult> callBack) {
        super(callBack);
    }

    @Override
    protected GradeinfoResult getResultObj() {
        return new GradeinfoResult();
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
    protected void parseData(GradeinfoResult result, IResponseItem response) {

        Object obj= response.getResultData();
        if (obj instanceof BaseItem) {
            BaseItem baseItem=(BaseItem)response.getResultData();
            result.code = baseItem.getInt("code");
            result.msg = baseItem.getString("msg");
            // gradecode and myOwnUrl are read directly under data, beside the gradeinfo list.
            result.gradecode = baseItem.getString("data|gradecode");
            result.myOwnUrl = baseItem.getString("data|myOwnUrl");

            // If data|gradeinfo gives no list, gradinfoList is never created and stays null, not
            // empty, so callers must check for null.
            List<BaseItem> gradeinfoList=baseItem.getItems("data|gradeinfo");
            if(gradeinfoList != null){
                result.gradinfoList = new ArrayList<Gradinfo>();
                for (BaseItem item : gradeinfoList) {

                    // One Gradinfo is made per entry, in server order, copying twelve values as
                    // strings. For example, commission1 to commission3 stay as text, so any
                    // arithmetic needs parsing first.
                    Gradinfo gradinfo=new Gradinfo();
                    gradinfo.code=item.getString("code");
                    gradinfo.name=item.getString("name");
                    gradinfo.thumb=item.getString("thumb");
                    gradinfo.commission1=item.getString("commission1");
                    gradinfo.commission2=item.getString("commission2");
                    gradinfo.commission3=item.getString("commission3");
                    gradinfo.goldcoin=item.getString("goldcoin");
                    gradinfo.invitationcoin=item.getString("invitationcoin");
                    gradinfo.flow_num=item.getString("flow_num");
                    gradinfo.phone_num=item.getString("phone_num");
                    gradinfo.isbecomebusiness=item.getString("isbecomebusiness");
                    gradinfo.desc=item.getString("desc");
                    result.gradinfoList.add(gradinfo);

                }
            }
        }
    }

    @Override
    protected String getTypeURL() {
        return  "?act=get_gradeinfo&";
    }
}
