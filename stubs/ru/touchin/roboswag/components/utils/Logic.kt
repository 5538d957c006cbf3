// Stand-in for RoboSwag's ru.touchin.roboswag.components.utils.Logic (not served by any registry): the
// base of the app's logic, one instance per class and application, made with the application Context.
package ru.touchin.roboswag.components.utils

import android.content.Context

open class Logic(context: Context) {

    companion object {

        private val instances = HashMap<Pair<Context, Class<*>>, Logic>()

        fun <T : Logic> getInstance(context: Context, logicClass: Class<T>): T {
            val applicationContext = context.applicationContext
            return synchronized(instances) {
                logicClass.cast(instances.getOrPut(Pair(applicationContext, logicClass)) {
                    logicClass.getConstructor(Context::class.java).newInstance(applicationContext)
                })
            }
        }

    }

}
