/*
 * Holds a common result plus two ad lists; the shop ad request here fills adList only.
 */
package com.lanrerix.platform.request.market.ad.data;

import com.lanrerix.client.model.AdModel;
import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

public class TopAdResult extends CommonResult{
	public ArrayList<MAdItem> madList;
	public ArrayList<AdModel> adList;

}
