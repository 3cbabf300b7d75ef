/*
 * Routes MPermissions results for request code 1003 to UserRzFra. A grant calls pmsCallSuccess and
 * a denial calls pmsCallError. Any other code is ignored, and a rationale is never requested.
 */
package com.dorrivik.shanglian.userinterface.fragment.user;

import com.zhy.m.permission.PermissionProxy;

// GENERATED CODE

public class UserRzFra$$PermissionProxy implements PermissionProxy<UserRzFra> {

  
  @Override
  public void grant(UserRzFra target, int requestCode) {
    if (requestCode == 1003) target.pmsCallSuccess();
  }

  

  @Override
  public void denied(UserRzFra target, int requestCode) {
    if (requestCode == 1003) target.pmsCallError();
  }

  

  
  @Override
  public  void rationale(UserRzFra target, int requestCode) {}

  @Override
    public boolean needShowRationale(int requestCode) {
    return false;
    }

  

}
