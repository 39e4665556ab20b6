/*
 * Gives the JVM a JCA provider named "AndroidKeyStore" that supplies a key store and an AES key
 * generator. Both work over one static map from alias to key. The generator takes the alias from
 * the KeyGenParameterSpec passed to init and stores each new key under it, where the store then
 * finds it. Nothing is written out, and certificates, creation dates and raw-byte entries are not
 * kept. Because the map lives in the companion object, keys outlive any one store instance and a
 * removal and re-adding of the provider.
 */
package app.android.cloaked.features.home.drawer

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

/**
 * The device's "AndroidKeyStore", which the JVM lacks, kept in memory: AES keys made by alias, as
 * the master key of the encrypted user preferences (DefaultUserSecretsPreferences) is.
 */
class InMemoryAndroidKeyStore : Provider("AndroidKeyStore", "1.0", "AndroidKeyStore in memory") {
    /**
     * Registration by class name means JCA creates Store and Generator by reflection, so both stay
     * public nested classes with no-argument constructors.
     */
    init {
        put("KeyStore.AndroidKeyStore", Store::class.java.name)
        put("KeyGenerator.AES", Generator::class.java.name)
    }

    class Store : KeyStoreSpi() {
        /**
         * The password is ignored; an alias never set gives null.
         */
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCreationDate(alias: String): Date? = null
        /**
         * A second key under the same alias replaces the first; the password and chain are
         * dropped.
         */
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<Certificate>?) {
            keys[alias] = key
        }
        /**
         * Entries given as raw bytes are not supported and throw.
         */
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) {
            keys.remove(alias)
        }
        /**
         * Enumerates the live key set of the concurrent map, so it reflects entries added or
         * removed while it is walked.
         */
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys)
        override fun engineContainsAlias(alias: String) = alias in keys
        override fun engineSize() = keys.size
        override fun engineIsKeyEntry(alias: String) = alias in keys
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        /**
         * Loading and storing do nothing, so load(null) before use succeeds and keys exist only in
         * memory.
         */
        override fun engineStore(stream: OutputStream?, password: CharArray?) = Unit
        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
    }

    class Generator : KeyGeneratorSpi() {
        /**
         * Only the spec-taking init changes this, so a generator initialised only by size or
         * randomness stores under whatever alias it last held.
         */
        private var alias = ""
        override fun engineInit(random: SecureRandom?) = Unit
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            // Any spec other than KeyGenParameterSpec fails the cast; of the spec, only the alias
            // is read.
            alias = (params as KeyGenParameterSpec).keystoreAlias
        }
        override fun engineInit(keysize: Int, random: SecureRandom?) = Unit
        /**
         * Always 32 random bytes, a 256-bit AES key, whatever size was requested; the key is also
         * stored under the current alias before it is returned.
         */
        override fun engineGenerateKey(): SecretKey =
            SecretKeySpec(ByteArray(32).also { SecureRandom().nextBytes(it) }, "AES").also { keys[alias] = it }
    }

    companion object {
        /**
         * A concurrent map because store and generator instances may touch it from different
         * threads; it accepts no null alias or key.
         */
        private val keys: MutableMap<String, Key> = ConcurrentHashMap()
    }
}
