/*
 * Variants of a navigation-bar event: a list of title models, nothing, or a single title model.
 * Each variant is a nested subclass that exposes its content through a read-only getter.
 */
package com.miravio.ui.lib.navigationbar;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;

public abstract class NavEvent {
    private NavEvent() {
    }

    public static final class ItemsEvent extends NavEvent {
        private List<NavTitleModel> items;

        public final List<NavTitleModel> getItems() {
            return this.items;
        }

        protected ItemsEvent() {
            super(null);
        }
    }

    public static final class EmptyEvent extends NavEvent {
    }

    public static final class ModelEvent extends NavEvent {
        private NavTitleModel model;

        public final NavTitleModel getModel() {
            return this.model;
        }

        protected ModelEvent() {
            super(null);
        }
    }

    /**
     * The marker argument is ignored; this constructor only delegates to the no-argument one, and
     * the nested subclasses reach it by passing null.
     */
    public NavEvent(DefaultConstructorMarker defaultMarker) {
        this();
    }
}
