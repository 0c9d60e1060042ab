/*
 * Loads the options that can be bought for a payment type, split into a time group and a month
 * group, together with the partner, seller, key and notify settings that come with them.
 * buildParams sends weid, the phone stored under user_phoneno and the caller's paytypeid to
 * discount_pay. parseData fills the flat fields, then builds timelist and monthlist with the same
 * mapping for each item, taking each list from the subdata array of its group.
 */
package com.lanrerix.platform.request.newplatform.chongzhi;

import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.newplatform.chongzhi.data.PayMoneyModel;
import com.lanrerix.platform.request.newplatform.chongzhi.data.PlayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付列表
 */
public class RequestPlayList extends BaseRequest<PlayItem> {
    /**
     * Sent as paytypeid; it must be set before buildParams runs.
     */
    public String paytypeid;

    public RequestPlayList(IReturnCallback<PlayItem> callBack) {
        super(callBack);
    }

    @Override
    protected PlayItem getResultObj() {
        return new PlayItem();
    }

    @Override
    protected void buildParams() {
        request.setUrl(ClientConfig.ServerUrl + getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);
        request.addParam("submodule", ClientConfig.Submodule);
        request.addParam("weid", PlatformConfig.getString("weid"));
        // The phone comes from PlatformConfig's user_phoneno at build time, not from a field the
        // caller sets.
        request.addParam("phone", PlatformConfig.getString("user_phoneno"));
        request.addParam("paytypeid", paytypeid);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void parseData(PlayItem result, IResponseItem response) {
        Object obj = response.getResultData();
        // If the payload is not a BaseItem, every field and both lists stay as getResultObj left
        // them.
        if (obj instanceof BaseItem) {

            BaseItem resultItem = (BaseItem) obj;
            result.code = resultItem.getInt("code");
            result.msg = resultItem.getString("msg");
            result.notify_url = resultItem.getString("data|notify_url");
            result.partner = resultItem.getString("data|partner");
            result.seller_id = resultItem.getString("data|seller_id");
            result.private_key = resultItem.getString("data|private_key");
            result.from_user = resultItem.getString("data|from_user");
            // Each group under data|list holds a title and a subdata array. The titles go into
            // timetitle and monthtitle, and the arrays become the two lists built below.
            result.timetitle = resultItem.getString("data|list|time|title");
            result.monthtitle = resultItem.getString("data|list|month|title");

            List<BaseItem> timelist = resultItem
                    .getItems("data|list|time|subdata");

            // An absent time group leaves timelist as getResultObj set it, while an empty array
            // yields an empty list.
            if (timelist != null) {
                result.timelist = new ArrayList<PayMoneyModel>();
                for (BaseItem item : timelist) {
                    // Each PayMoneyModel gets ten string fields copied under the same key names.
                    // Prices such as real_pay are not parsed.
                    PayMoneyModel payMoneyModel = new PayMoneyModel();
                    payMoneyModel.id = item.getString("id");
                    payMoneyModel.weid = item.getString("weid");
                    payMoneyModel.title = item.getString("title");
                    payMoneyModel.real_pay = item.getString("real_pay");
                    payMoneyModel.type = item.getString("type");
                    payMoneyModel.phone_fee = item.getString("phone_fee");
                    payMoneyModel.day_long = item.getString("day_long");
                    payMoneyModel.displayorder = item.getString("displayorder");
                    payMoneyModel.status = item.getString("status");
                    payMoneyModel.thumb = item.getString("thumb");

                    result.timelist.add(payMoneyModel);
                }
            }

            // The month group uses exactly the same mapping, so any change to one loop must be
            // made in the other as well to keep the two lists consistent.
            List<BaseItem> monthlist = resultItem
                    .getItems("data|list|month|subdata");

            // This check is independent of timelist, so one group can be present while the other
            // is missing.
            if (monthlist != null) {
                result.monthlist = new ArrayList<PayMoneyModel>();
                for (BaseItem item : monthlist) {
                    PayMoneyModel payMoneyModel = new PayMoneyModel();
                    payMoneyModel.id = item.getString("id");
                    payMoneyModel.weid = item.getString("weid");
                    payMoneyModel.title = item.getString("title");
                    payMoneyModel.real_pay = item.getString("real_pay");
                    payMoneyModel.type = item.getString("type");
                    payMoneyModel.phone_fee = item.getString("phone_fee");
                    payMoneyModel.day_long = item.getString("day_long");
                    payMoneyModel.displayorder = item.getString("displayorder");
                    payMoneyModel.status = item.getString("status");
                    payMoneyModel.thumb = item.getString("thumb");

                    result.monthlist.add(payMoneyModel);
                }
            }

        }

    }

    @Override
    protected String getTypeURL() {
        // The address is ServerUrl followed by this string, which ends in '&' so further query
        // parameters can follow.
        return "?act=discount_pay&";
    }
}
