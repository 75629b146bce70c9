/*
 * Draggable floating button kept in its own window: gestures move it, it snaps to the nearer side,
 * and after a quiet spell it slides half off that side. Drags write posX/posY, clampPosition keeps
 * them on screen, and updateViewPosition pushes them to the WindowManager through windowParams,
 * which setWindowParams must supply before any move. Slides run through a Scroller that
 * computeScroll steps on each draw, saving x and y to SdkPrefs once the scroll is done and no tap
 * is in progress. Timer tasks only post messages to handler, so tucking and repositioning run on
 * the thread that created the view. Dragging also drives a separate hide panel, and releasing over
 * it removes the float.
 */
package cn.egame.terminal.usersdk.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressLint({"NewApi", "ViewConstructor"})
public class FloatView extends LinearLayout {

	Activity activity;
	// Window x of the view's left edge in pixels; drags, clamps and scroller steps all write it,
	// and updateViewPosition reads it.
	float posX;
	float posY;

	FloatViewListener listener;

	private WindowManager windowManager;
	private WindowManager.LayoutParams windowParams;
	private int screenWidth;
	private int screenHeight;
	private float dpiX;
	private float dpiY;
	// Extra margin taken off the right edge in isAtEdge; at 0 it changes nothing.
	private float minDistance = 0;

	private View floatLayout;
	private int viewWidth;
	private int viewHeight;
	private GestureDetector gestureDetector;
	private Scroller scroller;
	private float tempX = 0;
	private float tempY = 0;
	// Touch offset inside the view at the gesture's start, so the view keeps the same point under
	// the finger while dragged.
	float eventX;
	float eventY;
	private float savedX;
	private float savedY;

	// Set when a tap on a docked view reaches the listener; while set, the auto-hide message,
	// tap-to-peek and position saving are all skipped.
	AtomicBoolean tapping = new AtomicBoolean(false);
	/**
	 * 是否隐藏
	 */
	AtomicBoolean hidden = new AtomicBoolean(false);

	// Cleared on touch-down and set again whenever the hide countdown is re-armed; the hide
	// message does nothing while it is false.
	AtomicBoolean autoHideEnabled = new AtomicBoolean(true);

	// Set while a peek started by a drag runs; drags and flings ignore position until
	// computeScroll sees the scroller finish and clears it.
	AtomicBoolean showingAnim = new AtomicBoolean(false);

	// True once a drag passes 5 px, so the hide panel is added once per drag and removed on
	// release.
	private boolean moved = false;

	// Whether the drag is over the hide panel; dialogEnabled and the panel's look change only when
	// this flips.
	private boolean hideVisible = false;

	@SuppressLint("HandlerLeak")
	volatile Handler handler = new FloatViewHandler(this);

	// Daemon timer. scheduleHide cancels it and replaces it with a new non-daemon Timer each
	// time, and the gesture listener's onDown cancels it and sets it to null.
	volatile Timer timer = new Timer(true);

	// Current auto-hide task; onDown cancels it directly and scheduleHide replaces it.
	TimerTask hideTask = new AutoHideTask(this);

	// Side the view docks to; tuckToEdge and peekFromEdge slide toward or away from it.
	boolean onRight = true;

	private GestureDetector.OnGestureListener gestureListener;

	final int edgeSize = 100;

	// Minimum horizontal fling speed, in pixels per second as GestureDetector reports it, that
	// tucks a docked view away.
	final int flingSpeed = 450;

	public FloatView(Activity activity) {
		super(activity);
		// The listener must exist before init, which hands it to the GestureDetector.
		gestureListener = new FloatViewGestureListener(this);
		this.init(activity);   // 载入XML布局文件
	}

