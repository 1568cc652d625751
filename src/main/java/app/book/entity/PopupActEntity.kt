package app.book.entity

/**
 * 活动弹框(ActEntity)
 */
data class PopupActEntity(
    //弹框Id
    var id: Long = 0,
    var popPosition: Int = 0,
    var title: String = "",
    var desc: String = "",
    var image: String = "",
    var url: String = "",
    var startTime: Long = 0,
    var endTime: Long = 0,
    var icon: String = "",
    var cancelRectF: String = "",
    var confirmRectF: String = "",
    //弹框显示的时间
    var displayTime: Long = 0
)
