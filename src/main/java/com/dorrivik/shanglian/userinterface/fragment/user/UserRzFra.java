/*
 * Shows the verification screen: a page is loaded in a web view, its HTML is read back through a
 * JavaScript bridge and shown again as local data, the user's stored picture is fetched, and a
 * button opens the editing screen. The title-bar right action places a phone call, gated on
 * CALL_PHONE from Android 6 on. Permission results travel from onRequestPermissionsResult through
 * MPermissions and the proxy class to pmsCallSuccess or pmsCallError for request code 1003. All
 * setup runs in initView once the views are bound.
 */
package com.dorrivik.shanglian.userinterface.fragment.user;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.shanglian.R;
import com.dorrivik.shanglian.actlink.NaviRightListener;
import com.dorrivik.shanglian.biz.ActivitySwitcher;
import com.dorrivik.shanglian.entity.ResultBean;
import com.dorrivik.shanglian.httputils.SpotsCallBack;
import com.dorrivik.shanglian.httputils.Url;
import com.dorrivik.shanglian.userinterface.fragment.CommentFragment;
import com.dorrivik.shanglian.util.AppUtil;
import com.dorrivik.shanglian.util.AppUtils;
import com.dorrivik.shanglian.util.PicassoUtil;
import com.dorrivik.shanglian.util.StringUtil;
import com.dorrivik.shanglian.util.TellUtil;
import com.dorrivik.shanglian.util.ToastUtil;
import com.dorrivik.shanglian.widget.NoScrollWebView;
import com.dorrivik.shanglian.widget.NormalHintDialog;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.util.HashMap;

import okhttp3.Response;

/**
 * 认证
 */
public class UserRzFra extends CommentFragment implements NaviRightListener {

