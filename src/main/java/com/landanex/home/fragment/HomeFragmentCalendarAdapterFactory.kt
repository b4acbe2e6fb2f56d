/*
 * Each call builds a new calendar adapter over its own empty ArrayList, so no two adapters share
 * items.
 */
package com.landanex.home.fragment

import com.landanex.home.adapter.HealthPlanCalendarAdapter

internal object HomeFragmentCalendarAdapterFactory : () -> HealthPlanCalendarAdapter {
    override fun invoke(): HealthPlanCalendarAdapter {
        return HealthPlanCalendarAdapter(arrayListOf())
    }
}
