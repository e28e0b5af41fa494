/*
 * Encrypts and decrypts whole files with AES/CBC/PKCS5Padding, holding each file fully in memory.
 * encryptFile writes to a given output file, decodeImage decrypts straight into a Bitmap, and
 * cryptToTempFile writes into a new file in the app's private "tempVideoFile" directory. Each call
 * builds its own cipher from the key string's bytes and a block-sized IV that is the same on every
 * call, so data made by encryptFile reads back through the other two with the same key. Crypto and
 * I/O exceptions are rewrapped as FileVaultException.
 */
package com.ralsatra.android.filevault.ads

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.ralsatra.android.filevault.exception.FileVaultException
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object VaultCrypto {

    @Throws(FileVaultException::class, InvalidAlgorithmParameterException::class)
    private fun cryptFile(mode: Int, key: String, inputFile: File?, outputFile: File) {
        try {
            // Kotlin's toByteArray uses UTF-8, and AES accepts only 16, 24 or 32 key bytes, e.g. a
            // 16-character ASCII key gives AES-128; other lengths fail with InvalidKeyException,
            // rewrapped below.
            val keySpec = SecretKeySpec(key.toByteArray(), "AES")
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")

            // AES blocks are 16 bytes, so the IV is 16 bytes; InvalidAlgorithmParameterException
            // from init is not caught and reaches the caller as declared.
            val temp = ByteArray(cipher.blockSize)
            cipher.init(mode, keySpec, IvParameterSpec(temp))

            // The buffer is sized from length() converted to Int and filled by a single read call.
            val inBuffer = ByteArray(inputFile!!.length().toInt())
            FileInputStream(inputFile).use { it.read(inBuffer) }


            // Encryption pads up to the next multiple of 16, e.g. 100 bytes → 112; decrypting with
            // another key or unencrypted input usually fails here with BadPaddingException.
            val outBuffer = cipher.doFinal(inBuffer)

            FileOutputStream(outputFile).use { it.write(outBuffer) }

        } catch (e: NoSuchPaddingException) {
            throw FileVaultException("Error encrypting/decrypting file", e)
        } catch (e: NoSuchAlgorithmException) {
            throw FileVaultException("Error encrypting/decrypting file", e)
        } catch (e: InvalidKeyException) {
            throw FileVaultException("Error encrypting/decrypting file", e)
        } catch (e: BadPaddingException) {
            throw FileVaultException("Error encrypting/decrypting file", e)
        } catch (e: IllegalBlockSizeException) {
            throw FileVaultException("Error encrypting/decrypting file", e)
        } catch (e: IOException) {
            throw FileVaultException("Error encrypting/decrypting file", e)
        }

    }

    @Throws(FileVaultException::class, InvalidAlgorithmParameterException::class)
    fun encryptFile(key: String, inputFile: File?, outputFile: File) {
        // Same as calling cryptFile unqualified, since this is the object itself.
        VaultCrypto.cryptFile(Cipher.ENCRYPT_MODE, key, inputFile, outputFile)
    }

    /**
     * Always decrypts; the result is null when the decrypted bytes are not a decodable image.
     */
    fun decodeImage(key: String, inputFile: File): Bitmap? {
        return decryptToBitmap(Cipher.DECRYPT_MODE, key, inputFile)
    }


    private fun decryptToBitmap(mode: Int, key: String, inputFile: File): Bitmap? {
        try {
            val keySpec = SecretKeySpec(key.toByteArray(), "AES")
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")

            val temp = ByteArray(cipher.blockSize)
            cipher.init(mode, keySpec, IvParameterSpec(temp))

            val inBuffer = ByteArray(inputFile.length().toInt())
            FileInputStream(inputFile).use { it.read(inBuffer) }


            val outBuffer = cipher.doFinal(inBuffer)

            // BitmapFactory returns null rather than throwing for bytes it cannot decode.
            return BitmapFactory.decodeByteArray(outBuffer, 0, outBuffer.size)


        } catch (e: NoSuchPaddingException) {
            throw FileVaultException("Error encrypting/decrypting file", e)
        } catch (e: NoSuchAlgorithmException) {
            throw FileVaultException("Error encrypting/decrypting file", e)
        } catch (e: InvalidKeyException) {
            throw FileVaultException("Error encrypting/decrypting file", e)
        } catch (e: BadPaddingException) {
            throw FileVaultException("Error encrypting/decrypting file", e)
        } catch (e: IllegalBlockSizeException) {
            throw FileVaultException("Error encrypting/decrypting file", e)
        } catch (e: IOException) {
            throw FileVaultException("Error encrypting/decrypting file", e)
        }

    }

    fun cryptToTempFile(context: Context, mode: Int, key: String, inputFile: File): File {
        try {
            val cw = ContextWrapper(context)
            // getDir creates the private directory if it does not exist yet.
            val directory = cw.getDir("tempVideoFile", Context.MODE_PRIVATE)
            val type = inputFile.absolutePath.split(".")
            // The suffix is the text after the last "." of the whole path, e.g. "/x/clip.mp4"
            // gives ".mp4"; createTempFile makes a new, uniquely named empty file before any
            // cipher work.
            val tempFile = File.createTempFile("tempVideoFile", "." + type[type.size - 1], directory)

            val keySpec = SecretKeySpec(key.toByteArray(), "AES")
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")

            val temp = ByteArray(cipher.blockSize)
            // mode comes from the caller, so this one routine serves both directions.
            cipher.init(mode, keySpec, IvParameterSpec(temp))

            val inBuffer = ByteArray(inputFile.length().toInt())
            FileInputStream(inputFile).use { it.read(inBuffer) }

            // A file that does not decrypt leaves no temporary file behind.
            val outBuffer = runCatching { cipher.doFinal(inBuffer) }.onFailure { tempFile.delete() }.getOrThrow()

            FileOutputStream(tempFile).use { it.write(outBuffer) }


            return tempFile

        } catch (e: NoSuchPaddingException) {
            throw FileVaultException("Error encrypting/decrypting file", e)
        } catch (e: NoSuchAlgorithmException) {
            throw FileVaultException("Error encrypting/decrypting file", e)
        } catch (e: InvalidKeyException) {
            throw FileVaultException("Error encrypting/decrypting file", e)
        } catch (e: BadPaddingException) {
            throw FileVaultException("Error encrypting/decrypting file", e)
        } catch (e: IllegalBlockSizeException) {
            throw FileVaultException("Error encrypting/decrypting file", e)
        } catch (e: IOException) {
            throw FileVaultException("Error encrypting/decrypting file", e)
        }
    }

    /**
     * Returns the singleton object itself, so VaultCrypto.getInstance().x is the same call as
     * VaultCrypto.x.
     */
    fun getInstance(): VaultCrypto {
        return this
    }
}
