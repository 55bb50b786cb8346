/*
 * Lists the task-kind filter choices. Each choice pairs a nullable Integer code with a label read
 * from resources once, at class initialisation. All has a null code, which
 * SendExpressTask.RequestParam uses as the default task_type. The companion's getAllValues returns
 * the four constants for callers to list.
 */
package com.evrario.starsteward.module.home.tasklist.task;

import app.resources.ResourcesKt;

import com.evrario.starsteward.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.collections.CollectionsKt;

public enum TaskKindFilter {
    All(null, ResourcesKt.getString(R.string.all_task)),
    Red(1, ResourcesKt.getString(R.string.red_task)),
    Call(2, ResourcesKt.getString(R.string.call_task)),
    Self(3, ResourcesKt.getString(R.string.self_task));

    public static final TaskKindFilter.TaskKindFilterCompanion Companion = new TaskKindFilter.TaskKindFilterCompanion(null);
    private final String desc;
    private final Integer value;

    public static final class TaskKindFilterCompanion {
        private TaskKindFilterCompanion() {
        }

        public final java.util.List<com.evrario.starsteward.module.home.tasklist.task.TaskKindFilter> getAllValues() {
            // The returned order is All, Call, Red, Self, which differs from declaration order, so
            // an index into this list does not match ordinal().
            return CollectionsKt.listOf(new com.evrario.starsteward.module.home.tasklist.task.TaskKindFilter[]{com.evrario.starsteward.module.home.tasklist.task.TaskKindFilter.All, com.evrario.starsteward.module.home.tasklist.task.TaskKindFilter.Call, com.evrario.starsteward.module.home.tasklist.task.TaskKindFilter.Red, com.evrario.starsteward.module.home.tasklist.task.TaskKindFilter.Self});
        }

        public TaskKindFilterCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }

    TaskKindFilter(java.lang.Integer value, java.lang.String desc) {
        this.value = value;
        this.desc = desc;
    }

    public final java.lang.String getDesc() {
        return this.desc;
    }

    public final java.lang.Integer getValue() {
        return this.value;
    }
}
