package com.landanex.common.enums

/**
 * Permissions an H5 page can ask for; key is the name the page uses.
 */
enum class H5PermissionType(val key: String) {
    KEY_LOCATION("location"),
    KEY_CALENDARS("calendars"),
}
