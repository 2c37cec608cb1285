/*
 * Loads a page given by the launching intent. initValidata reads the URL that bindData needs, so
 * onCreate calls them in that order. The toolbar title is fixed, and its back arrow finishes the
 * screen.
 */
package com.lanvibex.kdwf.module.home.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanvibex.kdwf.R;
import com.lanvibex.kdwf.base.activity.BaseActivity;

/**
 * 网页: shows the "url" of the extra Bundle "data" in a WebView.
 */
public class PhoneWebviewActivity extends BaseActivity {

    private WebView webView;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_phone_webview);
        initView();
        initValidata();
        bindData();
    }

    @Override
    public void initView() {
        initToolbar("邀请好友");
        webView = findViewById(R.id.web_view);
    }

    @Override
    public void initValidata() {
        Bundle bundle = getIntent().getBundleExtra("data");
        // A missing bundle or key leaves url null, and the WebView stays blank.
        url = bundle != null ? bundle.getString("url") : null;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void bindData() {
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finish();
        }
    }
}
