/*
 * Second step of adding a team member: verifies the code the user types before a 60-second
 * countdown ends. Phone and name arrive in the arguments Bundle; the result callback is handed
 * over directly. When the NumberPassView reports finished input, verifyCode sends phone, code and
 * name as a TeamAddVerifyCodeTask. On success the timer stops and the page either reports SUCCESS
 * and pops back, or, if the response asks for package setup, shows a two-button dialog. The
 * onResult field is shared by the timer, the verify callback and both dialog buttons; each checks
 * it for null before use.
 */
package com.evrario.starsteward.module.usercentre.team;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.toast.ToastManager;

import com.evrario.lib.nxdesign.dialog.ButtonMessageWrapper;
import com.evrario.lib.nxdesign.dialog.ButtonStatus;
import com.evrario.lib.nxdesign.dialog.DialogHelper;
import com.evrario.lib.nxdesign.dialog.dialogfragment.SFMessageConfirmDialogFragment;
import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.module.usercentre.team.model.TeamAddVerifyModel;
import com.evrario.starsteward.module.usercentre.team.model.TeamVerifyResult;
import com.evrario.starsteward.module.usercentre.team.task.TeamAddVerifyCodeTask;
import com.evrario.starsteward.support.base.page.BaseFragment;
import com.evrario.starsteward.support.base.page.BaseTitleFragment;
import com.evrario.starsteward.support.base.view.BaseTitleView;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.task.TaskResult;
import com.evrario.starsteward.support.network.task.TaskResultExtKt;
import com.evrario.starsteward.support.widget.NumberPassView;

import me.yokeyword.fragmentation.SupportHelper;
import network.client.NetManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

public final class TeamCheckFragment extends BaseTitleFragment {
    /**
     * Shared factory; newInstance is the entry point that sets both the arguments and the result
     * callback.
     */
    public static final Factory factory = new Factory(null);

