package com.nordarel.ahmat.korkuhikayeleri;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

/**
 * Shows the web page of the "url" extra, which ana_ekran sends for a link entry.
 */
public class webview extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView sayfa = new WebView(this);
        setContentView(sayfa);
        sayfa.loadUrl(getIntent().getStringExtra("url"));
    }
}
