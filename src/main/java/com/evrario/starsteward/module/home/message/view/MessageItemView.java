/*
 * Fills one message-list row from a MessageModel. The constructor inflates the row layout into
 * this vertical LinearLayout and gives it RecyclerView layout params. bindMessage then writes the
 * category text, title, subtitle, creation time and unread dot on each bind, and it sets every
 * field, so a recycled row keeps nothing from its previous message.
 */
package com.evrario.starsteward.module.home.message.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.module.home.message.model.MessageCategory;
import com.evrario.starsteward.module.home.message.model.MessageModel;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * One row of the message centre: category, title, summary and time, with a dot while unread
 * (is_read 0).
 */
public final class MessageItemView extends LinearLayout {

    public MessageItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_message_item, this);
        // Full width and wrapped height as RecyclerView.LayoutParams, so the row spans the list
        // once the adapter adds it.
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
    }

    // Default-argument constructor: bits 2 and 4 of mask select the defaults for attrs and defStyleAttr
    public MessageItemView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public final void bindMessage(MessageModel message) {
        MessageCategory type = message.getType();
        ((TextView) findViewById(ViewIds.typeTv)).setText(type != null ? type.getDesc() : null);
        ((TextView) findViewById(ViewIds.titleTv)).setText(message.getTitle());
        ((TextView) findViewById(ViewIds.contentTv)).setText(message.getSubTitle());
        ((TextView) findViewById(ViewIds.timeTv)).setText(message.getCreateTime());
        Integer isRead = message.isRead();
        // The dot shows only when isRead is exactly 0; null or any other value hides it. INVISIBLE
        // keeps the dot's space, so the text does not shift between read and unread rows.
        findViewById(ViewIds.pointIv).setVisibility(isRead != null && isRead == 0 ? VISIBLE : INVISIBLE);
    }
}
