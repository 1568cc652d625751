/*
 * Shows an endlessly repeating, horizontally swiping image banner with a row of position
 * indicators and timed auto-scrolling. setData fills BannerAdapter, builds one indicator per item
 * and jumps to a start position that maps to the first item. BannerAdapter reports
 * Integer.MAX_VALUE positions and maps each back to an item by modulo. currentPosition is shared
 * by the timer task, the scroll listener and getCurrentIndex: the timer advances it and
 * smooth-scrolls, and the listener resyncs it from the first visible item once scrolling settles.
 * autoScrollState gates the Handler, so start and stop calls from attach, detach, visibility
 * changes, drags and setData leave at most one auto-scroll task pending.
 */
package elritix.io.component.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import app.ui.DimenUtils;

import com.storyteller.app.R;

public class BannerView extends FrameLayout {
    /**
     * Posts autoScrollTask; stopAutoScroll and setData clear every callback and message on it, and
     * the shown code posts nothing else to it.
     */
    public Handler handler;
    /**
     * Delay in milliseconds between auto-scroll steps: 5000 from the constructor until
     * startAutoScroll is given another value.
     */
    public long autoScrollInterval;
    public NoConflictRecyclerView recyclerView;
    public LinearLayout indicatorContainer;
    public GradientDrawable normalIndicator;
    public GradientDrawable selectedIndicator;
    /**
     * Adapter position of the shown page, not an item index; updateIndicator and getCurrentIndex
     * reduce it modulo the item or indicator count.
     */
    public int currentPosition;
    public BannerAdapter adapter;
    /**
     * Width divided by height; onMeasure derives the banner's height from it.
     */
    public float aspectRatio;
    /**
     * 0 before the first start, 1 while auto-scroll is scheduled, 2 after it has been stopped.
     */
    public int autoScrollState;
    public boolean useNewIndicatorShape = false;
    public OnIndicatorPositionChangedListener indicatorListener;

