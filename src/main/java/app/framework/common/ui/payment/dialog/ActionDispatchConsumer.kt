/*
 * Delivers values from RxJava streams to one of many fragments, dialogs, view-models and data
 * stores, choosing the handler by an integer case. Each ActionDispatchConsumer pairs one target
 * with one case number, and every emission goes through accept, which casts both the target and
 * the emitted value to the types that case expects. The handler then updates views, publishes into
 * a subject, or writes to a store. Handlers that receive a Resource branch on its state: Done,
 * SuccessState, FailedState or ErrorState. The caseId must match the target type its branch casts
 * to, or the first emission fails with ClassCastException.
 */
package app.framework.common.ui.payment.dialog

import android.view.View
import app.framework.common.ui.home.ItemSensorData
import app.framework.common.ui.payment.SkuWrapper
import app.framework.common.ui.payment.log.PaymentLogFragment
import app.framework.common.ui.payment.log.PaymentLogViewModel
import app.framework.common.ui.profile.ProfileEvent
import app.framework.common.ui.profile.ProfileViewModel
import app.framework.common.ui.profile.nickname.NickViewModel as NicknameViewModel
import app.framework.common.ui.reader.IssueReportDialog
import app.framework.common.ui.reader.MultiActionClickListener
import app.framework.common.ui.reader.ReaderViewModel
import app.framework.common.ui.reader.end.EndFragment
import app.framework.common.ui.rewards.RewardsFragment
import app.framework.common.ui.search.hint.SearchHintFragment
import app.framework.common.ui.search.result.SearchResultFragment
import app.framework.common.ui.settings.email.bindemail.BindEmailOrForgotPwdFragment
import app.framework.common.ui.settings.email.bindemail.BindEmailViewModel
import app.framework.common.ui.settings.email.changeemail.ChangeEmailFragment
import app.framework.common.ui.settings.email.changeemail.ChangeEmailViewModel
import app.framework.common.ui.settings.email.resetpwd.ResetPwdFragment
import app.framework.common.ui.settings.email.resetpwd.ResetPwdViewModel
import app.framework.common.ui.subscribe.record.SubscribeRecordViewModel
import app.framework.common.ui.wallet.WalletFragment
import app.framework.common.ui.web.WebReportDialog
import app.ui.binding.BookEndBinding
import app.ui.binding.ItemHistoryBinding
import app.ui.binding.PaymentLogBinding
import app.ui.binding.ProductPageBinding
import app.ui.binding.ReportIssueBinding
import app.ui.binding.SearchHintBinding
import app.ui.binding.WalletBinding
import com.bumptech.glide.f_2
import com.storyteller.app.R
import com.elritix.common.network.model.MessageModel
import com.elritix.data.BenefitsDataRepository
import com.elritix.data.CoreStore
import com.elritix.data.network.model.BalanceModel
import app.startup.ErrorMessageHelper
import app.search.model.SearchFilter
import group.deny.app.analytics.SensorsAnalytics
import kotlin.jvm.internal.q_2
import app.book.model.EndPageBook
import app.book.model.Message
import app.book.model.PaymentOrder
import app.book.model.User
import io.reactivex.functions.Consumer
import resource.Resource
import resource.ResourceState
import app.navigation.UrlRouter
import app.state.AppState
import com.jakewharton.rxbinding3.widget.TextViewAfterTextChangeEvent

/**
 * Runs one of several stream handlers on [target], chosen by [caseId].
 */
