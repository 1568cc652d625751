package model

import group.deny.platform_api.payment.model.ActionStatus

/** The outcome of consuming a product's purchase. */
data class ActionNotice(val status: ActionStatus, val sku: String)
