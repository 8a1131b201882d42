/*
 * Shows a remote about page inside a WebView that loads StaticUtils.SERVER plus "/aboutUs.html",
 * and keeps the screen on while it is open. The hardware back key and the back layout both leave
 * the same way: they start HomeScreen and finish this activity. MyBrowser keeps every link the
 * page follows inside the same WebView.
 */
package com.dratalor;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.dratalor.utils.StaticUtils;

public class About_us extends AppCompatActivity {

    private WebView myWebView;
    LinearLayout linLayBack;

    @Override
    public void onBackPressed() {
        // HomeScreen is started explicitly instead of relying on the back stack. finish() then
        // removes this screen so it does not stay underneath.
        Intent xIntent = new Intent(About_us.this, HomeScreen.class);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        xIntent.putExtras(xIntent);
        startActivity(xIntent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        myWebView = (WebView) findViewById(R.id.webView);
        linLayBack = (LinearLayout) findViewById(R.id.xLinLayBack);
        myWebView.getSettings().setLoadsImagesAutomatically(true);
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // The client is installed before loadUrl, so even the first page's links are routed
        // through MyBrowser.
        myWebView.setWebViewClient(new MyBrowser());
        myWebView.loadUrl(StaticUtils.SERVER + "/aboutUs.html");

        linLayBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent xIntent = new Intent(About_us.this, HomeScreen.class);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                xIntent.putExtras(xIntent);
                startActivity(xIntent);
                finish();
            }
        });
    }

    /**
     * Both overloads load the target in this WebView and return true, so links never open an
     * outside browser. The String overload serves API levels below N, where the request-based one
     * is not called.
     */
    private class MyBrowser extends WebViewClient {
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            view.loadUrl(request.getUrl().toString());
            return true;
        }


        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
