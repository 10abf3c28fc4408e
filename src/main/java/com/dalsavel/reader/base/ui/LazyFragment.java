package com.dalsavel.reader.base.ui;

/**
 * A page that loads its data the first time it is shown to the user.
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
        if (!loaded && getUserVisibleHint()) {
            loaded = true;
            startLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !loaded && isResumed()) {
            loaded = true;
            startLoad();
        }
    }
}
