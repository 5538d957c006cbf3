package ru.renvelix.plaidy.utils

class MountDevice(private val owner: StorageUtilsSecondary,
                           private val type: StorageUtilsSecondary.MountDeviceType,
                           val path: String,
                           private val fingerprint: Int?) {

    // Same device when either the path or the known fingerprint matches
    override fun equals(other: Any?): Boolean =
            other is MountDevice && (path == other.path || fingerprint != null && fingerprint == other.fingerprint)

    /**
     * Devices equal by path alone or by fingerprint alone must hash alike, so all share one hash.
     */
    override fun hashCode(): Int = 0
}
