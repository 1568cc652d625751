/*
 * An Rx consumer for ReaderFragment, with classId choosing between three streams. Case 0 replaces
 * the chapter index adapter's set of read chapter ids and redraws the list. Case 1 turns book load
 * states into UI: it resets the state helper, offers to add the book to the library, or shows
 * error dialogs and messages depending on the error code. Any other id handles the bookmark
 * button, either removing the current chapter's bookmarks or saving a new one on the io scheduler,
 * then toggling the bars. Case 1 reads and updates the fragment's isLoadingBook and isFirstOpen
 * flags.
 */
package app.framework.common.ui.reader;

import com.elritix.common.exception.ResolvedErrorException;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import app.framework.common.ui.settings.CommonTwoDialog;
import app.framework.common.widgets.DefaultStateHelper;

import androidx.viewbinding.ViewBinding;

import com.storyteller.app.R;

import app.ui.binding.ReaderBinding;

import app.startup.ErrorMessageHelper;

import io.reactivex.functions.Consumer;

import group.deny.app.reader.ChapterItem;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.completable.CompletableFromAction;

import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

import textlayout.CommentItem;
import textlayout.CommentLine;

import app.book.model.ChapterDetail;

import resource.ResourceState;

import io.reactivex.schedulers.Schedulers;

import app.support.NullChecks;

public final class ReaderObserver implements Consumer {
    public final /* synthetic */ int classId;
    public final /* synthetic */ ReaderFragment fragment;

    public ReaderObserver(ReaderFragment readerFragment, int classId) {
        this.classId = classId;
        this.fragment = readerFragment;
    }

