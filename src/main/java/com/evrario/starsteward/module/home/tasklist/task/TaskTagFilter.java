/*
 * Lists seven task-tag filter choices, each pairing a string code with a literal label. The
 * companion's getAllValues exposes them in declaration order.
 */
package com.evrario.starsteward.module.home.tasklist.task;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.collections.CollectionsKt;

public enum TaskTagFilter {
    /**
     * As in TaskStatusFilter, All's code is the empty string and the other codes run "1" to "6",
     * matching each constant's ordinal.
     */
    All("", "全部"),
    FRESH("1", "生鲜件"),
    DOOR("2", "需上门"),
    PHOTO("3", "需电联"),
    IMPORTANT("4", "重点客户"),
    FY("5", "需使用丰源"),
    PASSWORD("6", "口令件");


    public static final TaskTagFilter.TaskTagFilterCompanion Companion = new TaskTagFilter.TaskTagFilterCompanion(null);
    private final String desc;
    private final String value;

    public static final class TaskTagFilterCompanion {
        private TaskTagFilterCompanion() {
        }

        public final java.util.List<com.evrario.starsteward.module.home.tasklist.task.TaskTagFilter> getAllValues() {
            // The array is written out by hand, so a new constant is left out of this list until
            // it is added here too.
            return CollectionsKt.listOf(new TaskTagFilter[]{com.evrario.starsteward.module.home.tasklist.task.TaskTagFilter.All,TaskTagFilter.FRESH,TaskTagFilter.DOOR,TaskTagFilter.PHOTO,TaskTagFilter.IMPORTANT,TaskTagFilter.FY,TaskTagFilter.PASSWORD});
        }

        public TaskTagFilterCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }

    TaskTagFilter(java.lang.String value, java.lang.String desc) {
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
