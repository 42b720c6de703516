/*
 * Fetches a page asynchronously through a shared OkHttp client, cleans its HTML with jsoup and
 * hands the pieces to a listener. On a 2xx response the body is parsed with the request url as
 * base. A title, the filtered left-menu links and a logo src are then taken out, page chrome is
 * removed, and the first ".content" block's inner HTML goes to onResponse. Network errors and
 * non-2xx statuses go to onFailure instead, and both callbacks run on OkHttp's dispatcher thread.
 */
package com.lanvonex.onlineviewer.api;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class GetArticle {
    /**
     * A single static client serves every call, so connection pools and threads are shared across
     * requests.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static void getArticle(final String url, final GetArticleListener listener) {
        Request request = new Request.Builder()
                .url(url)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                listener.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx status is a failure: the response is closed and the listener told.
                if (!response.isSuccessful()) {
                    response.close();
                    onFailure(call, new IOException("Unexpected code " + response));
                    return;
                }

                // string() reads the whole body into memory and consumes it, so it can be read
                // only once.
                String body = response.body().string();
                Log.i("body", body);

                body = body.replaceAll("&minus;", "-");
                body = body.replaceAll("\u2019;", "'");

                final Document doc = Jsoup.parse(body);
                // With the base URI set, relative hrefs in the returned link elements can be
                // resolved against the fetched page.
                doc.setBaseUri(url);

                // The document title is the fallback. The first ".content h1" text replaces it,
                // and when there is none, get(0) throws and the fallback stays.
                String title = doc.title();
                try {
                    Elements titleElms = doc.select(".content h1");
                    title = titleElms.get(0).text();
                } catch (Exception e) {
                }

                final Elements links = doc.body().select(".nav.left-menu > li a");
                final Element icon = doc.body().select(".mini-logo img").first();
                final Elements filteredLinks = new Elements();

                // A link is skipped when its text equals one of six menu labels or contains "Quick
                // Guide" or "Discussion"; the rest keep their page order.
                for (int i=0; i<links.size(); i++) {
                    if (links.get(i).text().equals("Developer's Best Practices"))
                        continue;
                    else if (links.get(i).text().equals("Questions and Answers"))
                        continue;
                    else if (links.get(i).text().equals("Effective Resume Writing"))
                        continue;
                    else if (links.get(i).text().equals("HR Interview Questions"))
                        continue;
                    else if (links.get(i).text().equals("Computer Glossary"))
                        continue;
                    else if (links.get(i).text().equals("Who is Who"))
                        continue;
                    else if (links.get(i).text().contains("Quick Guide"))
                        continue;
                    else if (links.get(i).text().contains("Discussion"))
                        continue;
                    else
                        filteredLinks.add(links.get(i));
                }

                // These removals come after the links and icon were selected, so those stay
                // unaffected, and before the content is read, so none of these blocks reach the
                // output.
                doc.body().select(".bottomgooglead").remove();
                doc.body().select(".topgooglead").remove();

                doc.body().select(".pre-btn").remove();
                doc.body().select(".nxt-btn").remove();

                doc.body().select(".print-btn").remove();
                doc.body().select(".pdf-btn").remove();

                doc.body().select("hr").remove();
                doc.body().select(".cover").remove();

                doc.body().select(".clearer").remove();
                doc.body().select(".tutorial-menu").remove();

                // eq(0) keeps the first ".content", and its html is "" when the page has none.
                final String output = doc.body().select(".content").eq(0).html();
                String image = "";

                // icon is null when the page has no ".mini-logo img", and the exception is caught
                // so image keeps its default.
                try {
                    if (icon.hasAttr("src"))
                        image = icon.attr("src");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                listener.onResponse(output, title, filteredLinks, image);
            }
        });
    }

    /**
     * Receives getArticle's result: the cleaned content HTML, the title, the filtered menu links
     * and the logo src.
     */
    public interface GetArticleListener {
        void onResponse(String content, String title, Elements links, String img);

        /**
         * Called on an OkHttp worker thread when the page could not be fetched.
         */
        void onFailure();
    }
}
