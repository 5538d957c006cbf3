/*
 * Keeps one process-wide instance in a companion field; each new instance builds an SdCardDetector
 * with itself and calls detectSdCards during construction. instanceLazy creates one on first read,
 * while setInstance replaces it.
 */
package ru.renvelix.plaidy.utils

class StorageUtilsSecondary {

    @JvmField
    val storageMonitor: SdCardDetector = SdCardDetector(this)

    init {
        storageMonitor.detectSdCards()
    }

    companion object {

        private var instance: StorageUtilsSecondary? = null

        fun getInstance() = instance

        fun setInstance(value: StorageUtilsSecondary) {
            instance = value
        }

        val instanceLazy: StorageUtilsSecondary
            get() {
                if (instance == null) {
                    instance = StorageUtilsSecondary()
                }
                return instance!!
            }
    }

    enum class MountDeviceType {
        EXTERNAL_SD_CARD,
        REMOVABLE_SD_CARD
    }
}