    public Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            // Reposting before the checks keeps the timer ticking while the banner is hidden or
            // has fewer than two items, so steps resume by themselves once both conditions allow.
            handler.postDelayed(autoScrollTask, autoScrollInterval);
            if (!isShown() || adapter.items.size() < 2) {
                return;
            }
            // Only the counter is advanced here; the scroll listener overwrites it with the first
            // visible position once the smooth scroll goes idle.
            currentPosition++;
            recyclerView.smoothScrollToPosition(currentPosition);
            updateIndicator(BannerView.this, currentPosition);
        }
    };

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new Handler();
        autoScrollInterval = 5000;
        aspectRatio = 1.0f;

        int defaultIndicatorSize = DimenUtils.dpToPxInt(8);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BannerView);
        int indicatorSize = a.getDimensionPixelSize(R.styleable.BannerView_elritix_indicator_size, defaultIndicatorSize);
        int indicatorBottomMargin = a.getDimensionPixelSize(R.styleable.BannerView_elritix_indicator_bottom_margin, DimenUtils.dpToPxInt(16));
        int indicatorDefaultColor = a.getColor(R.styleable.BannerView_elritix_indicator_color_default, 0x7bffffff);
        int indicatorSelectedColor = a.getColor(R.styleable.BannerView_elritix_indicator_color_selected, Color.WHITE);
        useNewIndicatorShape = a.getBoolean(R.styleable.BannerView_elritix_indicator_newshap, false);
        aspectRatio = a.getFloat(R.styleable.BannerView_elritix_ratio, 1.0f);
        a.recycle();

        adapter = new BannerAdapter();
        // Stable ids come from getItemId, which hashes each item's image URL.
        adapter.setHasStableIds(true);
        recyclerView = new NoConflictRecyclerView(context);
        View bannerIndicatorBg = new View(context);
        bannerIndicatorBg.setBackgroundResource(R.drawable.bg_banner_mask);
        indicatorContainer = new LinearLayout(context);

        // Children stack in the order they are added: pages first, then the bottom mask, then the
        // indicator row on top.
        addView(recyclerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // bottom mask height follows a 335:62 ratio of the screen width
        lp.height = dm.widthPixels * 62 / 335;
        lp.gravity = Gravity.BOTTOM;
        addView(bannerIndicatorBg, lp);

        recyclerView.setLayoutManager(new LoopLayoutManager(this, getContext()));
        // PagerSnapHelper settles each drag or fling on a whole page, so the first visible
        // position after an idle scroll is the page being shown.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        recyclerView.setFocusable(false);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any settled scroll, including a timer-driven one, resyncs currentPosition and
                // the indicators and restarts auto-scroll; startAutoScroll does nothing if it is
                // still running.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    BannerView.this.recyclerView.clearFocus();
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int position = layoutManager.findFirstVisibleItemPosition();
                    currentPosition = position;
                    updateIndicator(BannerView.this, position);
                    startAutoScroll(autoScrollInterval);
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    BannerView.this.recyclerView.requestFocus();
                    stopAutoScroll();
                }
            }
        });

        indicatorContainer.setPadding(indicatorSize, indicatorSize, indicatorSize, indicatorSize);
        indicatorContainer.setGravity(Gravity.CENTER);
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        lp.bottomMargin = indicatorBottomMargin;
        addView(indicatorContainer, lp);

        normalIndicator = new GradientDrawable();
        selectedIndicator = new GradientDrawable();

        // The new shape is a bar indicatorSize wide and 2 dp tall; otherwise each indicator is an
        // indicatorSize square whose corner radius rounds it.
        if (useNewIndicatorShape) {
            normalIndicator.setSize(indicatorSize, DimenUtils.dpToPxInt(2));
            normalIndicator.setColor(indicatorDefaultColor);
            normalIndicator.setCornerRadius(indicatorSize);
            selectedIndicator.setSize(indicatorSize, DimenUtils.dpToPxInt(2));
            selectedIndicator.setColor(indicatorSelectedColor);
            selectedIndicator.setCornerRadius(indicatorSize);
        } else {
            normalIndicator.setSize(indicatorSize, indicatorSize);
            normalIndicator.setColor(indicatorDefaultColor);
            normalIndicator.setCornerRadius(indicatorSize);
            selectedIndicator.setSize(indicatorSize, indicatorSize);
            selectedIndicator.setColor(indicatorSelectedColor);
            selectedIndicator.setCornerRadius(indicatorSize);
        }
    }

    /**
     * Selects the indicator at position modulo the indicator count (position 1073741824 with 4
     * indicators selects 0) and reports that index to indicatorListener. A single item has no
     * indicators, so it returns early and the listener is not called.
     */
    public static void updateIndicator(BannerView bannerView, int currentPosition) {
        final int childCount = bannerView.indicatorContainer.getChildCount();
        if (childCount == 0) {
            return;
        }
        final int index = currentPosition % childCount;
        for (int i = 0; i < childCount; i++) {
            ImageView imageView = (ImageView) bannerView.indicatorContainer.getChildAt(i);
            imageView.setImageDrawable(i == index ? bannerView.selectedIndicator : bannerView.normalIndicator);
        }
        if (bannerView.indicatorListener != null) {
            bannerView.indicatorListener.onPositionChanged(index);
        }
    }

    /**
     * Stores the interval even while running, but posts only when the state is not 1, so repeated
     * calls from attach, visibility changes and the scroll listener don't stack timers.
     */
    public final void startAutoScroll(long autoScrollInterval) {
        this.autoScrollInterval = autoScrollInterval;
        if (autoScrollState != 1) {
            autoScrollState = 1;
            handler.postDelayed(autoScrollTask, autoScrollInterval);
        }
    }

    /**
     * Acts only while running; it removes everything pending on handler.
     */
    public final void stopAutoScroll() {
        if (autoScrollState == 1) {
            autoScrollState = 2;
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch walks up the parents to the nearest ViewPager and asks it not to intercept
        // this gesture, so swipes move the banner rather than that pager; with no ViewPager
        // ancestor the walk just ends.
        ViewParent parent = getParent();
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
     * Expects setData to have supplied at least one item, since the item count is the divisor.
     */
    public int getCurrentIndex() {
        return currentPosition % adapter.items.size();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoScroll(autoScrollInterval);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoScroll();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int parentWidth = getMeasuredWidth();
        // Height follows the measured width, e.g. 1080 px wide with ratio 1.5 gives 720 px, and
        // children are measured to exactly that height whatever the parent offered.
        int parentHeight = (int) (parentWidth / aspectRatio);
        this.measureChildren(widthMeasureSpec, MeasureSpec.makeMeasureSpec(parentHeight, MeasureSpec.EXACTLY));
        this.setMeasuredDimension(parentWidth, parentHeight);
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // This runs for changes on this view or an ancestor, so hiding a parent also stops the
        // timer.
        if (visibility == VISIBLE) {
            startAutoScroll(autoScrollInterval);
        } else {
            stopAutoScroll();
        }
    }

    /**
     * getImageUrl supplies both the image and the stable id; getItem is what click listeners
     * receive.
     */
    public interface BannerItem<T> {
        String getImageUrl();

        T getItem();
    }

    public static final class BannerViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public BannerViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView;
        }
    }

    public interface OnBannerItemClickListener {
        void onBannerItemClick(int index, Object item);
    }

    public void setOnItemClickListener(OnBannerItemClickListener itemClickListener) {
        adapter.itemClickListener = itemClickListener;
    }

    public void setOnIndicatorPositionChangedListener(OnIndicatorPositionChangedListener indicatorListener) {
        this.indicatorListener = indicatorListener;
    }

    public interface OnIndicatorPositionChangedListener {
        void onPositionChanged(int index);
    }

    /**
     * An empty list is ignored and leaves the previous items, indicators and position in place.
     */
    public void setData(List<? extends BannerItem> items) {
        if (items.isEmpty()) {
            return;
        }
        // Clearing and reposting restarts the countdown, so the first page of the new data gets a
        // full interval.
        handler.removeCallbacksAndMessages(null);
        if (autoScrollState == 1) {
            handler.postDelayed(autoScrollTask, autoScrollInterval);
        }
        adapter.items.clear();
        int size = items.size();
        if (indicatorContainer.getChildCount() > 0) {
            indicatorContainer.removeAllViews();
        }
        // Indicators are built only for two or more items; the first starts selected, matching the
        // start position chosen below.
        if (size > 1) {
            int spacing = DimenUtils.dpToPxInt(8);
            indicatorContainer.removeAllViews();
            final int index = 0;
            for (int i = 0; i < size; i++) {
                ImageView imageView = new ImageView(getContext());
                imageView.setImageDrawable(i == index ? selectedIndicator : normalIndicator);
                // Each indicator gets a third of 8 dp on either side, after conversion to pixels;
                // 24 px gives 8 px.
                int padding = spacing / 3;
                imageView.setPadding(padding, 0, padding, 0);
                indicatorContainer.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }
        adapter.items.addAll(items);
        adapter.notifyDataSetChanged();
        // The start is the largest multiple of the item count not above 1073741823, so it maps to
        // item 0 and leaves roughly as many positions before it as after within Integer.MAX_VALUE;
        // with 4 items, 1073741823 % 4 = 3 gives 1073741820.
        currentPosition = 1073741823 - 1073741823 % items.size();
        recyclerView.scrollToPosition(currentPosition);
    }

    /**
     * Presents items as an endless list: every position is reduced modulo items.size(), so
     * position 5 with 3 items shows item 2.
     */
    public final class BannerAdapter extends RecyclerView.Adapter<BannerViewHolder> {
        public int placeholderColor = Color.WHITE;
        public int errorColor = Color.WHITE;
        public OnBannerItemClickListener itemClickListener;
        public ArrayList<BannerItem> items = new ArrayList<>();

        @Override
        public int getItemCount() {
            return items.isEmpty() ? 0 : Integer.MAX_VALUE;
        }

        @Override
        public long getItemId(int position) {
            // Two items with the same image URL get the same id.
            int index = position % items.size();
            return items.get(index).getImageUrl().hashCode();
        }

        @Override
        public void onBindViewHolder(@NonNull BannerViewHolder holder, int position) {
            if (items.isEmpty()) {
                return;
            }
            int index = position % items.size();
            BannerItem item = items.get(index);
            // The placeholder and error colors fall back to #FFEEEEEE while they hold the default
            // Color.WHITE, so white itself can't be chosen for either.
            com.bumptech.glide.f_2.B(holder.itemView.getContext())
                    .load(item.getImageUrl())
                    .placeholder(placeholderColor == Color.WHITE ? Color.parseColor("#FFEEEEEE") : placeholderColor)
                    .error(errorColor == Color.WHITE ? Color.parseColor("#FFEEEEEE") : errorColor)
                    .into(holder.image);
        }

        @NonNull
        @Override
        public BannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundColor(Color.parseColor("#FFEEEEEE"));
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(layoutParams);
            BannerViewHolder holder = new BannerViewHolder(imageView);

            // Each holder gets its own listener bound to that holder, so a click reads the
            // holder's current position rather than the one it was first bound at.
            holder.itemView.setOnClickListener(new BannerItemClickListener(this, holder));
            return holder;
        }
    }

}
