/*
 * Handles four reader streams for ReaderFragment, choosing the handler by the id passed at
 * construction. Id 0 reacts to an Empty resource by reloading the pending chapter and queuing a
 * book download job, and to an error by switching loading off. Id 1 turns a pair of numbers,
 * together with the book and current chapter ids, into strings for e_2.h. Id 2 replaces the
 * displayed chapter's bookmark positions and redraws the page. Any other id fills the chapter
 * catalog, or restarts the reader activity if the fragment was paused.
 */
package app.framework.common.ui.reader;

import android.content.Context;
import android.widget.TextView;

import androidx.work.ExistingWorkPolicy;

import app.framework.common.BaseFragment;
import app.framework.common.widgets.DefaultStateHelper;

import androidx.viewbinding.ViewBinding;

import com.storyteller.app.R;

import app.ui.binding.ReaderBinding;

import app.startup.ErrorMessageHelper;

import io.reactivex.functions.Consumer;

import group.deny.app.analytics.SensorsAnalytics;
import group.deny.app.data.worker.DownloadBookWorker;
import group.deny.app.reader.ChapterItem;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import kotlin.Pair;

import resource.Resource;
import resource.ResourceState;

import app.support.NullChecks;

import app.theme.WhiteTheme;

import work.WorkManagerHolder;

public final class ReaderStateConsumer implements Consumer {
    /**
     * The selector picks case 0, 1 or 2 directly, and any other value gets the catalog case.
     */
    public final int id;
    public final ReaderFragment fragment;

    public ReaderStateConsumer(ReaderFragment readerFragment, int id) {
        this.id = id;
        this.fragment = readerFragment;
    }

