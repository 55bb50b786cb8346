/*
 * Collects a new team member's name and phone number and starts the verification step. The
 * send-code button is enabled only while both fields are non-empty. A click checks the phone
 * length and the name before calling submit. submit shows a loading dialog and sends the two field
 * texts as a TeamAddTask through NetManager. On success it opens TeamCheckFragment with the phone,
 * the name and a callback; that callback pops this page on SUCCESS and warns on TIMEOUT. Every
 * widget is read through a per-instance lookup cache that is cleared when the view is destroyed.
 */
package com.evrario.starsteward.module.usercentre.team;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.toast.ToastManager;

import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.module.usercentre.team.model.TeamVerifyResult;
import com.evrario.starsteward.module.usercentre.team.task.TeamAddTask;
import com.evrario.starsteward.support.base.page.BaseFragment;
import com.evrario.starsteward.support.base.page.BaseTitleFragment;
import com.evrario.starsteward.support.base.view.BaseTitleView;
import com.evrario.starsteward.support.network.task.TaskResult;
import com.evrario.starsteward.support.network.task.TaskResultExtKt;
import com.evrario.starsteward.util.EditTextUtils;
import com.evrario.starsteward.util.ViewExtKt;

import network.client.NetManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

public final class TeamAddFragment extends BaseTitleFragment {

    /**
     * Shared factory instance; pages are built with factory.newInstance().
     */
    public static final Factory factory = new Factory(null);

