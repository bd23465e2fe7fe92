/*
 * Measures and clears the app's internal cache directory and, when external storage is mounted,
 * its external cache directory. totalCacheSize sums file lengths recursively and formats the
 * total, while clearAllCache deletes both trees depth-first. Both methods check the same mounted
 * state, so the reported size covers the directories that clearing removes.
 */
package com.ixdalio.zh.setting

import android.content.Context
import android.os.Environment

import java.io.File
import java.math.BigDecimal

internal object DataCleanManager {
    /**
     * 清除本应用内部及外部缓存
     */
    fun clearAllCache(context: Context) = with(context) {
        // The cache directory itself is deleted too, because deleteDir ends by deleting the
        // directory it is given.
        deleteDir(cacheDir)
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            deleteDir(externalCacheDir)
        }
    }

    /**
     * 递归删除文件或目录，删除失败的目录在退出时再删除
     */
    private fun deleteDir(dir: File?): Boolean {
        // Children go first because File.delete fails on a non-empty directory. A child that
        // cannot be removed marks its parent for deletion at JVM exit, and the parent's own delete
        // then returns false. A null argument returns false.
        if (dir != null && dir.isDirectory) {
            val children = dir.list()
            children?.let {
                for (s in it) {
                    val success = deleteDir(File(dir, s))
                    if (!success) {
                        dir.deleteOnExit()
                    }
                }
            }

            return dir.delete()
        } else if (dir != null) {
            return dir.delete()
        } else {
            return false
        }
    }

    /**
     * 获取本应用缓存总大小
     * Context.getExternalCacheDir() --> SDCard/Android/data/你的应用包名/cache/目录，一般存放临时缓存数据
     */
    fun totalCacheSize(context: Context): String = with(context) {
        var size: Long = 0
        val cacheDir = this.cacheDir
        size += directorySize(cacheDir)
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            val externalCacheDir = this.externalCacheDir
            // externalCacheDir may be null even when storage is mounted; in that case only the
            // internal cache is counted.
            externalCacheDir?.let {
                size += directorySize(it)
            }

        }
        formatSize(size)
    }

    private fun directorySize(dir: File): Long {
        var size: Long = 0
        try {
            // A null listing adds zero. An exception keeps the partial sum.
            val files = dir.listFiles()
            files?.let {
                for (file in it) {
                    size += if (file.isDirectory) {
                        directorySize(file)
                    } else {
                        file.length()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return size
    }

    /**
     * 格式化文件大小
     */
    private fun formatSize(size: Long): String {
        var fileSizeString = ""
        val kb = 1024
        val mb = kb * 1024
        val gb = mb * 1024L
        var dataSize = size
        // Bytes are truncated to whole KB, so anything under 1 KB returns an empty string. Integer
        // division happens before the BigDecimal is built, so the decimals are always zero. For
        // example, 2048 bytes gives "2.00K", and 1,572,864 bytes gives 1536 KB, then 1, then
        // "1.00M".
        dataSize /= kb.toLong()
        if (dataSize < 1) {
            return ""
        } else {
            if (dataSize / kb < 1) {
                val bd = BigDecimal(dataSize.toString())
                fileSizeString =
                    bd.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "K"
            } else if (dataSize / (kb * kb) < 1) {
                val bd = BigDecimal((dataSize / kb).toString())
                fileSizeString =
                    bd.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M"
            } else if (dataSize / gb < 1) {
                val bd = BigDecimal((dataSize / (mb)).toString())
                fileSizeString =
                    bd.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "G"
            } else {
                val bd = BigDecimal(dataSize / (gb)).setScale(2, BigDecimal.ROUND_HALF_UP)
                fileSizeString = bd.toPlainString() + "T"
            }
        }
        return fileSizeString
    }

}
