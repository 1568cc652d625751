/*
 * A view model loads the user's data, the book's status, the profile and the user's books once at
 * construction and pushes each result into a subject for the dialog. BehaviorSubjects keep the
 * latest value for late subscribers, while the PublishSubjects deliver only to subscribers present
 * at the moment of emission. rewardBook is the one action; it reports through pairSubject and
 * messageSubject. All pending repository calls are held in disposables and dropped in onCleared.
 */
package app.framework.common.ui.gift

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.state.AppState

import app.data.source.BookDataSource
import app.data.source.LocalBookSource

import io.reactivex.internal.functions.Functions
import io.reactivex.subjects.PublishSubject

import resource.Resource
import resource.ResourceState

import app.book.model.GiftPackItem
import app.book.model.MonthTicket
import app.book.model.User
import app.book.model.RewardTopThree
import app.book.model.VoteMonTicket

class GiftsPackVoteViewModel(
    val bookId: Int,
    val userRepository: LocalBookSource,
    val bookRepository: BookDataSource,
) : ViewModel() {

    /**
     * Holds the latest reward outcome; on success the pair is (prizeId, bookId).
     */
    val pairSubject = io.reactivex.subjects.BehaviorSubject.create<Resource<Pair<Int, Int>>>()

    val disposables = io.reactivex.disposables.CompositeDisposable()

    val userInfoSubject = io.reactivex.subjects.BehaviorSubject.create<User>()
    val infoSubject = io.reactivex.subjects.BehaviorSubject.create<MonthTicket>()
    val rewardSubject = io.reactivex.subjects.BehaviorSubject.create<RewardTopThree>()

    /**
     * Nothing is kept; an event sent with no subscriber is lost.
     */
    val giftSendSubject = PublishSubject.create<Resource<VoteMonTicket>>()

    val rewardListSubject = io.reactivex.subjects.BehaviorSubject.create<Resource<List<GiftPackItem>>>()

    val messageSubject = PublishSubject.create<Resource<String>>()

    init {

        // Observable source: every emission is forwarded, not just the first.
        disposables.add(
            userRepository.getLocalBookCount().doOnNext { userInfoSubject.onNext(it) }.subscribe()
        )

        disposables.add(
            bookRepository.getBookStatus(bookId).doOnSuccess {
                rewardSubject.onNext(it)
            }.subscribe()
        )

        // Requires userRepository to be a UserDataRepository at runtime; otherwise construction
        // throws ClassCastException.
        disposables.add(
            (userRepository as com.elritix.data.UserDataRepository).getUserProfile().doOnSuccess {
                infoSubject.onNext(it)
            }.subscribe()
        )

        // A failure is turned into an Error resource with the resolved code and description, so
        // the list observer sees it as a value.
        val userBooks = (userRepository as com.elritix.data.UserDataRepository).getUserBooks().doOnError {
            val error = kotlin.jvm.internal.q_2.w(it)
            rewardListSubject.onNext(Resource(ResourceState.Error(error.code, error.desc)))
        }
        disposables.add(
            userBooks.doOnSuccess {
                rewardListSubject.onNext(Resource(ResourceState.Success, it))
            }.subscribe()
        )
    }

    /**
     * Sends the chosen reward (the dialog's commit button, through b_2 kind 20) with the
     * repository's reward call; when it completes, pairSubject gets a Success whose first is the
     * prize id, which the dialog tracks as the gift sent. A failure goes to messageSubject (the
     * dialog shows it) and to pairSubject as an Error (RewardFragment's button comes back on).
     */
    fun rewardBook(prizeId: Int) {
        disposables.add(
            bookRepository.rebuildBookIndex(bookId, prizeId).subscribe({
                pairSubject.onNext(Resource(ResourceState.Success, Pair(prizeId, bookId)))
            }, {
                val error = kotlin.jvm.internal.q_2.w(it)
                messageSubject.onNext(Resource(ResourceState.Error(error.code, error.desc)))
                pairSubject.onNext(Resource(ResourceState.Error(error.code, error.desc)))
            })
        )
    }

    override fun onCleared() {
        // Disposing pending calls stops them from writing into the subjects after the view model
        // is gone.
        disposables.clear()
    }

    class Factory(val bookId: Int) : ViewModelProvider.Factory {


        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(GiftsPackVoteViewModel::class.java)) {
                // The repositories come from AppState; bookId is the only per-dialog input.
                return GiftsPackVoteViewModel(bookId, AppState.getUserDataRepository(), AppState.getBookRepository()) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
