package com.evrario.pass.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a request model field that is sent to the server under its own name, as a form field or a
 * query parameter (see toRequestParamString).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PassParam {
    EnumParamType paramType() default EnumParamType.FORM;
}
