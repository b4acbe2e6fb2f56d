/*
 * Extracts a zip archive from the app's assets into a private app directory, emptying that
 * directory first. Both public methods follow the same order: getDir, recursive removal through
 * deleteDirectory, mkdirs, then a ZipInputStream loop that copies each entry in 1024-byte chunks.
 * unzipAsset takes the asset name and only prints errors. unzipToPrivateDir always reads one fixed
 * asset and lets IOException reach the caller.
 */
package com.landanex.business.utils

import android.content.Context
import com.landanex.common.utils.CommonLogUtil
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

class UnzipUtil {


    companion object{
        /**
         * 删除目录以及目录下的文件
         * @param dir 被删除目录的文件路径
         * @return 目录删除成功返回true，否则返回false
         */
        private fun deleteDirectory(dir: File): Boolean {

            // A plain file skips this block and is removed by the final delete call, so the method
            // also accepts a single file.
            if (dir.isDirectory) {
                val children = dir.listFiles()
                //递归删除目录中的子目录下
                if (null != children) {
                    // Results of nested deletes are ignored; if any child survives, the final
                    // dir.delete() fails and returns false.
                    for (i in children) {
                        if(i.isDirectory){
                            deleteDirectory(i)
                        }else{
                            i.delete()
                        }
                    }
                }

            }
            // 目录此时为空，可以删除
            return dir.delete()
        }



        fun unzipAsset(context: Context, assetFileName: String, destDirName: String) {
            // getDir creates the directory when it is missing, so it normally exists here and is
            // wiped before each extraction.
            val destDir = context.getDir(destDirName, Context.MODE_PRIVATE)

            if (destDir.exists()){
                // Delete failures are only logged, so extraction carries on over whatever files
                // survive.
                try {
                    deleteDirectory(destDir)
                }catch (e:Exception) {
                    CommonLogUtil.e("deleteDirectory++++++++",e.toString())
                }
            }
            // The directory is recreated because deleteDirectory removes the directory itself, not
            // just its contents.
            destDir.mkdirs()

            val assets = context.assets
            var zipInputStream: ZipInputStream? = null
            var inputStream: InputStream? = null
            try {
                // 从assets目录打开zip文件
                inputStream = assets.open(assetFileName)
                zipInputStream = ZipInputStream(inputStream)

                var zipEntry: ZipEntry?
                while (zipInputStream.nextEntry.also { zipEntry = it } != null) {
                    // Entry names may contain slashes, so the target can sit in nested folders
                    // under destDir.
                    val unzippedFile = File(destDir, zipEntry!!.name)
                    if (zipEntry!!.isDirectory) {
                        // 如果是目录，创建目录
                        unzippedFile.mkdirs()
                    } else {
                        // 如果是文件，创建文件并写入内容
                        if (!unzippedFile.exists()) {
                            // Existing files are skipped, which after a full wipe happens only for
                            // a repeated entry name. The parent is created because an archive need
                            // not list a directory entry before its files.
                            unzippedFile.parentFile?.mkdirs()
                            unzippedFile.outputStream().use { outputStream ->
                                val buffer = ByteArray(1024)
                                var len: Int
                                // read returns only the current entry's bytes and -1 at its end,
                                // so a 2500-byte entry is written as 1024, 1024 and 452 bytes.
                                while (zipInputStream.read(buffer).also { len = it } > 0) {
                                    outputStream.write(buffer, 0, len)
                                }
                            }
                        }
                    }
                    zipInputStream.closeEntry()
                }
            } catch (e: Exception) {
                // The exception is not rethrown, so a caller cannot tell a failed or partial
                // extraction from success.
                e.printStackTrace()
            } finally {
                zipInputStream?.close()
                inputStream?.close()

            }
        }

        /**
         * Unlike unzipAsset, delete and extraction errors reach the caller, and use closes the
         * archive on every exit.
         */
        @Throws(IOException::class)
        fun unzipToPrivateDir(context: Context, destDirName: String) {
            val destDir = context.getDir(destDirName, Context.MODE_PRIVATE)
            if (destDir.exists()) {
                deleteDirectory(destDir)
            }
            destDir.mkdirs()
            val assetManager =context.assets
            // The asset name is fixed, so destDirName only selects the output directory.
            ZipInputStream(assetManager.open("pain-5.8.1.zip")).use { zipInputStream ->
            var zipEntry: ZipEntry? = zipInputStream.nextEntry
            while (zipEntry != null) {
                val unzippedFile = File(destDir, zipEntry!!.name)
                // Existing files are overwritten here, whereas unzipAsset leaves them untouched.
                if (!zipEntry.isDirectory) {
                    val parentDir = unzippedFile.parentFile
                    if (!parentDir.exists()) {
                        parentDir.mkdirs()
                    }
                    FileOutputStream(unzippedFile).use { fileOutputStream ->
                    val buffer = ByteArray(1024)
                    var length: Int
                    while (zipInputStream.read(buffer).also { length = it } > 0) {
                        fileOutputStream.write(buffer, 0, length)
                    }
                    }
                } else {
                    unzippedFile.mkdirs()
                }
                zipInputStream.closeEntry()
                // Advancing at the end of the loop keeps the null check in the while condition as
                // the only exit.
                zipEntry = zipInputStream.nextEntry
            }
            }
        }
    }
}
