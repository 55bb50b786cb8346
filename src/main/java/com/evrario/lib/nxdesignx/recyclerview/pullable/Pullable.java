package com.evrario.lib.nxdesignx.recyclerview.pullable;

/**
 * Lets a pull container ask whether a pull-down refresh or pull-up load may begin.
 */
public interface Pullable {
    boolean canRefresh();

    boolean canLoad();
}
