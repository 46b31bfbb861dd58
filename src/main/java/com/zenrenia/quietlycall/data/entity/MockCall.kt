/*
 * Stores one simulated call record as a Room table row. It can also pass between Android
 * components as a Parcelable. The parcel constructor must read fields in exactly the order
 * writeToParcel writes them: id, phone, name, then time.
 */
package com.zenrenia.quietlycall.data.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class MockCall() : Parcelable {
    /**
     * 号码
     */
    var phone: String = ""

    /**
     * 名称
     */
    var name: String = ""
    /**
     * 主键
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
    /**
     * 通话时间
     */
    var time = 0L

    /**
     * Null strings read from the parcel become empty strings, so the non-null properties always
     * hold a value.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        phone = parcel.readString() ?: ""
        name = parcel.readString() ?: ""
        time = parcel.readLong()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(phone)
        parcel.writeString(name)
        parcel.writeLong(time)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR because Android looks up that static field to rebuild the
     * object from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<MockCall> {
        override fun createFromParcel(parcel: Parcel): MockCall {
            return MockCall(parcel)
        }

        override fun newArray(size: Int): Array<MockCall?> {
            return arrayOfNulls(size)
        }
    }
}
