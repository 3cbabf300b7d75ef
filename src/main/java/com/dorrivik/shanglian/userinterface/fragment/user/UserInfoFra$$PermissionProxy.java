/*
 * Routes permission results for request code 1003 back to UserInfoFra: a grant calls
 * pmsStorageSuccess, a denial calls pmsStorageError, other codes are ignored, and no rationale is
 * ever requested.
 */
package com.dorrivik.shanglian.userinterface.fragment.user;

import com.zhy.m.permission.PermissionProxy;

public class UserInfoFra$$PermissionProxy implements PermissionProxy<UserInfoFra> {
  @Override
  public void grant(UserInfoFra source, int requestCode) {
    switch (requestCode) {
      case 1003:
        source.pmsStorageSuccess();
      break;
    }
  }

  @Override
  public void denied(UserInfoFra source, int requestCode) {
    switch (requestCode) {
      case 1003:
        source.pmsStorageError();
      break;
    }
  }

  @Override
  public boolean needShowRationale(int requestCode) {
    return false;
  }

  @Override
  public void rationale(UserInfoFra source, int requestCode) {
  }
}
