/*
 * Shows banner items in a horizontal RecyclerView that looks endless. The adapter reports
 * Integer.MAX_VALUE items and reduces every position modulo the data size, while setData scrolls
 * to an anchor near the middle so both directions have room. A PagerSnapHelper snaps to one page,
 * and updateIndicator redraws a row of ImageView dots from the same position. Auto-scroll is a
 * Handler runnable that re-posts itself: autoScrollState guards against double posting, attach and
 * visibility changes start or stop it, and a drag stops it until the scroll goes idle.
 */
package app.framework.common.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.viewpager.widget.ViewPager;

import com.storyteller.app.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.DimenUtils;

import elritix.io.component.widget.IconTextView;
import elritix.io.component.widget.NoConflictRecyclerView;

/**
 * 首页推荐列表的 banner
 */
public class RecommendBannerView extends LinearLayout {
	public NoConflictRecyclerView recyclerView;
	/**
	 * Adapter position of the current page, not a data index; getCurrentIndex and updateIndicator
	 * reduce it modulo the size.
	 */
	public int currentPosition;
	public BannerAdapter adapter;
	public LinearLayout indicatorContainer;
	public GradientDrawable indicatorNormal, indicatorSelected;
	public boolean rectangleIndicator = false;
	public IndicatorListener indicatorListener;
	/**
	 * Created with the constructing thread's looper; every post and removal in this view goes
	 * through it.
	 */
	public Handler handler = new Handler();
	public long autoScrollInterval = 5000;
	private static final int SCROLL_STATE_WORKING = 1;
	private static final int SCROLL_STATE_SUSPENDED = 2;
	/**
	 * Starts at 0, which is neither state, so stopAutoScroll does nothing until startAutoScroll
	 * has run once.
	 */
	public int autoScrollState;

