/*
 * Result holder for promoted members; list holds one AccomplishmentsList per member.
 */
package com.lanrerix.platform.request.member.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

/**
 * 我的推广会员列表
 */
public class AccomplishmentsItem extends CommonResult {

	public ArrayList<AccomplishmentsList> list;
}
