/*
 * Declares Retrofit endpoints returning RxJava Singles: v1/popup.report with a pop_position query
 * yields detail models keyed by string, and v1/popup.all yields the dialog data.
 */
package user.action.popup

import com.elritix.data.useraction.network.model.UserActionDialogDataModel
import com.elritix.data.useraction.network.model.UserActionPopActionDetailModel
import retrofit2.http.GET
import retrofit2.http.Query
import io.reactivex.Single

interface UserActionPopupApi {

    @GET("v1/popup.report")
    fun fetchPopupReport(
        @Query("pop_position") position: String
    ): Single<Map<String, UserActionPopActionDetailModel>>

    @GET("v1/popup.all")
    fun fetchPopupAll(): Single<UserActionDialogDataModel>
}
