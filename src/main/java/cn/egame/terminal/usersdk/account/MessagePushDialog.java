/*
 * Shows pushed messages or bulletins in a dialog, one at a time in a WebView, with arrows to page
 * between them. fetchMessages requests the list over HTTP and MessageFetchCallback parses it. show
 * builds the dialog with a loading spinner and hidden content, and showMessages fills it once data
 * arrives, so show must run before showMessages. messages holds every loaded message and
 * unreadMessages those not yet viewed. Both are shared with the button listeners, which report
 * them when the dialog closes, and MessageDismissListener empties them on dismiss.
 */
package cn.egame.terminal.usersdk.account;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.egame.terminal.usersdk.data.model.Message;

import java.util.ArrayList;
import java.util.List;

public class MessagePushDialog extends BaseLoginView implements View.OnClickListener {
   /**
    * One instance is kept and reused while the activity stays the same.
    */
   private static MessagePushDialog instance = null;
   CommonDialog dialog;
   private LinearLayout contentView;
   private TextView messageTitle;
   private Button confirmButton;
   private Button closeButton;
   CheckBox selectAllBox;
   private RelativeLayout messageLayout;
   WebView contentWebView;
   private ImageView leftArrow;
   private ImageView rightArrow;
   private int currentIndex = 0;
   List messages = new ArrayList();
   List unreadMessages = new ArrayList();

   private MessagePushDialog(Activity activity) {
      super(activity);
   }

   public static MessagePushDialog getInstance(Activity activity) {
      // A new instance replaces the old one when the given activity differs from the inherited
      // currentActivity or none exists yet.
      if(currentActivity != activity || instance == null) {
         instance = new MessagePushDialog(activity);
      }

      return instance;
   }

   public static void fetchMessages(int type, String param, MessageListCallback callback, Context context, boolean bulletin) {
      // A single attempt (retry count 0) with a timeout of 10000; mode 0 is passed as is.
      RequestConfig config = (new RequestConfigBuilder()).setRetryCount(0).setTimeout(10000).setMode(0).build();
      String url;
      if(bulletin) {
         url = ApiUrls.getBulletinUrl(param);
      } else {
         url = ApiUrls.getMessageUrl(param, String.valueOf(SdkGlobals.refreshToken));
      }

      Logger.logInfo("消息推送地址", url);
      HttpRequestClient.getInstance().request(url, config, new MessageFetchCallback(bulletin, context, callback));
   }

