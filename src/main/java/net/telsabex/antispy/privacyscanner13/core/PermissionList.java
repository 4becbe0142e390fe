/*
 * An ArrayList whose single initial element is the whole given string, unsplit; it also keeps its
 * creating DatabaseManager.
 */
package net.telsabex.antispy.privacyscanner13.core;

import java.util.ArrayList;

final class PermissionList extends ArrayList {

    // the manager that created this list
    final DatabaseManager owner;

    PermissionList(DatabaseManager owner, String value) {
        super();
        add(value);
        this.owner = owner;
    }
}
