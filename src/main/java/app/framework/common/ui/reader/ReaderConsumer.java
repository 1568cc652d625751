/*
 * An Rx consumer that reacts to reader events for ReaderFragment, with classId choosing the
 * reaction. Case 0 offers to jump to a chapter taken from a saved read log. Case 1 reloads
 * whichever of the page view's current, previous and next chapters appear in a list of chapter
 * indexes. Case 2 passes a chapter complaint's description on with the context, and any other id
 * re-splits a position's chapter text. Case 1 reads the fragment's binding through requireNonNull,
 * so it only works while the view exists.
 */
package app.framework.common.ui.reader;

import android.content.Context;

import app.framework.common.ui.settings.CommonTwoDialog;

import androidx.viewbinding.ViewBinding;

import com.storyteller.app.R;

import app.ui.binding.ReaderBinding;

import io.reactivex.functions.Consumer;

import group.deny.app.reader.ChapterItem;
import group.deny.app.reader.ReaderPosition;

import java.util.List;

import app.book.model.ComplaintChapter;
import app.book.model.ReadLog;

import resource.Resource;

import app.support.NullChecks;

public final class ReaderConsumer implements Consumer {
    public final /* synthetic */ int classId;
    public final /* synthetic */ ReaderFragment fragment;

    public ReaderConsumer(ReaderFragment readerFragment, int classId) {
        this.classId = classId;
        this.fragment = readerFragment;
    }

    @Override // functions.Consumer
    public final void accept(Object it) {
        switch (this.classId) {
            case 0: {
                ReaderFragment fragment = this.fragment;
                ReadLog readLog = (ReadLog) it;
                ReaderFragment.Companion companion = ReaderFragment.Companion;
                NullChecks.requireNotNullParam(fragment, "this$0");
                NullChecks.requireNotNullNamed(readLog, "it");
                // A read log with chapter id 0 shows nothing. Any other id opens a two-button
                // dialog whose message includes that chapter's title.
                if (readLog.getChapterId() != 0) {
                    CommonTwoDialog newInstance = CommonTwoDialog.Companion.newInstance(null, fragment.getString(R.string.dialog_message_readlog, new Object[]{readLog.getChapterTitle()}), fragment.getString(R.string.cancel_cap), fragment.getString(R.string.dialog_message_readlog_submit), R.drawable.bg_stroke_605c64_20, 0, R.drawable.bg_btn_solid_theme_20, R.drawable.bg_dialog_add_to_library);
                    // The confirm button hands this read log to ShowReadLogAction.
                    newInstance.setOnConfirmCallback(new ShowReadLogAction(fragment, readLog));
                    // The dialog is shown on the child fragment manager under the tag
                    // ReadLatestChapterDialog, which ties it to this fragment.
                    newInstance.show(fragment.getChildFragmentManager(), "ReadLatestChapterDialog");
                    return;
                }
                return;
            }
            case 1: {
                ReaderFragment fragment = this.fragment;
                List<Integer> chapterIds = (List) it;
                ReaderFragment.Companion companion = ReaderFragment.Companion;
                NullChecks.requireNotNullParam(fragment, "this$0");
                NullChecks.requireNotNullNamed(chapterIds, "it");
                ViewBinding binding = fragment.binding;
                NullChecks.requireNonNull(binding);
                // Each of the three checks compares a loaded page-view chapter's chapterIndex
                // against the list. For example, a list [12, 13] with current chapter 12 and next
                // chapter 13 reloads both, while a previous chapter 11 is left alone.
                ChapterItem currentChapter = ((ReaderBinding) binding).readerPageView.getCurrentChapter();
                if (currentChapter != null) {
                    Integer valueOf = Integer.valueOf(currentChapter.chapterIndex);
                    if (chapterIds.contains(valueOf)) {
                        // For the current chapter, the loading state is shown first. The view
                        // model's current chapter id is then stored in pendingChapterId and
                        // reloaded with a 0 ms delay.
                        fragment.setLoading(true);
                        fragment.pendingChapterId = fragment.getReaderViewModel().getCurrentChapter().getId();
                        fragment.getReaderViewModel().loadChapterWithDelay(fragment.pendingChapterId, 0L, false);
                    }
                }
                ViewBinding binding2 = fragment.binding;
                NullChecks.requireNonNull(binding2);
                ChapterItem previousChapter = ((ReaderBinding) binding2).readerPageView.getPreviousChapter();
                if (previousChapter != null) {
                    Integer valueOf2 = Integer.valueOf(previousChapter.chapterIndex);
                    if (chapterIds.contains(valueOf2)) {
                        // Neighbours are reloaded through loadChapterPage with direction -1 for
                        // the previous chapter and 1 for the next, without changing the loading
                        // state.
                        fragment.getReaderViewModel().loadChapterPage(previousChapter.chapterIndex, -1);
                    }
                }
                ViewBinding binding3 = fragment.binding;
                NullChecks.requireNonNull(binding3);
                ChapterItem nextChapter = ((ReaderBinding) binding3).readerPageView.getNextChapter();
                if (nextChapter != null) {
                    Integer valueOf3 = Integer.valueOf(nextChapter.chapterIndex);
                    if (chapterIds.contains(valueOf3)) {
                        fragment.getReaderViewModel().loadChapterPage(nextChapter.chapterIndex, 1);
                        return;
                    }
                    return;
                }
                return;
            }
            case 2: {
                ReaderFragment fragment = this.fragment;
                Resource resource = (Resource) it;
                ReaderFragment.Companion companion = ReaderFragment.Companion;
                NullChecks.requireNotNullParam(fragment, "this$0");
                Context requireContext = fragment.requireContext();
                // resource.data can be null; in that case null text is passed on instead of a
                // description.
                ComplaintChapter complaintChapter = (ComplaintChapter) resource.data;
                com.bumptech.glide.f_2.w(requireContext, complaintChapter == null ? null : complaintChapter.getDesc());
                return;
            }
            default: {
                ReaderFragment fragment = this.fragment;
                ReaderPosition position = (ReaderPosition) it;
                ReaderFragment.Companion companion = ReaderFragment.Companion;
                NullChecks.requireNotNullParam(fragment, "this$0");
                // Splits the position's chapter text using the fragment's current config. Nothing
                // else in the fragment is updated here.
                position.chapterItem.splitText(fragment.getConfig());
                return;
            }
        }
    }
}
