package com.evrario.lib.nxdesignx.recyclerview.refresh;

/**
 * The view shown above (refresh) or below (load more) a pulled list: start() while the list
 * refreshes or loads, clear() once it is reset.
 */
public interface LoadingIndicator {
    void start();

    void clear();
}
