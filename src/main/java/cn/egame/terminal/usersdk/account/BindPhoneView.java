/*
 * Screen for binding a phone number: the user enters a phone, requests a verification code, then
 * submits the code. One click handler routes the three buttons by resource id. Getting a code
 * validates the phone field, checks the network, shows a progress dialog and runs the format
 * check, whose callback continues the flow. Binding validates the code field and sends it, behind
 * a progress dialog, through an AccountRegistrar. startCountdown drives the countdown on the code
 * button through SmsCallback.
 */
package cn.egame.terminal.usersdk.account;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class BindPhoneView extends LinearLayout implements View.OnClickListener {
   /**
    * bindMode is private and not assigned in this class, so the constructor passes its default 0
    * to initViews.
    */
   private int bindMode;
   Button verifyCodeButton;
   private Button bindButton;
   private EditText phoneInput;
   private EditText codeInput;
   private Button clearPhoneButton;
   private RelativeLayout phoneLayout;
   Activity activity;

   public BindPhoneView(Activity activity) {
      super(activity);
      this.activity = activity;
      // The layout is inflated into this view before initViews, which finds every child by id
      // inside it.
      inflate(activity, ResourceUtils.getLayoutId("egame_normal_bind_phone_no_card_layout", activity), this);
      this.initViews(this.bindMode);
   }

   /**
    * Looks up the children by resource name against the activity and wires their listeners; the
    * constructor calls it once, after inflation.
    */
   public void initViews(int mode) {
      this.verifyCodeButton = (Button)this.findViewById(ResourceUtils.getIdId("bt_get_varify_code", this.activity));
      this.codeInput = (EditText)this.findViewById(ResourceUtils.getIdId("egame_et_varify", this.activity));
      this.phoneInput = (EditText)this.findViewById(ResourceUtils.getIdId("egame_et_register_phone", this.activity));
      this.clearPhoneButton = (Button)this.findViewById(ResourceUtils.getIdId("egame_register_delete_input", this.activity));
      this.clearPhoneButton.setOnClickListener(this);
      this.phoneInput.addTextChangedListener(new TextLengthLimiter(this.phoneInput, null, this.clearPhoneButton, this.bindButton));
      this.bindButton = (Button)this.findViewById(ResourceUtils.getIdId("egame_bt_bind_phone", this.activity));
      this.phoneLayout = (RelativeLayout)this.findViewById(ResourceUtils.getIdId("rl_phone", this.activity));
      // The phone and code fields get focus validators of types 3 and 0. onClick uses the same
      // numbers, so the checks on focus loss and on submit agree.
      this.phoneInput.setOnFocusChangeListener(new InputFieldValidator(this.activity, this.phoneInput, this.phoneInput, 3));
      this.codeInput.setOnFocusChangeListener(new InputFieldValidator(this.activity, this.codeInput, this.codeInput, 0));
      this.bindButton.setOnClickListener(this);
      this.verifyCodeButton.setOnClickListener(this);
      this.phoneInput.addTextChangedListener(new TextLengthLimiter(this.phoneInput, this.clearPhoneButton, null));
   }

   /**
    * Shows a progress dialog with the binding text, then sends the code through a registrar built
    * for this phone. BindPhoneCallback receives the registrar, the phone and the activity to
    * finish the bind.
    */
   public void bindPhone(Activity activity, String code, String phone) {
      LoginFloatManager.getInstance().showProgressDialog(activity, 10001, "", activity.getResources().getString(ResourceUtils.getStringId("egame_binding", activity)));
      AccountRegistrar request = new AccountRegistrar(activity, "YOUR_CLIENT_ID", phone, null, 107, "10070101");
      request.verifyCode(code, new BindPhoneCallback(this, request, phone, activity));
   }

   /**
    * This only checks the phone format. The code request itself continues in
    * BindPhoneVerifyCodeCallback.onValid, and an error there closes the progress dialog opened in
    * onClick.
    */
   public void requestVerifyCode(Context context, String phone) {
      BindPhoneVerifyCodeCallback callback = new BindPhoneVerifyCodeCallback(this, context, phone);
      DeviceUtils.checkPhoneFormat(context, phone, callback);
   }

   @Override
   public void onClick(View view) {
      // Each branch computes the id from the resource name, so the branches match the ids of
      // whatever layout the activity supplies.
      if(view.getId() == ResourceUtils.getIdId("egame_bt_bind_phone", this.activity)) {
         UserEvents.trackEvent(this.activity, ClickEvents.downBindPhoneClick);
         String code = this.codeInput.getText().toString();
         String phone = this.phoneInput.getText().toString();
         // A fresh validator of the same type 0 as the focus check. An invalid code marks the
         // field's background as wrong and nothing is sent.
         if(new InputFieldValidator(this.activity, this.codeInput, this.codeInput, 0).isValid()) {
            this.bindPhone(this.activity, code, phone);
         } else {
            this.codeInput.setBackgroundResource(ResourceUtils.getDrawableId("egame_input_box_wrong", this.activity));
         }
      } else if(view.getId() == ResourceUtils.getIdId("egame_register_delete_input", this.activity)) {
         this.phoneInput.setText("");
      } else if(view.getId() == ResourceUtils.getIdId("bt_get_varify_code", this.activity)) {
         UserEvents.trackEvent(this.activity, ClickEvents.downBindGetVerifyClick);
         String phone = this.phoneInput.getText().toString();
         if(new InputFieldValidator(this.activity, this.phoneInput, this.phoneInput, 3).isValid()) {
            // When checkNetworkOrToast returns false, no progress dialog is opened and no request
            // is sent.
            if(DeviceUtils.checkNetworkOrToast(this.activity)) {
               LoginFloatManager.getInstance().showProgressDialog(this.activity, 10001, "", this.activity.getResources().getString(ResourceUtils.getStringId("egame_get_validate_code", this.activity)));
               this.requestVerifyCode(this.activity, phone);
            }
         } else {
            this.phoneInput.setBackgroundResource(ResourceUtils.getDrawableId("egame_input_box_wrong", this.activity));
         }
      }
   }

   /**
    * Starts a countdown of the given number of seconds, with its ticks going to SmsCallback for
    * this view. It is package-private so that callbacks in this package can start it.
    */
   final void startCountdown(int seconds) {
      new CountdownTimer().start(new SmsCallback(this), seconds);
   }
}
