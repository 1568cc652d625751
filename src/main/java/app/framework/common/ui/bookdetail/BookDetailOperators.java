/*
 * Groups small RxJava mapping functions and filters used by the book detail screen and nearby
 * flows, with one shared instance per behaviour and the integer kind choosing the branch. apply
 * mostly wraps a loaded value in a Resource. It also turns an empty list into an Empty resource
 * and a zero-total page into NoData, converts a Throwable into a Resource carrying an Error state,
 * maps books to their ids or products to SkuWrapper objects, and formats a byte count as text.
 * test holds the filters: kind 0 rejects everything, kind 4 checks a popup act's time window and
 * two-hour cooldown, kind 7 passes text over 500 characters, and any other kind passes a Recommend
 * that has data.
 */
package app.framework.common.ui.bookdetail;

import app.framework.common.ui.payment.SkuWrapper;
import com.elritix.domain.model.PurchaseProduct;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import app.book.model.AppVersionNew;
import app.book.model.Book;
import app.book.model.ComplaintChapter;
import app.book.model.FinishedNotice;
import app.book.model.Pagination;
import app.book.model.PopupAct;
import app.book.model.Recommend;
import app.book.model.StoreRecommend;
import app.book.model.UpdateBookList;
import resource.Resource;
import resource.ResourceState;
import app.search.model.SearchFilter;
import com.jakewharton.rxbinding3.widget.TextViewAfterTextChangeEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class BookDetailOperators implements Function, Predicate {
    public static final BookDetailOperators REJECT_PAGINATION = new BookDetailOperators(0);
    public static final BookDetailOperators COMPLAINT_CHAPTER_TO_RESOURCE = new BookDetailOperators(1);
    public static final BookDetailOperators ERROR_TO_RESOURCE_2 = new BookDetailOperators(2);
    public static final BookDetailOperators ERROR_TO_RESOURCE_3 = new BookDetailOperators(3);
    public static final BookDetailOperators POPUP_ACT_DUE = new BookDetailOperators(4);
    public static final BookDetailOperators BOOK_ITEMS_TO_IDS = new BookDetailOperators(5);
    public static final BookDetailOperators UPDATE_BOOK_LIST_TO_RESOURCE = new BookDetailOperators(6);
    public static final BookDetailOperators TEXT_OVER_LIMIT = new BookDetailOperators(7);
    public static final BookDetailOperators LIST_TO_RESOURCE_OR_EMPTY_8 = new BookDetailOperators(8);
    public static final BookDetailOperators SEARCH_FILTER_TO_RESOURCE = new BookDetailOperators(9);
    public static final BookDetailOperators LIST_TO_RESOURCE_10 = new BookDetailOperators(10);
    public static final BookDetailOperators LIST_TO_RESOURCE_OR_EMPTY_11 = new BookDetailOperators(11);
    public static final BookDetailOperators STORE_RECOMMEND_TO_RESOURCE = new BookDetailOperators(12);
    public static final BookDetailOperators ERROR_TO_RESOURCE_13 = new BookDetailOperators(13);
    public static final BookDetailOperators ERROR_TO_RESOURCE_14 = new BookDetailOperators(14);
    public static final BookDetailOperators APP_VERSION_TO_RESOURCE = new BookDetailOperators(15);
    public static final BookDetailOperators PRODUCTS_TO_SKUS = new BookDetailOperators(16);
    public static final BookDetailOperators ERROR_TO_RESOURCE_17 = new BookDetailOperators(17);
    public static final BookDetailOperators LIST_TO_RESOURCE_18 = new BookDetailOperators(18);
    public static final BookDetailOperators ERROR_TO_RESOURCE_19 = new BookDetailOperators(19);
    public static final BookDetailOperators ERROR_TO_RESOURCE_20 = new BookDetailOperators(20);
    public static final BookDetailOperators PURCHASE_INFO_TO_TRUE = new BookDetailOperators(21);
    public static final BookDetailOperators FINISHED_NOTICE_TO_RESOURCE = new BookDetailOperators(22);
    public static final BookDetailOperators PAGINATION_TO_RESOURCE = new BookDetailOperators(23);
    public static final BookDetailOperators ERROR_TO_RESOURCE_24 = new BookDetailOperators(24);
    public static final BookDetailOperators ERROR_TO_RESOURCE_25 = new BookDetailOperators(25);
    public static final BookDetailOperators ERROR_TO_RESOURCE_26 = new BookDetailOperators(26);
    public static final BookDetailOperators ERROR_TO_RESOURCE_27 = new BookDetailOperators(27);
    public static final BookDetailOperators FILE_SIZE_TO_TEXT = new BookDetailOperators(28);
    public static final BookDetailOperators HAS_RECOMMEND_BOOKS = new BookDetailOperators(29);
    /**
     * Set once at construction. Both apply and test switch on it, and a value with no case of its
     * own falls to that method's default branch.
     */
    public final int kind;

    public BookDetailOperators(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 1:
                // Success results in apply are built by passing the data straight to the Resource
                // constructor, as done here.
                return new Resource<>((ComplaintChapter) obj);
            case 2: {
                Throwable error = (Throwable) obj;
                // The error code and description are taken from the Throwable. The result is a
                // Resource holding an Error state, so the failure travels downstream as an
                // ordinary value.
                int code = androidx.activity.i_2.b(error, "it", error);
                String desc = androidx.appcompat.widget.h_2.g(error, "desc");
                return new Resource<>(new ResourceState.Error(code, desc));
            }
            case 3: {
                Throwable error = (Throwable) obj;
                int code = androidx.activity.i_2.b(error, "it", error);
                String desc = androidx.appcompat.widget.h_2.g(error, "desc");
                return new Resource<>(new ResourceState.Error(code, desc));
            }
            case 5: {
                List list = (List) obj;
                ArrayList ids = new ArrayList<>();
                // List order and duplicates are kept, so [book 7, book 3, book 7] gives [7, 3, 7].
                // An empty input gives an empty id list.
                for (Book item : (List<Book>) list) {
                    ids.add(Integer.valueOf(item.getId()));
                }
                return ids;
            }
            case 6: {
                UpdateBookList bookList = (UpdateBookList) obj;
                // An UpdateBookList whose inner list is empty becomes an Empty resource rather
                // than a success with no rows.
                return bookList.getList().isEmpty() ? new Resource<>(ResourceState.Empty.INSTANCE) : new Resource<>(bookList);
            }
            case 8: {
                List list = (List) obj;
                // A plain list follows the same rule: [] maps to an Empty resource, and [a, b]
                // maps to a resource holding the list.
                return list.isEmpty() ? new Resource<>(ResourceState.Empty.INSTANCE) : new Resource<>(list);
            }
            case 9:
                return new Resource<>((SearchFilter) obj);
            case 10:
                // Unlike kinds 8 and 11, an empty list is wrapped here as data and is not turned
                // into Empty. Kind 18 behaves the same way.
                return new Resource<>((List) obj);
            case 11: {
                List list = (List) obj;
                return list.isEmpty() ? new Resource<>(ResourceState.Empty.INSTANCE) : new Resource<>(list);
            }
            case 12:
                return new Resource<>((StoreRecommend) obj);
            case 13: {
                Throwable error = (Throwable) obj;
                int code = androidx.activity.i_2.b(error, "it", error);
                String desc = androidx.appcompat.widget.h_2.g(error, "desc");
                return new Resource<>(new ResourceState.Error(code, desc));
            }
            case 15:
                return new Resource<>((AppVersionNew) obj);
            case 16: {
                Iterable products = (List) obj;
                // collectionSizeOrDefault presizes the result to the input's size when the input
                // is a Collection, and to 10 otherwise.
                ArrayList skus = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(products, 10));
                for (PurchaseProduct product : (Iterable<PurchaseProduct>) products) {
                    // Each product gets its own wrapper, always with null as the second
                    // constructor argument.
                    skus.add(new SkuWrapper(product, null));
                }
                return skus;
            }
            case 17: {
                Throwable error = (Throwable) obj;
                int code = androidx.activity.i_2.b(error, "it", error);
                String desc = androidx.appcompat.widget.h_2.g(error, "desc");
                return new Resource<>(new ResourceState.Error(code, desc));
            }
            case 18:
                return new Resource<>((List) obj);
            case 19: {
                Throwable error = (Throwable) obj;
                int code = androidx.activity.i_2.b(error, "it", error);
                String desc = androidx.appcompat.widget.h_2.g(error, "desc");
                return new Resource<>(new ResourceState.Error(code, desc));
            }
            case 20: {
                Throwable error = (Throwable) obj;
                int code = androidx.activity.i_2.b(error, "it", error);
                String desc = androidx.appcompat.widget.h_2.g(error, "desc");
                return new Resource<>(new ResourceState.Error(code, desc));
            }
            case 21:
                // The input is ignored, and every value maps to true.
                return Boolean.TRUE;
            case 22:
                return new Resource<>((FinishedNotice) obj);
            case 23: {
                Pagination pagination = (Pagination) obj;
                // A page whose total is 0 becomes NoData, which is a different state from the
                // Empty used for empty lists. Any other total wraps the page as data.
                return pagination.getTotal() == 0 ? new Resource<>(ResourceState.NoData.INSTANCE) : new Resource<>(pagination);
            }
            case 24: {
                Throwable error = (Throwable) obj;
                int code = androidx.activity.i_2.b(error, "it", error);
                String desc = androidx.appcompat.widget.h_2.g(error, "desc");
                return new Resource<>(new ResourceState.Error(code, desc));
            }
            case 25: {
                Throwable error = (Throwable) obj;
                int code = androidx.activity.i_2.b(error, "it", error);
                String desc = androidx.appcompat.widget.h_2.g(error, "desc");
                return new Resource<>(new ResourceState.Error(code, desc));
            }
            case 26: {
                Throwable error = (Throwable) obj;
                int code = androidx.activity.i_2.b(error, "it", error);
                String desc = androidx.appcompat.widget.h_2.g(error, "desc");
                return new Resource<>(new ResourceState.Error(code, desc));
            }
            case 27: {
                Throwable error = (Throwable) obj;
                int code = androidx.activity.i_2.b(error, "it", error);
                String desc = androidx.appcompat.widget.h_2.g(error, "desc");
                return new Resource<>(new ResourceState.Error(code, desc));
            }
            case 28: {
                // formats a byte count with its largest non-zero unit
                long size = (Long) obj;
                // Integer division drops remainders. For 5,767,168 bytes (5.5 MiB), gigabytes is 0
                // and megabytes is 5, so the result is "5MB".
                int gigabytes = (int) (size / 1073741824L);
                // Each unit is taken from the remainder under the next larger unit, which keeps
                // megabytes and kilobytes in the range 0 to 1023.
                int megabytes = (int) (size % 1073741824L / 1048576L);
                int kilobytes = (int) (size % 1048576L / 1024L);
                StringBuilder builder;
                String unit;
                // Only the largest non-zero unit is printed and smaller units are dropped. So 1
                // GiB plus 900 MiB prints as "1GB".
                if (gigabytes != 0) {
                    builder = new StringBuilder();
                    builder.append(gigabytes);
                    unit = "GB";
                } else if (megabytes != 0) {
                    builder = new StringBuilder();
                    builder.append(megabytes);
                    unit = "MB";
                } else {
                    // Sizes under 1024 bytes, including 0, reach this point with all three units
                    // at zero.
                    if (kilobytes == 0) {
                        return "0KB";
                    }
                    builder = new StringBuilder();
                    builder.append(kilobytes);
                    unit = "KB";
                }
                return builder.append(unit).toString();
            }
            default: {
                // Kinds without a case of their own in apply, such as 14, take this path to an
                // Error resource.
                Throwable error = (Throwable) obj;
                int code = androidx.activity.i_2.b(error, "it", error);
                String desc = androidx.appcompat.widget.h_2.g(error, "desc");
                return new Resource<>(new ResourceState.Error(code, desc));
            }
        }
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                // The filter for kind 0 lets no item through.
                return false;
            case 4: {
                // the act is running and was last shown at least two hours ago
                PopupAct act = (PopupAct) obj;
                // startTime, endTime and displayTime are compared in seconds, hence the division
                // and multiplication by 1000.
                long startTime = act.getStartTime();
                long currentTimeMillis = System.currentTimeMillis();
                long millisPerSecond = 1000;
                // Both ends of the window are exclusive. With startTime 100 and endTime 200, a
                // current time of 150 seconds passes, while 200 seconds fails.
                if (startTime < currentTimeMillis / millisPerSecond && System.currentTimeMillis() / millisPerSecond < act.getEndTime()) {
                    // For example, a displayTime of 1,000 seconds gives 1,000,000 ms, so the act
                    // passes once the current time reaches 1,000,000 + 7,200,000 = 8,200,000 ms.
                    long lastShowMillis = act.getDisplayTime() * millisPerSecond;
                    TimeUnit unit = TimeUnit.HOURS;
                    // Exactly two hours since the last show is already enough; a displayTime of 0
                    // always passes this check.
                    if (!(System.currentTimeMillis() - lastShowMillis < unit.toMillis(2))) {
                        return true;
                    }
                }
                return false;
            }
            case 7: {
                TextViewAfterTextChangeEvent event = (TextViewAfterTextChangeEvent) obj;
                CharSequence text = event.getEditable();
                // A null editable counts as length 0 and never passes. Text of 501 characters
                // passes, while exactly 500 does not.
                return (text == null ? 0 : text.length()) > 500;
            }
            default:
                // Any kind other than 0, 4 and 7, for example HAS_RECOMMEND_BOOKS's 29, passes a
                // Recommend only when its data list has at least one entry.
                return !((Recommend) obj).getData().isEmpty();
        }
    }
}
