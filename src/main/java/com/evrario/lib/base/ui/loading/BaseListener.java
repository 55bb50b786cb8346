/*
 * Empty parent interface of ActionListener; it declares no methods itself.
 */
package com.evrario.lib.base.ui.loading;

public interface BaseListener {
}
