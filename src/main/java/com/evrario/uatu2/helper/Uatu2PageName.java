/*
 * Runtime-retained annotation that attaches a name string to a class; the companion extracts that
 * name from an annotation array and yields "" when the annotation is absent.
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
public @interface Uatu2PageName {

    Companion COMPANION = Companion.INSTANCE;

    // Defaults to "", which callers cannot tell apart from the annotation being absent.
    String name() default "";

    public static final class Companion {

        static final Companion INSTANCE = new Companion();

        private Companion() {}

        /**
         * Returns the name of the first Uatu2PageName in the array; ViewUtil.pageForView treats an
         * empty result as no page name and then uses the class name alone.
         */
        public final String getUatu2PageName(Annotation[] annotationArr) {
            Intrinsics.checkNotNullParameter(annotationArr, "arr");
            for (Annotation annotation : annotationArr) {
                if (annotation instanceof Uatu2PageName) {
                    return ((Uatu2PageName) annotation).name();
                }
            }
            return "";
        }
    }
}
