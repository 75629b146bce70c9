/*
 * Keeps link navigation inside the message dialog's WebView by loading each clicked URL there.
 * Returning true marks the URL as handled, so the system does not pass it elsewhere.
 */
package cn.egame.terminal.usersdk.account;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class MessageWebViewClient extends WebViewClient {
   final MessagePushDialog owner;

   MessageWebViewClient(MessagePushDialog owner) {
      super();
      this.owner = owner;
   }

   @Override
   public boolean shouldOverrideUrlLoading(WebView view, String url) {
      this.owner.contentWebView.loadUrl(url);
      return true;
   }
}
