/*
 * Shows the bundled privacy policy page in a WebView with JavaScript enabled and a back button.
 */
package com.zenlanor.cma.clauncher;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

public class LauncherPrivacy extends BaseLauncherActivity {
    private WebView webView;
    private ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        webView = (WebView) findViewById(R.id.page_wv);
        backButton = (ImageView) findViewById(R.id.back_iv);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Loaded from the app's assets rather than from the network.
        webView.loadUrl("file:///android_asset/web/privacypolicy.htm");
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        
        // The listener gets this activity, so it can act on it when pressed.
        backButton.setOnClickListener(new PrivacyBackListener(this));
    }

}
