package app.book.entity

/**
 * 用户信息（User）
 */
data class UserEntity(
    //用户ID
    var uid: Int = 0,
    //用户昵称
    var nick: String = "",
    //用户头像
    var avatar: String = "",
    //手机号
    var mobile: String = "",
    //注册邮箱
    var email: String = "",
    //邮箱状态
    var emailVerify: Int = 0,
    var regTime: Long = 0,
    //Vip等级
    var vipLevel: Int = 0,
    //开通VIP时间
    var vipTime: Long = 0,
    //VIP失效时间
    var vipExpiredTime: Long = 0,
    //书币
    var coin: Int = 0,
    //通用待遇
    var premium: Int = 0,
    //专属待遇
    var dedicatedPremium: Int = 0,
    //今日是否签到
    var checkedIn: Boolean = false,
    //VIP是否过期状态
    var vipState: Boolean = false,
    //登录身份类型
    var lastLoginType: Int = 0,
    var token: String? = null,
    var lastLoginTime: Long? = null,
    //关注作者数量
    val followAuthorNumber: Int = 0,
    //用户身份
    val userIdentity: Int = 2,
)
