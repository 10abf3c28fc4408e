package com.dalsavel.reader.base.ui;

/**
 * A page that loads its data the first time it is shown to the user, and again when it is shown
 * while its data is gone (see isDataEmpty).
 */
public abstract class LazyFragment extends BaseFragment {
    private boolean loaded;

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if ((!loaded || isDataEmpty()) && getUserVisibleHint()) {
            loaded = true;
            startLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && (!loaded || isDataEmpty()) && isResumed()) {
            loaded = true;
            startLoad();
        }
    }

    /** True when the loaded data is gone (e.g. cleared on low memory); false by default. */
    protected boolean isDataEmpty() {
        return false;
    }
}
