package model

/**
 * The book last read, which the shelf screen keeps in LibraryFragment.recentRead. Nothing reads a
 * member of it yet.
 */
class RecentRead
