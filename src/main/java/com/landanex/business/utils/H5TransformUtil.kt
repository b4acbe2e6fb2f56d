/*
 * Rewrites H5 page URLs: jointUrlParams appends a query map, and the two conversion methods insert
 * the app version as a path segment just before the '#' fragment. Both conversion methods share
 * identical logic and differ only in which substrings trigger the rewrite. Nothing is kept between
 * calls.
 */
package com.landanex.business.utils

import com.blankj.utilcode.util.AppUtils
import com.landanex.common.utils.CommonLogUtil
import java.util.regex.Pattern

/**
 * H5URL转换工具类
 */
object H5TransformUtil {

    /**
     * 拼接URL参数
     */
    fun jointUrlParams(url: String, paramMap: Map<String, String>): String {
        var url = url
        // An empty map returns url unchanged; keys and values are appended as-is, without URL
        // encoding, e.g. "p?x=1" with {a=1, b=2} gives "p?x=1&a=1&b=2".
        if (paramMap.isNotEmpty()) {
            val params = StringBuilder()
            params.append(url)
            if (url.contains("?")) {
                params.append("&")
            } else {
                params.append("?")
            }
            for ((key, value) in paramMap) {
                params.append(key).append("=")
                params.append(value).append("&")
            }

            // Removes the '&' after the last pair; the non-empty check guarantees at least one was
            // added.
            params.deleteCharAt(params.length - 1)
            CommonLogUtil.d("H5TransformUtil  url=$params")
            url = params.toString()
        }
        return url
    }

    /**
     * 处理H5地址，转换成包含当前版本号的H5地址
     *
     * @param url 源链接地址
     *
     * @return 新的链接地址
     */
    fun getConvertNewUrl(url:String):String{
        var url = url
        // Only URLs containing health2 or discover are touched; all others return as given.
        if ((url.indexOf("health2") != -1 || url.indexOf("discover") != -1)){
            val path: String
            val mainPart: String
            val appVersionName = AppUtils.getAppVersionName().substringBeforeLast(".").replace(".","_")
            mainPart = if (url.contains("#")) {
                url.substringBeforeLast("#")
            } else {
                url
            }
            // Everything after the last '#' becomes path, which is empty when there is no '#'.
            path = url.substringAfterLast("#", "")
            // If any '/'-separated segment is digits_digits_digits, the URL counts as versioned
            // and is kept. E.g. a/health2/#/home with version 3_2_1 becomes
            // a/health2/3_2_1/#/home, while a/health2/2_0_1/#/home is unchanged. Without a '#',
            // the result ends in the version plus "/#".
            val arr = mainPart.split("/")
            //标记是否已包含版本号，false代表无，true代表有
            var hasVersion = false
            //遍历arr
            val pattern: Pattern =
                Pattern.compile("^\\d+_\\d+_\\d+$") //目标结构数字_数字_数字 例如 2_1_2
            // return@forEach only skips to the next segment, so the scan continues, but once set
            // the flag is never reset to false.
            arr.forEach {
                val isMatches = pattern.matcher(it).matches()
                if (isMatches) {
                    //存在该版本号
                    hasVersion = isMatches
                    return@forEach
                }
            }
            //判断标记，进行url处理
            if (!hasVersion) {
                //WebView拦截的URL不存在版本号进行拼接，存在则不处理
                url = "$mainPart$appVersionName/#$path"
            }
        }
        return url
    }

    /**
     * 处理H5地址（含wear地址），转换成包含当前版本号的H5地址
     *
     * @param url 源链接地址
     *
     * @return 新的链接地址
     */
    fun getConvertNewUrlWear(url:String):String{
        var url = url
        // Same rewrite as getConvertNewUrl, except that URLs containing wear also qualify.
        if ((url.indexOf("wear") != -1 || url.indexOf("health2") != -1 || url.indexOf("discover") != -1)){
            val path: String
            val mainPart: String
            val appVersionName = AppUtils.getAppVersionName().substringBeforeLast(".").replace(".","_")
            mainPart = if (url.contains("#")) {
                url.substringBeforeLast("#")
            } else {
                url
            }
            path = url.substringAfterLast("#", "")
            val arr = mainPart.split("/")
            //标记是否已包含版本号，false代表无，true代表有
            var hasVersion = false
            //遍历arr
            val pattern: Pattern =
                Pattern.compile("^\\d+_\\d+_\\d+$") //目标结构数字_数字_数字 例如 2_1_2
            arr.forEach {
                val isMatches = pattern.matcher(it).matches()
                if (isMatches) {
                    //存在该版本号
                    hasVersion = isMatches
                    return@forEach
                }
            }
            //判断标记，进行url处理
            if (!hasVersion) {
                //WebView拦截的URL不存在版本号进行拼接，存在则不处理
                url = "$mainPart$appVersionName/#$path"
            }
        }
        return url
    }


}
