// Stand-in for RoboSwag's ru.touchin.templates.BaseApplication (not served by any registry): the
// base of the app's Application class.
package ru.touchin.templates

import android.app.Application

open class BaseApplication : Application()
