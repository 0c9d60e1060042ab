/*
 * Shows a web page in a WebView with back, forward and refresh buttons, a title bar and a progress
 * bar. onCreateView inflates the layout, makes this fragment the click listener of the three
 * buttons, disables them, configures the WebView through initWebView and then loads the fixed
 * mobile page. The chrome client drives the progress bar and records each page title, and the view
 * client turns the buttons on and off around each page load. Load errors write the failing URL and
 * a failure flag into fields shared with those callbacks.
 */
package com.lanrerix.client.ui.home;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanrerix.client.base.BaseFragment;
import com.lanrerix8633.client.R;

public class HomeFragment extends BaseFragment implements View.OnClickListener {
    public static final String DATA_TITLE = "data_title";
    public static final String DATA_URL = "data_url";

    private WebView webView;
    private TextView tv_title;
    private ProgressBar progressBar;
    private ImageView ivBack;
    private ImageView ivAhead;
    private ImageView ivRefresh;
    /**
     * Written from the WebView callbacks: currentTitle by onReceivedTitle and by onReceivedError,
     * failUrl and loadFailure by onReceivedError.
     */
    private String currentUrl = "";
    private String currentTitle = "";
    private String failUrl = "";
    private String failTitlel = "";
    private boolean loadFailure = false;
    private View ll_left;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.webview, null);
        webView = (WebView) view.findViewById(R.id.webview);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        tv_title = (TextView) view.findViewById(R.id.center);
        tv_title.setText("首页");
        tv_title.setVisibility(View.VISIBLE);
        ivBack = (ImageView) view.findViewById(R.id.web_back);
        ivAhead = (ImageView) view.findViewById(R.id.web_ahead);
        ivRefresh = (ImageView) view.findViewById(R.id.web_refresh);
        ivBack.setOnClickListener(this);
        ivAhead.setOnClickListener(this);
        ivRefresh.setOnClickListener(this);
        // All three start disabled; onPageFinished enables them once the first page is done and
        // the history is known.
        ivBack.setEnabled(false);
        ivAhead.setEnabled(false);
        ivRefresh.setEnabled(false);
        // Settings and clients are installed before loadUrl so the first request already updates
        // the progress bar and buttons.
        initWebView("http://shop.example/mobile/");
        webView.loadUrl("http://shop.example/mobile/");
        return view;
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(String url) {

        WebSettings webSettings=webView.getSettings();
        webSettings.setJavaScriptEnabled(true);  //支持js

        webSettings.setUseWideViewPort(true);  //将图片调整到适合webview的大小

        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        webSettings.setBuiltInZoomControls(true);  //支持缩放

        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        webView.requestFocus();

        // A long press on the page opens this fragment's context menu.
        registerForContextMenu(webView);

        //设置Chrome内核代理
        webView.setWebChromeClient(new WebChromeClient() {
            // 当WebView进度改变时更新窗口进度
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is shown on every progress update and hidden at 100, so 40 shows it at
                // 40% and 100 hides it until the next load reports progress.
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
                if (newProgress == 100)
                    progressBar.setVisibility(View.GONE);
            }

            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                currentTitle = title;
            }

            @Override
            public void onReachedMaxAppCacheSize(long requiredStorage,
                                                 long quota, WebStorage.QuotaUpdater quotaUpdater) {
                // Grants twice the requested size, e.g. a request of 5 MB gets a 10 MB quota.
                quotaUpdater.updateQuota(requiredStorage * 2);
            }
        });
        //设置页面加载回调
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returns the default result, so the WebView follows links itself.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Refresh stays off while a page loads and comes back in onPageFinished.
                ivRefresh.setEnabled(false);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Read from the WebView history at each finish, so after the first page both stay
                // disabled.
                ivBack.setEnabled(view.canGoBack());
                ivAhead.setEnabled(view.canGoForward());
                ivRefresh.setEnabled(true);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // currentTitle takes the value of failTitlel, which starts as an empty string.
                failUrl = failingUrl;
                currentTitle = failTitlel;
                loadFailure = true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
