/*
 * One shop product with every value as a string; HotProduct fills five fields, ProductDetail all
 * eleven.
 */
package com.lanrerix.platform.request.market.product.data;

/**
 * 商品
 */
public class Product {

	public String brandName;
	public String comment;
	public String description;
	public String htmlDescription;
	public String id;
	public String largeImageUrl;
	public String name;
	public String photos;
	public String salePrivce;
	public String thumbImageUrl;
	public String vipPrice;
}
