/*
 * Pairs an integer type code with a URL string, and is Serializable.
 */
package com.landanex.teaching.bean

import java.io.Serializable

data class NetResources(val type: Int,val url:String):Serializable{
}
