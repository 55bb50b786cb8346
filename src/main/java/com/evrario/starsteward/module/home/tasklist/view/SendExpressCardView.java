/*
 * Renders one ExpressModel as a send-task card. The constructor inflates the layout and wires the
 * exception and remark buttons to handlers that read the listener fields at click time.
 * bindExpress fills every field on each bind. Most optional lines go through setText, which hides
 * a line whose text is null or empty, and the exception code is kept for the exception button.
 */
package com.evrario.starsteward.module.home.tasklist.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.module.home.tasklist.model.CaseType;
import com.evrario.starsteward.module.home.tasklist.model.ExceptionType;
import com.evrario.starsteward.module.home.tasklist.model.ExpressModel;
import com.evrario.starsteward.module.home.tasklist.model.SendCargoInfoModel;
import com.evrario.starsteward.module.home.tasklist.model.SendWaitStatus;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Card of one send (collect) task: sender, address, expected collect time, cargo, task kind and
 * exception, with remark and mark-exception buttons. In the home list a card whose group is folded
 * (isOpen false) shows nothing; search results (isOpen null) always show.
 */
public final class SendExpressCardView extends LinearLayout {
    /**
     * Both listeners stay null until set; a tap with no listener does nothing.
     */
    private Function1<? super ExceptionType, Unit> markExceptionListener;
    private Function0<Unit> remarkInfoListener;
    /**
     * The exception code from the last bind, passed to markExceptionListener on a tap.
     */
    private ExceptionType exceptionType = ExceptionType.Normal;

    public SendExpressCardView(Context context) {
        this(context, null, 0);
    }

    public SendExpressCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SendExpressCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_send_express_card, this);
        findViewById(ViewIds.exceptionButtonView).setOnClickListener(v -> {
            if (markExceptionListener != null) {
                markExceptionListener.invoke(exceptionType);
            }
        });
        findViewById(ViewIds.remarkButtonView).setOnClickListener(v -> {
            if (remarkInfoListener != null) {
                remarkInfoListener.invoke();
            }
        });
    }

    public final void bindExpress(ExpressModel model) {
        // Binds without a keyword, so no tail is coloured.
        bindExpress(model, null);
    }

    public final void bindExpress(ExpressModel model, String keyword) {
        // Only an explicit FALSE hides the inner card block; null and TRUE both show it, and this
        // outer layout stays visible either way.
        findViewById(ViewIds.expressOrderCardCl).setVisibility(Boolean.FALSE.equals(model.isOpen()) ? GONE : VISIBLE);
        // A null code counts as Normal.
        exceptionType = model.getExceptionCode() != null ? model.getExceptionCode() : ExceptionType.Normal;
        ((TextView) findViewById(ViewIds.expressIdTv)).setText(highlightTail(model.getExpressId(), keyword));
        ((TextView) findViewById(ViewIds.consignorNameTv)).setText(model.getConsignorName());
        ((TextView) findViewById(ViewIds.consignorPhoneTv)).setText(highlightTail(model.getConsignorPhone(), keyword));
        ((TextView) findViewById(ViewIds.consignorAddressTv)).setText(model.getConsignorAddressTail());
        setText(ViewIds.appointmentTimeTv, model.getExpectCollectTime());
        SendCargoInfoModel cargo = model.getCargoInfo();
        // Without cargo info there is no cargo line.
        setText(ViewIds.cargoInfoTv, cargo != null ? cargo.getCargoName() : null);
        CaseType kind = model.getSendTaskType();
        setText(ViewIds.redTagTv, kind != null ? kind.getDesc() : null);
        SendWaitStatus state = model.getTaskState();
        setText(ViewIds.statusTv, state != null ? state.getDesc() : null);
        setText(ViewIds.operatorTv, model.getOperatorStarName());
        // Normal gives null, so setText hides the exception line. Otherwise the line shows the
        // description, plus a full-width colon and the message when there is one.
        String msg = model.getExceptionMsg();
        setText(ViewIds.exceptionTv, exceptionType == ExceptionType.Normal ? null
                : exceptionType.getDesc() + (msg == null || msg.isEmpty() ? "" : "：" + msg));
        // The remark button shows when the cargo has a non-empty remark or picture URL; without
        // cargo there is no button.
        boolean hasRemark = cargo != null && (notEmpty(cargo.getRemark()) || notEmpty(cargo.getPicUrl()));
        findViewById(ViewIds.remarkButtonView).setVisibility(hasRemark ? VISIBLE : GONE);
    }

    /**
     * Sets the text and shows the view only for non-empty text, so a null or empty value leaves no
     * blank line.
     */
    private void setText(int id, String text) {
        TextView textView = findViewById(id);
        textView.setText(text);
        textView.setVisibility(notEmpty(text) ? VISIBLE : GONE);
    }

    private static boolean notEmpty(String text) {
        return text != null && !text.isEmpty();
    }

    private static CharSequence highlightTail(String text, String keyword) {
        // Only a keyword of exactly four characters that ends the text is coloured. For a phone
        // ending in 5678 and keyword 5678, the last four characters change colour.
        if (text == null || keyword == null || keyword.length() != 4 || !text.endsWith(keyword)) {
            return text;
        }
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(0xFFFF5C19), text.length() - 4, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return span;
    }

    public final Function1<? super ExceptionType, Unit> getMarkExceptionListener() {
        return markExceptionListener;
    }

    public final void setMarkExceptionListener(Function1<? super ExceptionType, Unit> markExceptionListener) {
        this.markExceptionListener = markExceptionListener;
    }

    public final Function0<Unit> getRemarkInfoListener() {
        return remarkInfoListener;
    }

    public final void setRemarkInfoListener(Function0<Unit> remarkInfoListener) {
        this.remarkInfoListener = remarkInfoListener;
    }
}
