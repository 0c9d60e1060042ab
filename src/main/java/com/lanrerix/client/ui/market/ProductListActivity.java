/*
 * Shows the products of one category in a pull list. onCreate reads a Classify handed over through
 * PassValueUtil under the CLASSIFY key, titles the screen with its name and asks the market logic
 * for the list. The reply comes back as a state message, and its products are appended to
 * productList, the same list the adapter was built over. Tapping a row opens ProductDetailActivity
 * with that product's id, and the left title button closes the screen.
 */
package com.lanrerix.client.ui.market;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType;
import com.lanrerix.client.component.widget.PullListView;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.ui.adapter.MarketListAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.market.classify.data.Classify;
import com.lanrerix.platform.request.market.product.data.Product;
import com.lanrerix.platform.request.market.product.data.ProductResult;
import com.lanrerix.platform.utils.PassValueUtil;
import com.lanrerix8633.client.R;

import java.util.ArrayList;

public class ProductListActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Key under which a caller stores the Classify through PassValueUtil before starting this
     * screen.
     */
    public static final String CLASSIFY = "productlistactivity_classify";
    private PullListView  listView;
    private MarketListAdapter adapter;
    private ArrayList<Product> productList = new ArrayList<Product>();
    private Classify mClassify;
    private TextView center;
    private IMarketLogic marketLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        View left = findViewById(R.id.left_ll);
        left.setVisibility(View.VISIBLE);
        left.setOnClickListener(this);
        center = (TextView) findViewById(R.id.center);
        center.setVisibility(View.VISIBLE);
        listView = (PullListView) findViewById(R.id.product_list);
        adapter = new MarketListAdapter(this, productList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // With no Classify stored under the key, the title stays unset and no request is made, so
        // the list stays empty.
        mClassify = (Classify) PassValueUtil.getValue(CLASSIFY, true);
        if(null!=mClassify){
            String categoryid = mClassify.id;
            String typeid = "";
            center.setText(mClassify.name);
            marketLogic.requestList(categoryid, typeid);
        }
        
    }
    
    
    @Override
    protected void handleStateMessage(Message message) {
        super.handleStateMessage(message);
        switch(message.what){
        // product list result
        case LogicMessageType.MarketMessage.REQUEST_PRODUCT_LIST_SUCCESS:
            ProductResult rt = (ProductResult) message.obj;
            if(rt!=null && rt.productList!=null){
                // Results are appended rather than swapped in, so each success message adds rows
                // after those already shown.
                productList.addAll(rt.productList);
                adapter.notifyDataSetChanged();
            }
            break;
        }
    }
    
    @Override
    protected void initLogics() {
        super.initLogics();
        marketLogic = LogicFactory.getLogicByClass(IMarketLogic.class);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent i = new Intent();
        i.setClass(this, ProductDetailActivity.class);
        // The row position indexes productList directly, so the list order must match the
        // adapter's rows.
        i.putExtra("product_id", productList.get(position).id);
        startActivity(i);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
        case R.id.left_ll:
            finish();
            break;
        }
    }
    
    
    
    
}
