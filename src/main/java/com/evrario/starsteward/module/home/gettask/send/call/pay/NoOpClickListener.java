/*
 * Click listener whose onClick does nothing, shared as a single instance through INSTANCE because
 * the constructor is private.
 */
package com.evrario.starsteward.module.home.gettask.send.call.pay;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    private NoOpClickListener() {
    }

    @Override
    public final void onClick(View view) {
    }
}