    /**
     * Maps a view id to the View found under the current root. It is created on the first lookup
     * and emptied in onDestroyView, so a recreated view never gets widgets from the old hierarchy.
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
     * Returns the cached View for id, or finds it under getView() and caches it. Returns null
     * without caching when the fragment has no view yet. A null found by findViewById is stored
     * too, but a null entry reads the same as a miss, so the next call searches again.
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

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_team_add, container, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "inflater.inflate(R.layou\u2026am_add, container, false)");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after the base teardown so the next view cycle resolves widgets from its new
        // root.
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Both setup steps find widgets through getView(), which is only available once the view
        // has been created.
        initTitleView();
        initStatusBar();
    }

    /**
     * Wires the form. It applies EditTextUtils' input filter to the name field and attaches a
     * watcher to each input that recomputes the send-code button state. It then sets the click
     * handler on that button.
     */
    private final void initStatusBar() {
        EditText editText = (EditText) _$_findCachedViewById(ViewIds.memberNameEt);
        if (editText != null) {
            EditTextUtils.addInputFilter(editText);
        }
        // Text-change callback for the name field. The generic invoke unboxes the four arguments
        // but never uses them; it re-reads both fields instead, so the result is the same
        // whichever field changed.
        final class MemberNameWatcher extends Lambda implements Function4 {
            MemberNameWatcher() {
                super(4);
            }

            @Override
            public Object invoke(Object charSequence, Object start, Object before, Object count) {
                invoke((CharSequence) charSequence, ((Number) start).intValue(), ((Number) before).intValue(),
                        ((Number) count).intValue());
                return Unit.INSTANCE;
            }

            /**
             * Enables sendSmsCodeTv only when name and phone are both non-empty. For example, name
             * "A" with phone "" leaves it disabled. The not-null checks throw if any of the three
             * views cannot be found.
             */
            public final void invoke(CharSequence charSequence, int start, int before, int count) {
                TextView textView = (TextView) TeamAddFragment.this._$_findCachedViewById(ViewIds.sendSmsCodeTv);
                Intrinsics.checkExpressionValueIsNotNull(textView, "sendSmsCodeTv");
                EditText editText = (EditText) TeamAddFragment.this._$_findCachedViewById(ViewIds.memberNameEt);
                Intrinsics.checkExpressionValueIsNotNull(editText, "memberNameEt");
                CharSequence name = editText.getText();
                boolean enabled = false;
                if (!(name == null || name.length() == 0)) {
                    EditText editText2 = (EditText) TeamAddFragment.this._$_findCachedViewById(ViewIds.memberPhoneEt);
                    Intrinsics.checkExpressionValueIsNotNull(editText2, "memberPhoneEt");
                    CharSequence phone = editText2.getText();
                    if (!(phone == null || phone.length() == 0)) {
                        enabled = true;
                    }
                }
                textView.setEnabled(enabled);
            }
        }
        EditText editText2 = (EditText) _$_findCachedViewById(ViewIds.memberNameEt);
        if (editText2 != null) {
            EditTextUtils.addTextChangedListener(editText2, new MemberNameWatcher());
        }
        // Same enable rule as MemberNameWatcher, attached to the phone field so that edits to
        // either input refresh the button.
        final class MemberPhoneWatcher extends Lambda implements Function4 {
            MemberPhoneWatcher() {
                super(4);
            }

            @Override
            public Object invoke(Object charSequence, Object start, Object before, Object count) {
                invoke((CharSequence) charSequence, ((Number) start).intValue(), ((Number) before).intValue(),
                        ((Number) count).intValue());
                return Unit.INSTANCE;
            }

            public final void invoke(CharSequence charSequence, int start, int before, int count) {
                TextView textView = (TextView) TeamAddFragment.this._$_findCachedViewById(ViewIds.sendSmsCodeTv);
                Intrinsics.checkExpressionValueIsNotNull(textView, "sendSmsCodeTv");
                EditText editText = (EditText) TeamAddFragment.this._$_findCachedViewById(ViewIds.memberNameEt);
                Intrinsics.checkExpressionValueIsNotNull(editText, "memberNameEt");
                CharSequence name = editText.getText();
                boolean enabled = false;
                if (!(name == null || name.length() == 0)) {
                    EditText editText2 = (EditText) TeamAddFragment.this._$_findCachedViewById(ViewIds.memberPhoneEt);
                    Intrinsics.checkExpressionValueIsNotNull(editText2, "memberPhoneEt");
                    CharSequence phone = editText2.getText();
                    if (!(phone == null || phone.length() == 0)) {
                        enabled = true;
                    }
                }
                textView.setEnabled(enabled);
            }
        }
        EditText editText3 = (EditText) _$_findCachedViewById(ViewIds.memberPhoneEt);
        if (editText3 != null) {
            EditTextUtils.addTextChangedListener(editText3, new MemberPhoneWatcher());
        }

        // Click handler for the send-code button, passed to ViewExtKt's throttle-click helper.
        final class SendSmsClickListener extends Lambda implements Function1 {
            SendSmsClickListener() {
                super(1);
            }

            @Override
            public Object invoke(Object view) {
                onClick((View) view);
                return Unit.INSTANCE;
            }

            /**
             * Checks in order: the phone rule comes first, then an empty name shows the name
             * warning, and otherwise both fields are re-read before submit(). For example, a
             * 10-character phone gets the phone warning without the name being inspected. Phone
             * input "" never reaches here enabled, but a non-empty wrong-length phone does.
             */
            public final void onClick(View view) {
                Intrinsics.checkParameterIsNotNull(view, "it");
                EditText editText = (EditText) TeamAddFragment.this._$_findCachedViewById(ViewIds.memberPhoneEt);
                Editable phone;
                // a valid phone number has 11 digits
                if (editText != null && (phone = editText.getText()) != null && phone.length() == 11) {
                    EditText editText2 = (EditText) TeamAddFragment.this._$_findCachedViewById(ViewIds.memberNameEt);
                    Editable name;
                    // The name warning appears only when the name field exists and its text is
                    // empty. If the field is missing, control falls to the re-check below, which
                    // skips submit and shows no message.
                    if (editText2 == null || (name = editText2.getText()) == null || name.length() != 0) {
                        EditText editText3 = (EditText) TeamAddFragment.this._$_findCachedViewById(ViewIds.memberNameEt);
                        CharSequence nameText = editText3 != null ? editText3.getText() : null;
                        if (!(nameText == null || nameText.length() == 0)) {
                            EditText editText4 = (EditText) TeamAddFragment.this._$_findCachedViewById(ViewIds.memberPhoneEt);
                            CharSequence phoneText = editText4 != null ? editText4.getText() : null;
                            if (!(phoneText == null || phoneText.length() == 0)) {
                                TeamAddFragment.this.submit();
                            }
                        }
                        return;
                    }
                    ToastManager toastManager = ToastManager.instance;
                    String string = TeamAddFragment.this.getString(R.string.type_member_name);
                    Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.type_member_name)");
                    ToastManager.showWarning$default(toastManager, string, 0, 2, null);
                    return;
                }
                ToastManager toastManager2 = ToastManager.instance;
                String string2 = TeamAddFragment.this.getString(R.string.plz_type_right_phone_num);
                Intrinsics.checkExpressionValueIsNotNull(string2, "getString(R.string.plz_type_right_phone_num)");
                ToastManager.showWarning$default(toastManager2, string2, 0, 2, null);
            }
        }
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.sendSmsCodeTv);
        if (textView != null) {
            ViewExtKt.setOnThrottleClickListener$default(textView, 0L, new SendSmsClickListener(), 1, null);
        }
    }

    /**
     * Sets the page title and builds the description from four string resources wrapped in HTML
     * font tags. Parts 1 and 3 use the first colour, and parts 2 and 4 are bold in the second
     * colour; Html.fromHtml then renders the markup into the TextView.
     */
    private final void initTitleView() {
        BaseTitleView baseTitleView = (BaseTitleView) _$_findCachedViewById(ViewIds.titleView);
        if (baseTitleView != null) {
            String string = getString(R.string.add_member);
            Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.add_member)");
            baseTitleView.setTitle(string);
        }
        String str = "<font color = \"#999999\">" + getString(R.string.add_member_title_1) + "</font><font color = \"#151515\"><b>" + getString(R.string.add_member_title_2) + "</b></font><font color = \"#999999\">" + getString(R.string.add_member_title_3) + "</font><font color = \"#151515\"><b>" + getString(R.string.add_member_title_4) + "</b></font>";
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.titleDescTv);
        if (textView != null) {
            textView.setText(Html.fromHtml(str));
        }
    }

    /**
     * The loading dialog shown here is closed by SubmitCallback on every result before it
     * branches.
     */
    private final void submit() {
        showLoadingDialog();
        final class SubmitCallback extends Lambda implements Function1 {
            SubmitCallback() {
                super(1);
            }

            @Override
            public Object invoke(Object teamAddTask) {
                onSubmit((TeamAddTask) teamAddTask);
                return Unit.INSTANCE;
            }

            public final void onSubmit(TeamAddTask teamAddTask) {
                Intrinsics.checkParameterIsNotNull(teamAddTask, "task");
                // Dismissed first so the dialog is closed on both the success and the failure
                // path.
                BaseFragment.dismissLoadingDialog$default(TeamAddFragment.this, false, 1, null);
                TaskResult taskResult = TaskResultExtKt.extStatus(teamAddTask);
                if (taskResult instanceof TaskResult.Success) {
                    EditText phoneEt = (EditText) TeamAddFragment.this._$_findCachedViewById(ViewIds.memberPhoneEt);
                    // String.valueOf turns a missing field into the text "null" instead of
                    // throwing.
                    String phoneNum = String.valueOf(phoneEt != null ? phoneEt.getText() : null);
                    EditText nameEt = (EditText) TeamAddFragment.this._$_findCachedViewById(ViewIds.memberNameEt);
                    final class VerifyResultCallback extends Lambda implements Function1 {
                        VerifyResultCallback() {
                            super(1);
                        }

                        @Override
                        public Object invoke(Object result) {
                            onVerifyResult((TeamVerifyResult) result);
                            return Unit.INSTANCE;
                        }

                        /**
                         * SUCCESS also closes this form. TIMEOUT only warns and leaves the form
                         * open with its entries, and any other value is ignored.
                         */
                        public final void onVerifyResult(TeamVerifyResult result) {
                            Intrinsics.checkParameterIsNotNull(result, "it");
                            switch (result) {
                                case SUCCESS:
                                    TeamAddFragment.this.popBack();
                                    break;
                                case TIMEOUT: {
                                    ToastManager toastManager = ToastManager.instance;
                                    String string = TeamAddFragment.this.getString(R.string.verify_time_out);
                                    Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.verify_time_out)");
                                    ToastManager.showWarning$default(toastManager, string, 0, 2, null);
                                    break;
                                }
                                default:
                                    break;
                            }
                        }
                    }
                    // Phone and name are read from the fields again at this point, after the
                    // request returned, rather than taken from the values that were sent.
                    TeamAddFragment.this.startFragment(TeamCheckFragment.factory.newInstance(phoneNum,
                            String.valueOf(nameEt != null ? nameEt.getText() : null), new VerifyResultCallback()));
                } else if (taskResult instanceof TaskResult.Failure) {
                    // Failure shows the task's error message. A result that is neither Success nor
                    // Failure does nothing beyond closing the dialog.
                    ToastManager.showError$default(ToastManager.instance, ((TaskResult.Failure) taskResult).getErrMsg(), 0, 2, null);
                }
            }
        }
        EditText phoneEt = (EditText) _$_findCachedViewById(ViewIds.memberPhoneEt);
        EditText nameEt = (EditText) _$_findCachedViewById(ViewIds.memberNameEt);
        // Request fields are the current texts of the two inputs, in the order phone then name.
        NetManager.getClient(this).execute(new TeamAddTask.RequestParam(String.valueOf(phoneEt != null ? phoneEt.getText() : null),
                String.valueOf(nameEt != null ? nameEt.getText() : null)), TeamAddTask.class, new SubmitCallback());
    }

    /**
     * Builds pages without arguments, so a new form always starts with empty inputs.
     */
    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        public final TeamAddFragment newInstance() {
            return new TeamAddFragment();
        }
    }
}
