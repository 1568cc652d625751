/*
 * Reacts to the reader fragment's streams, with the constructor's kind choosing the action. Kind 0
 * lays out a loaded chapter, reports locked-chapter views, and places the chapter in the page view
 * as previous, current or next. Kind 1 opens the end-of-book screen. Kind 2 fills the title, cover
 * and settings once book info arrives and starts read tracking. Any other kind opens the
 * more-options dialog. All branches read and write state on the shared ReaderFragment, mainly its
 * binding, state helper and reader view model.
 */
package app.framework.common.ui.reader;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import app.framework.common.ui.reader.drawable.ChapterUnlockDrawable;
import app.framework.common.ui.reader.end.EndActivity;
import app.framework.common.widgets.DefaultStateHelper;
import app.ui.binding.ReaderBinding;
import io.reactivex.functions.Consumer;
import group.deny.app.analytics.SensorsAnalytics;
import group.deny.app.reader.BookPageView2;
import group.deny.app.reader.ChapterItem;
import group.deny.app.reader.DiscountLabel;
import group.deny.app.reader.ReaderPosition;
import image.GlideRequestOptions;
import page.PageLayout;
import app.book.model.Book;
import app.book.model.BookAndExtension;
import app.book.model.BookExtension;
import app.book.model.Chapter;
import app.book.model.ChapterDetail;
import app.book.model.Image;
import resource.Resource;
import app.support.NullChecks;
import app.ui.DimenUtils;
import work.WorkManagerHolder;
import androidx.viewbinding.ViewBinding;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.storyteller.app.R;

import java.util.List;
import java.util.Objects;

import kotlin.Pair;

import org.json.JSONObject;

public final class ReaderLoadConsumer implements Consumer {

	/**
	 * Fixed at construction: 0, 1 and 2 select their own branches, and every other value selects
	 * the more-dialog branch.
	 */
	public final int kind;
	public final ReaderFragment fragment;

