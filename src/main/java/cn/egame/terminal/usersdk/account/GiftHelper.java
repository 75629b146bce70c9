/*
 * Drives the gift-claim flow. requestGift first checks that a token file name exists, then shows a
 * progress dialog and sends a request whose URL comes from buildGiftUrl and whose headers come
 * from buildHeaderParams. GiftResponseHandler receives the response, dismisses the dialog and
 * passes the parsed result back to handleGiftResult. That method turns the result code into a call
 * on the caller's ResultCallback and a toast; on success it also shows a dialog with the active
 * code and reloads the gift list pages and tabs. The progress and success dialogs are laid out
 * here too, sized by whether the display is at least 500 pixels on both sides.
 */
package cn.egame.terminal.usersdk.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Gift helper utility class for gift operations.
 */
public class GiftHelper {
    /**
     * Converts dp to pixels using the display density and rounds by adding 0.5 before the int
     * cast; for example, 7 dp at density 1.5 gives 10.5 + 0.5 = 11 pixels.
     */
    private static int dpToPx(float dp, Context ctx) {
        return (int) ((ctx.getResources().getDisplayMetrics().density * dp) + 0.5f);
    }

    /**
     * Maps a parsed claim result to UI work. Code 0 delivers the result through onData, and every
     * listed error code is passed to onCount unchanged along with its own toast; any other code
     * reports -1. The type is the same value sent in the request URL (0 from the list's get
     * button, 1 from its retry button) and picks both the dialog wording and the tracked event.
     */
    static void handleGiftResult(Activity activity, int type, GiftResult result, ResultCallback callback, int giftId) {
        switch (result.code) {
            case 0:
                callback.onData(result);
                // onData runs before the dialog and the reload, so the callback updates its row
                // first; isGet is false only for type 1, which selects the egame_gift_random_get
                // strings.
                showGetSuccessDialog(activity, type != 1, result.activeCode);
                // Both reload calls cast the activity to FragmentActivity, so the success path
                // needs one.
                GiftListView.getInstance((FragmentActivity)activity).reloadPages();
                GiftListView.getInstance((FragmentActivity)activity).refreshTabs();
                // Types other than 0 and 1 are tracked by neither event.
                if (type == 0) {
                    GiftEvents.trackGiftGot(activity, giftId);
                } else if (type == 1) {
                    GiftEvents.trackGiftExplored(activity, giftId);
                }
                break;
            // Codes -17 and -11 both drop the stored token and open the account dialog with
            // argument 5; they differ only in what runs when that dialog closes, an
            // ActivityRefresher here and a GiftRefreshCallback for -11.
            case -17:
                callback.onCount(-17);
                TokenStore.clearToken(activity);
                ToastUtil.show(ResourceUtils.getStringId("egame_gift_random_get_fail", activity));
                LoginFloatManager.getInstance().showAccountDialog(activity, 5, new ActivityRefresher(activity));
                break;
            case -11:
                callback.onCount(-11);
                TokenStore.clearToken(activity);
                ToastUtil.show(ResourceUtils.getStringId("egame_gift_random_get_fail", activity));
                LoginFloatManager.getInstance().showAccountDialog(activity, 5, new GiftRefreshCallback(activity));
                break;
            case -12:
                callback.onCount(-12);
                ToastUtil.show(ResourceUtils.getStringId("egame_random_get_frequently", activity));
                break;
            case -14:
                // GiftGetCallback acts on this code only, switching its row to the retry state.
                callback.onCount(-14);
                ToastUtil.show(ResourceUtils.getStringId("egame_get_none_num", activity));
                break;
            case -16:
                callback.onCount(-16);
                ToastUtil.show(ResourceUtils.getStringId("egame_random_get_outdate", activity));
                break;
            case -15:
                callback.onCount(-15);
                ToastUtil.show(ResourceUtils.getStringId("egame_gift_got", activity));
                break;
            case -13:
                callback.onCount(-13);
                ToastUtil.show(ResourceUtils.getStringId("egame_get_outdate", activity));
                break;
            // Unknown codes show no toast; the callback just receives -1.
            default:
                callback.onCount(-1);
                break;
        }
    }

    /**
     * Builds a cancelable progress dialog with theme 10001 and an empty account text, which hides
     * both the user picture and the account row. The window is 300 dp wide when the display is at
     * least 500 pixels in both width and height, and 240 dp otherwise; at density 2.0 that is 600
     * or 480 pixels.
     */
    public static Dialog createProgressDialog(Activity activity, String text) {
        Dialog dialog;
        View view = LayoutInflater.from(activity).inflate(ResourceUtils.getLayoutId("egame_progress", activity), null);
        setupProgressView(activity, view, 10001, "", text);
        dialog = new DialogBuilder(activity).setView(view).create();
        dialog.setCancelable(true);
        WindowManager windowManager = activity.getWindowManager();
        // The width is set on the window's attributes object and written back with setAttributes
        // below.
        WindowManager.LayoutParams attrs = dialog.getWindow().getAttributes();
        if (windowManager.getDefaultDisplay().getWidth() >= 500 && windowManager.getDefaultDisplay().getHeight() >= 500) {
            attrs.width = dpToPx(300.0f, activity);
        } else {
            attrs.width = dpToPx(240.0f, activity);
        }

        dialog.getWindow().setAttributes(attrs);
        return dialog;
    }

