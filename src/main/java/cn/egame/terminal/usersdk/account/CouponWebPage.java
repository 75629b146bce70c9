/*
 * Hosts the coupon centre in a WebView that is built on demand and shown through one shared page
 * object. onViewCreated must run first to bind the container, the buttons and the progress bar.
 * loadWebPage then creates the WebView, exposes a JsCallAndroid object to page scripts as
 * "jsCall", and attaches two client classes that reach into this page's package fields to drive
 * the bar and button states. closePage tears the WebView down, so the next loadWebPage starts from
 * a fresh view. The refresh button's tag, "refresh" or "stop", is set here and by both clients,
 * and it tells onClick what a tap means.
 */
package cn.egame.terminal.usersdk.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.egame.terminal.usersdk.logic.JsCallAndroid;

public class CouponWebPage extends BaseLoginView implements View.OnClickListener {
    /** The coupon centre; only its host's pages load in the view that holds the jsCall bridge. */
    static final String COUPON_URL = "https://coupons.example/mc/v1/client?mod=coupon";

    private LinearLayout webContainer;
    ProgressBar progressBar;
    WebView webView;
    ImageView goBackButton;
    ImageView goForwardButton;
    ImageView refreshButton;

    /**
     * Created once by getInstance and then kept; later calls return this first page whatever
     * activity they pass.
     */
    private static CouponWebPage instance = null;

    protected CouponWebPage(Activity activity) {
        super(activity);
    }

    public static CouponWebPage getInstance(Activity activity) {
        if (instance == null) {
            instance = new CouponWebPage(activity);
        }
        return instance;
    }

    @Override
    public void onViewCreated(View layout) {
        rootView = layout;

        webContainer = (LinearLayout) findViewByName("ll_webview");

        goBackButton = (ImageView) findViewByName("goback");
        // Back and forward get no listener here; CouponWebViewClient.onPageFinished attaches or
        // removes this page as their listener according to the WebView history.
        goForwardButton = (ImageView) findViewByName("goforwrad");
        refreshButton = (ImageView) rootView
                .findViewById(ResourceUtils.getIdId("ivStopOrRefresh",
                        currentActivity));
        backIcon = (ImageView) findViewByName("egame_activity_green_finish");
        progressBar = (ProgressBar) rootView
                .findViewById(ResourceUtils.getIdId("WebViewProgress",
                        currentActivity));

        refreshButton.setOnClickListener(this);
        // Starts in the refresh state; the clients flip the tag to stop while a page loads.
        refreshButton.setTag("refresh");

        backIcon.setOnClickListener(this);

    }

    @SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
    public void loadWebPage() {
        // A new WebView is made on each call and closePage removes and destroys it, so each call
        // should be paired with a closePage before the next one.
        webView = new WebView(currentActivity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        webContainer.addView(webView, params);

        webView.getSettings().setJavaScriptEnabled(true);
        JsCallAndroid jsBridge = new JsCallAndroid(currentActivity, webView);
        // The bridge is registered before loadUrl, so the first page loaded already sees it.
        webView.addJavascriptInterface(jsBridge, "jsCall");
        webView.setWebViewClient(new CouponWebViewClient(this));

        webView.setWebChromeClient(new CouponWebChromeClient(this));
        webView.loadUrl(COUPON_URL);
    }

    public void closePage() {
        hide();
        GameBottomView.getInstance(currentActivity).showAccountTab();
        // The view is detached from the container before destroy; afterwards webView is null until
        // loadWebPage runs again, and the onClick branches touch it.
        webContainer.removeView(webView);
        webView.destroy();
        webView = null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == backIcon.getId()) {
            closePage();
        } else if (v == refreshButton) {
            // The tag gives the current state. While it is "refresh", a tap reloads and switches
            // to stop; otherwise a tap stops loading and switches back to refresh. The comparison
            // is by reference to the literals set in this class and in the clients.
            if ("refresh" == refreshButton.getTag()) {
                refreshButton.setBackgroundResource(ResourceUtils
                        .getDrawableId("egame_ico_bottombar_cancel_normal",
                                currentActivity));
                progressBar.setVisibility(View.VISIBLE);
                webView.reload();
                refreshButton.setTag("stop");

            } else {
                refreshButton.setBackgroundResource(ResourceUtils
                        .getDrawableId("egame_ico_bottombar_refresh_normal",
                                currentActivity));
                progressBar.setVisibility(View.VISIBLE);
                webView.stopLoading();

                refreshButton.setTag("refresh");
            }
        } else if (v == goBackButton) {
            // Navigation runs only when the history allows it; the bar is shown here, and the
            // chrome client hides it at 100.
            if (webView.canGoBack()) {
                progressBar.setVisibility(View.VISIBLE);
                webView.goBack();
            }
        } else if (v == goForwardButton) {
            if (webView.canGoForward()) {
                progressBar.setVisibility(View.VISIBLE);
                webView.goForward();
            }
        }
    }

}
