/*
 * Checks on single OCR result words: each one is false for a null word or empty text, then
 * requires 18 characters for an ID number, or for a date either 8 characters or an exact match
 * with one fixed literal.
 */
package com.evrario.starsteward.util;

import com.baidu.ocr.sdk.model.Word;

import kotlin.jvm.internal.Intrinsics;

public final class OcrWordCheckKt {
    public static final boolean hasText(Word $this$hasText) {
        return $this$hasText != null && !Intrinsics.areEqual($this$hasText.getWords().toString(), "");
    }

    public static final boolean isIdCardNumber(Word $this$isIdCardNumber) {
        return $this$isIdCardNumber != null && !Intrinsics.areEqual($this$isIdCardNumber.getWords().toString(), "") && $this$isIdCardNumber.getWords().length() == 18;
    }

    public static final boolean isDateOrLongTerm(Word $this$isDateOrLongTerm) {
        return $this$isDateOrLongTerm != null && !Intrinsics.areEqual($this$isDateOrLongTerm.getWords().toString(), "") && ($this$isDateOrLongTerm.getWords().length() == 8 || Intrinsics.areEqual($this$isDateOrLongTerm.getWords().toString(), "长期")) ? true : false;
    }

}
