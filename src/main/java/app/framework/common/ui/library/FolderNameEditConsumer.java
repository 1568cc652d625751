/*
 * Handles three library-screen events for a LibraryFragment, chosen by kind. The first is a
 * rename-confirm signal, which validates the folder name field and saves it. The second is a
 * selection count, which scrolls the shelf list back to the top when it is zero. The third is a
 * (folder name, number) pair, which sets the matching shelf item's sort order and redraws that
 * row. The rename path reads and writes the fragment's folderName, isFolderRenaming and isManaging
 * state and the folder adapter's selectionMap, then starts the repository rename on the io
 * scheduler. Branches that touch the fragment's binding need it non-null, or requireNonNull
 * throws.
 */
package app.framework.common.ui.library;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import app.ui.binding.ShelfFolderBinding;
import com.facebook.appevents.AppEventsLogger;
import com.storyteller.app.R;
import io.reactivex.functions.Consumer;
import group.deny.app.analytics.AnalyticsTracker;
import group.deny.platform_api.PlatformAnalytics;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import kotlin.Pair;
import app.book.model.ExtendBookShelf;
import io.reactivex.schedulers.Schedulers;
import app.support.NullChecks;
import androidx.viewbinding.ViewBinding;

/**
* 1. 确认重命名 -> 校验并保存新的文件夹名
* 2. 数量为 0 -> 滚动到列表顶部
* 3. 多选书籍 -> 通知文件夹特定书籍选中数量
*/
public final class FolderNameEditConsumer implements Consumer {
	public final int kind;
	public final LibraryFragment fragment;

