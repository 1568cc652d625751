/*
 * Bundles many small callbacks in one class that implements several single-method interfaces, with
 * the integer kind choosing what apply does. Most kinds of apply wrap a stream value in a
 * Resource: throwables become an error-state Resource, lists, recommend models and a flag are
 * wrapped as they are, and a Pagination becomes an empty-state Resource once its next position is
 * negative. Kind 14 turns a product into a one-element list, and any kind without its own case
 * treats the input as a database Cursor and reports whether it has rows. The other interface
 * methods ignore kind entirely.
 */
package app.framework.common.ui.bookdetail;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.util.JsonReader;

import app.framework.common.ui.payment.SkuWrapper;

import com.elritix.domain.model.PurchaseProduct;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import group.deny.app.reader.BookPageView2;

import handler.Handler;
import handler.Request;

import java.util.ArrayList;
import java.util.List;

import json.JsonReaders;

import kotlin.Pair;
import kotlin.collections.EmptyList;

import mapper.LockManager;

import app.book.model.Pagination;
import app.book.model.StoreRecommend;
import app.book.model.SubRecommend;

import platform.Platform;

import resource.Resource;
import resource.ResourceState;

import serializer.JsonWriter;
import serializer.Serializer;

import app.support.NullChecks;


import app.transport.Encoding;
import app.transport.FailureListener;

/**
 * Each instance holds nothing but kind, so one shared instance per kind is enough and callers pick
 * a static constant instead of constructing one.
 */
public final class ResultMapper implements Function, Predicate, BookPageView2.ChapterEndClickListener, FailureListener, com.google.firebase.platforminfo.LibraryVersionComponent.VersionExtractor, Serializer.Writer, JsonReaders.Reader, Handler {
    /**
     * Kinds 17, 19 and 24 to 29 have no case in apply and reach its default Cursor branch, so
     * passing anything but a Cursor to their apply throws ClassCastException.
     */
    public static final ResultMapper mapper0 = new ResultMapper(0);
    public static final ResultMapper mapper1 = new ResultMapper(1);
    public static final ResultMapper mapper2 = new ResultMapper(2);
    public static final ResultMapper mapper3 = new ResultMapper(3);
    public static final ResultMapper mapper4 = new ResultMapper(4);
    public static final ResultMapper mapper5 = new ResultMapper(5);
    public static final ResultMapper mapper6 = new ResultMapper(6);
    public static final ResultMapper mapper7 = new ResultMapper(7);
    public static final ResultMapper mapper8 = new ResultMapper(8);
    public static final ResultMapper mapper9 = new ResultMapper(9);
    public static final ResultMapper mapper10 = new ResultMapper(10);
    public static final ResultMapper mapper11 = new ResultMapper(11);
    public static final ResultMapper mapper12 = new ResultMapper(12);
    public static final ResultMapper mapper13 = new ResultMapper(13);
    public static final ResultMapper mapper14 = new ResultMapper(14);
    public static final ResultMapper mapper15 = new ResultMapper(15);
    public static final ResultMapper mapper16 = new ResultMapper(16);
    public static final ResultMapper mapper17 = new ResultMapper(17);
    public static final ResultMapper listToResource = new ResultMapper(18);
    public static final ResultMapper mapper19 = new ResultMapper(19);
    public static final ResultMapper mapper20 = new ResultMapper(20);
    public static final ResultMapper mapper21 = new ResultMapper(21);
    public static final ResultMapper mapper22 = new ResultMapper(22);
    public static final ResultMapper mapper23 = new ResultMapper(23);
    public static final ResultMapper mapper24 = new ResultMapper(24);
    public static final ResultMapper mapper25 = new ResultMapper(25);
    public static final ResultMapper mapper26 = new ResultMapper(26);
    public static final ResultMapper mapper27 = new ResultMapper(27);
    public static final ResultMapper mapper29 = new ResultMapper(29);
    /** Kind 28: passes only non-blank strings (test), the nickname screen's filter. */
    public static final ResultMapper NICKNAME_FILTER = new ResultMapper(28);
    /**
     * Read only by apply; test, extract, read, write, onFailure and handle behave the same for
     * every instance.
     */
    public final int kind;

