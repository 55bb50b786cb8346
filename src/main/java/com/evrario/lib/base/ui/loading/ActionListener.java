/*
 * Callback interface with one no-argument trigger method, extending the empty BaseListener.
 */
package com.evrario.lib.base.ui.loading;

public interface ActionListener extends BaseListener {
    void trigger();
}
