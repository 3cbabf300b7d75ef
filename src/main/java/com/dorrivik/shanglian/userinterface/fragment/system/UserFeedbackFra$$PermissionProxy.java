/*
 * Routes permission results for a UserFeedbackFra to its handlers by request code. A grant for
 * code 1003 calls pmsStorageSuccess, a denial for code 1003 calls pmsStorageError, and any other
 * code is ignored.
 */
package com.dorrivik.shanglian.userinterface.fragment.system;

import com.zhy.m.permission.PermissionProxy;

public class UserFeedbackFra$$PermissionProxy implements PermissionProxy<UserFeedbackFra> {
    @Override
    public void grant(UserFeedbackFra target, int requestCode) {
        switch (requestCode) {
            case 1003:
                target.pmsStorageSuccess();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean needShowRationale(int requestCode) {
        // No rationale is asked for under any code, which fits the empty rationale method below.
        return false;
    }

    @Override
    public void denied(UserFeedbackFra target, int requestCode) {
        switch (requestCode) {
            case 1003:
                target.pmsStorageError();
                break;
            default:
                break;
        }
    }

    @Override
    public void rationale(UserFeedbackFra target, int requestCode) {

    }
}
