package app.book.entity

/**
 * 用户信息（User）
 */
data class UserEntity(
    //用户ID
    @JvmField var uid: Int = 0,
    //用户昵称
    @JvmField var nick: String = "",
    //用户头像
    @JvmField var avatar: String = "",
    //手机号
    @JvmField var mobile: String = "",
    //注册邮箱
    @JvmField var email: String = "",
    //邮箱状态
    @JvmField var emailVerify: Int = 0,
    @JvmField var regTime: Long = 0,
    //Vip等级
    @JvmField var vipLevel: Int = 0,
    //开通VIP时间
    @JvmField var vipTime: Long = 0,
    //VIP失效时间
    @JvmField var vipExpiredTime: Long = 0,
    //书币
    @JvmField var coin: Int = 0,
    //通用待遇
    @JvmField var premium: Int = 0,
    //专属待遇
    @JvmField var dedicatedPremium: Int = 0,
    //今日是否签到
    @JvmField var checkedIn: Boolean = false,
    //VIP是否过期状态
    @JvmField var vipState: Boolean = false,
    //登录身份类型
    @JvmField var lastLoginType: Int = 0,
    @JvmField var token: String? = null,
    @JvmField var lastLoginTime: Long? = null,
    //关注作者数量
    @JvmField val followAuthorNumber: Int = 0,
    //用户身份
    @JvmField val userIdentity: Int = 2,
)
