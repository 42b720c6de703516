/*
 * Shows a tutorial as swipeable chapter pages. onCreate fetches the page named by the url extra;
 * the response records the tutorial in recents, may add a header image to the drawer, and hands
 * the returned link elements to nextArticle, which appends one Article per usable link to articles
 * and titles. Those lists feed both the ViewPager's adapter and the drawer's chapter menu. The
 * options menu shares, opens in a browser, and toggles a bookmark for the current page, with
 * bookmarks and recents kept in Paper as parallel title and url lists.
 */
package com.lanvonex.onlineviewer.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;
import com.lanvonex.onlineviewer.R;
import com.lanvonex.onlineviewer.adapters.ChapterPagerAdapter;
import com.lanvonex.onlineviewer.api.GetArticle;
import com.lanvonex.onlineviewer.models.Article;

import io.paperdb.Paper;

import okhttp3.HttpUrl;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import rebus.header.view.HeaderView;

public class TutorialActivity extends AppCompatActivity {

    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.progress)
    ProgressBar progressBar;
    @BindView(R.id.navigation)
    NavigationView navigationView;


    /**
     * Chapters in page order; the adapter holds this same list, so appending and notifying is
     * enough to show new pages.
     */
    ArrayList<Article> articles;
    ChapterPagerAdapter chapterPagerAdapter;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    InterstitialAd interstitialAd;
    /**
     * Chapter titles kept in step with articles, so a title's index is its page number.
     */
    ArrayList<String> titles;
    /**
     * Link elements not yet turned into chapters; nextArticle drops the head on each call.
     */
    List<Element> articleLinks;
    String bookmarksTitle;
    String mainURL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
        ButterKnife.bind(this);

        // Paper must be initialised before any Paper.book() call in this class.
        Paper.init(this);

        bookmarksTitle = getString(R.string.add_bookmark);

        //Setup toolbar with home button
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        mainURL = getIntent().getStringExtra("url");

        titles = new ArrayList<>();
        articles = new ArrayList<>();

        GetArticle.getArticle(mainURL, new GetArticle.GetArticleListener() {
            @Override
            public void onResponse(String content, String title, Elements elements, String img) {

                // subList over the whole range gives a plain List view of the Elements, which
                // nextArticle then narrows one link at a time.
                articleLinks = elements.subList(0, elements.size());
                // Every successful load puts the tutorial at the front of recents, even when it is
                // already listed there.
                addToRecents(title, mainURL);
                invalidateOptionsMenu();
                // An empty img means there is no header image. Otherwise the path is resolved
                // against the tutorial's url, so it comes from the site the app reads.
                if (!img.equals("")){
                    // HttpUrl.get throws IllegalArgumentException on a string that does not parse,
                    // so mainURL has to be a full http or https address here.
                    final String logo = HttpUrl.get(mainURL).resolve(img).toString();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.i("img", logo);
                            // The header's background view is made black so something shows while
                            // Picasso loads the logo.
                            HeaderView headerView = new HeaderView(TutorialActivity.this, false);
                            headerView.background().setBackgroundColor(getResources().getColor(android.R.color.black));
                            Picasso.with(TutorialActivity.this).load(logo).into(headerView.background());
                            navigationView.addHeaderView(headerView);
                        }
                    });
                }
                nextArticle();
            }

            @Override
            public void onFailure() {
                // Nothing came, so the loading ends with no chapters.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                    }
                });
            }
        });

        chapterPagerAdapter = new ChapterPagerAdapter(getSupportFragmentManager(), articles);
        viewPager.setAdapter(chapterPagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Rebuilding the menu on each page change re-checks the bookmark label against the
                // newly shown chapter.
                invalidateOptionsMenu();
                setTitle(articles.get(position).title);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Drawer entries carry the chapter titles in the order of titles, so the tapped
                // title's index is its page; when two chapters share a title, indexOf picks the
                // first.
                viewPager.setCurrentItem(titles.indexOf(item.getTitle()));
                drawerLayout.closeDrawers();
                return true;
            }
        });

    }


    /**
     * Recursive: each call takes the first remaining link, reads its href made absolute through
     * jsoup's abs: prefix, and calls itself on the rest, so the recursion is as deep as the link
     * list is long. jsoup gives an empty string when the href is missing or cannot be made
     * absolute, and such links are skipped. The lists the adapter reads are changed only inside
     * runnables on the UI thread.
     */
    public void nextArticle(){
        invalidateOptionsMenu();
        if (!articleLinks.isEmpty()) {
            final String title = articleLinks.get(0).text();
            final String href = articleLinks.get(0).attr("abs:href");
            articleLinks = articleLinks.subList(1, articleLinks.size());
            if (!href.equals("")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titles.add(title);
                        articles.add(new Article(title, href));
                        chapterPagerAdapter.notifyDataSetChanged();
                        updateLeftMenu();
                    }
                });
            }
            nextArticle();
        }else{
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                    // Rebuilt once the chapters are in, so the bookmark label matches the first.
                    invalidateOptionsMenu();
                }
            });
        }
    }

    /**
     * Clears and rebuilds the whole drawer menu from articles, so after each call the entries
     * match the chapter order.
     */
    public void updateLeftMenu(){
        Menu menu = navigationView.getMenu();
        menu.clear();
        SubMenu subMenu = menu.addSubMenu("Articles");
        for (int i = 0; i<articles.size(); i++){
           subMenu.add(articles.get(i).getTitle());
        }
    }


    /**
     * Does nothing until a chapter is loaded, because the current page indexes into articles. The
     * same holds for openBrowser and addBookmark.
     */
    public void shareLink(){
        if (articles.isEmpty())
            return;
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_content) + articles.get(viewPager.getCurrentItem()).getUrl());
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.send_to)));
    }

    public void openBrowser(){
        if (articles.isEmpty())
            return;
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_VIEW);
        sendIntent.setData(Uri.parse(articles.get(viewPager.getCurrentItem()).getUrl()));
        startActivity(sendIntent);
    }

    public void addBookmark(){
        if (articles.isEmpty())
            return;
        // Read, append, write back: both lists grow together so a bookmark's title and url share
        // an index.
        ArrayList<String> titles = Paper.book().read("bookmarks-titles", new ArrayList<String>());
        ArrayList<String> urls = Paper.book().read("bookmarks-urls", new ArrayList<String>());
        titles.add(articles.get(viewPager.getCurrentItem()).getTitle());
        urls.add(articles.get(viewPager.getCurrentItem()).getUrl());
        Paper.book().write("bookmarks-titles", titles);
        Paper.book().write("bookmarks-urls", urls);
        Log.i("bookmarks", Paper.book().read("bookmarks-titles").toString());
    }

    /**
     * Before any chapter exists, articles.get throws and the catch turns that into false, so the
     * menu shows the add label.
     */
    public boolean isInBookmarks(){
        try{
            Log.i("articleurl", articles.get(viewPager.getCurrentItem()).getUrl());
            ArrayList<String> urls = Paper.book().read("bookmarks-urls", new ArrayList<String>());
            return urls.contains(articles.get(viewPager.getCurrentItem()).getUrl());
        }catch (Exception e){
            return false;
        }
    }

    /**
     * Called only after isInBookmarks returned true, so indexOf finds the url; if the same url was
     * stored twice, only its first entry is removed.
     */
    public void removeBookmark(){
        ArrayList<String> titles = Paper.book().read("bookmarks-titles", new ArrayList<String>());
        ArrayList<String> urls = Paper.book().read("bookmarks-urls", new ArrayList<String>());
        // Titles and urls are parallel lists, so remove the same position from both
        int index = urls.indexOf(articles.get(viewPager.getCurrentItem()).getUrl());
        titles.remove(index);
        urls.remove(index);
        Paper.book().write("bookmarks-titles", titles);
        Paper.book().write("bookmarks-urls", urls);
    }

    /**
     * Newest first: inserting at 0 shifts older entries down, so position 0 of recents-titles is
     * the tutorial opened last.
     */
    public void addToRecents(String title, String url){
        ArrayList<String> titles = Paper.book().read("recents-titles", new ArrayList<String>());
        ArrayList<String> urls = Paper.book().read("recents-urls", new ArrayList<String>());
        titles.add(0,title);
        urls.add(0,url);
        Paper.book().write("recents-titles", titles);
        Paper.book().write("recents-urls", urls);
    }

    /**
     * Runs again on each invalidateOptionsMenu, choosing the bookmark label from whether the
     * current page's url is stored.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tutorial_menu, menu);
        if (isInBookmarks()){
            bookmarksTitle = getString(R.string.remove_bookmark);
        }else{
            bookmarksTitle = getString(R.string.add_bookmark);
        }
        MenuItem bookmarks = menu.findItem(R.id.add_bookmarks);
        bookmarks.setTitle(bookmarksTitle);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.show_chapters:
                // Gravity.END opens the drawer anchored at the end edge.
                drawerLayout.openDrawer(Gravity.END);
                return true;
            case R.id.share:
                shareLink();
                return true;
            case R.id.add_bookmarks:
                Log.i("bookmarks", "clicked");
                // Toggles: a stored url is removed, otherwise the page is added, and the menu is
                // then rebuilt so the label flips.
                if (isInBookmarks()){
                    removeBookmark();
                    Log.i("bookmarks", "removing");
                }else{
                    addBookmark();
                    Log.i("bookmarks", "adding");
                }
                invalidateOptionsMenu();
                return true;
            case R.id.in_browser:
                openBrowser();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
