/*
 * Holds one preference item's display state: its size, text, tag, checked flag and position, plus
 * a link to the next item, so items can form a chain as well as a list.
 */
package app.framework.common.widgets.preference

data class PreferenceUI (
    /**
     * 元素的高度
     */
    var height : Int = 0,

    /**
     * 元素的字体大小
     */
    var textSize : Float =0f,

    var isBig : Boolean = false,

    /**
     * tag内部枚举0-?
     */
    var tagType : Int = 0,

    /**
     * tag显示的值
     */
    var tagValue : String = "",

    /**
     * text显示的文本
     */
    var name : String = "",

    var checked : Boolean = false,

    /**
     * 元素的宽度
     */
    var width : Float = 0f,

    /**
     * 横坐标
     */
    var x : Int = 0,

    /**
     * 竖坐标
     */
    var y : Int = 0,

    /**
     * 下一个元素
     */
    var next : PreferenceUI? = null,
)
