package com.evrario.starsteward.module.usercentre.history.detail;

import com.evrario.starsteward.module.home.detail.model.ContactType;

// Maps each contact type ordinal to the case index used by switch statements in this package.
public final class DetailModelSwitchMap {
    /**
     * Sized to every ContactType value; ordinals not assigned below stay 0 and so match no case.
     */
    public static final int[] contactTypeCases = new int[ContactType.values().length];

    static {
        contactTypeCases[ContactType.Receiver.ordinal()] = 1;
        contactTypeCases[ContactType.Connector.ordinal()] = 2;
        contactTypeCases[ContactType.Branches.ordinal()] = 3;
    }
}
