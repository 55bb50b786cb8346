/*
 * Renders one ExpressModel as a dispatch card. The constructor inflates the layout once and wires
 * the call, SMS and exception buttons to handlers that read the listener fields at click time, so
 * a later setter takes effect without rewiring. bindExpress rewrites every text, visibility and
 * the tag row from the model, and it remembers the exception code for the exception button.
 * highlightTail colours a four-character keyword that matches the end of the waybill or phone.
 */
package com.evrario.starsteward.module.home.tasklist.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.module.home.tasklist.model.ExceptionType;
import com.evrario.starsteward.module.home.tasklist.model.ExpressModel;
import com.evrario.starsteward.module.home.tasklist.model.SmsSendStatus;
import com.evrario.starsteward.module.home.tasklist.model.TaskTag;
import com.evrario.starsteward.support.widget.DeliverTagView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.List;

/**
 * Card of one dispatch task in the home list and the search results: waybill, consignee, address,
 * deadline, tags, exception and SMS state, with call, SMS and mark-exception buttons. The buttons
 * report through the three listeners, which the list sets again on every bind.
 */
public final class DispatchExpressCardView extends LinearLayout {
    /**
     * The three listeners stay null until set; tapping a button whose listener is null does
     * nothing.
     */
    private Function0<Unit> telClickListener;
    private Function0<Unit> smsClickListener;
    private Function1<? super ExceptionType, Unit> markExceptionListener;
    /**
     * The exception code from the last bind, passed to markExceptionListener so the handler knows
     * the card's current state.
     */
    private ExceptionType exceptionType = ExceptionType.Normal;

    public DispatchExpressCardView(Context context) {
        this(context, null, 0);
    }

    public DispatchExpressCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DispatchExpressCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.shape_home_card_bg);
        inflate(context, R.layout.view_dispatch_express_card, this);
        // The handlers are set once here; each bind only changes the fields they read.
        findViewById(ViewIds.telLl).setOnClickListener(v -> {
            if (telClickListener != null) {
                telClickListener.invoke();
            }
        });
        findViewById(ViewIds.sendSmsView).setOnClickListener(v -> {
            if (smsClickListener != null) {
                smsClickListener.invoke();
            }
        });
        findViewById(ViewIds.exceptionButtonView).setOnClickListener(v -> {
            if (markExceptionListener != null) {
                markExceptionListener.invoke(exceptionType);
            }
        });
    }

    /**
     * Binds without a keyword, so nothing is highlighted.
     */
    public final void bindExpress(ExpressModel model) {
        bindExpress(model, null);
    }

    /**
     * A keyword equal to the last four characters of the waybill or the phone colours that tail.
     */
    public final void bindExpress(ExpressModel model, String keyword) {
        // A null code counts as Normal, which hides the exception text.
        exceptionType = model.getExceptionCode() != null ? model.getExceptionCode() : ExceptionType.Normal;
        ((TextView) findViewById(ViewIds.expressIdTv)).setText(highlightTail(model.getExpressId(), keyword));
        ((TextView) findViewById(ViewIds.nameTv)).setText(model.getConsigneeName());
        ((TextView) findViewById(ViewIds.phoneTv)).setText(highlightTail(model.getConsigneePhone(), keyword));
        ((TextView) findViewById(ViewIds.addressTv)).setText(model.getConsigneeAddressTail());
        // The short end time wins over the expire time. When the chosen value is null or empty,
        // the line is hidden.
        String end = model.getShortEndTime() != null ? model.getShortEndTime() : model.getExpireTime();
        TextView endTimeTv = findViewById(ViewIds.endTimeTv);
        endTimeTv.setText(end);
        endTimeTv.setVisibility(end == null || end.isEmpty() ? GONE : VISIBLE);
        ((DeliverTagView) findViewById(ViewIds.deliverTagView)).setTagText(model.getChannelName());
        bindTags(model.getActionTags());
        TextView exceptionTv = findViewById(ViewIds.exceptionTv);
        if (exceptionType != ExceptionType.Normal) {
            String msg = model.getExceptionMsg();
            // The description plus a full-width colon and the message, or the description alone
            // when the message is null or empty.
            exceptionTv.setText(exceptionType.getDesc() + (msg == null || msg.isEmpty() ? "" : "：" + msg));
            exceptionTv.setVisibility(VISIBLE);
        } else {
            exceptionTv.setVisibility(GONE);
        }
        TextView smsStatusTv = findViewById(ViewIds.smsStatusTv);
        SmsSendStatus sms = model.getSmsStatus();
        smsStatusTv.setText(sms != null ? sms.getDesc() : null);
        // NeverSend is hidden just like a missing status.
        smsStatusTv.setVisibility(sms == null || sms == SmsSendStatus.NeverSend ? GONE : VISIBLE);
        TextView voiceTv = findViewById(ViewIds.voiceTv);
        String voice = model.getVoiceNotice();
        voiceTv.setText(voice);
        voiceTv.setVisibility(voice == null || voice.isEmpty() ? GONE : VISIBLE);
        // A called consignee shows a marked call button.
        findViewById(ViewIds.telLl).setSelected(model.getUsedPhoneCall());
        // The exception button appears only when the model allows setting an exception.
        findViewById(ViewIds.exceptionButtonView).setVisibility(model.isCanSetException() ? VISIBLE : GONE);
    }

    /**
     * Rebuilds the tag row from scratch, because a reused card still holds the previous task's
     * tags.
     */
    private void bindTags(List<TaskTag> tags) {
        ViewGroup tagsFl = findViewById(ViewIds.tagsFl);
        tagsFl.removeAllViews();
        if (tags != null) {
            for (TaskTag tag : tags) {
                // Tags without a description are skipped rather than shown as empty chips.
                if (tag.getDesc() == null || tag.getDesc().isEmpty()) {
                    continue;
                }
                TextView tagTv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_home_tag, tagsFl, false);
                tagTv.setText(tag.getDesc());
                tagsFl.addView(tagTv);
            }
        }
        // Hidden when nothing was added, which covers a null list, an empty list and a list whose
        // descriptions are all empty.
        tagsFl.setVisibility(tagsFl.getChildCount() == 0 ? GONE : VISIBLE);
    }

    private static CharSequence highlightTail(String text, String keyword) {
        // Only a keyword of exactly four characters that ends the text qualifies; anything else
        // returns the text unchanged as a plain string.
        if (text == null || keyword == null || keyword.length() != 4 || !text.endsWith(keyword)) {
            return text;
        }
        SpannableString span = new SpannableString(text);
        // For text SF1234567890 and keyword 7890 the length is 12, so the span runs from index 8
        // to 12, the last four characters.
        span.setSpan(new ForegroundColorSpan(0xFFFF5C19), text.length() - 4, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return span;
    }

    public final Function0<Unit> getTelClickListener() {
        return telClickListener;
    }

    public final void setTelClickListener(Function0<Unit> telClickListener) {
        this.telClickListener = telClickListener;
    }

    public final Function0<Unit> getSmsClickListener() {
        return smsClickListener;
    }

    public final void setSmsClickListener(Function0<Unit> smsClickListener) {
        this.smsClickListener = smsClickListener;
    }

    public final Function1<? super ExceptionType, Unit> getMarkExceptionListener() {
        return markExceptionListener;
    }

    public final void setMarkExceptionListener(Function1<? super ExceptionType, Unit> markExceptionListener) {
        this.markExceptionListener = markExceptionListener;
    }
}
