/*
 * Recommendation summary: three numbered member counts and three recharge counts, a share link
 * with title, thumb, desc and info, and banner ads, all scalar values stored as strings.
 */
package com.lanrerix.platform.request.member.data;

import com.lanrerix.client.model.AdModel;
import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

/**
 * 我的推荐
 */
public class RecommendItem extends CommonResult {

	public String membercount1;
	public String membercount2;
	public String membercount3;
	public String rechargecount1;
	public String rechargecount2;
	public String rechargecount3;
	public String url;
	public String title;
	public String thumb;
	public String desc;
	public String info;
	public ArrayList<AdModel> adList;
}
