/*
 * Screen where a pickup code is entered and checked against the server. newInstance packs the
 * order id, express id and code length into the arguments and keeps the result callback in a
 * field. When the view is created, the arguments are read first, then the code input is configured
 * with that length. A completed code triggers a verification request: success pops the screen and
 * reports true, failure shows the error message, and pressing back pops the screen and reports
 * false.
 */
package com.evrario.starsteward.module.home.gettask.send.call.verify;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import network.client.NetManager;
import app.toast.ToastManager;

import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.module.home.gettask.send.call.verify.task.SendCallCodeVerifyTask;
import com.evrario.starsteward.support.base.page.BaseFragment;
import com.evrario.starsteward.support.base.page.BaseTitleFragment;
import com.evrario.starsteward.support.base.view.BaseTitleView;
import com.evrario.starsteward.support.network.task.TaskResult;
import com.evrario.starsteward.support.network.task.TaskResultExtKt;
import com.evrario.starsteward.support.widget.NumberPassView;

import me.yokeyword.fragmentation.SupportHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class SendCallCodeVerifyFragment extends BaseTitleFragment {
    public static final Companion FACTORY = new Companion(null);
    /**
     * Number of digits the code input expects; 0 when no length was supplied.
     */
    private int codeLength;
    /**
     * Lazy map from view id to found view, filled by _$_findCachedViewById and emptied in
     * onDestroyView.
     */
    private HashMap viewCache38;
    private String orderId = "";
    private String expressId = "";
    /**
     * Held in a field, not in the arguments bundle; it is invoked with true after a successful
     * check and with false on back.
     */
    private Function1<? super Boolean, Unit> resultCallback;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * A null num is stored as codeLength 0; null strings are stored as they are and become ""
         * when the arguments are read.
         */
        public final SendCallCodeVerifyFragment newInstance(String str, String str2, Integer num, Function1<? super Boolean, Unit> onSuccess) {
            Intrinsics.checkParameterIsNotNull(onSuccess, "onSuccess");
            SendCallCodeVerifyFragment sendCallCodeVerifyFragment = new SendCallCodeVerifyFragment();
            Bundle bundle = new Bundle();
            bundle.putString("orderId", str);
            bundle.putString("expressId", str2);
            bundle.putInt("codeLength", num != null ? num.intValue() : 0);
            Unit unit = Unit.INSTANCE;
            sendCallCodeVerifyFragment.setArguments(bundle);
            sendCallCodeVerifyFragment.resultCallback = onSuccess;
            return sendCallCodeVerifyFragment;
        }
    }

    /**
     * Copies the arguments into fields; with no arguments or a missing key, the ids fall back to
     * "" and the length to 0.
     */
    private final void initStatusBar() {
        String string;
        Bundle arguments = getArguments();
        String str = "";
        if (arguments == null || (string = arguments.getString("orderId")) == null) {
            string = str;
        }
        this.orderId = string;
        Bundle arguments2 = getArguments();
        if (arguments2 != null) {
            String string2 = arguments2.getString("expressId");
            if (string2 != null) {
                str = string2;
            }
        }
        this.expressId = str;
        Bundle arguments3 = getArguments();
        this.codeLength = arguments3 != null ? arguments3.getInt("codeLength", 0) : 0;
    }

    private final void initTitleView() {
        // Each view is looked up through the id cache, which returns null when the fragment has no
        // view yet, hence the null checks.
        BaseTitleView baseTitleView = (BaseTitleView) _$_findCachedViewById(ViewIds.titleView);
        if (baseTitleView != null) {
            String string = getString(R.string.pickup_code_verify);
            Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.pickup_code_verify)");
            baseTitleView.setTitle(string);
        }
        NumberPassView numberPassView = (NumberPassView) _$_findCachedViewById(ViewIds.codeWordView);
        Intrinsics.checkExpressionValueIsNotNull(numberPassView, "codeWordView");
        EditText editText = (EditText) numberPassView.findCachedView(ViewIds.codeEt);
        Intrinsics.checkExpressionValueIsNotNull(editText, "codeWordView.codeEt");
        // The code EditText is handed to initFragmentView before the input listener is set up.
        initFragmentView(editText);
        NumberPassView numberPassView2 = (NumberPassView) _$_findCachedViewById(ViewIds.codeWordView);
        if (numberPassView2 != null) {
            // Depends on initStatusBar having run first; otherwise codeLength is still 0 here.
            numberPassView2.setCodeLength(this.codeLength);
        }
        NumberPassView numberPassView3 = (NumberPassView) _$_findCachedViewById(ViewIds.codeWordView);
        if (numberPassView3 != null) {
            numberPassView3.setOnInputListener(new Function2<Boolean, String, Unit>() {
                @Override
                public Unit invoke(Boolean bool, String str) {
                    invoke(bool.booleanValue(), str);
                    return Unit.INSTANCE;
                }

                public final void invoke(boolean z, String str) {
                    Intrinsics.checkParameterIsNotNull(str, "code");
                    // Verify only once the full code has been entered
                    if (z) {
                        // The keyboard is hidden before the request starts, so the loading dialog
                        // is not covered by it.
                        SupportHelper.hideSoftInput(editText);
                        SendCallCodeVerifyFragment.this.verifyCode(str);
                    }
                }
            });
        }
    }

    private final void verifyCode(String str) {
        // The loading dialog is dismissed inside the result callback for every outcome, including
        // results that are neither Success nor Failure.
        showLoadingDialog();
        NetManager.instance.getClient(this).execute(new SendCallCodeVerifyTask.RequestParam(this.orderId, this.expressId, str), SendCallCodeVerifyTask.class, new Function1<SendCallCodeVerifyTask, Unit>() {
            @Override
            public Unit invoke(SendCallCodeVerifyTask task) {
                onResult(task);
                return Unit.INSTANCE;
            }

            public final void onResult(SendCallCodeVerifyTask task) {
                Intrinsics.checkParameterIsNotNull(task, "task");
                // The mask value 1 makes dismissLoadingDialog use its default argument in place of
                // the false passed here.
                BaseFragment.dismissLoadingDialog$default(SendCallCodeVerifyFragment.this, false, 1, null);
                TaskResult result = TaskResultExtKt.extStatus(task);
                if (result instanceof TaskResult.Success) {
                    // The screen is popped before the caller is told of success, so the caller
                    // resumes with this screen already gone.
                    SendCallCodeVerifyFragment.this.popChildFragment();
                    Function1<? super Boolean, Unit> callback = SendCallCodeVerifyFragment.this.resultCallback;
                    if (callback != null) {
                        callback.invoke(true);
                    }
                } else if (result instanceof TaskResult.Failure) {
                    // On failure the screen stays open and the server message is shown, so the
                    // user can enter the code again.
                    ToastManager.show$default(ToastManager.instance, ((TaskResult.Failure) result).getErrMsg(), 0, 2, null);
                }
            }
        });
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache38;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.fragment_send_code_verify, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "inflater.inflate(R.layou\u2026verify, container, false)");
        return inflate;
    }

    /**
     * The first lookup of an id searches the current view and stores the result; a stored null is
     * looked up again on the next call because get returns null for it.
     */
    public View _$_findCachedViewById(int i) {
        if (this.viewCache38 == null) {
            this.viewCache38 = new HashMap();
        }
        View view = (View) this.viewCache38.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache38.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public boolean onBackPressed() {
        // The screen always consumes the back press: it hides the keyboard, pops itself, and
        // reports false when a callback is set.
        SupportHelper.hideSoftInput(getView());
        popChildFragment();
        Function1<? super Boolean, Unit> callback = this.resultCallback;
        if (callback == null) {
            return true;
        }
        callback.invoke(false);
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache stops views of a destroyed hierarchy from being returned once the
        // view is created again.
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        // Order matters: the arguments must be in the fields before initTitleView applies
        // codeLength and the verify request uses the ids.
        initStatusBar();
        initTitleView();
    }
}
