package com.king.skg

import android.app.Application

/**
 * The app's Application class, declared in the manifest.
 */
class SkgApplication : Application()
