/*
 * Reads the ExecuteWith annotation of a class at runtime and returns its type, or null when the
 * class is not annotated; TaskExecutor turns that null into Normal.
 */
package app.task.mode;

import kotlin.jvm.internal.Intrinsics;

/**
 * resolves the [ExecuteMode] of specified [Task] types.
 */
public final class ExecuteModeResolver {

    public static final ExecuteMode modeOf(Class<?> clazz) {
        Intrinsics.checkParameterIsNotNull(clazz, "clazz");
        return isModeAnnotated(clazz) ? clazz.getAnnotation(ExecuteWith.class).type() : null;
    }

    private static final boolean isModeAnnotated(Class<?> clazz) {
        return clazz.isAnnotationPresent(ExecuteWith.class);
    }
}
