package app.framework.common.ui.payment.epoxy_models

import android.view.View
import com.airbnb.epoxy.EpoxyModel

/**
 * The payment list's hint row type, as PaymentItemDecoration spaces it. The payment controllers
 * of this build add no such row.
 */
abstract class PaymentHintModel : EpoxyModel<View>()
