package app.session;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzo;
import com.google.android.gms.measurement.internal.MeasurementConfigStore;
import com.google.android.play.core.assetpacks.AssetPackSession;
import com.google.android.play.core.assetpacks.SessionStep;
import com.google.android.play.core.assetpacks.AssetPackSessions;
import com.elritix.common.network.ApiClient;
import com.elritix.data.database.AppDatabase;

import app.dao.DownloadDao;
import app.dao.SubscribeOps;
import app.dao.UserDao;
import app.db.migration.AppDatabaseHolder;
import db.ListMapper;
import app.book.entity.BookEntity;
import app.book.entity.DownloadEntity;
import app.book.entity.HistoryOp;
import app.book.entity.ProgressEntity;
import app.book.entity.SubscribeIdsEntity;
import app.book.entity.UserEntity;
import local.LocalSource;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;
import remote.ApiProvider;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The two untyped fields mean different things per constructor, and each method casts them to the
 * type it expects. Calling a method on an instance built by a non-matching constructor throws
 * ClassCastException.
 */
public final class SessionRepository implements zzo, SessionStep {

    public Object first;

    public Object second;

    // the arguments are stored in reverse order
    public SessionRepository(Object second, Object first) {
        this.first = first;
        this.second = second;
    }

    public SessionRepository(Context context, ApiClient apiclient) {
        this.first = new ApiProvider(apiclient, 4);
        this.second = new androidx.lifecycle.LocalSourceHolder(new LocalSource(context));
    }

    public SessionRepository(AppDatabaseHolder appDatabaseHolder) {
        this.first = appDatabaseHolder;
        this.second = "\u6211\u7684\u66f8\u67b6";
    }

    @Override
    public final String zza(String str) {
        // Returns null both when there is no inner map for the key held in first and when that map
        // lacks str.
        Map map = (Map) ((MeasurementConfigStore) this.second).d.getOrDefault((String) this.first, null);
        if (map == null || !map.containsKey(str)) {
            return null;
        }
        return (String) map.get(str);
    }

    // true when the session in the bundle is unknown or its status differs from the stored one
    @Override
    public final Object zza() {
        AssetPackSessions sessionState = (AssetPackSessions) this.first;
        Bundle bundle = (Bundle) this.second;
        Objects.requireNonNull(sessionState);
        int sessionId = bundle.getInt("session_id");
        // Bundle.getInt yields 0 for a missing key, so an absent session id also counts as
        // unknown.
        if (sessionId == 0) {
            return Boolean.TRUE;
        }
        if (!sessionState.e.containsKey(Integer.valueOf(sessionId))) {
            return Boolean.TRUE;
        }
        AssetPackSession session = (AssetPackSession) sessionState.e.get(Integer.valueOf(sessionId));
        // A stored status of 6 returns false before the bundle's status is read.
        if (session.c.d == 6) {
            return Boolean.FALSE;
        }
        int status = bundle.getInt(kotlin.reflect.p_2.u("status", AssetPackSessions.f(bundle)));
        return Boolean.valueOf(!kotlin.reflect.p_2.A(session.c.d, status));
    }

    public final void addHistory(int userId, int bookId, int chapterId, int position) {
        ((AppDatabaseHolder) this.first).database.historyOpDao().insert(new HistoryOp(null, userId, bookId, chapterId, position));
    }

    /**
     * Records a shelf operation (shelf_op: bookId, uid, op). Callers pass (userId, bookId, op), so
     * the first two parameter names are the other way round; the entity gets them in its order.
     */
    public final void addBookmark(int bookId, int userId, int position) {
        ((AppDatabaseHolder) this.first).database.shelfOpDao().insertOp(new ProgressEntity(userId, bookId, position));
    }

    public final void putCache(String key, String value) {
        ((AppDatabaseHolder) this.first).database.paymentOrderDao().deleteBySkuAndChannel(key, value);
    }

    /**
     * The folder a new shelf row of this user goes into: the same lookup as findChapterTitle.
     */
    public final String getBookFolderFromUserId(int userId) {
        return findChapterTitle(userId);
    }

    /**
     * The database holder of the (AppDatabaseHolder) constructor.
     */
    public final Object getDataSource() {
        return this.first;
    }

    /**
     * updateAccount under the names the balance callers use.
     */
    public final void saveBalance(int coin, int premium, int dedicatedPremium) {
        updateAccount(coin, premium, dedicatedPremium);
    }

    public final void updateBalance(int coin, int premium, int dedicatedPremium) {
        updateAccount(coin, premium, dedicatedPremium);
    }

    public final String findChapterTitle(int id) {
        String title = ((AppDatabaseHolder) this.first).database.bookShelfDao().getTopFolderName(id);
        // Callers never receive null; a missing title becomes an empty string.
        return title == null ? "" : title;
    }

    /**
     * May be null when no user is stored; refreshUser and updateAccount skip writing in that case.
     */
    public final UserEntity currentUser() {
        return ((AppDatabaseHolder) this.first).database.userDao().getLastLoggedInUser();
    }

