/*
 * Variants of a navigation-bar section: a custom View, a list of title models, or a single title
 * model. Each variant is a nested subclass with a getter for its content. Only ModelSection
 * receives its content through a constructor, and it rejects a null model. The other variants use
 * protected no-argument constructors.
 */
package com.miravio.ui.lib.navigationbar;

import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public abstract class NavSection {
    private NavSection() {
    }

    public static final class ViewSection extends NavSection {
        private View view;

        public final View getView() {
            return this.view;
        }

        protected ViewSection() {
            super(null);
        }
    }

    public static final class ItemsSection extends NavSection {
        private List<NavTitleModel> items;

        public final List<NavTitleModel> getItems() {
            return this.items;
        }

        protected ItemsSection() {
            super(null);
        }
    }

    /**
     * The marker argument is ignored; the subclasses call this with null only to reach the private
     * no-argument constructor.
     */
    public NavSection(DefaultConstructorMarker defaultMarker) {
        this();
    }

    public static final class ModelSection extends NavSection {
        private NavTitleModel model;

        public final NavTitleModel getModel() {
            return this.model;
        }

        public ModelSection(NavTitleModel model) {
            super(null);
            // A null model throws here, before the field is assigned, so getModel on a constructed
            // ModelSection never returns null.
            Intrinsics.checkParameterIsNotNull(model, "model");
            this.model = model;
        }
    }
}
