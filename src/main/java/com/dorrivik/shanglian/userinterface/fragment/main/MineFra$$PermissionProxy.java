/*
 * Routes MPermissions results for MineFra. For request code 1003 it calls pmsCallSuccess when the
 * permission is granted and pmsCallError when it is denied. Any other code is ignored, and
 * needShowRationale returns false for every code.
 */
package com.dorrivik.shanglian.userinterface.fragment.main;

import com.zhy.m.permission.PermissionProxy;

public class MineFra$$PermissionProxy implements PermissionProxy<MineFra> {
    @Override
    public boolean needShowRationale(int requestCode) {
        switch (requestCode) {
            case 1003:
                return false;
            default:
                return false;
        }
    }

    @Override
    public void grant(MineFra mineFra, int requestCode) {
        switch (requestCode){
            case 1003:
                mineFra.pmsCallSuccess();
                break;
        }
    }

    @Override
    public void denied(MineFra mineFra, int requestCode) {
        switch (requestCode){
            case 1003:
                mineFra.pmsCallError();
                break;
        }
    }

    @Override
    public void rationale(MineFra mineFra, int requestCode) {
    }
}
