/*
 * Serves a fixed set of pages from a MockWebServer and lets Robolectric tests wait for work that
 * finishes on OkHttp threads. server() maps each path to a canned response built from MENU,
 * tutorial() and page(), and every other path gives a 404. await and started run the main looper
 * between their checks, because results the app posts to the main thread only run when the looper
 * is idled.
 */
package com.lanvonex.onlineviewer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

/**
 * The small site the tests serve (a tiles page, a tutorial of an index and two chapters, a plain
 * page, a slow one, a menu with no content, one that drops the connection), and waits for what
 * the app posts back from OkHttp's threads.
 */
public class LocalSite {
    /**
     * Its links resolve against whatever page holds them. Of the five, the quick guide and the
     * questions are the ones the tutorial screen leaves out, which leaves three chapters. The list
     * appears inside every tutorial page and on its own at /menu.htm.
     */
    private static final String MENU = "<ul class='nav left-menu'><li><a href='index.htm'>Home</a></li>"
            + "<li><a href='ch1.htm'>Chapter One</a></li><li><a href='ch2.htm'>Chapter Two</a></li>"
            + "<li><a href='qg.htm'>Numbers - Quick Guide</a></li><li><a href='qa.htm'>Questions and Answers</a></li></ul>";

    /** A rule: the server starts before each test and stops after it. */
    public static MockWebServer server() {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // getPath includes any query string, so /plain.htm?x=1 would fall through to the
                // 404 default.
                switch (request.getPath()) {
                    case "/index.htm":
                        return page(tutorial("Numbers", "Welcome"));
                    case "/ch1.htm":
                        return page(tutorial("Chapter One", "First"));
                    case "/ch2.htm":
                        return page(tutorial("Chapter Two", "Second"));
                    case "/tutorial_library.htm":
                        // Four links: three with images and one plain. '/t3.png' is root-relative,
                        // so it checks that image addresses resolve against the site root.
                        return page("<div class='tiles'><a href='index.htm'><img src='t1.png'></a>"
                                + "<a href='ch1.htm'><img src='t2.png'></a><a href='plain.htm'>No image</a>"
                                + "<a href='plain.htm'><img src='/t3.png'></a></div>");
                    case "/links.htm":
                        // The only link here has no image, so TILES matches nothing and PageType
                        // answers "web".
                        return page("<div class='tiles'><a href='ch1.htm'>Chapter One</a></div>");
                    case "/plain.htm":
                        return page("<p>Plain</p>");
                    case "/slow.htm":
                        // The headers are held back 300 ms, so a caller can be gone before the
                        // answer arrives.
                        return page("<p>Plain</p>").setHeadersDelay(300, TimeUnit.MILLISECONDS);
                    case "/menu.htm":
                        return page(MENU);
                    case "/broken.htm":
                        // Closes the socket before sending anything, so OkHttp reports an
                        // IOException and PageType hands on an empty page.
                        return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START);
                    default:
                        return new MockResponse().setResponseCode(404);
                }
            }
        });
        return server;
    }

    private static String tutorial(String h1, String text) {
        // Every chapter carries the full menu, so PageType counts each chapter as a tutorial. The
        // logo, the advert block and the trailing hr are the parts the content checks expect to be
        // stripped.
        return "<div class='mini-logo'><img src='/logo.png'></div>" + MENU + "<div class='content'><h1>" + h1
                + "</h1><div class='topgooglead'>Advert</div><p>" + text + "</p><hr></div>";
    }

    private static MockResponse page(String body) {
        return new MockResponse().setBody("<html><head><title>Page</title></head><body>" + body + "</body></html>");
    }

    /** Runs the main looper until done holds, for a few seconds at most. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds of 100 ms of looper time each, with 50 ms of real sleep per round,
        // about 5 s in all; the sleeps give OkHttp threads time to post. await(() -> true) just
        // idles the looper once.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        // Checks once more, so a condition met during the last sleep still passes; otherwise the
        // test fails here and never goes on past an unmet condition.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The next activity that activity started. */
    public static Intent started(final Activity activity) throws InterruptedException {
        // Peeks until an intent exists, then getNext takes it off the queue, so successive calls
        // return successive starts in order.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }
}
