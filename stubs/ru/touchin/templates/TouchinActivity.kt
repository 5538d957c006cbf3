// Stand-in for RoboSwag's ru.touchin.templates.TouchinActivity (not served by any registry): the
// base of the app's activities: the app's logic, subscriptions bound to the activity's lifecycle
// (results on the main thread; disposed when it stops or is destroyed), and its task's look in the
// recents list.
package ru.touchin.templates

import android.app.ActivityManager
import android.graphics.BitmapFactory
import android.os.Build
import android.support.annotation.ColorRes
import android.support.annotation.DrawableRes
import android.support.v4.content.ContextCompat
import ru.touchin.roboswag.components.navigation.activities.ViewControllerActivity
import ru.touchin.roboswag.components.utils.LifecycleBindable
import ru.touchin.roboswag.components.utils.LifecycleSubscriptions
import ru.touchin.roboswag.components.utils.Logic

abstract class TouchinActivity<TLogic : Logic> private constructor(
        private val subscriptions: LifecycleSubscriptions
) : ViewControllerActivity<TLogic>(), LifecycleBindable by subscriptions {

    constructor() : this(LifecycleSubscriptions())

    /** The application's one instance of the logic class. */
    val logic: TLogic by lazy { Logic.getInstance(this, getLogicClass()) }

    abstract fun getLogicClass(): Class<TLogic>

    /** The task's label, icon and colour in the recents list. */
    fun setupTaskDescriptor(label: String, @DrawableRes iconRes: Int, @ColorRes primaryColorRes: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setTaskDescription(ActivityManager.TaskDescription(label, BitmapFactory.decodeResource(resources, iconRes),
                    ContextCompat.getColor(this, primaryColorRes)))
        }
    }

    override fun onStop() {
        subscriptions.stop()
        super.onStop()
    }

    override fun onDestroy() {
        subscriptions.destroy()
        super.onDestroy()
    }

}
