/*
 * Mirrors the coupon page's load progress into the activity's progress indicator and the page's
 * bar. It also switches the refresh button between its refresh and stop look and tag, which
 * CouponWebPage.onClick reads to choose between reload and stopLoading.
 */
package cn.egame.terminal.usersdk.account;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class CouponWebChromeClient extends WebChromeClient {
    final CouponWebPage page;

    CouponWebChromeClient(CouponWebPage page) {
        this.page = page;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // WebView reports progress as 0 to 100 while Activity.setProgress takes 0 to 10000, hence
        // the factor of 100: 45 becomes 4500.
        page.currentActivity.setProgress(newProgress * 100);
        if (newProgress >= 100) {

            page.progressBar.setVisibility(View.GONE);
            page.refreshButton.setBackgroundResource(ResourceUtils
                    .getDrawableId("egame_ico_bottombar_refresh_normal",
                            page.currentActivity));
            page.refreshButton.setTag("refresh");

        } else {
            page.refreshButton.setBackgroundResource(ResourceUtils
                    .getDrawableId("egame_ico_bottombar_cancel_normal",
                            page.currentActivity));
            page.refreshButton.setTag("stop");
        }
        page.progressBar.setProgress(page.webView.getProgress());
    }
}
