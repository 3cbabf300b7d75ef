/*
 * Routes permission-request results for UserHomePageActivity by request code. A grant of code 1003
 * calls pmsStorageSuccess and a denial calls pmsStorageError, while every other code, and any
 * rationale call, does nothing.
 */
package com.dorrivik.shanglian.userinterface.activity;

import com.zhy.m.permission.PermissionProxy;

public class UserHomePageActivity$$PermissionProxy implements PermissionProxy<UserHomePageActivity>{


    @Override
    public void grant(UserHomePageActivity source, int requestCode) {
        switch(requestCode){
            // Only request code 1003 is mapped, to match checkPmsStorage. Other codes are
            // ignored.
            case 1003:
                source.pmsStorageSuccess();
                break;
        }

    }

    @Override
    public void denied(UserHomePageActivity source, int requestCode) {
        switch(requestCode){
            case 1003:
                source.pmsStorageError();
                break;
        }

    }

    @Override
    public void rationale(UserHomePageActivity source, int requestCode) {
        switch(requestCode){
            default:
                break;
        }
    }

    @Override
    public boolean needShowRationale( int requestCode) {
        switch(requestCode){
            default:
                break;
        }
        // Every code answers false, so no rationale step is ever shown before the system
        // permission prompt.
        return  false;
    }
}
