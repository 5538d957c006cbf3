package ru.renvelix.plaidy.device

import ru.renvelix.plaidy.logic.PlaidyLogic
import ru.renvelix.plaidy.logic.database.Audiobook
import ru.renvelix.plaidy.logic.database.AudiobookPart
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Writes real audio files for the tests and the start: 8-bit mono PCM WAV (a quiet tone), tagged
 * through a LIST/INFO chunk as a device's files are (title, artist, album, genre, track; each value
 * NUL-terminated).
 */
object SampleAudio {

    fun wav(file: File, seconds: Int, title: String? = null, artist: String? = null, album: String? = null,
            genre: String? = null, track: Int? = null, sampleRate: Int = 8000): File {
        // 8-bit WAV samples are unsigned with 128 as silence; this swings by up to 8 around it.
        // 8000 Hz for 30 s is 240000 bytes.
        val pcm = ByteArray(sampleRate * seconds) { (128 + 8 * Math.sin(it * 0.25)).toInt().toByte() }
        val info = ByteArrayOutputStream().apply { write("INFO".toByteArray()) }
        listOf("INAM" to title, "IART" to artist, "IPRD" to album, "IGNR" to genre, "ITRK" to track?.toString())
                .forEach { (id, value) ->
                    if (value != null) {
                        val bytes = value.toByteArray() + 0 // NUL-terminated, as RIFF's INFO strings are
                        info.write(id.toByteArray()); info.write(le(bytes.size)); info.write(bytes)
                        // Chunks start on even offsets, so an odd-length value gets a pad byte
                        // outside its size.
                        if (bytes.size % 2 == 1) info.write(0)
                    }
                }
        val list = info.toByteArray()
        file.parentFile.mkdirs()
        file.outputStream().buffered().use {
            // The size after this field: "WAVE" 4, fmt chunk 8 + 16, data header 8, the samples
            // and their pad, LIST header 8 and the list.
            it.write("RIFF".toByteArray()); it.write(le(4 + 24 + 8 + pcm.size + pcm.size % 2 + 8 + list.size))
            it.write("WAVE".toByteArray())
            // Format 1 (PCM), 1 channel.
            it.write("fmt ".toByteArray()); it.write(le(16)); it.write(byteArrayOf(1, 0, 1, 0))
            // One byte per frame, so the byte rate equals the sample rate; block align 1, 8 bits
            // per sample.
            it.write(le(sampleRate)); it.write(le(sampleRate)); it.write(byteArrayOf(1, 0, 8, 0))
            it.write("data".toByteArray()); it.write(le(pcm.size)); it.write(pcm)
            if (pcm.size % 2 == 1) it.write(0)
            it.write("LIST".toByteArray()); it.write(le(list.size)); it.write(list)
        }
        return file
    }

    /**
     * An audiobook of parts of the given length ("Part 1"...), put into the media store and added to
     * the library as the app adds an album it scanned.
     */
    fun audiobook(logic: PlaidyLogic, folder: File, title: String, parts: Int, seconds: Int): Pair<Audiobook, List<AudiobookPart>> {
        (1..parts).forEach { wav(folder.resolve("$title/0$it.wav"), seconds, "Part $it", "Author", title, "Audiobook", it) }
        MediaStoreStandIn.install(folder)
        // single() throws unless the scan finds exactly one album, so the folder must hold only
        // this audiobook.
        val audiobook = logic.dataService.getOrCreateAudiobook(logic.scanService.getAlbums().blockingGet().single()).blockingGet()
        return audiobook to logic.dataService.observeAudiobookParts(audiobook.id).blockingFirst()
    }

    private fun le(value: Int) = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array()
}
