/*
 * Builds configuration blocks that take effect only when their receivers apply them. One sets a
 * Ktor TLS builder's trust manager, random source, cipher suites and server name. The other adds
 * one profile item to a lazy list.
 */
package app.profile

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.brirero.brirero.scenes.profile.ProfileScreenItems
import com.brirero.brirero.scenes.profile.ProfileState
import com.brirero.brirero.scenes.profile.ProfileScreenListener
import com.brirero.brirero.scenes.profile.ProfileViewModel
import io.ktor.network.tls.CipherSuite
import io.ktor.network.tls.TLSConfigBuilder
import java.security.SecureRandom
import javax.net.ssl.X509TrustManager

object ConfigurationBlock {
    /**
     * SecureRandom.getInstance runs when the returned block is applied, so an unknown algorithm
     * name throws NoSuchAlgorithmException at that point, not here.
     */
    fun tlsConfiguration(
        trustStoreProvider: X509TrustManager,
        secureRandomAlgorithm: String,
        protocolsConfig: List<CipherSuite>,
        serverName: String?,
    ): TLSConfigBuilder.() -> Unit = {
        trustManager = trustStoreProvider
        random = SecureRandom.getInstance(secureRandomAlgorithm)
        cipherSuites = protocolsConfig
        this.serverName = serverName
    }

    fun profileItems(
        listener: ProfileScreenListener,
        modifier: Modifier,
        viewModel: ProfileViewModel,
        state: State<ProfileState>,
    ): LazyListScope.() -> Unit = {
        item {
            // The result of ProfileScreenItems is called with the item scope as its argument.
            ProfileScreenItems(listener, modifier, viewModel, state)(this)
        }
    }
}