    /**
     * Concatenates the claim base URL with the string form of a RequestParams holding gift_id and
     * type.
     */
    public static String buildGiftUrl(int giftId, int type, Activity activity) {
        RequestParams params;
        params = new RequestParams();
        params.put("gift_id", giftId);
        params.put("type", type);
        return ApiUrls.getClaimGiftUrl() + params.toString();
    }

    /**
     * Builds two header entries from RequestParams strings. The param entry carries the access
     * token, the client id, the fixed vc value 242 and the subscriber id; the req_log entry
     * carries the subscriber id and the header value stored by TokenStore.
     */
    public static Map buildHeaderParams(Activity activity) {
        String imsi = DeviceUtils.getSubscriberId(activity);
        Map headerMap = null;
        // The map is created inside the try, so if a later step throws, the error is logged and
        // the map is returned holding only the entries added before that step.
        try {
            headerMap = new HashMap();
            RequestParams param = new RequestParams();
            param.put("access_token", SdkGlobals.accessToken);
            param.put("client_id", SdkGlobals.clientId);
            param.put("vc", 242);
            param.put("imsi", imsi);
            headerMap.put("param", param.toString());
            RequestParams req_log = new RequestParams();
            req_log.put("imsi", imsi);
            req_log.put("msisdn", TokenStore.readStoredHeader(activity));
            headerMap.put("req_log", req_log.toString());
        } catch (Exception e) {
            Logger.logError("getHeaderParamsMap", e.toString());
        }
        return headerMap;
    }

    /**
     * Returns at once when checkImsi fails, after that method shows its toast. Otherwise it shows
     * the progress dialog and sends one request with a retry count of 0 and a timeout of 10000.
     * The handler is given the dialog and dismisses it when the request fails or a response code
     * is read.
     */
    public static void requestGift(Activity activity, int giftId, int type, ResultCallback callback) {
        if (checkImsi(activity, type)) {
            Dialog progressDialog = createProgressDialog(activity, "请稍后...");
            progressDialog.show();
            // Headers are built on every call, so they read SdkGlobals.accessToken and clientId as
            // they are at send time.
            RequestConfig config = new RequestConfigBuilder().setMethod(0).setHeaders(buildHeaderParams(activity)).setTimeout(10000).setRetryCount(0).build();
            HttpRequestClient.getInstance().send(buildGiftUrl(giftId, type, activity), config, new GiftResponseHandler(progressDialog, activity, type, callback, giftId));
        }
    }

