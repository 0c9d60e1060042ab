/*
 * Places a payment order for a chosen discount item and payment type, and returns the fields the
 * client needs to go on with that payment. The caller sets discountpayid and paytypeid, and
 * buildParams sends them with the token as a GET to discount_pay_order. parseData copies
 * everything into one PayTypeItem: the order record, the balances, and two groups of fields
 * prefixed ali_ and wx_, all read directly from under data.
 */
package com.lanrerix.platform.request.newplatform.chongzhi;

import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.newplatform.chongzhi.data.PayTypeItem;

/**
 * 支付方式
 */
public class RequestPayType extends BaseRequest<PayTypeItem> {
    /**
     * Sent as discount_pay_id and paytypeid, so only the first is renamed on the wire. Both must
     * be set before buildParams runs.
     */
    public String discountpayid, paytypeid;

    public RequestPayType(IReturnCallback<PayTypeItem> callBack) {
        super(callBack);
    }

    @Override
    protected PayTypeItem getResultObj() {
        return new PayTypeItem();
    }

    @Override
    protected void buildParams() {
        request.setUrl(ClientConfig.ServerUrl + getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);
        request.addParam("submodule", ClientConfig.Submodule);
        request.addParam("token", PlatformConfig.getString("token"));
        request.addParam("discount_pay_id", discountpayid);
        request.addParam("paytypeid", paytypeid);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void parseData(PayTypeItem result, IResponseItem response) {
        Object obj = response.getResultData();

        // If the payload is not a BaseItem, the PayTypeItem is left unfilled.
        if (obj instanceof BaseItem) {
            BaseItem resultItem = (BaseItem) obj;
            result.code = resultItem.getInt("code");
            result.msg = resultItem.getString("msg");
            // Every value is read as a string from data, including the balances and the price. No
            // field is turned into a number, and a missing key gives whatever getString returns
            // for it.
            result.id = resultItem.getString("data|id");
            result.weid = resultItem.getString("data|weid");
            result.from_user = resultItem.getString("data|from_user");
            result.card_type = resultItem.getString("data|card_type");
            result.card_no = resultItem.getString("data|card_no");
            result.m_time = resultItem.getString("data|m_time");
            result.act_type = resultItem.getString("data|act_type");
            result.note = resultItem.getString("data|note");
            result.flow_num = resultItem.getString("data|flow_num");
            result.flow_num_commission = resultItem
                    .getString("data|flow_num_commission");
            result.top_id = resultItem.getString("data|top_id");
            result.fee_type = resultItem.getString("data|fee_type");
            result.trade_no = resultItem.getString("data|trade_no");
            result.phone_fee_balance = resultItem
                    .getString("data|phone_fee_balance");
            result.commission_balance = resultItem
                    .getString("data|commission_balance");
            // discount_pay_id and paytypeid are read back from the reply, so the result carries
            // the server's copy of the values that were sent.
            result.discount_pay_id = resultItem.getString("data|discount_pay_id");
            result.paytypeid = resultItem.getString("data|paytypeid");
            result.out_trade_no = resultItem.getString("data|out_trade_no");
            // The fields prefixed ali_ and those prefixed wx_ are two separate groups. Both are
            // copied on every parse, whether or not the server filled them.
            result.ali_partner = resultItem.getString("data|ali_partner");
            result.ali_seller_id = resultItem.getString("data|ali_seller_id");
            result.ali_private_key = resultItem.getString("data|ali_private_key");
            result.ali_notify_url = resultItem.getString("data|ali_notify_url");
            result.title = resultItem.getString("data|title");
            result.desc = resultItem.getString("data|desc");
            result.price = resultItem.getString("data|price");
            // nonce_str through trade_type are copied under their server key names without any
            // checking or conversion.
            result.nonce_str = resultItem.getString("data|nonce_str");
            result.prepay_id = resultItem.getString("data|prepay_id");
            result.result_code = resultItem.getString("data|result_code");
            result.return_code = resultItem.getString("data|return_code");
            result.return_msg = resultItem.getString("data|return_msg");
            result.sign = resultItem.getString("data|sign");
            result.trade_type = resultItem.getString("data|trade_type");
            result.wx_appid = resultItem.getString("data|wx_appid");
            result.wx_appsecret = resultItem.getString("data|wx_appsecret");
            result.wx_key = resultItem.getString("data|wx_key");
            result.wx_mch_id = resultItem.getString("data|wx_mch_id");
            result.wx_confirmpay_url = resultItem
                    .getString("data|wx_confirmpay_url");
        }

    }

    @Override
    protected String getTypeURL() {
        // The address is ServerUrl followed by this string; its trailing '&' lets further query
        // parameters follow.
        return "?act=discount_pay_order&";

    }
}
