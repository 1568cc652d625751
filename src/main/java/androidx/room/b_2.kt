package androidx.room

import android.view.View
import app.feedback.FeedbackItem
import app.framework.common.ActionDialogDelegateFragment
import app.framework.common.BaseActivity
import app.framework.common.ui.bookdetail.CommentViewModel
import app.framework.common.ui.bookdetail.index.BookDetailViewModel
import app.framework.common.ui.bookdetail.index.BookIndexFragment
import app.framework.common.ui.exclusive.ExclusiveFragment
import app.framework.common.ui.exclusive.ExclusiveViewModel
import app.framework.common.ui.feedback.detail.FeedBackDetailFragment
import app.framework.common.ui.feedback.preview.PreviewActivity
import app.framework.common.ui.feedback.user.UserFeedBackFragment
import app.framework.common.ui.feedback.user.UserFeedBackViewModel
import app.framework.common.ui.gift.reward.RewardFragment
import app.framework.common.ui.home.HomeFragment
import app.framework.common.ui.home.HomeViewModel
import app.framework.common.ui.payment.dialog.PaymentDialogFragment
import app.framework.common.ui.payment.premium.PremiumListFragment
import app.framework.common.ui.rewards.RewardsViewModel
import app.framework.common.ui.settings.email.resetpwd.ResetPwdViewModel
import app.ui.binding.HomePageBinding
import app.useraction.model.UserActionPop
import app.book.model.UserBadge
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elritix.data.BookshelfRepository
import com.storyteller.app.R
import io.reactivex.Observer
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.internal.operators.single.SingleOnErrorReturn
import okhttp3.ResponseBody
import resource.Resource
import resource.ResourceState

/**
 * Callbacks of many screens in one class: owner is the screen, view model or repository the
 * callback belongs to, and kind picks what it does. Kind numbers are per role, so 8 in accept and
 * 8 in onLoadMoreRequested are different callbacks. owner must be the type its kind expects, or
 * the cast throws ClassCastException.
 */
class b_2(val owner: Any?, val kind: Int) :
    Consumer<Any?>,
    Function<Any?, Any?>,
    BaseQuickAdapter.OnItemChildClickListener,
    BaseQuickAdapter.RequestLoadMoreListener {

    override fun accept(t: Any?) {
        when (kind) {
            0 -> with(owner as ActionDialogDelegateFragment) {
                // The actions a runtime page fetched are shown like a stored config: the "APP"
                // page shows its "foreground" action, every other page its "enter" action.
                val event = t as BaseActivity.PageDialogs
                val pageName = event.pageName ?: page
                val pageDialogs = UserActionPop(true, event.map)
                tryShowDialog(pageName, pageDialogs, if (pageName == "APP") "foreground" else "enter")
            }
            4 -> (owner as CommentViewModel).results.onNext(Resource(t as comment.PostCommentResult))
            7 -> with(owner as BookIndexFragment) {
                // The ids of the chapters already cached are drawn in the dark colour.
                adapter.selectedIds.clear()
                adapter.selectedIds.addAll(t as Set<String>)
                adapter.notifyDataSetChanged()
            }
            8 -> with(owner as BookDetailViewModel) {
                // A failed catalog load reaches the screen as an error message.
                val e = t as Throwable
                val code = androidx.activity.i_2.b(e, "it", e)
                val desc = androidx.appcompat.widget.h_2.g(e, "desc")
                messageSubject.onNext(Resource(ResourceState.Error(code, desc)))
            }
            12 -> with(owner as ExclusiveFragment) {
                // Only the value 1 (the tab this screen lives in) acts: the list goes back to the
                // top. Null and every other value are ignored.
                if (t as Int? == 1) {
                    (binding as HomePageBinding).homePageList.scrollToPosition(0)
                }
            }
            13 -> ((owner as ExclusiveViewModel).resultSubject as Observer<Any>).onNext(t as Any)
            // A pull-to-refresh reloads the feedback list from its first page.
            14 -> (owner as UserFeedBackFragment).mViewModel.loadPage(0)
            15 -> ((owner as UserFeedBackViewModel).feedSubject as Observer<Any>).onNext(t as Any)
            20 -> with(owner as RewardFragment) {
                // Too few coins for the gift (the button reads "get coins"): the top-up opens, as the
                // reader's unlock panel opens it, and nothing is sent.
                if (balance < rewardItems[selectedIndex].value) {
                    PaymentDialogFragment.newInstance(source = giftId.toString(), sourcePage = source)
                        .show(childFragmentManager, "PaymentDialogFragment")
                } else {
                    // The button stays off until the result arrives, so one tap sends one reward.
                    mBinding.dialogRewardCommit.isEnabled = false
                    viewModel.rewardBook(rewardItems[selectedIndex].prize_id)
                }
            }
            22 -> with(owner as HomeFragment) {
                // The rewards banner shows while the daily task badge is on.
                val badge = t as UserBadge
                mBinding.homePageRewards.visibility =
                    if (badge.taskDaily?.show == true) View.VISIBLE else View.GONE
            }
            else -> ((owner as HomeViewModel).bookListSubject as Observer<Any>).onNext(t as Any)
        }
    }

    override fun apply(o: Any): Any? =
        when (kind) {
            9 -> with(owner as RewardsViewModel) {
                // A claim answers with the claimed id; a failure becomes an error value.
                val id = o as Int
                SingleOnErrorReturn(rewardsUseCase.claimReward(id).map(RoleCallback(id, 12)), d_2.L, null)
            }
            // Once the code is verified the account is read again, so the screen sees the new
            // email.
            12 -> (owner as ResetPwdViewModel).repository.getLocalBookInfo()
            else -> {
                // The shelf sync answers with the cloud shelf, read as a pull's answer is
                // (BookshelfMapper 0); its entries go on to be saved on the device.
                val reply = com.elritix.data.BookshelfMapper(owner as BookshelfRepository, 0).apply(o as ResponseBody)
                (reply as com.elritix.data.network.model.CloudBookDataModel).books
            }
        }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        with(owner as FeedBackDetailFragment) {
            // Every row has four image slots; the tapped slot opens the row's images at its index.
            val images = when (val item = adapter.getItem(position) as FeedbackItem) {
                is FeedbackItem.Header -> item.feedback.feedImages
                is FeedbackItem.Reply -> item.reply.replyImages
                is FeedbackItem.UserReply -> item.userReply.feedImages
            }
            val index = when (view.id) {
                R.id.feedback_detail_image_1, R.id.feedback_reply_image_1, R.id.feedback_reply_user_image_1 -> 0
                R.id.feedback_detail_image_2, R.id.feedback_reply_image_2, R.id.feedback_reply_user_image_2 -> 1
                R.id.feedback_detail_image_3, R.id.feedback_reply_image_3, R.id.feedback_reply_user_image_3 -> 2
                else -> 3
            }
            PreviewActivity.start(requireContext(), images.toStringArray(), index)
        }
    }

    /**
     * The premium list asks the server by offset, so the next page starts after the rows shown.
     */
    override fun onLoadMoreRequested() {
        with(owner as PremiumListFragment) {
            viewModel.loadPage(adapter.data.size)
        }
    }
}
