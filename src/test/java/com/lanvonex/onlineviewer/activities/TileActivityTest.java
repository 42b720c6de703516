/*
 * Loads the LocalSite tiles page in TileActivity and checks how many tiles each column gets and
 * which screen a tile's tap opens.
 */
package com.lanvonex.onlineviewer.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.lanvonex.onlineviewer.LocalSite;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TileActivityTest {
    @Rule
    public final MockWebServer server = LocalSite.server();

    @Test
    public void tilesFillTwoColumnsAndOpenTheirLinks() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TileActivity.class)
                .putExtra("url", server.url("/tutorial_library.htm").toString());
        final TileActivity activity = Robolectric.buildActivity(TileActivity.class, intent).setup().get();
        // The progress bar being gone is taken as the sign that the fetch has returned and the
        // tiles are placed.
        LocalSite.await(() -> activity.progressBar.getVisibility() == View.GONE);

        // Three tiles; the link without an image is none.
        assertEquals(2, activity.column1.getChildCount());
        // Of the three tiles, column2's only one is the second, ch1.htm.
        assertEquals(1, activity.column2.getChildCount());

        // ch1.htm carries the chapter menu, so the tap must lead to TutorialActivity with that
        // URL.
        activity.column2.getChildAt(0).performClick();
        Intent started = LocalSite.started(activity);
        assertEquals(TutorialActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(server.url("/ch1.htm").toString(), started.getStringExtra("url"));
    }
}
