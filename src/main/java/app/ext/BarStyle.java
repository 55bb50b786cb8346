/*
 * Defines a closed set of four status-bar styles, each a singleton subclass reached through its
 * INSTANCE field. The private base constructor limits subclasses to the nested ones, so styles can
 * be compared by identity or instanceof.
 */
package app.ext;

/**
 * 状态栏样式
 */
public abstract class BarStyle {
    private BarStyle() { }

    public static final class Dark extends BarStyle {
        public static final Dark INSTANCE = new Dark();

        private Dark() {
            super();
        }
    }

    public static final class Light extends BarStyle {
        public static final Light INSTANCE = new Light();

        private Light() {
            super();
        }
    }

    public static final class Translucent extends BarStyle {
        public static final Translucent INSTANCE = new Translucent();

        private Translucent() {
            super();
        }
    }

    public static final class Default extends BarStyle {
        public static final Default INSTANCE = new Default();

        private Default() {
            super();
        }
    }
}
