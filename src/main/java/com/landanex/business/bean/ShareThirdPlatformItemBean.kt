/*
 * Base for share options, holding a drawable resource id, a display name and an integer type.
 */
package com.landanex.business.bean

import androidx.annotation.DrawableRes

abstract class ShareThirdPlatformItemBean(@DrawableRes val imgRes:Int,val name:String,val type:Int){
}
