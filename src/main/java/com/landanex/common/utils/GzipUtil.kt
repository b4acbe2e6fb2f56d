package com.landanex.common.utils

import java.io.ByteArrayInputStream
import java.util.zip.GZIPInputStream

/**
 * Gzip 解压: the data was read as ISO-8859-1 text (one char a byte); the result is UTF-8 text.
 */
object GzipUtil {

    fun unCompress(data: String): String {
        val bytes = data.toByteArray(Charsets.ISO_8859_1)
        return GZIPInputStream(ByteArrayInputStream(bytes)).use { it.readBytes() }.toString(Charsets.UTF_8)
    }
}
