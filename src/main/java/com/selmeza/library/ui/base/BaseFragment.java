package com.selmeza.library.ui.base;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.selmeza.library.utils.DataTransfer;

/**
 * <p>Fragment基类</p>
 * Lazy loading: isVisible follows the user-visible hint set by a pager, and lazyLoad runs each
 * time the fragment becomes visible. Subclasses also call lazyLoad once their views are ready.
 */
public abstract class BaseFragment extends Fragment {

    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = getUserVisibleHint();
        if (isVisible) {
            lazyLoad();
        }
    }

    protected abstract void lazyLoad();

    /**
     * Shown by the host, which must be a BaseActivity.
     */
    public void showProgress() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgress();
        }
    }

    public void dismissProgress() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissProgress();
        }
    }

    public void showActivity(Class<?> cls, Object... data) {
        startActivity(DataTransfer.put(new Intent(getActivity(), cls), data));
    }

    /**
     * The result comes back to this fragment's onActivityResult.
     */
    public void showActivityForResult(Class<?> cls, int requestCode, Object... data) {
        startActivityForResult(DataTransfer.put(new Intent(getActivity(), cls), data), requestCode);
    }

    /**
     * The result comes back to parent's onActivityResult.
     */
    public void showActivityForResult(Fragment parent, Class<?> cls, int requestCode, Object... data) {
        parent.startActivityForResult(DataTransfer.put(new Intent(getActivity(), cls), data), requestCode);
    }
}
