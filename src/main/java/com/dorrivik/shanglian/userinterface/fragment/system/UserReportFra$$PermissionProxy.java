/*
 * Forwards MPermissions results for request code 1003 to the report fragment's pmsStorageSuccess
 * or pmsStorageError. Every other code is ignored, and no code gets a rationale step.
 */
package com.dorrivik.shanglian.userinterface.fragment.system;

import com.zhy.m.permission.PermissionProxy;

// Generated code. Do not modify!
public class UserReportFra$$PermissionProxy implements PermissionProxy<UserReportFra> {
  @Override
  public void grant(UserReportFra target, int requestCode) {
    switch(requestCode) {
    case 1003:
       target.pmsStorageSuccess();
       break;
    }
  }

  @Override
  public void denied(UserReportFra target, int requestCode) {
    // A denial of 1003 goes to pmsStorageError.
    switch(requestCode) {
    case 1003:
        target.pmsStorageError();
       break;
    }
  }

  @Override
  public void rationale(UserReportFra target, int requestCode) {
    switch(requestCode) {
    }
  }

  @Override
  public boolean needShowRationale(int requestCode) {
    // No case is listed, so every request code reaches default and the rationale path is never
    // taken.
    switch(requestCode) {
      default:
        return false;
    }
  }
}
