package bookshelf

/**
 * One entry of the cloud bookshelf: a book (CloudBookShelfModel) or a folder of books
 * (CloudBookShelfFolderModel). CloudBookModelJsonAdapter tells them apart.
 */
abstract class BookShelfItem
