package app.book.model

/**
 * One book on a user's shelf. All fields are var, so changing one after storing the entry in a
 * hash set or map changes its hash code.
 */
data class BookShelf(
    var sectionId:Int,
    //书的状态
    var bookStatus:Int,
    var bookUpdate:Long,
    var bookChapters:Int,
    var lastChapterId: Int,
    var lastChapterTitle: String,
    var isGive:Int,
    var cover:Image?,
    //书的标签
    var badgeText:String,
    //书的标签背景颜色
    var badgeColor:String,
    var tId:String,
    var bookId:Int,
    var folderName:String,
    var userId:Int,
    var bookName:String,
    var subClassName:String,
    var orderFile:Float,
    var order:Float,
    //是否置顶
    var top:Int,
    var createTime:Long,
    var bookUpdateState:Boolean,
    var subclassName:String
) {
    /** The book's type as the library screens test it: its section (3 and 6 are comics). */
    val type: Int
        get() = sectionId
}
