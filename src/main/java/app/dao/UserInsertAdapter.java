package app.dao;

import androidx.room.RoomDatabase;
import app.book.entity.UserEntity;
import u0.f_2;

/**
 * Parameter indexes 1 to 20 bind in the same order as the column list in c(). Adding or moving a
 * column means renumbering both together.
 */
public final class UserInsertAdapter extends androidx.room.n_2 {
	public UserInsertAdapter(RoomDatabase database) {
		super(database);
	}

	@Override
	public String c() {
		return "INSERT OR REPLACE INTO `user` (`uid`,`nick`,`avatar`,`mobile`,`email`,`email_verify`,`regTime`,`vipLevel`,`vipTime`,`vipExpiredTime`,`coin`,`premium`,`dedicated_premium`,`checkedIn`,`vipState`,`lastLoginType`,`token`,`lastLoginTime`,`followAuthorNumber`,`user_identity`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	}

	@Override
	public void e(f_2 statement, Object item) {
		final UserEntity entity = (UserEntity) item;
		statement.n(1, entity.uid);
		if (entity.nick == null) {
			statement.i(2);
		}
		else {
			statement.d(2, entity.nick);
		}
		if (entity.avatar == null) {
			statement.i(3);
		}
		else {
			statement.d(3, entity.avatar);
		}
		if (entity.mobile == null) {
			statement.i(4);
		}
		else {
			statement.d(4, entity.mobile);
		}
		if (entity.email == null) {
			statement.i(5);
		}
		else {
			statement.d(5, entity.email);
		}
		statement.n(6, entity.emailVerify);
		statement.n(7, entity.regTime);
		statement.n(8, entity.vipLevel);
		statement.n(9, entity.vipTime);
		statement.n(10, entity.vipExpiredTime);
		statement.n(11, entity.coin);
		statement.n(12, entity.premium);
		statement.n(13, entity.dedicatedPremium);
		// Booleans are stored as 1 or 0, matching the "!= 0" read in UserDaoImpl.
		statement.n(14, entity.checkedIn ? 1L : 0L);
		statement.n(15, entity.vipState ? 1L : 0L);
		statement.n(16, entity.lastLoginType);
		if (entity.token == null) {
			statement.i(17);
		}
		else {
			statement.d(17, entity.token);
		}
		// A null lastLoginTime binds as NULL, not 0. That keeps it distinct from a real epoch
		// value when sorting.
		if (entity.lastLoginTime == null) {
			statement.i(18);
		}
		else {
			statement.n(18, entity.lastLoginTime);
		}
		statement.n(19, entity.followAuthorNumber);
		statement.n(20, entity.userIdentity);
	}
}
