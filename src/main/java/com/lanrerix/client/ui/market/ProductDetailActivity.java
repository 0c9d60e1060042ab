/*
 * Loads one product by the product_id extra, shows its name, prices, description and image, and
 * lets the user order a quantity of it. onCreate asks the market logic for the detail; the detail
 * success message stores the product, which the buy button needs before it will order. An order
 * request shows a progress dialog that both the order success and the order error messages
 * dismiss, and the success message is further split into accepted and rejected results.
 */
package com.lanrerix.client.ui.market;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.request.market.order.data.CreateOrderResult;
import com.lanrerix.platform.request.market.product.data.Product;
import com.lanrerix.platform.request.market.product.data.ProductDetailResult;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix8633.client.R;

/**
 * 商品详情：按"product_id"取商品并显示，填数量下单
 */
public class ProductDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Assigned in initLogics, which must have run before onCreate calls requestDetail, or that
	 * call fails on null.
	 */
	private IMarketLogic marketLogic;
	private Dialog progressDialog;
	/**
	 * Stays null until a detail result with a product arrives; onClick relies on that to block
	 * ordering.
	 */
	private Product mProduct;
	private TextView center, tv_name, tv_saleprice, tv_vipprice, tv_description;
	private ImageView iv_image;
	private EditText et_count;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_detail);
		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		center = (TextView) findViewById(R.id.center);
		center.setText(R.string.product_title);
		center.setVisibility(View.VISIBLE);

		iv_image = (ImageView) findViewById(R.id.product_image);
		tv_name = (TextView) findViewById(R.id.product_name);
		tv_saleprice = (TextView) findViewById(R.id.product_saleprice);
		tv_vipprice = (TextView) findViewById(R.id.product_vipprice);
		tv_description = (TextView) findViewById(R.id.product_description);
		et_count = (EditText) findViewById(R.id.product_count);
		findViewById(R.id.product_buy_btn).setOnClickListener(this);

		marketLogic.requestDetail(getIntent().getStringExtra("product_id"));
	}

	@Override
	protected void handleStateMessage(Message message) {
		super.handleStateMessage(message);
		switch (message.what) {
		// 商品详情
		case LogicMessageType.MarketMessage.REQUEST_PRODUCT_DETAIL_SUCCESS:
			ProductDetailResult rt = (ProductDetailResult) message.obj;
			// A result without a product shows the server message and leaves mProduct unchanged,
			// so ordering stays blocked if no product was loaded earlier.
			if (rt.product == null) {
				showToast(rt.msg);
				break;
			}
			mProduct = rt.product;
			// The title bar switches from the generic product title to the product's name.
			center.setText(mProduct.name);
			tv_name.setText(mProduct.name);
			tv_saleprice.setText(getString(R.string.adapter_product_saleprice, mProduct.salePrivce));
			tv_vipprice.setText(getString(R.string.adapter_product_vipprice, mProduct.vipPrice));
			tv_description.setText(mProduct.description);
			// Only http addresses are loaded; anything else leaves the image view as the layout
			// set it.
			if (StringUtil.isHttpUrl(mProduct.largeImageUrl)) {
				ImageLoaderManager.getIntance().display(this, mProduct.largeImageUrl, iv_image);
			}
			break;
		// 下单：服务器拒绝也走这个id，看结果本身
		case LogicMessageType.MarketMessage.REQUEST_CREATE_ORDER_SUCCESS:
			// The dialog is dismissed for both accepted and rejected orders, since either result
			// ends the request started from onClick.
			dismissDialog(progressDialog);
			CreateOrderResult order = (CreateOrderResult) message.obj;
			if (order.isSuccess()) {
				showToast(getString(R.string.product_order_success, order.orderid, order.total));
			} else {
				showToast(order.msg);
			}
			break;
		case LogicMessageType.MarketMessage.REQUEST_CREATE_ORDER_ERROR:
			dismissDialog(progressDialog);
			showToast(R.string.product_order_error);
			break;
		default:
			break;
		}
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		marketLogic = LogicFactory.getLogicByClass(IMarketLogic.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
			finish();
			break;
		case R.id.product_buy_btn:
			// 详情返回前不能下单
			if (mProduct == null) {
				break;
			}
			String count = et_count.getText().toString().trim();
			// Blank input or a count of zero or less is rejected; for example, " 5 " trims to "5"
			// and is ordered, while "0" shows the invalid-count toast.
			if (StringUtil.isNullOrEmpty(count) || Long.parseLong(count) <= 0) {
				showToast(R.string.product_count_invalid);
			} else {
				// The dialog is kept in progressDialog so the order result handlers can dismiss
				// it.
				progressDialog = showProgressDialog(R.string.dlg_wating);
				// The product id string must be numeric for this parse to succeed.
				marketLogic.requestCreateOrder(Long.parseLong(mProduct.id), Long.parseLong(count));
			}
			break;
		default:
			break;
		}
	}
}
