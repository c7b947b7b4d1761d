/*
 * Wraps standard File helpers to delete a tree, read all text, or overwrite it.
 */
package kotlin.io

import java.io.File

fun a(file: File) {
    file.deleteRecursively()
}

fun b(file: File): String = file.readText()

fun c(file: File, text: String) = file.writeText(text)
