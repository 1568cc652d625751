/*
 * Records the current epoch second for a chapter in the repository. When shouldNotify is set, it
 * also emits an epoch second into timeSubject to drive BookChapterViewModel's pipeline.
 */
package app.framework.common.ui.reader

import io.reactivex.functions.Action

class ReadTimeRecorder(
    val viewModel: BookChapterViewModel,
    val chapterId: Int,
    val shouldNotify: Boolean
) : Action {

    override fun run() {
        val time = (System.currentTimeMillis() / 1000L).toInt()
        viewModel.repository.recordReadTime(time, chapterId)
        if (shouldNotify) {
            // The clock is read a second time here, so this value can be one second later than the
            // one recorded.
            viewModel.timeSubject.onNext((System.currentTimeMillis() / 1000L).toInt())
        }
    }
}
