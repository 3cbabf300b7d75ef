/*
 * Routes MPermissions results for request code 1003 to the scan fragment. A grant calls
 * pmsStorageSuccess; denials, rationale and other codes run nothing.
 */
package com.dorrivik.shanglian.userinterface.fragment.system;

import com.zhy.m.permission.PermissionProxy;

// Generated code. Do not modify!
public class UserScanFra$$PermissionProxy implements PermissionProxy<UserScanFra> {
  @Override
  public void grant(UserScanFra target, int requestCode) {
    switch(requestCode) {
    case 1003:
       target.pmsStorageSuccess();
       break;
    }
  }

  @Override
  public void denied(UserScanFra target, int requestCode) {
    // No case is listed, so a denied request gives the fragment no callback at all.
    switch(requestCode) {
    }
  }

  @Override
  public void rationale(UserScanFra target, int requestCode) {
    switch(requestCode) {
    }
  }

  @Override
  public boolean needShowRationale(int requestCode) {
    switch(requestCode) {
      default:
        return false;
    }
  }
}
