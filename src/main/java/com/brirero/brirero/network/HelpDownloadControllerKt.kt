/*
 * Copies an input stream into a file through a buffer, writing via Sentry's file output stream.
 */
package com.brirero.brirero.network

import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

fun InputStream.copyToFile(file: File) {
    // Nested use blocks close the input, buffer and output even when copying fails.
    use {
        val input = BufferedInputStream(this)
        input.use {
            SentryFileOutputStream.Factory.create(FileOutputStream(file), file).use { output ->
                input.copyTo(output)
            }
        }
    }
}
