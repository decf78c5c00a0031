/*
 * Loads the page given by the "url" extra into a WebView and keeps links that the user follows
 * inside that same view.
 */
package com.calvera.medical.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calvera.medical.R;
import com.calvera.medical.activity.base.SchoolActivity;

public class WebView_all extends SchoolActivity {
	private String url;
	private WebView wb_all;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		wb_all=(WebView)findViewById(R.id.wb_all);
		url=getIntent().getStringExtra("url");
		wb_all.loadUrl(url);
		// Loading the new URL in this view and returning true stops links from being handed to an
		// external browser.
		wb_all.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
	}
	
}
