/*
 * Two Epoxy models build their row views in code instead of from a layout, and Kotlin builder
 * functions add them to a collector. Each bind copies the model's values into the view and asks
 * the view to redraw itself. Epoxy rebinds a row only when equals reports a change, so every value
 * that alters what the row shows has to take part in equals and hashCode.
 */
package app.framework.common.ui.bookdetail.epoxy_models

import android.view.View
import android.view.ViewGroup
import app.book.model.BookDetailScoreInfo
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.ModelCollector
import comment.Comment

/**
 * The models of the detail's comment preview, as the generated models of the views built in code
 * are (DetailTopFansItemModel): the view made in buildView, view type 0, the row's values compared
 * so that a changed comment is bound again.
 */
class DetailCommentItemModel : EpoxyModel<DetailCommentItem>() {
    /** A like changes the comment in place (CommentActionConsumer 0), so its likes are kept as set. */
    var comment: Comment? = null
        set(value) {
            field = value
            // The vote count and voted flag are copied when the comment is set. If the same
            // Comment object is later changed in place, the new model's likes differs from the old
            // one's and equals reports a change, even though both hold the same comment reference.
            likes = value?.voteNum to value?.isVoted
        }
    private var likes: Pair<Int?, Boolean?>? = null
    var index = 0
    var listener: ((View, Comment, Int) -> Unit)? = null

    override fun buildView(parent: ViewGroup): View = DetailCommentItem(parent.context).apply {
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun bind(view: DetailCommentItem) {
        // comment must be set before binding; a null comment throws here.
        view.comment = comment!!
        view.setIndex(index)
        view.listener = listener
        view.bindComment()
    }

    /**
     * buildView supplies the view, so there is no layout id to return.
     */
    override fun getDefaultLayout(): Int = throw UnsupportedOperationException("views created programmatically")
    override fun getViewType(): Int = 0
    override fun equals(other: Any?) = other is DetailCommentItemModel && super.equals(other) && other.comment == comment && other.likes == likes && other.index == index
    override fun hashCode() = (super.hashCode() * 31 + comment.hashCode()) * 31 + likes.hashCode() * 7 + index
}

class DetailCommentAddItemModel : EpoxyModel<DetailCommentAddItem>() {
    /**
     * Must be assigned in the builder block before the model is compared or bound, or access
     * throws UninitializedPropertyAccessException.
     */
    lateinit var bookDetailScoreInfo: BookDetailScoreInfo
    var listener: (() -> Unit)? = null

    override fun buildView(parent: ViewGroup): View = DetailCommentAddItem(parent.context).apply {
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun bind(view: DetailCommentAddItem) {
        view.bookDetailScoreInfo = bookDetailScoreInfo
        view.listener = listener
        view.bindScore()
    }

    override fun getDefaultLayout(): Int = throw UnsupportedOperationException("views created programmatically")
    override fun getViewType(): Int = 0
    /**
     * Only the score info is compared, so a model that differs only in its listener does not
     * trigger a rebind.
     */
    override fun equals(other: Any?) = other is DetailCommentAddItemModel && super.equals(other) && other.bookDetailScoreInfo == bookDetailScoreInfo
    override fun hashCode() = super.hashCode() * 31 + bookDetailScoreInfo.hashCode()
}

/**
 * The block runs on a fresh model before add, so every field that bind reads must be set inside
 * it.
 */
inline fun ModelCollector.detailCommentItem(modelInitializer: DetailCommentItemModel.() -> Unit) {
    add(DetailCommentItemModel().apply { modelInitializer() })
}

inline fun ModelCollector.detailCommentAddItem(modelInitializer: DetailCommentAddItemModel.() -> Unit) {
    add(DetailCommentAddItemModel().apply { modelInitializer() })
}
