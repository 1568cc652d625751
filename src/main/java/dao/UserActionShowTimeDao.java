package dao;

/**
 * Room DAO type of the user_action_show_time table. The database registers it among its DAO
 * types; no query is declared on it.
 */
public interface UserActionShowTimeDao {
}
