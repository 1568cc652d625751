package model

/**
 * One offline web package: its update time, name, download url and size, and, once it is on the
 * device, the folder it was unpacked to ([filePath], also named [localDir]). A package needs an
 * update until a current copy is found on the device.
 */
class OfflineModel(
    val updateTime: Int,
    val name: String,
    val url: String,
    val size: Long,
    var filePath: String?
) {
    var needsUpdate: Boolean = true

    var localDir: String?
        get() = filePath
        set(value) {
            filePath = value
        }
}