    /**
     * Adjusts a progress layout in place. Theme 10001 hides the user picture. An empty text swaps
     * the spinner and progress text for the new-login text and a cancel button, and an empty
     * accountText hides the account row. The progress text block then gets full-width, centered
     * layout params whose vertical margins depend on the theme and screen size, and both labels
     * receive their text. Only themes 10000, 10001 and 10002 get margins; any other theme keeps
     * them at zero.
     */
    public static void setupProgressView(Activity activity, View view, int theme, String accountText, String text) {
        LinearLayout accountLl = (LinearLayout) view.findViewById(ResourceUtils.getIdId("egame_ll_account", activity));
        ImageView imageView = (ImageView) view.findViewById(ResourceUtils.getIdId("egame_progress_userpic", activity));
        ProgressBar progressBar = (ProgressBar) view.findViewById(ResourceUtils.getIdId("egame_progress", activity));
        Button progressCancelBt = (Button) view.findViewById(ResourceUtils.getIdId("egame_pgbt", activity));
        if (theme == 10001) {
            imageView.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(text)) {
            progressBar.setVisibility(View.GONE);
            TextView tv_newlogin = (TextView) view.findViewById(ResourceUtils.getIdId("egame_newlogin_text", activity));
            tv_newlogin.setVisibility(View.VISIBLE);
            View progressTv = view.findViewById(ResourceUtils.getIdId("egame_progress_text", activity));
            progressTv.setVisibility(View.GONE);
            progressCancelBt.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(accountText)) {
            accountLl.setVisibility(View.GONE);
        }
        // This is the same egame_progress_text view that an empty text hid above; replacing its
        // layout params does not change its visibility.
        View progressLayout = view.findViewById(ResourceUtils.getIdId("egame_progress_text", activity));
        LinearLayout.LayoutParams progressParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        progressParam.gravity = Gravity.CENTER;
        WindowManager windowManager = activity.getWindowManager();
        // Small screens, under 500 pixels in either dimension, also get smaller text and a 55 by
        // 25 dp cancel button, with margins no larger than those in the other branch.
        if (windowManager.getDefaultDisplay().getWidth() < 500 || windowManager.getDefaultDisplay().getHeight() < 500) {
            TextView tv_progressTv = (TextView) view.findViewById(ResourceUtils.getIdId("egame_progresstv", activity));
            TextView tv_account = (TextView) view.findViewById(ResourceUtils.getIdId("egame_tv_account", activity));
            TextView tv_newlogin = (TextView) view.findViewById(ResourceUtils.getIdId("egame_newlogin_text", activity));
            // The sizes are already in pixels, so setTextSize is told so.
            tv_progressTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(8.0f, activity));
            tv_account.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(8.0f, activity));
            tv_newlogin.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(7.0f, activity));
            progressCancelBt.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(7.0f, activity));
            progressCancelBt.setWidth(dpToPx(55.0f, activity));
            progressCancelBt.setHeight(dpToPx(25.0f, activity));
            if (theme == 10001) {
                progressParam.setMargins(0, dpToPx(17.0f, activity), 0, dpToPx(17.0f, activity));
            }
            if (theme == 10000) {
                progressParam.setMargins(0, dpToPx(6.0f, activity), 0, dpToPx(10.0f, activity));
            }
            // Theme 10002 also pads the top of the account row: 4 dp here and 9 dp on larger
            // screens.
            if (theme == 10002) {
                accountLl.setPadding(0, dpToPx(4.0f, activity), 0, 0);
                progressParam.setMargins(0, dpToPx(6.0f, activity), 0, dpToPx(10.0f, activity));
            }
        } else {
            if (theme == 10000) {
                progressParam.setMargins(0, dpToPx(9.0f, activity), 0, dpToPx(12.0f, activity));
            }
            if (theme == 10001) {
                progressParam.setMargins(0, dpToPx(27.0f, activity), 0, dpToPx(27.0f, activity));
            }
            if (theme == 10002) {
                accountLl.setPadding(0, dpToPx(9.0f, activity), 0, 0);
                progressParam.setMargins(0, dpToPx(6.0f, activity), 0, dpToPx(12.0f, activity));
            }
        }
        progressLayout.setLayoutParams(progressParam);
        ((TextView) view.findViewById(ResourceUtils.getIdId("egame_tv_account", activity))).setText(accountText);
        ((TextView) view.findViewById(ResourceUtils.getIdId("egame_tv_text", activity))).setText(text);
    }

    /**
     * Shows the claimed active code in a dialog that does not close when touched outside. The
     * title and tip use the get strings when isGet is true and the random-get strings otherwise.
     * The negative button closes the dialog through DialogDismisser, and the positive button
     * copies activeCode through ClipboardCopier.
     */
    public static void showGetSuccessDialog(Activity activity, boolean isGet, String activeCode) {
        Dialog successDialog;
        View contentView = LayoutInflater.from(activity).inflate(ResourceUtils.getLayoutId("egame_gift_get_dialog", activity), null);
        // The padding comes from the dp_13 dimension resource, which getDimensionPixelSize returns
        // already in pixels.
        int padding = activity.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("dp_13", activity));
        DialogDismisser dismisser = new DialogDismisser();
        ClipboardCopier clipboardCopier = new ClipboardCopier(activeCode, activity);
        successDialog = new DialogBuilder(activity).setTitle(isGet ? ResourceUtils.getStringId("egame_gift_get_success", activity) : ResourceUtils.getStringId("egame_gift_random_get_success", activity)).setView(contentView, DialogBuilder.getPadding(padding)).setNegativeButton(ResourceUtils.getStringId("egame_cancel", activity), dismisser).setPositiveButton(ResourceUtils.getStringId("egame_gift_get_dialog_copy_activecode", activity), clipboardCopier).build();
        ((TextView) contentView.findViewById(ResourceUtils.getIdId("content", activity))).setText(isGet ? ResourceUtils.getStringId("egame_gift_get_dialog_tip", activity) : ResourceUtils.getStringId("egame_gift_random_get_dialog_tip", activity));
        ((TextView) contentView.findViewById(ResourceUtils.getIdId("gift_get_dialog_active_code_textView", activity))).setText(activeCode);
        successDialog.setCanceledOnTouchOutside(false);
        successDialog.show();
    }

    /**
     * Writes text to the clipboard through CLIPBOARD_SERVICE, cast to the android.text
     * ClipboardManager type.
     */
    public static void copyToClipboard(String text, Context ctx) {
        ((ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE)).setText(text);
    }

    /**
     * Passes only when TokenStore returns a non-empty token file name; a null or empty name shows
     * the egame_none_imsi toast and blocks the request.
     */
    private static boolean checkImsi(Activity activity, int type) {
        boolean isChecked = true;
        String tokenFileName = TokenStore.getTokenFileName(activity);
        if (TextUtils.isEmpty(tokenFileName)) {
            ToastUtil.show(ResourceUtils.getStringId("egame_none_imsi", activity));
            isChecked = false;
        }
        return isChecked;
    }
}
