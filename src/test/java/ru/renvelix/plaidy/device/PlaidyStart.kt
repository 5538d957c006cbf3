package ru.renvelix.plaidy.device

import android.app.Activity
import android.app.Service
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.support.design.widget.CollapsingToolbarLayout
import android.support.v7.widget.Toolbar
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManagerGlobal
import android.widget.SeekBar
import android.widget.TextView
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowActivity.PermissionsRequest
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.time.Duration

/**
 * The start (not a test: surefire's default names leave it out of `mvn -B test`): runs the app on
 * Robolectric as a device does, over a folder of audio files (`-Dplaidy.audio`, else sample files),
 * taking the user's taps from `-Dplaidy.taps` and writing each step's top window and texts to
 * target/start/. See the README.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [PacedAudioTrack::class, MediaScannerStandIn::class], qualifiers = "w360dp-h640dp-xhdpi")
// The app is made once the device's storage is set, as on a device, where the storage is there before the app starts.
@LazyApplication(LazyApplication.LazyLoad.ON)
class PlaidyStart {

    @get:Rule
    val temp = TemporaryFolder()

    private val app by lazy { RuntimeEnvironment.getApplication() }
    /** The task's activities, the top one last: it is resumed, those under it are stopped. */
    private val activities = ArrayList<ActivityController<out Activity>>()
    private val services = HashMap<String, ServiceController<out Service>>()
    private val answered = HashSet<PermissionsRequest>()
    /**
     * The folder is relative to the working directory and is emptied on every run, so it holds
     * only this run's steps.
     */
    private val out = File("target/start").apply { deleteRecursively(); mkdirs() }
    private var step = 0
    private var startId = 0
    /**
     * Real time in milliseconds at the last run; run() moves the looper clock by what has passed
     * since.
     */
    private var realTime = System.nanoTime() / 1_000_000
    private lateinit var storage: File

    private val top get() = activities.lastOrNull()?.get() ?: error("no activity of the app shows")

    @Test
    fun start() {
        // A blank property counts as unset, and the sample files are written instead.
        val folder = (System.getProperty("plaidy.audio")?.takeIf { it.isNotBlank() }?.let(::File) ?: samples()).canonicalFile
        require(folder.isDirectory) { "no folder $folder" }
        storage = folder
        // The folder is the device's storage, and its media store holds the audio files in it.
        ShadowEnvironment.setExternalStorageDirectory(folder.toPath())
        ShadowEnvironment.setExternalStoragePublicDirectory(folder.toPath())
        MediaStoreStandIn.install(folder)
        // "a, ,b" gives the taps a and b: items are trimmed and empty ones dropped.
        val taps = ArrayDeque(System.getProperty("plaidy.taps").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() })

        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName) ?: error("the manifest names no launcher activity")
        app.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        run(1000)
        var name = "start"
        while (true) {
            // The last request stays on the activity after it is answered, so answered ones are
            // skipped to not answer them twice.
            val request = shadowOf(top).lastRequestedPermission?.takeIf { it !in answered }
            // A permission that the app holds already is granted with no dialog, as on a device.
            if (request != null && request.requestedPermissions.all { app.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }) {
                answer(request, true)
                // The next round sees any further request, and only then is a screenshot taken.
                continue
            }
            shoot(name, request)
            name = when {
                // Only an "allow" or "deny" tap is used up by the dialog; any other tap stays for
                // the next step while the dialog is allowed.
                request != null -> (if (taps.firstOrNull() == "deny") "deny" else "allow").also {
                    if (taps.firstOrNull() == it) taps.removeFirst()
                    answer(request, it == "allow")
                }
                // The loop ends after the screenshot of the last step.
                taps.isEmpty() -> break
                else -> taps.removeFirst().also {
                    when {
                        // "wait:2.5" runs the clock for 2500 ms.
                        it.startsWith("wait:") -> run((it.removePrefix("wait:").toDouble() * 1000).toLong())
                        // "drag:Seek:50" drags the seek bar "Seek" to 50%; the word is cut at the
                        // last colon, so it may hold colons itself.
                        it.startsWith("drag:") -> drag(it.removePrefix("drag:").substringBeforeLast(':'), it.substringAfterLast(':').toFloat())
                        else -> tap(it)
                    }
                }
            }
        }
    }

    private fun samples(): File {
        val folder = temp.newFolder("storage")
        (1..3).forEach { SampleAudio.wav(folder.resolve("Audiobooks/The Sample Book/0$it.wav"), 30, "Part $it", "Sample Author", "The Sample Book", "Audiobook", it) }
        (1..2).forEach { SampleAudio.wav(folder.resolve("Music/Sample Songs/0$it.wav"), 10, "Song $it", "Sample Band", "Sample Songs", "Rock", it) }
        return folder
    }

    /**
     * Runs the clock for the given time in step with real time (so that ExoPlayer's threads play),
     * following what the app starts; the time spent since the last run (a screenshot) passes first.
     */
    private fun run(millis: Long) {
        // The end is set only after the first pass, so the time since the last run passes first
        // and the given time counts from there; the loop always runs at least once.
        var end = Long.MAX_VALUE
        while (SystemClock.uptimeMillis() < end) {
            val now = System.nanoTime() / 1_000_000
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - realTime))
            realTime = now
            follow()
            // Later passes sleep 10 ms so that real time moves and other threads get to run.
            if (end == Long.MAX_VALUE) end = SystemClock.uptimeMillis() + millis else Thread.sleep(10)
        }
    }

    /** Creates the activities and services that the app started, and ends those it finished or stopped. */
    private fun follow() {
        val shadowApp = shadowOf(app)
        generateSequence { shadowApp.nextStartedActivity }.forEach { intent ->
            // The system's permission dialog is answered in start()
            if (intent.action == PackageManager.ACTION_REQUEST_PERMISSIONS) return@forEach
            val info = intent.resolveActivityInfo(app.packageManager, 0)
            if (info?.packageName != app.packageName) return@forEach println("start: opened outside the app: $intent")
            // As on a device: the covered activity pauses, the new one is created, started and
            // resumed, and only then is the covered one stopped.
            val covered = activities.lastOrNull()?.pause()
            @Suppress("UNCHECKED_CAST")
            activities += Robolectric.buildActivity(Class.forName(info.name) as Class<Activity>, intent).setup()
            covered?.stop()
        }
        // Only when the top activity finishes does the one under it come back; finished ones under
        // the top are already stopped and are just destroyed.
        activities.filter { it.get().isFinishing }.forEach { finished ->
            if (finished === activities.last()) {
                finished.pause()
                activities.getOrNull(activities.size - 2)?.restart()?.resume()
                finished.stop()
            }
            finished.destroy()
            activities.remove(finished)
        }
        generateSequence { shadowApp.nextStartedService }.forEach { intent ->
            val name = intent.component?.className ?: app.packageManager.resolveService(intent, 0)!!.serviceInfo.name
            // One controller per service class: a repeated start reuses it and delivers another
            // start command with a start id one higher.
            @Suppress("UNCHECKED_CAST")
            services.getOrPut(name) { Robolectric.buildService(Class.forName(name) as Class<Service>, intent).create() }
                    .withIntent(intent).startCommand(0, ++startId)
        }
        // A service stopped by stopService is found by its class name; one not created here is
        // ignored.
        generateSequence { shadowApp.nextStoppedService }.forEach { services.remove(it.component?.className)?.destroy() }
        // A service that stopped itself is destroyed and dropped.
        services.values.removeIf { service -> shadowOf(service.get()).isStoppedBySelf.also { if (it) service.destroy() } }
    }

    /** The user's answer at the system's permission dialog, which pauses the activity while it shows. */
    private fun answer(request: PermissionsRequest, allow: Boolean) {
        // Recorded before the result goes out, so start() does not show the same request again.
        answered += request
        val permissions = request.requestedPermissions
        if (allow) shadowOf(app).grantPermissions(*permissions) else shadowOf(app).denyPermissions(*permissions)
        // The result reaches the activity while it is paused, and it resumes as the dialog closes.
        val controller = activities.last().pause()
        // Every permission of the request gets the same answer.
        val result = if (allow) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // The dialog's result, as the system hands it to the activity
        shadowOf(top).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK,
                Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(permissions.size) { result }))
        controller.resume()
        run(1000)
    }

    /** The window on top: the last shown window of the top activity (a dialog or popup), else its own. */
    private fun topWindow(): View = WindowManagerGlobal.getInstance().windowViews
            .lastOrNull { it.isShown && activityOf(it.context) === top } ?: top.window.decorView

    /**
     * Walks the chain of base contexts; null when none of them is an activity.
     */
    private fun activityOf(context: Context?): Activity? =
            context as? Activity ?: (context as? ContextWrapper)?.let { activityOf(it.baseContext) }

    /**
     * Reading order: by top edge, then by left edge; views clipped out of sight are dropped.
     */
    private fun shownViews(window: View) = views(window).filter { it.isShown && it.getGlobalVisibleRect(Rect()) }
            .sortedWith(compareBy({ it.locationOnScreen[1] }, { it.locationOnScreen[0] })).toList()

    private val View.locationOnScreen get() = IntArray(2).also { getLocationOnScreen(it) }

    /** What the user reads on a view: its text, else its content description (a title drawn by its bar). */
    private fun label(view: View): String? = ((view as? TextView)?.text?.takeIf { it.isNotBlank() }
            ?: (view as? CollapsingToolbarLayout)?.takeIf { it.isTitleEnabled }?.title ?: view.contentDescription)?.toString()

    /**
     * An id with no resource name gives null instead of throwing.
     */
    private fun idName(view: View, id: Int) =
            if (id == View.NO_ID) null else runCatching { view.resources.getResourceEntryName(id) }.getOrNull()

    /** A tap on the view that shows the word or has it as its id name, else on the menu item of that title or id name. */
    private fun tap(word: String) {
        val window = topWindow()
        val shown = shownViews(window)
        // A text match wins over an id match; text ignores case, while the id name must match
        // exactly.
        val view = shown.firstOrNull { label(it).equals(word, true) } ?: shown.firstOrNull { idName(it, it.id) == word }
        when {
            // The user deletes a file of the device's storage (as with another app)
            word.startsWith("delete:") -> require(File(storage, word.removePrefix("delete:")).delete()) { "no file to delete: $word" }
            // A view whose text is "back" is tapped before the menu and the back key are tried.
            view != null -> click(view)
            // A menu item that is found but not handled ends the search with false, and the word
            // goes on to "back" or the error.
            selectMenuItem(word, shown) -> Unit
            // The device's back key, on the top window
            word == "back" -> listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { window.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
            else -> error("nothing on ${top.javaClass.simpleName} shows \"$word\"; it shows: ${shown.mapNotNull(::label)}")
        }
        run(1000)
    }

    /** The user drags the thumb of the seek bar with the text or id name to the percent of its track. */
    private fun drag(word: String, percent: Float) {
        val seekBar = shownViews(topWindow()).filterIsInstance<SeekBar>().firstOrNull { label(it).equals(word, true) || idName(it, it.id) == word }
                ?: error("no seek bar \"$word\" shows on ${top.javaClass.simpleName}")
        // The thumb's centre in the bar's own coordinates, where the bar draws its thumb shifted
        // by paddingLeft - thumbOffset.
        val from = seekBar.paddingLeft - seekBar.thumbOffset + (seekBar.thumb?.bounds?.centerX() ?: 0).toFloat()
        // On the track between the paddings: width 300, padding 16 each side and 50% give 16 + 268
        // * 50 / 100 = 150.
        val to = seekBar.paddingLeft + (seekBar.width - seekBar.paddingLeft - seekBar.paddingRight) * percent / 100
        // Down on the thumb, then move and up at the target, all at half the bar's height.
        listOf(MotionEvent.ACTION_DOWN to from, MotionEvent.ACTION_MOVE to to, MotionEvent.ACTION_UP to to).forEach { (action, x) ->
            seekBar.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, seekBar.height / 2f, 0))
        }
        run(1000)
    }

    /** An item of a bar's menu that shows no view (in the overflow), chosen as from the opened overflow menu. */
    private fun selectMenuItem(word: String, shown: List<View>): Boolean {
        // Only toolbars that show; the first one holding a matching visible item decides.
        for (toolbar in shown.filterIsInstance<Toolbar>()) {
            val menu = toolbar.menu
            val item = (0 until menu.size()).map(menu::getItem).firstOrNull {
                it.isVisible && (it.title?.toString().equals(word, true) || idName(toolbar, it.itemId) == word)
            }
            if (item != null) return menu.performIdentifierAction(item.itemId, 0)
        }
        return false
    }

    private fun shoot(name: String, request: PermissionsRequest?) {
        val window = topWindow()
        // A window not laid out yet has width or height 0, which Bitmap.createBitmap rejects.
        val bitmap = Bitmap.createBitmap(maxOf(window.width, 1), maxOf(window.height, 1), Bitmap.Config.ARGB_8888)
        window.draw(Canvas(bitmap))
        // Step 3 named "Play all" gives "03-Play_all"; each run of other characters becomes one
        // "_".
        val file = "%02d-%s".format(++step, name.replace(Regex("[^A-Za-z0-9._-]+"), "_"))
        File(out, "$file.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val texts = shownViews(window).mapNotNull(::label) +
                listOfNotNull(request?.let { "[permission dialog] ${it.requestedPermissions.joinToString()}: Allow / Deny" })
        File(out, "$file.txt").writeText(texts.joinToString("\n", postfix = "\n"))
        println("start: $file.png (${top.javaClass.simpleName}): ${texts.joinToString(" | ")}")
    }
}
