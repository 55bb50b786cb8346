/*
 * Picks one count out of an ExpressFilterCountModel according to the selected TaskStatusFilter,
 * turning a missing (null) count into 0 so callers get a plain int.
 */
package com.evrario.starsteward.module.home.tasklist.model;

import com.evrario.starsteward.module.home.tasklist.task.TaskStatusFilter;
import kotlin.NoWhenBranchMatchedException;

public final class TaskCountKt {


    // Returns the count matching the filter, or 0 when it is missing.
    public static final int generateCount(ExpressFilterCountModel model, TaskStatusFilter taskTypeEnum) {
        Integer count;
        // Mapping: All to total, Normal to normalCount, Abnormal to exceptionCount, Delay to
        // retainCount, Reject to refuseCount, Forward to forwardCount, AbnormalEnd to abortCount.
        // A null filter throws NullPointerException here, and so does a null model at its first
        // getter call.
        switch (taskTypeEnum) {
            case All:
                count = model.getTotal();
                if (count != null) {
                    return count;
                }
                return 0;
            case Normal:
                count = model.getNormalCount();
                if (count != null) {
                    return count;
                }
                return 0;
            case Abnormal:
                count = model.getExceptionCount();
                if (count != null) {
                    return count;
                }
                return 0;
            case Delay:
                count = model.getRetainCount();
                // For example, retainCount 7 returns 7 and a null retainCount returns 0; the
                // Integer is unboxed only after the null check.
                if (count != null) {
                    return count;
                }
                return 0;
            case Reject:
                count = model.getRefuseCount();
                if (count != null) {
                    return count;
                }
                return 0;
            case Forward:
                count = model.getForwardCount();
                if (count != null) {
                    return count;
                }
                return 0;
            case AbnormalEnd:
                count = model.getAbortCount();
                if (count != null) {
                    return count;
                }
                return 0;
            // Any filter constant without a case above ends here and throws
            // NoWhenBranchMatchedException instead of returning a count.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }


}
