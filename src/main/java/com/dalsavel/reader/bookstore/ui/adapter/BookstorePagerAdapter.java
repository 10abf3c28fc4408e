/*
 * Builds the bookstore's tab pages, whose order depends on a gender value read from the general
 * cache: with "2" the girl tab is second and the boy tab third, with "1" the two are swapped.
 * updateTabs loads the titles and fills positions (tab key to index). getTabKey applies the same
 * gender rule to turn an index back into a key. Fragments are cached by key and reused through
 * getItem, selectTab, refreshCurrent and pauseOthers, which all resolve the key from an index. Any
 * other gender leaves zero pages.
 */
package com.dalsavel.reader.bookstore.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.dalsavel.reader.R;
import com.dalsavel.reader.app.MainApplication;
import com.dalsavel.reader.util.CommonMethod;
import com.dalsavel.reader.bookstore.ui.BookstoreContentFragment;
import com.dalsavel.reader.bookstore.ui.BookstoreTitleBar;
import com.dalsavel.reader.data.model.cache.ICacheManager;

import java.util.HashMap;
import java.util.Map;

public class BookstorePagerAdapter extends FragmentPagerAdapter {
  /**
   * Loaded from a string array by updateTabs; its length is the page count and its entries are the
   * page titles.
   */
  private String[] titles;
  private BookstoreTitleBar titleBar;
  private final ViewPager viewPager;

  private Map<String, BookstoreContentFragment> fragments;

  /**
   * Read back from the cache in updateTabs, and used by getTabKey, so both agree on the tab order.
   */
  private String gender = "2";

  /**
   * Maps a tab key to its page index for selectTab; cleared and refilled on each updateTabs.
   */
  private Map<String, Integer> positions;

