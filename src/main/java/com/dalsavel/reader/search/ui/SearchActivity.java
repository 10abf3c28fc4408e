/*
 * Hosts the three search pages as fragments in one container and switches between them from the
 * title bar callbacks. An empty input shows the home page, typed text shows the suggestions and
 * refreshes them, and a search shows the results. The fragments are added once and afterwards only
 * hidden or shown, so each keeps its own state. The home and suggestion pages call back into
 * search, and each search starts on the results page through startSearch.
 */
package com.dalsavel.reader.search.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.km.ui.titlebar.KMBaseTitleBar;
import com.km.util.device.KeyboardUtil;
import com.dalsavel.reader.R;
import com.dalsavel.reader.base.ui.BaseActivity;
import com.dalsavel.reader.search.model.response.SearchHotResponse;
import com.dalsavel.reader.util.ToastHelper;

import java.util.List;

/**
 * The search screen: the input bar over one of three pages, the home page (history and hot
 * words) while the input is empty, suggestions while typing, and the results of a search.
 */
public class SearchActivity extends BaseActivity implements SearchTitleBar.OnSearchListener {

    /**
     * The hot words once loaded, shared by the home and result pages.
     */
    public List<SearchHotResponse.SearchHotWord> hotWords;

    /**
     * Created in createTitleBar and used by every callback below for reading and changing the
     * input.
     */
    private SearchTitleBar titleBar;
    private SearchHomeFragment homeFragment;
    private SearchThinkFragment thinkFragment;
    private SearchResultFragment resultFragment;

    @Override
    protected void inject() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        homeFragment = (SearchHomeFragment) page(fm, transaction, "home", new SearchHomeFragment());
        thinkFragment = (SearchThinkFragment) page(fm, transaction, "think", new SearchThinkFragment());
        resultFragment = (SearchResultFragment) page(fm, transaction, "result", new SearchResultFragment());
        // commitNow applies the adds and the visibility at once, so the pages are attached and the
        // home page is visible by the time onCreate returns.
        transaction.hide(thinkFragment).hide(resultFragment).show(homeFragment).commitNow();
    }

    /**
     * Reuses a fragment the manager already holds under the tag, as after the activity is
     * recreated, and adds the new instance only when none is found; otherwise the new instance is
     * dropped.
     */
    private static Fragment page(FragmentManager fm, FragmentTransaction transaction, String tag, Fragment created) {
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = created;
            transaction.add(R.id.search_fragment_container, fragment, tag);
        }
        return fragment;
    }

    @Override
    protected View createSuccessView() {
        FrameLayout container = new FrameLayout(this);
        // page() adds every fragment into this id, so the container must carry it.
        container.setId(R.id.search_fragment_container);
        return container;
    }

    @Override
    protected KMBaseTitleBar createTitleBar() {
        titleBar = new SearchTitleBar(this);
        return titleBar;
    }

    @Override
    protected void setTitleBtnListener() {
        // Routes the title bar's callbacks to this activity's OnSearchListener methods.
        titleBar.setOnClickListener(this);
    }

    @Override
    protected String getTitleBarName() {
        return "";
    }

    @Override
    protected boolean isActivityLoadingEnable() {
        return false;
    }

    @Override
    protected void onLoadData() {
        // Each page loads its own data.
    }

    /**
     * Shows the results of keyword; an empty keyword only asks for one.
     */
    public void search(String keyword, boolean exact) {
        if (TextUtils.isEmpty(keyword)) {
            ToastHelper.showShortText(getString(R.string.search_keyword_empty));
            return;
        }
        // The keyboard is hidden before switching pages so the results are not covered.
        KeyboardUtil.getInstance().hideKeyboard(this, titleBar.getEditText());
        showPage(resultFragment);
        resultFragment.startSearch(exact, false, keyword);
    }

    /**
     * Puts text into the input with the cursor at its end; callBackClose keeps this change from
     * being taken as typing.
     */
    public void setSearchText(String text, boolean callBackClose) {
        titleBar.setEditorText(text, callBackClose);
        titleBar.setEditorSelectionEnd();
    }

    public void setHotWords(List<SearchHotResponse.SearchHotWord> hotWords) {
        this.hotWords = hotWords;
    }

    private void showPage(Fragment page) {
        // All three pages are hidden before one is shown, so exactly one is visible; the
        // state-loss variant lets a switch from a callback go through even after the activity's
        // state has been saved.
        getSupportFragmentManager().beginTransaction().hide(homeFragment).hide(thinkFragment).hide(resultFragment)
                .show(page).commitNowAllowingStateLoss();
    }

    @Override
    public void onLeftClick(View v) {
        setExitSwichLayout();
    }

    @Override
    public void onRightClick(View v, int which) {
        // The right-hand text searches the typed text as a non-exact search; empty text ends in
        // the toast inside search.
        search(titleBar.getEditorText(), false);
    }

    @Override
    public void onDelete() {
        // Clearing also means returning to the home page, whatever page was showing.
        titleBar.clearEditorText();
        showPage(homeFragment);
    }

    @Override
    public void onEditorAction(boolean isSearch) {
        if (isSearch) {
            search(titleBar.getEditorText(), false);
        }
    }

    @Override
    public void onSearchTextChanged(boolean isAppend, CharSequence text) {
        // Trimming makes whitespace count as empty: "  " becomes "", which hides the delete button
        // and shows the home page.
        String keyword = text == null ? "" : text.toString().trim();
        titleBar.setDeleteVisible(keyword.isEmpty() ? View.GONE : View.VISIBLE);
        if (keyword.isEmpty()) {
            showPage(homeFragment);
        } else {
            showPage(thinkFragment);
            thinkFragment.think(keyword);
        }
    }

    @Override
    public void onSearchClick() {
        String keyword = titleBar.getEditorText();
        // A tap on the input while results are visible returns to the suggestions for the current
        // text; on the other pages, or with empty text, the tap does nothing.
        if (!keyword.isEmpty() && resultFragment.isVisible()) {
            showPage(thinkFragment);
            thinkFragment.think(keyword);
        }
    }
}
