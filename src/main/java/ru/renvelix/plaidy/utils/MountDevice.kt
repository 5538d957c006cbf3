package ru.renvelix.plaidy.utils

class MountDevice(private val owner: StorageUtilsSecondary,
                           private val type: StorageUtilsSecondary.MountDeviceType,
                           val path: String,
                           private val number: Int?) {

    // Same device when either the path or the known device number matches
    override fun equals(other: Any?): Boolean =
            other is MountDevice && (path == other.path || number != null && number == other.number)

    /**
     * Devices equal by path alone or by number alone must hash alike, so all share one hash.
     */
    override fun hashCode(): Int = 0
}