  public BookstorePagerAdapter(final Context context, FragmentManager fm, ViewPager viewPager,
      BookstoreTitleBar titleBar) {
    super(fm);
    this.titleBar = titleBar;
    this.viewPager = viewPager;

    this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override public void onPageSelected(int position) {
        // The key is resolved under the current gender, so each analytics event follows the tab
        // rather than the index.
        switch (getTabKey(position)) {
          case "pick":
            CommonMethod.sendClickEvent(context, "bookstore_nav_selection");
            break;
          case "girl":
            CommonMethod.sendClickEvent(context, "bookstore_nav_female");
            break;
          case "boy":
            CommonMethod.sendClickEvent(context, "bookstore_nav_male");
            break;
          case "publish":
            CommonMethod.sendClickEvent(context, "bookstore_nav_publication");
            break;
          default:
            break;
        }
      }

      @Override public void onPageScrollStateChanged(int state) {

      }
    });

    // Must exist before updateTabs, which clears it and writes into it.
    positions = new HashMap<>();

    updateTabs(context);
  }

  public void updateTabs(Context context) {
    ICacheManager cacheManager = MainApplication.mApplicationComponent.getGeneralCache();
    if (cacheManager != null) gender = cacheManager.getString("local_gender", "2");

    // Dropping the old titles and positions first means a gender other than "1" or "2" leaves
    // titles null (getCount returns 0) and positions empty, so selectTab then ignores every key.
    if (titles != null && titles.length > 0) titles = null;
    if (positions != null && positions.size() > 0) positions.clear();

    if ("2".equals(gender)) {
      titles = context.getResources().getStringArray(R.array.bookstore_titles_girl);
      // The map is keyed by tab, so cached fragments stay valid under a new tab order.
      if (fragments == null) fragments = new HashMap<>(titles.length);
      positions.put("pick", 0);
      positions.put("girl", 1);
      positions.put("boy", 2);
      positions.put("publish", 3);
    } else if ("1".equals(gender)) {
      titles = context.getResources().getStringArray(R.array.bookstore_titles_boy);
      if (fragments == null) fragments = new HashMap<>(titles.length);
      positions.put("pick", 0);
      positions.put("girl", 2);
      positions.put("boy", 1);
      positions.put("publish", 3);
    }
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    // Fragments stay alive; they are cached in the fragments map.
  }

  @Override
  public long getItemId(int position) {
    // The id follows the tab key, so a page keeps its id when the tab order changes.
    return getTabKey(position).hashCode();
  }

  //创建加载对应位置的Fragment
  @Override
  public Fragment getItem(int position) {
    Fragment fragment;
    // The key, not the position, indexes the cache, so a fragment made for "girl" is found again
    // after the tab order changes.
    String tabKey = getTabKey(position);
    // A cached fragment is reused only when the map holds more entries than the position and
    // contains the key; on a first getItem(2) with an empty map, size 0 is not above 2, so a new
    // fragment is made and stored under the key.
    if (fragments != null && fragments.size() > position && fragments.containsKey(tabKey)) {
      fragment = fragments.get(tabKey);
    } else {
      // The listener hides the title bar on upward scroll and shows it on downward scroll.
      fragment = BookstoreContentFragment.newInstance(tabKey, new BookstoreContentFragment.ScrollListener() {
        @Override
        public void onScrollUp() {
          titleBar.hideTitleBar();
        }

        @Override
        public void onScrollDown() {
          titleBar.showTitleBar();
        }

        @Override
        public boolean canSwipeRefresh() {
          return titleBar.showTitleBar();
        }
      });
      if (fragments == null) {
        fragments = new HashMap<>(titles.length);
      }
      fragments.put(tabKey, (BookstoreContentFragment) fragment);
    }
    return fragment;
  }

  //页面数量
  @Override
  public int getCount() {
    return titles == null ? 0 : titles.length;
  }

  //获取当前position对应的标题
  @Override
  public CharSequence getPageTitle(int position) {
    // Positions past the end of the titles get an empty title instead of an index error.
    return (titles != null && titles.length > position) ? titles[position] : "";
  }

  /**
   * Example: position 2 gives "boy" for gender "2" and "girl" for gender "1", while position 4 or
   * above, or a negative one, takes the default and gives "pick".
   */
  public String getTabKey(int position) {
    String key;
    switch (position) {
      case 0:
        key = "pick";
        break;
      case 1:
        if ("2".equals(gender)) {
          key = "girl";
          break;
        }
        if ("1".equals(gender)) {
          key = "boy";
          break;
        }
        // unknown gender falls through to the next case
      case 2:
        if ("2".equals(gender)) {
          key = "boy";
          break;
        }
        if ("1".equals(gender)) {
          key = "girl";
          break;
        }
        // unknown gender falls through to the next case
      case 3:
        key = "publish";
        break;
      default:
        key = "pick";
        break;
    }
    return key;
  }

  public void selectTab(String key) {
    if (!TextUtils.isEmpty(key) && viewPager != null && positions != null && positions.containsKey(key)) {
      int position = positions.get(key);
      // When the map holds no more entries than the target index, getItem is called first so a
      // fragment exists under that key before the pager switches.
      if (position < fragments.size()) {
        viewPager.setCurrentItem(position);
      } else {
        getItem(position);
        viewPager.setCurrentItem(position);
      }
    }
  }

  public void refreshCurrent() {
    if (viewPager != null && fragments != null) {
      BookstoreContentFragment refreshFragment = null;
      int currentItem = viewPager.getCurrentItem();
      // Nothing is scrolled unless the map holds more entries than the current index; the fragment
      // is then looked up by the tab key and scrolled to the top.
      if (currentItem < fragments.size()) {
        String key = getTabKey(currentItem);
        refreshFragment = fragments.get(key);
      }
      if (refreshFragment != null) refreshFragment.scrollToTop();
    }
  }

  public void pauseOthers() {
    if(viewPager != null && fragments != null){
      int current = viewPager.getCurrentItem();
      if(current < fragments.size()){
        String currentKey = getTabKey(current);
        // Every cached fragment except the current tab's has its paging reset.
        for (String key : fragments.keySet()){
          if(!currentKey.equals(key)){
            fragments.get(key).resetPaging();
          }
        }
      }
    }
  }
}
