/*
 * Fetches app settings: site URL, service number, install package URL, latest version, about text
 * and help page URL. buildParams sets up a JSON GET to ServerUrl plus "?act=setting&" with
 * submodule, weid and token. getResultObj returns an empty SettingItem, and parseData copies code,
 * msg and six data| strings into it.
 */
package com.lanrerix.platform.request.newplatform.setting;

import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.newplatform.setting.data.SettingItem;

/**
 * 设置信息：官网、客服电话、最新版本和安装包地址
 */
public class RequestSetting extends BaseRequest<SettingItem> {

    public RequestSetting(IReturnCallback<SettingItem> callBack) {
        super(callBack);
    }

    @Override
    protected SettingItem getResultObj() {
        return new SettingItem();
    }

    @Override
    protected void buildParams() {
        request.setUrl(ClientConfig.ServerUrl + getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);
        request.addParam("submodule", ClientConfig.Submodule);
        request.addParam("weid", PlatformConfig.getString("weid"));
        request.addParam("token", PlatformConfig.getString("token"));
    }

    @Override
    protected void parseData(SettingItem result, IResponseItem response) {
        Object obj = response.getResultData();
        // Data that is not a BaseItem leaves result as it was.
        if (obj instanceof BaseItem) {
            BaseItem resultItem = (BaseItem) obj;
            result.code = resultItem.getInt("code");
            result.msg = resultItem.getString("msg");
            result.siteurl = resultItem.getString("data|siteurl");
            result.tel = resultItem.getString("data|tel");
            result.android_url = resultItem.getString("data|android_url");
            // The response key version fills the field verion, and about fills abount; the field
            // names differ from the keys, so renaming either side has to keep this mapping.
            result.verion = resultItem.getString("data|version");
            result.abount = resultItem.getString("data|about");
            result.help_url = resultItem.getString("data|help_url");
        }
    }

    @Override
    protected String getTypeURL() {
        return "?act=setting&";
    }
}