    /**
     * Same lazy id-to-View cache as the form page, emptied in onDestroyView.
     */
    private HashMap viewCache;

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns the cached View or finds and stores it under getView(). Returns null without caching
     * while no view exists, as happens for a timer tick after onDestroyView.
     */
    public View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View cachedView = (View) this.viewCache.get(Integer.valueOf(id));
        if (cachedView == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            View findViewById = rootView.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), findViewById);
            cachedView = findViewById;
        }
        return cachedView;
    }

    /**
     * Filled from the arguments in onViewCreated. These fields become null there if the arguments
     * or keys are absent; verifyCode and the dialog both allow for that.
     */
    private String phoneNum = "";
    /**
     * Latest text reported by the pass view, complete or partial; overwritten on every input
     * event.
     */
    private String code = "";
    private String name = "";
    /**
     * Set only by Factory.newInstance and not kept in the Bundle, so it is absent if the framework
     * recreates the fragment.
     */
    private Function1<? super TeamVerifyResult, Unit> onResult;
    // 60 s countdown for entering the code; reports TIMEOUT when it runs out
    private final CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onFinish() {
            // Pops back first and then reports TIMEOUT; the form page's handler shows the time-out
            // warning.
            TeamCheckFragment.this.popBack();
            Function1<? super TeamVerifyResult, Unit> callback = TeamCheckFragment.this.onResult;
            if (callback != null) {
                callback.invoke(TeamVerifyResult.TIMEOUT);
            }
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
            // Displays whole seconds, truncated. For example, 59500 ms left gives 59500 / 1000 =
            // 59, shown as "59s".
            TextView textView = (TextView) TeamCheckFragment.this._$_findCachedViewById(ViewIds.leftTimeTv);
            if (textView == null) {
                return;
            }
            textView.setText(millisUntilFinished / 1000 + "s");
        }
    };

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_team_check, container, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "inflater.inflate(R.layou\u2026_check, container, false)");
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops onFinish from popping back and reporting TIMEOUT after the page
        // has gone.
        this.countDownTimer.cancel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    /**
     * Stops the timer before leaving so no TIMEOUT follows a manual exit, and returns true to mark
     * the press handled. onResult is not called on this path.
     */
    @Override
    public boolean onBackPressed() {
        this.countDownTimer.cancel();
        popBack();
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // Read before any setup so that verifyCode and the dialog see the values.
        this.phoneNum = arguments == null ? null : arguments.getString("phoneNum");
        Bundle arguments2 = getArguments();
        this.name = arguments2 == null ? null : arguments2.getString("name");
        initTitleView();
        initStatusBar();
        NumberPassView numberPassView = (NumberPassView) _$_findCachedViewById(ViewIds.passWordView);
        Intrinsics.checkExpressionValueIsNotNull(numberPassView, "passWordView");
        // The code field is taken from inside the pass view; the not-null checks throw if the
        // layout lacks either view.
        EditText editText = (EditText) numberPassView.findCachedView(ViewIds.codeEt);
        Intrinsics.checkExpressionValueIsNotNull(editText, "passWordView.codeEt");
        initFragmentView(editText);
        // The countdown starts only once the view exists, so onTick can find leftTimeTv.
        this.countDownTimer.start();
    }

    /**
     * Registers the pass view's input listener. Every change stores the current digits in code;
     * when the view reports the input finished, the keyboard is hidden and verifyCode runs.
     */
    private final void initStatusBar() {
        NumberPassView numberPassView = (NumberPassView) _$_findCachedViewById(ViewIds.passWordView);
        if (numberPassView != null) {
            final class PasswordInputCallback extends Lambda implements Function2 {
                PasswordInputCallback() {
                    super(2);
                }

                @Override
                public Object invoke(Object finished, Object password) {
                    onInput((Boolean) finished, (String) password);
                    return Unit.INSTANCE;
                }

                public final void onInput(boolean finished, String password) {
                    Intrinsics.checkParameterIsNotNull(password, "password");
                    TeamCheckFragment.this.code = password;
                    if (finished) {
                        SupportHelper.hideSoftInput(TeamCheckFragment.this.getView());
                        TeamCheckFragment.this.verifyCode();
                    }
                }
            }
            numberPassView.setOnInputListener(new PasswordInputCallback());
        }
    }

    private final void initTitleView() {
        BaseTitleView baseTitleView = (BaseTitleView) _$_findCachedViewById(ViewIds.titleView);
        if (baseTitleView != null) {
            String string = getString(R.string.add_member);
            Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.add_member)");
            baseTitleView.setTitle(string);
        }
    }

    /**
     * Returns without sending a request when the phone or code is null or empty. Otherwise it
     * shows the loading dialog, and the callback closes it before handling the result.
     */
    private final void verifyCode() {
        CharSequence phone = this.phoneNum;
        if (phone == null || phone.length() == 0) {
            return;
        }
        CharSequence enteredCode = this.code;
        if (enteredCode == null || enteredCode.length() == 0) {
            return;
        }
        showLoadingDialog();
        final class VerifyCodeCallback extends Lambda implements Function1 {
            VerifyCodeCallback() {
                super(1);
            }

            @Override
            public Object invoke(Object teamAddVerifyCodeTask) {
                onVerifyCode((TeamAddVerifyCodeTask) teamAddVerifyCodeTask);
                return Unit.INSTANCE;
            }

            public final void onVerifyCode(TeamAddVerifyCodeTask teamAddVerifyCodeTask) {
                Intrinsics.checkParameterIsNotNull(teamAddVerifyCodeTask, "task");
                BaseFragment.dismissLoadingDialog$default(TeamCheckFragment.this, false, 1, null);
                TaskResult taskResult = TaskResultExtKt.extStatus(teamAddVerifyCodeTask);
                if (taskResult instanceof TaskResult.Success) {
                    // The timer stops only on success; after a failure it keeps running, so the
                    // user can try another code until TIMEOUT.
                    TeamCheckFragment.this.countDownTimer.cancel();
                    ApiResponse<TeamAddVerifyModel> data = (ApiResponse) teamAddVerifyCodeTask.getResponse();
                    TeamAddVerifyModel model = data == null ? null : data.getData();
                    // A missing response or model counts as no package needed, which leads to
                    // SUCCESS and popBack. When a package is needed, a null starId is passed as an
                    // empty string.
                    if (model != null && model.isNeedConfigPkg()) {
                        TeamCheckFragment teamCheckFragment = TeamCheckFragment.this;
                        String starId = model.getStarId();
                        teamCheckFragment.showAddSuccessDialog(starId == null ? "" : starId, model.isNeedConfigPkg());
                    } else {
                        Function1<? super TeamVerifyResult, Unit> callback = TeamCheckFragment.this.onResult;
                        if (callback != null) {
                            callback.invoke(TeamVerifyResult.SUCCESS);
                        }
                        TeamCheckFragment.this.popBack();
                    }
                } else if (taskResult instanceof TaskResult.Failure) {
                    // Failure shows the error message and keeps the page open for a new code.
                    ToastManager.showError$default(ToastManager.instance, ((TaskResult.Failure) taskResult).getErrMsg(), 0, 2, null);
                }
            }
        }
        NetManager.getClient(this).execute(new TeamAddVerifyCodeTask.RequestParam(this.phoneNum, this.code, this.name), TeamAddVerifyCodeTask.class, new VerifyCodeCallback());
    }

    /**
     * Shows a confirm dialog with two buttons that both dismiss it and pop this page. The
     * BlackStatus button reports SUCCESS at once. The ThemeColorStatus button opens
     * SecurityServicePackageFragment for starId and reports SUCCESS only when that page calls its
     * done callback.
     */
    private final void showAddSuccessDialog(final String starId, boolean showPkg) {
        DialogHelper dialogHelper = DialogHelper.instance;
        FragmentActivity requireActivity = requireActivity();
        Intrinsics.checkExpressionValueIsNotNull(requireActivity, "requireActivity()");
        SFMessageConfirmDialogFragment.Builder newMessageConfirmBuilder = dialogHelper.newMessageConfirmBuilder(requireActivity);
        String string = getString(R.string.add_employee_successfully);
        Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.add_employee_successfully)");
        newMessageConfirmBuilder.setTitle(string);
        newMessageConfirmBuilder.setContent((CharSequence) getString(R.string.config_security_package_now));
        newMessageConfirmBuilder.centerContent();
        String string2 = getString(R.string.config_later);
        Intrinsics.checkExpressionValueIsNotNull(string2, "getString(R.string.config_later)");
        final class AddEmployeeSuccessCallback extends Lambda implements Function1 {
            AddEmployeeSuccessCallback() {
                super(1);
            }

            @Override
            public Object invoke(Object dialogFragment) {
                onConfirm((DialogFragment) dialogFragment);
                return Unit.INSTANCE;
            }

            public final void onConfirm(DialogFragment dialogFragment) {
                Intrinsics.checkParameterIsNotNull(dialogFragment, "it");
                // dismissAllowingStateLoss lets the click close the dialog even after the
                // activity's state has been saved.
                dialogFragment.dismissAllowingStateLoss();
                TeamCheckFragment.this.popBack();
                Function1<? super TeamVerifyResult, Unit> callback = TeamCheckFragment.this.onResult;
                if (callback != null) {
                    callback.invoke(TeamVerifyResult.SUCCESS);
                }
            }
        }
        newMessageConfirmBuilder.addButton(new ButtonMessageWrapper(string2, ButtonStatus.BlackStatus.instance, new AddEmployeeSuccessCallback()));
        String string3 = getString(R.string.config_now);
        Intrinsics.checkExpressionValueIsNotNull(string3, "getString(R.string.config_now)");
        final class ConfigNowCallback extends Lambda implements Function1 {
            ConfigNowCallback() {
                super(1);
            }

            @Override
            public Object invoke(Object dialogFragment) {
                onConfirm((DialogFragment) dialogFragment);
                return Unit.INSTANCE;
            }

            public final void onConfirm(DialogFragment dialogFragment) {
                Intrinsics.checkParameterIsNotNull(dialogFragment, "it");
                dialogFragment.dismissAllowingStateLoss();
                TeamCheckFragment.this.popBack();
                TeamCheckFragment teamCheckFragment = TeamCheckFragment.this;
                String memberName = teamCheckFragment.name;
                String memberPhone = teamCheckFragment.phoneNum;
                // A null name or phone becomes an empty string in the package model.
                ComboInfoModel model = new ComboInfoModel(starId, memberName != null ? memberName : "",
                        memberPhone != null ? memberPhone : "");
                final class PackageConfiguredCallback extends Lambda implements Function0 {
                    PackageConfiguredCallback() {
                        super(0);
                    }

                    @Override
                    public Object invoke() {
                        onDone();
                        return Unit.INSTANCE;
                    }

                    public final void onDone() {
                        Function1<? super TeamVerifyResult, Unit> callback = TeamCheckFragment.this.onResult;
                        if (callback != null) {
                            callback.invoke(TeamVerifyResult.SUCCESS);
                        }
                    }
                }
                teamCheckFragment.startFragment(SecurityServicePackageFragment.Companion.newInstance(model, new PackageConfiguredCallback()));
            }
        }
        newMessageConfirmBuilder.addButton(new ButtonMessageWrapper(string3, ButtonStatus.ThemeColorStatus.instance, new ConfigNowCallback()));
        newMessageConfirmBuilder.build().showDialog();
    }

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Stores phone and name under the keys "phoneNum" and "name", which onViewCreated reads
         * back. The checks reject a null phone or name, but onResult may be null.
         */
        public final TeamCheckFragment newInstance(String phoneNum, String name, Function1<? super TeamVerifyResult, Unit> onResult) {
            Intrinsics.checkParameterIsNotNull(phoneNum, "phoneNum");
            Intrinsics.checkParameterIsNotNull(name, "name");
            TeamCheckFragment teamCheckFragment = new TeamCheckFragment();
            Bundle bundle = new Bundle();
            bundle.putString("phoneNum", phoneNum);
            bundle.putString("name", name);
            Unit unit = Unit.INSTANCE;
            teamCheckFragment.setArguments(bundle);
            teamCheckFragment.onResult = onResult;
            return teamCheckFragment;
        }
    }
}
