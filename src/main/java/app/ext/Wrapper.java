package app.ext;

import androidx.annotation.RestrictTo;

/**
 * A simple wrapper that allows us to add small extension-like statements
 * to Java types.
 *
 * @param <T> the type to apply our extensions to.
 */
public class Wrapper<T> {
    /**
     * Held as given; null is accepted and fails only when a helper dereferences it.
     */
    private T origin;

    public Wrapper(T origin){
        this.origin = origin;
    }

    public
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    T getOrigin() {
        return this.origin;
    }
}
