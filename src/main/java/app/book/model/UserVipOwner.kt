/*
 * Records a user's VIP membership state. @JvmField makes Java see autoRenewing and skuId as public
 * fields rather than through getter methods.
 */
package app.book.model

data class UserVipOwner(
    val desc: String,
    val opening: Boolean,
    val expiryTime: Long,
    @JvmField
    val autoRenewing: Boolean,
    @JvmField
    val skuId: String,
    val purchaseToken: String,
    val platform: String,
    val memberH5: String,
    val memberPrivilegeH5: String,
    val memberDesc: String,
    val vipType: Int,
    val isHasActive: Boolean,
    val subscript: String,
)
