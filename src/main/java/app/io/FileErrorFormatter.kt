/*
 * Builds a one-line file error message: the file, then " -> other" and ": reason" when each is
 * non-null.
 */
package app.io

import java.io.File

fun formatFileError(file: File, other: File?, reason: String?): String =
    buildFileErrorMessage(file, other, reason)

private fun buildFileErrorMessage(file: File, other: File?, reason: String?): String = buildString {
    append(file)
    if (other != null) append(" -> ").append(other)
    if (reason != null) append(": ").append(reason)
}
