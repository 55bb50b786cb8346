/*
 * Defines the task contract and five status singletons, ranked Idle below Running below the three
 * finished states Done, Cancelled and Failed. TaskStateKt.updateStatus applies that ranking under
 * a lock on the task. A status can therefore only move forward, and a finished status is never
 * replaced, even by another finished one.
 */
package app.task.core;

import kotlin.jvm.internal.Intrinsics;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;

/**
 * Task由TaskRunner执行，执行过程中状态变更。
 *
 * 实现要做的两件事情：
 * 1 状态变更通过updateStatus方法提交
 * 2 通过getStatus提供当前状态
 */
public interface Task<Params extends TaskParams, Response> {

    abstract class TaskStatus {

        /**
         * The private constructor leaves the nested singletons as the only subclasses, which lets
         * rankAgainst cover every case.
         */
        private TaskStatus() {
        }

        /**
         * Returns 1 when this status ranks above other, 0 for equal rank and -1 when it ranks
         * below. Running against Idle gives 1, Running against Done gives -1, and Done against
         * Failed gives 0, because all finished states share one rank. Statuses are matched by
         * equals against the INSTANCE singletons.
         */
        public final int rankAgainst(TaskStatus other) {
            Intrinsics.checkParameterIsNotNull(other, "other");

            if (Intrinsics.areEqual(this, Idle.INSTANCE)) {
                // 初始状态，排序最低
                return other instanceof Idle ? 0 : -1;
            } else if (Intrinsics.areEqual(this, Running.INSTANCE)) {
                // 中间状态
                if (Intrinsics.areEqual(other, Idle.INSTANCE)) {
                    return 1;
                } else if (Intrinsics.areEqual(other, Running.INSTANCE)) {
                    return 0;
                }
                return -1;
            } else if (Intrinsics.areEqual(this, Done.INSTANCE) ||
                    Intrinsics.areEqual(this, Cancelled.INSTANCE) ||
                    Intrinsics.areEqual(this, Failed.INSTANCE)) {
                // 不可逆状态，任务结束
                return Intrinsics.areEqual(other, Idle.INSTANCE) ||
                        Intrinsics.areEqual(other, Running.INSTANCE) ? 1 : 0;
            } else {
                // Reached only by a status that is none of the five singletons.
                throw new NoWhenBranchMatchedException();
            }
        }

        public static final class Idle extends TaskStatus {
            private Idle() {
                super();
            }

            public static final Idle INSTANCE = new Idle();
        }

        public static final class Running extends TaskStatus {
            private Running() {
                super();
            }

            public static final Running INSTANCE = new Running();
        }

        public static final class Done extends TaskStatus {
            private Done() {
                super();
            }

            public static final Done INSTANCE = new Done();
        }

        public static final class Cancelled extends TaskStatus {
            private Cancelled() {
                super();
            }

            public static final Cancelled INSTANCE = new Cancelled();
        }

        public static final class Failed extends TaskStatus {
            private Failed() {
                super();
            }

            public static final Failed INSTANCE = new Failed();
        }
    }

    void setParams(Params params);
    void execute();
    void updateStatus(TaskStatus status);
    TaskStatus getStatus();
    void setStatus(TaskStatus status);
    void start();
    void stop();

    final class TaskStateKt {
        public static <Params extends TaskParams, Response> void updateStatus(Task<Params, Response> task,
                TaskStatus newStatus) {

            Intrinsics.checkParameterIsNotNull(newStatus, "newStatus");

            /**
             * 保证{@linkplain Task#getStatus()}不会产生脏读
             */
            synchronized (task) {
                /**
                 * 状态完全有序，状态类型具有传递性。新状态可覆盖旧状态，旧状态不允许覆盖新状态
                 */
                if (newStatus.rankAgainst(task.getStatus()) > 0) {
                    // A status is applied only when it ranks strictly higher. Idle to Running
                    // gives 1 and is applied. Running to Running and Done to Failed both give 0
                    // and are ignored. Running to Idle gives -1 and is ignored.
                    task.setStatus(newStatus);
                }

                Unit uva = Unit.INSTANCE;
            }
        }

        public static <Params extends TaskParams, Response> void startTask(Task<Params, Response> task) {
        }

        public static <Params extends TaskParams, Response> void stopTask(Task<Params, Response> task) {
            return;
        }
    }
}
