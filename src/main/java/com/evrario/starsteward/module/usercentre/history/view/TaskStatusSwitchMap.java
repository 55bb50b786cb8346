/*
 * Holds three lookup tables that turn an enum constant's ordinal into a small case number starting
 * at 1, for switches over TaskState and CommentStatus values. Each table is sized by its enum's
 * values() length, so every ordinal is a valid index, and all three are filled once in the static
 * block when the class loads.
 */
package com.evrario.starsteward.module.usercentre.history.view;

import com.evrario.starsteward.module.home.tasklist.model.CommentStatus;
import com.evrario.starsteward.module.home.tasklist.model.TaskState;

// Ordinal lookup tables used by switches over TaskStatus and CommentStatus.
public final class TaskStatusSwitchMap {
    /**
     * Only four TaskState constants get case numbers here (Return 1, Processing 2, AbnormalEnd 3,
     * SignOrDone 4); every other ordinal keeps the array default 0, which no entry uses.
     */
    public static final int[] $SwitchMap$com$sfic$starsteward$module$home$tasklist$model$TaskStatus = new int[TaskState.values().length];
    /**
     * Nine TaskState constants get their own numbering in this table, so one constant maps
     * differently per table: Return is 1 in the table above but 4 here.
     */
    public static final int[] $SwitchMap$com$sfic$starsteward$module$home$tasklist$model$TaskStatus$;
    /**
     * The four CommentStatus constants map to 1 through 4 in the order WAITING_COMMENT, COMMENTED,
     * TIMEOUT, NO_NEED.
     */
    public static final int[] $SwitchMap$com$sfic$starsteward$module$home$tasklist$model$CommentStatus;

    static {
        $SwitchMap$com$sfic$starsteward$module$home$tasklist$model$TaskStatus[TaskState.Return.ordinal()] = 1;
        $SwitchMap$com$sfic$starsteward$module$home$tasklist$model$TaskStatus[TaskState.Processing.ordinal()] = 2;
        $SwitchMap$com$sfic$starsteward$module$home$tasklist$model$TaskStatus[TaskState.AbnormalEnd.ordinal()] = 3;
        $SwitchMap$com$sfic$starsteward$module$home$tasklist$model$TaskStatus[TaskState.SignOrDone.ordinal()] = 4;
        // Each table is allocated just before it is filled, and all three fields are final, so
        // each is assigned exactly once during class loading.
        $SwitchMap$com$sfic$starsteward$module$home$tasklist$model$TaskStatus$ = new int[TaskState.values().length];
        $SwitchMap$com$sfic$starsteward$module$home$tasklist$model$TaskStatus$[TaskState.SignOrDone.ordinal()] = 1;
        $SwitchMap$com$sfic$starsteward$module$home$tasklist$model$TaskStatus$[TaskState.Processing.ordinal()] = 2;
        $SwitchMap$com$sfic$starsteward$module$home$tasklist$model$TaskStatus$[TaskState.CallSend.ordinal()] = 3;
        $SwitchMap$com$sfic$starsteward$module$home$tasklist$model$TaskStatus$[TaskState.Return.ordinal()] = 4;
        $SwitchMap$com$sfic$starsteward$module$home$tasklist$model$TaskStatus$[TaskState.CallReturn.ordinal()] = 5;
        $SwitchMap$com$sfic$starsteward$module$home$tasklist$model$TaskStatus$[TaskState.AbnormalEnd.ordinal()] = 6;
        $SwitchMap$com$sfic$starsteward$module$home$tasklist$model$TaskStatus$[TaskState.CallDone.ordinal()] = 7;
        $SwitchMap$com$sfic$starsteward$module$home$tasklist$model$TaskStatus$[TaskState.ExceptionEnd.ordinal()] = 8;
        $SwitchMap$com$sfic$starsteward$module$home$tasklist$model$TaskStatus$[TaskState.CallException.ordinal()] = 9;
        $SwitchMap$com$sfic$starsteward$module$home$tasklist$model$CommentStatus = new int[CommentStatus.values().length];
        $SwitchMap$com$sfic$starsteward$module$home$tasklist$model$CommentStatus[CommentStatus.WAITING_COMMENT.ordinal()] = 1;
        $SwitchMap$com$sfic$starsteward$module$home$tasklist$model$CommentStatus[CommentStatus.COMMENTED.ordinal()] = 2;
        $SwitchMap$com$sfic$starsteward$module$home$tasklist$model$CommentStatus[CommentStatus.TIMEOUT.ordinal()] = 3;
        $SwitchMap$com$sfic$starsteward$module$home$tasklist$model$CommentStatus[CommentStatus.NO_NEED.ordinal()] = 4;
    }
}
