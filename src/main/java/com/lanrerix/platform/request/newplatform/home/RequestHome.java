/*
 * Loads the advert carousel and article entries for a page chosen by type from the main server.
 * buildParams sends submodule, plus weid and token taken from PlatformConfig at call time, and the
 * type field, which must be set before it runs. parseData copies code and msg, then reads two
 * lists under "data|adlist" and "data|articles", turning each into its own model list. Either list
 * can come back null on its own, and a reply that is not a BaseItem leaves the whole result at its
 * defaults.
 */
package com.lanrerix.platform.request.newplatform.home;

import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.newplatform.home.data.HomeAdModel;
import com.lanrerix.platform.request.newplatform.home.data.HomeArticlesModel;
import com.lanrerix.platform.request.newplatform.home.data.RequestHomeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页（或生活页）的广告和栏目
 */
public class RequestHome extends BaseRequest<RequestHomeItem> {
    // 页面，如 "home"、"subhome"
    public String type;

    public RequestHome(IReturnCallback<RequestHomeItem> callBack) {
        super(callBack);
    }

    @Override
    protected RequestHomeItem getResultObj() {
        return new RequestHomeItem();
    }

    @Override
    protected void buildParams() {
        // Uses ClientConfig.ServerUrl like GetRechargeHistory, not the shop URL, and the act
        // fragment ends in "&" like that request's.
        request.setUrl(ClientConfig.ServerUrl + getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);
        request.addParam("submodule", ClientConfig.Submodule);
        request.addParam("weid", PlatformConfig.getString("weid"));
        request.addParam("token", PlatformConfig.getString("token"));
        request.addParam("type", type);
    }

    @Override
    protected void parseData(RequestHomeItem result, IResponseItem response) {
        Object obj = response.getResultData();
        if (obj instanceof BaseItem) {
            BaseItem resultItem = (BaseItem) obj;
            result.code = resultItem.getInt("code");
            result.msg = resultItem.getString("msg");

            List<BaseItem> adlist = resultItem.getItems("data|adlist");
            // A missing adlist leaves homead null while articles may still be filled, and the
            // reverse holds for homearticleslist.
            if (adlist != null) {
                result.homead = new ArrayList<HomeAdModel>();
                for (BaseItem item : adlist) {
                    HomeAdModel ad = new HomeAdModel();
                    ad.id = item.getString("id");
                    ad.title = item.getString("title");
                    ad.thumb = item.getString("thumb");
                    ad.url = item.getString("url");
                    // opentype is read with getInt, unlike the string fields around it; what a
                    // missing or non-numeric value yields depends on BaseItem.getInt.
                    ad.opentype = item.getInt("opentype");
                    // displayorder is copied as a string and the list is not sorted by it, so ads
                    // keep the reply's order.
                    ad.displayorder = item.getString("displayorder");
                    result.homead.add(ad);
                }
            }

            List<BaseItem> articles = resultItem.getItems("data|articles");
            if (articles != null) {
                result.homearticleslist = new ArrayList<HomeArticlesModel>();
                // Articles carry no displayorder; each keeps id, title, thumb, url and opentype in
                // reply order.
                for (BaseItem item : articles) {
                    HomeArticlesModel article = new HomeArticlesModel();
                    article.id = item.getString("id");
                    article.title = item.getString("title");
                    article.thumb = item.getString("thumb");
                    article.url = item.getString("url");
                    article.opentype = item.getInt("opentype");
                    result.homearticleslist.add(article);
                }
            }
        }
    }

    @Override
    protected String getTypeURL() {
        return "?act=home&";
    }
}
