/*
 * Lists the task-operation filter choices. Each choice pairs a nullable Integer code with a label
 * read from string resources when the enum class initialises. SendExpressTask.RequestParam takes
 * the null code of All as its default exception_code. The companion's getAllValues returns all
 * four constants in declaration order.
 */
package com.evrario.starsteward.module.home.tasklist.task;

import app.resources.ResourcesKt;

import com.evrario.starsteward.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.collections.CollectionsKt;

public enum TaskOperateFilter {
    /**
     * All reuses the all_task label that TaskKindFilter.All also shows, and its null code sits
     * apart from the numeric codes of the other constants.
     */
    All(null, ResourcesKt.getString(R.string.all_task)),
    Normal(0, ResourcesKt.getString(R.string.normal_task)),
    Cancel(1, ResourcesKt.getString(R.string.cancel_task)),
    /**
     * Codes are not contiguous: Delay jumps to 5 after Cancel's 1, so a code cannot be turned into
     * a constant by indexing and has to be matched by value.
     */
    Delay(5, ResourcesKt.getString(R.string.delay_task));

    public static final com.evrario.starsteward.module.home.tasklist.task.TaskOperateFilter.TaskOperateFilterCompanion Companion = new com.evrario.starsteward.module.home.tasklist.task.TaskOperateFilter.TaskOperateFilterCompanion(null);
    private final String desc;
    private final Integer value;

    public static final class TaskOperateFilterCompanion {
        private TaskOperateFilterCompanion() {
        }

        public final java.util.List<com.evrario.starsteward.module.home.tasklist.task.TaskOperateFilter> getAllValues() {
            return CollectionsKt.listOf(new com.evrario.starsteward.module.home.tasklist.task.TaskOperateFilter[]{com.evrario.starsteward.module.home.tasklist.task.TaskOperateFilter.All, com.evrario.starsteward.module.home.tasklist.task.TaskOperateFilter.Normal, com.evrario.starsteward.module.home.tasklist.task.TaskOperateFilter.Cancel, com.evrario.starsteward.module.home.tasklist.task.TaskOperateFilter.Delay});
        }

        public TaskOperateFilterCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }

    TaskOperateFilter(java.lang.Integer value, java.lang.String desc) {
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
