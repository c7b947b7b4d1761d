package com.netease.android.flamingo.common.account.encrypt

import android.content.Context
import android.os.Build
import android.security.KeyPairGeneratorSpec
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.SecureRandom
import java.util.Calendar
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import javax.security.auth.x500.X500Principal

/**
 * Encrypts short texts (passwords, tokens, the database key) with AES. The AES key is random, kept
 * in [storage] wrapped by an RSA key pair of the Android key store, so it can't be read outside
 * this app. Each result is the Base64 of a fresh random IV, [IV_SEPARATOR], then the Base64 of the
 * cipher text; text without the separator was written with the one IV kept in [storage] and still
 * decrypts. Null or empty input gives an empty text, and text that can't be decrypted gives an
 * empty text.
 */
class KeyStoreHelper(private val context: Context, private val storage: KeyStorage) {

    fun encrypt(plain: String?): String {
        if (plain.isNullOrEmpty()) return ""
        val cipher = Cipher.getInstance(AES_MODE)
        val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(aesKey(), "AES"), IvParameterSpec(iv))
        return Base64.encodeToString(iv, Base64.NO_WRAP) + IV_SEPARATOR +
            Base64.encodeToString(cipher.doFinal(plain.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }

    fun decrypt(encrypted: String?): String {
        if (encrypted.isNullOrEmpty()) return ""
        return try {
            val cipher = Cipher.getInstance(AES_MODE)
            val parts = encrypted.split(IV_SEPARATOR)
            val iv = if (parts.size == 2) Base64.decode(parts[0], Base64.NO_WRAP) else iv()
            cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(aesKey(), "AES"), IvParameterSpec(iv))
            String(cipher.doFinal(Base64.decode(parts.last(), Base64.NO_WRAP)), Charsets.UTF_8)
        } catch (e: Exception) {
            ""
        }
    }

    private fun iv(): ByteArray {
        storage.IV?.let { return Base64.decode(it, Base64.NO_WRAP) }
        val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
        storage.IV = Base64.encodeToString(iv, Base64.NO_WRAP)
        return iv
    }

    private fun aesKey(): ByteArray {
        val keyStore = KeyStore.getInstance(ANDROID_KEY_STORE).apply { load(null) }
        val wrapped = storage.AESKey
        if (wrapped != null && keyStore.containsAlias(storage.keyStoreAlias)) {
            val privateKey = keyStore.getKey(storage.keyStoreAlias, null) as PrivateKey
            val cipher = Cipher.getInstance(RSA_MODE)
            cipher.init(Cipher.DECRYPT_MODE, privateKey)
            return cipher.doFinal(Base64.decode(wrapped, Base64.NO_WRAP))
        }
        // First use of this storage: a new AES key, wrapped by the key store's pair. The pair is made
        // only when the store has none: a new one would leave the keys it wrapped unreadable.
        if (!keyStore.containsAlias(storage.keyStoreAlias)) generateRsaKeyPair()
        val key = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance(RSA_MODE)
        cipher.init(Cipher.ENCRYPT_MODE, keyStore.getCertificate(storage.keyStoreAlias).publicKey)
        storage.AESKey = Base64.encodeToString(cipher.doFinal(key), Base64.NO_WRAP)
        return key
    }

    @Suppress("DEPRECATION")
    private fun generateRsaKeyPair() {
        val generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, ANDROID_KEY_STORE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            generator.initialize(
                KeyGenParameterSpec.Builder(
                    storage.keyStoreAlias,
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                )
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                    .build()
            )
        } else {
            val start = Calendar.getInstance()
            val end = Calendar.getInstance().apply { add(Calendar.YEAR, 30) }
            generator.initialize(
                KeyPairGeneratorSpec.Builder(context)
                    .setAlias(storage.keyStoreAlias)
                    .setSubject(X500Principal("CN=${storage.keyStoreAlias}"))
                    .setSerialNumber(BigInteger.ONE)
                    .setStartDate(start.time)
                    .setEndDate(end.time)
                    .build()
            )
        }
        generator.generateKeyPair()
    }

    private companion object {
        const val ANDROID_KEY_STORE = "AndroidKeyStore"
        const val AES_MODE = "AES/CBC/PKCS5Padding"
        const val RSA_MODE = "RSA/ECB/PKCS1Padding"
        const val IV_SEPARATOR = ":"
    }
}
