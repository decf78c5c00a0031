// Stand-in for the player SDK's observable state holders (net.torlevo common libs, not obtainable):
// a value with observers, observed from Kotlin and, through observeUntilViewDetached, from Java views.
package net.torlevo.android.common.libs.lang.state

import android.os.Handler
import android.os.Looper
import android.view.View

/** A readable state: the last value and its observers. */
open class State<T> internal constructor(initial: T?) {

    private val observers = mutableListOf<(T) -> Unit>()

    @Volatile
    protected var current: T? = initial

    open val value: T?
        get() = current

    /** Calls [observer] with the current value (if any) and with every later value; returns a handle. */
    fun observe(observer: (T) -> Unit): Disposable {
        synchronized(observers) { observers.add(observer) }
        current?.let(observer)
        return Disposable { synchronized(observers) { observers.remove(observer) } }
    }

    /**
     * Observes on the main thread while [view] is attached; detaching the view ends the observation.
     */
    fun observeUntilViewDetached(view: View, observer: (T) -> Unit): Disposable {
        val main = Handler(Looper.getMainLooper())
        val onMain: (T) -> Unit = { v ->
            if (Looper.myLooper() == Looper.getMainLooper()) observer(v) else main.post { observer(v) }
        }
        val handle = observe(onMain)
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) {
                handle.dispose()
                v.removeOnAttachStateChangeListener(this)
            }
        })
        return handle
    }

    internal fun dispatch(v: T?) {
        if (v == null) return
        val list = synchronized(observers) { observers.toList() }
        list.forEach { it(v) }
    }

    internal fun disposeAll() {
        synchronized(observers) { observers.clear() }
    }
}

/** A writable state: setting [value] notifies the observers. */
open class MutableState<T>(initial: T? = null) : State<T>(initial) {
    override var value: T?
        get() = current
        set(v) {
            current = v
            dispatch(v)
        }
}

fun interface Disposable {
    fun dispose()
}

/** Disposes every observer of the states an owner holds in its fields. */
object MutableSource {
    @JvmStatic
    fun disposeAllSource(owner: Any) {
        var c: Class<*>? = owner.javaClass
        while (c != null && c != Any::class.java) {
            for (f in c.declaredFields) {
                if (State::class.java.isAssignableFrom(f.type)) {
                    f.isAccessible = true
                    (f.get(owner) as? State<*>)?.disposeAll()
                }
            }
            c = c.superclass
        }
    }
}
