package androidx.room;

import app.book.model.Pagination;
import app.framework.common.ui.bookdetail.RxMappers;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import resource.Resource;

/**
 * Shared steps of the screens' request chains, one instance per role (the static constants); the
 * kind picks the branch. Like the other merged classes it is raw-typed, so one instance serves as
 * a map step, as a Single's error fallback or as a filter. Every branch casts its input without
 * checking, so input of another type throws ClassCastException.
 */
public final class c_2 implements Function, Predicate {

    /** UiActionRunnable: a failed feedback submit. */
    public static final c_2 i = new c_2(0);

    /** ReportBookViewModel: a failed block of a user. */
    public static final c_2 g = new c_2(1);

    /** BookDetailDispatcher: a failed Huawei purchase check. */
    public static final c_2 G = new c_2(2);

    /** CommentsViewModel: a failed like. */
    public static final c_2 L = new c_2(3);

    /** SearchResultConsumer: a page of books found by name, to its books. */
    public static final c_2 N = new c_2(4);

    /** PaymentItemClickListener: the created order, as a success. */
    public static final c_2 D = new c_2(5);

    /** BookChapterViewModel: a recorded reading time in seconds, passed on when it is set. */
    public static final c_2 J = new c_2(6);

    /** Payment (androidx.room.RoleCallback kind 2): a failed Google Play purchase check. */
    public static final c_2 E = new c_2(7);

    /** ReaderViewModel (androidx.room.RoleCallback kind 8): the server's reply, as a success. */
    public static final c_2 K = new c_2(8);

    /** RewardsViewModel (androidx.room.RoleCallback kind 11): the next page of activities, as a success. */
    public static final c_2 M = new c_2(9);

    /** ActivityCenterViewModel (CallbackDispatcher kind 0): a failed load of activities. */
    public static final c_2 d = new c_2(10);

    public final int kind;

    public c_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) throws Exception {
        switch (kind) {
            case 4:
                return ((Pagination) value).getData();
            case 5:
            case 8:
            case 9:
                return new Resource(value);
            default:
                // The failure becomes a value holding its code and description, so the chain
                // goes on to its success step instead of ending in an error.
                return RxMappers.ERROR_TO_RESULT.apply(value);
        }
    }

    @Override
    public boolean test(Object value) {
        return ((Integer) value) > 0;
    }
}
