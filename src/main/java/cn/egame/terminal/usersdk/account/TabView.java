/*
 * Tab label styled through the vpiTabPageIndicatorStyle attribute; it remembers its position and
 * caps its width at the indicator's maximum.
 */
package cn.egame.terminal.usersdk.account;

import android.content.Context;
import android.widget.TextView;

import cn.egame.terminal.usersdk.ui.view.extras.TabPageIndicator;

public class TabView extends TextView {
	final TabPageIndicator tabIndicator;
	public TabView(TabPageIndicator tabPageIndicator,Context context) {
		super(context, null, ResourceUtils.getAttrId("vpiTabPageIndicatorStyle", context));
		this.tabIndicator=tabPageIndicator;
	}

    private int index;
	/**
	 * Static setter that returns the position it stored.
	 */
	public static int setIndex(TabView tabView,int position) {
		tabView.index = position;
    	return position;
	}

    public int getIndex ( ) {
        return this.index;
    }


    public void onMeasure ( int w, int h ) {
        super.onMeasure ( w, h );
        // Measures once, then remeasures at exactly the maximum if wider. With max 200, a width of
        // 260 becomes 200 and a width of 150 stays; max 0 disables the cap.
        if (TabPageIndicator.getMaxTabWidth( this.tabIndicator ) > 0 && getMeasuredWidth ( ) > TabPageIndicator.getMaxTabWidth ( this.tabIndicator )) {
            super.onMeasure ( MeasureSpec.makeMeasureSpec ( TabPageIndicator.getMaxTabWidth( this.tabIndicator ), MeasureSpec.EXACTLY ), h );
        }
    }
}