	// Rounds to the nearest pixel: 3 dp at density 1.5 gives (int)(4.5 + 0.5) = 5.
	private int dpToPx(float dp, Activity a) {
		float scale = a.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	// 初始化悬浮窗口
	private void init(Activity activity) {
		// The saved position is clamped against the current screen, and onRight comes from which
		// half x lies in: x 300 on a 720 px screen gives onRight false.
		this.activity = activity;
		// The prefs key is the string of a fixed integer's hash; restorePosition and computeScroll
		// build the same key, so all three must stay in step.
		savedX = SdkPrefs.getLastX(activity,String.valueOf(
				Integer.valueOf(8888018).hashCode()));
		savedY = SdkPrefs.getLastY(activity,String.valueOf(
				Integer.valueOf(8888018).hashCode()));
		scroller = new Scroller(getContext(), new DecelerateInterpolator());
		// 载入XML布局文件
		inflate(activity, ResourceUtils.getLayoutId("egame_usersdk_floatview",
				activity), this);
		floatLayout = findViewById(ResourceUtils.getIdId(
				"egame_floatll", activity));
		windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		// 获得手机屏幕宽度
		screenWidth = windowManager.getDefaultDisplay().getWidth();
		// 获得手机屏幕高度
		screenHeight = windowManager.getDefaultDisplay().getHeight();
		// 初始化手势识别器
		gestureDetector = new GestureDetector(activity, gestureListener);
		// 获得手机dpi
		if (screenHeight > 400 || screenWidth > 400) {
			DisplayMetrics dm = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			float density = dm.density;
			float densityDPI = dm.densityDpi;
			dpiX = dm.xdpi;
			dpiY = dm.ydpi;
		}
		// 获得xml文件中定义的浮动窗口的宽度（px）。
		// 从用户偏好中读取上次保存的开始坐标
		viewWidth = floatLayout.getLayoutParams().width;
		viewHeight = floatLayout.getLayoutParams().height;
		this.posX = savedX;
		this.posY = savedY;
		this.onRight = !(savedX < screenWidth/2);
		this.clampPosition();
		Logger.logVerbose("FloatView","最小距离"
				+dpToPx(minDistance, activity));

	}

	// Each call cancels the previous Timer, with its pending hide, and starts a new one. The hide
	// message is sent after 10000 ms.
	private void scheduleHide() {
		if (this.timer != null) {
			this.timer.cancel();
		}
		this.hideTask = new AutoHideTask(this);
		this.timer = new Timer();
		this.timer.schedule(hideTask, 10000);
	}

	// Does nothing when docked or while a slide runs; otherwise slides to the side holding the
	// view's centre and re-arms auto-hide. With screen 720 and view 100, posX 320 puts the centre
	// at 370 > 360, so it goes right; posX 310 goes left.
	final void snapToEdge() {
		if (isAtEdge()) {
			return;
		}
		if (scroller.isFinished()) {
			if (posX + viewWidth / 2 > screenWidth / 2) {
				this.slideToRight();
			} else if (posX <= screenWidth / 2 - viewWidth / 2) {
				this.slideToLeft();
			}
			this.setAutoHideEnabled(true);
		}
	}

	private void slideToLeft() {
		this.onRight = false;
		this.hidden.set(false);
		Logger.logInfo("FloatView",
				"进入左移验算：" + posX
						+"验算距离:"+(int) (-posX));
		// Scrolls x from posX by -posX, ending at 0; computeScroll copies each step into posX.
		scroller.startScroll((int) posX, 0, -(int) posX, 0);
		this.postInvalidate();
	}

	private void slideToRight() {
		this.onRight = true;
		this.hidden.set(false);
		Logger.logInfo("FloatView",
				"进入右移验算：" + posX
						+"验算距离:"+(int) (screenWidth - posX - viewWidth));
		// Ends at screenWidth - viewWidth, the view's right edge on the screen's.
		scroller.startScroll((int) posX, 0, (int) (screenWidth - posX
				- viewWidth), 0);
		this.postInvalidate();
	}

	// Counts as docked within 2 px of either side: with screen 720 and view 100, posX at most 2 or
	// at least 618.
	final boolean isAtEdge() {
		// 边界检测
		if (posX <= 2 || (posX + 2 >= screenWidth - viewWidth-minDistance)) {
			return true;
		}
		return false;
	}

	// Keeps the view fully on screen and sets onRight when it hits a side; y stays between 0 and
	// screenHeight - viewHeight, e.g. 1280 - 100 = 1180.
	final void clampPosition() {
		// 防止字体图标超出范围
		if (posX < 0) {
			Logger.logInfo("FloatView","x左边界");
			this.onRight = false;
			posX = 0;
		}
		if (posY < 0) {
			posY = 0;
		}

		if (screenWidth - posX - viewWidth < 0) {
			this.onRight = true;
			Logger.logInfo("FloatView","x右边界");
			posX =screenWidth -viewWidth;
		}
		if (screenHeight - viewHeight * 1.0 - posY < 0) {
			posY =( int) (screenHeight - viewHeight*1.0);
		}

	}

	final void updateViewPosition() {
		windowParams.x = (int) posX;
		// Near the top, y is held at SdkGlobals.statusBarHeight while the view moves upward. Otherwise
		// posY is used as it is.
		if ((int)(posY)<= SdkGlobals.statusBarHeight && (int)(posY)-windowParams.y< 0) {
			windowParams.y = SdkGlobals.statusBarHeight;
		}else{
			windowParams.y = (int) posY;
		}
		// Failures such as the view not being attached are printed, not thrown.
		try{
			windowManager.updateViewLayout(this, windowParams);  //刷新显示 
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	// The task runs at once on the current timer, which must not be null here; it only posts the
	// reposition message, and the handler then moves, snaps and re-arms auto-hide.
	public void postPositionUpdate() {
		this.timer.schedule(new PositionUpdateTask(this), 0);
	}

	// Rereads the same prefs key as init and re-clamps before the handler moves the window.
	public void restorePosition(Activity activity) {
		this.posX = SdkPrefs.getLastX(activity,String.valueOf(
				Integer.valueOf(8888018).hashCode()));
		this.posY = SdkPrefs.getLastY(activity,String.valueOf(
				Integer.valueOf(8888018).hashCode()));
		// The side follows the x just restored.
		this.onRight = !(posX < screenWidth/2);
		this.clampPosition();
		this.postPositionUpdate();
	}

	public void setWindowParams(WindowManager.LayoutParams params) {
		this.windowParams = params;
	}

	public void setListener(FloatViewListener listener) {
		this.listener = listener;
	}

	public void setTapping(boolean tapping) {
		this.tapping.set(tapping);
	}

	// Slides half the view back on screen only when hidden: left by half the width on the right
	// side, right by half on the left, 50 px for a 100 px view. When already shown it only clears
	// hidden and redraws.
	public void peekFromEdge() {
		// 显示悬浮窗口
		if (this.onRight && this.hidden.get()) {
			scroller.startScroll((int) posX, 0,  - viewWidth / 2, 0);
		} else if (this.hidden.get()) {
			scroller.startScroll((int) posX,
					0, viewWidth / 2, 0);
		}
		this.hidden.set(false);
		this.postInvalidate();
	}

	// Enabling restarts the 10 s countdown from now; disabling only clears the flag, so a pending
	// hide still fires but the handler ignores it.
	public void setAutoHideEnabled(boolean enabled) {
		this.autoHideEnabled.set(enabled);
		if (enabled) {
			scheduleHide();
		}
	}

	// Pins posX to the docked edge, then scrolls half the width past it, ending half off screen:
	// 620 to 670 on a 720 px screen with a 100 px view. When already hidden it only sets the flag
	// and redraws.
	public void tuckToEdge() {
		// 隐藏悬浮窗口
		if (onRight && !hidden.get()) {
			posX =screenWidth - viewWidth;
			Logger.logInfo("FloatView","右滚距离"+posX);
			scroller.startScroll((int) posX, 0,
					viewWidth / 2, 0);
		} else if (!hidden.get()) {
			posX = 0;
			Logger.logInfo("FloatView","左滚距离"+posX);
			scroller.startScroll((int) posX, 0, -viewWidth / 2,
					0);
		}
		this.hidden.set(true);
		this.postInvalidate();
	}

	// Each scroller step moves the window and requests another draw, which keeps the animation
	// going. Once finished, the position is saved unless a tap is in progress, and showingAnim is
	// cleared.
	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			this.posX = scroller.getCurrX();
			updateViewPosition();
			invalidate();
		} else if (scroller.isFinished()) {
			if (!tapping.get()) {
				Logger.logInfo("FloatView","验算完成，保存位置"+posX+"-------"+posY);
				SdkPrefs.saveLastX(getContext(),String.valueOf(
						Integer.valueOf(8888018).hashCode()), posX);
				SdkPrefs.saveLastY(getContext(),String.valueOf(
						Integer.valueOf(8888018).hashCode()), posY);
			}
			if (showingAnim.get()) {
				showingAnim.set(false);
			}
		}
		super.computeScroll();
	}

	public boolean isOnRight() {
		return onRight;
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		// Steps the scroller before each child draw, so the window follows the slide whenever
		// children redraw.
		this.computeScroll();
		return super.drawChild(canvas, child, drawingTime);
	}

	public boolean isAutoHideEnabled() {
		return autoHideEnabled.get();
	}

	public int getViewHeight() {
		return viewHeight;
	}

	public int getViewWidth() {
		return viewWidth;
	}

	// View-local point of the last touch-down, used for the 5 px drag threshold.
	private float downX = 0;
	private float downY = 0;
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 识别手势
		gestureDetector.onTouchEvent(event);
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				downY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				if (!moved && (Math.abs(event.getX()-downX) > 5 || Math.abs(event.getY()-downY) > 5)){
					UserEvents.trackShowView(getContext(), PageNames.hideViewPage);
					LoginFloatManager.addFloatView();// 如果移动超过5个像素，就添加“松手隐藏”视图。
					moved = true;
				}

				// Uses viewWidth / 2 as the vertical offset: screen 1280, posY 1150, view 100
				// gives 80, and at or below the panel's height the drag counts as over the panel.
				float dragY = screenHeight - posY - viewWidth / 2;
				HideFloatView panelButton = FloatMenuManager.getInstance().getPanel();
				if (dragY <= panelButton.getHeight()) {
					if (!hideVisible) {
						// dialogEnabled false marks a release here as a removal; ACTION_UP reads
						// it.
						SdkGlobals.dialogEnabled = false;
						hideVisible=true;
						FloatMenuManager.getInstance().getPanel().setDragActive();
					}
				} else {
					if (hideVisible){
						SdkGlobals.dialogEnabled = true;
						hideVisible=false;
						FloatMenuManager.getInstance().getPanel().setDragInactive();
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				// Snaps first, then drops the hide panel; if the drag ended over it, the float
				// itself is removed.
				snapToEdge();
				if (moved) {
					LoginFloatManager.removeFloatView();// 拖动时手指松开，就删除“松手隐藏”视图。
					moved = false;
				}
				if (!SdkGlobals.dialogEnabled){
					UserEvents.trackShowView(getContext(), PageNames.hideFloatViewPage);
					LoginFloatManager.removeFloat(activity);
				}
				break;
			default:
				break;
		}
		return false;
	}
}
