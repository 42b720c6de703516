/*
 * Fetches a page with OkHttp, parses it with jsoup and sorts it by its markup, calling the
 * listener from an OkHttp thread. fetch is the common entry point, also used by GetTiles. It turns
 * a dropped connection or a non-2xx status into an empty document, so getType answers "web" for
 * it.
 */
package com.lanvonex.onlineviewer.api;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Tells what a page is from what it holds: "tutorial" when it has the chapter menu GetArticle
 * reads, "tiles" when it has the tiles GetTiles reads, and "web" for anything else.
 */
public class PageType {
    /**
     * One shared client for PageType and GetTiles.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * The checks run in order, so a page with both the chapter menu and tiles counts as
     * "tutorial". An empty document matches neither selector and gives "web".
     */
    public static void getType(final String url, final PageTypeListener listener) {
        fetch(url, new PageListener() {
            @Override
            public void onResponse(Document doc) {
                // Needs at least one link under a direct li child of an element that has both the
                // nav and left-menu classes. Every LocalSite tutorial page has five such links.
                if (!doc.select(".nav.left-menu > li a").isEmpty())
                    listener.onResponse("tutorial");
                else if (!doc.select(GetTiles.TILES).isEmpty())
                    listener.onResponse("tiles");
                else
                    listener.onResponse("web");
            }
        });
    }

    /**
     * Fetches the page as GetArticle does and hands it on parsed, with its base set to url, on an
     * OkHttp worker thread. A page that can't be fetched is handed on empty.
     */
    static void fetch(final String url, final PageListener listener) {
        // Builder.url throws IllegalArgumentException for a URL OkHttp can't parse. That happens
        // before any callback, so the caller gets an exception, not a "web" answer.
        Request request = new Request.Builder()
                .url(url)
                .build();

        // enqueue returns at once, and both callbacks below run on OkHttp's dispatcher threads,
        // not on the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // An empty page, so PageType answers "web" and the WebView shows what went wrong.
                listener.onResponse(Jsoup.parse("", url));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx status is a failure: the response is closed and the listener told.
                if (!response.isSuccessful()) {
                    response.close();
                    // Calls onFailure directly, so a bad status takes the same empty-document
                    // path. A 404, such as /missing.htm in the tests, ends as "web".
                    onFailure(call, new IOException("Unexpected code " + response));
                    return;
                }

                // string() reads the whole body and closes the response. The base URI is set so
                // that abs:href and abs:src in GetTiles resolve against url; without it, jsoup
                // would give empty strings for relative links.
                final Document doc = Jsoup.parse(response.body().string());
                doc.setBaseUri(url);
                listener.onResponse(doc);
            }
        });
    }

    /**
     * Package-private, so only code in the api package can call fetch.
     */
    interface PageListener {
        void onResponse(Document doc);
    }

    public interface PageTypeListener {
        void onResponse(String type);
    }
}
