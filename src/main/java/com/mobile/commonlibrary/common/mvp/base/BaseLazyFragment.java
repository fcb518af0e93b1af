package com.mobile.commonlibrary.common.mvp.base;

/**
 * Fragment 基类 that loads its content only when it is first shown ({@link #lazyInit}), so pages
 * of a pager that the user never opens make no requests.
 */
public abstract class BaseLazyFragment extends BaseFragment {

    private boolean isLoaded = false;

    @Override
    public void onResume() {
        super.onResume();
        if (!isLoaded && !isHidden()) {
            isLoaded = true;
            lazyInit();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isLoaded = false;
    }

    /**
     * 首次可见时加载
     */
    protected abstract void lazyInit();
}
