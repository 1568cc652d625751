// Stand-in for androidx.room.RxRoom from room-rxjava2, which no registry here serves (room-runtime
// is served): Flowables that run a query on the database's query executor when subscribed and
// again each time one of the named tables changes (Room's InvalidationTracker).
package androidx.room;

import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;

public class RxRoom {

    /** Emitted by createFlowable(db, tables) on subscribe and after each change of the tables. */
    public static final Object NOTHING = new Object();

    /**
     * The query's result, first on subscribe and again after each change to tableNames. A null
     * result is not emitted.
     */
    public static <T> Flowable<T> createFlowable(RoomDatabase database, String[] tableNames,
                                                 Callable<T> callable) {
        return createFlowable(database, false, tableNames, callable);
    }

    public static <T> Flowable<T> createFlowable(RoomDatabase database, boolean inTransaction,
                                                 String[] tableNames, Callable<T> callable) {
        Scheduler scheduler = Schedulers.from(getExecutor(database, inTransaction));
        final Maybe<T> maybe = Maybe.fromCallable(callable);
        return createFlowable(database, tableNames)
                .subscribeOn(scheduler)
                .unsubscribeOn(scheduler)
                .observeOn(scheduler)
                .flatMapMaybe(o -> maybe);
    }

    /** NOTHING on subscribe and after each change to tableNames, until unsubscribed. */
    public static Flowable<Object> createFlowable(final RoomDatabase database, final String... tableNames) {
        return Flowable.create(emitter -> {
            final InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
                @Override
                public void onInvalidated(Set<String> tables) {
                    if (!emitter.isCancelled()) {
                        emitter.onNext(NOTHING);
                    }
                }
            };
            if (!emitter.isCancelled()) {
                database.getInvalidationTracker().addObserver(observer);
                emitter.setDisposable(Disposables.fromAction(
                        () -> database.getInvalidationTracker().removeObserver(observer)));
            }
            if (!emitter.isCancelled()) {
                emitter.onNext(NOTHING);
            }
        }, BackpressureStrategy.LATEST);
    }

    private static Executor getExecutor(RoomDatabase database, boolean inTransaction) {
        if (inTransaction) {
            return database.getTransactionExecutor();
        }
        return database.getQueryExecutor();
    }
}
