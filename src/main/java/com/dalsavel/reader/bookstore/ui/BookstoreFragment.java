/*
 * Hosts the bookstore tabs: a ViewPager of store pages with a sliding tab strip and a title bar
 * leading to the classify and search screens. The pager adapter is built in onViewCreated, and tab
 * jumps, refreshes and low-memory pauses are all forwarded to it. While started, the fragment
 * listens for sticky BookStoreEvents and turns the four known event types into a switch to the
 * pick, boy, girl or publish tab.
 */
package com.dalsavel.reader.bookstore.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.km.ui.titlebar.KMBaseTitleBar;
import com.km.ui.widget.KMViewPagerSlidingTabStrip;
import com.dalsavel.reader.R;
import com.dalsavel.reader.base.ui.BaseFragment;
import com.dalsavel.reader.bookstore.ui.adapter.BookstorePagerAdapter;
import com.dalsavel.reader.eventbus.EventBusManager;
import com.dalsavel.reader.router.Router;
import com.dalsavel.reader.util.CommonMethod;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BookstoreFragment extends BaseFragment {

    @BindView(R.id.book_store_navigation)
    KMViewPagerSlidingTabStrip mBookStoreNavigation;
    @BindView(R.id.book_store_view_pager)
    ViewPager mBookStoreViewPager;

    private BookstorePagerAdapter pagerAdapter;
    private BookstoreTitleBar titleBar;

    /**
     * Nothing to inject; the method is kept empty for the base class.
     */
    @Override
    protected void inject() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering delivers any pending sticky BookStoreEvent to handleChangePage right away.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Sticky subscription: a tab jump posted while the store was stopped arrives on the next
     * onStart. A handled jump is removed, so later starts keep the tab the user is on. Unknown
     * event types are ignored and left for their own subscribers.
     */
    @Subscribe(sticky = true)
    public void handleChangePage(EventBusManager.BookStoreEvent event) {
        if (event != null) {
            switch (event.getEventType()) {
                case 131074:
                    selectTab(BookstoreContentFragment.PICK_TYPE);
                    break;
                case 131075:
                    selectTab(BookstoreContentFragment.BOY_TYPE);
                    break;
                case 131076:
                    selectTab(BookstoreContentFragment.GIRL_TYPE);
                    break;
                case 131077:
                    selectTab(BookstoreContentFragment.PUBLISH_TYPE);
                    break;
                default:
                    return;
            }
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    private void selectTab(String type) {
        // Before onViewCreated has built the pager adapter the jump cannot be carried out and is
        // dropped.
        if (mBookStoreViewPager == null || pagerAdapter == null) {
            return;
        }
        pagerAdapter.selectTab(type);
    }

    @Override
    protected View createSuccessView() {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.bookstore_fragment, null);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter gets titleBar as it is at this point, built by createTitleBar and possibly
        // null if that has not run yet.
        pagerAdapter = new BookstorePagerAdapter(getActivity(), getChildFragmentManager(), mBookStoreViewPager, titleBar);
        mBookStoreViewPager.setAdapter(pagerAdapter);
        mBookStoreNavigation.setViewPager(mBookStoreViewPager);
        mBookStoreNavigation.setOnItemClickCallBack(new KMViewPagerSlidingTabStrip.OnItemClickCallBack() {
            @Override
            public void onItemClick(int pos) {
                // Any tab click, including on the tab already shown, refreshes the current page
                // through the adapter.
                refreshCurrentPage();
            }
        });
    }


    @Override
    protected void onLoadData() {
        // Reports status 2 at once without a request of its own; the content is loaded by the
        // pages inside the pager.
        notifyLoadStatus(2);
    }

    @Override
    protected KMBaseTitleBar createTitleBar() {
        // Built once and reused, so later calls and onViewCreated share the same title bar.
        if (titleBar == null) {
            titleBar = new BookstoreTitleBar(getActivity());
        }
        return titleBar;
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return true;
    }

    @Override
    protected String getTitleBarName() {
        return getString(R.string.title_bar_bookstore);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        if (titleBar != null) {
            titleBar.setLeftText(R.string.title_bar_bookstore_classify);
            titleBar.setRightResource(R.drawable.km_ui_title_bar_selector_nav_search);
        }
    }

    @Override
    protected void setTitleBtnListener() {
        if (titleBar != null) {
            titleBar.setOnClickListener(new KMBaseTitleBar.OnTitleBarClickListener() {

                @Override
                public void onLeftClick(View titleView) {
                    // isRepeatClick filters quick repeated taps so a double tap does not open the
                    // screen twice.
                    if (!CommonMethod.isRepeatClick()) {
                        // An empty type opens the classify screen without a store type, unlike the
                        // content pages, which pass their own.
                        Router.startClassifyActivity(getActivity(), "");
                        CommonMethod.sendClickEvent(mActivity, "bookstore_catagory");
                    }
                }

                @Override
                public void onRightClick(View titleView, int index) {
                    if (!CommonMethod.isRepeatClick()) {
                        CommonMethod.sendClickEvent(mActivity, "search_bookstore");
                        Router.startSearchActivity(getActivity());
                    }
                }
            });
        }
    }

    public void refreshCurrentPage() {
        if (pagerAdapter != null && mBookStoreViewPager != null) {
            pagerAdapter.refreshCurrent();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        pauseOtherPages();
    }

    /**
     * Asks the pager adapter to pause the pages other than the current one; does nothing before
     * the view and adapter exist.
     */
    public void pauseOtherPages() {
        if (pagerAdapter != null && mBookStoreViewPager != null) {
            pagerAdapter.pauseOthers();
        }
    }

}
