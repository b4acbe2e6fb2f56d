/*
 * Each call returns a new HealthManagePlanAdapter over its own empty ArrayList, so no adapters
 * share items.
 */
package com.landanex.home.fragment

import com.landanex.home.adapter.HealthManagePlanAdapter

internal object HomeFragmentHealthManagePlanAdapterFactory : () -> HealthManagePlanAdapter {
    override fun invoke(): HealthManagePlanAdapter {
        return HealthManagePlanAdapter(arrayListOf())
    }
}
