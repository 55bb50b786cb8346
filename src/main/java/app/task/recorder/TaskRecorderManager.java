/*
 * Keeps the process-wide list of TaskRecorders and routes records to them by name, with the
 * recorder whose name is null serving as the default. getOrCreateRecorder looks a recorder up by
 * name and creates one on a miss. addRecord stores a record in the named recorder and then sweeps
 * out named recorders flagged for cleanup, and findRecorder locates the recorder holding a given
 * task. DefaultExecutor spans every recorder, which is how SingleInstance cancellation reaches
 * tasks of a class wherever they were recorded.
 */
package app.task.recorder;

import androidx.fragment.app.FragmentManager;

import app.task.core.Task;
import app.task.core.TaskCancelKt;
import app.task.base.AbstractTaskLauncher;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class TaskRecorderManager {
    /**
     * Shared by all callers. The default recorder is never removed, because cleanUpRecorders, the
     * only place that removes entries, skips null names.
     */
    private static final List<TaskRecorder> recordLists = Collections.synchronizedList((List) (new ArrayList()));
    /**
     * DefaultExecutor reads instance only when its methods run, so creating it before instance is
     * initialized causes no problem.
     */
    private static final AbstractTaskLauncher defaultExecutor = (AbstractTaskLauncher) (new DefaultExecutor());
    public static final TaskRecorderManager instance = new TaskRecorderManager();

    /**
     * Bit 2 of mask marks fragmentManager as omitted and replaces it with null; findRecorder calls
     * it that way.
     */
    public static TaskRecorder getOrCreateRecorder$default(TaskRecorderManager manager, String name, FragmentManager fragmentManager, int mask, Object marker) {
        FragmentManager resolvedManager = fragmentManager;
        if ((mask & 2) != 0) {
            resolvedManager = (FragmentManager) null;
        }

        return manager.getOrCreateRecorder(name, resolvedManager);
    }

    private final synchronized void cleanUpRecorders() {
        // The default recorder is only pruned of finished records, never removed.
        TaskRecorder defaultRecorder = this.findRecorderByName((String) null);
        if(defaultRecorder != null) defaultRecorder.removeFinishedRecords();

        List recorders = recordLists;
        Intrinsics.checkExpressionValueIsNotNull(recorders, "recordLists");
        // Flagged recorders are collected first and removed in a second pass, so recordLists is
        // not modified while it is being iterated.
        ArrayList pending = new ArrayList();


        Iterator iterator = recorders.iterator();

        while (iterator.hasNext()) {
            Object item = iterator.next();
            TaskRecorder recorder = (TaskRecorder) item;
            if (recorder.getName() != null && recorder.getNeedsCleanup()) {
                pending.add(item);
            }
        }

        iterator = pending.iterator();

        while (iterator.hasNext()) {
            TaskRecorder recorder = (TaskRecorder) iterator.next();
            // The flag is checked again before detaching, and only the first matching entry is
            // removed from the list.
            if (recorder.getNeedsCleanup()) {
                recorder.detachFragment();
                Iterator listIterator = recordLists.iterator();

                while (listIterator.hasNext()) {
                    TaskRecorder candidate = (TaskRecorder) listIterator.next();
                    if (Intrinsics.areEqual(candidate, recorder)) {
                        listIterator.remove();
                        break;
                    }
                }
            }
        }

    }

    public final synchronized TaskRecorder findRecorder(Task<?, ?> task) {
        List recorders = recordLists;
        Intrinsics.checkExpressionValueIsNotNull(recorders, "recordLists");
        Iterator iterator = ((Iterable) recorders).iterator();

        Object found;
        do {
            // Recorders are tried in creation order, and the first one holding this exact instance
            // wins.
            if (!iterator.hasNext()) {
                found = null;
                break;
            }

            found = iterator.next();
        } while (!((TaskRecorder) found).containsTask(task));

        TaskRecorder recorder = (TaskRecorder) found;
        // When no recorder holds the task, the default recorder is returned, created on demand
        // with no FragmentManager.
        if (recorder == null) {
            recorder = getOrCreateRecorder$default(this, (String) null, (FragmentManager) null, 2, (Object) null);
        }

        return recorder;
    }

    /**
     * Names are compared with null-aware equality, so null finds the default recorder; the first
     * match in creation order is returned.
     */
    public final synchronized TaskRecorder findRecorderByName(String name) {
        Iterator iterator = ((Iterable)recordLists).iterator();

        TaskRecorder recorder;
        do {
            if (!iterator.hasNext()) {
                return null;
            }
            recorder = (TaskRecorder) iterator.next();
        } while (!Intrinsics.areEqual((Object) recorder.getName(), (Object) name));

        return recorder;
    }

    public final synchronized TaskRecorder getOrCreateRecorder(String name, FragmentManager fragmentManager) {
        TaskRecorder recorder = findRecorderByName(name);
        if (recorder == null) {
            TaskRecorder recorder2 = new TaskRecorder(name, fragmentManager);
            recorder = recorder2;
            recordLists.add(recorder);
        }
        // The manager is overwritten on every call, even for an existing recorder, so passing null
        // clears it. For example, TaskRunner passes null for an unattached Fragment.
        recorder.setFragmentManager(fragmentManager);
        return recorder;
    }

    public final AbstractTaskLauncher getDefaultExecutor() {
        return defaultExecutor;
    }

    /**
     * Builds a new list holding the records of every recorder, filtered by exact class unless
     * clazz is null.
     */
    public final synchronized List<TaskRecord<Task<?, ?>>> collectRecords(Class<?> clazz) {
        List records = (List) (new ArrayList());
        Iterable recorders = (Iterable) recordLists;

        Iterator iterator = recorders.iterator();

        while (iterator.hasNext()) {
            Object item = iterator.next();
            TaskRecorder recorder = (TaskRecorder) item;
                records.addAll(recorder.findRecords(clazz));
        }

        return records;
    }

    public final synchronized <Task extends app.task.core.Task<?, ?>> void addRecord(String key, TaskRecord<Task> record) {
        Intrinsics.checkParameterIsNotNull(record, "record");
        TaskRecorder recorder  = this.findRecorderByName(key);
        if (recorder != null) {
            // With no recorder under key, the record is dropped and not tracked anywhere.
            recorder.addRecord(record);
        }
        // The sweep runs after every add, whether or not a recorder was found.
        this.cleanUpRecorders();
    }

    private TaskRecorderManager() {
    }

    /**
     * Launcher spanning all recorders. getTasksOf and removeTask match the exact class, and
     * onStart cancels every recorded task in the process.
     */
    public static final class DefaultExecutor extends AbstractTaskLauncher {
        public List<app.task.core.Task<?, ?>> getTasks() {
            Iterable recordList = TaskRecorderManager.instance.collectRecords((Class)null);
            List tasks = (List)(new ArrayList(CollectionsKt.collectionSizeOrDefault(recordList, 10)));
            Iterator iterator = recordList.iterator();

            while(iterator.hasNext()) {
                TaskRecord record = (TaskRecord)iterator.next();
                Task task = record.getTask();
                tasks.add(task);
            }

            return tasks;
        }

        public <Task extends app.task.core.Task<?, ?>> List<Task> getTasksOf(Class<Task> clazz) {
            Intrinsics.checkParameterIsNotNull(clazz, "clazz");
            ArrayList matches = new ArrayList();
            Iterator iterator = TaskRecorderManager.instance.collectRecords(clazz).iterator();

            while(iterator.hasNext()) {
                TaskRecord record = (TaskRecord)iterator.next();
                app.task.core.Task task = record.getTask();
                if (!(task instanceof app.task.core.Task)) {
                    task = null;
                }

                if (task != null) {
                    matches.add(task);
                }
            }

            return (List)matches;
        }

        @Override
        public <Task extends app.task.core.Task<?, ?>> void removeTask(Class<Task> clazz) {
            Intrinsics.checkParameterIsNotNull(clazz, "clazz");
            Iterator iterator = this.getTasksOf(clazz).iterator();

            while(iterator.hasNext()) {
                TaskCancelKt.cancel((app.task.core.Task)iterator.next());
            }

        }

        @Override
        public void onStart() {
            Iterator iterator = this.getTasks().iterator();

            while(iterator.hasNext()) {
                TaskCancelKt.cancel((app.task.core.Task)iterator.next());
            }

        }

        public DefaultExecutor() {
            super(null, 1, null);
        }
    }
}
