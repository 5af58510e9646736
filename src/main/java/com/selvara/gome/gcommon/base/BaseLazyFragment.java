/*
 * Delays initData until the view exists and the fragment is marked visible to the user, tracking
 * this with isCreateView, isLoaded and isVisible. onCreateView inflates the root once and calls
 * onVisible, and setUserVisibleHint calls onVisible or onInvisible. onVisible runs initData the
 * first time both conditions hold and refreshLoad on later visible calls. onDestroyView resets all
 * three flags but keeps mRoot, so when the view is reused, onViewCreated calls initData again.
 */
package com.selvara.gome.gcommon.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Describe:  需要懒加载的Fragment
 *
 */
public abstract class BaseLazyFragment extends Fragment {

    public boolean isVisible;
    private boolean isCreateView;
    public boolean isLoaded;

    /**
     * Inflated once and kept across onDestroyView, so initView runs only on the first
     * onCreateView.
     */
    private View mRoot;

    public Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    public abstract int getResource();

    protected void refreshLoad() {/** 刷新数据*/}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRoot == null) {
            mRoot = inflater.inflate(getResource(), container, false);
            isCreateView = true;
            initView(mRoot);
            onVisible();
        }
        return mRoot;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reached on a reused root, where onDestroyView has cleared isCreateView and isLoaded, so
        // data reloads whatever the visibility.
        if (!isLoaded && !isCreateView && mRoot != null) {
            isLoaded = true;
            isCreateView = true;
            initData();
        }
    }


    protected void initData() {
    }

    protected abstract void initView(View view);

    protected void onVisible() {
        isVisible = true;
        // Example: the first visible call with the view created runs initData, and the next
        // setUserVisibleHint(true) finds isLoaded true and calls refreshLoad instead.
        if (isLoaded) refreshLoad();
        if (!isCreateView)
            isCreateView = mRoot != null;
        if (!isLoaded && isCreateView && getUserVisibleHint()) {
            isLoaded = true;
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isCreateView = isLoaded = isVisible = false;
    }

    protected void onInvisible() {
        isVisible = false;
    }

}