    @Override
    public final Object apply(Object input) {
        // Starts true and is cleared only by the default branch, so it matters only for the Cursor
        // check.
        boolean hasRows = true;

        switch (this.kind) {
            case 0:
                // Checks the error is non-null, then discards it and returns an empty page, so a
                // failure yields a Pagination with no items instead of an error value.
                NullChecks.requireNotNullParam((Throwable) input, "it");
                return new Pagination(EmptyList.INSTANCE, 0, -1, "");
            case 1:
                // Wraps the throwable in a Resource with an error state; both ErrorState arguments
                // are computed from the throwable by helper calls, and kinds 2 to 7, 11, 13, 20
                // and 21 repeat this same mapping.
                Throwable t = (Throwable) input;
                return new Resource(new ResourceState.ErrorState(androidx.activity.i_2.b(t, "it", t), androidx.appcompat.widget.h_2.g(t, "desc")));
            case 2:
                Throwable t2 = (Throwable) input;
                return new Resource(new ResourceState.ErrorState(androidx.activity.i_2.b(t2, "it", t2), androidx.appcompat.widget.h_2.g(t2, "desc")));
            case 3:
                Throwable t3 = (Throwable) input;
                return new Resource(new ResourceState.ErrorState(androidx.activity.i_2.b(t3, "it", t3), androidx.appcompat.widget.h_2.g(t3, "desc")));
            case 4:
                Throwable t4 = (Throwable) input;
                return new Resource(new ResourceState.ErrorState(androidx.activity.i_2.b(t4, "it", t4), androidx.appcompat.widget.h_2.g(t4, "desc")));
            case 5:
                Throwable t5 = (Throwable) input;
                return new Resource(new ResourceState.ErrorState(androidx.activity.i_2.b(t5, "it", t5), androidx.appcompat.widget.h_2.g(t5, "desc")));
            case 6:
                Throwable t6 = (Throwable) input;
                return new Resource(new ResourceState.ErrorState(androidx.activity.i_2.b(t6, "it", t6), androidx.appcompat.widget.h_2.g(t6, "desc")));
            case 7:
                Throwable t7 = (Throwable) input;
                return new Resource(new ResourceState.ErrorState(androidx.activity.i_2.b(t7, "it", t7), androidx.appcompat.widget.h_2.g(t7, "desc")));
            case 8:
                // Kinds 8 and 9 wrap a recommendation model unchanged in a Resource, after a null
                // check.
                StoreRecommend storeRecommend = (StoreRecommend) input;
                NullChecks.requireNotNullParam(storeRecommend, "it");
                return new Resource(storeRecommend);
            case 9:
                SubRecommend subRecommend = (SubRecommend) input;
                NullChecks.requireNotNullParam(subRecommend, "it");
                return new Resource(subRecommend);
            case 10:
                Boolean bool = (Boolean) input;
                NullChecks.requireNotNullParam(bool, "it");
                // Pairs the flag with the fixed label "facebook", so a true input gives a Resource
                // holding Pair(true, "facebook").
                return new Resource(new Pair(bool, "facebook"));
            case 11:
                Throwable t8 = (Throwable) input;
                return new Resource(new ResourceState.ErrorState(androidx.activity.i_2.b(t8, "it", t8), androidx.appcompat.widget.h_2.g(t8, "desc")));
            case 12:
                // Kinds 12, 15, 16, 18 and 23 wrap a non-null list unchanged in a Resource; an
                // empty list is wrapped too, not turned into an empty state.
                List list = (List) input;
                NullChecks.requireNotNullParam(list, "it");
                return new Resource(list);
            case 13:
                Throwable t9 = (Throwable) input;
                return new Resource(new ResourceState.ErrorState(androidx.activity.i_2.b(t9, "it", t9), androidx.appcompat.widget.h_2.g(t9, "desc")));
            case 14:
                PurchaseProduct purchaseProduct = (PurchaseProduct) input;
                NullChecks.requireNotNullParam(purchaseProduct, "it");
                ArrayList arrayList = new ArrayList();
                // Unlike the other branches this returns a plain list, not a Resource: a single
                // SkuWrapper holding a copy of the product with type FUELBAG and null as its
                // second argument.
                arrayList.add(new SkuWrapper(PurchaseProduct.copyWithType(purchaseProduct, PurchaseProduct.ProductType.FUELBAG), null));
                return arrayList;
            case 15:
                List list2 = (List) input;
                NullChecks.requireNotNullParam(list2, "it");
                return new Resource(list2);
            case 16:
                List list3 = (List) input;
                NullChecks.requireNotNullParam(list3, "it");
                return new Resource(list3);
            default:
                Cursor cursor = (Cursor) input;
                Encoding encoding = new Encoding("proto");
                // A count of 0 gives false and any positive count gives true, for example 3 rows
                // gives true.
                if (cursor.getCount() <= 0) {
                    hasRows = false;
                }
                return Boolean.valueOf(hasRows);
            case 18:
                List list4 = (List) input;
                NullChecks.requireNotNullParam(list4, "it");
                return new Resource(list4);
            case 20:
                Throwable t10 = (Throwable) input;
                return new Resource(new ResourceState.ErrorState(androidx.activity.i_2.b(t10, "it", t10), androidx.appcompat.widget.h_2.g(t10, "desc")));
            case 21:
                Throwable t11 = (Throwable) input;
                return new Resource(new ResourceState.ErrorState(androidx.activity.i_2.b(t11, "it", t11), androidx.appcompat.widget.h_2.g(t11, "desc")));
            case 22:
                Pagination pagination = (Pagination) input;
                NullChecks.requireNotNullParam(pagination, "it");
                // Example: next -1 gives an empty-state Resource, while next null or 20 keeps the
                // page and wraps it, so a null next is not treated as the end.
                Integer next = pagination.getNext();
                // A negative next position marks the end of the data
                if (next != null && next.intValue() < 0) {
                    return new Resource(ResourceState.Empty.INSTANCE);
                }
                return new Resource(pagination);
            case 23:
                List list5 = (List) input;
                NullChecks.requireNotNullParam(list5, "it");
                return new Resource(list5);
        }
    }

    @Override
    public final String extract(Object input) {
        ApplicationInfo applicationInfo = ((Context) input).getApplicationInfo();
        // Returns the target SDK level as decimal text, for example 33 gives "33", and an empty
        // string when the context has no ApplicationInfo.
        return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
    }

    @Override
    public final boolean test(Object input) {
        String str = (String) input;
        NullChecks.requireNotNullParam(str, "it");
        // Blank means empty or only whitespace, so "" and "  " are rejected while " a " passes; a
        // null input is stopped by the check above rather than returning false.
        return !kotlin.text.StringsKt.isBlank(str);
    }

    public ResultMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object read(JsonReader reader) {
        // Delegates to the static JsonReaders.read with the same reader, whatever the kind.
        return JsonReaders.read(reader);
    }

    /**
     * Writes nothing, for every kind.
     */
    @Override
    public final void write(JsonWriter jsonWriter) {
    }

    /**
     * Ignores every failure; nothing is logged or rethrown.
     */
    @Override
    public final void onFailure(Exception e) {
    }

    @Override
    public final Object handle(Request request) {
        Object obj = Platform.instance;
        // Answers every request with the boxed Integer 403, regardless of the request's content or
        // the kind.
        return 403;
    }
}
