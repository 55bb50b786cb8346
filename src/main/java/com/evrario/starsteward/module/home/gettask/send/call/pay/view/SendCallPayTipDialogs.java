/*
 * Builds the two modal dialogs of the send-call payment step. showPayTip shows a dialog with
 * pay-now, pay-all-now and pay-later buttons, and wires each button to a click handler that
 * dismisses the dialog and runs the matching callback. Pay-later goes through showWeChatNotice,
 * which reads a saved boolean to decide whether a notice dialog must be acknowledged before its
 * callback runs. Callers reach the class through its single static instance.
 */
package com.evrario.starsteward.module.home.gettask.send.call.pay.view;

import android.app.Dialog;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import app.resources.ResourcesKt;

import com.evrario.starsteward.R;
import com.evrario.starsteward.support.base.page.BaseFragment;
import com.evrario.starsteward.util.SharedPrefsKt;
import com.evrario.starsteward.util.ViewExtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class SendCallPayTipDialogs {
    public static final SendCallPayTipDialogs instance = new SendCallPayTipDialogs();

    private SendCallPayTipDialogs() {
    }

    /**
     * Static package-level bridge that lets AfterPayClickListener call the private
     * showWeChatNotice on the given instance.
     */
    public static final void showWeChatNoticeFor(SendCallPayTipDialogs dialogs, BaseFragment baseFragment, Function0 callback) {
        dialogs.showWeChatNotice(baseFragment, callback);
    }

    /**
     * When z is true, the pay-now button shows the now_pay_lonely text and the pay-all button is
     * visible; when z is false, it shows now_pay and the pay-all button is gone.
     */
    public final void showPayTip(BaseFragment baseFragment, boolean z, Function0<Unit> isNowPayCallBack, Function0<Unit> isNowPayAllCallBack, Function0<Unit> afterPayCallBack) {
        // Each check throws if its argument is null, so a null argument fails before any view is
        // inflated.
        Intrinsics.checkParameterIsNotNull(baseFragment, "fragment");
        Intrinsics.checkParameterIsNotNull(isNowPayCallBack, "isNowPayCallBack");
        Intrinsics.checkParameterIsNotNull(isNowPayAllCallBack, "isNowPayAllCallBack");
        Intrinsics.checkParameterIsNotNull(afterPayCallBack, "afterPayCallBack");
        View inflate = View.inflate(baseFragment.requireContext(), R.layout.dialog_send_call_pay_tip, null);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "View.inflate(fragment.re\u2026_send_call_pay_tip, null)");
        Dialog dialog = new Dialog(baseFragment.requireContext(), R.style.NXDialogStyle);
        dialog.setContentView(inflate);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window != null ? window.getAttributes() : null;
        Window window2 = dialog.getWindow();
        if (window2 != null) {
            window2.setAttributes(attributes);
        }
        if (attributes != null) {
            // dp2px converts the 303 dp width to pixels for the current screen density.
            attributes.width = ResourcesKt.dp2px(303.0F);
        }
        // The back key and outside touches don't close the dialog; each of the three buttons
        // dismisses it before running its callback.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView textView = (TextView) inflate.findViewById(R.id.payNowTv);
        Intrinsics.checkExpressionValueIsNotNull(textView, "view.findViewById(R.id.payNowTv)");
        TextView textView2 = (TextView) inflate.findViewById(R.id.payAllNowTv);
        Intrinsics.checkExpressionValueIsNotNull(textView2, "view.findViewById(R.id.payAllNowTv)");
        TextView textView3 = (TextView) inflate.findViewById(R.id.afterPayTv);
        Intrinsics.checkExpressionValueIsNotNull(textView3, "view.findViewById(R.id.afterPayTv)");
        TextView textView4 = (TextView) inflate.findViewById(R.id.detailThreeTv);
        Intrinsics.checkExpressionValueIsNotNull(textView4, "view.findViewById(R.id.detailThreeTv)");
        textView.setText(ResourcesKt.getString(z ? R.string.now_pay_lonely : R.string.now_pay));
        // A hidden (GONE) pay-all button takes no layout space.
        textView2.setVisibility(z ? View.VISIBLE : View.GONE);
        // Two strings are joined, each in its own font color, and Html.fromHtml turns the markup
        // into styled text for the detail line.
        textView4.setText(Html.fromHtml("<font color = \"#666666\">" + ResourcesKt.getString(R.string.is_pay_now_detail_three_part_one) + "</font><font color = \"#FF5C19\">" + ResourcesKt.getString(R.string.is_pay_now_detail_three_part_two) + "</font>"));
        // The mask value 1 makes setOnThrottleClickListener use its default interval in place of
        // the 0L passed here; the same holds for the two calls below.
        ViewExtKt.setOnThrottleClickListener$default(textView, 0L, new PayNowClickListener(dialog, isNowPayCallBack), 1, null);
        ViewExtKt.setOnThrottleClickListener$default(textView2, 0L, new PayAllNowClickListener(dialog, isNowPayAllCallBack), 1, null);
        ViewExtKt.setOnThrottleClickListener$default(textView3, 0L, new AfterPayClickListener(dialog, baseFragment, afterPayCallBack), 1, null);
        dialog.show();
    }

    private final void showWeChatNotice(BaseFragment baseFragment, Function0<Unit> callback) {
        // The preference defaults to true, so the notice appears until a user ticks its checkbox;
        // when the stored value is false, the callback runs at once and no dialog is built.
        boolean z = SharedPrefsKt.getBoolean("NEED_SHOW_SEND_CALL_ADD_WE_CHAT_NOTICE", true);
        if (!z) {
            callback.invoke();
            return;
        }
        View inflate = View.inflate(baseFragment.requireContext(), R.layout.dialog_send_call_pay_wechat_tip, null);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "View.inflate(fragment.re\u2026all_pay_wechat_tip, null)");
        Dialog dialog = new Dialog(baseFragment.requireContext(), R.style.NXDialogStyle);
        dialog.setContentView(inflate);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window != null ? window.getAttributes() : null;
        Window window2 = dialog.getWindow();
        if (window2 != null) {
            window2.setAttributes(attributes);
        }
        if (attributes != null) {
            attributes.width = ResourcesKt.dp2px(303.0F);
        }
        if (attributes != null) {
            // Unlike the pay tip, this dialog gets a fixed height of 376 dp as well as the 303 dp
            // width.
            attributes.height = ResourcesKt.dp2px(376.0F);
        }
        // The dialog can't be cancelled, so the pending callback runs only through the acknowledge
        // button.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        CheckBox checkBox = (CheckBox) inflate.findViewById(R.id.notNoticeCb);
        Intrinsics.checkExpressionValueIsNotNull(checkBox, "view.findViewById(R.id.notNoticeCb)");
        TextView textView = (TextView) inflate.findViewById(R.id.iKnowTv);
        Intrinsics.checkExpressionValueIsNotNull(textView, "view.findViewById(R.id.iKnowTv)");
        // The handler receives the checkbox so it can read the box's state at the moment the
        // button is tapped.
        ViewExtKt.setOnThrottleClickListener$default(textView, 0L, new WeChatNoticeClickListener(dialog, checkBox, callback), 1, null);
        dialog.show();
    }
}
