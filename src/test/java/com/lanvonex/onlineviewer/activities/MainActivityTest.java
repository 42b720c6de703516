/*
 * Checks the home screen against LocalSite: a section button must end in the screen that page
 * calls for, and the drawer must list what a tutorial recorded. Each test gets its own server, and
 * home() passes the server's root as the "site" extra, so open builds URLs on it.
 */
package com.lanvonex.onlineviewer.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.view.menu.MenuBuilder;
import android.view.Menu;
import android.view.MenuItem;

import com.lanvonex.onlineviewer.LocalSite;
import com.lanvonex.onlineviewer.R;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public final MockWebServer server = LocalSite.server();

    private MainActivity home() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("site", server.url("/").toString());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void buttonOpensTheScreenItsPageCallsFor() throws Exception {
        MainActivity activity = home();
        // tutorial_library.htm is a tiles page, so TileActivity is expected. The start follows an
        // HTTP round trip, so LocalSite.started waits for it.
        activity.findViewById(R.id.tutorial_libary).performClick();

        Intent started = LocalSite.started(activity);
        assertEquals(TileActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(server.url("/tutorial_library.htm").toString(), started.getStringExtra("url"));
    }

    @Test
    public void drawerListsBookmarksAndRecents() throws Exception {
        // Opening index.htm records it as a recent, and the bookmark item adds it to the
        // bookmarks. Both happen before home(), so onResume reads them. The assertions show the
        // bookmark stored as Home and the recent as Numbers.
        TutorialActivity tutorial = TutorialActivityTest.open(server, "/index.htm").get();
        tutorial.onOptionsItemSelected(TutorialActivityTest.item(tutorial, R.id.add_bookmarks));

        final MainActivity activity = home();
        Menu menu = activity.navigationView.getMenu();
        assertEquals("Bookmarks", menu.getItem(0).getTitle());
        assertEquals("Home", menu.getItem(0).getSubMenu().getItem(0).getTitle());
        assertEquals("Recents", menu.getItem(1).getTitle());
        MenuItem recent = menu.getItem(1).getSubMenu().getItem(0);
        assertEquals("Numbers", recent.getTitle());

        ((MenuBuilder) menu).performItemAction(recent, 0);
        Intent started = LocalSite.started(activity);
        assertEquals(TutorialActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(server.url("/index.htm").toString(), started.getStringExtra("url"));
    }
}
