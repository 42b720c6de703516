/*
 * Runs MainActivity under Robolectric from a main method, pointed at the site passed as the first
 * argument, and prints the toolbar title and the eight button labels. main stores the argument in
 * a static field before JUnitCore runs the single test, which reads it. The exit code is 0 only
 * when the test passed.
 */
package com.lanvonex.onlineviewer;

import android.content.Intent;
import android.widget.Button;

import com.lanvonex.onlineviewer.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start with Robolectric as its host: opens the home screen against the site given as
 * the argument (the "site" extra) and prints its title and button labels.
 * mvn -q test-compile exec:java -Dexec.args=http://127.0.0.1:8000/
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * Static because JUnit creates its own Start instance for the test; main must set it before
     * runClasses.
     */
    private static String site;

    public static void main(String[] args) {
        // The first argument is required: without it this throws before any test runs.
        site = args[0];
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Robolectric leaves threads running, so the JVM is ended here.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("site", site);
        // setup() takes the activity through create, start and resume, so the drawer is already
        // built when the labels are read.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        System.out.println(activity.getSupportActionBar().getTitle());
        int[] buttons = {R.id.tutorial_libary, R.id.video_tutorials, R.id.current_affairs_button,
                R.id.numerical_ability_button, R.id.tutor_connect_button, R.id.coding_ground_button,
                R.id.verbal_ability_button, R.id.competitive_exams_button};
        for (int id : buttons) {
            // The brackets make empty or padded labels visible in the output.
            System.out.println("[" + ((Button) activity.findViewById(id)).getText() + "]");
        }
    }
}
