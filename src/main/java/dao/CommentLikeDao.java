package dao;

/**
 * Room DAO type of the comment_like table. The database registers it among its DAO types; no
 * query is declared on it.
 */
public interface CommentLikeDao {
}
