/*
 * Contract for an indexed collection of dialog-time entities that can be selected, cleared,
 * appended, read and observed.
 */
package app.data

import io.reactivex.Flowable
import app.useraction.UserActionDialogTimeEntity

interface ItemSource {
    fun select(position:Int)
    fun clear()
    fun add(dialogTimeEntity: UserActionDialogTimeEntity)
    fun get(index:Int):UserActionDialogTimeEntity
    fun observe(position:Int):Flowable<UserActionDialogTimeEntity>
}
