/*
 * Renders market products as rows with a thumbnail loaded through ImageLoaderManager, a name, a
 * brand and two prices, reusing row views through a ViewHolder kept in the tag. The prices go
 * through the same string resources that ProductDetailActivity uses for its price fields, so
 * changing those resources changes both screens.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.request.market.product.data.Product;
import com.lanrerix8633.client.R;

import java.util.ArrayList;

/**
 * 商城商品列表：缩略图、名称、品牌、售价、会员价
 */
public class MarketListAdapter extends ArrayListAdapter<Product> {

	public MarketListAdapter(Context context, ArrayList<Product> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_market_product, null);
			holder = new ViewHolder();
			holder.thumb = (ImageView) convertView.findViewById(R.id.product_thumb);
			holder.name = (TextView) convertView.findViewById(R.id.product_name);
			holder.brandName = (TextView) convertView.findViewById(R.id.product_brandname);
			holder.salePrivce = (TextView) convertView.findViewById(R.id.product_saleprice);
			holder.vipPrice = (TextView) convertView.findViewById(R.id.product_vipprice);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Product model = list.get(position);
		// The image load starts on every bind, recycled rows included, so the thumbnail follows
		// the current product's thumbImageUrl.
		ImageLoaderManager.getIntance().display(mContext, model.thumbImageUrl, holder.thumb);
		holder.name.setText(model.name);
		holder.brandName.setText(model.brandName);
		// Each price is inserted into its format resource, so the field's type must match the
		// placeholder that resource declares.
		holder.salePrivce.setText(mContext.getString(R.string.adapter_product_saleprice, model.salePrivce));
		holder.vipPrice.setText(mContext.getString(R.string.adapter_product_vipprice, model.vipPrice));
		return convertView;
	}

	static class ViewHolder {
		ImageView thumb;
		TextView name;
		TextView brandName;
		TextView salePrivce;
		TextView vipPrice;
	}
}
