/*
 * CommonResult carrying a list of MemberNum rows; the list starts as null.
 */
package com.lanrerix.platform.request.distribution.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

/**
 * 会员统计结果
 */
public class MenberStatisticsResult extends CommonResult {

	public ArrayList<MemberNum> membernumList;
}
