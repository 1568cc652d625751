/*
 * A shelf folder's name and book count that can travel through a Parcel. Every instance is built
 * by reading a Parcel. The two-argument constructor first writes its values into a fresh Parcel
 * and rewinds it, so the `init` block reads them back. Equality and the hash use both fields.
 */
package app.framework.common.ui.library.folder

import android.os.Parcel
import android.os.Parcelable

/**
 *  书架文件夹信息
 */
class FolderInfo(source: Parcel) : Parcelable {
    val folderName: String
    val folderSize: Int

    /** A folder of the shelf, as the shelf's move dialog lists it. */
    constructor(folderName: String, folderSize: Int) : this(Parcel.obtain().apply {
        // The rewind is needed because the init block reads from the current position. Without it,
        // the read would start after the written data.
        writeString(folderName); writeInt(folderSize); setDataPosition(0)
    })

    override fun describeContents(): Int = 0

    /**
     * The write order, string then int, must match the read order in `init`.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(folderName)
        writeInt(folderSize)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FolderInfo) return false
        if (folderName != other.folderName) return false
        if (folderSize != other.folderSize) return false
        return true
    }

    override fun hashCode(): Int {
        var result = folderName.hashCode()
        result = 31 * result + folderSize
        return result
    }

    override fun toString(): String = "FolderInfo(folderName=$folderName, folderSize=$folderSize)"

    init {
        // A null string read from the parcel becomes "".
        folderName = source.readString() ?: ""
        folderSize = source.readInt()
    }

    class Creator : Parcelable.Creator<FolderInfo> {
        override fun createFromParcel(parcel: Parcel): FolderInfo = FolderInfo(parcel)

        override fun newArray(size: Int): Array<FolderInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FolderInfo> = Creator()
    }
}
