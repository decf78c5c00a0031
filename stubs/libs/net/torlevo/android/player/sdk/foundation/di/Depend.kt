// Stand-in for the player SDK foundation's dependency container (not obtainable): modules of
// providers, and scopes that build each class once and destroy what they built.
@file:JvmName("PLVDependKt")

package net.torlevo.android.player.sdk.foundation.di

/** Something a scope calls when it is destroyed. */
interface LifecycleAwareDependComponent {
    fun onDestroy()
}

/** What a provider gets: the scope to look up its own dependencies. */
interface InstanceProvider {
    fun <T> get(clazz: Class<T>): T
}

/** A set of providers, class -> how to build it. */
class DependModule internal constructor(
    internal val providers: Map<Class<*>, InstanceProvider.() -> Any?>
)

class DependModuleBuilder internal constructor() {
    internal val providers = LinkedHashMap<Class<*>, InstanceProvider.() -> Any?>()

    fun <T> provide(clazz: Class<T>, factory: InstanceProvider.() -> T) {
        providers[clazz] = factory
    }
}

fun dependModule(block: DependModuleBuilder.() -> Unit): DependModule =
    DependModule(DependModuleBuilder().apply(block).providers)

/** Builds each provided class once, on first [get]; [destroy] ends the components it built. */
class DependScope(vararg modules: DependModule) : InstanceProvider {
    private val providers = LinkedHashMap<Class<*>, InstanceProvider.() -> Any?>().apply {
        modules.forEach { putAll(it.providers) }
    }
    private val instances = LinkedHashMap<Class<*>, Any?>()

    override fun <T> get(clazz: Class<T>): T = synchronized(instances) {
        if (instances.containsKey(clazz)) {
            @Suppress("UNCHECKED_CAST")
            return instances[clazz] as T
        }
        val factory = providers[clazz]
            ?: throw IllegalArgumentException("No provider for ${clazz.name}")
        @Suppress("UNCHECKED_CAST")
        val instance = factory(this) as T
        instances[clazz] = instance
        instance
    }

    fun destroy() {
        val built = synchronized(instances) { instances.values.toList().also { instances.clear() } }
        built.asReversed().forEach { (it as? LifecycleAwareDependComponent)?.onDestroy() }
    }
}
