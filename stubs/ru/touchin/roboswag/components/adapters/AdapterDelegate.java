// Stand-in for RoboSwag's delegate of a list (not served by any registry): one kind of row of a list
// (ObservableCollectionAdapter): which items it shows, how it creates their view holders and binds them.
// Written in Java so that a binding with payloads can be overridden with a List or a MutableList.
package ru.touchin.roboswag.components.adapters;

import android.view.ViewGroup;
import java.util.List;
import ru.touchin.roboswag.components.utils.LifecycleBindable;

public abstract class AdapterDelegate<VH extends BindableViewHolder, T> {

    private final LifecycleBindable parentLifecycleBindable;

    public AdapterDelegate(LifecycleBindable parentLifecycleBindable) {
        this.parentLifecycleBindable = parentLifecycleBindable;
    }

    /** The list's owner, to which the view holders bind their subscriptions. */
    public LifecycleBindable getParentLifecycleBindable() {
        return parentLifecycleBindable;
    }

    /** Whether this delegate shows the item. */
    public abstract boolean a(Object item);

    public abstract VH a(ViewGroup parent);

    public abstract void a(VH holder, T item);

    /** Binds a change of the item that carries payloads; by default the whole item again. */
    public void a(VH holder, T item, List<Object> payloads, int position, int viewType) {
        a(holder, item);
    }

}
