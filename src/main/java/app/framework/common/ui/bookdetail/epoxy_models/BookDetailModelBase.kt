package app.framework.common.ui.bookdetail.epoxy_models

import com.airbnb.epoxy.r_2

/**
 * This class adds no members of its own. All behaviour comes from r_2.
 */
abstract class BookDetailModelBase : r_2() {
}
