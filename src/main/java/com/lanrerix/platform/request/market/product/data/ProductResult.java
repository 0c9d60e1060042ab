/*
 * Holds product rows; productList stays null when the reply has no list.
 */
package com.lanrerix.platform.request.market.product.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

/**
 * 商品列表
 */
public class ProductResult extends CommonResult {

	public ArrayList<Product> productList;
}
