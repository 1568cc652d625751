/*
 * RxJava consumer for the library fragment's UI, with the branch picked by a type code. Type 0
 * clears the folder-name field. Type 1 fills the adapter's empty view with a recommendation title
 * and list. Type 2 copies download ids into both book adapters. Any other type hands a book list
 * to updateBooks. Branches that touch the view binding or adapters must run while those exist.
 */
package app.framework.common.ui.library;

import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.book.model.Recommend;
import app.support.NullChecks;

import app.ui.binding.ShelfFolderBinding;

import androidx.viewbinding.ViewBinding;

import io.reactivex.functions.Consumer;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.storyteller.app.R;

import java.util.List;
import java.util.Objects;

public final class LibraryUiConsumer implements Consumer {
    public final int type;
    public final LibraryFragment fragment;

    public LibraryUiConsumer(LibraryFragment libraryFragment, int type) {
        this.type = type;
        this.fragment = libraryFragment;
    }

    @Override
    public final void accept(Object obj) {
        LibraryFragment libraryFragment;
        switch (type) {
            case 0:
                libraryFragment = fragment;
                kotlin.Unit unit = (kotlin.Unit) obj;
                NullChecks.requireNotNullParam(libraryFragment, "this$0");
                ViewBinding binding = libraryFragment.binding;
                NullChecks.requireNonNull(binding);
                Editable text = ((ShelfFolderBinding) binding).etFolderName.getText();
                // The field may have no Editable yet; then there is nothing to clear.
                if (text != null) {
                    text.clear();
                    return;
                }
                return;
            case 1:
                libraryFragment = fragment;
                Recommend it = (Recommend) obj;
                NullChecks.requireNotNullParam(libraryFragment, "this$0");
                NullChecks.requireNotNullExpressionValue(it, "it");
                View emptyView = libraryFragment.getSelectAdapter().getEmptyView();
                // Without an empty view the recommendation is not shown at all.
                if (emptyView != null) {
                    ((TextView) emptyView.findViewById(R.id.state_empty_recommend_title)).setText(it.getName());
                    EpoxyRecyclerView epoxyRecyclerView = (EpoxyRecyclerView) emptyView.findViewById(R.id.state_empty_recommend);
                    // The fragment's reference is replaced even when the lookup returns null, so
                    // it always matches the current empty view.
                    libraryFragment.recentCollectView = epoxyRecyclerView;
                    if (epoxyRecyclerView != null) {
                        libraryFragment.requireContext();
                        epoxyRecyclerView.setLayoutManager(new LinearLayoutManager(libraryFragment.requireContext()));
                        // An item counts as partly seen once 75 percent of it is visible, and the
                        // tracker is attached to this list only after that threshold is set.
                        libraryFragment.getVisibilityTracker().setPartialImpressionThresholdPercentage(75);
                        libraryFragment.getVisibilityTracker().attach(epoxyRecyclerView);
                        // Models are built from this Recommend and fragment, so a later Recommend
                        // rebuilds the list from scratch.
                        epoxyRecyclerView.withModels(new RecommendModelsBuilder(it, libraryFragment));
                        return;
                    }
                    return;
                }
                return;
            case 2:
                libraryFragment = fragment;
                List downloadIds = (List) obj;
                NullChecks.requireNotNullParam(libraryFragment, "this$0");
                LibrarySelectAdapter selectAdapter = libraryFragment.getSelectAdapter();
                NullChecks.requireNotNullExpressionValue(downloadIds, "it");
                Objects.requireNonNull(selectAdapter);
                // Each adapter's id list is cleared and refilled, then fully rebound; both receive
                // the same ids so their download badges agree.
                selectAdapter.downloadIds.clear();
                selectAdapter.downloadIds.addAll(downloadIds);
                selectAdapter.notifyDataSetChanged();
                LibraryFolderBookAdapter folderBooksAdapter = libraryFragment.getFolderBooksAdapter();
                Objects.requireNonNull(folderBooksAdapter);
                folderBooksAdapter.downloadingIds.clear();
                folderBooksAdapter.downloadingIds.addAll(downloadIds);
                folderBooksAdapter.notifyDataSetChanged();
                return;
            default:
                libraryFragment = fragment;
                List list = (List) obj;
                NullChecks.requireNotNullParam(libraryFragment, "this$0");
                NullChecks.requireNotNullExpressionValue(list, "it");
                // The list is passed on unchanged; the fragment decides how to show it.
                libraryFragment.updateBooks(list);
                return;
        }
    }
}
