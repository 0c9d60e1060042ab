/*
 * Shows one web page inside the app, with a title bar and back, forward and refresh buttons.
 * onCreate reads the address and the title from the launching Intent extras, wires the buttons to
 * onClick and then loads the page. A chrome client drives the progress bar while the page loads.
 */
package com.lanrerix.client.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix8633.client.R;

/**
 * 在应用内打开网页：extra url为地址，title为标题（Util.openByWebView）
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {
	public static final String EXTRA_URL = "url";
	public static final String EXTRA_TITLE = "title";

	private WebView webView;
	private ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		View left = findViewById(R.id.left_ll);
		// The left area of the title bar is shown here and works as the close button.
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		TextView center = (TextView) findViewById(R.id.center);
		center.setText(getIntent().getStringExtra(EXTRA_TITLE));
		center.setVisibility(View.VISIBLE);
		findViewById(R.id.web_back).setOnClickListener(this);
		findViewById(R.id.web_ahead).setOnClickListener(this);
		findViewById(R.id.web_refresh).setOnClickListener(this);

		progressBar = (ProgressBar) findViewById(R.id.progress);
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// 链接在本界面打开
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setProgress(newProgress);
				// The bar hides only at 100 percent and shows again whenever a new load reports
				// less.
				progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
			}
		});
		webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
			finish();
			break;
		case R.id.web_back:
			// At either end of the history, the back and forward buttons do nothing rather than
			// leaving the page.
			if (webView.canGoBack()) {
				webView.goBack();
			}
			break;
		case R.id.web_ahead:
			if (webView.canGoForward()) {
				webView.goForward();
			}
			break;
		case R.id.web_refresh:
			webView.reload();
			break;
		default:
			break;
		}
	}
}