   /**
    * Finds the dialog's children in the freshly inflated contentView, so it must run after show
    * has inflated it.
    */
   private void initViews(boolean bulletin) {
      this.messageTitle = (TextView)this.contentView.findViewById(ResourceUtils.getIdId("egame_mesgpush_titletv", currentActivity));
      this.confirmButton = (Button)this.contentView.findViewById(ResourceUtils.getIdId("egame_mesgpush_canclebt", currentActivity));
      this.closeButton = (Button)this.contentView.findViewById(ResourceUtils.getIdId("egame_mesgpush_canclebt2", currentActivity));
      this.selectAllBox = (CheckBox)this.contentView.findViewById(ResourceUtils.getIdId("egame_mesgpush_cb", currentActivity));
      this.contentWebView = (WebView)this.contentView.findViewById(ResourceUtils.getIdId("egamge_mesgpush_webview", currentActivity));
      this.initWebView();
      this.leftArrow = (ImageView)this.contentView.findViewById(ResourceUtils.getIdId("egame_user_mesgpush_leftarr", currentActivity));
      this.rightArrow = (ImageView)this.contentView.findViewById(ResourceUtils.getIdId("egame_user_mesgpush_rightarr", currentActivity));
      this.messageLayout = (RelativeLayout)this.contentView.findViewById(ResourceUtils.getIdId("egame_mesgpush_msg", currentActivity));
      this.rightArrow.setOnClickListener(this);
      this.leftArrow.setOnClickListener(this);
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
      // Screens of at least 500 by 500 pixels get a 230 dp message area. Smaller ones get 180 dp
      // and smaller text sizes.
      if(this.windowManager.getDefaultDisplay().getWidth() >= 500 && this.windowManager.getDefaultDisplay().getHeight() >= 500) {
         params.height = this.dpToPx(230.0F);
      } else {
         params.height = this.dpToPx(180.0F);
         this.messageTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.dpToPx(10.7F));
         this.selectAllBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.dpToPx(7.7F));
         this.confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.dpToPx(9.0F));
         this.closeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.dpToPx(9.0F));
      }

      // Portrait screens, taller than wide, always use 230 dp, overriding the small-screen height.
      if(this.windowManager.getDefaultDisplay().getHeight() > this.windowManager.getDefaultDisplay().getWidth()) {
         params.height = this.dpToPx(230.0F);
      }

      // Build.VERSION.SDK is the API level as a string. Below 17, the checkbox gets 20 dp of left
      // padding.
      int sdkVersion = Integer.valueOf(Build.VERSION.SDK).intValue();
      if(sdkVersion < 17) {
         this.selectAllBox.setPadding(this.dpToPx(20.0F), 0, 0, 0);
      }

      this.messageLayout.setLayoutParams(params);
      this.selectAllBox.setSelected(false);
      // Bulletins hide the checkbox and the confirm button and show only the close button.
      if(bulletin) {
         this.selectAllBox.setVisibility(View.GONE);
         this.confirmButton.setVisibility(View.GONE);
         this.closeButton.setVisibility(View.VISIBLE);
      }

   }

   private void initWebView() {
      this.contentWebView.setWebViewClient(new MessageWebViewClient(this));
      WebSettings settings = this.contentWebView.getSettings();
      // JavaScript is enabled for the message HTML, and links open in this same WebView through
      // MessageWebViewClient.
      settings.setJavaScriptEnabled(true);
      settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
   }

   /**
    * The checks run in order, so index 0 always takes the first branch: left arrow hidden, right
    * arrow shown. The last index hides the right arrow, and any index in between shows both.
    */
   private void updateArrows() {
      if(this.currentIndex == 0) {
         this.leftArrow.setVisibility(View.INVISIBLE);
         this.rightArrow.setVisibility(View.VISIBLE);
      } else if(this.currentIndex == this.messages.size() - 1) {
         this.leftArrow.setVisibility(View.VISIBLE);
         this.rightArrow.setVisibility(View.INVISIBLE);
      } else if(this.currentIndex > 0 && this.currentIndex < this.messages.size() - 1) {
         this.leftArrow.setVisibility(View.VISIBLE);
         this.rightArrow.setVisibility(View.VISIBLE);
      }

   }

   @Override
   public void onViewCreated(View view) {
   }

   public void show(String param, boolean bulletin) {
      // For messages, MessageDismissListener clears this flag again when the dialog closes.
      LoginFloatManager.dialogShowing = true;
      // The loading spinner ("data loading") stays up until showMessages dismisses it.
      LoginFloatManager.getInstance().showProgressDialog(currentActivity, 10001, "", "数据加载中");
      // The layout is inflated again on every show, so views from an earlier show are not reused.
      this.contentView = (LinearLayout)currentActivity.getLayoutInflater().inflate(ResourceUtils.getLayoutId("egame_user_sdk_messagepush", currentActivity), null);
      this.initViews(bulletin);
      // The content stays invisible until showMessages has data.
      this.hideContent();
      if(this.dialog != null) {
         this.dialog = null;
      }

      this.dialog = (new DialogBuilder(currentActivity)).setView(this.contentView).create();
      // The dismiss listener is told whether this dialog shows bulletins, which decides its
      // follow-up step.
      this.dialog.setOnDismissListener(new MessageDismissListener(this, bulletin));
      this.dialog.show();
      WindowManager.LayoutParams attributes = this.dialog.getWindow().getAttributes();
      if(this.windowManager.getDefaultDisplay().getWidth() >= 500 && this.windowManager.getDefaultDisplay().getHeight() >= 500) {
         attributes.width = this.dpToPx(360.0F);
      } else {
         attributes.width = this.dpToPx(360.0F);
      }

      // Both size branches give a 360 dp width. Portrait screens override it with the full screen
      // width.
      if(this.windowManager.getDefaultDisplay().getHeight() > this.windowManager.getDefaultDisplay().getWidth()) {
         attributes.width = this.windowManager.getDefaultDisplay().getWidth();
      }

      this.dialog.getWindow().setAttributes(attributes);
   }

   public void showMessages(List list, String requestTime) {
      // The request time is saved first, even when the list is empty.
      SdkPrefs.setLastTimeStamp(currentActivity, requestTime);
      this.currentIndex = 0;
      LoginFloatManager.getInstance().dismissProgressDialog();
      // An empty list dismisses the dialog, which runs the dismiss listener's cleanup.
      if(list.size() == 0) {
         this.dialog.dismiss();
      } else {
         this.contentWebView.loadData(((Message)list.get(0)).message_content, "text/html;charset=utf-8", "UTF-8");
         this.selectAllBox.setChecked(false);
         this.leftArrow.setVisibility(View.INVISIBLE);
         UserEvents.trackNotificationShow(currentActivity, (Message)list.get(0));
         // Every message starts as unread except the first, which is shown now; for example, three
         // messages leave two unread.
         this.unreadMessages.addAll(list);
         this.messages.addAll(list);
         this.unreadMessages.remove(list.get(0));
         this.showContent();
         this.messageTitle.setText(((Message)list.get(0)).message_title);
         this.selectAllBox.setOnClickListener(new MessageCheckListener(this, list));
         this.confirmButton.setOnClickListener(new MessageConfirmListener(this));
         this.closeButton.setOnClickListener(new MessageCancelListener(this));
         // The right arrow is shown only when there is more than one message.
         if(list.size() == 1) {
            this.rightArrow.setVisibility(View.INVISIBLE);
         } else if(list.size() > 1) {
            this.rightArrow.setVisibility(View.VISIBLE);
         }

      }
   }

   @Override
   public void showPage() {
      if(this.contentView != null) {
         this.contentView.setVisibility(View.VISIBLE);
      }

   }

   @Override
   public void hide() {
      if(this.contentView != null) {
         this.contentView.setVisibility(View.GONE);
      }

   }

   @Override
   public boolean isShowing() {
      // True for VISIBLE and INVISIBLE, so a dialog still loading under hideContent counts as
      // showing. False only when contentView is null or GONE.
      return this.contentView != null && this.contentView.getVisibility() != View.GONE;
   }

   public void hideContent() {
      this.messageTitle.setVisibility(View.INVISIBLE);
      this.messageLayout.setVisibility(View.INVISIBLE);
      this.contentView.setVisibility(View.INVISIBLE);
   }

   public void showContent() {
      this.messageTitle.setVisibility(View.VISIBLE);
      this.messageLayout.setVisibility(View.VISIBLE);
      this.contentView.setVisibility(View.VISIBLE);
   }

   /**
    * Drops the kept instance, so the next getInstance builds a new one.
    */
   public void clearInstance() {
      instance = null;
   }

   @Override
   public void onClick(View view) {
      int clickedId = view.getId();
      // The index stops at the ends, never going past the last message or below 0. The content is
      // still reloaded and a show tracked even when the index does not move.
      if(clickedId == this.rightArrow.getId()) {
         if(this.currentIndex < this.messages.size() - 1) {
            ++this.currentIndex;
         }

         this.messageTitle.setText(((Message)this.messages.get(this.currentIndex)).message_title);
         this.contentWebView.loadData(((Message)this.messages.get(this.currentIndex)).message_content, "text/html;charset=utf-8", "");
         UserEvents.trackNotificationShow(currentActivity, (Message)this.messages.get(this.currentIndex));
         if(this.unreadMessages.contains(this.unreadMessages.remove(this.messages.get(this.currentIndex)))) {
            this.unreadMessages.remove(this.messages.get(this.currentIndex));
         }

         this.updateArrows();
      } else if(clickedId == this.leftArrow.getId()) {
         if(this.currentIndex > 0) {
            --this.currentIndex;
         }

         this.messageTitle.setText(((Message)this.messages.get(this.currentIndex)).message_title);
         this.contentWebView.loadData(((Message)this.messages.get(this.currentIndex)).message_content, "text/html;charset=utf-8", "");
         UserEvents.trackNotificationShow(currentActivity, (Message)this.messages.get(this.currentIndex));
         if(this.unreadMessages.contains(this.unreadMessages.remove(this.messages.get(this.currentIndex)))) {
            this.unreadMessages.remove(this.messages.get(this.currentIndex));
         }

         this.updateArrows();
      }

   }
}
