/*
 * Lets the user edit a profile: nickname, avatar, sex, birthday, area, school and company. It
 * fills these from a loaded profile, lets the user change them through text input, a date picker
 * and region dialogs, and posts the result to the account server. onViewCreated must run before
 * onUserInfoLoaded, since the latter writes into the views the former binds. A tap on any editable
 * field clears unchanged, and Back then asks through a dialog whether to save or discard. The
 * helper listener and callback classes report their results by writing into the package-visible
 * fields (birthdayText, areaText, regionList, birthdayPickerDismissed and others). Saving runs
 * through save, submitInfo and SaveInfoCallback, which closes the page unless the server answers
 * with code -5.
 */
package cn.egame.terminal.usersdk.account;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class UserInfoEditPage extends BaseLoginView implements
		View.OnClickListener {

	private ImageView avatarView;

	/**
	 * Only onClick clears this flag; the text watchers added in onUserInfoLoaded do not. While it
	 * is false, Back opens showLeaveDialog instead of leaving.
	 */
	public boolean unchanged = true;

	protected UserInfoEditPage(Activity activity) {
		super(activity);
	}

	private static UserInfoEditPage instance = null;

	/**
	 * A new page is made whenever the activity differs from the one the cached instance was built
	 * with; calls from the same activity reuse the page.
	 */
	public static UserInfoEditPage getInstance(Activity activity) {
		if (instance == null || instance.currentActivity != activity) {
			instance = new UserInfoEditPage(activity);
		}
		return instance;
	}

	private TextView backText;
	private EditText nicknameEdit;
	private EditText companyEdit;
	private TextView boyText;
	private TextView girlText;
	private RelativeLayout birthdayLayout;
	TextView birthdayText;
	private RelativeLayout areaLayout;
	private RelativeLayout schoolLayout;
	private TextView saveText;
	TextView areaText;
	TextView schoolText;
	private String userName;
	/**
	 * Value sent as "sex" on save: 1 for the boy option and 2 for the girl option, starting at 1.
	 */
	private int sex = 1;

	/**
	 * Binds child views by resource name. The three row layouts get this page as their listener
	 * here, so a tap anywhere in a row acts like a tap on its text.
	 */
	private void bindViews() {
		backText = (TextView) findViewByName("back");
		avatarView = (ImageView) findViewByName("bottom");
		nicknameEdit = (EditText) findViewByName("nickname");
		birthdayText = (TextView) findViewByName("birthday");
		areaText = (TextView) findViewByName("area");
		schoolText = (TextView) findViewByName("school");
		companyEdit = (EditText) findViewByName("company");
		birthdayLayout = (RelativeLayout) findViewByName("ll_birthday");
		areaLayout = (RelativeLayout) findViewByName("ll_area");
		schoolLayout = (RelativeLayout) findViewByName("ll_school");
		boyText = (TextView) findViewByName("boy");
		girlText = (TextView) findViewByName("girl");
		saveText = (TextView) findViewByName("save");

		birthdayLayout.setOnClickListener(this);
		areaLayout.setOnClickListener(this);
		schoolLayout.setOnClickListener(this);
	}

	private void bindClickListeners() {
		backText.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		nicknameEdit.setOnClickListener(this);
		birthdayText.setOnClickListener(this);
		areaText.setOnClickListener(this);
		schoolText.setOnClickListener(this);
		companyEdit.setOnClickListener(this);
		boyText.setOnClickListener(this);
		girlText.setOnClickListener(this);
		saveText.setOnClickListener(this);
	}

	@Override
	public void onViewCreated(View layout) {
		rootView = layout;
		bindViews();
		bindClickListeners();
		// Views must be bound before the listeners and hints are applied to them.
		setHints();
		initConfig();
	}

	@Override
	protected void onUserInfoLoaded(UserProfile profile) {
		String head = profile.headUrl;
		String nickname = profile.nickname;
		String sex = profile.genderText;
		String birthday = profile.birthday;
		// Area is shown as "province-city", or as empty when there is no province: "A" and "B"
		// give "A-B". save splits this text back on "-".
		String area = TextUtils.isEmpty(profile.province) ? "" : profile.province + "-" + profile.city;
		String school = profile.school;
		String company = profile.company;
		userName = profile.name;

		config.displayImage(head, avatarView, SdkPrefs.avatarOptions);
		nicknameEdit.setText(nickname);
		birthdayText.setText(birthday);
		areaText.setText(area);
		schoolText.setText(school);
		companyEdit.setText(company);

		// Sets both the toggle state and the numeric sex sent on save.
		selectSex(sex);

		// The limiters are added after the texts are set, so filling the fields here does not run
		// them; the limits passed are 16 and 20.
		nicknameEdit.addTextChangedListener(new TextLengthLimiter(
				currentActivity, 16, nicknameEdit, ResourceUtils.getStringId(
						"egame_myinfo_nameTooLong", currentActivity)));
		companyEdit.addTextChangedListener(new TextLengthLimiter(
				currentActivity, 20, companyEdit, ResourceUtils.getStringId(
						"egame_myinfo_companyTooLong", currentActivity)));

		// The page shows itself only when the current view marker names the details view;
		// otherwise the data is filled in but the page stays hidden.
		if (SdkGlobals.currentView.equals("GameAccountDetialsView")) {
			show();
		}
	}

	public void setHints() {
		// One size span (16, in dip because the second argument is true) and one color span are
		// shared by all five hints; each hint is copied into a new SpannableString when it is set.
		AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(16, true);
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(
				currentActivity.getResources().getColor(
						ResourceUtils.getColorId("egame_index_normal",
								currentActivity)));
		SpannableString nickHint = new SpannableString(
				currentActivity.getString(ResourceUtils.getStringId(
						"egame_nick_hint", currentActivity)));
		SpannableString birthdayHint = new SpannableString(
				currentActivity.getResources().getString(
						ResourceUtils.getStringId("egame_birthday_hint",
								currentActivity)));
		SpannableString areaHint = new SpannableString(currentActivity
				.getResources().getString(
						ResourceUtils.getStringId("egame_area_hint",
								currentActivity)));
		SpannableString schoolHint = new SpannableString(currentActivity
				.getResources().getString(
						ResourceUtils.getStringId("egmae_school_hint",
								currentActivity)));
		SpannableString companyHint = new SpannableString(currentActivity
				.getResources().getString(
						ResourceUtils.getStringId("egame_company_hint",
								currentActivity)));
		nickHint.setSpan(sizeSpan, 0, nickHint.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		nickHint.setSpan(colorSpan, 0, nickHint.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		birthdayHint.setSpan(sizeSpan, 0, birthdayHint.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		birthdayHint.setSpan(colorSpan, 0, birthdayHint.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		areaHint.setSpan(sizeSpan, 0, areaHint.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		areaHint.setSpan(colorSpan, 0, areaHint.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		schoolHint.setSpan(sizeSpan, 0, schoolHint.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		schoolHint.setSpan(colorSpan, 0, schoolHint.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		companyHint.setSpan(sizeSpan, 0, companyHint.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		companyHint.setSpan(colorSpan, 0, companyHint.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		nicknameEdit.setHint(new SpannableString(nickHint));
		birthdayText.setHint(new SpannableString(birthdayHint));
		areaText.setHint(new SpannableString(areaHint));
		schoolText.setHint(new SpannableString(schoolHint));
		companyEdit.setHint(new SpannableString(companyHint));
	}

	/**
	 * Checks the form, then collects the fields into POST pairs. It stops with a toast when
	 * offline or when the trimmed nickname is empty, and nothing is sent in those cases.
	 */
	void save(boolean exit) {
		if (!DeviceUtils.isNetworkConnected(currentActivity)) {
			ToastUtil.show(ResourceUtils.getStringId("egame_loading_err2",
					currentActivity));
			return;
		}

		if (TextUtils.isEmpty(nicknameEdit.getText().toString().trim())) {
			ToastUtil.show(ResourceUtils.getStringId("egame_title_userName_none",
					currentActivity));
			return;
		}

		List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		pairs.add(new BasicNameValuePair("access_token", SdkGlobals.accessToken));
		pairs.add(new BasicNameValuePair("nickname", nicknameEdit.getText()
				.toString().trim()));
		// The sex value is sent as text: "1" or "2".
		pairs.add(new BasicNameValuePair("sex", sex + ""));

		String birthday = birthdayText.getText().toString().trim();
		// Birthday and area are sent only when present; school and company are always sent,
		// possibly empty.
		if (!TextUtils.isEmpty(birthday)) {
			pairs.add(new BasicNameValuePair("birthday", birthday));
		}

		String area = areaText.getText().toString();
		if (!TextUtils.isEmpty(area)) {
			String[] parts = area.split("-");
			// Only an exact two-part split is sent: "A-B" gives province A and city B. A name that
			// itself contains a hyphen gives three parts, and then the area is left out.
			if (parts.length == 2) {
				pairs.add(new BasicNameValuePair("province", parts[0]));
				pairs.add(new BasicNameValuePair("city", parts[1]));
			}
		}

		pairs.add(new BasicNameValuePair("school", schoolText.getText()
				.toString().trim()));
		pairs.add(new BasicNameValuePair("company", companyEdit.getText()
				.toString().trim()));

		submitInfo(exit, pairs);
	}

	private void submitInfo(final boolean exit, List<BasicNameValuePair> pairs) {

		// The POST body is the pairs plus whatever appendCommonParams adds. The reply goes to
		// SaveInfoCallback, which decides whether the page closes.
		RequestConfig requestConfig = new RequestConfigBuilder()
				.setMethod(RequestConfig.METHOD_POST)
				.setParams(appendCommonParams(currentActivity, pairs))
				.setProtocolType("8888018")
				.setHeaders(SdkGlobals.buildHeaderParams(currentActivity)).build();
		HttpRequestClient.getInstance().request(getUpdateUrl(), requestConfig,
				new SaveInfoCallback(this));
	}

	private String getUpdateUrl() {
		return "http://" + ApiUrls.accountHost
				+ "/api/v1/user/update_info.json";
	}

	/**
	 * Builds the school dialog from one inflated layout holding a province grid, a second grid and
	 * a school list. Only the province grid is filled here. The views and title strings are handed
	 * to SchoolDialogProvinceClickListener and SchoolDialogBackListener, which act on later taps.
	 */
	final void showSchoolDialog() {
		String provinceStr = currentActivity.getResources().getString(
				ResourceUtils.getStringId("egame_myinfo_select_school_province",
						currentActivity));
		String letterStr = currentActivity.getResources().getString(
				ResourceUtils.getStringId("egame_myinfo_select_school_captain",
						currentActivity));
		String schoolStr = currentActivity.getResources().getString(
				ResourceUtils.getStringId("egame_myinfo_select_school",
						currentActivity));

		RelativeLayout view = (RelativeLayout) LayoutInflater.from(
				currentActivity).inflate(
				ResourceUtils.getLayoutId("egame_sns_select_school_dialog",
						currentActivity), null);

		TextView msg = (TextView) view.findViewById(ResourceUtils.getIdId(
				"title", currentActivity));
		TextView middleMsg = (TextView) view.findViewById(ResourceUtils.getIdId(
				"m_showSchool", currentActivity));
		final GridView provinceListView = (GridView) view
				.findViewById(ResourceUtils.getIdId("m_province_listview",
						currentActivity));
		final GridView letterListView = (GridView) view.findViewById(ResourceUtils
				.getIdId("m_captain_listview", currentActivity));
		final ListView schoolListView = (ListView) view.findViewById(ResourceUtils
				.getIdId("m_school_listview", currentActivity));
		final TextView backText = (TextView) view.findViewById(ResourceUtils
				.getIdId("cancel", currentActivity));

		CustomDialogBuilder builder = new CustomDialogBuilder(this.currentActivity);
		builder.setButtonListener("sd", new SchoolDialogBackListener(this,
				provinceListView, letterListView, backText, msg, provinceStr,
				schoolListView, letterStr));
		Dialog dialog = builder.create(10000, 0, view);
		DialogUtils.prepareDialog(dialog, this.currentActivity);
		dialog.show();

		// Adapters are set after show. regionList must already be loaded, since the province grid
		// is built straight from it.
		msg.setText(provinceStr);
		middleMsg.setVisibility(View.VISIBLE);
		provinceListView.setAdapter(new RegionGridAdapter(this, currentActivity,
				regionList));
		provinceListView.setOnItemClickListener(new SchoolDialogProvinceClickListener(this, backText,
				msg, letterStr, middleMsg, letterListView, provinceListView,
				schoolStr, schoolListView, dialog));
	}

	/**
	 * Builds the province-then-city picker for the area field. The province grid is filled from
	 * regionList, and SchoolProvinceClickListener swaps in the city grid on a tap.
	 * CityDialogBackListener gets the same views for the cancel button.
	 */
	final void showCityDialog() {

		RelativeLayout view = (RelativeLayout) LayoutInflater.from(
				currentActivity).inflate(
				ResourceUtils.getLayoutId("egame_myinfo_city_dialog",
						currentActivity), null);
		final GridView provinceListView = (GridView) view
				.findViewById(ResourceUtils.getIdId("m_province_listview",
						currentActivity));
		final GridView cityListView = (GridView) view.findViewById(ResourceUtils
				.getIdId("m_city_listview", currentActivity));
		final TextView middleMsg = (TextView) view.findViewById(ResourceUtils.getIdId(
				"m_show", currentActivity));
		final TextView backText = (TextView) view.findViewById(ResourceUtils
				.getIdId("cancel", currentActivity));
		CustomDialogBuilder builder = new CustomDialogBuilder(this.currentActivity);
		builder.setButtonListener("sd", new CityDialogBackListener(this,
				backText, provinceListView, cityListView));
		Dialog dialog = builder.create(10000, 0, view);
		DialogUtils.prepareDialog(dialog, this.currentActivity);
		dialog.show();

		provinceListView.setAdapter(new RegionGridAdapter(this, currentActivity,
				regionList));
		provinceListView.setOnItemClickListener(new SchoolProvinceClickListener(this, backText,
				middleMsg, provinceListView, cityListView, dialog));
	}

    /**
     * Results shared with the region dialogs: the click listeners write selectedProvince and
     * selectedSchool. regionList must hold RegionModel items, since SchoolProvinceClickListener
     * casts each entry.
     */
    String selectedProvince;
    String selectedSchool;
    String provinceName;
    String cityName;
    RegionGridAdapter regionAdapter;
    List regionList;

	/**
	 * Fetches the region list behind a cancellable progress dialog; RegionListCallback is given
	 * that dialog and the isSchool flag.
	 */
	private void loadRegions(final boolean isSchool) {

		final ProgressDialog dialog = new ProgressDialog(currentActivity);
		dialog.setCancelable(true);
		dialog.setMessage(currentActivity.getString(ResourceUtils.getStringId(
				"egame_menu_qsh", currentActivity)));
		// Dialog.show can throw when the activity window is gone; the failure is ignored and the
		// request still goes out.
		try {
			dialog.show();
		} catch (Exception e) {
		}

		RequestConfig requestConfig = new RequestConfigBuilder()
				.setMethod(RequestConfig.METHOD_GET)
				.setProtocolType("8888018")
				.setHeaders(SdkGlobals.buildHeaderParams(currentActivity)).build();
		HttpRequestClient.getInstance().request(ApiUrls.getOrganizationUrl(), requestConfig,
				new RegionListCallback(this, dialog, isSchool));
	}

	/**
	 * The number of region arguments picks the endpoint. One argument (a province id) queries the
	 * letter URL, and two (a province id and an initial) query the school info URL; any other
	 * count leaves the URL empty. The same arguments reach SchoolListCallback, where a count above
	 * 1 selects its array path.
	 */
	public void loadSchoolRegions(final RegionGridAdapter adapter,
			final boolean isLetterSchool, String... regionName) {
		String url = "";
		RequestParams params = new RequestParams();

		if (regionName.length == 1) {
			params.put("province_id", regionName[0]);
			url = ApiUrls.getSchoolLetterUrl() + "?" + params.toString();
		} else if (regionName.length == 2) {
			params.put("province_id", regionName[0]);
			params.put("school_initial", regionName[1]);
			url = ApiUrls.getSchoolInfoUrl() + "?" + params.toString();
		}

		RequestConfig requestConfig = new RequestConfigBuilder()
				.setMethod(RequestConfig.METHOD_GET)
				.setProtocolType("8888018")
				.setHeaders(SdkGlobals.buildHeaderParams(currentActivity)).build();
		HttpRequestClient.getInstance().request(url, requestConfig,
				new SchoolListCallback(this, isLetterSchool, regionName, adapter));
	}

    /**
     * Set false when a picker opens and true by DatePickerKeyListener on Back;
     * BirthdayDateSetListener skips writing the date while it is true.
     */
    boolean birthdayPickerDismissed;
	public void showBirthdayPicker(String year, String month, String day) {
		birthdayPickerDismissed = false;

		// Defaults to 1985-01-01. The month is made zero-based for the dialog, so "1" becomes 0.
		// Parsing stops at the first failure, so earlier parts keep their parsed values: year
		// "1990" with month "x" gives 1990, month 0, day 1.
		int y = 1985;
		int mm = 1;
		int d = 1;
		try {
			y = Integer.parseInt(year);
			mm = Integer.parseInt(month) - 1;
			d = Integer.parseInt(day);
		} catch (Exception e) {
		}

		BirthdayPickerDialog dialog = new BirthdayPickerDialog(this,
				currentActivity, new BirthdayDateSetListener(this), y, mm, d);
		dialog.setOnKeyListener(new DatePickerKeyListener(this, dialog));
		dialog.show();
	}

	private void selectSex(String sex) {
		if (!TextUtils.isEmpty(sex)) {
			// The text "男" selects the boy option and sex 1; any other non-empty text selects girl
			// and 2; empty text falls back to boy.
			if (sex.equals("男")) {
				boyText.setSelected(true);
				girlText.setSelected(false);
				this.sex = 1;
			} else {
				girlText.setSelected(true);
				boyText.setSelected(false);
				this.sex = 2;
			}
		} else {
			boyText.setSelected(true);
			girlText.setSelected(false);
			this.sex = 1;
		}
	}

	/**
	 * The path is stored under userName, which onUserInfoLoaded sets; before any profile load that
	 * key is null.
	 */
	public void updateAvatar(String path) {
		SdkPrefs.putPrefValue(currentActivity, userName, path);
		config.displayImage(path, avatarView, SdkPrefs.avatarOptions);
	}

	@Override
	public void onDismissed() {
	}

	/**
	 * Sets the current-view marker that onUserInfoLoaded checks before showing this page, then
	 * calls fetchProducts.
	 */
	public void returnToDetails() {
		SdkGlobals.currentView = "GameAccountDetialsView";
		fetchProducts();
	}

	/**
	 * The negative button discards through GiveUpConfirmListener and the positive button saves
	 * through SaveConfirmListener; both flip unchanged before leaving or saving.
	 */
	public void showLeaveDialog() {
		new DialogBuilder(this.currentActivity)
				.setTitle(currentActivity.getString(ResourceUtils.getStringId(
						"egame_menu_soft_tip", currentActivity)))
				.setMessage(currentActivity.getString(ResourceUtils.getStringId(
						"egame_myinfo_whether_save", currentActivity)))
				.setNegativeButton(ResourceUtils.getStringId("egame_save_giveup",
						currentActivity), new GiveUpConfirmListener(this))
				.setPositiveButton(ResourceUtils.getStringId("egame_myinfo_save",
						currentActivity), new SaveConfirmListener(this)).create()
				.show();
	}

	public void exitPage() {
		hide();
		GameBottomView.getInstance(currentActivity).showAccountTab();
	}

	/**
	 * The camera and photo listeners receive the dialog so they can act on it; tapping outside
	 * cancels it.
	 */
	public void showPhotoDialog() {
		final View childView = currentActivity
				.getLayoutInflater()
				.inflate(
						ResourceUtils.getLayoutId(
								"egame_choice_photo_resource_diloag",
								currentActivity), null);

		CommonDialog dialog = new DialogBuilder(currentActivity).setView(childView).create();
		TextView camera = (TextView) childView.findViewById(ResourceUtils
				.getIdId("camera", currentActivity));
		TextView photo = (TextView) childView.findViewById(ResourceUtils.getIdId(
				"photo", currentActivity));

		camera.setOnClickListener(new CameraClickListener(this, dialog));

		photo.setOnClickListener(new PhotoClickListener(this, dialog));

		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		// Back leaves at once only while unchanged is still true; every field tap below marks the
		// form as changed before acting.
		if (v == backText) {
			if (!unchanged) {
				showLeaveDialog();
			} else {
				exitPage();
			}
		} else if (v == avatarView) {
			showPhotoDialog();
		} else if (v == nicknameEdit || v == companyEdit) {
			unchanged = false;
		} else if (v == birthdayText || v == birthdayLayout) {
			unchanged = false;
			// The picker always opens at 1985-1-1, whatever the birthday text currently holds.
			showBirthdayPicker("1985", "1", "1");
		} else if (v == areaText || v == areaLayout) {
			unchanged = false;
			// Area and school both load the region list first; false and true tell
			// RegionListCallback which flow the tap started.
			loadRegions(false);
		} else if (v == schoolText || v == schoolLayout) {
			unchanged = false;
			loadRegions(true);
		} else if (v == boyText) {
			unchanged = false;
			sex = 1;
			boyText.setSelected(true);
			girlText.setSelected(false);
		} else if (v == girlText) {
			unchanged = false;
			sex = 2;
			boyText.setSelected(false);
			girlText.setSelected(true);
		} else if (v == saveText) {
			// Save passes exit as false; whether the page closes still depends on the server
			// reply.
			save(false);
		}
	}

}
