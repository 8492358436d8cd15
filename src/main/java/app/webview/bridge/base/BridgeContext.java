/*
 * Unchanging bundle of the WebView, Activity and fragment that a bridge handler works against. The
 * constructor only accepts a BaseWebFragment, but getFragment returns a plain Fragment. Handlers
 * therefore test instanceof BaseWebFragment before casting.
 */
package app.webview.bridge.base;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import app.index.webview.BaseWebFragment;

import com.github.lzyzsd.js.CustomWebView;

public class BridgeContext {

  private final CustomWebView webView;

  private final Activity activity;

  private final Fragment fragment;

  public BridgeContext(CustomWebView webView, Activity activity, BaseWebFragment fragment) {
    this.webView = webView;
    this.activity = activity;
    this.fragment = fragment;
  }

  public Activity getActivity() {
    return activity;
  }

  public Fragment getFragment() {
    return fragment;
  }

  public CustomWebView getWebView() {
    return webView;
  }

}
