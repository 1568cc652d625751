package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.c0_2;
import androidx.room.h0_2;
import app.book.entity.UserEntity;
import t0.b_2;
import t0.c_2;
import u0.f_2;
import xb.e_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Room access to the `user` table. Only rows whose token is non-null count as logged in for the
 * "last logged in" queries.
 */
public final class UserDaoImpl extends UserDao {
	private final ClearTokenQuery clearTokenQuery;

	private final RoomDatabase database;

	private final UserInsertAdapter insertAdapter;

	private final UserUpdateAdapter updateAdapter;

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
		// This runs before the statement is taken from clearTokenQuery, and so before c().
		this.database.b();
		// The statement comes from clearTokenQuery and goes back through d() in the finally block,
		// so it is handed back even when U() throws.
		final f_2 statement = this.clearTokenQuery.a();
		this.database.c();
		try {
			statement.U();
			// p() is reached only when U() returned. k() runs in both cases.
			this.database.p();
		} finally {
			this.database.k();
			this.clearTokenQuery.d(statement);
		}
	}

	@Override
	public UserEntity getLastLoggedInUser() {
		// There is no LIMIT here, unlike observeLastLoggedInUser. Every matching row is read into
		// the cursor, but only the first one is mapped. SQLite sorts NULL lastLoginTime last under
		// desc, though a row with a token and no login time can still be returned when it is the
		// only match.
		final c0_2 statement = c0_2.a("select * from user where token is not NULL order by lastLoginTime desc", 0);
		this.database.b();
		final Cursor cursor = c_2.b(this.database, statement, false);
		UserEntity userEntityResult;
		try {
			// Columns are looked up by name, so the mapping does not depend on the table's column
			// order.
			final int columnIndexOrThrow = b_2.b(cursor, "uid");
			final int columnIndexOrThrow2 = b_2.b(cursor, "nick");
			final int columnIndexOrThrow3 = b_2.b(cursor, "avatar");
			final int columnIndexOrThrow4 = b_2.b(cursor, "mobile");
			final int columnIndexOrThrow5 = b_2.b(cursor, "email");
			final int columnIndexOrThrow6 = b_2.b(cursor, "email_verify");
			final int columnIndexOrThrow7 = b_2.b(cursor, "regTime");
			final int columnIndexOrThrow8 = b_2.b(cursor, "vipLevel");
			final int columnIndexOrThrow9 = b_2.b(cursor, "vipTime");
			final int columnIndexOrThrow10 = b_2.b(cursor, "vipExpiredTime");
			final int columnIndexOrThrow11 = b_2.b(cursor, "coin");
			final int columnIndexOrThrow12 = b_2.b(cursor, "premium");
			final int columnIndexOrThrow13 = b_2.b(cursor, "dedicated_premium");
			final int columnIndexOrThrow14 = b_2.b(cursor, "checkedIn");
			final int columnIndexOrThrow15 = b_2.b(cursor, "vipState");
			final int columnIndexOrThrow16 = b_2.b(cursor, "lastLoginType");
			final int columnIndexOrThrow17 = b_2.b(cursor, "token");
			final int columnIndexOrThrow18 = b_2.b(cursor, "lastLoginTime");
			final int columnIndexOrThrow19 = b_2.b(cursor, "followAuthorNumber");
			final int columnIndexOrThrow20 = b_2.b(cursor, "user_identity");
			// An empty result, meaning no user holds a token, yields null rather than an
			// exception.
			if (cursor.moveToFirst()) {
				// checkedIn and vipState come back as integers, and any nonzero value is true.
				// lastLoginTime stays null when the column is NULL.
				userEntityResult = new UserEntity(cursor.getInt(columnIndexOrThrow), cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2), cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3), cursor.isNull(columnIndexOrThrow4) ? null : cursor.getString(columnIndexOrThrow4), cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(columnIndexOrThrow5), cursor.getInt(columnIndexOrThrow6), cursor.getLong(columnIndexOrThrow7), cursor.getInt(columnIndexOrThrow8), cursor.getLong(columnIndexOrThrow9), cursor.getLong(columnIndexOrThrow10), cursor.getInt(columnIndexOrThrow11), cursor.getInt(columnIndexOrThrow12), cursor.getInt(columnIndexOrThrow13), cursor.getInt(columnIndexOrThrow14) != 0, cursor.getInt(columnIndexOrThrow15) != 0, cursor.getInt(columnIndexOrThrow16), cursor.isNull(columnIndexOrThrow17) ? null : cursor.getString(columnIndexOrThrow17), cursor.isNull(columnIndexOrThrow18) ? null : cursor.getLong(columnIndexOrThrow18), cursor.getInt(columnIndexOrThrow19), cursor.getInt(columnIndexOrThrow20));
			}
			else {
				userEntityResult = null;
			}
		}
		finally {
			cursor.close();
			// The statement is created per call, so it is finished here after the cursor closes.
			statement.t();
		}
		return userEntityResult;
	}

	@Override
	public e_2<List<UserEntity>> observeAllUsers() {
		// This one statement is reused by every run of call() below, so it is finished only in
		// finalize(), never after a single run.
		final c0_2 statement = c0_2.a("select * from user order by lastLoginTime desc", 0);
		return h0_2.a(this.database, new String[] { "user" }, new Callable<List<UserEntity>>() {
			@Override
			@SuppressWarnings("unchecked")
			public List<UserEntity> call() throws Exception {
				final Cursor cursor = c_2.b(database, statement, false);
				final List list;
				try {
					final int columnIndexOrThrow = b_2.b(cursor, "uid");
					final int columnIndexOrThrow2 = b_2.b(cursor, "nick");
					final int columnIndexOrThrow3 = b_2.b(cursor, "avatar");
					final int columnIndexOrThrow4 = b_2.b(cursor, "mobile");
					final int columnIndexOrThrow5 = b_2.b(cursor, "email");
					final int columnIndexOrThrow6 = b_2.b(cursor, "email_verify");
					final int columnIndexOrThrow7 = b_2.b(cursor, "regTime");
					final int columnIndexOrThrow8 = b_2.b(cursor, "vipLevel");
					final int columnIndexOrThrow9 = b_2.b(cursor, "vipTime");
					final int columnIndexOrThrow10 = b_2.b(cursor, "vipExpiredTime");
					final int columnIndexOrThrow11 = b_2.b(cursor, "coin");
					final int columnIndexOrThrow12 = b_2.b(cursor, "premium");
					final int columnIndexOrThrow13 = b_2.b(cursor, "dedicated_premium");
					final int columnIndexOrThrow14 = b_2.b(cursor, "checkedIn");
					final int columnIndexOrThrow15 = b_2.b(cursor, "vipState");
					final int columnIndexOrThrow16 = b_2.b(cursor, "lastLoginType");
					final int columnIndexOrThrow17 = b_2.b(cursor, "token");
					final int columnIndexOrThrow18 = b_2.b(cursor, "lastLoginTime");
					final int columnIndexOrThrow19 = b_2.b(cursor, "followAuthorNumber");
					final int columnIndexOrThrow20 = b_2.b(cursor, "user_identity");
					// No rows gives an empty list, never null.
					list = new ArrayList(cursor.getCount());
					while (cursor.moveToNext()) {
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
				statement.t();
			}
		});
	}

	@Override
	public e_2<UserEntity> observeLastLoggedInUser() {
		// LIMIT 1 picks the same row that getLastLoggedInUser maps, the newest by lastLoginTime
		// among rows with a token.
		final c0_2 statement = c0_2.a("select * from user where token is not NULL order by lastLoginTime desc limit 1", 0);
		return h0_2.a(this.database, new String[] { "user" }, new Callable<UserEntity>() {
			@Override
			public UserEntity call() throws Exception {
				final Cursor cursor = c_2.b(database, statement, false);
				UserEntity userEntityResult;
				try {
					final int columnIndexOrThrow = b_2.b(cursor, "uid");
					final int columnIndexOrThrow2 = b_2.b(cursor, "nick");
					final int columnIndexOrThrow3 = b_2.b(cursor, "avatar");
					final int columnIndexOrThrow4 = b_2.b(cursor, "mobile");
					final int columnIndexOrThrow5 = b_2.b(cursor, "email");
					final int columnIndexOrThrow6 = b_2.b(cursor, "email_verify");
					final int columnIndexOrThrow7 = b_2.b(cursor, "regTime");
					final int columnIndexOrThrow8 = b_2.b(cursor, "vipLevel");
					final int columnIndexOrThrow9 = b_2.b(cursor, "vipTime");
					final int columnIndexOrThrow10 = b_2.b(cursor, "vipExpiredTime");
					final int columnIndexOrThrow11 = b_2.b(cursor, "coin");
					final int columnIndexOrThrow12 = b_2.b(cursor, "premium");
					final int columnIndexOrThrow13 = b_2.b(cursor, "dedicated_premium");
					final int columnIndexOrThrow14 = b_2.b(cursor, "checkedIn");
					final int columnIndexOrThrow15 = b_2.b(cursor, "vipState");
					final int columnIndexOrThrow16 = b_2.b(cursor, "lastLoginType");
					final int columnIndexOrThrow17 = b_2.b(cursor, "token");
					final int columnIndexOrThrow18 = b_2.b(cursor, "lastLoginTime");
					final int columnIndexOrThrow19 = b_2.b(cursor, "followAuthorNumber");
					final int columnIndexOrThrow20 = b_2.b(cursor, "user_identity");
					if (cursor.moveToFirst()) {
						userEntityResult = new UserEntity(cursor.getInt(columnIndexOrThrow), cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2), cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3), cursor.isNull(columnIndexOrThrow4) ? null : cursor.getString(columnIndexOrThrow4), cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(columnIndexOrThrow5), cursor.getInt(columnIndexOrThrow6), cursor.getLong(columnIndexOrThrow7), cursor.getInt(columnIndexOrThrow8), cursor.getLong(columnIndexOrThrow9), cursor.getLong(columnIndexOrThrow10), cursor.getInt(columnIndexOrThrow11), cursor.getInt(columnIndexOrThrow12), cursor.getInt(columnIndexOrThrow13), cursor.getInt(columnIndexOrThrow14) != 0, cursor.getInt(columnIndexOrThrow15) != 0, cursor.getInt(columnIndexOrThrow16), cursor.isNull(columnIndexOrThrow17) ? null : cursor.getString(columnIndexOrThrow17), cursor.isNull(columnIndexOrThrow18) ? null : cursor.getLong(columnIndexOrThrow18), cursor.getInt(columnIndexOrThrow19), cursor.getInt(columnIndexOrThrow20));
					}
					else {
						// Subscribers receive null when no user holds a token.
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
				statement.t();
			}
		});
	}

	@Override
	public void insertUser(UserEntity user) {
		this.database.b();
		this.database.c();
		try {
			// The insert uses INSERT OR REPLACE, so a row that conflicts on a key is overwritten
			// instead of raising.
			this.insertAdapter.g(user);
			this.database.p();
		} finally {
			this.database.k();
		}
	}

	/**
	 * Order matters. Every token is cleared first, then the new row is written. Afterwards the
	 * only token left is the one on userEntity, so the "token is not NULL" queries see just this
	 * user. If userEntity.token is null, they see nobody.
	 */
	@Override
	public void loginUser(UserEntity userEntity) {
		// Both steps sit inside one outer c()/p()/k() bracket. p() is reached only if clearToken
		// and insertUser both return.
		this.database.c();
		try {
			clearToken();
			insertUser(userEntity);
			this.database.p();
		} finally {
			this.database.k();
		}
	}

	@Override
	public void updateUser(UserEntity user) {
		this.database.b();
		this.database.c();
		try {
			// The update matches by uid under UPDATE OR ABORT. If no row has that uid, nothing is
			// written.
			this.updateAdapter.f(user);
			this.database.p();
		} finally {
			this.database.k();
		}
	}
}
