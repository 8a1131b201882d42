/*
 * Shows the server's pre-feedback page in a WebView with JavaScript and image loading on. Both the
 * back key and the back bar start HomeScreen and finish this activity instead of returning to the
 * previous screen. MyBrowser keeps every link the page follows inside the same WebView.
 */
package com.dratalor;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.dratalor.utils.StaticUtils;

public class PreFeedback extends Activity {
	private WebView myWebView;
	LinearLayout backLayout;


	@Override
	public void onBackPressed() {
		// Starts HomeScreen explicitly, so back always leads home whatever screen opened this one.
		Intent intent=new Intent(this,HomeScreen.class);
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		intent.putExtras(intent);
		startActivity(intent);
		finish();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pre_feedback);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		myWebView = (WebView) findViewById(R.id.webView);
		backLayout = (LinearLayout) findViewById(R.id.xLinLayBack);

		myWebView.getSettings().setLoadsImagesAutomatically(true);
		myWebView.getSettings().setJavaScriptEnabled(true);
		myWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		myWebView.setWebViewClient(new MyBrowser());

		// The page address is StaticUtils.SERVER followed by the fixed feedback path.
		myWebView.loadUrl(StaticUtils.SERVER + "/web/preFeedBack.do");

		backLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent=new Intent(PreFeedback.this,HomeScreen.class);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
				intent.putExtras(intent);
				startActivity(intent);
				finish();


			}
		});
	}

	/**
	 * Both overloads are needed: the WebResourceRequest form is called on Android N and later, the
	 * String form on older versions. Each loads the URL in this view and returns true, so no
	 * outside browser opens.
	 */
	private class MyBrowser extends WebViewClient {
		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			view.loadUrl(request.getUrl().toString());
			return true;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}
}
