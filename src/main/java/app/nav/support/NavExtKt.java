/*
 * Passes a result from one fragment back to the fragment that navigated to it, and keeps all of
 * its state in fragment argument bundles. navigateForResult gives the caller a generated tag, then
 * sends the request code and that tag to the destination as its arguments. The destination calls
 * setNavResult to store a NavResult in its own arguments. When the destination is torn down,
 * onDestroySupport finds the caller by tag through the activity's fragment managers and calls its
 * onNavResult. The calls must come in that order, or nothing is delivered.
 */
package app.nav.support;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentManagerHelper;

import app.ext.FragmentExtKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

public final class NavExtKt {

    /**
     * Searches depth first: each active fragment's tag is checked, then its child fragment manager
     * is searched, before the next sibling is tried.
     */
    public static final Fragment findActiveFragment(FragmentManager fragmentManager, String tag) {
        Intrinsics.checkParameterIsNotNull(fragmentManager, "fragmentManager");
        Intrinsics.checkParameterIsNotNull(tag, "tag");

        Iterator<Fragment> iterator = FragmentManagerHelper.INSTANCE.supportActive(fragmentManager).iterator();

        Fragment fragment = null;
        while (iterator.hasNext()) {
            fragment = iterator.next();
            if (Intrinsics.areEqual(getFragmentTag(fragment), tag)) {
                break;
            }

            // 在子FragmentManager中递归查找
            FragmentManager childFragmentManager = fragment.getChildFragmentManager();
            Intrinsics.checkExpressionValueIsNotNull(childFragmentManager, "fragment.childFragmentManager");
            // The child search result overwrites fragment, so a loop that ends without a match
            // returns null rather than the last fragment visited; an empty manager also returns
            // null.
            fragment = findActiveFragment(childFragmentManager, tag);
            if (fragment != null) {
                break;
            }
        }

        return fragment;
    }

    /**
     * Returns null when the fragment has no arguments or its arguments carry no tag, so a fragment
     * never passed through setFragmentTag can never be matched.
     */
    private static final <T extends Fragment> String getFragmentTag(T from) {
        Bundle args = from.getArguments();
        return args != null ? args.getString("SF_FRAGMENT_TAG") : null;
    }

    private static final <T extends Fragment> String getRequestOrigin(T from) {
        Bundle args = from.getArguments();
        return args != null ? args.getString("wo_shi_ce_shi_req_origin") : null;
    }

    /**
     * Joins the simple class name, two @ signs and the current time in milliseconds; a
     * DetailFragment gives DetailFragment@@ followed by the millisecond count.
     */
    private static final <T extends Fragment> String generateTag(T from) {
        String simpleName = from.getClass().getSimpleName();
        return simpleName + "@@" + System.currentTimeMillis();
    }

    /**
     * Replaces any earlier tag, so each call gives the fragment a new tag.
     */
    private static final <T extends Fragment> void setFragmentTag(T from) {
        Bundle args = from.getArguments();
        if (args == null) {
            args = new Bundle();
        }

        Intrinsics.checkExpressionValueIsNotNull(args, "this.arguments ?: Bundle()");
        args.putString("SF_FRAGMENT_TAG", generateTag(from));
        // Needed when the bundle was created just above; for an existing bundle this attaches the
        // same object again.
        from.setArguments(args);
    }

    // 只执行一次：将setNavResult保存的结果回传给发起请求的Fragment
    public static final <F extends Fragment & NavResultListener> void onDestroySupport(F $this$onDestroySupport) {
        Intrinsics.checkParameterIsNotNull($this$onDestroySupport, "$this$onDestroySupport");

        // The flag lives in the arguments bundle, so a second call on the same fragment returns
        // here. With no arguments no flag can be stored, but then no result can be read either,
        // and the call does nothing.
        Bundle args = $this$onDestroySupport.getArguments();
        if (args != null) {
            if(args.getBoolean("lib_navigation_support_destroy_exec")) {
                return;
            }
        }

        args = $this$onDestroySupport.getArguments();
        if(args != null) {
            args.putBoolean("lib_navigation_support_destroy_exec", true);
        }

        args = $this$onDestroySupport.getArguments();
        Object value = args != null ? args.getSerializable("wo_shi_ce_shi_rlt_data") : null;
        // A missing value, or one that is not a NavResult, counts as no result.
        NavResult result = (NavResult)(value instanceof NavResult ? value : null);

        if(result != null) {
            String origin = getRequestOrigin($this$onDestroySupport);

            if (origin != null) {
                // requireActivity throws IllegalStateException once the fragment is detached, so
                // this must run while it is still attached.
                FragmentActivity activity = $this$onDestroySupport.requireActivity();

                Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "requireActivity().supportFragmentManager");

                // The search starts at the activity's top-level manager, so the caller is found at
                // any depth of child fragments.
                Object next = findActiveFragment(fragmentManager, origin);
                value = next;

                // A caller that is missing, or that does not implement NavResultListener, is
                // skipped without any signal.
                next = next instanceof NavResultListener ? value : null;
                NavResultListener receiver = (NavResultListener)next;
                if (receiver != null) {
                    receiver.onNavResult(result.getRequestCode(), result.getResultCode(), result.getData());
                }
            }
        }
    }

    /**
     * Only stores the result; delivery waits for onDestroySupport. The request code and origin
     * come from the arguments that navigateForResult built. A missing request code reads as 0, a
     * missing origin makes the call return without storing anything, and a later call replaces the
     * stored result.
     */
    public static final <F extends Fragment & NavResultListener> void setNavResult(F $this$setNavResult,
                                                                                   int resultCode, Bundle data) {
        Intrinsics.checkParameterIsNotNull($this$setNavResult, "$this$setNavResult");
        Intrinsics.checkParameterIsNotNull(data, "data");

        Bundle navArg = $this$setNavResult.getArguments();
        if (navArg != null) {
            int reqCode = navArg.getInt("wo_shi_ce_shi_req_code");
            navArg = $this$setNavResult.getArguments();
            if (navArg != null) {
                String origin = navArg.getString("wo_shi_ce_shi_req_origin");
                if (origin != null) {
                    Intrinsics.checkExpressionValueIsNotNull(origin, "arguments?.getString(NAV_REQ_ORIGIN) ?: return");
                    NavResult result = new NavResult(origin, reqCode, resultCode, data);
                    $this$setNavResult.requireArguments().putSerializable(
                            "wo_shi_ce_shi_rlt_data",
                            result
                    );
                }
            }
        }
    }

    /**
     * Keys from args are copied after the request code and origin, so entries in args with the
     * same keys override them. If safeNavigate swallows a failure, no destination exists and no
     * result ever comes back.
     */
    public static final <F extends Fragment & NavResultListener> void navigateForResult(F $this$navigateForResult,
                                                                                        @IdRes int resId, int requestedCode, Bundle args) {
        Intrinsics.checkParameterIsNotNull($this$navigateForResult, "$this$navigateForResult");

        setFragmentTag($this$navigateForResult);

        Bundle navArg = new Bundle();
        navArg.putInt("wo_shi_ce_shi_req_code", requestedCode);
        navArg.putString("wo_shi_ce_shi_req_origin", getFragmentTag($this$navigateForResult));
        if (args != null) {
            navArg.putAll(args);
        }

        SafeNavigateKt.safeNavigate(FragmentExtKt.wrap($this$navigateForResult), resId, navArg);
    }
}
