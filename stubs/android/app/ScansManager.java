package android.app;

/**
 * Stand-in for the N60 scanner's "scans" system service (a device vendor class, not in the Android
 * SDK): only the members the app calls. It holds the settings the app makes; no scanner is driven.
 */
public class ScansManager {
    private int inputMode;
    private boolean ocrPress;
    private boolean tipNoPickPhonenumber;

    public void setInputMode(int mode) {
        inputMode = mode;
    }

    public void setOcrPress(boolean enabled) {
        ocrPress = enabled;
    }

    public void setTipNoPickPhonenumber(boolean enabled) {
        tipNoPickPhonenumber = enabled;
    }
}
