/*
 * A page-turning reader view that shows one chapter page at a time as a full-size bitmap and
 * animates moves between pages and between chapters. GestureHelper callbacks route taps to unlock
 * controls, comment markers, the central menu area or the edge turn zones. Drags and flings set a
 * direction and a phase in stateFlags and drive scrollX/scrollY, and an OverScroller then animates
 * the release. computeScroll commits a finished turn by moving the page index or rotating the
 * previous/current/next chapters and swapping currentBitmap with flipBitmap. onDraw hands both
 * bitmaps and the offsets to the PageRenderer chosen by setAnimatorRender; layout and callback are
 * dereferenced without null checks, so they must be set before sizing and turning.
 */
package group.deny.app.reader;

import app.framework.common.ui.reader.BookmarkClickHandler;
import app.framework.common.ui.reader.ReaderFragment;
import app.framework.common.ui.reader.drawable.ChapterUnlockDrawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.LruCache;
import android.view.ContextMenu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.OverScroller;

import androidx.room.DispatchCallback;
import androidx.room.RoleCallback;

import com.storyteller.app.R;

import group.deny.reader.config.OptionConfig;

import readerdrawable.BookmarkDrawable;
import readerdrawable.CommentBackground;
import textlayout.CommentItem;
import textlayout.CommentLine;
import textlayout.CommentSpan;
import app.book.model.Book;
import page.PageLayout;
import render.PageRenderer;
import turn.FlipRenderer;
import turn.NoAnimRenderer;
import turn.ScrollRenderer;
import turn.SlideRenderer;
import app.ui.DimenUtils;

public class BookPageView2 extends View implements OptionConfig.OptionObserver {
    /**
     * Holds no phase or direction bits; the constructor replaces it at once with SHOWALL plus
     * RIGHT_PREV, which is 576.
     */
    public static final int STATE_IDLE = 0;
    // Bits 0x700 hold the scroll phase, bits 0x70 the turn direction.
    private static final int STATE_LEFT_NEXT = 32;
    /**
     * Backward turn direction; onDraw then passes currentBitmap first and flipBitmap second.
     */
    private static final int STATE_LEFT_PREV = 16;
    /**
     * Selects the phase group, 0x700: RELEASE, SHOWALL or SCROLL.
     */
    private static final int STATE_MASK = 1792;
    /**
     * Finger lifted and the scroller animating; taps and drags are ignored, and onDown cuts the
     * animation short.
     */
    private static final int STATE_RELEASE = 256;
    /**
     * Selects the direction group, 0x70: LEFT_PREV, LEFT_NEXT or RIGHT_PREV.
     */
    private static final int STATE_RIGHT_MASK = 112;
    /**
     * Direction not yet chosen; onDown sets it and the first onScroll replaces it with LEFT_PREV
     * or LEFT_NEXT.
     */
    private static final int STATE_RIGHT_PREV = 64;
    /**
     * Finger dragging; onDraw pairs both bitmaps using the live offsets.
     */
    private static final int STATE_SCROLL = 1024;
    /**
     * Resting phase in which only currentBitmap is drawn.
     */
    private static final int STATE_SHOWALL = 512;
    /**
     * Kept as a float, but each consumer receives it truncated to an int, so 87.9 is passed as 87.
     */
    public float battery;
    public BookmarkDrawable bookmarkDrawable;
    /**
     * Points to commentBgDay or commentBgNight once a theme change has run; before that it stays
     * null.
     */
    public CommentBackground commentBg;
    public CommentBackground commentBgDay;
    public CommentBackground commentBgNight;
    public Drawable background;
    /**
     * Changing it through setShowAd triggers a full relayout of the loaded chapters.
     */
    public boolean showAd = true;
    public PageRenderer pageRenderer;
    public PageEventListener eventListener;
    public ChapterEndClickListener chapterEndListener;
    public UnlockChapterListener unlockListener;
    public MenuAreaListener menuAreaListener;
    /**
     * Packs one phase and one direction value; write it only through setStateFlags so the other
     * group is kept.
     */
    public int stateFlags = STATE_IDLE;
    /**
     * Holds at most five entries; this view only empties it, on layout or text changes.
     */
    public LruCache<Integer, ChapterItem> chapterCache = new LruCache<>(5);
    /**
     * Chapter shown now; nextChapter and previousChapter are its neighbours, and computeScroll
     * shifts all three when a turn crosses a chapter edge.
     */
    public ChapterItem currentChapter;
    /**
     * Rendered current page; flipBitmap receives the page being turned to, and the two are swapped
     * when a turn commits.
     */
    public Bitmap currentBitmap;
    public ChapterItem nextChapter;
    public ChapterItem previousChapter;
    public Bitmap coverBitmap;
    public CoverRenderer coverItem;
    public Bitmap flipBitmap;
    public GestureHelper gestureHelper;
    /**
     * Total drag from the gesture's down point, reset to 0 by onDown, so a tap-started animation
     * begins at the page edge.
     */
    public int dragX;
    public int dragY;
    /**
     * Minimum fling speed in pixels per second; a faster fling completes a turn even when the drag
     * was short.
     */
    public int minFlingVelocity;
    public ReaderCallback callback;
    /**
     * Live animation offsets handed to the renderer; computeScroll resets both to 0 after each
     * turn.
     */
    public float scrollX;
    public float scrollY;
    public OverScroller scroller;
    public PageLayout layout;
    /**
     * Its unlockDrawable supplies the button rectangles hit-tested on unlock pages, and its
     * discountId goes to the unlock listener.
     */
    public DiscountLabel pageInfo;
    public int viewWidth;
    public int viewHeight;
    /**
     * Middle half of the view, set in onMeasure; taps inside it open or close the reader bars
     * instead of turning pages.
     */
    public Rect contentRect;

