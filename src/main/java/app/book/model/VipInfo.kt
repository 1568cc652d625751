/*
 * VIP membership state: an open flag, description texts, a long expiryTime and two H5 page
 * strings.
 */
package app.book.model

data class VipInfo(
    val isOpen: Boolean,        // 是否开启会员
    val desc: String,           // 描述
    val expiryTime: Long,
    val memberH5: String, // 会员 H5
    val memberPrivilegeH5: String,
    val memberDesc: String
)
