package app.dao;

import androidx.room.RoomDatabase;
import app.book.entity.UserEntity;
import u0.f_2;

/**
 * There are 21 parameters. The first 20 follow the SET list and the 21st is the WHERE uid.
 */
public final class UserUpdateAdapter extends androidx.room.m_2 {
	public UserUpdateAdapter(RoomDatabase database) {
		super(database);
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
		statement.n(14, entity.checkedIn ? 1L : 0L);
		statement.n(15, entity.vipState ? 1L : 0L);
		statement.n(16, entity.lastLoginType);
		if (entity.token == null) {
			statement.i(17);
		}
		else {
			statement.d(17, entity.token);
		}
		if (entity.lastLoginTime == null) {
			statement.i(18);
		}
		else {
			statement.n(18, entity.lastLoginTime);
		}
		statement.n(19, entity.followAuthorNumber);
		statement.n(20, entity.userIdentity);
		// The same uid is bound twice: once as the new value and once as the key. The row's uid
		// therefore never changes through this adapter.
		statement.n(21, entity.uid);
	}

	@Override
	public String c() {
		return "UPDATE OR ABORT `user` SET `uid` = ?,`nick` = ?,`avatar` = ?,`mobile` = ?,`email` = ?,`email_verify` = ?,`regTime` = ?,`vipLevel` = ?,`vipTime` = ?,`vipExpiredTime` = ?,`coin` = ?,`premium` = ?,`dedicated_premium` = ?,`checkedIn` = ?,`vipState` = ?,`lastLoginType` = ?,`token` = ?,`lastLoginTime` = ?,`followAuthorNumber` = ?,`user_identity` = ? WHERE `uid` = ?";
	}
}
