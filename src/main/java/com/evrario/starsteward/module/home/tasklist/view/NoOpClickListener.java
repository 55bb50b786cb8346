/*
 * Shared stateless click listener whose onClick does nothing; DispatchUserVoiceView installs its
 * single instance to disable clicks in non-expandable mode.
 */
package com.evrario.starsteward.module.home.tasklist.view;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener instance = new NoOpClickListener();

    NoOpClickListener() {
    }

    // Clicks are intentionally ignored
    @Override
    public final void onClick(View view) {
    }
}
