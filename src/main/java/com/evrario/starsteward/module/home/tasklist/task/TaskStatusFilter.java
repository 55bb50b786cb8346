/*
 * Lists seven task-status filter choices. Each choice pairs a string code with a label written as
 * a literal string, not a resource, so labels do not follow the device language. The companion's
 * getAllValues returns every constant in declaration order.
 */
package com.evrario.starsteward.module.home.tasklist.task;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.collections.CollectionsKt;

public enum TaskStatusFilter {
    /**
     * All uses the empty string as its code. The others use "1" to "6" in declaration order, so
     * every code except All's equals the constant's ordinal written as text.
     */
    All("", "全部"),
    Normal("1", "正常任务"),
    Abnormal("2", "所有异常"),
    Delay("3", "滞留"),
    Reject("4", "拒收"),
    Forward("5", "转寄"),
    AbnormalEnd("6", "异常结束");

    public static final com.evrario.starsteward.module.home.tasklist.task.TaskStatusFilter.TaskStatusFilterCompanion Companion = new com.evrario.starsteward.module.home.tasklist.task.TaskStatusFilter.TaskStatusFilterCompanion(null);
    private final String desc;
    private final String value;

    public static final class TaskStatusFilterCompanion {
        private TaskStatusFilterCompanion() {
        }

        public final java.util.List<com.evrario.starsteward.module.home.tasklist.task.TaskStatusFilter> getAllValues() {
            // Lists the same seven constants as values(), in the same order. A constant added to
            // the enum appears here only if it is added to this array too.
            return CollectionsKt.listOf(new com.evrario.starsteward.module.home.tasklist.task.TaskStatusFilter[]{com.evrario.starsteward.module.home.tasklist.task.TaskStatusFilter.All, com.evrario.starsteward.module.home.tasklist.task.TaskStatusFilter.Normal, com.evrario.starsteward.module.home.tasklist.task.TaskStatusFilter.Abnormal,com.evrario.starsteward.module.home.tasklist.task.TaskStatusFilter.Delay,com.evrario.starsteward.module.home.tasklist.task.TaskStatusFilter.Reject,com.evrario.starsteward.module.home.tasklist.task.TaskStatusFilter.Forward,com.evrario.starsteward.module.home.tasklist.task.TaskStatusFilter.AbnormalEnd});
        }

        public TaskStatusFilterCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }

    TaskStatusFilter(java.lang.String value, java.lang.String desc) {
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
