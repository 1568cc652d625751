package app.framework.common.ui.bookdetail.epoxy_models

import android.view.View
import com.airbnb.epoxy.EpoxyModel

/**
 * This class adds no members of its own. All behaviour comes from Epoxy's EpoxyModel.
 */
abstract class BookDetailModelWithHolder : EpoxyModel<View>() {
}