  Unbinder unbinder;
  @BindView(R.id.ivPicture)
  ImageView ivPicture;
  @BindView(R.id.tvGo)
  TextView tvGo;
  @BindView(R.id.webView)
  NoScrollWebView webView;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fra_user_rz, container, false);
    // Bound before initView, because initView uses tvGo, webView and ivPicture right away.
    unbinder = ButterKnife.bind(this, rootView);
    initView();
    return rootView;
  }

  private void initView() {

    tvGo.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        ActivitySwitcher.startFragment(act,UserRzEditFra.class);
        act.finishSelf();
      }
    });

    webView.setWebChromeClient(new WebChromeClient());
    webView.setWebViewClient(new WebViewClient() {
      // 页面跳转
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String scheme = url == null ? null : Uri.parse(url).getScheme();
        // Only http and https links are followed, and they load in this same view. Returning true
        // for every url means the WebView never handles a link itself, so any other scheme, or a
        // null url, is dropped.
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
          view.loadUrl(url);
        }
        return true;
      }

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        // Only the remote page is read back; the page made from it (loadData) is not.
        if (url.startsWith("http")) {
          // The injected script passes the inner markup of the html element, wrapped in head tags,
          // to showSource on the local_obj bridge. Without the http check above, the page loaded
          // from that markup would finish too and start the same round again without end.
          view.loadUrl("javascript:window.local_obj.showSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
        }
        super.onPageFinished(view, url);
      }

    });

    // JavaScript must be on for the injected call in onPageFinished to run. With the cache
    // skipped, each visit fetches the page again.
    WebSettings webSettings = webView.getSettings();
    //启用js脚本
    webSettings.setJavaScriptEnabled(true);
    webSettings.setPluginState(WebSettings.PluginState.ON);
    //自适应屏幕
    webSettings.setUseWideViewPort(true);
    webSettings.setAllowFileAccess(false);
    webSettings.setSupportZoom(true);
    webSettings.setLoadWithOverviewMode(true);
    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      //在5.0，WebView默认禁止加载混合内容(mixed content)。
      webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
    }
    webView.getSettings().setUseWideViewPort(true);
    // The bridge name must match window.local_obj in the onPageFinished script. It is added before
    // loadUrl so the first page can already reach it.
    webView.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
    webView.loadUrl(Url.host("http://203.0.113.34") + "/appmanger/web/page/protocol/1/6");

    findAuthen();

  }


  /**
   * 查询认证
   */
  private void findAuthen() {
    HashMap<String, String> params = new HashMap<>();
    mOkHttpHelper.get(mContext, Url.findAuthen, params, new SpotsCallBack<ResultBean>(mContext) {
      @Override
      public void onSuccess(Response response, ResultBean resultBean) {
        // The image is set only when data exists and its picture is a non-empty string. Otherwise
        // ivPicture keeps what the layout gave it, as it also does when the request fails.
        if (resultBean.data != null && !StringUtil.isEmpty(resultBean.data.picture)) {
          PicassoUtil.setHeadImag(mContext, resultBean.data.picture,ivPicture);
        }
      }

      @Override
      public void onError(Response response, int errCode, Exception e) {
      }
    });
  }

  @Override
  public int rightText() {
    return R.string.lxkf;
  }

  @Override
  public void onRightClicked(View view) {
    // Below Android 6 the permission is granted at install time, so the call goes straight ahead.
    // From 6 on it is checked at run time.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

      if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

        // Without the permission the user first sees a hint dialog. Only its right button starts
        // the real request, and the left button does nothing.
        NormalHintDialog hintDialog = new NormalHintDialog(mContext, "提示", "该操作需要拨打电话权限", "取消", "去申请");
        hintDialog.setOnButtonClickListener(new NormalHintDialog.OnButtonClick() {

          @Override
          public void OnRightClick() {
            // Code 1003 must match the @PermissionGrant and @PermissionDenied values below, which
            // is how the result finds its way back to this fragment.
            MPermissions.requestPermissions(UserRzFra.this, 1003, Manifest.permission.CALL_PHONE);
          }

          @Override
          public void OnLeftClick() {
          }

        });

        hintDialog.show();

      } else {
        pmsCallSuccess();
      }
    } else {
      pmsCallSuccess();
    }
  }

  /**
   * Reached directly when the permission is already held or not needed, or through the proxy after
   * a grant for code 1003.
   */
  @PermissionGrant(1003)
  public void pmsCallSuccess() {
    TellUtil.tell(getContext(), "13800000000");
  }


  @PermissionDenied(1003)
  public void pmsCallError() {
    // After a denial, false here means the system will no longer ask, so the user is offered the
    // app settings page. True means a plain denial, which only gets a toast.
    if (!ActivityCompat.shouldShowRequestPermissionRationale(act, Manifest.permission.CALL_PHONE)) {
      new AlertDialog.Builder(mContext)
        .setTitle("权限不可用")
        .setMessage("请在-应用设置-权限-中，手动开启权限")
        .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // 跳转到系统设置权限页面
            goToAppSetting();
          }
        })
        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            ToastUtil.show("权限被拒绝，无法使用此功能");
          }
        })
        .setCancelable(false)
        .show();
    } else {
      ToastUtil.show("权限被拒绝，无法使用此功能");
    }
  }


  private void goToAppSetting() {
    Intent intent = new Intent();
    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    // The package URI opens this app's details page in system settings, where the permission can
    // be switched on by hand.
    Uri uri = Uri.fromParts("package", AppUtils.getPackageName(mContext), null);
    intent.setData(uri);
    startActivityForResult(intent, 123);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Hands the result to MPermissions, which calls the proxy's grant or denied for this fragment,
    // before the usual super handling.
    MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override
  public String getTitleName() {
    return "认证";
  }

  public final class InJavaScriptLocalObj {

    @JavascriptInterface
    public void showSource(String html) {
      refreshHtmlContent(html);
    }
  }

  private void refreshHtmlContent(String html) {
    // The bridge calls in on its own thread; the WebView is used on the UI thread.
    webView.post(() -> webView.loadData(AppUtil.getHtmlData(html), "text/html", "UTF-8"));
  }

}
