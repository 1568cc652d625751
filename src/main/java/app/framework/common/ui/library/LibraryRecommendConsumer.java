/*
 * Handles three library-screen streams for a LibraryFragment, chosen by kind. A list of
 * recommended shelf books is reported to Sensors analytics and merged in front of the current
 * shelf data. An ActOperationList of operation banners is stored on the fragment and, when
 * eligible, added as a list header and bound to two banner views, with Facebook and Sensors
 * reporting. Any other value is an integer handed to refreshSelectionState. The first two branches
 * also post delayed work to the shelf list.
 */
package app.framework.common.ui.library;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.framework.common.ui.bookdetail.epoxy_models.DispatchRunnable;
import app.ui.binding.ShelfFolderBinding;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.appevents.AppEventsLogger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.storyteller.app.R;
import io.reactivex.functions.Consumer;
import group.deny.app.analytics.AnalyticsTracker;
import group.deny.app.analytics.SensorsAnalytics;
import kotlin.Pair;
import app.book.model.ActOperation;
import app.book.model.ActOperationList;
import app.book.model.ExtendBookShelf;
import org.json.JSONException;
import org.json.JSONObject;
import app.support.NullChecks;
import elritix.io.component.widget.BannerView;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
* 1. 获取推荐列表 -> 曝光上报 + 刷新列表
* 2. 获取运营位 -> 更新滚动Banner + 上报
* 3. 选中状态 -> 刷新列表选中状态
*/
public final class LibraryRecommendConsumer implements Consumer {
	public final int kind;
	public final LibraryFragment fragment;

