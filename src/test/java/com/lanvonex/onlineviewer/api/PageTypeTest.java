/*
 * Asks PageType for the type of each kind of LocalSite page and checks the answer. It runs as
 * plain JUnit with no Robolectric, since PageType uses only OkHttp and jsoup.
 */
package com.lanvonex.onlineviewer.api;

import static org.junit.Assert.assertEquals;

import com.lanvonex.onlineviewer.LocalSite;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.Rule;
import org.junit.Test;

public class PageTypeTest {
    @Rule
    public final MockWebServer server = LocalSite.server();

    @Test
    public void answersFromWhatThePageHolds() throws Exception {
        // A chapter page carries the full chapter menu, so it counts as "tutorial".
        assertEquals("tutorial", typeOf("/ch1.htm"));
        assertEquals("tiles", typeOf("/tutorial_library.htm"));
        // Links in a tiles element without an image are no tiles.
        assertEquals("web", typeOf("/links.htm"));
        assertEquals("web", typeOf("/plain.htm"));
        // A page that can't be read is a web page too, so the WebView shows what went wrong.
        assertEquals("web", typeOf("/broken.htm"));
        // missing.htm falls to the server's 404 default, a non-2xx status.
        assertEquals("web", typeOf("/missing.htm"));
    }

    private String typeOf(String path) throws InterruptedException {
        // The listener runs on an OkHttp thread and hands its answer over through the queue. poll
        // waits up to 5 s and returns null on timeout, which then fails the equality.
        BlockingQueue<String> types = new ArrayBlockingQueue<>(1);
        PageType.getType(server.url(path).toString(), types::add);
        return types.poll(5, TimeUnit.SECONDS);
    }
}
