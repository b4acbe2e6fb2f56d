package com.landanex.home.bean

/**
 * Only used as a response type of the home API (no caller reads its fields).
 */
class AssessmentBanner
