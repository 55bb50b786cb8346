/*
 * Declares title, subtitle and content getters plus hashCode; every one of them throws
 * NullPointerException when called.
 */
package com.evrario.pass.ui;

public final class PlaceholderModel {
    public final String getContent() {
        throw null;
    }

    public final String getSubtitle() {
        throw null;
    }

    public final String getTitle() {
        throw null;
    }

    @Override
    public int hashCode() {
        throw null;
    }
}