    @Override
    public final void accept(Object obj) {
        switch (id) {
            case 0: {
                ReaderFragment fragment = this.fragment;
                Resource it = (Resource) obj;
                ReaderFragment.Companion companion = ReaderFragment.Companion;
                NullChecks.requireNotNullParam(fragment, "this$0");
                NullChecks.requireNotNullNamed(it, "it");
                ResourceState resourceState = it.state;
                if (NullChecks.equalsNullSafe(resourceState, ResourceState.Empty.INSTANCE)) {
                    int pendingChapterId = fragment.pendingChapterId;
                    // Loading is switched on before the chapter reload starts; the error branch
                    // below switches it off again.
                    fragment.setLoading(true);
                    // The pending chapter is reloaded with no delay (0L).
                    fragment.getReaderViewModel().loadChapterWithDelay(pendingChapterId, 0L, true);
                    int bookId = fragment.getBookId();
                    // In bookmark mode subscribe_only is false; otherwise it is true.
                    boolean subscribeOnly = !fragment.isBookmarkMode;
                    Pair[] pairs = {new Pair("book_id", Integer.valueOf(bookId)), new Pair("ignore_cache", Boolean.FALSE), new Pair("subscribe_only", Boolean.valueOf(subscribeOnly))};
                    androidx.work.Data.Builder builder = new androidx.work.Data.Builder();
                    // The loop copies the three key and value pairs into the WorkManager input
                    // Data: book_id, ignore_cache set to false, and subscribe_only.
                    for (int index = 0; index < 3; index++) {
                        Pair pair2 = pairs[index];
                        builder.put((String) pair2.getFirst(), pair2.getSecond());
                    }
                    androidx.work.Data data = builder.build();
                    androidx.work.WorkManager workManager = WorkManagerHolder.workManager;
                    if (workManager == null) {
                        NullChecks.throwUninitialized("workManager");
                        throw null;
                    }
                    // The unique name and the tag are both the decimal book id, so book 42 gives
                    // "42". With REPLACE, WorkManager cancels any unfinished job under that name
                    // and queues the new request, which leaves one download job per book.
                    String uniqueName = String.valueOf(bookId);
                    ExistingWorkPolicy existingWorkPolicy = ExistingWorkPolicy.REPLACE;
                    String tag = String.valueOf(bookId);
                    workManager.beginUniqueWork(uniqueName, existingWorkPolicy, new androidx.work.OneTimeWorkRequest.Builder(DownloadBookWorker.class).setInputData(data).addTag(tag).build()).enqueue();
                    return;
                }
                // A state that is neither Empty nor ErrorState is ignored.
                if (resourceState instanceof ResourceState.ErrorState) {
                    fragment.setLoading(false);
                    ResourceState resourceState2 = it.state;
                    Context requireContext = fragment.requireContext();
                    NullChecks.requireNotNullNamed(requireContext, "requireContext()");
                    ResourceState.ErrorState errorState = (ResourceState.ErrorState) resourceState2;
                    com.bumptech.glide.f_2.w(fragment.requireContext(), ErrorMessageHelper.getErrorMessage(requireContext, errorState.code, errorState.message));
                    return;
                }
                return;
            }
            case 1: {
                ReaderFragment fragment = this.fragment;
                Pair pair = (Pair) obj;
                ReaderFragment.Companion companion = ReaderFragment.Companion;
                NullChecks.requireNotNullParam(fragment, "this$0");
                // The Pair's first value is the reason and its second the paragraph id. All four
                // values are sent as decimal strings, each followed by its key label.
                // getCurrentChapter() must return a chapter here.
                String bookIdText = String.valueOf(fragment.getBookId());
                String chapterIdText = String.valueOf(fragment.getReaderViewModel().getCurrentChapter().getId());
                String paragraphIdText = String.valueOf(((Number) pair.getSecond()).intValue());
                fragment.getReaderViewModel().getCurrentChapter();
                String reasonText = String.valueOf(((Number) pair.getFirst()).intValue());
                SensorsAnalytics sensorsAnalytics = SensorsAnalytics.INSTANCE;
                androidx.constraintlayout.core.widgets.analyzer.e_2.h(bookIdText, "bookId", chapterIdText, "chapterId", paragraphIdText,
                        "paragraphId", reasonText, "reason");
                return;
            }
            case 2: {
                BaseFragment fragment = this.fragment;
                List bookmarkList = (List) obj;
                ReaderFragment.Companion companion = ReaderFragment.Companion;
                NullChecks.requireNotNullParam(fragment, "this$0");
                ViewBinding viewBinding = fragment.binding;
                NullChecks.requireNonNull(viewBinding);
                // The bookmarkPosition list on the item the page view currently shows is refilled
                // in place, so the item keeps the same list object; requireNonNull throws when no
                // chapter is shown.
                ChapterItem currentChapter = ((ReaderBinding) viewBinding).readerPageView.getCurrentChapter();
                NullChecks.requireNotNullNamed(bookmarkList, "it");
                Objects.requireNonNull(currentChapter);
                currentChapter.bookmarkPosition.clear();
                currentChapter.bookmarkPosition.addAll(bookmarkList);
                // The page is redrawn after the bookmark change, with all three option flags
                // false.
                ViewBinding viewBinding2 = fragment.binding;
                NullChecks.requireNonNull(viewBinding2);
                ((ReaderBinding) viewBinding2).readerPageView.onOptionChanged(false, false, false);
                return;
            }
            default: {
                ReaderFragment fragment = this.fragment;
                Resource resource = (Resource) obj;
                ReaderFragment.Companion companion = ReaderFragment.Companion;
                NullChecks.requireNotNullParam(fragment, "this$0");
                NullChecks.requireNotNullNamed(resource, "it");
                ResourceState resourceState3 = resource.state;
                // Done resets the catalog state helper; any state not matched by a branch here is
                // ignored.
                if (NullChecks.equalsNullSafe(resourceState3, ResourceState.Done.INSTANCE)) {
                    DefaultStateHelper defaultStateHelper = fragment.catalogStateHelper;
                    if (defaultStateHelper != null) {
                        defaultStateHelper.reset();
                        return;
                    } else {
                        NullChecks.throwUninitialized("mBookIndexStateHelper");
                        throw null;
                    }
                }
                if (NullChecks.equalsNullSafe(resourceState3, ResourceState.SuccessState.INSTANCE)) {
                    // A success that arrives while the fragment is paused clears the flag and
                    // starts ReaderActivity again for this book with 0, "other" and null; the
                    // catalog is not filled, so this result's data is dropped.
                    if (fragment.isPaused) {
                        fragment.isPaused = false;
                        ReaderActivity.Companion activityCompanion = ReaderActivity.Companion;
                        Context requireContext2 = fragment.requireContext();
                        NullChecks.requireNotNullNamed(requireContext2, "requireContext()");
                        ReaderActivity.Companion.start(requireContext2, fragment.getBookId(), 0, "other", null);
                        return;
                    }
                    Collection collection = (Collection) resource.data;
                    // Null or empty data shows the empty state and leaves the adapter untouched.
                    if (collection == null || collection.isEmpty()) {
                        DefaultStateHelper defaultStateHelper2 = fragment.catalogStateHelper;
                        if (defaultStateHelper2 != null) {
                            defaultStateHelper2.showEmpty();
                            return;
                        } else {
                            NullChecks.throwUninitialized("mBookIndexStateHelper");
                            throw null;
                        }
                    }
                    DefaultStateHelper defaultStateHelper3 = fragment.catalogStateHelper;
                    if (defaultStateHelper3 == null) {
                        NullChecks.throwUninitialized("mBookIndexStateHelper");
                        throw null;
                    }
                    defaultStateHelper3.showContent();
                    ChapterIndexAdapter chapterIndexAdapter = fragment.adapter;
                    if (chapterIndexAdapter == null) {
                        NullChecks.throwUninitialized("mAdapter");
                        throw null;
                    }
                    fragment.getConfig().config.getTheme();
                    boolean isWhiteTheme = fragment.getConfig().config.getTheme() instanceof WhiteTheme;
                    // The adapter is marked ready before its items are replaced.
                    chapterIndexAdapter.ready = true;
                    ChapterIndexAdapter chapterIndexAdapter2 = fragment.adapter;
                    if (chapterIndexAdapter2 == null) {
                        NullChecks.throwUninitialized("mAdapter");
                        throw null;
                    }
                    List chapters = (List) resource.data;
                    NullChecks.requireNotNullParam(chapters, "chapters");
                    // The items are cleared and replaced outright, and a single
                    // notifyDataSetChanged refreshes the whole list.
                    chapterIndexAdapter2.items.clear();
                    chapterIndexAdapter2.items.addAll(chapters);
                    chapterIndexAdapter2.notifyDataSetChanged();
                    ViewBinding viewBinding3 = fragment.binding;
                    NullChecks.requireNonNull(viewBinding3);
                    TextView textView = ((ReaderBinding) viewBinding3).chaptersTotalDes;
                    String string = fragment.getString(R.string.reader_catalog_chapters_total_des);
                    NullChecks.requireNotNullNamed(string, "getString(R.string.reade\u2026talog_chapters_total_des)");
                    // The chapter count fills the format string's single argument, so 120 chapters
                    // are formatted with "120".
                    String format = String.format(string, Arrays.copyOf(new Object[]{String.valueOf(((List) resource.data).size())}, 1));
                    NullChecks.requireNotNullNamed(format, "format(format, *args)");
                    textView.setText(format);
                    // The catalog is moved to the current chapter's row as returned by
                    // catalogIndex; mCatalogOpened is set only after a successful fill.
                    int indexOfChapter = fragment.catalogIndex(fragment.getReaderViewModel().getCurrentChapter().getId());
                    ViewBinding viewBinding4 = fragment.binding;
                    NullChecks.requireNonNull(viewBinding4);
                    ((ReaderBinding) viewBinding4).readerCatalog.setSelection(indexOfChapter);
                    fragment.mCatalogOpened = true;
                    return;
                }
                if (resourceState3 instanceof ResourceState.ErrorState) {
                    DefaultStateHelper defaultStateHelper4 = fragment.catalogStateHelper;
                    if (defaultStateHelper4 != null) {
                        // ErrorState shows the catalog error view without any message text.
                        defaultStateHelper4.showError();
                        return;
                    } else {
                        NullChecks.throwUninitialized("mBookIndexStateHelper");
                        throw null;
                    }
                }
                return;
            }
        }
    }
}
