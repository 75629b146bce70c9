package cn.egame.terminal.usersdk.ui.view.extras;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.Arrays;

import cn.egame.terminal.usersdk.account.FadeOutRunnable;
import cn.egame.terminal.usersdk.account.RedrawRunnable;
import cn.egame.terminal.usersdk.account.ResourceUtils;

/**
 * A line under the current page of a ViewPager that follows the page while it scrolls and can fade
 * out when the pager rests. Attributes: android:background, selectedColor, fades, fadeDelay,
 * fadeLength (defaults from the default_underline_indicator_* resources).
 */
public class UnderlinePageIndicator extends View implements ViewPager.OnPageChangeListener {
	public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public boolean fadeEnabled;
	public int fadeBy;
	public final Runnable fadeRunnable = new FadeOutRunnable(this);

	protected ViewPager viewPager;
	private int fadeDelay;
	private int scrollState;
	private int currentPage;
	private float positionOffset;

	public UnderlinePageIndicator(Context context, AttributeSet attrs) {
		// The default style attribute is looked up by name.
		this(context, attrs, ResourceUtils.getAttrId("vpiUnderlinePageIndicatorStyle", context));
	}

	public UnderlinePageIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		Resources res = getResources();
		boolean defaultFades = res.getBoolean(ResourceUtils.getBoolId("default_underline_indicator_fades", context));
		int defaultFadeDelay = res.getInteger(ResourceUtils.getIntegerId("default_underline_indicator_fade_delay", context));
		int defaultFadeLength = res.getInteger(ResourceUtils.getIntegerId("default_underline_indicator_fade_length", context));
		int defaultSelectedColor = res.getColor(ResourceUtils.getColorId("default_underline_indicator_selected_color", context));

		// The styleable array is built from the attribute ids looked up by name; obtainStyledAttributes
		// wants it in ascending order, so each value is read at its sorted index.
		int[] ids = { android.R.attr.background, ResourceUtils.getAttrId("selectedColor", context),
				ResourceUtils.getAttrId("fades", context), ResourceUtils.getAttrId("fadeDelay", context),
				ResourceUtils.getAttrId("fadeLength", context) };
		int[] sorted = ids.clone();
		Arrays.sort(sorted);
		TypedArray a = context.obtainStyledAttributes(attrs, sorted, defStyle, 0);
		fadeEnabled = a.getBoolean(Arrays.binarySearch(sorted, ids[2]), defaultFades);
		paint.setColor(a.getColor(Arrays.binarySearch(sorted, ids[1]), defaultSelectedColor));
		fadeDelay = a.getInteger(Arrays.binarySearch(sorted, ids[3]), defaultFadeDelay);
		int fadeLength = a.getInteger(Arrays.binarySearch(sorted, ids[4]), defaultFadeLength);
		// A background from the attributes replaces the view's own only when one is set.
		Drawable background = a.getDrawable(Arrays.binarySearch(sorted, ids[0]));
		if (background != null) {
			setBackgroundDrawable(background);
		}
		// fadeLength is kept only as a local for fadeBy below. For example, 400 ms gives 400/30 =
		// 13 steps and fadeBy 255/13 = 19. Anything under 60 ms gives a single step of 255.
		a.recycle();
		// The alpha drops by fadeBy every 30 ms, so it reaches 0 after about fadeLength ms.
		fadeBy = 0xFF / Math.max(fadeLength / 30, 1);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn before setViewPager.
		if (viewPager == null) {
			return;
		}
		int count = viewPager.getAdapter().getCount();
		// With no pages no line is drawn.
		if (count == 0) {
			return;
		}
		// If the adapter shrank, the page is clamped so the line stays inside the view.
		if (currentPage >= count) {
			currentPage = count - 1;
		}
		int paddingLeft = getPaddingLeft();
		// Each page gets an equal share of the padded width. For example, 300 px over 3 pages is
		// 100 px per page.
		float pageWidth = (getWidth() - paddingLeft - getPaddingRight()) / (1f * count);
		// The line moves with the scroll. Page 1 at offset 0.5 starts at paddingLeft + 150 px in
		// that example.
		float left = paddingLeft + pageWidth * (currentPage + positionOffset);
		canvas.drawRect(left, getPaddingTop(), left + pageWidth, getHeight() - getPaddingBottom(), paint);
	}

	/**
	 * Binds the line to the pager and registers it as the pager's listener.
	 */
	public void setViewPager(ViewPager view) {
		if (viewPager == view) {
			return;
		}
		if (view.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		viewPager = view;
		// This replaces whatever page listener the pager had.
		viewPager.setOnPageChangeListener(this);
		invalidate();
		post(new RedrawRunnable(this));
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		scrollState = state;
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
		currentPage = position;
		positionOffset = offset;
		if (fadeEnabled) {
			// While a page moves, a pending fade is cancelled and the line is shown at full
			// opacity.
			if (offset > 0) {
				removeCallbacks(fadeRunnable);
				paint.setAlpha(0xFF);
			} else if (scrollState != ViewPager.SCROLL_STATE_DRAGGING) {
				postDelayed(fadeRunnable, fadeDelay);
			}
		}
		invalidate();
	}

	@Override
	public void onPageSelected(int position) {
		// Only an idle pager takes the selection here; during a scroll, onPageScrolled already
		// tracks the page.
		if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
			currentPage = position;
			positionOffset = 0;
			invalidate();
			// The fade step runs directly on this thread, not posted.
			fadeRunnable.run();
		}
	}
}
