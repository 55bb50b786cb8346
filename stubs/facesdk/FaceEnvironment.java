package facesdk;

import java.util.EnumMap;
import java.util.Map;

/** Stand-in for the face-liveness SDK (not served): the app's sound and tip resources per status code. */
public final class FaceEnvironment {
    private static final Map<ToastConfig, Integer> SOUNDS = new EnumMap<>(ToastConfig.class);
    private static final Map<ToastConfig, Integer> TIPS = new EnumMap<>(ToastConfig.class);

    private FaceEnvironment() {
    }

    public static void setSoundId(ToastConfig code, int rawId) {
        SOUNDS.put(code, rawId);
    }

    public static void setTipsId(ToastConfig code, int stringId) {
        TIPS.put(code, stringId);
    }
}
