package com.evrario.lib.nxdesign.dialog;

import android.app.Application;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import androidx.fragment.app.FragmentActivity;

import com.evrario.lib.nxdesign.dialog.dialogfragment.SFInputConfirmDialogFragment;
import com.evrario.lib.nxdesign.dialog.dialogfragment.SFLoadingDialogFragment;
import com.evrario.lib.nxdesign.dialog.dialogfragment.SFMessageConfirmDialogFragment;

import e.c0.d.o;
import e.v;

/**
 * Process-wide state: init stores the application and colors in static fields, and any later init
 * overwrites them.
 */
public final class DialogHelper {
    public static final DialogHelper instance = new DialogHelper();
    private static Application application;
    private static int themeColor;
    private static int accentColor;

    private final void checkInitialized() {
        // A theme color of 0 counts as uninitialized even after init. getAccentColor also checks
        // the theme color, not the accent color.
        if (application == null || themeColor == 0) {
            throw sneakyThrow(new Exception("Theme color is not inited!!!"));
        }
    }

    public final int getThemeColor() {
        this.checkInitialized();
        return themeColor;
    }

    public final SFInputConfirmDialogFragment.BaseBuilder createInputConfirm(FragmentActivity fragmentActivity, CharSequence sequence) {
        o.c(fragmentActivity, "fragmentActivity");
        // A null sequence selects DefaultBuilder. Any other text, including empty text, selects
        // TextBuilder.
        return sequence == null ? new SFInputConfirmDialogFragment.DefaultBuilder(fragmentActivity)
                : new SFInputConfirmDialogFragment.TextBuilder(fragmentActivity, sequence);
    }

    public final int dpToPx(float dp) {
        Application app = application;
        if (app == null) {
            // IllegalAccessException is a checked exception, but through sneakyThrow this method
            // need not declare it.
            throw sneakyThrow(new IllegalAccessException());
        } else {
            Resources resources = app.getResources();
            float density;
            DisplayMetrics displayMetrics;
            if (resources != null && (displayMetrics = resources.getDisplayMetrics()) != null) {
                density = displayMetrics.density;
            } else {
                // Missing resources or metrics give a density of 0, so every input returns 0.
                density = 0.0F;
            }

            // Rounds half up for positive values. For example, 230 dp at density 2.75 is 632.5,
            // and adding 0.5 gives 633.
            return (int)(dp * density + 0.5F);
        }
    }

    public final SFLoadingDialogFragment createLoading(e.c0.c.a<v> callback) {
        SFLoadingDialogFragment fragment = new SFLoadingDialogFragment();
        fragment.setCallback(callback);
        return fragment;
    }

    public final SFMessageConfirmDialogFragment.Builder newMessageConfirmBuilder(FragmentActivity activity) {
        o.c(activity, "activity");
        return new SFMessageConfirmDialogFragment.Builder(activity);
    }

    public final void init(Application applicationContext, int themeColor, int accentColor) {
        o.c(applicationContext, "applicationContext");
        application = applicationContext;
        DialogHelper.themeColor = themeColor;
        DialogHelper.accentColor = accentColor;
    }

    public final int getAccentColor() {
        this.checkInitialized();
        return accentColor;
    }

    public final SFMessageConfirmDialogFragment.HostedBuilder newMessageBuilder(FragmentActivity fragmentActivity) {
        o.c(fragmentActivity, "fragmentActivity");
        return new SFMessageConfirmDialogFragment.HostedBuilder(fragmentActivity);
    }

    private DialogHelper() {
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Returning RuntimeException lets callers write throw sneakyThrow(...). T is inferred as
        // unchecked, so no throws clause is needed, and the method never returns normally.
        throw (T) thrown;
    }
}
