/*
 * Sets up the home screen, sends every section button and drawer entry through
 * URLOpenDecider.decide with a full URL, and rebuilds the drawer from stored lists each time the
 * screen comes back. onCreate must run first. It initialises the Paper storage that updateLeftMenu
 * reads, and it sets site, which open puts in front of each page name. onResume then fills the
 * drawer, so the drawer follows what was stored while another screen was in front.
 */
package com.lanvonex.onlineviewer.activities;

import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

import butterknife.ButterKnife;

import com.lanvonex.onlineviewer.R;
import com.lanvonex.onlineviewer.utils.URLOpenDecider;

import io.paperdb.Paper;

import java.util.ArrayList;

/**
 * The home screen: eight buttons open the site's sections, and the drawer lists the bookmarks
 * and recents that TutorialActivity keeps. Its views are bound by the kept MainActivity_ViewBinding,
 * so this class carries no ButterKnife annotations.
 */
public class MainActivity extends AppCompatActivity {

    Toolbar toolbar;
    DrawerLayout drawerLayout;
    NavigationView navigationView;
    /**
     * Base URL that page names are appended to with no separator, so it must end in a slash, as
     * server.url("/") does in the tests.
     */
    String site;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Fills toolbar, drawerLayout and navigationView; they are null before this, so
        // setSupportActionBar must come after it.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        // Must come before any Paper.book() call. onResume, which reads the drawer lists, always
        // runs after onCreate, so the order holds.
        Paper.init(this);

        // A "site" extra points the app at another copy of the site.
        site = getIntent().hasExtra("site") ? getIntent().getStringExtra("site") : getString(R.string.site_url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on each return, so what TutorialActivity recorded meanwhile shows.
        updateLeftMenu();
    }

    /**
     * Clears the whole menu first, so repeated calls don't stack duplicate sections. Bookmarks is
     * always item 0 and Recents item 1, an order MainActivityTest relies on.
     */
    public void updateLeftMenu(){
        Menu menu = navigationView.getMenu();
        menu.clear();
        addEntries(menu.addSubMenu("Bookmarks"), "bookmarks");
        addEntries(menu.addSubMenu("Recents"), "recents");
    }

    /**
     * Lists the parallel "-titles" and "-urls" lists kept under the prefix; a tap opens the url.
     */
    private void addEntries(SubMenu subMenu, String prefix){
        // A list that was never written reads as empty, so a fresh start shows both headings with
        // no entries. The loop counts over titles and uses the same i in urls, so the two lists
        // must stay the same length and in the same order.
        ArrayList<String> titles = Paper.book().read(prefix + "-titles", new ArrayList<String>());
        ArrayList<String> urls = Paper.book().read(prefix + "-urls", new ArrayList<String>());
        for (int i = 0; i<titles.size(); i++){
            // Copied into a final local so each listener keeps its own entry's url.
            final String url = urls.get(i);
            subMenu.add(titles.get(i)).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    URLOpenDecider.decide(MainActivity.this, url);
                    drawerLayout.closeDrawers();
                    return true;
                }
            });
        }
    }

    private void open(String page){
        URLOpenDecider.decide(this, site + page);
    }

    /**
     * Each section is one page name under site. MainActivityTest shows that tutorial_libary, a
     * tiles page, leads to TileActivity.
     */
    public void tutorialLibary(){
        open("tutorial_library.htm");
    }

    public void videoTutorials(){
        open("video_tutorials.htm");
    }

    public void currentAffairs(){
        open("current_affairs.htm");
    }

    public void numericalAbility(){
        open("numerical_ability.htm");
    }

    public void tutorConnect(){
        open("tutor_connect.htm");
    }

    public void codingGround(){
        open("coding_ground.htm");
    }

    public void verbalAbility(){
        open("verbal_ability.htm");
    }

    public void competitiveExams(){
        open("competitive_exams.htm");
    }
}
