/*
 * Bundles small single-argument callbacks behind one Function1, where kind fixes both the
 * behaviour and the type the receiver is cast to. Kinds 0 and 1 render collection elements and map
 * entries while guarding self-reference, 2 configures a Koin application, 3 to 7 are membership
 * tests and lookups, 8 to 10 handle a Ktor client and engine, and any other kind removes the
 * receiver download from a set.
 */
package app.collections.util

import app.composables.ProviderFunction
import com.brirero.brirero.App
import com.brirero.brirero.dependencies.appModule
import com.brirero.brirero.storage.QueuedDownload
import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.plugins.HttpClientPlugin
import io.ktor.client.plugins.PLUGIN_INSTALLED_LIST
import kotlinx.coroutines.cancel
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication

// Several small callbacks share this class; kind selects which one runs.
class DispatchFunction(private val receiver: Any?, private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(it: Any?): Any? {
        when (kind) {
            0 -> {
                // Identity check prints a collection that contains itself as a marker instead of
                // recursing into its own toString.
                return if (it === (receiver as AbstractCollection<*>)) "(this Collection)" else it.toString()
            }
            1 -> {
                val e = it as Map.Entry<*, *>
                val map = receiver as AbstractMap<*, *>
                // A map holding itself as key or value renders as key=(this Map), avoiding
                // recursion.
                return "${if (e.key === map) "(this Map)" else e.key}=${if (e.value === map) "(this Map)" else e.value}"
            }
            2 -> {
                it as KoinApplication
                it.androidContext(receiver as App)
                it.modules(listOf(appModule))
            }
            3 -> return (receiver as Class<*>).isInstance(it)
            // Non-null elements pass through unchanged; the first null throws, naming the
            // sequence.
            4 -> return it ?: throw IllegalArgumentException("null element found in ${receiver as Sequence<*>}.")
            5 -> return (receiver as Array<*>).contains(it)
            6 -> return (receiver as Collection<*>).contains(it)
            7 -> return (receiver as kotlin.text.MatchGroupCollection)[it as Int]
            // Only a non-null argument cancels the receiver's engine scope.
            8 -> if (it != null) (receiver as HttpClient).engine.cancel()
            9 -> {
                val client = it as HttpClient
                val attributes = client.attributes.computeIfAbsent(PLUGIN_INSTALLED_LIST, ProviderFunction(19))
                val pluginConfigurations = client.config.pluginConfigurations
                @Suppress("UNCHECKED_CAST")
                val plugin = receiver as HttpClientPlugin<Any, Any>
                // Throws NullPointerException if the client config holds no entry for this plugin
                // key.
                val config = pluginConfigurations[plugin.key]!!
                val pluginData = plugin.prepare(config)
                plugin.install(pluginData, client)
                // Data is recorded only after install returns, so a throwing install leaves the
                // list unchanged.
                attributes.put(plugin.key, pluginData)
            }
            10 -> (receiver as HttpClientEngine).close()
            else -> {
                @Suppress("UNCHECKED_CAST")
                (it as MutableSet<QueuedDownload>).remove(receiver as QueuedDownload)
            }
        }
        // Kinds 2, 8, 9, 10 and the default fall through here and yield Unit.
        return Unit
    }
}
