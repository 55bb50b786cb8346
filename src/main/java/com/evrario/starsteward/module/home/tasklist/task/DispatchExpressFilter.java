/*
 * Lists the five delivery-channel filter choices. Each choice pairs a string code with a display
 * label from string resources. Each label is fetched once, when the enum class is first
 * initialised, and is then held in a final field, so later resource changes are not seen. The
 * companion's getAllValues returns every constant in declaration order as a read-only List, so
 * callers can build a choice list from it.
 */
package com.evrario.starsteward.module.home.tasklist.task;

import app.resources.ResourcesKt;

import com.evrario.starsteward.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.collections.CollectionsKt;

public enum DispatchExpressFilter {
    /**
     * All carries the empty string as its code, not null, unlike TaskKindFilter.All and
     * TaskOperateFilter.All, whose codes are null.
     */
    All("", ResourcesKt.getString(R.string.all_of_them)),
    NotHandle("0", ResourcesKt.getString(R.string.not_handle)),
    HaveBox("1", ResourcesKt.getString(R.string.have_delivery_box)),
    HaveStore("2", ResourcesKt.getString(R.string.have_delivery_store)),
    OutChannel("9", ResourcesKt.getString(R.string.outside_channel));

    /**
     * Single shared companion. The null argument fills the DefaultConstructorMarker parameter,
     * which picks the public constructor; that constructor only delegates to the private one.
     */
    public static final com.evrario.starsteward.module.home.tasklist.task.DispatchExpressFilter.DispatchExpressFilterCompanion Companion = new com.evrario.starsteward.module.home.tasklist.task.DispatchExpressFilter.DispatchExpressFilterCompanion(null);
    private final String desc;
    private final String value;

    public static final class DispatchExpressFilterCompanion {
        private DispatchExpressFilterCompanion() {
        }

        public final java.util.List<com.evrario.starsteward.module.home.tasklist.task.DispatchExpressFilter> getAllValues() {
            return CollectionsKt.listOf(new com.evrario.starsteward.module.home.tasklist.task.DispatchExpressFilter[]{com.evrario.starsteward.module.home.tasklist.task.DispatchExpressFilter.All, com.evrario.starsteward.module.home.tasklist.task.DispatchExpressFilter.NotHandle, com.evrario.starsteward.module.home.tasklist.task.DispatchExpressFilter.HaveBox, com.evrario.starsteward.module.home.tasklist.task.DispatchExpressFilter.HaveStore, com.evrario.starsteward.module.home.tasklist.task.DispatchExpressFilter.OutChannel});
        }

        public DispatchExpressFilterCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }

    DispatchExpressFilter(java.lang.String value, java.lang.String desc) {
        this.value = value;
        this.desc = desc;
    }

    public final java.lang.String getDesc() {
        return this.desc;
    }

    public final java.lang.String getValue() {
        return this.value;
    }
}