class ActionDispatchConsumer(
    /**
     * The object the selected handler acts on.
     */
    val target: Any,

    /**
     * Selects which handler runs.
     */
    val caseId: Int
) : Consumer<Any> {

    /**
     * Runs once per emission. Cases 0 to 22 are matched explicitly, and any other caseId falls to
     * the last branch, which treats the target as a CoreStore.
     */
    override fun accept(actionParam: Any) {
        when(caseId) {
            // Handles the SKU list loaded for DirectPaymentFragment. When both a SKU id and a
            // payment channel were passed in, it tries to start that purchase at once; otherwise
            // it fills the product list.
            0 -> {
                val page = target as DirectPaymentFragment
                val splashData = actionParam as Resource<*>
                when(splashData.state) {
                    // Done changes nothing here, so the state helper keeps whatever view it showed
                    // before.
                    ResourceState.Done -> {
                    }
                    ResourceState.SuccessState -> {
                        // A null or empty list ends the handler. The not-supported message appears
                        // only when a SKU id was requested, but the return below runs in both
                        // cases.
                        if((splashData.data as Collection<*>?).isNullOrEmpty()){
                            if(page.getSkuId().isNotBlank()) f_2.w(page.requireContext(),page.getString(R.string.payment_sku_not_support))
                                return
                        }
                        if(page.getSkuId().isNotBlank() && page.getPaymentChannel().isNotBlank()){
                            // Takes the first wrapper whose product.productId equals the requested
                            // SKU id. For SKU id "b" and products "a", "b", "b", the second
                            // wrapper is chosen.
                            val sku = (splashData.data as Iterable<SkuWrapper>).find { it.product.productId == page.getSkuId() }
                            if(sku == null) {
                                f_2.w(page.requireContext(),page.getString(R.string.payment_sku_not_support))
                                return@accept
                            }
                            // The three named store channels pass the found wrapper's sku and
                            // product to startPurchase. Any other channel starts a purchase with
                            // nulls when a payment type is set; otherwise it shows the product
                            // list.
                            when(page.getPaymentChannel()){
                                "googleplay","huawei","paypal" -> {
                                    page.startPurchase(sku.sku, sku.product)
                                }
                                else -> {
                                    if(page.getPaymentType().isNotBlank()) {
                                        page.startPurchase(null,null)
                                    } else {
                                        page.mStateHelper.showContent()
                                        page.getTotalProductList().addAll((splashData.data as Iterable<SkuWrapper>).map { it.product })
                                    }
                                }
                            }
                            // Returning here keeps the fallback below from adding the same
                            // products a second time.
                            return@accept
                        }

                        // Reached only when the SKU id or the channel is blank. addAll appends, so
                        // products from an earlier emission stay in the list.
                        page.mStateHelper.showContent()
                        page.getTotalProductList().addAll((splashData.data as Iterable<SkuWrapper>).map { it.product })
                    }
                    ResourceState.FailedState -> {
                        // Failure shows the empty view, plus the not-supported message when a
                        // specific SKU was requested.
                        if(page.getSkuId().isNotBlank()) f_2.w(page.requireContext(),page.getString(R.string.payment_sku_not_support))
                        page.mStateHelper.showEmpty()
                    }
                    is ResourceState.ErrorState -> {
                        // The error text is built from the ErrorState's code and message before
                        // the error view is shown.
                        page.mStateHelper.setErrorDesc(ErrorMessageHelper.getErrorMessage(page.requireContext(), (splashData.state as ResourceState.ErrorState).code, (splashData.state as ResourceState.ErrorState).message))
                        page.mStateHelper.showError()
                    }
                    else -> {}
                }
            }

            // Handles order creation in PaymentDialogFragment: Done shows the purchasing dialog,
            // success hands the order to a payment client or opens a URL, and an error reports the
            // message.
            1 -> {
                val page = target as PaymentDialogFragment
                val source = actionParam as Resource<*>
                when(source.state) {
                    ResourceState.Done -> {
                        page.getLoadingDialog().message = page.getString(R.string.dialog_text_purchasing)
                        page.getLoadingDialog().show()
                    }
                    ResourceState.SuccessState -> {
                        val order = source.data as PaymentOrder?
                        if(order != null){
                            page.getLoadingDialog().dismiss()
                            when(page.currPlatform){
                                "huawei","googleplay" -> {
                                    // The client is looked up by currPlatform, with the order's
                                    // skuId as the product and its id as the developer payload. If
                                    // no client is registered under that key, the safe call skips
                                    // payment.
                                    page.getPaymentClients()[page.currPlatform]?.pay(page, productId = order.skuId, developerPayload = order.id)
                                }
                                else -> {
                                    // Every platform other than huawei and googleplay is sent to
                                    // the order's paypalUrl through the router.
                                    UrlRouter().openUrl(page.requireContext(),order.paypalUrl)
                                }
                            }

                            // The dialog itself closes only while the flLoadingPurchase view is
                            // visible; otherwise it stays open after payment starts.
                            if((page.binding as ProductPageBinding).flLoadingPurchase.visibility == View.VISIBLE){
                                page.dismiss()
                            }
                        }
                    }
                    is ResourceState.ErrorState -> {
                        // The loading dialog is dismissed first, so the error message is not left
                        // behind it.
                        page.getLoadingDialog().dismiss()
                        f_2.w(page.requireContext(),ErrorMessageHelper.getErrorMessage(page.requireContext(), (source.state as ResourceState.ErrorState).code, (source.state as ResourceState.ErrorState).message))
                    }
                    else -> {}
                }
            }

            2 -> {
                val page = target as PaymentViewModel
                val skuList = actionParam as List<*>
                // Each emission triggers a fresh read of payment orders from the repository, and
                // the result is published on skuSubject.
                page.skuSubject.onNext(page.purchaseRepository.getPaymentOrders())
            }

            // Pages the payment log into PaymentLogFragment's adapter, telling a pull-to-refresh
            // apart from a load-more by the isRefreshing flag.
            3 -> {
                val page = target as PaymentLogFragment
                val splashData = actionParam as Resource<*>
                when(splashData.state) {
                    ResourceState.Done -> {
                        // Done during a pull-to-refresh resets the state helper before the new
                        // page arrives.
                        if((page.binding as PaymentLogBinding).pullRefresh.isRefreshing){
                            page.stateHelper.reset()
                        }
                    }
                    ResourceState.SuccessState -> {
                        (splashData.data as List<Nothing>?)?.let {
                            // loadMoreComplete runs before the empty check, so the adapter leaves
                            // its loading state in every non-null case.
                            page.adapter.loadMoreComplete()
                            if (it.isEmpty()) {
                                // An empty page with an empty adapter means there are no records
                                // at all. An empty page after earlier pages means paging has
                                // ended.
                                if (page.adapter.data.size == 0) {
                                    page.stateHelper.showEmpty()
                                } else {
                                    page.stateHelper.showContent()
                                    page.adapter.loadMoreEnd()
                                }
                            } else {
                                page.stateHelper.showContent()
                                if ((page.binding as PaymentLogBinding).pullRefresh.isRefreshing) {
                                    // During a refresh the page replaces the adapter's data;
                                    // otherwise it is appended after the rows already loaded.
                                    page.adapter.setNewData(it)
                                } else {
                                    page.adapter.addData(it)
                                }
                            }
                        } ?: kotlin.run {
                            // Null data is treated like the last page.
                            page.adapter.loadMoreEnd()
                        }
                        (page.binding as PaymentLogBinding).pullRefresh.isRefreshing = false
                    }
                    is ResourceState.ErrorState -> {
                        // On error the adapter's load-more is marked failed, and the refresh
                        // spinner is stopped below.
                        page.stateHelper.setErrorDesc(ErrorMessageHelper.getErrorMessage(page.requireContext(), (splashData.state as ResourceState.ErrorState).code, (splashData.state as ResourceState.ErrorState).message))
                        page.stateHelper.showError()
                        page.adapter.loadMoreFail()
                        (page.binding as PaymentLogBinding).pullRefresh.isRefreshing = false
                    }
                    else -> {}
                }
            }

            4 -> {
                val page = target as PaymentLogViewModel
                val result = actionParam as Resource<*>
                // Forwards the resource unchanged to stateSubject, cast to a list of purchase
                // details.
                page.stateSubject.onNext(result as Resource<List<app.book.model.PurchaseDetail>>)
            }

            5 -> {
                val page = target as ProfileViewModel
                val error = actionParam as Throwable
                // The throwable passes through q_2.w, and the code and desc of the result become a
                // ShowMessage event.
                q_2.w(error).also {
                    page.events.onNext(ProfileEvent.ShowMessage(it.code, it.desc))
                }
            }

            6 -> {
                val page = target as NicknameViewModel
                val result = actionParam as List<Any>
                // Publishes the emitted list as the new nickname history.
                page.nicknameHistory.onNext(result)
            }

            7 -> {
                val page = target as IssueReportDialog
                val t = actionParam as TextViewAfterTextChangeEvent
                (page.binding as ReportIssueBinding).editCount.text = "500"
                // Sets the counter text to 500 and removes every character from index 500 to the
                // end, keeping the first 500.
                t.editable?.delete(500, t.editable!!.length)
            }

            8 -> {
                val page = target as ReaderViewModel
                val result = actionParam as Resource<*>
                // Forwards the reader resource to resultSubject as a Resource of Message.
                page.resultSubject.onNext(result as Resource<Message>)
            }

            9 -> {
                val page = target as EndFragment
                val result = actionParam as Resource<List<EndPageBook>>
                when(result.state) {
                    ResourceState.Done -> {}
                    // Success shows the read-now text and hands the recommended books to the
                    // controller.
                    ResourceState.SuccessState -> {
                        (page.binding as BookEndBinding).readNowText.visibility = View.VISIBLE
                        result.data?.let {
                            // Marks only the first book as selected. For three books the flags
                            // become true, false, false. The mapped list is discarded, and only
                            // the in-place flags matter.
                            it.mapIndexed { index, endBook ->
                                endBook.selected = index == 0 }
                            // setRecommend runs before the empty check, so an empty list is still
                            // passed to the controller.
                            page.controller.setRecommend(it)
                            if (it.isEmpty()) return@let
                            // it[0] is only reached with a non-empty list.
                            page.controller.setEndPageBook(it[0])
                            // The first book is reported with indexes 0 and recommend id "10001",
                            // and the same id goes to reportRecommend.
                            page.sensorViewModel.reportBook(true,"reader_end", ItemSensorData(bookId = "${it[0].bookId}", indexInGroup = 0, indexInPage = 0, recommendId = "10001"))
                            page.sensorViewModel.reportRecommend(true,"10001","reader_end",0)
                        }
                    }
                    // Failure and error both hide the read-now text, and only an error also
                    // reports a message.
                    ResourceState.FailedState -> {
                        (page.binding as BookEndBinding).readNowText.visibility = View.GONE
                    }
                    is ResourceState.ErrorState -> {
                        (page.binding as BookEndBinding).readNowText.visibility = View.GONE
                        f_2.w(page.requireContext(),ErrorMessageHelper.getErrorMessage(page.requireContext(), (result.state as ResourceState.ErrorState).code, (result.state as ResourceState.ErrorState).message))
                    }
                    else -> {}
                }
            }

            10 -> {
                val page = target as RewardsFragment
                val user = actionParam as User
                // Passes the user's check-in data to the rewards controller.
                page.controller.updateCheckStatus(user.checkIn)
            }

            11 -> {
                val page = target as SearchHintFragment
                val list = actionParam as List<String>
                // Replaces the stored keywords with the new list and rebuilds the history chips
                // from scratch.
                page.keywords.clear()
                page.keywords.addAll(list)
                (page.binding as SearchHintBinding).historyContainer.removeAllViews()
                // An empty history hides the title, the container and the clear-all control
                // together; a non-empty one shows all three.
                if(list.isEmpty()) {
                    (page.binding as SearchHintBinding).historyContainer.visibility = View.GONE
                    (page.binding as SearchHintBinding).historyTitle.visibility = View.GONE
                    (page.binding as SearchHintBinding).clearAll.visibility = View.GONE
                } else {
                    (page.binding as SearchHintBinding).historyTitle.visibility = View.VISIBLE
                    (page.binding as SearchHintBinding).historyContainer.visibility = View.VISIBLE
                    (page.binding as SearchHintBinding).clearAll.visibility = View.VISIBLE
                    list.map {
                        val itemBinding = ItemHistoryBinding.bind(page.layoutInflater.inflate(R.layout.item_history_search,null,false))
                        // Words longer than 20 characters keep their first 20 plus "...". A
                        // 25-character word becomes 23 characters, and a word of exactly 20 is
                        // shown unchanged.
                        itemBinding.wordText.text = if(it.length > 20){ it.replaceRange(20,it.length,"...") } else { it }
                        // Each chip's clear button gets a MultiActionClickListener carrying the
                        // fragment, the word and action 1.
                        itemBinding.clearButton.setOnClickListener(MultiActionClickListener(page, it, 1))
                        (page.binding as SearchHintBinding).historyContainer.addView(itemBinding.root)
                    }
                }
            }

            12 -> {
                val page = target as SearchResultFragment
                val result = actionParam as Resource<SearchFilter>
                when(result.state) {
                    ResourceState.Done -> {
                    }
                    ResourceState.SuccessState -> {
                        result.data?.let {
                            // Only a success with non-null data changes the filter layout; every
                            // other state is ignored.
                            page.getFilterLayout().setData(it)
                        }
                    }
                    ResourceState.FailedState -> {
                    }
                    is ResourceState.ErrorState -> {
                    }
                    else -> {}
                }
            }

            13 -> {
                val page = target as BindEmailOrForgotPwdFragment
                val str = actionParam as String
                // Hides the progress indicator and makes the complete button clickable again.
                page.setPwdRoot.completeLoadingProgress.visibility = View.GONE
                page.setPwdRoot.btnComplete.isClickable = true
                SensorsAnalytics
            }

            14 -> {
                val page = target as BindEmailViewModel
                val throwObj = actionParam as Throwable
                // Converts the throwable with q_2.w and publishes its code and desc as a Message
                // on resultSubject.
                page.resultSubject.onNext(Message(q_2.w(throwObj).code, q_2.w(throwObj).desc))
            }

            15 -> {
                val page = target as ChangeEmailFragment
                val charSequence = actionParam as CharSequence
                // Send-code is enabled only when both the emitted text and the new-email field are
                // non-empty.
                page.mInputEmailRoot.sendCodeButton.isEnabled = charSequence.isNotEmpty() && page.mInputEmailRoot.newEmailEdit.text.toString().isNotEmpty()
            }

            16 -> {
                val page = target as ChangeEmailViewModel
                val o = actionParam as Message
                page.resendSubject.onNext(o)
            }

            17 -> {
                val page = target as ResetPwdFragment
                val charSequence = actionParam as CharSequence
                // Continue is enabled only at exactly 5 characters. Below 5, the highlight and
                // text paints are reset to the accent color; at 5 or more they are left as they
                // are.
                page.verifyCodeRoot.continueButton.isEnabled = charSequence.length == 5
                if(charSequence.length < 5){
                    page.verifyCodeRoot.codeField.setHighlightPaintColor(page.resources.getColor(R.color.pinFieldLibraryAccent))
                    page.verifyCodeRoot.codeField.setTextPaintColor(page.resources.getColor(R.color.pinFieldLibraryAccent))
                }
            }

            18 -> {
                val page = target as ResetPwdViewModel
                val o = actionParam as Message
                // Publishes the verification result on codeResultSubject.
                page.codeResultSubject.onNext(o)
            }

            19 -> {
                val page = target as SubscribeRecordViewModel
                val result = actionParam as Resource<*>
                // Forwards the resource to stateSubject as a Resource of CostBook lists.
                page.stateSubject.onNext(result as Resource<List<app.book.model.CostBook>>)
            }

            20 -> {
                val page = target as WalletFragment
                val userInfo = actionParam as User
                page.viewModel
                // Balances are written only when AppState.count is above 0. Otherwise the
                // labels keep their previous text.
                if (AppState.count > 0) {
                    // Each label uses its plural string only when the value is above 1. A coin
                    // count of 2 shows the plural header, while 0 or 1 shows the singular one.
                    userInfo.also { userInfoModel ->
                        (page.binding as WalletBinding).tvCoinValue.text = userInfoModel.coin.toString()
                        (page.binding as WalletBinding).tvCoinDes.text = if (userInfoModel.coin > 1)
                            page.getString(R.string.account_center_header_coins)
                        else
                            page.getString(R.string.account_center_header_coin)
                        (page.binding as WalletBinding).tvVoucherDes.text = if (userInfoModel.premium > 1)
                            page.getString(R.string.account_center_header_vouchers)
                        else
                            page.getString(R.string.account_center_header_voucher)
                        (page.binding as WalletBinding).tvGemsDes.text = if (userInfoModel.dedicatedPremium > 1)
                            page.getString(R.string.account_center_header_gems)
                        else
                            page.getString(R.string.account_center_header_gem)
                        (page.binding as WalletBinding).tvVoucherValue.text =
                            userInfoModel.premium.toString()
                        (page.binding as WalletBinding).tvGemsValue.text =
                            userInfoModel.dedicatedPremium.toString()
                    }
                }
            }

            21 -> {
                val page = target as WebReportDialog
                val o = actionParam as Unit
                // Any emission closes the report dialog.
                page.dismiss()
            }

            22 -> {
                val page = target as BenefitsDataRepository
                val response = actionParam as MessageModel
                // Each response empties the repository's container.
                page.container.clear()
            }

            else -> {
                val page = target as CoreStore
                val balance = actionParam as BalanceModel
                // Copies the balance's coin, premium and dedicatedPremium into the local store, in
                // that argument order.
                page.localStore.updateBalance(balance.coin, balance.premium, balance.dedicatedPremium)
            }
        }
    }
}