	@Override
    public final void accept(Object obj) {
		switch (this.kind) {
			case 0: {
        LibraryFragment fragment = this.fragment;
        List<ExtendBookShelf> list = (List) obj;

        NullChecks.requireNotNullParam(fragment, "this$0");
        NullChecks.requireNotNullNamed(list, "list");
        Iterator bookIterator = list.iterator();

        while(bookIterator.hasNext()) {
            ExtendBookShelf book = (ExtendBookShelf) bookIterator.next();
            String bookId = String.valueOf(book.getBookShelf().getBookId());
            // The group id sent with each exposure is the book's progress value as a string.
            String groupId = String.valueOf(book.getProgress());
            SensorsAnalytics sdAnalytics = SensorsAnalytics.INSTANCE;
            NullChecks.requireNotNullParam(bookId, "bookId");
            NullChecks.requireNotNullParam(groupId, "groupId");
            // Sends one in_library_recommend_show event per recommended book. The event is skipped
            // when getSensorsDataApi returns null, and a JSONException from put is rethrown
            // unchecked.
            try {
                JSONObject properties = new JSONObject();
                properties.put("book_id", bookId);
                properties.put("group_id", groupId);
                SensorsDataAPI sensorsDataAPI = sdAnalytics.getSensorsDataApi();
                if (sensorsDataAPI != null) {
                    sensorsDataAPI.track("in_library_recommend_show", properties);
                }
            } catch (JSONException e) {
                throw sneakyThrow(e);
            }
        }

        ViewBinding binding = fragment.binding;
        NullChecks.requireNonNull(binding);
        ((ShelfFolderBinding) binding).shelfList.setItemAnimator(null);
        // The new list starts with the recommended books, so they come before the existing shelf
        // books.
        List newData = new ArrayList();
        newData.addAll(list);
        Collection cur = fragment.getSelectAdapter().getData();
        NullChecks.requireNotNullNamed(cur, "mAdapter.data");
        if (!cur.isEmpty()) {
            List<ExtendBookShelf> currentBooks = fragment.getSelectAdapter().getData();
            NullChecks.requireNotNullNamed(currentBooks, "mAdapter.data");
            Iterable src = fragment.getSelectAdapter().getData();
            NullChecks.requireNotNullNamed(src, "mAdapter.data");
            // drop books that come again with the new list and books without an id
            Collection toRemove = new ArrayList();
            Iterator sourceIterator = src.iterator();

            while(sourceIterator.hasNext()) {
                Object candidate = sourceIterator.next();
                ExtendBookShelf it = (ExtendBookShelf) candidate;
                Iterator listIterator = list.iterator();

                Object match;
                do {
                    if (!listIterator.hasNext()) {
                        match = null;
                        break;
                    }

                    match = listIterator.next();
                } while(!NullChecks.equalsNullSafe(((ExtendBookShelf) match).getBookShelf().getBookId(), it.getBookShelf().getBookId()));

                ExtendBookShelf matchedBook = (ExtendBookShelf) match;
                // A current book is dropped if its id is in the new list or is -1. Example:
                // current ids [5, 7, -1] and new ids [7] give toRemove [7, -1], so newData ends up
                // as [7, 5].
                if (matchedBook != null || it.getBookShelf().getBookId() == -1) {
                    toRemove.add(candidate);
                }
            }

            // removeAll changes the list that getData returned before the merged list is handed to
            // updateBooks.
            currentBooks.removeAll(toRemove);
            newData.addAll(currentBooks);
        }

        fragment.updateBooks(newData);
        ViewBinding binding2 = fragment.binding;
        NullChecks.requireNonNull(binding2);
        ((ShelfFolderBinding) binding2).shelfList.postDelayed(new DispatchRunnable(fragment, 1), 200L);
        return;
			}
			case 1: {
        LibraryFragment fragment = this.fragment;
        ActOperationList banner = (ActOperationList) obj;

        NullChecks.requireNotNullParam(fragment, "this$0");
        NullChecks.requireNotNullNamed(banner, "it");
        // bannerData is stored even when no header is added; FolderNameEditConsumer checks it when
        // offsetting row positions by one.
        fragment.bannerData = banner;
        // The header is added only outside managing mode and only when the adapter has none yet;
        // otherwise the banner is only stored and the views are left unchanged.
        if (!fragment.isManaging && fragment.getSelectAdapter().getHeaderLayoutCount() == 0) {
            // A total of 0, or a null or empty list, falls through to hide the banner inside the
            // empty view.
            if (banner.getTotal() > 0) {
                Collection operations = banner.getList();
                boolean hasOperations;
                if (operations != null && !operations.isEmpty()) {
                    hasOperations = true;
                } else {
                    hasOperations = false;
                }

                if (hasOperations) {
                    // Marks the item decoration as having a header, to match the header view added
                    // next.
                    fragment.getItemDecoration().hasHeader = true;
                    BaseQuickAdapter adapter = fragment.getSelectAdapter();
                    CardView headerView = fragment.headerBannerView;
                    // A null headerBannerView or libraryEmptyView throws through
                    // throwUninitialized instead of skipping the banner.
                    if (headerView != null) {
                        adapter.addHeaderView((View)headerView);
                        View headerBanner = fragment.headerBannerView;
                        if (headerBanner != null) {
                            BannerView bannerView = (BannerView)headerBanner.findViewById(R.id.library_recommend_banner);
                            View emptyView = fragment.libraryEmptyView;
                            if (emptyView != null) {
                                BannerView emptyBannerView = (BannerView)emptyView.findViewById(R.id.library_recommend_banner);
                                NullChecks.requireNotNullNamed(emptyBannerView, "emptyBannerView");
                                emptyBannerView.setVisibility(View.VISIBLE);
                                NullChecks.requireNotNullNamed(bannerView, "bannerView");
                                // The same operations are bound to the list header and to the
                                // empty-state banner.
                                fragment.bindBanner(bannerView, banner);
                                fragment.bindBanner(emptyBannerView, banner);
                                ViewBinding binding = fragment.binding;
                                NullChecks.requireNonNull(binding);
                                RecyclerView shelfList = ((ShelfFolderBinding) binding).shelfList;
                                NullChecks.requireNotNullNamed(shelfList, "mBinding.shelfList");
                                boolean gridScrolled = fragment.isGridScrolled(shelfList);
                                boolean scrolled;
                                if (gridScrolled) {
                                    scrolled = true;
                                } else {
                                    scrolled = false;
                                }

                                // When isGridScrolled returns false, ScrollToTopRunnable runs
                                // after 200 ms. If a guide is scheduled, LibraryFragmentRunnable
                                // kind 0 follows at 400 ms, after that scroll.
                                if (!scrolled) {
                                    ViewBinding binding2 = fragment.binding;
                                    NullChecks.requireNonNull(binding2);
                                    ((ShelfFolderBinding) binding2).shelfList.postDelayed(new ScrollToTopRunnable(fragment), 200L);
                                    if (fragment.isGuideScheduled) {
                                        binding2 = fragment.binding;
                                        NullChecks.requireNonNull(binding2);
                                        ((ShelfFolderBinding) binding2).shelfList.postDelayed(new LibraryFragmentRunnable(fragment, 0), 400L);
                                    }
                                }

                                // Logs one Facebook event_banner_show per operation, with position
                                // 18 and that operation's id.
                                Iterator operationIterator = banner.getList().iterator();

                                while(operationIterator.hasNext()) {
                                    ActOperation area = (ActOperation) operationIterator.next();
                                    String eventId = String.valueOf(area.getId());
                                    NullChecks.requireNotNullParam(eventId, "eventId");
                                    AppEventsLogger mFbLogger = AnalyticsTracker.mFbLogger;
                                    if (mFbLogger == null) {
                                        NullChecks.throwUninitialized("mFbLogger");
                                        throw null;
                                    }

                                    mFbLogger.logEvent("event_banner_show", androidx.core.os.BundleKt.bundleOf(new Pair("position", "18"), new Pair("event_id", eventId)));
                                }

                                // Only the first operation goes to reportBanner; get(0) cannot
                                // fail here because hasOperations confirmed the list is non-empty.
                                fragment.getSaViewModel().reportBanner("2", String.valueOf(((ActOperation)banner.getList().get(0)).getId()), "0", true, ((ActOperation)banner.getList().get(0)).getEventId(), String.valueOf(((ActOperation)banner.getList().get(0)).getGroupId()));
                                return;
                            }

                            NullChecks.throwUninitialized("libraryEmptyView");
                            throw null;
                        }

                        NullChecks.throwUninitialized("headerBannerView");
                        throw null;
                    }

                    NullChecks.throwUninitialized("headerBannerView");
                    throw null;
                }
            }

            // Reached when the banner has nothing to show; the empty view's banner is hidden, and
            // a null libraryEmptyView throws.
            View libraryEmptyView = fragment.libraryEmptyView;
            if (libraryEmptyView != null) {
                View emptyBanner = libraryEmptyView.findViewById(R.id.library_recommend_banner);
                NullChecks.requireNotNullNamed(emptyBanner, "libraryEmptyView.findVie\u2026library_recommend_banner)");
                emptyBanner.setVisibility(View.GONE);
                return;
            }

            NullChecks.throwUninitialized("libraryEmptyView");
            throw null;
        }

        return;
			}
			default: {
        // The value is passed through as is, so a null Integer reaches refreshSelectionState
        // unchanged.
        this.fragment.refreshSelectionState((Integer) obj);
        return;
			}
		}
    }

    public LibraryRecommendConsumer(LibraryFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so the checked exception is thrown unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(e), since the
        // method never returns normally.
        throw (T) thrown;
    }

}