	public RecommendBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		int defaultSize = DimenUtils.dpToPxInt(8);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RecommendBannerView);
		int indicatorHeightNormal = typedArray.getDimensionPixelSize(3, defaultSize);
		int indicatorWidthNormal = typedArray.getDimensionPixelSize(4, defaultSize);
		int indicatorHeightSelected = typedArray.getDimensionPixelSize(5, defaultSize);
		int indicatorWidthSelected = typedArray.getDimensionPixelSize(6, defaultSize);
		int indicatorMarginTop = typedArray.getDimensionPixelSize(7, DimenUtils.dpToPxInt(16));
		int indicatorColorNormal = typedArray.getColor(0, 0x7BFFFFFF);
		int indicatorColorSelected = typedArray.getColor(1, Color.WHITE);
		rectangleIndicator = typedArray.getBoolean(2, false);
		typedArray.getFloat(8, 1f);
		typedArray.recycle();

		// recycler view 部分
		adapter = new BannerAdapter();
		// Ids come from getItemId, the hash of each item's image URL, so items sharing a URL share
		// an id.
		adapter.setHasStableIds(true);
		recyclerView = new NoConflictRecyclerView(context);
		indicatorContainer = new LinearLayout(context);
		LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(recyclerView, layoutParams);
		recyclerView.setLayoutManager(new BannerLayoutManager());

		// 设置滑动辅助
		PagerSnapHelper snapHelper = new PagerSnapHelper();
		// Snaps each fling or drag to a single page, so the first visible position read on idle is
		// the page shown.
		snapHelper.attachToRecyclerView(recyclerView);
		recyclerView.setAdapter(adapter);
		recyclerView.setFocusable(false);
		recyclerView.setFocusableInTouchMode(false);
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// A drag suspends auto-scroll. On idle, the first visible position becomes
				// currentPosition, the dots follow it, and the timer restarts. After an
				// auto-scroll the state is still working, so startAutoScroll only updates the
				// interval and the runnable's own re-post keeps the cycle going.
				if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
					RecommendBannerView.this.recyclerView.requestFocus();
					stopAutoScroll();
				} else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					RecommendBannerView.this.recyclerView.clearFocus();
					LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
					currentPosition = linearLayoutManager.findFirstVisibleItemPosition();
					updateIndicator(RecommendBannerView.this, currentPosition);
					startAutoScroll(autoScrollInterval);
				}
			}
		});

		// indicator
		indicatorContainer.setGravity(Gravity.CENTER);
		layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 80f);
		layoutParams.topMargin = indicatorMarginTop;
		addView(indicatorContainer, layoutParams);
		// init indicator resources
		indicatorNormal = new GradientDrawable();
		indicatorSelected = new GradientDrawable();

		// Rectangle dots use their own width and height with a corner radius of half the height;
		// for example, 8 px high gives 4. Otherwise both states are squares of the normal height,
		// and the selected size attributes go unused.
		if (rectangleIndicator) {
			indicatorNormal.setSize(indicatorWidthNormal, indicatorHeightNormal);
			indicatorNormal.setColor(indicatorColorNormal);
			indicatorNormal.setCornerRadius(indicatorHeightNormal >> 1);

			indicatorSelected.setSize(indicatorWidthSelected, indicatorHeightSelected);
			indicatorSelected.setColor(indicatorColorSelected);
			indicatorSelected.setCornerRadius(indicatorHeightSelected >> 1);
		} else {
			indicatorNormal.setSize(indicatorHeightNormal, indicatorHeightNormal);
			indicatorNormal.setColor(indicatorColorNormal);
			indicatorNormal.setCornerRadius(indicatorHeightNormal);

			indicatorSelected.setSize(indicatorHeightNormal, indicatorHeightNormal);
			indicatorSelected.setColor(indicatorColorSelected);
			indicatorSelected.setCornerRadius(indicatorHeightNormal);
		}
	}

	/**
	 * RecyclerView 的 item clicking 回调
	 *
	 * @param listener ItemClickListener
	 */
	public void setOnItemClickListener(@Nullable ItemClickListener listener) {
		adapter.itemClickListener = listener;
	}

	public void setOnIndicatorPositionChangedListener(IndicatorListener listener) {
		indicatorListener = listener;
	}

	public void setData(@NonNull List<? extends BannerItem> data) {
		// An empty list returns early, so the previous items, dots and position stay.
		if (data.isEmpty()) return;

		// Clears every pending post, including the auto-scroll runnable; it is re-posted below
		// only if auto-scroll is still working.
		handler.removeCallbacksAndMessages(null);
		adapter.items.clear();
		int itemSize = data.size();

		if (indicatorContainer.getChildCount() > 0) {
			indicatorContainer.removeAllViews();
		}

		// A single item gets no dots, which also makes updateIndicator do nothing.
		if (itemSize > 1) {
			int margin = DimenUtils.dpToPxInt(8);
			int index = 0;
			for (int i = 0; i < itemSize; i++) {
				ImageView indicatorView = new ImageView(getContext());
				// The first dot starts selected, matching the anchor below, which maps to index 0.
				indicatorView.setImageDrawable(i == index ? indicatorSelected : indicatorNormal);

				int m = margin / 3;
				indicatorView.setPadding(m, 0, m, 0);

				indicatorContainer.addView(indicatorView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			}
		}

		adapter.items.addAll(data);
		adapter.notifyDataSetChanged();

		// 创建锚点
		int initItemCount = 1073741823;
		currentPosition = initItemCount - (initItemCount % data.size());
		recyclerView.scrollToPosition(currentPosition);
		if (autoScrollState == SCROLL_STATE_WORKING) {
			handler.postDelayed(autoScrollRunnable, autoScrollInterval);
		}
	}

	/**
	 * 以自身测得的高度精确测量子控件
	 */
	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Children measured in the superclass pass are measured again below, each forced to this
		// view's full measured height.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int parentWidth = getMeasuredWidth();
		int parentHeight = getMeasuredHeight();
		// 测量非 Gone 状态的子控件大小，系统会为每一个 child view 调用 {@link View#measure(int, int)} 方法。
		measureChildren(widthMeasureSpec, MeasureSpec.makeMeasureSpec(parentHeight, MeasureSpec.EXACTLY));
		// 确定自身大小
		setMeasuredDimension(parentWidth, parentHeight);
	}

	@Override
	public final void onAttachedToWindow() {
		super.onAttachedToWindow();
		startAutoScroll(autoScrollInterval);
	}

	@Override
	public final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stopAutoScroll();
	}

	@Override
	public final void onVisibilityChanged(@NonNull View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		// Any state other than VISIBLE suspends auto-scroll; becoming visible again resumes it
		// with the last interval.
		if (visibility == View.VISIBLE) {
			startAutoScroll(autoScrollInterval);
		} else {
			stopAutoScroll();
		}
	}

	public final void startAutoScroll(long interval) {
		autoScrollInterval = interval;
		// The interval is stored before this check, so a running cycle picks it up at its next
		// re-post without a second runnable being queued.
		if (autoScrollState == SCROLL_STATE_WORKING) return;
		autoScrollState = SCROLL_STATE_WORKING;
		handler.postDelayed(autoScrollRunnable, interval);
	}

	public final void stopAutoScroll() {
		if (autoScrollState == SCROLL_STATE_WORKING) {
			autoScrollState = SCROLL_STATE_SUSPENDED;
			// Removes every callback on the handler, not only the auto-scroll runnable.
			handler.removeCallbacksAndMessages(null);
		}
	}

	public Runnable autoScrollRunnable = new Runnable() {
		@Override
		public void run() {
			// Re-posts first, so the cycle keeps running while hidden or with fewer than two
			// items, and scrolling resumes once that changes.
			handler.postDelayed(autoScrollRunnable, autoScrollInterval);
			if (!isShown()) return;
			int size = adapter.items.size();
			if (size < 2) return;
			// Moves one page forward; the dots update at once and again when the scroll reaches
			// idle.
			currentPosition++;
			recyclerView.smoothScrollToPosition(currentPosition);
			updateIndicator(RecommendBannerView.this, currentPosition);
		}
	};

	@Override
	public final boolean dispatchTouchEvent(MotionEvent ev) {
		ViewParent parent = getParent();
		// Walks up to the nearest ViewPager ancestor and asks it not to intercept, so horizontal
		// swipes move the banner instead of the outer pager. This runs for every touch event.
		while (parent != null) {
			if (parent instanceof ViewPager) {
				parent.requestDisallowInterceptTouchEvent(true);
				break;
			}
			parent = parent.getParent();
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * @return 当前位置
	 */
	public int getCurrentIndex() {
		// Maps the virtual position to a data index by modulo.
		return currentPosition % adapter.items.size();
	}

	public static void updateIndicator(RecommendBannerView view, int position) {
		int childCount = view.indicatorContainer.getChildCount();
		if (childCount != 0) {
			// The dot count equals the data size whenever dots exist, so the modulo gives the data
			// index; for example, 1073741821 over 5 dots selects dot 1. With no dots, nothing is
			// redrawn and the listener is not called.
			int index = position % childCount;
			for (int i = 0; i < childCount; i++) {
				ImageView indicator = (ImageView) view.indicatorContainer.getChildAt(i);
				indicator.setImageDrawable(i == index ? view.indicatorSelected : view.indicatorNormal);
			}

			if (view.indicatorListener != null) {
				view.indicatorListener.onIndicatorChanged();
			}
		}
	}

	public static final class BannerAdapter extends RecyclerView.Adapter {
		@ColorInt
		public int placeholderColor = -1, errorColor = -1;
		public ArrayList<BannerItem> items = new ArrayList<>();
		public ItemClickListener itemClickListener;

		@NonNull
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			View itemView = inflater.inflate(R.layout.item_home_recommend_banner, parent, false);
			BannerViewHolder holder = new BannerViewHolder(itemView);
			itemView.setOnClickListener(new BannerClickListener(this, holder));
			return holder;
		}

		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
			BannerViewHolder holder = (BannerViewHolder) viewHolder;
			// Skips binding when the list is empty, which avoids a modulo by zero.
			if (items.isEmpty()) return;
			int index = position % items.size();
			BannerItem bannerItem = items.get(index);
			Context context = holder.itemView.getContext();
			// Loads the mapped item's image URL into the cover with the placeholder and error
			// colors; the name text is set right after.
			com.bumptech.glide.f_2.B(context).load(bannerItem.getImageUrl())
					.placeholder(placeholderColor == -1 ? Color.parseColor("#FFEEEEEE") : placeholderColor)
					.error(errorColor == -1 ? Color.parseColor("#FFEEEEEE") : errorColor)
					.into(holder.coverImage);
			holder.nameView.setText(bannerItem.getName());
		}

		@Override
		public final long getItemId(int position) {
			int size = items.size();
			int index = position % size;
			// Uses the same modulo mapping as binding, so every repeat of an item has the same
			// stable id.
			return items.get(index).getImageUrl().hashCode();
		}

		// 数据非空时返回极大值，以实现无限循环滚动
		@Override
		public int getItemCount() {
			return items.isEmpty() ? 0 : Integer.MAX_VALUE;
		}
	}

	public static final class BannerViewHolder extends RecyclerView.ViewHolder {
		public ImageView coverImage;
		public IconTextView nameView;

		public BannerViewHolder(@NonNull View itemView) {
			super(itemView);
			coverImage = itemView.findViewById(R.id.banner_cover);
			nameView = itemView.findViewById(R.id.banner_name);
		}
	}

	public final class BannerLayoutManager extends LinearLayoutManager {

		public BannerLayoutManager() {
			// Horizontal and not reversed.
			super(RecommendBannerView.this.getContext(), HORIZONTAL, false);
		}

		@Override
		public boolean canScrollHorizontally() {
			// With zero or one item the banner cannot be swiped.
			return adapter.items.size() > 1;
		}
	}

	public interface ItemClickListener {
		/**
		 * index is the data index after the modulo; item is what the BannerItem's getItem returns.
		 */
		void onItemClick(int index, Object item);
	}

	public interface BannerItem<T> {
		@NonNull
		String getImageUrl();

		/**
		 * The wrapped object handed to the item click listener.
		 */
		T getItem();

		@NonNull
		String getName();
	}

	public interface IndicatorListener {
		/**
		 * Called after the dots are redrawn, and only when dots exist.
		 */
		void onIndicatorChanged();
	}
}
