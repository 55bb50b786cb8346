/*
 * Aliases seven view ids of dialog_upgrade from this library's R as static ints, in a class with
 * no instances.
 */
package com.melvozo.lib_base_common;

/** View ids of dialog_upgrade, as its binding maps them. */
public final class ResourceIds {
    public static final int topView = R.id.topView;
    public static final int tvPrompt = R.id.tvPrompt;
    public static final int tvMessage = R.id.tvMessage;
    public static final int tvUpdatePrompt = R.id.tvUpdatePrompt;
    public static final int pbUpgradeProgress = R.id.pbUpgradeProgress;
    public static final int tvConfirm = R.id.tvConfirm;
    public static final int ivClose = R.id.ivClose;

    private ResourceIds() {
    }
}
