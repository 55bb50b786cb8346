package com.evrario.starsteward.module.usercentre.history.detail;

import com.evrario.starsteward.module.home.detail.model.HandoverType;

// Maps each contact type ordinal to the case index used by switch statements in this package.
public final class DetailModelSwitchMap {
    /**
     * Sized to every ContactType value; ordinals not assigned below stay 0 and so match no case.
     */
    public static final int[] contactTypeCases = new int[HandoverType.values().length];

    static {
        contactTypeCases[HandoverType.Receiver.ordinal()] = 1;
        contactTypeCases[HandoverType.Connector.ordinal()] = 2;
        contactTypeCases[HandoverType.Branches.ordinal()] = 3;
    }
}
