/*
 * Declares user-account storage as abstract methods only, with no state of its own.
 */
package app.dao;

import app.book.entity.UserEntity;
import io.reactivex.Flowable;
import java.util.List;

/**
 * Room DAO for the queries that UserDaoImpl implements.
 */
public abstract class UserDao {
    public abstract void clearToken();
    public abstract UserEntity getLastLoggedInUser();
    public abstract Flowable<List<UserEntity>> observeAllUsers();
    /**
     * Flowable counterpart of getLastLoggedInUser above.
     */
    public abstract Flowable<UserEntity> observeLastLoggedInUser();
    public abstract void insertUser(UserEntity user);
    /**
     * Kept apart from insertUser and updateUser, though all three take a UserEntity.
     */
    public abstract void loginUser(UserEntity userEntity);
    public abstract void updateUser(UserEntity user);
}
