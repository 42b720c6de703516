/*
 * Shows one URL in a WebView under a toolbar with an up arrow, titled by the "title" extra when
 * one is given.
 */
package com.lanvonex.onlineviewer.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvonex.onlineviewer.R;

/**
 * Shows the page of the "url" extra as it is, for links that are neither a tutorial nor tiles.
 */
public class WebActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.webview)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar ran just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        if (getIntent().hasExtra("title")){
            setTitle(getIntent().getStringExtra("title"));
        }
        // getStringExtra gives null when the extra is missing, so every caller must pass "url".
        // URLOpenDeciderTest checks that the URL reaches the WebView unchanged.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
