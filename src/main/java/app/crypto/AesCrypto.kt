package app.crypto

import android.text.TextUtils
import android.util.Base64
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

class AesCrypto {

    companion object {
        private val algorithm: String = "AES"

        private val transformation: String = "AES/ECB/PKCS5Padding"

        /**
         * Decrypts cipherdata.
         *
         * @param keyData the key.
         * @param cipherData the data to decrypt.
         * @return the decrypted data.
         * @throws Exception if decryption fails.
         */
        @Throws(Exception::class)
        private fun decryptBytes(keyData: String, cipherData: ByteArray): ByteArray {
            val rawKey = keyData.toByteArray()
            val skeySpec = SecretKeySpec(rawKey, algorithm)
            val cipher = Cipher.getInstance(transformation)
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, SecureRandom())
            return cipher.doFinal(cipherData)
        }

        /**
         * Enryptcleardata.
         *
         * @param keyData the key.
         * @param clearData the data to encrypt.
         * @return the encrypted data.
         * @throws Exception if encryption fails.
         */
        @Throws(Exception::class)
        private fun encryptBytes(keyData: String, clearData: ByteArray): ByteArray {
            val rawKey = keyData.toByteArray()
            val skeySpec = SecretKeySpec(rawKey, algorithm)
            val encryptedserPass = Cipher.getInstance(transformation)
            encryptedserPass.init(Cipher.ENCRYPT_MODE, skeySpec, SecureRandom())
            return encryptedserPass.doFinal(clearData)
        }

        /**
         * Decrypts string.
         *
         * @param key the key.
         * @param encrypted the data to decrypt.
         * @return the decrypted data.
         */
        fun decryptString(key: String, encrypted: String): String? {
            return if (TextUtils.isEmpty(encrypted)) {
                encrypted
            } else try {
                String(decryptBytes(key, Base64.decode(encrypted, Base64.DEFAULT)))
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

        }

        /**
         * Enrypt cleartext.
         *
         * @param key the key.
         * @param cleartext the data to encrypt.
         * @return the encrypted data.
         */
        fun encryptString(key: String, cleartext: String): String? {
            return if (TextUtils.isEmpty(cleartext)) {
                cleartext
            } else try {
                Base64.encodeToString(encryptBytes(key, cleartext.toByteArray()), Base64.DEFAULT)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

        }

    }
}
