package com.dorrivik.shanglian.userinterface.fragment.vip;

import com.zhy.m.permission.PermissionProxy;

/**
 * Routes permission results for VipFra by request code. Only 1003 is handled, and the calls go to
 * pmsCallSuccess and pmsCallError.
 */
public class VipFra$$PermissionProxy implements PermissionProxy<VipFra> {

  @Override
  public void grant(VipFra source, int requestCode) {
    switch(requestCode) {
    case 1003:
      source.pmsCallSuccess();
      break;
    }
  }

  @Override
  public void denied(VipFra source, int requestCode) {
    switch(requestCode) {
    case 1003:
      source.pmsCallError();
      break;
    }
  }

  @Override
  public boolean needShowRationale(int requestCode) {
    // Never asks for a rationale, so rationale() is never used.
    return false;
  }

  @Override
  public void rationale(VipFra source, int requestCode) {
  }
}
