/*
 * Declares an empty marker interface; implementing it adds no methods or behavior.
 */
package com.evrario.lib.base.ui.density;

public interface DensityAware {
}
