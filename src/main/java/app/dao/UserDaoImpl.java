/*
 * Stores and reads rows of the user table, where the last-login queries consider only rows with a
 * non-NULL token, ordered by lastLoginTime. UserInsertAdapter handles INSERT OR REPLACE,
 * UserUpdateAdapter rewrites a row found by uid, and ClearTokenQuery nulls every token. loginUser
 * chains the clear and then the insert, so afterwards only the inserted row can hold a token.
 * Reads map the twenty user columns into UserEntity, either once in getLastLoggedInUser or through
 * RxRoom Flowables that rerun their query whenever the user table changes.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import app.book.entity.UserEntity;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class UserDaoImpl extends UserDao {
	/**
	 * This statement has no placeholders, so clearToken binds nothing between acquire() and
	 * release().
	 */
	private final ClearTokenQuery clearTokenQuery;

	private final RoomDatabase database;

	private final UserInsertAdapter insertAdapter;

	/**
	 * Runs the UPDATE located by uid. A user with no stored row changes nothing.
	 */
	private final UserUpdateAdapter updateAdapter;

	/**
	 * All three helpers compile their SQL against the database passed in here.
	 */
	public UserDaoImpl(RoomDatabase database) {
		this.database = database;
		this.insertAdapter = new UserInsertAdapter(database);
		new AtomicBoolean(false);
		this.updateAdapter = new UserUpdateAdapter(database);
		this.clearTokenQuery = new ClearTokenQuery(database);
		new AtomicBoolean(false);
	}

	@Override
	public void clearToken() {
		// This runs before the statement is taken from clearTokenQuery, and so before beginTransaction().
		this.database.assertNotMainThread();
		// The statement comes from clearTokenQuery and goes back through release() in the finally block,
		// so it is handed back even when executeUpdateDelete() throws.
		final SupportSQLiteStatement statement = this.clearTokenQuery.acquire();
		this.database.beginTransaction();
		try {
			// Every user row is updated, including rows whose token is already NULL.
			statement.executeUpdateDelete();
			// setTransactionSuccessful() is reached only when executeUpdateDelete() returned. endTransaction() runs in both cases.
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
			this.clearTokenQuery.release(statement);
		}
	}

	@Override
	public UserEntity getLastLoggedInUser() {
		// There is no limit clause, and only the first row is read: the one with the latest
		// lastLoginTime among rows with a token. SQLite orders NULL below every value, so rows
		// with a NULL lastLoginTime sort last in desc.
		final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select * from user where token is not NULL order by lastLoginTime desc", 0);
		this.database.assertNotMainThread();
		final Cursor cursor = DBUtil.query(this.database, statement, false, null);
		UserEntity userEntityResult;
		try {
			// Each of the twenty indexes is found by name once. A missing column throws before any
			// row is read.
			final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
			final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "nick");
			final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "avatar");
			final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "mobile");
			final int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "email");
			final int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "email_verify");
			final int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "regTime");
			final int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "vipLevel");
			final int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "vipTime");
			final int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "vipExpiredTime");
			final int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "coin");
			final int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursor, "premium");
			final int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursor, "dedicated_premium");
			final int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursor, "checkedIn");
			final int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursor, "vipState");
			final int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursor, "lastLoginType");
			final int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(cursor, "token");
			final int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(cursor, "lastLoginTime");
			final int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(cursor, "followAuthorNumber");
			final int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(cursor, "user_identity");
			// When no row has a token, the cursor is empty and the method returns null.
			if (cursor.moveToFirst()) {
				// The argument order must match the UserEntity constructor. Nullable text columns
				// become null instead of going through getString. checkedIn and vipState are true
				// for any non-zero integer. lastLoginTime stays a boxed Long, so a NULL column
				// gives null rather than 0.
				userEntityResult = new UserEntity(cursor.getInt(columnIndexOrThrow), cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2), cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3), cursor.isNull(columnIndexOrThrow4) ? null : cursor.getString(columnIndexOrThrow4), cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(columnIndexOrThrow5), cursor.getInt(columnIndexOrThrow6), cursor.getLong(columnIndexOrThrow7), cursor.getInt(columnIndexOrThrow8), cursor.getLong(columnIndexOrThrow9), cursor.getLong(columnIndexOrThrow10), cursor.getInt(columnIndexOrThrow11), cursor.getInt(columnIndexOrThrow12), cursor.getInt(columnIndexOrThrow13), cursor.getInt(columnIndexOrThrow14) != 0, cursor.getInt(columnIndexOrThrow15) != 0, cursor.getInt(columnIndexOrThrow16), cursor.isNull(columnIndexOrThrow17) ? null : cursor.getString(columnIndexOrThrow17), cursor.isNull(columnIndexOrThrow18) ? null : cursor.getLong(columnIndexOrThrow18), cursor.getInt(columnIndexOrThrow19), cursor.getInt(columnIndexOrThrow20));
			}
			else {
				userEntityResult = null;
			}
		}
		finally {
			// The cursor and the pooled query are both released whether mapping succeeded or
			// threw.
			cursor.close();
			statement.release();
		}
		return userEntityResult;
	}

	@Override
	public Flowable<List<UserEntity>> observeAllUsers() {
		// Rows with and without a token are both included, newest lastLoginTime first, with NULL
		// times after all dated rows.
		final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select * from user order by lastLoginTime desc", 0);
		// RxRoom runs call() on subscription and again after any committed change to the user
		// table, such as loginUser or updateUser, emitting a new list each time.
		return RxRoom.createFlowable(this.database, new String[] { "user" }, new Callable<List<UserEntity>>() {
			@Override
			@SuppressWarnings("unchecked")
			public List<UserEntity> call() throws Exception {
				final Cursor cursor = DBUtil.query(database, statement, false, null);
				final List list;
				try {
					final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
					final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "nick");
					final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "avatar");
					final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "mobile");
					final int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "email");
					final int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "email_verify");
					final int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "regTime");
					final int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "vipLevel");
					final int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "vipTime");
					final int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "vipExpiredTime");
					final int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "coin");
					final int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursor, "premium");
					final int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursor, "dedicated_premium");
					final int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursor, "checkedIn");
					final int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursor, "vipState");
					final int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursor, "lastLoginType");
					final int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(cursor, "token");
					final int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(cursor, "lastLoginTime");
					final int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(cursor, "followAuthorNumber");
					final int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(cursor, "user_identity");
					// The list is presized from the row count, so an empty table emits an empty
					// list.
					list = new ArrayList(cursor.getCount());
					while (cursor.moveToNext()) {
						// This is the same column-to-constructor mapping as getLastLoggedInUser,
						// applied to every row instead of the first.
						final UserEntity element = new UserEntity(cursor.getInt(columnIndexOrThrow), cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2), cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3), cursor.isNull(columnIndexOrThrow4) ? null : cursor.getString(columnIndexOrThrow4), cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(columnIndexOrThrow5), cursor.getInt(columnIndexOrThrow6), cursor.getLong(columnIndexOrThrow7), cursor.getInt(columnIndexOrThrow8), cursor.getLong(columnIndexOrThrow9), cursor.getLong(columnIndexOrThrow10), cursor.getInt(columnIndexOrThrow11), cursor.getInt(columnIndexOrThrow12), cursor.getInt(columnIndexOrThrow13), cursor.getInt(columnIndexOrThrow14) != 0, cursor.getInt(columnIndexOrThrow15) != 0, cursor.getInt(columnIndexOrThrow16), cursor.isNull(columnIndexOrThrow17) ? null : cursor.getString(columnIndexOrThrow17), cursor.isNull(columnIndexOrThrow18) ? null : cursor.getLong(columnIndexOrThrow18), cursor.getInt(columnIndexOrThrow19), cursor.getInt(columnIndexOrThrow20));
						list.add(element);
					}
				}
				finally {
					cursor.close();
				}
				return list;
			}

			@Override
			public final void finalize() {
				// The one query shared by all reruns returns to Room's pool only when this
				// Callable is finalized.
				statement.release();
			}
		});
	}

	@Override
	public Flowable<UserEntity> observeLastLoggedInUser() {
		// limit 1 keeps at most the newest row with a token. The ordering and filter are the same
		// as getLastLoggedInUser, which reads only the first row anyway.
		final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select * from user where token is not NULL order by lastLoginTime desc limit 1", 0);
		return RxRoom.createFlowable(this.database, new String[] { "user" }, new Callable<UserEntity>() {
			@Override
			public UserEntity call() throws Exception {
				final Cursor cursor = DBUtil.query(database, statement, false, null);
				UserEntity userEntityResult;
				try {
					final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
					final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "nick");
					final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "avatar");
					final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "mobile");
					final int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "email");
					final int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "email_verify");
					final int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "regTime");
					final int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "vipLevel");
					final int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "vipTime");
					final int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "vipExpiredTime");
					final int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "coin");
					final int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursor, "premium");
					final int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursor, "dedicated_premium");
					final int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursor, "checkedIn");
					final int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursor, "vipState");
					final int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursor, "lastLoginType");
					final int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(cursor, "token");
					final int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(cursor, "lastLoginTime");
					final int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(cursor, "followAuthorNumber");
					final int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(cursor, "user_identity");
					// An empty result makes call() return null instead of building an entity.
					if (cursor.moveToFirst()) {
						userEntityResult = new UserEntity(cursor.getInt(columnIndexOrThrow), cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2), cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3), cursor.isNull(columnIndexOrThrow4) ? null : cursor.getString(columnIndexOrThrow4), cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(columnIndexOrThrow5), cursor.getInt(columnIndexOrThrow6), cursor.getLong(columnIndexOrThrow7), cursor.getInt(columnIndexOrThrow8), cursor.getLong(columnIndexOrThrow9), cursor.getLong(columnIndexOrThrow10), cursor.getInt(columnIndexOrThrow11), cursor.getInt(columnIndexOrThrow12), cursor.getInt(columnIndexOrThrow13), cursor.getInt(columnIndexOrThrow14) != 0, cursor.getInt(columnIndexOrThrow15) != 0, cursor.getInt(columnIndexOrThrow16), cursor.isNull(columnIndexOrThrow17) ? null : cursor.getString(columnIndexOrThrow17), cursor.isNull(columnIndexOrThrow18) ? null : cursor.getLong(columnIndexOrThrow18), cursor.getInt(columnIndexOrThrow19), cursor.getInt(columnIndexOrThrow20));
					}
					else {
						userEntityResult = null;
					}
				}
				finally {
					cursor.close();
				}
				return userEntityResult;
			}

			@Override
			public final void finalize() {
				statement.release();
			}
		});
	}

	@Override
	public void insertUser(UserEntity user) {
		this.database.assertNotMainThread();
		this.database.beginTransaction();
		try {
			// Because the adapter uses INSERT OR REPLACE, inserting a user whose row already
			// conflicts replaces that row instead of failing.
			this.insertAdapter.insert(user);
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
		}
	}

	@Override
	public void loginUser(UserEntity userEntity) {
		// Both steps sit inside one outer beginTransaction()/setTransactionSuccessful()/endTransaction() bracket. setTransactionSuccessful() is reached only if clearToken
		// and insertUser both return.
		this.database.beginTransaction();
		try {
			// clearToken must run before insertUser, or it would also null the token of the row
			// just inserted. For example, after loginUser(u) with u.token set, u is the only row
			// with a token, and getLastLoggedInUser returns it. Each call opens its own
			// transaction nested inside this one.
			clearToken();
			insertUser(userEntity);
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
		}
	}

	@Override
	public void updateUser(UserEntity user) {
		this.database.assertNotMainThread();
		this.database.beginTransaction();
		try {
			// handle binds the entity, with its uid in the WHERE clause, and executes the UPDATE.
			// If no row has that uid, nothing changes and no error is raised.
			this.updateAdapter.handle(user);
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
		}
	}
}
