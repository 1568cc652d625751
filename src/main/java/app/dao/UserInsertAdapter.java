/*
 * Writes one UserEntity into the user table with INSERT OR REPLACE, turning nullable Java fields
 * into SQL NULL and booleans into 1 or 0.
 */
package app.dao;

import androidx.room.RoomDatabase;
import app.book.entity.UserEntity;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Parameter indexes 1 to 20 bind in the same order as the column list in createQuery(). Adding or moving a
 * column means renumbering both together.
 */
public final class UserInsertAdapter extends androidx.room.EntityInsertionAdapter {
	public UserInsertAdapter(RoomDatabase database) {
		super(database);
	}

	@Override
	public String createQuery() {
		// With OR REPLACE, a row that clashes on a unique key is removed and the new one takes its
		// place. Inserting the same user again therefore overwrites every column instead of
		// failing.
		return "INSERT OR REPLACE INTO `user` (`uid`,`nick`,`avatar`,`mobile`,`email`,`email_verify`,`regTime`,`vipLevel`,`vipTime`,`vipExpiredTime`,`coin`,`premium`,`dedicated_premium`,`checkedIn`,`vipState`,`lastLoginType`,`token`,`lastLoginTime`,`followAuthorNumber`,`user_identity`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	}

	@Override
	public void bind(SupportSQLiteStatement statement, Object item) {
		final UserEntity entity = (UserEntity) item;
		statement.bindLong(1, entity.uid);
		// Each nullable String binds NULL explicitly rather than passing null to bindString.
		if (entity.nick == null) {
			statement.bindNull(2);
		}
		else {
			statement.bindString(2, entity.nick);
		}
		if (entity.avatar == null) {
			statement.bindNull(3);
		}
		else {
			statement.bindString(3, entity.avatar);
		}
		if (entity.mobile == null) {
			statement.bindNull(4);
		}
		else {
			statement.bindString(4, entity.mobile);
		}
		if (entity.email == null) {
			statement.bindNull(5);
		}
		else {
			statement.bindString(5, entity.email);
		}
		// Some Java field names differ from their column names: emailVerify goes to email_verify,
		// dedicatedPremium to dedicated_premium and userIdentity to user_identity.
		statement.bindLong(6, entity.emailVerify);
		statement.bindLong(7, entity.regTime);
		statement.bindLong(8, entity.vipLevel);
		statement.bindLong(9, entity.vipTime);
		statement.bindLong(10, entity.vipExpiredTime);
		statement.bindLong(11, entity.coin);
		statement.bindLong(12, entity.premium);
		statement.bindLong(13, entity.dedicatedPremium);
		// Booleans are stored as 1 or 0. UserDaoImpl reads any non-zero value back as true.
		statement.bindLong(14, entity.checkedIn ? 1L : 0L);
		statement.bindLong(15, entity.vipState ? 1L : 0L);
		statement.bindLong(16, entity.lastLoginType);
		if (entity.token == null) {
			statement.bindNull(17);
		}
		else {
			statement.bindString(17, entity.token);
		}
		// A null lastLoginTime stores NULL, so that row sorts after all dated rows in the
		// lastLoginTime desc queries.
		if (entity.lastLoginTime == null) {
			statement.bindNull(18);
		}
		else {
			statement.bindLong(18, entity.lastLoginTime);
		}
		statement.bindLong(19, entity.followAuthorNumber);
		statement.bindLong(20, entity.userIdentity);
	}
}
