/*
 * Callbacks fired with the NXRecyclerView as it attaches and detaches.
 */
package com.evrario.lib.nxdesignx.recyclerview;

public interface AttachListener {
    void onAttach(NXRecyclerView recyclerView);

    void onDetach(NXRecyclerView recyclerView);
}
