/*
 * Shows one article in a WebView, either from HTML passed in its arguments or by fetching it.
 * onCreate reads the html and url arguments, and buildPage wraps the html in a fixed viewport,
 * base and stylesheet header and URL-encodes it into page, which onCreateView loads. When html is
 * the placeholder "Loading...", PageType is asked for the url's type. Tutorials are then fetched
 * with GetArticle, rebuilt and reloaded, while any other type or a failed fetch makes the WebView
 * load the url directly.
 */
package com.lanvonex.onlineviewer.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lanvonex.onlineviewer.R;
import com.lanvonex.onlineviewer.api.GetArticle;
import com.lanvonex.onlineviewer.api.PageType;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.jsoup.select.Elements;

public class ArticleFragment extends Fragment {

    private static final String NUMBER 	= "number";
    private static final String HTML    = "html";
    private static final String URL     = "url";

    /**
     * Values go into the arguments Bundle rather than fields, so they survive when the system
     * recreates the fragment.
     */
    public static ArticleFragment newInstance(final int num, final String html, final String url) {
        final ArticleFragment articleFragment = new ArticleFragment();
        final Bundle bundle = new Bundle();
        bundle.putInt(NUMBER, num);
        bundle.putString(HTML, html);
        bundle.putString(URL, url);
        articleFragment.setArguments(bundle);
        return articleFragment;
    }

    private String html;
    private String url;
    /**
     * page holds the URL-encoded document built from html and is what the WebView loads.
     */
    private String page;

    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        html = getArguments().getString(HTML);
        url = getArguments().getString(URL);

        // Building here means page is ready before onCreateView loads it.
        buildPage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_article, container, false);

        webView = view.findViewById(R.id.webview);
        // The page shows at once, so the placeholder text is visible while the real content is
        // fetched.
        webView.loadData(page, "text/html", "utf-8");

        // Only the placeholder text triggers a lookup; any other html is treated as final and
        // nothing is fetched.
        if (html.equals("Loading...")) {
            PageType.getType(url, new PageType.PageTypeListener() {
                @Override
                public void onResponse(String type) {
                    if (type.equals("tutorial")) {
                        // The runnable rebuilds page from the freshly stored html and reloads the
                        // WebView.
                        loadContent(new Runnable() {
                            @Override
                            public void run() {
                                buildPage();
                                webView.loadData(page, "text/html", "utf-8");
                            }
                        });
                    } else {
                        // WebView calls must run on the main thread. If the fragment is no longer
                        // attached, getActivity() is null and the late response is dropped.
                        try {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    webView.loadUrl(url);
                                }
                            });
                        } catch (Exception e) {
                        }
                    }
                }
            });
        }

        return view;
    }

    /**
     * Each call starts again from the header, so rebuilding after html changes replaces the old
     * page rather than appending to it.
     */
    private void buildPage() {
        page = "<meta name=viewport content=\"width=device-width, initial-scale=1\"> <meta charset=\"utf-8\"> <base href=\"https://www.lanvonex.com/\" /> <style> body { margin: 20px; font-family: Roboto, sans-serif; word-break: break-word; word-wrap: break-word; } pre { width: 100%; border-radius: 3px; overflow: scroll; border: 1px solid #d6d6d6; background-color: #eee; padding: 5px; white-space: pre-wrap; } blockquote { background-color: rgba(249,249,249,1); border-left: 5px solid rgba(233,233,233,1); color: rgba(0,0,0,1); margin-left: 20px; padding: 15px 15px 7px; } img { max-width: 100%; } </style>";
        page += html;

        try {
            // loadData expects percent-encoded data. URLEncoder turns spaces into '+', which this
            // replace changes to %20 so they don't show up as literal plus signs.
            page = URLEncoder.encode(page, "utf-8").replaceAll("\\+","%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the article and stores its content in html before posting runnable, so a runnable
     * that calls buildPage sees the new content.
     */
    private void loadContent(final Runnable runnable) {
        Log.i("url", ".  " + url);

        GetArticle.getArticle(url, new GetArticle.GetArticleListener() {
            @Override
            public void onResponse(String content, String title, Elements links, String img) {
                html = content;

                try {
                    // Posting is needed because this callback runs on OkHttp's thread while
                    // runnable touches the WebView.
                    getActivity().runOnUiThread(runnable);
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                // The article couldn't be read, so the WebView loads the page itself and shows
                // what it gets, as for pages that aren't tutorials.
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl(url);
                        }
                    });
                } catch (Exception e) {
                }
            }
        });
    }
}
