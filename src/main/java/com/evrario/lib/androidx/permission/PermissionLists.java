/*
 * Collects permission names into two growable lists, accepted and rejected; callers append batches
 * with the add methods and read them back with the getters. Both lists start empty in the
 * constructor.
 */
package com.evrario.lib.androidx.permission;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class PermissionLists {
    private final ArrayList<String> acceptedPermissions;
    private final ArrayList<String> rejectedPermissions;

    /**
     * Returns the backing list itself, not a copy, so callers see later additions and can also
     * change it.
     */
    public final List<String> getAcceptedPermissions() {
        return this.acceptedPermissions;
    }

    public final void addAcceptedPermissions(List<String> permissions) {
        // Throws before touching the list when permissions is null. An empty list adds nothing,
        // and duplicates are kept.
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        this.acceptedPermissions.addAll(permissions);
    }

    public final List<String> getRejectedPermissions() {
        return this.rejectedPermissions;
    }

    public final void addRejectedPermissions(List<String> permissions) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        this.rejectedPermissions.addAll(permissions);
    }

    public PermissionLists() {
        this.rejectedPermissions = new ArrayList();
        this.acceptedPermissions = new ArrayList();
    }
}
