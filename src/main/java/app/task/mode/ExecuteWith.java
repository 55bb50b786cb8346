package app.task.mode;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * used for dedicated [Task] that should execute with special mode,
 * including [ExecuteMode.Normal] and [ExecuteMode.SingleInstance].
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD, ElementType.LOCAL_VARIABLE, ElementType.ANNOTATION_TYPE})
public @interface ExecuteWith {
    // Runtime retention lets ExecuteModeResolver read this through reflection. Leaving out type
    // means Normal.
    ExecuteMode type() default ExecuteMode.Normal;
}
