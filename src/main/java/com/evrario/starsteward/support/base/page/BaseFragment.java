/*
 * Base fragment that lets subclasses show and hide the host activity's loading state and logs each
 * lifecycle callback with the concrete class name. Each time onViewCreated runs, it removes all
 * child fragments. Loading calls reach the host only when it is a BaseActivity; with any other
 * host they do nothing. onDestroyView empties the view cache.
 */
package com.evrario.starsteward.support.base.page;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evrario.lib.base.ui.BaseUIActivity;
import com.evrario.lib.fragmentation.AbsFragmentationFragment;
import com.melvozo.lib_base_common.logging.Logger;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public abstract  class BaseFragment extends AbsFragmentationFragment {

    private HashMap viewCache;

    // Applies the default value of fullScreen when bit 0 of the mask is set
    public static void dismissLoadingDialog$default(BaseFragment fragment, boolean fullScreen, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: dismissLoadingDialog");
        }
        fragment.dismissLoadingDialog((mask & 1) != 0 ? false : fullScreen);
    }

    /**
     * Synchronized on the fragment, as showLoadingDialog is, so show and dismiss calls on one
     * fragment never interleave.
     */
    public final synchronized void dismissLoadingDialog(boolean fullScreen) {
        BaseUIActivity baseUIActivity = getActivity() instanceof BaseActivity ? (BaseActivity) getActivity() : null;
        if (baseUIActivity != null) {
            // true ends every pending loading request at once, false ends one.
            if (fullScreen) baseUIActivity.clearLoadingState(); else baseUIActivity.setLoadingState(false);
        }
    }

    /** Ends one loading request (Kotlin callers leave out fullScreen). */
    public final void dismissLoadingDialog() {
        dismissLoadingDialog(false);
    }

    public final synchronized void showLoadingDialog() {
        BaseUIActivity baseUIActivity = getActivity() instanceof BaseActivity ? (BaseActivity)getActivity() : null;
        if (baseUIActivity != null) {
            baseUIActivity.setLoadingState(true);
        }
    }


    /**
     * A null cache means nothing was ever stored, so there is nothing to clear.
     */
    public void _$_clearFindViewByIdCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }



    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        Logger.e(getClass() + "：onSupportVisible");
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        Logger.e(getClass() + "：onSupportInvisible");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.e(getClass() + "：onDestroyView");
        this._$_clearFindViewByIdCache();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.e(getClass() + "：onResume");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.e(getClass() + "：onSaveInstanceState");
    }

    /**
     * Removes every child fragment in one transaction, and begins no transaction when there are
     * none. commit schedules the removal rather than running it at once.
     */
    private final void removeChildFragments() {
        FragmentManager fragmentManager = getChildFragmentManager();
        Collection list = fragmentManager.getFragments();
        if (list.size() > 0) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Iterator fragments = fragmentManager.getFragments().iterator();
            while (fragments.hasNext()) {
                transaction.remove((Fragment) fragments.next());
            }
            transaction.commit();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, so each new view starts without the child fragments
        // already attached to the child fragment manager.
        this.removeChildFragments();
        Logger.e(getClass() + "：onViewCreated");
    }
}
