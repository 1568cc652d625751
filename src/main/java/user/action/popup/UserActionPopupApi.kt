package user.action.popup

import com.elritix.data.useraction.network.model.UserActionDialogDataModel
import com.elritix.data.useraction.network.model.UserActionPopActionDetailModel
import http.HttpGet
import http.Query
import io.reactivex.Single as BookSingle

interface UserActionPopupApi {

    @HttpGet("v1/popup.report")
    fun fetchPopupReport(
        @Query("pop_position") position: String
    ): BookSingle<Map<String, UserActionPopActionDetailModel>>

    @HttpGet("v1/popup.all")
    fun fetchPopupAll(): BookSingle<UserActionDialogDataModel>
}
