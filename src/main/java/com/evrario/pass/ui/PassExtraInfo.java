package com.evrario.pass.ui;

/**
 * The CAS settings that PassUiManager.init hands to LoginSession: content is the CAS server's
 * address, title the CAS service and subtitle the CAS service id.
 */
public final class PassExtraInfo {
    private final String content;
    private final String title;
    private final String subtitle;

    public PassExtraInfo(String content, String title, String subtitle) {
        this.content = content;
        this.title = title;
        this.subtitle = subtitle;
    }

    public final String getContent() {
        return content;
    }

    public final String getTitle() {
        return title;
    }

    public final String getSubtitle() {
        return subtitle;
    }
}
