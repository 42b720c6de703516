/*
 * Collects the link and image address of every tile on a page, which it fetches through
 * PageType.fetch and so through PageType's shared client. Both lists are handed to the listener on
 * an OkHttp thread. A page that fails to load arrives as an empty document, so the listener gets
 * two empty lists instead of an error.
 */
package com.lanvonex.onlineviewer.api;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class GetTiles {
    /**
     * A tile is a link inside an element of class "tiles" that holds an image. PageType answers
     * "tiles" for a page that has one.
     */
    static final String TILES = ".tiles a:has(img)";

    /**
     * Returns at once. The answer arrives later on an OkHttp thread, so the listener has to move
     * any UI work to the main thread.
     */
    public static void getTiles(final String url, final GetTilesListener listener) {
        PageType.fetch(url, new PageType.PageListener() {
            @Override
            public void onResponse(Document doc) {
                // Index i of urls and of images belong to the same tile; both are made absolute
                // against the page URL.
                List<String> urls = new ArrayList<>();
                List<String> images = new ArrayList<>();
                for (Element tile : doc.select(TILES)) {
                    urls.add(tile.attr("abs:href"));
                    images.add(tile.selectFirst("img").attr("abs:src"));
                }

                listener.onResponse(urls, images);
            }
        });
    }

    public interface GetTilesListener {
        void onResponse(List<String> urls, List<String> images);
    }
}
