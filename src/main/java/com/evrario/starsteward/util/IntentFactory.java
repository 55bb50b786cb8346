package com.evrario.starsteward.util;

import android.content.Intent;
import android.net.Uri;

/**
 * Intents that hand a URL to another app: the contract preview page (a browser) and a stored
 * picture such as a business licence (any viewer).
 */
public final class IntentFactory {
    private IntentFactory() {
    }

    /** Opens url in a browser. */
    public static Intent createUrlIntent(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        return intent;
    }

    /** Shows what url points at in whichever app can view it. */
    public static Intent createViewIntent(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }
}
