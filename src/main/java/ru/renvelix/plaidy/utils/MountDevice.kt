package ru.renvelix.plaidy.utils

class MountDevice(private val owner: StorageUtilsSecondary,
                           private val type: StorageUtilsSecondary.MountDeviceType,
                           val path: String,
                           private val number: Int?) {

    // Same device when either the path or the device number matches
    override fun equals(other: Any?): Boolean =
            path == (other as MountDevice).path || number == other.number

    /**
     * Throws when number is null.
     */
    override fun hashCode(): Int = number!!
}
