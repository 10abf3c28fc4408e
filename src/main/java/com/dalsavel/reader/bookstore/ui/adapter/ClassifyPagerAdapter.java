/*
 * Pages one fragment per category. setCategories replaces the list, resets the fragment cache to
 * match its size and asks the pager to refresh. getItem returns a cached fragment, or builds one
 * from the category's catalog and type and caches it. When there is no usable catalog it returns a
 * bare fragment.
 */
package com.dalsavel.reader.bookstore.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dalsavel.reader.bookstore.model.response.ClassifyResponse;
import com.dalsavel.reader.bookstore.ui.ClassifyRightFragment;

import java.util.ArrayList;
import java.util.List;

public class ClassifyPagerAdapter extends FragmentPagerAdapter {

  private List<ClassifyResponse.DataBean> categories;
  private ClassifyRightFragment[] fragments;

  public ClassifyPagerAdapter(FragmentManager fm) {
    super(fm);
  }

  public void setCategories(List<ClassifyResponse.DataBean> categories) {
    this.categories = categories;
    // getCount reads the new list, so this must follow the assignment; a null list gives an empty
    // array.
    this.fragments = new ClassifyRightFragment[getCount()];
    notifyDataSetChanged();
  }

  @Override public Fragment getItem(int position) {
    Fragment fragment;
    if (fragments != null && position < fragments.length && fragments[position] != null) {
      fragment = fragments[position];
    } else {
      if (categories != null && categories.size() > 0 && position < categories.size() && categories.get(position)
          != null) {
        ArrayList<ClassifyResponse.DataBean.CatalogBean> catalog = (ArrayList) categories.get(position).catalog;
        if (catalog != null && catalog.size() > 0) {
          fragment = ClassifyRightFragment.newInstance(catalog, categories.get(position).type);
          fragments[position] = (ClassifyRightFragment) fragment;
          return fragment;
        }
      }
      // This fallback is not cached, so a later getItem for the same position tries the catalog
      // again.
      fragment = new ClassifyRightFragment();
    }
    return fragment;
  }

  @Override public int getCount() {
    return categories == null ? 0 : categories.size();
  }
}
