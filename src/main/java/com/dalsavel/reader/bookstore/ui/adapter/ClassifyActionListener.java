/*
 * Callbacks for refresh, index change, tab selection and event tracking.
 */
package com.dalsavel.reader.bookstore.ui.adapter;

public interface ClassifyActionListener {

  void onRefresh();

  void onIndexChanged(int currentIndex);

  void onTabSelected(int index, String name);

  void onEventTrack(String event, String name);
}
