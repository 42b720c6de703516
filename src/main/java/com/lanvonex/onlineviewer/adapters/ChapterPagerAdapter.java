/*
 * Supplies a ViewPager with one ArticleFragment per Article in the held list, building each page
 * from that article's html and url. The list is kept by reference, so its current size is the page
 * count.
 */
package com.lanvonex.onlineviewer.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lanvonex.onlineviewer.fragments.ArticleFragment;
import com.lanvonex.onlineviewer.models.Article;

import java.util.List;

public class ChapterPagerAdapter extends FragmentPagerAdapter {

    private final List<Article> articleList;

    public ChapterPagerAdapter(FragmentManager fm, List<Article> articleList) {
        super(fm);
        this.articleList = articleList;
    }

    @Override
    public int getCount() {
        return articleList.size();
    }

    @Override
    public Fragment getItem(int position) {
        // position must be below getCount(), since List.get throws otherwise; the position itself
        // is passed on as the fragment's number.
        return ArticleFragment.newInstance(position, articleList.get(position).getHtml(),
                articleList.get(position).url);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are the zero-based position as text, so the first page is titled "0".
        return Integer.toString(position);
    }
}
