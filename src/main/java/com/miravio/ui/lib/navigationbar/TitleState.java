/*
 * Variants of what a navigation-bar title shows: text with an int value, a custom View, a title
 * with subtitle and their colours, or nothing. Each variant is a nested subclass with read-only
 * getters. The content-bearing variants have protected no-argument constructors and no setters.
 */
package com.miravio.ui.lib.navigationbar;

import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class TitleState {
    private TitleState() {
    }

    public static final class TextStyle extends TitleState {
        private String text;
        private int image;

        public final String getText() {
            return this.text;
        }

        /**
         * Returns the int held in the field named image; no other accessor exposes that field.
         */
        public final int getColor() {
            return this.image;
        }

        protected TextStyle() {
            super(null);
        }
    }

    public static final class ViewTitle extends TitleState {
        private View view;

        public final View getView() {
            return this.view;
        }

        protected ViewTitle() {
            super(null);
        }
    }

    public static final class DualTitle extends TitleState {
        private String title;
        private String subtitle;
        private int titleColor;
        private int subtitleColor;

        public final String getTitle() {
            return this.title;
        }

        public final String getSubtitle() {
            return this.subtitle;
        }

        public final int getTitleColor() {
            return this.titleColor;
        }

        public final int getSubtitleColor() {
            return this.subtitleColor;
        }

        protected DualTitle() {
            super(null);
        }
    }

    /**
     * Carries no data; its implicit constructor uses the private no-argument constructor of
     * TitleState.
     */
    public static final class EmptyTitle extends TitleState {
    }

    public TitleState(DefaultConstructorMarker defaultMarker) {
        this();
    }
}
