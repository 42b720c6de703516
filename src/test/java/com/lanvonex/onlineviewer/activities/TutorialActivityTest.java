/*
 * Drives TutorialActivity against LocalSite. The tests cover the chapter list and the trimmed
 * page, bookmarking across a restart, and the drawer, share and browser actions. They also cover
 * failed or contentless pages and a chapter removed while its fetch is still running. open() and
 * item() are package-level helpers, so MainActivityTest seeds its drawer through them. Every check
 * that depends on network work waits with LocalSite.await, because results reach the main looper
 * only when Robolectric idles it.
 */
package com.lanvonex.onlineviewer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.view.menu.MenuBuilder;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import com.lanvonex.onlineviewer.LocalSite;
import com.lanvonex.onlineviewer.R;
import com.lanvonex.onlineviewer.fragments.ArticleFragment;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {
    @Rule
    public final MockWebServer server = LocalSite.server();

    /** Opens the tutorial at path and waits for its chapters. */
    static ActivityController<TutorialActivity> open(MockWebServer server, String path) throws InterruptedException {
        // Waits until the progress bar is gone, which also happens when the load fails (see the
        // broken.htm case), so callers see the final article list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TutorialActivity.class)
                .putExtra("url", server.url(path).toString());
        final ActivityController<TutorialActivity> controller = Robolectric.buildActivity(TutorialActivity.class, intent).setup();
        LocalSite.await(() -> controller.get().progressBar.getVisibility() == View.GONE);
        return controller;
    }

    static MenuItem item(TutorialActivity activity, int id) {
        // Looks the id up in the toolbar's own menu; findItem gives null for an id that isn't
        // there.
        return activity.toolbar.getMenu().findItem(id);
    }

    @Test
    public void chaptersArriveWithTheirTrimmedContent() throws Exception {
        TutorialActivity activity = open(server, "/index.htm").get();

        // The quick guide and the questions are left out of the chapters.
        assertEquals(3, activity.articles.size());
        assertEquals("Chapter Two", activity.articles.get(2).getTitle());
        assertEquals(server.url("/ch2.htm").toString(), activity.articles.get(2).getUrl());
        // The drawer's first group holds one entry per chapter, with exactly one header view above
        // it.
        Menu chapters = activity.navigationView.getMenu().getItem(0).getSubMenu();
        assertEquals(3, chapters.size());
        assertEquals("Chapter One", chapters.getItem(1).getTitle().toString());
        assertEquals(1, activity.navigationView.getHeaderCount());

        // The first fragment is taken to be chapter 0, whose view is a WebView.
        Fragment first = activity.getSupportFragmentManager().getFragments().get(0);
        final WebView webView = (WebView) first.getView();
        // Waits until the fetched chapter has replaced the placeholder. The data arrives
        // URL-encoded, so it is decoded before the checks.
        LocalSite.await(() -> shadowOf(webView).getLastLoadData().data.contains("Welcome"));
        String page = URLDecoder.decode(shadowOf(webView).getLastLoadData().data, "utf-8");
        // The heading stays, while the advert div and the hr are stripped.
        assertTrue(page.contains("<h1>Numbers</h1>"));
        assertFalse(page.contains("Advert"));
        assertFalse(page.contains("<hr>"));
    }

    @Test
    public void bookmarkTogglesAndOutlivesTheActivity() throws Exception {
        ActivityController<TutorialActivity> controller = open(server, "/index.htm");
        TutorialActivity activity = controller.get();
        assertEquals("Add bookmark", item(activity, R.id.add_bookmarks).getTitle());
        // The handler is called directly, and the label is read only after await(() -> true) has
        // idled the looper once.
        activity.onOptionsItemSelected(item(activity, R.id.add_bookmarks));
        LocalSite.await(() -> true);
        assertEquals("Remove bookmark", item(activity, R.id.add_bookmarks).getTitle());
        // Taking the first activity down fully shows that the bookmark lives in storage, not in
        // the instance.
        controller.pause().stop().destroy();

        final TutorialActivity reopened = open(server, "/index.htm").get();
        // The label is rebuilt once the chapters are in.
        LocalSite.await(() -> "Remove bookmark".equals(item(reopened, R.id.add_bookmarks).getTitle().toString()));
        reopened.onOptionsItemSelected(item(reopened, R.id.add_bookmarks));
        LocalSite.await(() -> true);
        assertEquals("Add bookmark", item(reopened, R.id.add_bookmarks).getTitle());
    }

    @Test
    public void menuOpensChaptersSharesAndOpensTheBrowser() throws Exception {
        final TutorialActivity activity = open(server, "/index.htm").get();

        // Robolectric draws no frames, so the drawer's slide is stepped here.
        final DrawerLayout drawer = activity.drawerLayout;
        activity.onOptionsItemSelected(item(activity, R.id.show_chapters));
        // Opens the end-side drawer; each wait steps the slide with computeScroll until the drawer
        // is fully open.
        LocalSite.await(() -> { drawer.computeScroll(); return drawer.isDrawerOpen(Gravity.END); });
        Menu menu = activity.navigationView.getMenu();
        ((MenuBuilder) menu).performItemAction(menu.getItem(0).getSubMenu().getItem(2), 0);
        LocalSite.await(() -> { drawer.computeScroll(); return !drawer.isDrawerVisible(Gravity.END); });
        assertEquals(2, activity.viewPager.getCurrentItem());
        assertEquals("Chapter Two", activity.getTitle());

        // After the jump the current chapter is ch2.htm, and both share and open-in-browser must
        // use that URL.
        String url = server.url("/ch2.htm").toString();
        activity.onOptionsItemSelected(item(activity, R.id.share));
        // Sharing wraps the text intent in a chooser titled Send to, so the text is read from the
        // chooser's EXTRA_INTENT.
        Intent chooser = LocalSite.started(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Send to", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Read this: " + url, send.getStringExtra(Intent.EXTRA_TEXT));

        activity.onOptionsItemSelected(item(activity, R.id.in_browser));
        Intent view = LocalSite.started(activity);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
    }

    @Test
    public void loadingEndsOnAFailedPageAndOnAMenuWithoutContent() throws Exception {
        // broken.htm drops the connection, and open still returns with no chapters. menu.htm has
        // the menu but no content, yet it still gives three chapters.
        assertEquals(0, open(server, "/broken.htm").get().articles.size());
        assertEquals(3, open(server, "/menu.htm").get().articles.size());
    }

    @Test
    public void menuDoesNothingWithoutAChapter() throws Exception {
        // plain.htm has no chapter menu and so no chapters. Share, browser and bookmark must then
        // start nothing and leave the label at Add bookmark.
        TutorialActivity activity = open(server, "/plain.htm").get();
        activity.onOptionsItemSelected(item(activity, R.id.share));
        activity.onOptionsItemSelected(item(activity, R.id.in_browser));
        activity.onOptionsItemSelected(item(activity, R.id.add_bookmarks));
        LocalSite.await(() -> true);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Add bookmark", item(activity, R.id.add_bookmarks).getTitle());
    }

    @Test
    public void chapterLeftBeforeItsPageTypeArrivesDropsIt() throws Exception {
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // An exception on any thread, such as a fragment touching a view it no longer has, is
        // collected instead of ending the run. The previous handler is restored in finally so
        // later tests are not affected.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            FragmentManager fragments = open(server, "/index.htm").get().getSupportFragmentManager();
            // Built with the placeholder html, so it fetches slow.htm itself. commitNow adds it
            // and removes it at once, before the delayed headers arrive.
            Fragment chapter = ArticleFragment.newInstance(0, "Loading...", server.url("/slow.htm").toString());
            fragments.beginTransaction().add(chapter, null).commitNow();
            fragments.beginTransaction().remove(chapter).commitNow();
            // The page answers after 300 ms; by then the chapter is gone.
            Thread.sleep(1000);
            // Comparing with an empty list puts any collected crash into the failure message.
            assertEquals(new ArrayList<Throwable>(), crashes);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }
}