	@Override
	public final void accept(Object object) {
		// The try block exists only so checked exceptions, such as those from JSONObject.put, can
		// leave accept through rethrow unchanged.
		try {
			switch (kind) {
				case 0: {
                        ReaderFragment fragment = this.fragment;
                        // The position carries the chapter item, a direction, a read position, an
                        // autoFlip flag and an optional unlock label.
                        ReaderPosition position = (ReaderPosition) object;
                        ReaderFragment.Companion companion = ReaderFragment.Companion;
                        NullChecks.requireNotNullParam(fragment, "this$0");
                        NullChecks.requireNotNullNamed(position, "it");
                        // Layout must happen first: isUnlockPage and the page data read further
                        // down are only meaningful for a laid-out chapter.
                        position.chapterItem.layoutPage(fragment.getConfig());
                        DiscountLabel textItem = position.unlockItem;
                        // A drawable is built only when the position has an unlock label, and it
                        // is stored on that label.
                        if (textItem != null) {
                            Context requireContext = fragment.requireContext();
                            NullChecks.requireNotNullNamed(requireContext, "requireContext()");
                            PageLayout layout = fragment.getConfig();
                            NullChecks.requireNotNullParam(layout, "layout");
                            textItem.unlockDrawable = new ChapterUnlockDrawable(requireContext, layout, textItem.textScale, textItem.discountText, textItem.cornerRadius, textItem.padding, textItem.strokeWidth, textItem.marginTop, textItem.marginBottom, textItem.iconSize, textItem.highlighted, textItem.minWidth, textItem.maxWidth);
                            // The locked-chapter analytics event fires only on an unlock page
                            // whose label is highlighted.
                            if (position.chapterItem.isUnlockPage && textItem.highlighted) {
                                String bookId = String.valueOf(fragment.getBookId());
                                String chapterId = String.valueOf(position.chapterId);
                                ChapterDetail chapterDetail = fragment.getReaderViewModel().targetChapter;
                                // Falls back to 0 when the view model has no target chapter yet.
                                int chapterCode = chapterDetail == null ? 0 : chapterDetail.getChapterCode();
                                ReaderBookViewModel viewModel = fragment.getReaderViewModel();
                                int currentChapterId = position.chapterId;
                                Resource chapterList = viewModel.chapterListSubject.getValue();
                                boolean isFirstLocked = false;
                                // First locked: a VIP chapter that is the first one or follows a free chapter.
                                if (chapterList != null) {
                                    // Without a published chapter list, or with null data,
                                    // isFirstLocked stays false.
                                    List list = (List) chapterList.data;
                                    if (list != null) {
                                        // Gives -1 when the current chapter id is not in the list;
                                        // the index >= 0 check then leaves isFirstLocked false.
                                        int index = kotlin.collections.CollectionsKt.indexOfFirst(list, (kotlin.jvm.functions.Function1<Object, Boolean>) chapter -> ((Chapter) chapter).getId() == currentChapterId);
                                        // Example with VIP flags [0, 0, 1, 1]: index 2 is VIP and
                                        // follows a free chapter, so it is true; index 3 follows a
                                        // VIP chapter, so it is false. A VIP chapter at index 0 is
                                        // always true.
                                        if (index >= 0 && ((Chapter) list.get(index)).getVip() == 1
                                                && (index == 0 || ((Chapter) list.get(index - 1)).getVip() == 0)) {
                                            isFirstLocked = true;
                                        }
                                    }
                                }
                                // Price comes from the label's strokeWidth field. The chapter
                                // counts as discounted when that differs from cornerRadius, for
                                // example 50 against 80.
                                int price = textItem.strokeWidth;
                                boolean isDiscount = price != textItem.cornerRadius;
                                SensorsAnalytics sensorsAnalytics = SensorsAnalytics.INSTANCE;
                                NullChecks.requireNotNullParam(bookId, "bookId");
                                NullChecks.requireNotNullParam(chapterId, "chapterId");
                                JSONObject properties = new JSONObject();
                                properties.put("book_id", bookId);
                                properties.put("chapter_id", chapterId);
                                properties.put("chapter_code", chapterCode);
                                properties.put("is_first_locked", isFirstLocked);
                                properties.put("price", price);
                                properties.put("is_discount", isDiscount);
                                SensorsDataAPI sensorsDataAPI = SensorsAnalytics.sensorsDataApi;
                                // The event is sent only when the analytics SDK instance is set;
                                // otherwise the built properties are dropped.
                                if (sensorsDataAPI != null) {
                                    sensorsDataAPI.track("view_chapter_locked", properties);
                                }
                            }
                        }
                        ChapterItem chapterItem = position.chapterItem;
                        DefaultStateHelper defaultStateHelper = fragment.bookStateHelper;
                        // The state helper must be assigned before chapters arrive; otherwise this
                        // reports it as uninitialized.
                        if (defaultStateHelper == null) {
                            NullChecks.throwUninitialized("mStateHelper");
                            throw null;
                        }
                        // Content is shown and the fragment marked ready before the chapter is
                        // placed, for every direction.
                        defaultStateHelper.showContent();
                        int direction = position.direction;
                        long readerPosition = position.position;
                        boolean isAutoFlip = position.autoFlip;
                        DiscountLabel unlockItem = position.unlockItem;
                        fragment.setMReady(true);
                        // Direction -1 stores a previous chapter, 0 replaces the current chapter
                        // and 1 stores a next chapter. Any other value places nothing and only
                        // clears loading below.
                        if (direction != -1) {
                            if (direction != 0) {
                                if (direction == 1) {
                                    ViewBinding binding = fragment.binding;
                                    NullChecks.requireNonNull(binding);
                                    BookPageView2 pageView = ((ReaderBinding) binding).readerPageView;
                                    pageView.nextChapter = chapterItem;
                                    // The page view's battery value is truncated to int for
                                    // updateBookmark.
                                    chapterItem.updateBookmark((int) pageView.battery, pageView.layout);
                                    // Without autoFlip the next chapter is only staged; the page
                                    // does not move.
                                    if (isAutoFlip) {
                                        pageView.prepareNextPage();
                                        pageView.scrollToNextPage();
                                    }
                                }
                            } else {
                                // The awaited chapter has arrived, so the id set by a bookmark
                                // click or by book-info loading is cleared.
                                fragment.pendingChapterId = 0;
                                ViewBinding binding = fragment.binding;
                                NullChecks.requireNonNull(binding);
                                ((ReaderBinding) binding).readerPageView.setChapter(chapterItem, unlockItem, readerPosition);
                                // Only on the first load, for a titled chapter at position 0, is
                                // the chapter set again with -1. isInitialized is cleared so later
                                // loads take the else branch. All other cases set it again with
                                // the same read position.
                                if (chapterItem.hasTitle && readerPosition == 0 && fragment.isInitialized) {
                                    fragment.isInitialized = false;
                                    ViewBinding resetBinding = fragment.binding;
                                    NullChecks.requireNonNull(resetBinding);
                                    ((ReaderBinding) resetBinding).readerPageView.setChapter(chapterItem, unlockItem, -1L);
                                } else {
                                    ViewBinding pageBinding = fragment.binding;
                                    NullChecks.requireNonNull(pageBinding);
                                    ((ReaderBinding) pageBinding).readerPageView.setChapter(chapterItem, unlockItem, readerPosition);
                                }
                                // After the current chapter changes, the page-changed flag is
                                // reset and the chapter after it is preloaded.
                                fragment.isPageChanged = false;
                                fragment.chapterCallback.preloadNextChapter();
                            }
                        } else {
                            ViewBinding binding = fragment.binding;
                            NullChecks.requireNonNull(binding);
                            BookPageView2 pageView = ((ReaderBinding) binding).readerPageView;
                            pageView.previousChapter = chapterItem;
                            chapterItem.updateBookmark((int) pageView.battery, pageView.layout);
                            ChapterItem previousChapter = pageView.previousChapter;
                            // Only a previous chapter with a title gets a bitmap listener, which
                            // is bound to this page view.
                            if (previousChapter.hasTitle) {
                                previousChapter.bitmapListener = new androidx.room.RoleCallback(pageView, 24);
                            }
                            if (isAutoFlip) {
                                pageView.preparePrevPage();
                                pageView.scrollToPrevPage();
                            }
                        }
                        // Loading is cleared on every direction path, including unrecognised
                        // directions.
                        fragment.setLoading(false);
                        return;
                    }
                case 1: {
                        ReaderFragment fragment = this.fragment;
                        // The Unit value is only a signal; nothing from it is used.
                        kotlin.Unit unit = (kotlin.Unit) object;
                        ReaderFragment.Companion companion = ReaderFragment.Companion;
                        NullChecks.requireNotNullParam(fragment, "this$0");
                        EndActivity.Companion endCompanion = EndActivity.Companion;
                        Context context = fragment.requireContext();
                        NullChecks.requireNotNullNamed(context, "requireContext()");
                        int bookId = fragment.getBookId();
                        Intent intent = new Intent(context, (Class<?>) EndActivity.class);
                        // The end screen receives the book id under the "book_id" extra.
                        intent.putExtra("book_id", bookId);
                        context.startActivity(intent);
                        return;
                    }
                case 2: {
                        ReaderFragment fragment = this.fragment;
                        BookAndExtension bookAndExtension = (BookAndExtension) object;
                        ReaderFragment.Companion companion = ReaderFragment.Companion;
                        NullChecks.requireNotNullParam(fragment, "this$0");
                        NullChecks.requireNotNullNamed(bookAndExtension, "it");
                        // getBook() is dereferenced here, before the requireNonNull on the book
                        // below.
                        fragment.currentTitle = bookAndExtension.getBook().getName();
                        BookExtension bookExtension = bookAndExtension.getExtension();
                        Objects.requireNonNull(bookExtension);
                        Book book = bookAndExtension.getBook();
                        Objects.requireNonNull(book);
                        // autoUnlock and showParagraphComments are kept on the fragment; the
                        // more-dialog branch passes them into the dialog's arguments.
                        fragment.autoUnlock = bookExtension.getAutoSubscribe();
                        fragment.showParagraphComments = fragment.getReaderConfigViewModel().settingRepository.isShowParagraphComments();
                        ViewBinding titleBinding = fragment.binding;
                        NullChecks.requireNonNull(titleBinding);
                        ((ReaderBinding) titleBinding).toolbar.setTitle(bookAndExtension.getBook().getName());
                        ViewBinding nameBinding = fragment.binding;
                        NullChecks.requireNonNull(nameBinding);
                        ((ReaderBinding) nameBinding).readerBookName.setText(bookAndExtension.getBook().getName());
                        ViewBinding pageBinding = fragment.binding;
                        NullChecks.requireNonNull(pageBinding);
                        ((ReaderBinding) pageBinding).readerPageView.setCoverItem(bookAndExtension.getBook());
                        // An explicit chapter id above 0 wins; otherwise the extension's saved
                        // chapter is used. For example, 0 and 12 give 12.
                        fragment.pendingChapterId = fragment.getMChapterId() <= 0 ? bookAndExtension.getExtension().getChapterId() : fragment.getMChapterId();
                        Image image = bookAndExtension.getBook().getCover();
                        String coverUrl;
                        // When there is no cover image or no vertical URL, coverUrl is empty. Both
                        // requests below set default_cover as their error image.
                        if (image == null || (coverUrl = image.getVert()) == null) {
                            coverUrl = "";
                        }
                        int widthPixels = Resources.getSystem().getDisplayMetrics().widthPixels;
                        com.bumptech.glide.RequestBuilder<android.graphics.Bitmap> coverRequest = com.bumptech.glide.Glide.with(fragment).asBitmap().load(coverUrl).centerCrop().transform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners((int) DimenUtils.dpToPx(4.0f))).error(R.drawable.default_cover);
                        // The target is 40% of the system display width, with height 4/3 of that.
                        // For 1080 px wide this gives 432 by 576.
                        float coverWidth = widthPixels * 0.4f;
                        coverRequest.into(new CoverBitmapTarget(fragment, (int) coverWidth, (int) ((coverWidth * 4) / 3)));
                        ViewBinding imageBinding = fragment.binding;
                        NullChecks.requireNonNull(imageBinding);
                        com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> indexRequest = com.bumptech.glide.f_2.C(((ReaderBinding) imageBinding).indexBookImage).load(coverUrl).error(R.drawable.default_cover).placeholder(R.drawable.place_holder_cover).transition(GlideRequestOptions.defaultTransition());
                        ViewBinding targetBinding = fragment.binding;
                        NullChecks.requireNonNull(targetBinding);
                        indexRequest.into(((ReaderBinding) targetBinding).indexBookImage);
                        // The report timer starts with 0 and the resume time is taken now, once
                        // book info is shown.
                        fragment.startReportTimer(0L);
                        fragment.mResumeTime = System.currentTimeMillis();
                        String bookId = String.valueOf(fragment.getBookId());
                        String source = fragment.getSourcePage();
                        NullChecks.requireNotNullNamed(source, "sourcePage");
                        // isLoadingMore is the flag LoadBookDetailConsumer sets from an empty
                        // extension chapter title.
                        SensorsAnalytics.trackReadStart(bookId, source, fragment.getReaderViewModel().isLoadingMore, fragment.getSourcePosition());
                        return;
                    }
                default: {
                        ReaderFragment fragment = this.fragment;
                        kotlin.Unit unit = (kotlin.Unit) object;
                        ReaderFragment.Companion companion = ReaderFragment.Companion;
                        NullChecks.requireNotNullParam(fragment, "this$0");
                        ViewBinding binding = fragment.binding;
                        NullChecks.requireNonNull(binding);
                        // The dialog opens only when a current chapter exists and is not the
                        // end-of-book page; otherwise this signal does nothing.
                        if (((ReaderBinding) binding).readerPageView.getCurrentChapter() != null) {
                            ViewBinding chapterBinding = fragment.binding;
                            NullChecks.requireNonNull(chapterBinding);
                            if (!((ReaderBinding) chapterBinding).readerPageView.getCurrentChapter().isEndOfBook) {
                                // Despite its name, isResumed holds the fragment's autoUnlock
                                // flag.
                                boolean isResumed = fragment.autoUnlock;
                                boolean isComment = fragment.showParagraphComments;
                                String themeId = fragment.getConfig().config.getThemeId();
                                boolean isNightMode = fragment.getConfig().config.isNightMode();
                                NullChecks.requireNotNullParam(themeId, "themeId");
                                ReaderMoreDialog readerMoreDialog = new ReaderMoreDialog();
                                Pair autoUnlockPair = new Pair("autoUnlock", Boolean.valueOf(isResumed));
                                Pair commentsPair = new Pair("showParagraphComments", Boolean.valueOf(isComment));
                                Pair themePair = new Pair("themeId", themeId);
                                Pair nightModePair = new Pair("isNightMode", Boolean.valueOf(isNightMode));
                                // The four values reach the dialog as arguments under these keys.
                                readerMoreDialog.setArguments(WorkManagerHolder.bundleOf(autoUnlockPair, commentsPair, themePair, nightModePair));
                                // The callbacks link the dialog's report, detail, night-mode and
                                // auto-unlock actions back to this fragment.
                                readerMoreDialog.reportAction = new EnsureToolbarMoreReportAction(readerMoreDialog, fragment);
                                readerMoreDialog.detailAction = new EnsureToolbarMoreDetailAction(readerMoreDialog, fragment);
                                readerMoreDialog.onNightModeChanged = new EnsureToolbarMoreNightAction(fragment);
                                readerMoreDialog.onAutoUnlockChanged = new EnsureToolbarMoreLongAction(fragment);
                                readerMoreDialog.show(fragment.getParentFragmentManager(), "IssueReportDialog");
                                ViewBinding settingBinding = fragment.binding;
                                NullChecks.requireNonNull(settingBinding);
                                ((ReaderBinding) settingBinding).readerSettingView.setMoreLayout(false);
                            }
                        }
                        return;
                    }
			}
		} catch (Throwable throwable) {
			// Any throwable, checked or not, leaves accept unchanged.
			throw rethrow(throwable);
		}
	}

	public ReaderLoadConsumer(ReaderFragment readerFragment, int kind) {
		this.kind = kind;
		this.fragment = readerFragment;
	}

	// Rethrows checked exceptions (e.g. from JSONObject.put) without wrapping them.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// T is erased, so the cast performs no check and the original throwable is thrown as is.
		// The RuntimeException return type only lets callers write throw rethrow(...).
		throw (T) thrown;
	}
}
