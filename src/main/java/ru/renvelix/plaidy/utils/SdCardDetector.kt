/*
 * Runs the `mount` command and reads its output line by line to find SD card volumes. Lines
 * mentioning fat go into removableSdCards, and lines mentioning fuse go into externalSdCards. A
 * mount point is kept only if it is a writable directory, and duplicates are skipped by
 * MountDevice equality. Each detectSdCards call starts both lists over, so callers should read
 * them after the call returns.
 */
package ru.renvelix.plaidy.utils

import ru.renvelix.plaidy.utils.StorageUtilsSecondary.MountDeviceType
import java.io.File

class SdCardDetector(private val storageUtils: StorageUtilsSecondary) {

    var externalSdCards = ArrayList<MountDevice>()
    var removableSdCards = ArrayList<MountDevice>()

    fun detectSdCards() {

        try {

            // The lists are replaced before the command runs, so a failed run leaves both empty
            // rather than stale.
            externalSdCards = ArrayList(3)
            removableSdCards = ArrayList(3)

            val process = Runtime.getRuntime().exec("mount")

            try {
                process.inputStream.bufferedReader().use {

                    var line: String? = ""

                    while (line != null) {
                        // readLine returns null at end of output, and the break ends the loop
                        // there.
                        line = it.readLine() ?: break

                        // The mount point is the second space-separated column of a `mount` line.
                        if (!line.contains("secure") && !line.contains("asec")) {
                            // Fat is tested before fuse, so a line containing both counts as a
                            // removable card.
                            if (line.contains("fat")) {
                                // The trailing empty strings are dropped, and at least two columns
                                // are required before index 1 is read.
                                val columns = line.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                                if (columns.size > 1) {
                                    addVolumeIfWritable(columns[1], MountDeviceType.REMOVABLE_SD_CARD)
                                }
                            } else if (line.contains("fuse")) {
                                val columns = line.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                                if (columns.size > 1) {
                                    addVolumeIfWritable(columns[1], MountDeviceType.EXTERNAL_SD_CARD)
                                }
                            }
                        }
                    }
                }
            } finally {
                // Destroying the process in finally ends it even when reading throws.
                process.destroy()
            }

        } catch (e: Exception) {
            // Any failure is only printed, and the lists keep whatever was added before it.
            e.printStackTrace()
        }

    }

    private fun addVolumeIfWritable(path: String, type: MountDeviceType) {

        val file = File(path)

        if (file.exists() && file.isDirectory && file.canWrite()) {

            val device = MountDevice(storageUtils, type, path, computeFingerprint(file))

            when (type) {
                MountDeviceType.EXTERNAL_SD_CARD -> if (!externalSdCards.contains(device)) {
                    externalSdCards.add(device)
                }
                MountDeviceType.REMOVABLE_SD_CARD -> if (!removableSdCards.contains(device)) {
                    removableSdCards.add(device)
                }
            }
        }
    }

    companion object {

        /**
         * Hashes total space, usable space, child names and child file lengths into one Int.
         * Identical-looking volumes therefore share a fingerprint. If listFiles returns null,
         * orEmpty treats the volume as having no children.
         */
        private fun computeFingerprint(file: File): Int {
            val stringBuilder = StringBuilder()
            stringBuilder.append(file.totalSpace)
            stringBuilder.append(file.usableSpace)
            for (childFile in file.listFiles().orEmpty()) {
                stringBuilder.append(childFile.name)
                if (childFile.isFile) {
                    stringBuilder.append(childFile.length())
                }
            }
            return stringBuilder.toString().hashCode()
        }
    }


}
