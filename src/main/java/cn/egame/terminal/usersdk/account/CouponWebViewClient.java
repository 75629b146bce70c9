/*
 * Handles navigation for the coupon page. When a page finishes, it resets the refresh button to
 * its refresh state. It then enables or greys out back and forward by attaching or removing the
 * page as their click listener, and returns focus to the WebView. Links on the coupon host load in
 * the same view; any other host is handed to an external activity.
 */
package cn.egame.terminal.usersdk.account;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class CouponWebViewClient extends WebViewClient {
    final CouponWebPage page;

    CouponWebViewClient(CouponWebPage page) {
        this.page = page;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        page.refreshButton.setBackgroundResource(ResourceUtils.getDrawableId(
                "egame_ico_bottombar_refresh_normal", page.currentActivity));
        page.refreshButton.setTag("refresh");

        // Removing the listener, and not just swapping the drawable, is what makes a greyed-out
        // button ignore taps.
        if (page.webView.canGoBack()) {
            page.goBackButton.setOnClickListener(page);
            page.goBackButton.setBackgroundResource(ResourceUtils
                    .getDrawableId("egame_browser_bottom_goback_selector",
                            page.currentActivity));
        } else {
            page.goBackButton.setOnClickListener(null);
            page.goBackButton.setBackgroundResource(ResourceUtils
                    .getDrawableId("egame_ico_bottombar_back_unpress",
                            page.currentActivity));
        }
        if (page.webView.canGoForward()) {
            page.goForwardButton.setOnClickListener(page);
            page.goForwardButton.setBackgroundResource(ResourceUtils
                    .getDrawableId("egame_browser_bottom_goforward_selector",
                            page.currentActivity));
        } else {
            page.goForwardButton.setOnClickListener(null);
            page.goForwardButton.setBackgroundResource(ResourceUtils
                    .getDrawableId("egame_ico_bottombar_next_unpress",
                            page.currentActivity));
        }
        page.webView.requestFocus();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A link to another site opens in the browser, away from the page's jsCall bridge.
        if (!Uri.parse(CouponWebPage.COUPON_URL).getHost().equals(Uri.parse(url).getHost())) {
            // The host match is exact, so a subdomain of the coupon host, or a URL with no host
            // such as mailto:, counts as another site. When no app can open the link it is only
            // logged. True is returned either way, so the WebView never loads it.
            try {
                page.currentActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                Logger.logError("CouponWebViewClient", "no app opens " + url);
            }
            return true;
        }
        // For the same host the bar is shown and the URL is loaded by hand; returning true stops
        // the WebView from also loading it itself.
        page.progressBar.setVisibility(View.VISIBLE);
        view.loadUrl(url);

        return true;
    }
}
