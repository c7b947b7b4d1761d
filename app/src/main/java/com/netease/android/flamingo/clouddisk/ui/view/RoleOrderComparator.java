/*
 * Comparator that orders two Role objects by delegating to a static compare method, which also
 * receives the HashSet given at construction. Kind 0 uses AuthApplyShareRoleInfoDialog's version,
 * and any other kind uses ShareRoleInfoBottomDialog's.
 */
package com.netease.android.flamingo.clouddisk.ui.view;

import com.netease.android.flamingo.common.innershare.Role;

import java.util.Comparator;
import java.util.HashSet;

public final class RoleOrderComparator implements Comparator {

    public final int kind;
    /**
     * Stored as passed, not copied, so the comparisons read the caller's own set.
     */
    public final HashSet roles;

    public RoleOrderComparator(HashSet hashSet, int i) {
        this.kind = i;
        this.roles = hashSet;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (kind) {
            case 0:
                int compareByIdSet;
                compareByIdSet = AuthApplyShareRoleInfoDialog.compareByIdSet(roles, (Role) a, (Role) b);
                return compareByIdSet;
            default:
                int compareByIdSet2;
                compareByIdSet2 = ShareRoleInfoBottomDialog.compareByIdSet(roles, (Role) a, (Role) b);
                return compareByIdSet2;
        }
    }
}
