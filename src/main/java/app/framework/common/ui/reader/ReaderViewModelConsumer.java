/*
 * Updates a ReaderBookViewModel from stream values, chosen by kind. Kind 0 republishes book info
 * on bookInfoSubject. Kind 1 filters page ids against loadedPageIds, the set
 * LoadBookDetailConsumer also fills. Kind 2 turns a throwable into an error resource on
 * commentsSubject. Any other kind counts VIP chapters into selectedPosition.
 */
package app.framework.common.ui.reader;

import io.reactivex.functions.Consumer;
import app.book.model.Chapter;
import resource.Resource;
import resource.ResourceState;
import app.support.NullChecks;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ReaderViewModelConsumer implements Consumer {

	/**
	 * 0, 1 and 2 select their own branches; every other value selects the VIP-count branch.
	 */
	public final int kind;
	public final ReaderBookViewModel viewModel;

	@Override
	public final void accept(Object object) {
		switch (kind) {
			case 0: {
                    ReaderBookViewModel viewModel = this.viewModel;
                    Resource resource = (Resource) object;
                    NullChecks.requireNotNullParam(viewModel, "this$0");
                    viewModel.bookInfoSubject.onNext(resource);
					return;
				}
			case 1: {
                    ReaderBookViewModel viewModel = this.viewModel;
                    Iterable<Integer> iterable = (List) object;
                    NullChecks.requireNotNullParam(viewModel, "this$0");
                    if (iterable == null) {
                        return;
                    } else {
                        // Only page ids not seen before are recorded and published.
                        ArrayList arrayList = new ArrayList();
                        for (Object obj : iterable) {
                            // Only loadedPageIds is checked, and it is updated after the loop. So
                            // with {1, 2} already loaded, the input [2, 3, 3] yields [3, 3].
                            if (!viewModel.loadedPageIds.contains(Integer.valueOf(((Number) obj).intValue()))) {
                                arrayList.add(obj);
                            }
                        }
                        // When every id was already known, nothing is added and nothing is
                        // published.
                        if (!arrayList.isEmpty()) {
                            viewModel.loadedPageIds.addAll(arrayList);
                            viewModel.getMPageIdsSubject().onNext(arrayList);
                        }
                        return;
                    }
                }
			case 2: {
                    ReaderBookViewModel viewModel = this.viewModel;
                    Throwable th = (Throwable) object;
                    NullChecks.requireNotNullParam(viewModel, "this$0");
                    // The error resource's two ErrorState arguments are both built from the
                    // throwable.
                    viewModel.commentsSubject.onNext(new Resource<>(new ResourceState.ErrorState(androidx.appcompat.widget.h_2.b(th, "it", th), androidx.appcompat.widget.h_2.g(th, "desc"))));
                    return;
                }
			default: {
                    ReaderBookViewModel viewModel = this.viewModel;
                    List<Chapter> list = (List) object;
                    NullChecks.requireNotNullParam(viewModel, "this$0");
                    NullChecks.requireNotNullNamed(list, "chapters");
                    int count = 0;
                    // An empty list skips the loop and leaves count at 0.
                    if (true ^ list.isEmpty()) {
                        Iterator<Chapter> iterator = list.iterator();
                        while (iterator.hasNext()) {
                            Chapter chapter = (Chapter) iterator.next();
                            // Counts chapters whose vip is 1; for flags [1, 0, 1] the count is 2.
                            // The negative check catches int overflow after an increment.
                            if (chapter.getVip() == 1 && (count = count + 1) < 0) {
                                kotlin.collections.CollectionsKt.throwCountOverflow();
                                throw null;
                            }
                        }
                    }
                    // selectedPosition is set to the VIP count itself, not to an index found in
                    // the list.
                    viewModel.selectedPosition = count;
					return;
				}
		}
	}

	public ReaderViewModelConsumer(ReaderBookViewModel readerViewModel2, int kind) {
		this.kind = kind;
		this.viewModel = readerViewModel2;
	}
}
