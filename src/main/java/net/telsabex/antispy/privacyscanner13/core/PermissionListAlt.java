package net.telsabex.antispy.privacyscanner13.core;

import java.util.ArrayList;

final class PermissionListAlt extends ArrayList {

    // the manager that created this list
    final DatabaseManager owner1;

    /**
     * Always starts with exactly one element, the given value, even when it is null.
     */
    PermissionListAlt(DatabaseManager _outer1, String value) {
        super();
        add(value);
        owner1 = _outer1;
    }
}
