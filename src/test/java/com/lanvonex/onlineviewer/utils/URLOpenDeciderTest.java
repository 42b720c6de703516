/*
 * Checks that URLOpenDecider sends a page with neither a chapter menu nor tiles to WebActivity,
 * and that WebActivity then loads exactly that URL.
 */
package com.lanvonex.onlineviewer.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.lanvonex.onlineviewer.LocalSite;
import com.lanvonex.onlineviewer.R;
import com.lanvonex.onlineviewer.activities.WebActivity;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class URLOpenDeciderTest {
    @Rule
    public final MockWebServer server = LocalSite.server();

    @Test
    public void plainPageOpensInWebActivity() throws Exception {
        // A plain Activity is the origin, and its shadow records the intents started from it.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        String url = server.url("/plain.htm").toString();
        URLOpenDecider.decide(from, url);

        // The start comes only after PageType's fetch, so started waits for it.
        Intent intent = LocalSite.started(from);
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));

        // The recorded intent is handed to WebActivity itself to check that the url extra reaches
        // the WebView unchanged.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView webView = web.findViewById(R.id.webview);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    }
}
