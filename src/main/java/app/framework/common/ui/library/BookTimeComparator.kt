package app.framework.common.ui.library

import com.google.android.play.core.assetpacks.DomainModelMapper
import app.book.model.ExtendBookShelf

//按加入时间
class BookTimeComparator : Comparator<Any> {
    /**
     * second is passed before first. A non-ExtendBookShelf argument throws ClassCastException.
     */
    override fun compare(first: Any?, second: Any?): Int {
        return compareValues((second as ExtendBookShelf).bookShelf.createTime, (first as ExtendBookShelf).bookShelf.createTime)
    }
}
