// Stand-in for RoboSwag's ru.touchin.roboswag.components.navigation.fragments.ViewControllerFragment
// (not served by any registry): the fragment that shows one view controller. It keeps the screen's
// state (saved with it), makes the view controller with its view and destroys it with it, and passes
// on the lifecycle, the menu and activity results.
package ru.touchin.roboswag.components.navigation.fragments

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import java.io.Serializable
import java.lang.reflect.InvocationTargetException
import ru.touchin.roboswag.components.navigation.AbstractState
import ru.touchin.roboswag.components.navigation.CreationContext
import ru.touchin.roboswag.components.navigation.ViewController
import ru.touchin.roboswag.components.navigation.activities.ViewControllerActivity

abstract class ViewControllerFragment<TState, TActivity : ViewControllerActivity<*>> : Fragment() {

    lateinit var viewControllerClass: Class<out ViewController<*, *>>
        private set

    private var stateValue: Serializable? = null

    private var viewController: ViewController<*, *>? = null

    @Suppress("UNCHECKED_CAST")
    val state: TState
        get() = stateValue as TState

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewControllerClass = arguments!!.getSerializable(VIEW_CONTROLLER_CLASS) as Class<out ViewController<*, *>>
        stateValue = savedInstanceState?.getSerializable(STATE) ?: arguments!!.getSerializable(STATE)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = FrameLayout(inflater.context)
        val creationContext = CreationContext(activity as ViewControllerActivity<*>, this, view)
        viewController = try {
            viewControllerClass.getConstructor(CreationContext::class.java, Bundle::class.java).newInstance(creationContext, savedInstanceState)
        } catch (exception: InvocationTargetException) {
            throw exception.cause ?: exception
        }
        return view
    }

    override fun onStart() {
        super.onStart()
        viewController?.onStart()
    }

    override fun onResume() {
        super.onResume()
        viewController?.onAppear()
    }

    override fun onPause() {
        viewController?.onDisappear()
        super.onPause()
    }

    override fun onStop() {
        viewController?.stop()
        super.onStop()
    }

    override fun onDestroyView() {
        viewController?.destroy()
        viewController = null
        super.onDestroyView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        viewController?.onConfigureNavigation(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem) = viewController?.onOptionsItemSelected(item) == true

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        viewController?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(STATE, stateValue)
    }

    companion object {

        private const val VIEW_CONTROLLER_CLASS = "VIEW_CONTROLLER_CLASS"
        private const val STATE = "STATE"

        internal fun arguments(viewControllerClass: Class<out ViewController<*, *>>, state: AbstractState?) = Bundle().apply {
            putSerializable(VIEW_CONTROLLER_CLASS, viewControllerClass)
            putSerializable(STATE, state)
        }

    }

}