    // logs the user in and hands the rows stored without a user (uid <= 0) over to that user
    public final void deleteUser(UserEntity user) {
        ((AppDatabaseHolder) this.first).database.userDao().loginUser(user);
        int userId = user.uid;
        AppDatabase database = ((AppDatabaseHolder) this.first).database;
        database.libraryDao().updateUid(userId);
        // deleteInvalid() takes no user id: it drops the guest rows that updateUid left behind.
        database.libraryDao().deleteInvalid();
        database.bookmarkDao().updateUserId(userId);
        database.shelfOpDao().resetUid(userId);
        database.historyOpDao().reassignUid(userId);
    }

    public final BookEntity saveBook(BookEntity book) {
        AppDatabase database = ((AppDatabaseHolder) this.first).database;
        BookEntity stored = database.bookDao().getBook(book.bookId);
        if (stored == null) {
            database.bookDao().insertBook(BookEntity.copy(book, System.currentTimeMillis() / 1000L, 0L, false, -2097153));
            // A new book returns the argument itself, not the stored copy with its timestamp.
            return book;
        }
        // When nothing changed, the row is rewritten with a fresh timestamp, but the previously
        // stored entity is returned.
        if (book.chapterUpdateTime == stored.chapterUpdateTime && Intrinsics.areEqual(book.lastChapterTitle, stored.lastChapterTitle)) {
            database.bookDao().insertBook(BookEntity.copy(book, System.currentTimeMillis() / 1000L, 0L, false, -2097153));
            return stored;
        }
        // a newer version with a changed chapter count marks the book as updated
        boolean hasUpdate = book.chapterUpdateTime > stored.chapterUpdateTime && book.chapterCount != stored.chapterCount || stored.bookUpdateState;
        // Timestamps here are seconds, e.g. 12,345 ms becomes 12; chapterLatestUpdate is carried
        // over from the stored row.
        BookEntity merged = BookEntity.copy(book, System.currentTimeMillis() / 1000L, stored.chapterLatestUpdate, hasUpdate, -23068673);
        database.bookDao().insertBook(merged);
        return merged;
    }

    public final void resetSubscription(int bookId, int userId) {
        SubscribeOps subscribeDao = ((AppDatabaseHolder) this.first).database.subscribeDao();
        // Delete before insert, so this path leaves one row for the user and book.
        subscribeDao.deleteSubscribe(userId, bookId);
        subscribeDao.insertSubscribe(new SubscribeIdsEntity(userId, 0, true, bookId));
    }

    public final Single mapInBackground(List list, int userId) {
        // The mapping runs on the background scheduler, not the caller's thread.
        return Single.just(list).map(new ListMapper(this, userId, list)).subscribeOn(Schedulers.io());
    }

    public final void addReadTime(int bookId, int chapterId, int position, int seconds, int totalTime) {
        DownloadEntity progress = ((AppDatabaseHolder) this.first).database.downloadDao().getDownload(bookId, chapterId);
        // Without an existing row, nothing is recorded and the seconds are dropped.
        if (progress != null) {
            DownloadDao progressDao = ((AppDatabaseHolder) this.first).database.downloadDao();
            int readTime = progress.downloadedChapterNum + seconds;
            // Milliseconds here, unlike the seconds used in saveBook.
            long currentTimeMillis = System.currentTimeMillis();
            int increment;
            // Example: readTime 300 with totalTime 420 gives increment 120. totalTime 250 or 0
            // keeps lastIncrement.
            if (totalTime != 0) {
                int previous = progress.downloadedChapterNum;
                if (totalTime - previous > 0) {
                    increment = totalTime - previous;
                } else {
                    increment = progress.downloadingChapterNum;
                }
            } else {
                increment = progress.downloadingChapterNum;
            }
            progressDao.updateProgress(bookId, chapterId, position, readTime, currentTimeMillis, increment);
        }
    }

    /**
     * Sets the download row of (bookId, userId) to downloadState with its downloaded and
     * downloading chapter counts, stamped now; a book without a row gets none.
     */
    public final void updateProgress(int bookId, int userId, int downloadState, int downloadedChapterNum, int downloadingChapterNum) {
        ((AppDatabaseHolder) this.first).database.downloadDao().updateProgress(bookId, userId, downloadState, downloadedChapterNum, System.currentTimeMillis(), downloadingChapterNum);
    }

    // updates the stored user but keeps its token fields
    public final void refreshUser(UserEntity user) {
        UserDao userDao = ((AppDatabaseHolder) this.first).database.userDao();
        UserEntity stored = userDao.getLastLoggedInUser();
        if (stored != null) {
            // Mutates the caller's object: its token fields are overwritten with the stored
            // values.
            user.lastLoginType = stored.lastLoginType;
            user.lastLoginTime = stored.lastLoginTime;
            user.token = stored.token;
            userDao.updateUser(user);
        }
    }

    public final void updateAccount(int coins, int bonus, int level) {
        UserDao userDao = ((AppDatabaseHolder) this.first).database.userDao();
        UserEntity user = userDao.getLastLoggedInUser();
        if (user != null) {
            // Values replace the stored ones; they are not added.
            user.coin = coins;
            user.premium = bonus;
            user.dedicatedPremium = level;
            userDao.updateUser(user);
        }
    }

    /**
     * Unlike the (second, first) constructor, arguments land in matching fields.
     */
    public SessionRepository(AssetPackSessions sessions, Bundle bundle) {
        this.first = sessions;
        this.second = bundle;
    }
}
