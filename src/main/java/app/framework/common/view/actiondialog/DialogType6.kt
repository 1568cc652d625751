/*
 * Shows the style-six user action popup as a DialogFragment: a horizontal, center-snapping list of
 * recommended books that DialogSixController renders from the bound action detail. bind must run
 * before the view is created, since the detail and the book ids live only in fields. Item clicks
 * go to ItemClickListener, which can push true into the view model's clickSubject. That value
 * reaches onReload, which sends the stored ids through idsSubject to the controller. Subscriptions
 * are held in disposables and cleared when the view is destroyed.
 */
package app.framework.common.view.actiondialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.h_2
import androidx.constraintlayout.core.widgets.analyzer.e_2
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.RecommendDialogBinding
import com.storyteller.app.R
import group.deny.app.analytics.SensorsAnalytics
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import app.useraction.model.UserActionPopActionDetail
import viewmodel.ActionViewModel
import app.widget.GravitySnapHelper

/**
 * 用户活动类型弹窗 样式六
 */
class DialogType6 : DialogFragment(), ActionDialogView {
    internal lateinit var mBinding: RecommendDialogBinding

    internal lateinit var mActionDetail: UserActionPopActionDetail

    private val disposables = CompositeDisposable()

    @JvmField
    var clickListener: View.OnClickListener? = null

@JvmField
    var page: String = ""

    /**
     * Holds the book ids collected by bind and sent to the controller on each reload. Repeated
     * bind calls append rather than replace.
     */
    private val itemIds = ArrayList<Int>()

    /**
     * Created on first use, and each item click from the list is handled by an ItemClickListener
     * that holds this fragment.
     */
    internal val controller by lazy {
        DialogSixController().also { controller ->
            controller.setOnEpoxyItemClickedListener(ItemClickListener(this))
        }
    }

    /**
     * The factory receives mActionDetail, so the first access must come after bind, or the
     * lateinit read throws.
     */
    internal val viewModel by lazy {
        ViewModelProvider(this, ActionViewModel.Factory(mActionDetail)).get(ActionViewModel::class.java)
    }

    override fun bind(detail: UserActionPopActionDetail) {
        this.mActionDetail = detail
        detail.books?.forEach {
            itemIds.add(it.id)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = RecommendDialogBinding.bind(
            inflater.inflate(
                R.layout.dialog_user_action_type6,
                container,
                false
            )
        )
        return mBinding.root
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    /**
     * Sizes the window once the dialog exists: full width, height of its content, and centered.
     * The transparent background lets the layout draw its own.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setGravity(Gravity.CENTER)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // mActionDetail is set only by bind and is not kept in the arguments, so a dialog that the
        // system re-creates (rotation, process restore) has no detail to show and closes itself.
        if (!::mActionDetail.isInitialized) {
            dismiss()
            return
        }

        mBinding.recommendList.apply {
            val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            setLayoutManager(layoutManager)
            this.adapter = controller.adapter
        }

        mBinding.recommendList.addItemDecoration(ActionDialogItemDecoration())
        val gravitySnapHelper = GravitySnapHelper(Gravity.CENTER)
        gravitySnapHelper.attachToRecyclerView(mBinding.recommendList)

        controller.setData(mActionDetail)

        // Show tracking uses the type code "1", the same code used for close and item clicks.
        SensorsAnalytics.trackPopupShow(mActionDetail.actionId.toString(), "1", mActionDetail.popPosition, mActionDetail.eventId, mActionDetail.groupId)

        mBinding.btnClose.setOnClickListener(this::onCloseClick)

        // A stream built by e_2.b from clickSubject is observed on the main thread, so onReload
        // runs there even when the value comes from a background completion.
        disposables.add(
            e_2.b(viewModel.clickSubject, viewModel.clickSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { t -> onReload(t) }
                .subscribe()
        )

        disposables.add(
            h_2.c(viewModel.idsSubject, viewModel.idsSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { t -> controller.setBookIds(t) }
                .subscribe()
        )
    }

    /**
     * 重新加载
     */
    private fun onReload(loading: Boolean) {
        // Only true triggers a reload, and the list sent is the itemIds captured in bind, not a
        // fresh query.
        if (!loading) {
            return
        }
        viewModel.idsSubject.onNext(itemIds)
    }

    /**
     * 关闭弹窗
     */
    private fun onCloseClick(view: View) {
        this.clickListener?.onClick(view)
        this.dismiss()
        mActionDetail.let {
            SensorsAnalytics.trackPopupClick(it.actionId.toString(), "1", it.popPosition, it.eventId, it.groupId)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Both back presses and outside touches are disabled, so the close button or an item
        // action is the only way out.
        return Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading).apply {
            this@DialogType6.isCancelable = false
            setCanceledOnTouchOutside(false)
        }
    }

    override fun setCancelListener(listener: View.OnClickListener?) {
        this.clickListener = listener
    }

    override fun setConfirmListener(listener: View.OnClickListener?) {
    }

    override fun setPage(page: String) {
        this.page = page
    }

    override fun show() {
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