	@Override
    public final void accept(Object obj) {
		// Payload passed to notifyItemChanged in the pair branch, so the row can be partially
		// rebound instead of fully rebound.
		Integer payload = 1;
		switch (this.kind) {
			case 0: {
        LibraryFragment fragment = this.fragment;

        kotlin.Unit it = (kotlin.Unit) obj;
        NullChecks.requireNotNullParam(fragment, "this$0");
        String newFolderName;
        // Outside rename mode the event instead hides the folder background view and resets
        // folderName to an empty string.
        if (fragment.isFolderRenaming) {
            ViewBinding binding = fragment.binding;
            NullChecks.requireNonNull(binding);
            EditText editText = ((ShelfFolderBinding) binding).etFolderName;
            CharSequence charSequence = editText.getText();
            boolean isEmpty = true;
            // Only null or zero-length text counts as empty here; whitespace-only text is caught
            // by the trimmed check below.
            if (charSequence != null && charSequence.length() != 0) {
                isEmpty = false;
            }

            // An empty field cancels the rename. Managing mode leaves through setFolderEditMode,
            // any other mode through closeFolderNameEdit.
            if (isEmpty) {
                if (fragment.isManaging) {
                    fragment.setFolderEditMode(false, false, false);
                } else {
                    fragment.closeFolderNameEdit();
                }

                fragment.isFolderRenaming = false;
            } else {
                ViewBinding binding2 = fragment.binding;
                NullChecks.requireNonNull(binding2);
                EditText editText2 = ((ShelfFolderBinding) binding2).etFolderName;
                Editable text = editText2.getText();
                // Trimming catches whitespace-only input such as three spaces, which gets the
                // empty-name message while rename mode stays on.
                CharSequence charSequence2 = text != null ? kotlin.text.StringsKt.trim(text) : null;
                boolean isTrimmedEmpty = true;
                if (charSequence2 != null && charSequence2.length() != 0) {
                    isTrimmedEmpty = false;
                }

                if (isTrimmedEmpty) {
                    com.bumptech.glide.f_2.w(fragment.requireContext(), fragment.getString(R.string.library_folder_name_empty));
                } else {
                    ViewBinding binding3 = fragment.binding;
                    NullChecks.requireNonNull(binding3);
                    EditText editText3 = ((ShelfFolderBinding) binding3).etFolderName;
                    // The saved name is the untrimmed text, so " A " keeps its spaces; only the
                    // emptiness check uses the trimmed form.
                    newFolderName = String.valueOf(editText3.getText());
                    // An unchanged name just leaves edit mode, without touching the adapter or the
                    // repository.
                    if (NullChecks.equalsNullSafe(fragment.folderName, newFolderName)) {
                        if (fragment.isManaging) {
                            fragment.setFolderEditMode(false, false, false);
                        } else {
                            fragment.closeFolderNameEdit();
                        }

                        fragment.isFolderRenaming = false;
                    } else if (fragment.getFolderNames().contains(newFolderName)) {
                        com.bumptech.glide.f_2.w(fragment.requireContext(), fragment.getString(R.string.library_folder_name_already_exist));
                    } else {

                        LibraryFolderBookAdapter folderBooksAdapter = fragment.getFolderBooksAdapter();
                        String str = fragment.folderName;
                        Objects.requireNonNull(folderBooksAdapter);

                        NullChecks.requireNotNullParam(str, "oldFolderName");
                        // Moves the selection count stored under the old name to the new key and
                        // emits the new (title, count) pair on titleSubject. The old key is
                        // removed only after the put, so the count is not lost. If the old name
                        // has no entry, the adapter is left as it was.
                        Integer num = (Integer) folderBooksAdapter.selectionMap.get(str);
                        if (num != null) {
                            int intValue = num;
                            folderBooksAdapter.selectionMap.put(newFolderName, intValue);
                            folderBooksAdapter.folderTitle = newFolderName;
                            LibraryFolderBookAdapter.ObservableValue observableValue = folderBooksAdapter.titleSubject;
                            Pair<String, Integer> value = new Pair<>(newFolderName, intValue);
                            observableValue.subject.onNext(value);
                            folderBooksAdapter.selectionMap.remove(str);
                        }

                        LibraryViewModel viewModel = fragment.getViewModel();
                        String originFolderName = fragment.folderName;
                        NullChecks.requireNotNullParam(originFolderName, "originFolderName");
                        // The rename runs on the io scheduler rather than the calling thread, and
                        // on completion FlagPublishRunnable kind 1 makes scrollSubject emit true.
                        // The subscription is added to the view model's disposables.
                        io.reactivex.disposables.Disposable renameAction = new io.reactivex.internal.operators.completable.CompletableFromAction(new FolderRenameTask(viewModel, newFolderName, originFolderName)).subscribeOn(Schedulers.io()).doOnComplete(new FlagPublishRunnable(viewModel, 1)).subscribe();
                        viewModel.disposables.add(renameAction);
                        // folderName and the field's hint change at once, without waiting for the
                        // background rename to finish.
                        fragment.folderName = newFolderName;
                        ViewBinding binding4 = fragment.binding;
                        NullChecks.requireNonNull(binding4);
                        EditText editText4 = ((ShelfFolderBinding) binding4).etFolderName;
                        editText4.setHint(fragment.folderName);
                        fragment.isFolderRenaming = false;
                        if (fragment.isManaging) {
                            fragment.setFolderEditMode(false, false, false);
                        } else {
                            fragment.closeFolderNameEdit();
                        }
                    }

                    // Analytics run for every non-blank submission, including unchanged and
                    // duplicate names; an uninitialized tracker field throws through
                    // throwUninitialized.
                    AppEventsLogger mFbLogger = AnalyticsTracker.mFbLogger;
                    if (mFbLogger == null) {
                        NullChecks.throwUninitialized("mFbLogger");
                        throw null;
                    }
                    mFbLogger.logEvent("lib_update_collection_name", null);
                    PlatformAnalytics mAnalytics = AnalyticsTracker.mAnalytics;
                    if (mAnalytics == null) {
                        NullChecks.throwUninitialized("mAnalytics");
                        throw null;
                    }
                    mAnalytics.trackUpdateCollectionName();
                }
            }
        } else {
            ViewBinding binding5 = fragment.binding;
            NullChecks.requireNonNull(binding5);
            View view2 = ((ShelfFolderBinding) binding5).bgFolderView;
            NullChecks.requireNotNullNamed(view2, "mBinding.bgFolderView");
            view2.setVisibility(View.GONE);
            newFolderName = "";
            fragment.folderName = newFolderName;
        }

        return;
			}
			case 1: {
        LibraryFragment fragment = this.fragment;

        Integer selCount = (Integer) obj;
        NullChecks.requireNotNullParam(fragment, "this$0");
        // Only an exact zero count scrolls, and only when the list has data; a null or positive
        // count does nothing.
        if (selCount != null && selCount == 0) {
            Collection it = fragment.getSelectAdapter().getData();
            NullChecks.requireNotNullNamed(it, "mAdapter.data");
            if (!it.isEmpty()) {
                ViewBinding binding = fragment.binding;
                NullChecks.requireNonNull(binding);
                ((ShelfFolderBinding) binding).shelfList.scrollToPosition(0);
            }
        }

        return;
			}
			default: {
        LibraryFragment fragment = this.fragment;

        // The first value is the folder name used for matching and the second is a Number used as
        // the new sort order.
        Pair pair = (Pair) obj;

        NullChecks.requireNotNullParam(fragment, "this$0");
        Iterable it = fragment.getSelectAdapter().getData();
        NullChecks.requireNotNullNamed(it, "mAdapter.data");
        Iterator iterator = it.iterator();

        // first book whose folder name matches the pair's key
        Object element;
        do {
            if (!iterator.hasNext()) {
                element = null;
                break;
            }

            element = iterator.next();
        } while (!NullChecks.equalsNullSafe(((ExtendBookShelf) element).getBookShelf().getFolderName(), pair.getFirst()));

        // Null when no shelf item has that folder name, in which case no row is changed.
        ExtendBookShelf selectedBook = (ExtendBookShelf) element;

        if (selectedBook != null) {
            selectedBook.setSortOrder(((Number) pair.getSecond()).intValue());

            List<ExtendBookShelf> data = fragment.getSelectAdapter().getData();
            NullChecks.requireNotNullNamed(data, "mAdapter.data");
            // The position comes from indexOfFirst with a FolderSelectedCountPredicate built from
            // the found book.
            int index = kotlin.collections.CollectionsKt.indexOfFirst(data, new FolderSelectedCountPredicate(selectedBook));
            // the banner header shifts positions by one
            if (!fragment.isManaging && fragment.bannerData != null) {
                // Example: data index 2 is notified at adapter position 3 when the banner header
                // is present; in managing mode, or with no bannerData, position 2 is used as is.
                fragment.getSelectAdapter().notifyItemChanged(index + 1, payload);
            } else {
                fragment.getSelectAdapter().notifyItemChanged(index, payload);
            }
        }

        return;
			}
		}
    }

    public FolderNameEditConsumer(LibraryFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

}
