/*
 * Marker annotation for classes or other annotations, retained at runtime so reflection can see
 * it; the companion's isNeedUpload reports whether an annotation array, such as one from
 * Class.getAnnotations, contains it.
 */
package com.evrario.uatu2.helper;

import kotlin.jvm.internal.Intrinsics;

import java.lang.annotation.Annotation;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.ANNOTATION_TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface Uatu2NetworkUpload {

    Companion COMPANION = Companion.INSTANCE;

    public static final class Companion {

        static final Companion INSTANCE = new Companion();

        private Companion() {}

        /**
         * Scans the array once and stops at the first instance; an empty array gives false, and an
         * annotation that is itself meta-annotated does not count, since only direct instances are
         * tested.
         */
        public final boolean isNeedUpload(Annotation[] annotationArr) {
            Intrinsics.checkNotNullParameter(annotationArr, "arr");
            for (Annotation annotation : annotationArr) {
                if (annotation instanceof Uatu2NetworkUpload) {
                    return true;
                }
            }
            return false;
        }
    }
}
