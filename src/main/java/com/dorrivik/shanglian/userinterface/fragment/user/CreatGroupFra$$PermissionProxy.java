/*
 * Routes permission results for CreatGroupFra by request code: a grant for code 1003 calls
 * creatHeadImg, any other grant and every denial do nothing, and no rationale is ever requested.
 */
package com.dorrivik.shanglian.userinterface.fragment.user;

import com.zhy.m.permission.PermissionProxy;

public class CreatGroupFra$$PermissionProxy implements PermissionProxy<CreatGroupFra> {
    @Override
    public void grant(CreatGroupFra source, int requestCode) {
        if (requestCode == 1003)  source.creatHeadImg();
    }
    @Override
    public void denied(CreatGroupFra source, int requestCode) {
    }
    @Override
    public boolean needShowRationale(int requestCode) {
        return false;
    }
    @Override
    public void rationale(CreatGroupFra source, int requestCode) {
    }
}
