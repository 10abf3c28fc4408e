/*
 * Base class for an ad shown inside a host activity's container. The constructor stores the
 * activity, container, ad data and listener, then calls the init() hook. The host forwards its
 * lifecycle to the abstract resume, pause, stop and destroy methods. getStatisticKey maps the ad's
 * type to an analytics prefix, and reportClick uses that prefix to send a total-clicks event.
 */
package com.dalsavel.reader.ad.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dalsavel.reader.ad.ADListener;
import com.dalsavel.reader.ad.model.entity.AdData;
import com.dalsavel.reader.util.CommonMethod;

abstract public class AdView {

	public Activity activity;
	public ViewGroup container;
	public AdData adData;

	public abstract View getView();

	public boolean shown;
	public String adKey;
	public ADListener listener;
	private boolean paused;

	public AdView(Activity activity, ViewGroup container, AdData adData, ADListener listener) {
		this.activity = activity;
		this.container = container;
		this.adData = adData;
		this.listener = listener;
		// init() runs from this constructor, so an override in a subclass executes before that
		// subclass's own field initializers and constructor body have run.
		init();
	}

	public void setListener(ADListener listener) {
		this.listener = listener;
	}

	public void init() {

	}

	abstract public void showAd();

	abstract public void onResume();

	abstract public void onPause();

	abstract public void onDestroy();

	abstract public void onStop();

	public boolean isShown() {
		return shown;
	}

	public void onAttach(ViewGroup container) {
	}

	public void onDetach(ViewGroup container) {
	}

	public boolean isPaused() {
		return paused;
	}

	/**
	 * This is a no-op by default; subclasses override it to restyle for night mode.
	 */
	public void onVisibilityChanged(boolean nightMode) {

	}
	
	/**
	 * For example, type "down" gives key "reader", so the event sent is "reader_totaladclicks"; an
	 * unmapped type sends nothing.
	 */
	public void reportClick(){
		if(!TextUtils.isEmpty(getStatisticKey())){
			CommonMethod.sendClickEvent(activity,getStatisticKey()+"_totaladclicks");
		}
	}
	
	/**
	 * This compares adData.getType() against fixed strings, so adData must be non-null. A null or
	 * unknown type falls through to the empty string.
	 */
	public String getStatisticKey(){
		String key = "";
        if ("down".equals(adData.getType())) {
            key = "reader";
        } else if ("up".equals(adData.getType())) {
            key = "reader_functionbar";
        } else if ("book_detail".equals(adData.getType())) {
            key = "bookdetails";
        } else if ("user".equals(adData.getType())) {
            key = "my";
        } else if ("end".equals(adData.getType())) {
            key = "reader_chapterend";
        } else if ("splash".equals(adData.getType())) {
            key = "launchimage";
        } else if ("end_page".equals(adData.getType())) {
            key = "reader_chapterinsert";
        } else if ("bookshelf_top".equals(adData.getType())) {
            key = "shelf";
        }
		return key;
	}
	
}
