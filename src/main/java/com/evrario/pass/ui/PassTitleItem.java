/*
 * Models the entries of the login-type list as header, footer or text items, each carrying only a
 * title string. PassUiManager.init scans the configured list and tells LoginSession whether any
 * TextItem is present.
 */
package com.evrario.pass.ui;

/**
 * 登录方式列表中的条目
 */
public abstract class PassTitleItem {
    /**
     * The private constructor keeps the three nested classes as the only subclasses.
     */
    private PassTitleItem() {}

    public static final class HeaderItem extends PassTitleItem {
        private final String title;

        public HeaderItem(String title) {
            this.title = title;
        }

        public final String getTitle() {
            return title;
        }
    }

    public static final class FooterItem extends PassTitleItem {
        private final String title;

        public FooterItem(String title) {
            this.title = title;
        }

        public final String getTitle() {
            return title;
        }
    }

    public static final class TextItem extends PassTitleItem {
        private final String title;

        public TextItem(String title) {
            this.title = title;
        }

        public final String getTitle() {
            return title;
        }
    }
}
