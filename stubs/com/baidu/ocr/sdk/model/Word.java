package com.baidu.ocr.sdk.model;

/** Stand-in for the OCR SDK (not served): one recognised field. */
public class Word {
    private final String words;

    public Word(String words) {
        this.words = words == null ? "" : words;
    }

    public String getWords() {
        return words;
    }

    @Override
    public String toString() {
        return words;
    }
}
