package com.dorrivik.shanglian.userinterface.fragment.main;

import com.zhy.m.permission.PermissionProxy;

/**
 * Maps permission request codes to MineFra handlers; only 1003 is known and other codes are
 * ignored.
 */
public class MineFra$$PermissionProxy implements PermissionProxy<MineFra> {
    @Override
    public boolean needShowRationale(int i) {
        // No rationale is ever shown, whatever the code.
        switch (i) {
            case 1003:
                return false;
            default:
                return false;
        }
    }

    @Override
    public void grant(MineFra mineFra, int i) {
        switch (i){
            case 1003:
                mineFra.pmsCallSuccess();
                break;
        }
    }

    @Override
    public void denied(MineFra mineFra, int i) {
        switch (i){
            case 1003:
                mineFra.pmsCallError();
                break;
        }
    }

    /**
     * Empty because needShowRationale always returns false.
     */
    @Override
    public void rationale(MineFra mineFra, int i) {
    }
}
