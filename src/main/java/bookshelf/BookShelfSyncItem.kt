package bookshelf

/**
 * One entry of a bookshelf sync list sent to the server: a book (BookShelfSyncBookModel) or a
 * folder (BookShelfSyncFolderModel). RequestBookShelfListModelJsonAdapter writes either.
 */
abstract class BookShelfSyncItem
