package com.king.skg

import android.content.Context
import com.alibaba.android.arouter.utils.Consts
import com.alibaba.android.arouter.utils.PackageUtils
import java.io.File
import java.net.JarURLConnection

/**
 * ARouter finds its route tables (com.alibaba.android.arouter.routes.*) by scanning the APK's dex
 * files, or through the arouter-register build plugin. Where the classes are not in dex files
 * (the JVM the app runs on under Robolectric) neither works, so the table class names are read
 * from the class path here and handed to ARouter through its own router-map cache, which
 * ARouter.init then loads. On a device the class path has no such folder and nothing is done.
 */
object RouteTables {

    fun prepare(context: Context) {
        val names = tableNames()
        if (names.isEmpty()) return
        context.getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, Context.MODE_PRIVATE)
            .edit().putStringSet(Consts.AROUTER_SP_KEY_MAP, names).commit()
        // Records this version as scanned, so ARouter loads the map from the cache.
        PackageUtils.isNewVersion(context)
        PackageUtils.updateVersion(context)
    }

    private fun tableNames(): Set<String> {
        val pkg = Consts.ROUTE_ROOT_PAKCAGE
        val dir = pkg.replace('.', '/')
        val names = HashSet<String>()
        val urls = RouteTables::class.java.classLoader?.getResources(dir) ?: return names
        for (url in urls) {
            val entries: List<String> = when (url.protocol) {
                "file" -> File(url.toURI()).list()?.toList() ?: emptyList()
                "jar" -> (url.openConnection() as JarURLConnection).jarFile.entries().toList()
                    .map { it.name }.filter { it.startsWith("$dir/") }.map { it.substringAfterLast('/') }
                else -> emptyList()
            }
            entries.filter { it.endsWith(".class") }
                .mapTo(names) { pkg + "." + it.removeSuffix(".class") }
        }
        return names
    }
}
