package com.evrario.pass.core.annotation;

/** Where a PassParam field goes: the form body or the URL query. */
public enum EnumParamType {
    FORM,
    QUERY
}
