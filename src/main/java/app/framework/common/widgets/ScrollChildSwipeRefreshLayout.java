package app.framework.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.storyteller.app.R;

public class ScrollChildSwipeRefreshLayout extends SwipeRefreshLayout {
	public View scrollUpChild;

	public ScrollChildSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setColorSchemeResources(R.color.colorAccent);
	}

	/**
	 * Checks the scroll-up child, if one is set; otherwise the default check is used.
	 *
	 * @return true if the scroll-up child can still scroll up.
	 */
	@Override
	public final boolean canChildScrollUp() {
		// -1 checks upward scrolling. A null child falls back to the default check.
		return scrollUpChild != null ? scrollUpChild.canScrollVertically(-1) : super.canChildScrollUp();
	}

	/**
	 * Set the child whose upward scrolling is checked in {@link #canChildScrollUp()}.
	 *
	 * @param view The child view
	 */
	public void setScollUpChild(View view) {
		// Pass null to go back to the default check.
		scrollUpChild = view;
	}
}
