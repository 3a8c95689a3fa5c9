/*
 * Defers a subclass's data loading until its page is visible and its view exists. onCreateView
 * inflates, binds and calls initView, then loads if the page is already visible;
 * setUserVisibleHint loads when the page is shown later. lazyLoad runs again each time the page is
 * shown afterwards, so it must tolerate repeated calls.
 */
package com.dorrivo.pcms.nissan.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * 懒加载Fragment：页面对用户可见时调用lazyLoad
 */
public abstract class LazyFragment extends Fragment {

    /**
     * Guards setUserVisibleHint, which can arrive before onCreateView. It is reset in
     * onDestroyView so that a hint arriving after the view is gone does not trigger a load.
     */
    private boolean isViewCreated = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(setFragLayoutId(), container, false);
        // Binding comes before initView so the subclass can use its bound views there.
        ButterKnife.bind(this, view);
        initView();
        isViewCreated = true;
        if (getUserVisibleHint()) {
            lazyLoad();
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isViewCreated) {
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
    }

    protected abstract int setFragLayoutId();

    protected abstract void initView();

    protected abstract void lazyLoad();
}
