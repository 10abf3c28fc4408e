/*
 * Supplies the two pages of the import screen, one LocalImportFragment for each title. getItem
 * creates each fragment once and caches it in an array indexed by position, then returns the
 * cached instance on later calls. getCount and getPageTitle both read TITLES, so the page count
 * and the titles come from one source.
 */
package com.dalsavel.reader.bookshelf.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

public class LocalImportPagerAdapter extends FragmentPagerAdapter {

    private static String[] TITLES = {"智能导书", "手机目录"};

    /**
     * The array is sized from TITLES, so adding a title also adds a cache slot.
     */
    private Fragment[] fragments = new Fragment[TITLES.length];

    public LocalImportPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are never destroyed; fragments are reused from the cache.
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        if (fragments == null || fragments[position] == null) {
            // The position is passed as the channel, so the order of TITLES must match the channel
            // numbers that LocalImportFragment uses.
            fragment = LocalImportFragment.newInstance(position);
            if (fragments == null) {
                fragments = new Fragment[TITLES.length];
            }
            fragments[position] = fragment;
        } else {
            fragment = fragments[position];
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }

}
