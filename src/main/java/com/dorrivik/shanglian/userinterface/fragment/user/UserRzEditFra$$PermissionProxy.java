/*
 * Dispatches runtime-permission results for UserRzEditFra: request code 1003 goes to
 * pmsStorageSuccess when granted and to pmsStorageError when denied, and every other code is
 * ignored.
 */
package com.dorrivik.shanglian.userinterface.fragment.user;

import com.zhy.m.permission.PermissionProxy;

public class UserRzEditFra$$PermissionProxy implements PermissionProxy<UserRzEditFra> {
    @Override
    public void grant(UserRzEditFra target, int requestCode) {
        switch (requestCode) {
            case 1003:
                target.pmsStorageSuccess();
                break;
        }
    }

    @Override
    public void denied(UserRzEditFra target, int requestCode) {
        switch (requestCode) {
            case 1003:
                target.pmsStorageError();
                break;
        }
    }

    @Override
    public boolean needShowRationale(int requestCode) {
        // Returns false for every code, and rationale has an empty body.
        return false;
    }

    @Override
    public void rationale(UserRzEditFra target, int requestCode) {
    }
}
