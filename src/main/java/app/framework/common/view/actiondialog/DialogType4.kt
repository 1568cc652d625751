/*
 * Fills the base action dialog with a titled vertical list of the detail's books, driven by
 * DialogSixController. The calls must come in order. inflateView builds the binding and the
 * dialog. bindListeners then creates the controller and attaches its adapter. Only after that may
 * bind run, since it uses both lateinit fields. bind keeps the detail, shows its title, hands it
 * to the controller and reports the pop-up as shown.
 */
package app.framework.common.view.actiondialog

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import app.book.model.Book
import app.framework.common.ui.bookdetail.BookDetailActivity
import app.framework.common.ui.home.ItemSensorData
import app.framework.common.ui.home.model_helpers.EpoxyOnItemClickListener
import app.ui.binding.ListDialogBinding
import com.storyteller.app.R
import group.deny.app.analytics.SensorsAnalytics
import app.useraction.model.UserActionPopActionDetail

/**
 * Dialog style four: a title over a vertical list of the detail's books, with a cancel text.
 * Tapping a book opens its detail screen and closes the dialog; any other tap in the list counts
 * as confirm.
 */
class DialogType4(context: Context) : BaseActionDialog(context) {

    lateinit var mBinding: ListDialogBinding

    lateinit var controller: DialogSixController

    override fun inflateView() {
        mBinding = ListDialogBinding.bind(LayoutInflater.from(context).inflate(R.layout.dialog_user_action_type4, null, false))

        createDialog(mBinding.root)
    }

    override fun bindListeners() {
        mBinding.dialogActionCancel.setOnClickListener(this::onCancelClick)

        controller = DialogSixController()
        controller.setOnEpoxyItemClickedListener(object : EpoxyOnItemClickListener {
            override fun onClick(type: Int, data: Any?, extra: String?, sensorData: ItemSensorData?) {
                // Type 1 is a card tap, which opens the book's detail with source "popup". The
                // add-library button's type 12 falls to the else branch and is passed on as a
                // confirm, with the list as the view.
                if (type == 1 && data is Book) {
                    BookDetailActivity.start(context, data.id.toString(), "popup")
                    dismiss()
                } else {
                    onConfirmClick(mBinding.dialogType4List)
                }
                // Every tap, in either branch, is reported as a pop-up click. The report is
                // skipped while actionDetail is null.
                actionDetail?.let {
                    SensorsAnalytics.trackPopupClick(it.actionId.toString(), "2", it.popPosition, it.eventId, it.groupId)
                }
            }
        })
        mBinding.dialogType4List.layoutManager = LinearLayoutManager(context)
        mBinding.dialogType4List.adapter = controller.adapter
    }

    override fun bind(detail: UserActionPopActionDetail) {
        this.actionDetail = detail
        mBinding.userActionTitle.text = detail.title
        controller.setData(detail)

        SensorsAnalytics.trackPopupShow(detail.actionId.toString(), "2", detail.popPosition, detail.eventId, detail.groupId)
    }

    override fun setCancelListener(listener: android.view.View.OnClickListener?) {
        this.cancelListener = listener
    }

    override fun setConfirmListener(listener: android.view.View.OnClickListener?) {
        this.confirmListener = listener
    }
}
