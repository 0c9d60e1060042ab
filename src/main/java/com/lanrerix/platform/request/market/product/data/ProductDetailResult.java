package com.lanrerix.platform.request.market.product.data;

import com.lanrerix.platform.base.data.CommonResult;

/**
 * Holds one product; product stays null when the reply has no item object.
 */
public class ProductDetailResult extends CommonResult {
	public Product product;
}
