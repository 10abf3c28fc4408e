/*
 * Screen with tabbed pages for importing local books. createSuccessView inflates and binds the
 * layout, and onCreate then attaches an adapter to the pager and ties the tab strip to that pager.
 * Page changes, the title bar's left button and the hardware back key each send a click-statistics
 * event through CommonMethod.sendClickEvent.
 */
package com.dalsavel.reader.bookshelf.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.km.ui.titlebar.KMBaseTitleBar;
import com.km.ui.widget.CustomViewPager;
import com.km.ui.widget.KMViewPagerSlidingTabStrip;
import com.dalsavel.reader.R;
import com.dalsavel.reader.base.ui.BaseActivity;
import com.dalsavel.reader.util.CommonMethod;

/**
 * 本地导入页面：智能导入，目录导入
 */

public class LocalImportActivity extends BaseActivity{

    @BindView(R.id.sv_local_import_tablayout)
    KMViewPagerSlidingTabStrip mSVTabStrip;
    @BindView(R.id.vp_local_import_viewpager)
    CustomViewPager mViewPager;

    private LocalImportPagerAdapter pagerAdapter;
    /**
     * Set to this only after setupViewPager; the listeners read it when their events fire, not
     * when they are registered.
     */
    private Context activity;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs mViewPager and mSVTabStrip already bound by createSuccessView, and runs before
        // activity is assigned.
        setupViewPager();
        activity = this;
    }

    @Override
    protected void inject() {

    }

    @Override
    protected View createSuccessView() {
        // Inflated without a parent and returned for the base class to place; binding here fills
        // the @BindView fields that setupViewPager uses.
        View contentView = LayoutInflater.from(this).inflate(R.layout.bookshelf_activity_local_import, null);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    protected String getTitleBarName() {
        return getString(R.string.title_bar_bookshelf_import_local_book);
    }

    @Override
    protected void onLoadData() {

    }

    @Override
    protected boolean isActivityLoadingEnable() {
        return false;
    }

    private  void setupViewPager() {
        pagerAdapter = new LocalImportPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mSVTabStrip.setViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Passes false only for the first page and true for every other page. Example:
                // selecting page 1 passes true and sends shelf_import_catelog, while positions
                // beyond 1 send no event.
                setCloseSlidingPane(position != 0);
                if (position == 0) {
                    //统计
                    CommonMethod.sendClickEvent(LocalImportActivity.this.activity , "shelf_import_intelligent" );
                } else if (position == 1) {
                    //统计
                    CommonMethod.sendClickEvent(LocalImportActivity.this.activity , "shelf_import_catelog" );
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The listener is attached only when a title bar exists; right clicks are ignored.
        if (getTitleBarView() != null)
            getTitleBarView().setOnClickListener(new KMBaseTitleBar.OnTitleBarClickListener() {
                @Override
                public void onLeftClick(View v) {
                    setExitSwichLayout();
                    //统计
                    CommonMethod.sendClickEvent(LocalImportActivity.this.activity , "shelf_import_return" );
                }

                @Override
                public void onRightClick(View v, int which) {

                }
            });
    }

    @Override
    public void onBackPressed() {
        //统计
        CommonMethod.sendClickEvent(activity, "shelf_import_returnphysically");
        // The event is sent before the default back handling runs.
        super.onBackPressed();
    }
}
