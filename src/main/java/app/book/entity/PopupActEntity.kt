package app.book.entity

/**
 * 活动弹框(ActEntity)
 */
data class PopupActEntity(
    //弹框Id
    @JvmField var id: Long = 0,
    @JvmField var popPosition: Int = 0,
    @JvmField var title: String = "",
    @JvmField var desc: String = "",
    @JvmField var image: String = "",
    @JvmField var url: String = "",
    @JvmField var startTime: Long = 0,
    @JvmField var endTime: Long = 0,
    @JvmField var icon: String = "",
    @JvmField var cancelRectF: String = "",
    @JvmField var confirmRectF: String = "",
    //弹框显示的时间
    @JvmField var displayTime: Long = 0
)