    public BookPageView2(Context context, AttributeSet attrs) {
        // Passes 0 as the default style attribute, so only attrs and theme defaults style the
        // view.
        super(context, attrs, 0);

        this.gestureHelper = new GestureHelper(getContext(), new GestureHelper.GestureListener() {
            @Override
            public void onLongPress(MotionEvent event) {
                ChapterItem currentChapter = BookPageView2.this.currentChapter;
                if (currentChapter == null) {
                    return;
                }
                event.getX();
                BookPageView2.this.layout.config.getMarginStart();
                event.getY();
                BookPageView2.this.layout.config.getMarginTop();
                BookPageView2.this.layout.config.getMarginTopExtra();
            }

            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                ChapterItem chapterItem = BookPageView2.this.currentChapter;
                // A tap while text is selected only clears the selection and redraws; it never
                // turns a page.
                if (chapterItem != null && chapterItem.hasSelection()) {
                    BookPageView2.this.currentChapter.selectedIndex = -1;
                    BookPageView2.this.refreshPage();
                    return true;
                }
                if (BookPageView2.this.currentChapter != null) {
                    event.getX();
                    event.getY();
                }
                ChapterItem currentChapter = BookPageView2.this.currentChapter;
                // Unlock buttons are tested only when both pageInfo and unlockListener are set; a
                // missing unlockDrawable counts as a miss for every button.
                if (currentChapter != null && currentChapter.isUnlockPage) {
                    if (BookPageView2.this.pageInfo != null && BookPageView2.this.unlockListener != null) {
                        int x = (int) event.getX();
                        int y = (int) event.getY();
                        DiscountLabel discountLabel = BookPageView2.this.pageInfo;
                        ChapterUnlockDrawable unlockDrawable = discountLabel.unlockDrawable;
                        boolean inside;
                        if (unlockDrawable == null) {
                            inside = false;
                        } else {
                            RectF rectF = unlockDrawable.autoUnlockTextBounds;
                            Rect rect = new Rect();
                            // roundOut floors left and top and ceils right and bottom, so edge
                            // pixels count as hits: (10.4, 5.6, 20.2, 30.1) becomes (10, 5, 21,
                            // 31).
                            rectF.roundOut(rect);
                            inside = rect.contains(x, y);
                        }
                        // The auto-unlock switch is flipped locally and redrawn; no listener is
                        // told until the unlock-chapter button is pressed.
                        if (inside) {
                            ChapterUnlockDrawable chapterUnlockDrawable = BookPageView2.this.pageInfo.unlockDrawable;
                            if (chapterUnlockDrawable != null) {
                                chapterUnlockDrawable.setAutoUnlock(!chapterUnlockDrawable.getAutoUnlock());
                            }
                            BookPageView2.this.refreshPage();
                            return true;
                        }
                        DiscountLabel discountLabel2 = BookPageView2.this.pageInfo;
                        int x2 = (int) event.getX();
                        int y2 = (int) event.getY();
                        ChapterUnlockDrawable chapterUnlockDrawable2 = discountLabel2.unlockDrawable;
                        boolean inside2;
                        if (chapterUnlockDrawable2 == null) {
                            inside2 = false;
                        } else {
                            RectF rectF2 = chapterUnlockDrawable2.unlockChapterBounds;
                            Rect rect2 = new Rect();
                            rectF2.roundOut(rect2);
                            inside2 = rect2.contains(x2, y2);
                        }
                        // Reports the discountId with the switch state at the moment of the press.
                        if (inside2) {
                            UnlockChapterListener unlockChapterListener = BookPageView2.this.unlockListener;
                            int i = BookPageView2.this.pageInfo.discountId;
                            ChapterUnlockDrawable chapterUnlockDrawable3 = BookPageView2.this.pageInfo.unlockDrawable;
                            boolean z2 = chapterUnlockDrawable3 != null && chapterUnlockDrawable3.getAutoUnlock();
                            unlockChapterListener.onUnlockToggled(i, z2);
                            return true;
                        }
                        DiscountLabel discountLabel3 = BookPageView2.this.pageInfo;
                        int x3 = (int) event.getX();
                        int y3 = (int) event.getY();
                        ChapterUnlockDrawable chapterUnlockDrawable4 = discountLabel3.unlockDrawable;
                        boolean inside3;
                        if (chapterUnlockDrawable4 == null) {
                            inside3 = false;
                        } else {
                            RectF rectF3 = chapterUnlockDrawable4.unlockBulkBounds;
                            Rect rect3 = new Rect();
                            rectF3.roundOut(rect3);
                            inside3 = rect3.contains(x3, y3);
                        }
                        // The bulk-unlock rectangle maps to onUnlockChapter with the label's
                        // discountId.
                        if (inside3) {
                            BookPageView2.this.unlockListener.onUnlockChapter(BookPageView2.this.pageInfo.discountId);
                            return true;
                        }
                        DiscountLabel discountLabel4 = BookPageView2.this.pageInfo;
                        int x4 = (int) event.getX();
                        int y4 = (int) event.getY();
                        ChapterUnlockDrawable chapterUnlockDrawable5 = discountLabel4.unlockDrawable;
                        boolean inside4;
                        if (chapterUnlockDrawable5 == null) {
                            inside4 = false;
                        } else {
                            RectF rectF4 = chapterUnlockDrawable5.getCoinsBounds;
                            Rect rect4 = new Rect();
                            rectF4.roundOut(rect4);
                            inside4 = rect4.contains(x4, y4);
                        }
                        // The coins rectangle maps to onUnlockAction, which takes no arguments.
                        if (inside4) {
                            BookPageView2.this.unlockListener.onUnlockAction();
                            return true;
                        }
                        DiscountLabel discountLabel5 = BookPageView2.this.pageInfo;
                        int x5 = (int) event.getX();
                        int y5 = (int) event.getY();
                        ChapterUnlockDrawable chapterUnlockDrawable6 = discountLabel5.unlockDrawable;
                        boolean inside5;
                        if (chapterUnlockDrawable6 == null) {
                            inside5 = false;
                        } else {
                            RectF rectF5 = chapterUnlockDrawable6.unlockBookBounds;
                            Rect rect5 = new Rect();
                            rectF5.roundOut(rect5);
                            inside5 = rect5.contains(x5, y5);
                        }
                        // The book-unlock rectangle maps to onUnlockPageClicked with the
                        // discountId.
                        if (inside5) {
                            UnlockChapterListener unlockChapterListener2 = BookPageView2.this.unlockListener;
                            BookPageView2 bookPageView2 = BookPageView2.this;
                            unlockChapterListener2.onUnlockPageClicked(bookPageView2.pageInfo.discountId);
                            return true;
                        }
                        DiscountLabel discountLabel6 = BookPageView2.this.pageInfo;
                        int x6 = (int) event.getX();
                        int y6 = (int) event.getY();
                        ChapterUnlockDrawable chapterUnlockDrawable7 = discountLabel6.unlockDrawable;
                        boolean inside6;
                        if (chapterUnlockDrawable7 == null) {
                            inside6 = false;
                        } else {
                            RectF rectF6 = chapterUnlockDrawable7.signInBounds;
                            Rect rect6 = new Rect();
                            rectF6.roundOut(rect6);
                            inside6 = rect6.contains(x6, y6);
                        }
                        // The sign-in rectangle maps to onUnlockCancel; a tap that misses all six
                        // rectangles falls through to the checks below.
                        if (inside6) {
                            UnlockChapterListener unlockChapterListener3 = BookPageView2.this.unlockListener;
                            unlockChapterListener3.onUnlockCancel();
                            return true;
                        }
                    }
                }
                ChapterItem currentChapter2 = BookPageView2.this.currentChapter;
                if (currentChapter2 != null) {
                    // Converts to text coordinates: x drops the start margin; y drops twice the
                    // top margin, one line height and the extra top margin, so with 20, 30 and 10
                    // a tap at y 200 becomes 120.
                    float x7 = event.getX() - BookPageView2.this.layout.config.getMarginStart();
                    float y7 = event.getY() - BookPageView2.this.layout.config.getMarginTop() * 2
                            - BookPageView2.this.layout.paints.lineHeight
                            - BookPageView2.this.layout.config.getMarginTopExtra();
                    boolean shows = false;
                    // Comment markers are hit-tested only when counts are shown and the current
                    // page is a CommentParagraph.
                    if (currentChapter2.showCommentCount) {
                        CommentItem commentItem = currentChapter2.pages.get(currentChapter2.pageIndex);
                        if (commentItem instanceof CommentItem.CommentParagraph) {
                            CommentItem.CommentParagraph commentParagraph = (CommentItem.CommentParagraph) commentItem;
                            // A negative result means the tap fell on no line of this page.
                            int clickLineIndex = currentChapter2.getClickLineIndex(commentParagraph, y7);
                            if (clickLineIndex >= 0) {
                                CommentSpan commentSpan = commentParagraph.lines.get(clickLineIndex);
                                // Only the last line of a paragraph carries the marker, so taps on
                                // its other lines fall through.
                                if (commentSpan.isEndLine) {
                                    // bookmarkRects is keyed by paragraph index, so a span with no rect
                                    // cannot be hit.
                                    Rect rect7 = currentChapter2.bookmarkRects.get(commentSpan.paragraph);
                                    if (rect7 != null && new RectF(rect7).contains(x7, y7)) {
                                        // pendingIndex keeps the paragraph so the block below can
                                        // build the one-based index.
                                        currentChapter2.pendingIndex = commentSpan.paragraph;
                                        shows = true;
                                    }
                                }
                            }
                        }
                    }

                    if (shows) {
                        BookPageView2 bookPageView23 = BookPageView2.this;
                        ChapterItem chapterItem2 = bookPageView23.currentChapter;
                        // Reported one-based, so paragraph index 0 is sent as comment 1.
                        int i2 = chapterItem2.pendingIndex + 1;
                        PageEventListener pageEventListener = bookPageView23.eventListener;
                        int i3 = chapterItem2.chapterIndex;
                        // Text of the clicked paragraph; only its index is reported.
                        StringBuilder sb = new StringBuilder();
                        for (CommentSpan commentSpan2 : ((CommentItem.CommentParagraph) chapterItem2.pages.get(chapterItem2.pageIndex)).lines) {
                            if (commentSpan2.paragraph == chapterItem2.pendingIndex) {
                                int i4 = 0;
                                for (CommentLine commentLine : commentSpan2.words) {
                                    // A span's length is the sum of its words' lengths, so words
                                    // of 4, 1 and 5 characters copy start to start + 10.
                                    i4 += commentLine.length;
                                }
                                sb.append(chapterItem2.getDisplayContent(), commentSpan2.start, commentSpan2.start + i4);
                            }
                        }
                        pageEventListener.onCommentClicked(i3, i2);
                        // Redraws so the page reflects the marker tap before the listener's
                        // response arrives.
                        BookPageView2.this.refreshPage();
                        return true;
                    }
                }
                BookPageView2 bookPageView24 = BookPageView2.this;
                // With a 1080 x 1920 view, contentRect is (270, 480)-(810, 1440); the cast
                // requires menuAreaListener to be a BookmarkClickHandler, and the tap is consumed
                // even with no listener.
                if (bookPageView24.contentRect.contains((int) event.getX(), (int) event.getY())) {
                    BookPageView2 bookPageView25 = BookPageView2.this;
                    if (bookPageView25.menuAreaListener != null) {
                        ReaderFragment readerFragment = ((BookmarkClickHandler) bookPageView25.menuAreaListener).fragment;
                        readerFragment.toggleBars();
                    }
                    return true;
                } else if (BookPageView2.this.currentChapter == null) {
                    return true;
                } else {
                    // Forward zone: the right quarter, or the lower quarter right of the left
                    // quarter; on 1080 x 1920 that is x >= 810, or x >= 270 with y >= 1440.
                    boolean z3 = event.getX() >= BookPageView2.this.viewWidth * 3 / 4.0f || (event.getX() >= BookPageView2.this.viewWidth / 4.0f && event.getY() >= BookPageView2.this.viewHeight * 3 / 4.0f);
                    // Taps during a release animation do not start another turn.
                    if (z3 && (BookPageView2.this.stateFlags & BookPageView2.STATE_MASK) != BookPageView2.STATE_RELEASE) {
                        // isNextBlocked also notifies the listener when it returns true, so a tap
                        // at the book's end still reports onNextChapterRequested.
                        if (!BookPageView2.this.isNextBlocked()) {
                            BookPageView2.this.prepareNextPage();
                            BookPageView2.this.scrollToNextPage();
                            return true;
                        }
                        return true;
                    }
                    // Backward zone: the left quarter, or y below viewWidth / 4 for x up to three
                    // quarters; on a 1080-wide view that is x <= 270, or x <= 810 with y < 270.
                    // Other taps are consumed without action.
                    if (event.getX() <= BookPageView2.this.viewWidth / 4.0f || (event.getX() <= BookPageView2.this.viewWidth * 3 / 4.0f && event.getY() < BookPageView2.this.viewWidth / 4.0f)) {
                        if ((BookPageView2.this.stateFlags & BookPageView2.STATE_MASK) != BookPageView2.STATE_RELEASE) {
                            if (!BookPageView2.this.isPrevBlocked()) {
                                BookPageView2.this.preparePrevPage();
                                BookPageView2.this.scrollToPrevPage();
                                return true;
                            }
                            return true;
                        }
                    }
                    return true;
                }
            }

            @Override
            public boolean onDown(MotionEvent event) {
                // Every touch-down is reported first, even when the later gesture does nothing.
                PageEventListener p = BookPageView2.this.eventListener;
                if (p != null) {
                    p.onReaderTouched();
                }
                if ((BookPageView2.this.stateFlags & BookPageView2.STATE_MASK) == BookPageView2.STATE_RELEASE) {
                    // Stops the scroller where it is while the phase stays RELEASE, so the next
                    // computeScroll finds it finished and commits the pending turn at once.
                    BookPageView2.this.scroller.forceFinished(true);
                } else {
                    // Any non-animating state is reset to resting and undecided, so each gesture
                    // chooses its own direction.
                    BookPageView2.this.setStateFlags(BookPageView2.STATE_RIGHT_PREV, BookPageView2.STATE_RIGHT_MASK);
                    BookPageView2.this.setStateFlags(BookPageView2.STATE_SHOWALL, BookPageView2.STATE_MASK);
                }
                BookPageView2.this.dragX = 0;
                BookPageView2.this.dragY = 0;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (BookPageView2.this.currentChapter == null) {
                    return true;
                }
                // A drag while text is selected only clears the selection, like a tap.
                if (BookPageView2.this.currentChapter.hasSelection()) {
                    BookPageView2.this.currentChapter.selectedIndex = -1;
                    BookPageView2.this.refreshPage();
                    return true;
                }
                // A drag during a release animation is ignored until a new gesture begins.
                if ((BookPageView2.this.stateFlags & BookPageView2.STATE_MASK) == BookPageView2.STATE_RELEASE) {
                    return true;
                }
                BookPageView2.this.dragX = (int) (e2.getX() - e1.getX());
                BookPageView2.this.dragY = (int) (e2.getY() - e1.getY());
                // The direction is fixed once per gesture on the first move: a rightward drag
                // means backward, or a downward drag under ScrollRenderer. The target page is then
                // drawn into flipBitmap.
                if ((BookPageView2.this.stateFlags & BookPageView2.STATE_RIGHT_MASK) == BookPageView2.STATE_RIGHT_PREV) {
                    boolean dragPrevPage = BookPageView2.this.dragX > 0;
                    if (BookPageView2.this.pageRenderer instanceof ScrollRenderer) {
                        dragPrevPage = BookPageView2.this.dragY > 0;
                    }
                    if (dragPrevPage) {
                        BookPageView2.this.preparePrevPage();
                        BookPageView2.this.setStateFlags(BookPageView2.STATE_LEFT_PREV, BookPageView2.STATE_RIGHT_MASK);
                    } else {
                        BookPageView2.this.prepareNextPage();
                        BookPageView2.this.setStateFlags(BookPageView2.STATE_LEFT_NEXT, BookPageView2.STATE_RIGHT_MASK);
                    }
                }
                int leftState = BookPageView2.this.stateFlags & BookPageView2.STATE_RIGHT_MASK;
                if (leftState == BookPageView2.STATE_LEFT_PREV) {
                    // With no page or chapter behind, the drag is consumed and the phase stays
                    // SHOWALL, so nothing moves.
                    if (!BookPageView2.this.currentChapter.hasPreviousPage() && BookPageView2.this.previousChapter == null) {
                        return true;
                    }
                    if (BookPageView2.this.isPrevBlocked()) {
                        return true;
                    }
                    // Backward offsets follow the finger but never go below -getPageWidth() on
                    // either axis.
                    BookPageView2.this.scrollX = Math.max(BookPageView2.this.dragX, -BookPageView2.this.pageRenderer.getPageWidth());
                    BookPageView2.this.scrollY = Math.max(BookPageView2.this.dragY, -BookPageView2.this.pageRenderer.getPageWidth());
                }
                if (leftState == BookPageView2.STATE_LEFT_NEXT) {
                    if (!BookPageView2.this.currentChapter.hasNextPage() && BookPageView2.this.nextChapter == null) {
                        return true;
                    }
                    if (BookPageView2.this.isNextBlocked()) {
                        return true;
                    }
                    // Forward offsets are shifted by the view size and capped at it: a -300 drag
                    // on a 1080-wide view gives scrollX 780, while a rightward drag stays at 1080.
                    BookPageView2.this.scrollX = Math.min(BookPageView2.this.dragX + BookPageView2.this.viewWidth, BookPageView2.this.viewWidth);
                    BookPageView2.this.scrollY = Math.min(BookPageView2.this.dragY + BookPageView2.this.viewHeight, BookPageView2.this.viewHeight);
                }
                // Entering SCROLL makes onDraw pair both bitmaps at the new offsets.
                BookPageView2.this.setStateFlags(BookPageView2.STATE_SCROLL, BookPageView2.STATE_MASK);
                BookPageView2.this.postInvalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (BookPageView2.this.currentChapter == null) {
                    return true;
                }
                if ((BookPageView2.this.stateFlags & BookPageView2.STATE_MASK) == BookPageView2.STATE_RELEASE) {
                    return true;
                }
                BookPageView2.this.dragX = (int) (e2.getX() - e1.getX());
                BookPageView2.this.dragY = (int) (e2.getY() - e1.getY());
                // Any direction other than LEFT_NEXT, including one never decided, takes the
                // backward branch below.
                if ((BookPageView2.this.stateFlags & BookPageView2.STATE_RIGHT_MASK) == BookPageView2.STATE_LEFT_NEXT) {
                    if (BookPageView2.this.isNextBlocked()) {
                        return true;
                    }
                    // Completes when dragged past the middle or flung left fast enough; on a
                    // 1080-wide view scrollX 500 is below 540, so the turn completes.
                    boolean shouldNatNext = BookPageView2.this.scrollX < BookPageView2.this.viewWidth / 2.0f || ((float) (-velocityX)) > ((float) BookPageView2.this.minFlingVelocity);
                    boolean canNext = BookPageView2.this.scrollX < ((float) BookPageView2.this.viewWidth);
                    if (BookPageView2.this.pageRenderer instanceof ScrollRenderer) {
                        // Vertical mode needs scrollY below two thirds of the height or an upward
                        // fling above the threshold.
                        shouldNatNext = BookPageView2.this.scrollY < BookPageView2.this.viewHeight / 3.0f * 2.0f || ((float) (-velocityY)) > ((float) BookPageView2.this.minFlingVelocity);
                        canNext = BookPageView2.this.scrollY < ((float) BookPageView2.this.viewHeight);
                    }
                    if (shouldNatNext) {
                        BookPageView2.this.scrollToNextPage();
                    } else {
                        // A snap-back only starts from a live drag; it returns the direction to
                        // undecided, so computeScroll later resets without turning.
                        if (canNext && (BookPageView2.this.stateFlags & BookPageView2.STATE_MASK) == BookPageView2.STATE_SCROLL) {
                            BookPageView2.this.setStateFlags(BookPageView2.STATE_RELEASE, BookPageView2.STATE_MASK);
                            BookPageView2.this.setStateFlags(BookPageView2.STATE_RIGHT_PREV, BookPageView2.STATE_RIGHT_MASK);
                            // Starts at the current offset, viewWidth + dragX, and ends back at
                            // viewWidth and viewHeight over 400 ms.
                            BookPageView2.this.scroller.startScroll(BookPageView2.this.viewWidth + BookPageView2.this.dragX, BookPageView2.this.viewHeight + BookPageView2.this.dragY, -BookPageView2.this.dragX, -BookPageView2.this.dragY, 400);
                            BookPageView2.this.postInvalidate();
                        }

                    }
                } else {
                    if (BookPageView2.this.isPrevBlocked()) {
                        return true;
                    }
                    // Completes past half the width or on a fast rightward fling; vertical mode
                    // instead uses one third of the height or a downward fling.
                    boolean shouldNatPrev = BookPageView2.this.scrollX > BookPageView2.this.viewWidth / 2.0f || ((float) velocityX) > ((float) BookPageView2.this.minFlingVelocity);
                    boolean canPrev = BookPageView2.this.scrollX > ((float) (-BookPageView2.this.pageRenderer.getPageWidth()));
                    if (BookPageView2.this.pageRenderer instanceof ScrollRenderer) {
                        shouldNatPrev = BookPageView2.this.scrollY > BookPageView2.this.viewHeight / 3.0f || ((float) velocityY) > ((float) BookPageView2.this.minFlingVelocity);
                        canPrev = BookPageView2.this.scrollY > ((float) (-BookPageView2.this.pageRenderer.getPageWidth()));
                    }
                    if (shouldNatPrev) {
                        BookPageView2.this.scrollToPrevPage();
                    } else {
                        if (canPrev && (BookPageView2.this.stateFlags & BookPageView2.STATE_MASK) == BookPageView2.STATE_SCROLL) {
                            BookPageView2.this.setStateFlags(BookPageView2.STATE_RELEASE, BookPageView2.STATE_MASK);
                            BookPageView2.this.setStateFlags(BookPageView2.STATE_RIGHT_PREV, BookPageView2.STATE_RIGHT_MASK);
                            // Animates from the drag offset to -getPageWidth() on both axes, the
                            // clamp used while dragging backward.
                            BookPageView2.this.scroller.startScroll(BookPageView2.this.dragX, BookPageView2.this.dragY, -BookPageView2.this.dragX - BookPageView2.this.pageRenderer.getPageWidth(), -BookPageView2.this.dragY - BookPageView2.this.pageRenderer.getPageWidth(), 400);
                            BookPageView2.this.postInvalidate();
                        }

                    }
                }
                return true;
            }

            @Override
            public void onShowPress(MotionEvent event) {
            }
        });
        Context context2 = getContext();
        // A factor of 1.25 eases every turn and snap-back animation toward its end.
        DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator(1.25f);
        this.scroller = new OverScroller(context2, decelerateInterpolator);
        this.minFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
        // Starts resting with the direction undecided, the same state onDown and computeScroll
        // restore.
        setStateFlags(STATE_SHOWALL, STATE_MASK);
        setStateFlags(STATE_RIGHT_PREV, STATE_RIGHT_MASK);
        this.contentRect = new Rect();
        this.gestureHelper.detector.setIsLongpressEnabled(true);
        // No turn animation until setAnimatorRender picks another renderer.
        this.pageRenderer = new NoAnimRenderer();
        this.commentBgDay = new CommentBackground(getResources().getDrawable(R.drawable.ic_reader_comment_bg, null), -1);
        this.commentBgNight = new CommentBackground(getResources().getDrawable(R.drawable.ic_reader_comment_bg_night, null), Color.parseColor("#FF94938F"));
        this.bookmarkDrawable = new BookmarkDrawable(getResources().getDrawable(R.drawable.ic_reader_menu_remove_bookmark, null));
    }

    public void setOnMenuAreaClick(MenuAreaListener listener) {
        this.menuAreaListener = listener;
    }

    public void setReaderEventListener(PageEventListener eventListener2) {
        this.eventListener = eventListener2;
    }

    public void setCallback(ReaderCallback callback2) {
        this.callback = callback2;
    }

    public void setOnChapterEndDrawableClickListener(ChapterEndClickListener chapterEndClickListener) {
        this.chapterEndListener = chapterEndClickListener;
    }

    public void setOnUnlockChapterClickListener(UnlockChapterListener unlockListener2) {
        this.unlockListener = unlockListener2;
    }

    public long getCurrentPosition() {
        // Returns 0 when no chapter is set.
        ChapterItem current = this.currentChapter;
        if (current == null) {
            return 0;
        }
        return current.charOffset;
    }

    public final void refreshPage() {
        // The bitmap is repainted before invalidation so the scheduled onDraw shows the new
        // content.
        redrawCurrentPage();
        postInvalidate();
    }

    public final void redrawCurrentPage() {
        ChapterItem current = this.currentChapter;
        // Skips chapters not yet laid out, leaving currentBitmap as it was.
        if (current != null && current.isLaidOut) {
            current.drawPage(this.bookmarkDrawable, this.commentBg, this.background, this.currentBitmap, this.layout);
        }
    }

    public final void setChapter(ChapterItem chapter, DiscountLabel discountLabel, long charOffset) {
        // chapter must be non-null, since updateBookmark is called on it directly.
        this.currentChapter = chapter;
        this.pageInfo = discountLabel;
        chapter.updateBookmark((int) this.battery, this.layout);
        DiscountLabel discountLabel2 = this.pageInfo;
        if (discountLabel2 != null) {
            discountLabel2.updateColor((int) this.battery, this.layout);
        }
        // Only titled chapters get a bitmap listener, and only unlock pages get a page view
        // listener.
        if (this.currentChapter.hasTitle) {
            this.currentChapter.bitmapListener = new RoleCallback(this, 26);
        }
        if (this.currentChapter.isUnlockPage) {
            this.currentChapter.pageViewListener = new DispatchCallback(this, 21);
        }
        // A negative offset opens the first page; otherwise the page containing that character
        // offset is shown.
        if (charOffset < 0) {
            this.currentChapter.setCurrentPage(0);
        } else {
            this.currentChapter.seekToCharOffset(charOffset);
        }
        // With both neighbours cleared, a turn past this chapter's edge calls
        // callback.loadNextChapter or loadPrevChapter instead of animating.
        this.nextChapter = null;
        this.previousChapter = null;
        refreshPage();
        PageEventListener pageEventListener = this.eventListener;
        if (pageEventListener != null) {
            ChapterItem current = this.currentChapter;
            current.getTitle();
            pageEventListener.onPageChanged(current.pageIndex, current.getPageCount(), this.currentChapter.chapterIndex);
        }
    }

    public void setBattery(float battery2) {
        // Every loaded chapter and the label are refreshed, so neighbours show the new level once
        // turned to.
        this.battery = battery2;
        ChapterItem current = this.currentChapter;
        if (current != null) {
            current.updateBookmark((int) battery2, this.layout);
        }
        ChapterItem next = this.nextChapter;
        if (next != null) {
            next.updateBookmark((int) battery2, this.layout);
        }
        ChapterItem prev = this.previousChapter;
        if (prev != null) {
            prev.updateBookmark((int) battery2, this.layout);
        }
        DiscountLabel discountLabel = this.pageInfo;
        if (discountLabel != null) {
            discountLabel.updateColor((int) battery2, this.layout);
        }
    }

    public void setCoverBitmap(Bitmap bitmap) {
        this.coverBitmap = bitmap;
        ChapterItem chapterItem = this.currentChapter;
        // Redraws only on a titled chapter's first page, where no previous page exists within the
        // chapter.
        if (chapterItem != null && chapterItem.hasTitle && !this.currentChapter.hasPreviousPage()) {
            refreshPage();
        }
    }

    public void setCoverItem(Book coverItem2) {
        this.coverItem = new CoverRenderer(coverItem2, getContext());
        // A 0 ms delay still defers the refresh until the current message has finished.
        postDelayed(this::refreshPage, 0);
    }

    public void setShowAd(boolean showAd2) {
        // Only a real change triggers work, and it counts as a layout change, which evicts
        // chapterCache and lays out all loaded chapters again.
        if (this.showAd != showAd2) {
            this.showAd = showAd2;
            onOptionChanged(false, true, false);
        }
    }

    public void setupBookmarkDrawable(PageLayout layout2) {
        // The bookmark is 21 x 26 dp, flush with the end margin and 4 dp above the top margins; if
        // dpToPx yields 63, 78 and 12 with width 1080, end margin 40 and top margins 60, bounds
        // are (977, 48)-(1040, 126).
        int width = (int) DimenUtils.dpToPx(21);
        int height = (int) DimenUtils.dpToPx(26);
        int right = (int) (layout2.width - ((float) layout2.config.getMarginEnd()));
        int border_top = (int) (((float) (layout2.config.getMarginTop() + layout2.config.getMarginTopExtra())) - DimenUtils.dpToPx(4));
        this.bookmarkDrawable.setBounds(right - width, border_top, right, border_top + height);
    }

    public final boolean isNextBlocked() {
        // Blocks only on the last page of the last chapter; callback and currentChapter must be
        // set, and onScroll calls this on every move, so one drag can send several requests.
        boolean needBlock = this.callback.isLastChapter() && !this.currentChapter.hasNextPage();
        if (needBlock) {
            PageEventListener pageEventListener = this.eventListener;
            if (pageEventListener != null) {
                pageEventListener.onNextChapterRequested();
            }
        }
        return needBlock;
    }

    public final boolean isPrevBlocked() {
        // Mirror of isNextBlocked for the first page of the first chapter, reporting
        // onPrevChapterRequested.
        boolean needBlock = this.callback.isFirstChapter() && !this.currentChapter.hasPreviousPage();
        if (needBlock) {
            PageEventListener pageEventListener = this.eventListener;
            if (pageEventListener != null) {
                pageEventListener.onPrevChapterRequested();
            }
        }
        return needBlock;
    }

    @Override
    public final void onOptionChanged(boolean themeChanged, boolean layoutChanged, boolean textChanged) {
        // A theme change reloads the background sized to the layout, picks the day or night
        // comment background and recomputes the bookmark bounds.
        if (themeChanged) {
            this.background = this.layout.config.getTheme().getBackground(getContext());
            Drawable drawable = this.background;
            PageLayout pageLayout = this.layout;
            drawable.setBounds(0, 0, (int) pageLayout.width, (int) pageLayout.height);
            if (this.layout.config.isNightMode()) {
                this.commentBg = this.commentBgNight;
            } else {
                this.commentBg = this.commentBgDay;
            }
            setupBookmarkDrawable(this.layout);
        }
        if (layoutChanged || textChanged) {
            // Layout or text changes invalidate every cached chapter, since their pages were split
            // for the old settings.
            this.chapterCache.evictAll();
            ChapterItem chapterItem = this.currentChapter;
            if (chapterItem != null) {
                if (textChanged) {
                    // Text is split again only when the text changed; a layout change reuses the
                    // split and only pages it again.
                    chapterItem.splitText(this.layout);
                }
                // Bookmark rectangles hold coordinates from the old layout and would mis-hit, so
                // they are dropped before relayout.
                this.currentChapter.clearBookmarkRects();
                this.currentChapter.layoutPage(this.layout);
            }
            ChapterItem chapterItem2 = this.nextChapter;
            if (chapterItem2 != null) {
                if (textChanged) {
                    chapterItem2.splitText(this.layout);
                }
                this.nextChapter.clearBookmarkRects();
                this.nextChapter.layoutPage(this.layout);
            }
            ChapterItem chapterItem3 = this.previousChapter;
            if (chapterItem3 != null) {
                if (textChanged) {
                    chapterItem3.splitText(this.layout);
                }
                this.previousChapter.clearBookmarkRects();
                this.previousChapter.layoutPage(this.layout);
            }
            // Reruns updateBookmark and updateColor on all chapters and the label against the new
            // layout.
            setBattery(this.battery);
        }
        // Runs for every option change, including pure theme changes, so currentBitmap matches the
        // new settings.
        redrawCurrentPage();
        postInvalidate();
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu) {
        super.onCreateContextMenu(menu);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // The helper's return value decides whether the view keeps receiving this gesture's
        // events.
        return this.gestureHelper.handleTouch(event);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        System.gc();
    }

    @Override
    public final void computeScroll() {
        if ((this.stateFlags & STATE_MASK) == STATE_RELEASE) {
            if (this.scroller.computeScrollOffset()) {
                this.scrollX = (float) this.scroller.getCurrX();
                this.scrollY = (float) this.scroller.getCurrY();
                // invalidate rather than postInvalidate, since this runs on the UI thread inside
                // drawing.
                invalidate();
                return;
            }
            int leftState = this.stateFlags & STATE_RIGHT_MASK;
            if (leftState == STATE_LEFT_NEXT) {
                // A turn within the chapter only moves the index; flipBitmap already holds the new
                // page, so swapping makes it current.
                if (this.currentChapter.hasNextPage()) {
                    this.currentChapter.pageIndex++;
                    this.currentChapter.updateCharOffset();
                    Bitmap tmp = this.currentBitmap;
                    this.currentBitmap = this.flipBitmap;
                    this.flipBitmap = tmp;
                    PageEventListener pageEventListener = this.eventListener;
                    if (pageEventListener != null) {
                        ChapterItem chapterItem = this.currentChapter;
                        chapterItem.getTitle();
                        pageEventListener.onPageChanged(chapterItem.pageIndex, chapterItem.getPageCount(), this.currentChapter.chapterIndex);
                    }
                } else {
                    // Crossing forward shifts the window: current becomes previous, next becomes
                    // current, and the new neighbour stays null until supplied.
                    ChapterItem chapterItem2 = this.nextChapter;
                    if (chapterItem2 != null) {
                        this.previousChapter = this.currentChapter;
                        this.currentChapter = chapterItem2;
                        this.nextChapter = null;
                        Bitmap tmp2 = this.currentBitmap;
                        this.currentBitmap = this.flipBitmap;
                        this.flipBitmap = tmp2;
                        PageEventListener pageEventListener2 = this.eventListener;
                        if (pageEventListener2 != null) {
                            this.currentChapter.getTitle();
                            // A new chapter is reported at page 0, the page prepareNextPage drew
                            // it at.
                            pageEventListener2.onPageChanged(0, chapterItem2.getPageCount(), this.currentChapter.chapterIndex);
                            this.eventListener.onChapterLoaded(this.currentChapter.chapterIndex);
                        }
                        ReaderCallback readerCallback = this.callback;
                        // Only forward chapter changes reach preloadNextChapter, and not when the
                        // new chapter is an unlock page.
                        if (readerCallback != null && !this.currentChapter.isUnlockPage) {
                            readerCallback.preloadNextChapter();
                        }
                    }
                }
                ChapterItem chapterItem3 = this.previousChapter;
                // An unlock page is not kept as a backward neighbour, so turning back from it goes
                // through loadPrevChapter.
                if (chapterItem3 != null && chapterItem3.isUnlockPage) {
                    this.previousChapter = null;
                }
            } else if (leftState == STATE_LEFT_PREV) {
                if (this.currentChapter.hasPreviousPage()) {
                    this.currentChapter.pageIndex--;
                    this.currentChapter.updateCharOffset();
                    Bitmap tmp3 = this.currentBitmap;
                    this.currentBitmap = this.flipBitmap;
                    this.flipBitmap = tmp3;
                    PageEventListener pageEventListener3 = this.eventListener;
                    if (pageEventListener3 != null) {
                        ChapterItem chapterItem4 = this.currentChapter;
                        chapterItem4.getTitle();
                        pageEventListener3.onPageChanged(chapterItem4.pageIndex, chapterItem4.getPageCount(), this.currentChapter.chapterIndex);
                    }
                } else {
                    ChapterItem chapterItem5 = this.previousChapter;
                    if (chapterItem5 != null) {
                        this.nextChapter = this.currentChapter;
                        this.currentChapter = chapterItem5;
                        this.previousChapter = null;
                        Bitmap tmp4 = this.currentBitmap;
                        this.currentBitmap = this.flipBitmap;
                        this.flipBitmap = tmp4;
                        PageEventListener pageEventListener4 = this.eventListener;
                        if (pageEventListener4 != null) {
                            this.currentChapter.getTitle();
                            // Reports the page preparePrevPage chose, which is the chapter's last
                            // page.
                            pageEventListener4.onPageChanged(chapterItem5.pageIndex, chapterItem5.getPageCount(), this.currentChapter.chapterIndex);
                            this.eventListener.onChapterLoaded(this.currentChapter.chapterIndex);
                        }
                    }
                }
                ChapterItem chapterItem6 = this.nextChapter;
                // Likewise an unlock page is not kept as a forward neighbour.
                if (chapterItem6 != null && chapterItem6.isUnlockPage) {
                    this.nextChapter = null;
                }
            }
            // Resets to resting after every release, including snap-backs, where neither direction
            // branch ran.
            setStateFlags(STATE_SHOWALL, STATE_MASK);
            setStateFlags(STATE_RIGHT_PREV, STATE_RIGHT_MASK);
            this.scrollX = 0.0f;
            this.scrollY = 0.0f;
            invalidate();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if ((this.stateFlags & STATE_MASK) == STATE_SCROLL) {
            if ((this.stateFlags & STATE_RIGHT_MASK) == STATE_LEFT_PREV) {
                this.pageRenderer.draw(canvas, this.currentBitmap, this.flipBitmap, this.scrollX, this.scrollY, true);
            } else if ((this.stateFlags & STATE_RIGHT_MASK) == STATE_LEFT_NEXT) {
                this.pageRenderer.draw(canvas, this.flipBitmap, this.currentBitmap, this.scrollX, this.scrollY, true);
            }
        }
        if ((this.stateFlags & STATE_MASK) == STATE_SHOWALL) {
            this.pageRenderer.draw(canvas, this.currentBitmap, null, this.scrollX, this.scrollY, false);
        }
        if ((this.stateFlags & STATE_MASK) == STATE_RELEASE && (this.stateFlags & STATE_RIGHT_MASK) == STATE_LEFT_PREV) {
            this.pageRenderer.draw(canvas, this.currentBitmap, this.flipBitmap, this.scrollX, this.scrollY, true);
        }
        if ((this.stateFlags & STATE_MASK) == STATE_RELEASE && (this.stateFlags & STATE_RIGHT_MASK) == STATE_LEFT_NEXT) {
            this.pageRenderer.draw(canvas, this.flipBitmap, this.currentBitmap, this.scrollX, this.scrollY, true);
        }
        if ((this.stateFlags & STATE_MASK) == STATE_RELEASE && (this.stateFlags & STATE_RIGHT_MASK) == STATE_RIGHT_PREV) {
            // During a snap-back the direction is undecided, so the drag's sign picks the same
            // bitmap order the drag used.
            if (!(this.pageRenderer instanceof ScrollRenderer) ? this.dragX > 0 : this.dragY > 0) {
                this.pageRenderer.draw(canvas, this.currentBitmap, this.flipBitmap, this.scrollX, this.scrollY, true);
            } else {
                this.pageRenderer.draw(canvas, this.flipBitmap, this.currentBitmap, this.scrollX, this.scrollY, true);
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured size drives the tap zones, contentRect and the animation ranges.
        this.viewWidth = getMeasuredWidth();
        this.viewHeight = getMeasuredHeight();
        // A 1080 x 1920 view gives a centre rectangle of (270, 480)-(810, 1440).
        this.contentRect.set(this.viewWidth / 4, this.viewHeight / 4, (this.viewWidth * 3) / 4, (this.viewHeight * 3) / 4);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Zero sizes are skipped, since Bitmap.createBitmap rejects them.
        if (w > 0 && h > 0) {
            // RGB_565 has no alpha channel and uses 2 bytes per pixel; both bitmaps are recreated
            // at the new size.
            this.currentBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
            this.flipBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
            this.layout.width = (float) w;
            this.layout.height = (float) h;
            // Treated as a theme and layout change, which resizes the background, lays out all
            // chapters again and repaints currentBitmap.
            onOptionChanged(true, true, false);
        }
    }

    /**
     * After a tap dragX and dragY are 0, so the animation starts at viewWidth and viewHeight;
     * after a drag it continues from the finger. It always ends at -getPageWidth() on both axes.
     * With no later page and no next chapter, only callback.loadNextChapter runs.
     */
    public final void scrollToNextPage() {
        // With a -300 drag on a 1080 x 1920 view the animation starts at x 780 and moves by -780 -
        // getPageWidth().
        if (this.currentChapter.hasNextPage() || this.nextChapter != null) {
            // RELEASE with LEFT_NEXT makes computeScroll advance the page once the scroller ends.
            setStateFlags(STATE_RELEASE, STATE_MASK);
            setStateFlags(STATE_LEFT_NEXT, STATE_RIGHT_MASK);
            this.scroller.startScroll(this.dragX + this.viewWidth, this.dragY + this.viewHeight, -(this.viewWidth + this.dragX) - this.pageRenderer.getPageWidth(), -(this.viewHeight + this.dragY) - this.pageRenderer.getPageWidth(), 400);
            postInvalidate();
            return;
        }
        this.callback.loadNextChapter();
    }

    public final void scrollToPrevPage() {
        // Starts at the drag offset and ends at viewWidth and viewHeight; after a tap on a
        // 1080-wide view, x runs from 0 to 1080 in 400 ms. With nothing behind, only
        // loadPrevChapter runs.
        if (this.currentChapter.hasPreviousPage() || this.previousChapter != null) {
            setStateFlags(STATE_RELEASE, STATE_MASK);
            setStateFlags(STATE_LEFT_PREV, STATE_RIGHT_MASK);
            this.scroller.startScroll(this.dragX, this.dragY, this.viewWidth - this.dragX, this.viewHeight - this.dragY, 400);
            postInvalidate();
            return;
        }
        this.callback.loadPrevChapter();
    }

    public final void prepareNextPage() {
        // Draws the forward target into flipBitmap; within a chapter only CommentParagraph pages
        // are drawn, so other page types leave flipBitmap as it was.
        if (this.currentChapter.hasNextPage()) {
            ChapterItem current = this.currentChapter;
            if (current.pages.get(current.pageIndex + 1) instanceof CommentItem.CommentParagraph) {
                current.drawPageLines(this.bookmarkDrawable, this.commentBg, this.background, this.flipBitmap, current.pageIndex + 1, this.layout);
            }
        } else {
            ChapterItem chapterItem = this.nextChapter;
            if (chapterItem != null) {
                // The next chapter always opens at its start, character offset 0.
                chapterItem.seekToCharOffset(0L);
                this.nextChapter.drawPage(this.bookmarkDrawable, this.commentBg, this.background, this.flipBitmap, this.layout);
            }
        }
    }

    /**
     * Backward counterpart of prepareNextPage. A CommentPlaceholder page is drawn through the chapter's
     * bitmapListener when one is set, and a previous chapter is moved to its last page.
     */
    public final void preparePrevPage() {
        if (this.currentChapter.hasPreviousPage()) {
            ChapterItem current = this.currentChapter;
            CommentItem previousPage = current.pages.get(current.pageIndex - 1);
            if (previousPage instanceof CommentItem.CommentParagraph) {
                current.drawPageLines(this.bookmarkDrawable, this.commentBg, this.background, this.flipBitmap, current.pageIndex - 1, this.layout);
            } else if (previousPage instanceof CommentItem.CommentPlaceholder) {
                ChapterItem.BitmapListener bitmapListener = current.bitmapListener;
                if (bitmapListener != null) {
                    bitmapListener.onBitmapReady(this.flipBitmap);
                }
            }
        } else {
            ChapterItem chapterItem = this.previousChapter;
            if (chapterItem != null) {
                // A previous chapter of 12 pages is set to index 11 before drawing.
                chapterItem.setCurrentPage(chapterItem.getPageCount() - 1);
                this.previousChapter.drawPage(this.bookmarkDrawable, this.commentBg, this.background, this.flipBitmap, this.layout);
            }
        }
    }

    public void setAnimatorRender(int pageTurnMode) {
        // Only replaces the renderer, with no redraw or state change; unknown modes fall back to
        // no animation.
        switch (pageTurnMode) {
            case 0:
                this.pageRenderer = new NoAnimRenderer();
                break;
            case 1:
                this.pageRenderer = new SlideRenderer();
                break;
            case 2:
                this.pageRenderer = new ScrollRenderer();
                break;
            case 3:
                this.pageRenderer = new FlipRenderer();
                break;
            default:
                this.pageRenderer = new NoAnimRenderer();
                break;
        }
    }

    public final void setStateFlags(int flags, int mask) {
        // Bits of flags outside mask are dropped and bits outside mask are kept: from 576,
        // setStateFlags(STATE_RELEASE, STATE_MASK) gives 256 | 64 = 320.
        this.stateFlags = (flags & mask) | (this.stateFlags & (~mask));
    }

    public ChapterItem getCurrentChapter() {
        return this.currentChapter;
    }

    public ChapterItem getPreviousChapter() {
        return this.previousChapter;
    }

    public ChapterItem getNextChapter() {
        return this.nextChapter;
    }

    /**
     * Declares no methods; the view only stores the listener.
     */
    public interface ChapterEndClickListener {
    }

    /**
     * Declares no methods; the single-tap handler casts it to BookmarkClickHandler to reach the
     * reader fragment.
     */
    public interface MenuAreaListener {
    }

    public interface PageEventListener {
        /**
         * Sent after a turn crosses into another chapter, right after onPageChanged.
         */
        void onChapterLoaded(int chapterIndex);

        /**
         * commentIndex is the paragraph index plus one.
         */
        void onCommentClicked(int chapterIndex, int commentIndex);

        /**
         * Sent each time isNextBlocked finds the end of the book.
         */
        void onNextChapterRequested();

        /**
         * pageIndex is the chapter's stored index; a forward chapter change reports 0.
         */
        void onPageChanged(int pageIndex, int pageCount, int chapterIndex);

        void onPrevChapterRequested();

        /**
         * Sent on every touch-down, before any other handling.
         */
        void onReaderTouched();
    }

    public interface UnlockChapterListener {
        /**
         * Tap on the coins rectangle of an unlock page.
         */
        void onUnlockAction();

        /**
         * Tap on the bulk-unlock rectangle.
         */
        void onUnlockChapter(int discountId);

        /**
         * Tap on the sign-in rectangle.
         */
        void onUnlockCancel();

        /**
         * Tap on the unlock-chapter rectangle, carrying the current auto-unlock switch state.
         */
        void onUnlockToggled(int discountId, boolean autoUnlock);

        /**
         * Tap on the book-unlock rectangle.
         */
        void onUnlockPageClicked(int discountId);
    }
}
