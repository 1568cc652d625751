/*
 * Wraps a star rating and an emoji and ties them to a book's score held by a view model. setBookId
 * must come before setViewModel, which shows the stored score from the detail stream, toasts
 * messages from the view model's message subject and fetches the detail. Rating changes update the
 * emoji and call the score-change callback. submitScore posts a positive rating through the view
 * model's repository and pushes the success or error result onto that same message subject.
 */
package app.framework.common.ui.bookdetail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import com.storyteller.app.R
import app.ui.binding.StoryDevelopmentBinding as ScoreViewBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import resource.Resource
import resource.ResourceState

class ScoreView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    companion object {
        const val DEFAULT_SCORE = 0
    }

    private lateinit var mViewModel: BookDetailAuthViewModel

    private var bookId = 0

    /**
     * Starts as a no-op so notifyScoreChanged can call it before any listener is set.
     */
    private var mScoreChangeListener: (Int, Int) -> Unit = { _, _ -> }

    var submitListener: SubmitListener? = null

    private val mBinding: ScoreViewBinding

    private val mDisposables = CompositeDisposable()

    /**
     * The layout is inflated without a parent and added as the only child, so the binding is ready
     * as soon as the constructor ends.
     */
    init {
        mBinding = ScoreViewBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.book_detail_score_view_layout, null, false),
        )
        addView(mBinding.root)
    }

    fun setBookId(bookId: Int) {
        this.bookId = bookId
    }

    fun setOnScoreChangeListener(listener: (Int, Int) -> Unit) {
        mScoreChangeListener = listener
    }

    fun setOnSubmitListener(listener: SubmitListener) {
        submitListener = listener
    }

    /**
     * Reads the rating cut down to whole stars (3.7 gives 3) and passes it to the callback with 0
     * as the older value; the returned flag tells submitScore whether any star is set.
     */
    fun notifyScoreChanged(): Boolean {
        val score = mBinding.storyDevelopmentRating.rating.toInt()
        mScoreChangeListener(0, score)
        return score > 0
    }

    fun submitScore() {
        // Posts only when at least one star is chosen; both outcomes reach the toast subscription
        // made in setViewModel, and the subscription is kept in the view model's disposables.
        if (notifyScoreChanged()) {
            val viewModel = mViewModel
            // 提交结果交给 ViewModel 的消息流
            viewModel.repository.postBookScore(bookId, mBinding.storyDevelopmentRating.rating.toInt())
                .doOnSuccess {
                    viewModel.messageSubject.onNext(it)
                }
                .doOnError {
                    // The code and description of the converted error fill an ErrorState, with the
                    // throwable's message as the data.
                    val error = kotlin.jvm.internal.q_2.w(it)
                    viewModel.messageSubject.onNext(Resource(ResourceState.ErrorState(error.code, error.desc), it.message))
                }
                .subscribe()
                .let {
                    viewModel.disposables.add(it)
                }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Ratings from 1 to 5 pick the Score entry at index rating − 1, e.g. 2.0 gives BAD; a
        // rating of 0 clears the image and hides the emoji.
        mBinding.storyDevelopmentRating.setOnRatingChangeListener { newVal: Double ->
            mBinding.storyDevelopmentEmoji.setImageResource(
                when {
                    newVal > 0.0 -> Score.values()[newVal.toInt() - 1].iconRes
                    else -> 0
                },
            )
            mBinding.storyDevelopmentEmoji.isVisible = newVal > 0.0
            notifyScoreChanged()
        }
    }

    fun setViewModel(viewModel: BookDetailAuthViewModel) {
        mViewModel = viewModel
        // Clearing first drops the subscriptions from an earlier call, so a second call does not
        // stack duplicate toasts or rating updates; each new subscription is also kept by the view
        // model.
        mDisposables.clear()
        viewModel.observeDetail().observeOn(AndroidSchedulers.mainThread()).doOnNext {
            // A missing detail, score info or story score sets the rating to 0.
            mBinding.storyDevelopmentRating.rating = (it.data?.scoreInfo?.storyDevelopment ?: 0).toFloat()
        }.subscribe().let {
            mDisposables.add(it)
            viewModel.disposables.add(it)
        }

        mViewModel.messageSubject.hide().observeOn(AndroidSchedulers.mainThread()).doOnNext { res ->
            Toast.makeText(context, res.data, Toast.LENGTH_SHORT).show()
        }.subscribe().let {
            mDisposables.add(it)
            viewModel.disposables.add(it)
        }
        mViewModel.fetchDetail(bookId)
    }

    fun getScore(): Int {
        return mBinding.storyDevelopmentRating.rating.toInt()
    }

    /**
     * Stars chosen so far, as getScore counts them; the rate dialog enables its submit button on it.
     */
    fun selectedStar(): Int = getScore()

    /**
     * Takes the rating back to no stars; the rating listener hides the emoji.
     */
    fun clearRating() {
        mBinding.storyDevelopmentRating.rating = 0f
    }

    fun getStarView(): StarView {
        return mBinding.storyDevelopmentRating
    }

    /**
     * Each score equals its ordinal + 1, which the rating listener relies on when it indexes
     * values() by stars minus one.
     */
    enum class Score(val score: Int, @DrawableRes val iconRes: Int) {
        HEAT(1, R.drawable.score_view_emoji_heat),
        BAD(2, R.drawable.score_view_emoji_bad),
        GENERAL(3, R.drawable.score_view_emoji_general),
        HAPPY(4, R.drawable.score_view_emoji_happy),
        LOVE(5, R.drawable.score_view_emoji_love),
        ;

        companion object
    }

    interface SubmitListener {
        fun onConfirm()

        fun onCancel()
    }
}
