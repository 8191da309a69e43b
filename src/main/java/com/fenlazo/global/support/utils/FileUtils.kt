/*
 * Stateless file helpers: an MD5 hex-style digest of a file's bytes, a MIME type from a URL's
 * extension, a byte count formatted with a KB/MB/GB/TB suffix, a recursive folder size, and free
 * bytes on a volume. The object has no fields, so the methods share no state and can be called in
 * any order.
 */
package com.fenlazo.global.support.utils

import android.annotation.SuppressLint
import android.os.StatFs
import android.webkit.MimeTypeMap
import com.fenlazo.support.extensions.string
import java.io.File
import java.math.BigDecimal
import java.security.MessageDigest

/**
 * NewApi lint is suppressed for the whole object, which covers StatFs.availableBytes, added in API
 * 18.
 */
@SuppressLint("NewApi")
object FileUtils {


    /**
     * 计算文件的md5码
     *
     * @param file 文件
     * @return md5 code
     */
    @JvmStatic
    fun getMD5(file: File?): String {
        if (file == null) {
            return ""
        }
        if (!file.exists()) {
            return ""
        }
        // A directory passes exists() but is not a file, so it falls through to the empty string.
        if (file.isFile) {
            // The whole file is read into memory before hashing.
            val bytes = file.readBytes()
            return MessageDigest.getInstance("MD5").digest(bytes)
                .map {
                    // Each of the 16 digest bytes is turned into text by the string extension, and
                    // the pieces are joined with no separator.
                    it.string()
                }.joinToString("")
        }
        return ""
    }

    /**
     * 根据url获取其mimeType
     *
     * @param url 资源文件url 可以是网络url或者文件路径
     * @return mimeType
     */
    @JvmStatic
    fun getMimeType(url: String): String {
        val extension = MimeTypeMap.getFileExtensionFromUrl(url)
        if (extension != null) {
            try {
                val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
                if (mimeType != null) {
                    return mimeType
                }
            } catch (ex: Exception) {
            }
        }
        // Reached for unknown extensions and for lookup errors.
        return ""
    }

    /**
     * 文件尺寸格式化 输出携带字母标识单位
     *
     * @param size 文件字节数
     * @return 文件占用磁盘容量
     */
    @JvmStatic
    fun getFormatSize(size: Long): String {
        // Sizes under 1 MB are still shown in KB. For example, 1536 gives 1.5, which prints as
        // "1.50KB", and 500 gives "0.49KB".
        val kiloByte = size / 1024.0
        val megaByte = kiloByte / 1024.0
        if (megaByte < 1) return "${
            BigDecimal(kiloByte.toString())
                .setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString()
        }KB"

        val gigaByte = megaByte / 1024.0
        if (gigaByte < 1) return "${
            BigDecimal(megaByte.toString())
                .setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString()
        }MB"

        val teraBytes = gigaByte / 1024.0
        if (teraBytes < 1) return "${
            BigDecimal(gigaByte.toString())
                .setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString()
        }GB"

        return "${
            BigDecimal(teraBytes)
                .setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString()
        }TB"
    }

    /**
     * 获取文件夹大小
     *
     * @param file File实例
     * @return file size
     */
    @JvmStatic
    fun getFolderSize(file: File): Long {
        var size: Long = 0
        try {
            // If file is not a readable directory, listFiles returns null, and the non-null
            // assignment throws. The catch then returns 0.
            val fileList: Array<File> = file.listFiles()
            for (i in fileList.indices) {
                size += if (fileList[i].isDirectory) {
                    getFolderSize(fileList[i])
                } else {
                    fileList[i].length()
                }
            }
        } catch (e: Exception) {
            // An error partway through keeps the sum gathered so far.
            e.printStackTrace()
        }
        return size
    }

    @JvmStatic
    fun getAvailableBytes(path: String): Long {
        return StatFs(path).availableBytes
    }

}
