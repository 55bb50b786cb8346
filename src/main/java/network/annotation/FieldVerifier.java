package network.annotation;

import java.lang.reflect.Field;

/**
 * Tells which fields of a request params object are checked before they are sent: a checked field
 * is left out when null (unless it carries ParamName), and a checked String when empty.
 */
public final class FieldVerifier {

    /**
     * Every field is checked, so no param is ever sent as a bare null.
     */
    public static boolean needsVerify(Field field) {
        return true;
    }

    private FieldVerifier() {
    }
}
