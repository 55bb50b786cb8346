/*
 * Tracks the tasks launched from one named scope and cancels them when that scope's observer
 * fragment is destroyed. Records are added through addRecord, which also prunes finished ones.
 * When a FragmentManager is known, a headless ObserverFragment is created once and added under its
 * class name as the tag. Its callback cancels every recorded task through the nested
 * RecorderExecutor, prunes, drops both fragment references and raises needsCleanup, which
 * TaskRecorderManager reads to detach and drop the recorder. State is guarded by the recorder's
 * monitor, and the record list is also a synchronized list.
 */
package app.task.recorder;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.task.LogUtil;
import app.task.core.Task;
import app.task.core.TaskCancelKt;
import app.task.base.AbstractTaskLauncher;

import com.evrario.lib.multithreading.recorder.fragment.ObserverFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class TaskRecorder {
    /**
     * Non-null from creation until the destroy callback runs; while it is set, no second observer
     * is created.
     */
    private ObserverFragment observerFragment;
    private final List<TaskRecord<? extends Task<?, ?>>> records;
    private final AbstractTaskLauncher executor;
    /**
     * Replaced on every TaskRecorderManager.getOrCreateRecorder call and cleared after an attach
     * attempt or cleanup, so it is often null.
     */
    private FragmentManager fragmentManager;
    private final String name;
    /**
     * Raised by the destroy callback and cleared by addRecord; TaskRecorderManager drops named
     * recorders that have it set.
     */
    private boolean needsCleanup;

    /**
     * A null class returns the live list itself, not a copy, so iterating it needs the recorder's
     * lock. A class matches only by exact runtime class, so subclasses are excluded.
     */
    public final synchronized List<TaskRecord<? extends Task<?, ?>>> findRecords(Class<?> clazz) {
        if (clazz != null) {
            ArrayList matches = new ArrayList();
            Iterator iterator = this.records.iterator();

            while (iterator.hasNext()) {
                TaskRecord record = (TaskRecord) iterator.next();
                if (Intrinsics.areEqual(record.getTask().getClass(), clazz)) {
                    matches.add(record);
                }
            }

            return matches;
        } else {
            return this.records;
        }
    }

    public final void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public final synchronized <Task extends app.task.core.Task<?, ?>> void addRecord(TaskRecord<Task> record) {
        Intrinsics.checkParameterIsNotNull(record, "record");
        // Clearing the flag first keeps a recorder that is receiving tasks from being dropped by
        // the sweep that TaskRecorderManager.addRecord runs next.
        this.needsCleanup = false;
        this.attachIfNeeded();
        this.records.add(record);
        this.removeFinishedRecords();
    }

    public final void setNeedsCleanup(boolean needsCleanup) {
        this.needsCleanup = needsCleanup;
    }

    public final boolean getNeedsCleanup() {
        return this.needsCleanup;
    }

    /**
     * Matches by reference rather than equals, so a distinct but equal task is not found; null is
     * never contained.
     */
    public final synchronized boolean containsTask(Task<?, ?> task) {
            if (task == null) {
                return false;
            } else {

                TaskRecord found;
                search:
                {

                    Iterator iterator = ((Iterable) this.records).iterator();

                    TaskRecord record;
                    do {
                        if (!iterator.hasNext()) {
                            found = null;
                            break search;
                        }

                        record = (TaskRecord) iterator.next();
                    } while (!(record.getTask() == task));

                    found = record;
                }

                return found != null;
            }
        }

    public final AbstractTaskLauncher getExecutor() {
        return this.executor;
    }

    public final String getName() {
        return this.name;
    }

    private final synchronized void removeRecord(TaskRecord<? extends Task<?, ?>> record) {
            Iterator iterator = this.records.iterator();

            do {
                if (!iterator.hasNext()) {
                    return;
                }

                TaskRecord recordInList = (TaskRecord) iterator.next();
                // Comparison uses record equality, so for SimpleTaskRecord the first record with
                // an equal task is removed and the scan stops.
                if (Intrinsics.areEqual(record, recordInList)) {
                    iterator.remove();
                    return;
                }
            } while (true);
        }

    /**
     * Finished records are gathered in one pass and removed in a second, because removing while
     * iterating would break the iterator. Running and Idle tasks stay; Done, Cancelled and Failed
     * tasks go; any other status throws NoWhenBranchMatchedException.
     */
    public final synchronized void removeFinishedRecords() {
        ArrayList finished = new ArrayList();
        Iterator iterator = this.records.iterator();

        while (iterator.hasNext()) {
            Object item = iterator.next();
            TaskRecord record = (TaskRecord) item;
            Task.TaskStatus status = record.getTask().getStatus();
            boolean isFinished;

            if (Intrinsics.areEqual(status, Task.TaskStatus.Running.INSTANCE)) {
                isFinished = false;
            } else if (Intrinsics.areEqual(status, Task.TaskStatus.Done.INSTANCE)
                    || Intrinsics.areEqual(status, Task.TaskStatus.Cancelled.INSTANCE)
                    || Intrinsics.areEqual(status, Task.TaskStatus.Failed.INSTANCE)) {
                isFinished = true;
            } else if (Intrinsics.areEqual(status, Task.TaskStatus.Idle.INSTANCE)) {
                isFinished = false;
            } else {
                throw new NoWhenBranchMatchedException();
            }

            if (isFinished) {
                finished.add(item);
            }
        }

        Iterator finishedIterator = finished.iterator();

        while (finishedIterator.hasNext()) {
            TaskRecord record = (TaskRecord) finishedIterator.next();
            this.removeRecord(record);
        }

        if (finished.isEmpty()) {
        }
    }

    /**
     * Does nothing without an observer fragment, or when the manager already holds a fragment
     * tagged with its class name, which prevents adding it twice. commitAllowingStateLoss lets the
     * add go through even after the host has saved its state.
     */
    private final synchronized void attachFragment() {
        ObserverFragment fragment = this.observerFragment;
        if (fragment == null) {
            return;
        }

        FragmentManager manager = this.fragmentManager;
        if ((manager != null ? manager.findFragmentByTag(fragment.getClass().getName()) : null) != null) {
            return;
        }

        LogUtil.instance.log("TaskRecorderProxy", this + " 添加 " + fragment);
        FragmentTransaction transaction = null;
        if (fragmentManager != null) {
            transaction = fragmentManager.beginTransaction();
        }
        if (transaction != null) {
            transaction = transaction.add(fragment, fragment.getClass().getName());
        }

        if (transaction != null) {
            transaction.commitAllowingStateLoss();
        }

        // After an attach attempt, the manager reference is dropped. It stays null until
        // setFragmentManager is called again, and detachFragment returns early meanwhile.
        this.fragmentManager = null;
    }

    /**
     * Removes the observer fragment only when cleanup was requested and both the fragment and a
     * manager are still known; otherwise it does nothing.
     */
    public final synchronized void detachFragment() {
        if (!this.needsCleanup) {
            return;
        }

            ObserverFragment fragment = this.observerFragment;
            if (fragment == null) {
                return;
            }

            FragmentManager manager = this.fragmentManager;
            if (manager == null) {
                return;
            }

            FragmentTransaction transaction = manager.beginTransaction();
            if (transaction == null) {
                return;
            }

            Intrinsics.checkExpressionValueIsNotNull(transaction, "observableFragmentManage\u2026inTransaction() ?: return");
            transaction.remove(fragment).commitAllowingStateLoss();
        }

    private final synchronized boolean canAttachFragment() {
        // A manager is required to host the fragment, and an existing observer blocks a second
        // one.
        boolean canAttach = this.observerFragment == null && this.fragmentManager != null;
        return canAttach;
    }

    private final void attachIfNeeded() {
        // Attaching only right after creation keeps each recorder to one add per observer
        // lifetime.
        if (this.createObserverFragment()) this.attachFragment();
    }

    /**
     * Returns true only when it created and stored a new observer, which the caller uses as the
     * signal to attach it.
     */
    private final  synchronized boolean createObserverFragment() {
        boolean created = false;
        if (this.canAttachFragment()) {
            ObserverFragment fragment = new ObserverFragment();
            // 观察用 Fragment 销毁时取消任务并释放引用
            final class DestroyCallback extends Lambda implements Function0 {
                public final void invokeCleanup() {
                    for (Object record : TaskRecorder.this.records) {
                    }

                    // onStart on this recorder's executor cancels every recorded task before
                    // finished records are pruned.
                    TaskRecorder.this.getExecutor().onStart();
                    TaskRecorder.this.removeFinishedRecords();
                    // Clearing both references under the lock lets a later getOrCreateRecorder
                    // with a manager produce a fresh observer on the next addRecord.
                    synchronized (TaskRecorder.this) {
                        TaskRecorder.this.observerFragment = null;
                        TaskRecorder.this.fragmentManager = null;
                        TaskRecorder.this.setNeedsCleanup(true);
                    }
                }

                @Override
                public Object invoke() {
                    this.invokeCleanup();
                    return Unit.INSTANCE;
                }

                DestroyCallback() {
                    // Arity zero matches Function0: invoke takes no arguments and returns Unit
                    // after running the cleanup.
                    super(0);
                }
            }

            DestroyCallback callback;
            callback = new DestroyCallback();
            fragment.setOnDestroyCallback(callback);
            this.observerFragment = fragment;
            created = true;
        }

        return created;
    }

    @Override
    public String toString() {
        return String.valueOf(this.name);
    }

    public TaskRecorder(String name, FragmentManager fragmentManager) {
        super();
        this.name = name;
        this.fragmentManager = fragmentManager;
        // Wrapped so that single list operations are synchronized even when the recorder's lock is
        // not held.
        List list = Collections.synchronizedList((List) (new ArrayList()));
        Intrinsics.checkExpressionValueIsNotNull(list, "Collections.synchronized\u2026cord<out ITask<*, *>>>())");
        this.records = list;
        // Each recorder owns one launcher, named after it, which recorderFor hands out.
        this.executor = (AbstractTaskLauncher) (new RecorderExecutor(this.name));
        // A recorder built with a manager gets its observer fragment at once. Without one,
        // creation waits for a later addRecord after a manager is set.
        this.attachIfNeeded();
    }

    /**
     * Launcher view over the outer recorder's records, returned by getExecutor.
     */
    public final class RecorderExecutor extends AbstractTaskLauncher {
        public List<app.task.core.Task<?, ?>> getTasks() {
            // The copy is built under the recorder lock, so callers get a list they can iterate
            // while records change.
            synchronized (TaskRecorder.this) {
            Iterable recordList = TaskRecorder.this.findRecords((Class) null);
            List tasks = (List) (new ArrayList(CollectionsKt.collectionSizeOrDefault(recordList, 10)));
            Iterator iterator = recordList.iterator();

            while (iterator.hasNext()) {
                TaskRecord record = (TaskRecord) iterator.next();
                Task task = record.getTask();
                tasks.add(task);
            }

            return tasks;
            }
        }

        public <Task extends app.task.core.Task<?, ?>> List<Task> getTasksOf(Class<Task> clazz) {
            Intrinsics.checkParameterIsNotNull(clazz, "clazz");
            ArrayList matches = new ArrayList();
            Iterator iterator = TaskRecorder.this.findRecords(clazz).iterator();

            while (iterator.hasNext()) {
                TaskRecord record = (TaskRecord) iterator.next();
                app.task.core.Task task = record.getTask();
                if (!(task instanceof app.task.core.Task)) {
                    task = null;
                }

                if (task != null) {
                    matches.add(task);
                }
            }

            return (List) matches;
        }

        @Override
        public <Task extends app.task.core.Task<?, ?>> void removeTask(Class<Task> clazz) {
            Intrinsics.checkParameterIsNotNull(clazz, "clazz");
            // Cancels every recorded task whose class equals clazz exactly; the cancelling itself
            // is done by TaskCancelKt.cancel.
            Iterator iterator = this.getTasksOf(clazz).iterator();

            while (iterator.hasNext()) {
                TaskCancelKt.cancel((app.task.core.Task) iterator.next());
            }
        }

        @Override
        public void onStart() {
            Iterator iterator = this.getTasks().iterator();

            while (iterator.hasNext()) {
                TaskCancelKt.cancel((Task) iterator.next());
            }
        }

        public RecorderExecutor(String name) {
            super(name);
        }
    }
}
