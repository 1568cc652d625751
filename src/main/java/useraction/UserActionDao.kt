package useraction

/**
 * Room DAO type of the user-action database. No query is declared on it.
 */
interface UserActionDao
