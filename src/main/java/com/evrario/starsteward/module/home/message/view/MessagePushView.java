/*
 * Shows a short-lived push banner. showPush picks the text and sound from the source type, makes
 * the view visible above its siblings and schedules the shared hide runnable. A tap and each new
 * push both cancel that runnable, so only the latest push decides when the banner goes away.
 */
package com.evrario.starsteward.module.home.message.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.module.home.message.model.MessageSourceType;
import com.evrario.starsteward.support.util.SoundUtil;

/**
 * The push toast at the top of MainActivity (R.id.pushToastView): a new collect task or a new
 * customer voice. It plays the matching sound, shows for three seconds and hides again; a tap
 * hides it at once.
 */
public final class MessagePushView extends FrameLayout {
    private static final long SHOW_MILLIS = 3000L;
    /**
     * One instance is kept so that removeCallbacks cancels exactly the pending hide.
     */
    private final Runnable hide = () -> setVisibility(GONE);

    public MessagePushView(Context context) {
        this(context, null, 0);
    }

    public MessagePushView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessagePushView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_message_push, this);
        setOnClickListener(v -> {
            removeCallbacks(hide);
            setVisibility(GONE);
        });
    }

    public final void showPush(Activity activity, MessageSourceType type) {
        if (activity.isFinishing()) {
            return;
        }
        TextView pushMsgTv = findViewById(ViewIds.pushMsgTv);
        // Every type other than NEW_USER_VOICE, null included, gets the send-task text and sound.
        if (type == MessageSourceType.NEW_USER_VOICE) {
            pushMsgTv.setText(R.string.message_push_new_user_voice);
            SoundUtil.INSTANCE.play(SoundUtil.MP3.NewUserVoice);
        } else {
            pushMsgTv.setText(R.string.message_push_new_send_task);
            SoundUtil.INSTANCE.play(SoundUtil.MP3.NewSendTask);
        }
        // Drops the earlier pending hide, so a second push restarts the timer: pushes at 0 ms and
        // 2000 ms hide at 5000 ms, not 3000 ms.
        removeCallbacks(hide);
        setVisibility(VISIBLE);
        bringToFront();
        postDelayed(hide, SHOW_MILLIS);
    }
}