    @Override // functions.Consumer
    public final void accept(Object t10) {
        switch (this.classId) {
            case 0: {
                ReaderFragment fragment = this.fragment;
                Set<String> readChapterIds = (Set) t10;
                ReaderFragment.Companion companion = ReaderFragment.Companion;
                NullChecks.requireNotNullParam(fragment, "this$0");
                // An unset adapter is reported through throwUninitialized under the name mAdapter.
                ChapterIndexAdapter adapter = fragment.adapter;
                if (adapter == null) {
                    NullChecks.throwUninitialized("mAdapter");
                    throw null;
                }
                NullChecks.requireNotNullNamed(readChapterIds, "it");
                // Clearing before addAll makes the adapter mirror exactly the latest emission, so
                // ids missing from it lose their read mark. notifyDataSetChanged then redraws
                // every row, since any row may have changed.
                adapter.readChapterIds.clear();
                adapter.readChapterIds.addAll(readChapterIds);
                adapter.notifyDataSetChanged();
                return;
            }
            case 1: {
                ReaderFragment fragment = this.fragment;
                ResourceState state = (ResourceState) t10;
                ReaderFragment.Companion companion = ReaderFragment.Companion;
                NullChecks.requireNotNullParam(fragment, "this$0");
                NullChecks.requireNotNullNamed(state, "it");
                // Done only resets the state helper; the loading state and any dialogs are left as
                // they are.
                if (state instanceof ResourceState.Done) {
                    DefaultStateHelper defaultStateHelper = fragment.bookStateHelper;
                    if (defaultStateHelper != null) {
                        defaultStateHelper.reset();
                    } else {
                        NullChecks.throwUninitialized("mStateHelper");
                        throw null;
                    }
                } else if (state instanceof ResourceState.Empty) {
                    // Empty ends loading. The add-to-library offer appears at most once per
                    // fragment, because isFirstOpen is set to true before the dialog is built and
                    // is never cleared in this file. It also requires that a book load is in
                    // progress and that the view model is not on its first load.
                    fragment.setLoading(false);
                    if (fragment.isLoadingBook && !fragment.isFirstOpen) {
                        fragment.isFirstOpen = true;
                        if (!fragment.getReaderViewModel().isFirstLoad) {
                            CommonTwoDialog commonTwoDialog = CommonTwoDialog.Companion.newInstance(null, fragment.getString(R.string.dialog_message_exit), fragment.getString(com.tapjoy.sdk.R.string.no), fragment.getString(R.string.add), R.drawable.bg_stroke_605c64_20, 0, R.drawable.bg_btn_solid_theme_20, R.drawable.bg_dialog_add_to_library);
                            // Confirming hands the fragment to AddToLibraryAction.
                            commonTwoDialog.setOnConfirmCallback(new AddToLibraryAction(fragment));
                            commonTwoDialog.show(fragment.getChildFragmentManager(), "AddToLibraryDialog");
                        }
                    }
                } else if (state instanceof ResourceState.ErrorState) {
                    ResourceState.ErrorState errorState = (ResourceState.ErrorState) state;
                    int code = errorState.code;
                    // When login is required, the page shows its error state and a sign-in dialog
                    // whose positive button runs ReaderRetryDialogListener; Cancel has no
                    // listener. This branch leaves the loading state unchanged.
                    if (code == ResolvedErrorException.ERROR_LOGIN_REQUIRE) {
                        DefaultStateHelper defaultStateHelper2 = fragment.bookStateHelper;
                        if (defaultStateHelper2 == null) {
                            NullChecks.throwUninitialized("mStateHelper");
                            throw null;
                        }
                        defaultStateHelper2.showError();
                        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
                        builder.setMessage("Please Sign In.");
                        builder.setPositiveButton("Sign In", new ReaderRetryDialogListener(fragment));
                        builder.setNegativeButton("Cancel", null);
                        builder.create().show();
                    } else if (code != ResolvedErrorException.ERROR_CHAPTER_NONEXISTS) {
                        fragment.setLoading(false);
                        if (!fragment.isReady()) {
                            DefaultStateHelper defaultStateHelper3 = fragment.bookStateHelper;
                            if (defaultStateHelper3 == null) {
                                NullChecks.throwUninitialized("mStateHelper");
                                throw null;
                            }
                            defaultStateHelper3.showError();
                        }
                        Context requireContext = fragment.requireContext();
                        NullChecks.requireNotNullNamed(requireContext, "requireContext()");
                        String message = ErrorMessageHelper.getErrorMessage(requireContext, errorState.code, errorState.message);
                        com.bumptech.glide.f_2.w(fragment.requireContext(), message);
                    } else {
                        // For a missing chapter, the dialog shows the server message. Cancel goes
                        // to ReaderExitDialogListener, confirm goes to ReaderUnlockDialogListener,
                        // and back or outside cancel goes to CancelFinishListener, which closes
                        // the activity only while the reader is not ready.
                        AlertDialog.Builder builder2 = new AlertDialog.Builder(fragment.requireContext());
                        builder2.setMessage(errorState.message);
                        builder2.setNegativeButton(fragment.getString(com.tapjoy.sdk.R.string.cancel), new ReaderExitDialogListener(fragment));
                        builder2.setPositiveButton(fragment.getString(R.string.confirm), new ReaderUnlockDialogListener(fragment));
                        CancelFinishListener cancelFinishListener = new CancelFinishListener(fragment);
                        builder2.setOnCancelListener(cancelFinishListener);
                        builder2.create().show();
                    }
                }
                // isLoadingBook is cleared after every state, including Done and errors. As a
                // result, the Empty branch's offer can only trigger on the first state seen while
                // the flag is true.
                fragment.isLoadingBook = false;
                return;
            }
            default: {
                ReaderFragment fragment = this.fragment;
                kotlin.Unit event = (kotlin.Unit) t10;
                ReaderFragment.Companion companion = ReaderFragment.Companion;
                NullChecks.requireNotNullParam(fragment, "this$0");
                // With no previous chapter and no content in the page view's current chapter,
                // there is nothing to bookmark, so only the bars toggle.
                if (fragment.getReaderViewModel().getCurrentChapter().getPrevChapter() == null) {
                    ViewBinding binding = fragment.binding;
                    NullChecks.requireNonNull(binding);
                    if (!((ReaderBinding) binding).readerPageView.getCurrentChapter().hasContent()) {
                        fragment.toggleBars();
                        return;
                    }
                }
                ViewBinding binding2 = fragment.binding;
                NullChecks.requireNonNull(binding2);
                // An unlock page is not bookmarked either; only the bars toggle.
                if (((ReaderBinding) binding2).readerPageView.getCurrentChapter().isUnlockPage) {
                    fragment.toggleBars();
                    return;
                }
                ViewBinding binding3 = fragment.binding;
                NullChecks.requireNonNull(binding3);
                // A chapter that already has bookmarked lines has all of them removed. The removal
                // runs on io, and its Disposable is kept in the view model's disposables.
                if (!((ReaderBinding) binding3).readerPageView.getCurrentChapter().bookmarkedLines.isEmpty()) {
                    ReaderBookViewModel viewModel = fragment.getReaderViewModel();
                    int chapterId = fragment.getReaderViewModel().getCurrentChapter().getId();
                    ViewBinding binding4 = fragment.binding;
                    NullChecks.requireNonNull(binding4);
                    LinkedHashSet<Integer> positions = ((ReaderBinding) binding4).readerPageView.getCurrentChapter().bookmarkedLines;
                    Objects.requireNonNull(viewModel);
                    NullChecks.requireNotNullParam(positions, "positions");
                    PositionSyncAction syncAction = new PositionSyncAction(positions, viewModel, chapterId);
                    Disposable disposable = new CompletableFromAction(syncAction).subscribeOn(Schedulers.io()).subscribe();
                    viewModel.disposables.add(disposable);
                } else {
                    ChapterDetail chapterDetail = fragment.getReaderViewModel().getCurrentChapter();
                    ReaderBookViewModel viewModel = fragment.getReaderViewModel();
                    int chapterId = chapterDetail.getId();
                    ViewBinding binding4 = fragment.binding;
                    NullChecks.requireNonNull(binding4);
                    // The page view's position is truncated to int. chapterPosition is the
                    // chapter's index in the fragment's catalog and is stored in the bookmark's
                    // offset field.
                    int currentPosition = (int) ((ReaderBinding) binding4).readerPageView.getCurrentPosition();
                    int chapterPosition = fragment.catalogIndex(chapterDetail.getId());
                    String name = chapterDetail.getName();
                    ViewBinding binding5 = fragment.binding;
                    NullChecks.requireNonNull(binding5);
                    ChapterItem currentChapter = ((ReaderBinding) binding5).readerPageView.getCurrentChapter();
                    String str;
                    // The excerpt is taken only from a comment paragraph page; any other page type
                    // saves an empty description.
                    if (currentChapter.pages.get(currentChapter.pageIndex) instanceof CommentItem.CommentParagraph) {
                        CommentItem.CommentParagraph commentParagraph = (CommentItem.CommentParagraph) currentChapter.pages.get(currentChapter.pageIndex);
                        // min selects the fifth line, or the last line when there are fewer. For
                        // example, a paragraph with 3 lines gives min 2, and one with 10 lines
                        // gives 4, so the excerpt ends where that line starts.
                        int min = Math.min(4, commentParagraph.lines.size() - 1);
                        int end;
                        // With one line, min is 0 and that line's start would usually give an
                        // empty excerpt. For example, start 120 with runs of lengths 5, 4 and 6
                        // ends the excerpt at 135.
                        if (commentParagraph.lines.size() == 1) {
                            // A single line also takes in the length of all its runs
                            int runLength = 0;
                            for (CommentLine run : commentParagraph.lines.get(min).words) {
                                runLength += run.length;
                            }
                            end = commentParagraph.lines.get(min).start + runLength;
                        } else {
                            end = commentParagraph.lines.get(min).start;
                        }
                        int start = commentParagraph.start;
                        // The excerpt runs from the paragraph's start to end in the chapter text.
                        // For example, a paragraph starting at 100 whose fifth line starts at 260
                        // gives 160 characters.
                        str = currentChapter.text.subSequence(start, end).toString();
                    } else {
                        str = "";
                    }
                    Objects.requireNonNull(viewModel);
                    NullChecks.requireNotNullParam(name, "chapterTitle");
                    NullChecks.requireNotNullParam(str, "markDesc");
                    // Saving runs on io like the removal, and its Disposable is also kept by the
                    // view model.
                    MarkChapterAction markAction = new MarkChapterAction(viewModel, chapterId, currentPosition, chapterPosition, name, str);
                    Disposable disposable = new CompletableFromAction(markAction).subscribeOn(Schedulers.io()).subscribe();
                    viewModel.disposables.add(disposable);
                }
                // Both bookmark branches end by toggling the bars, as the two early returns above
                // do.
                fragment.toggleBars();
                return;
            }
        }
    }
}
