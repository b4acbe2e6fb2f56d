/*
 * Each call returns a new HealthRecordsAdapter over its own empty ArrayList, so no adapters share
 * items.
 */
package com.landanex.home.fragment

import com.landanex.home.adapter.HealthRecordsAdapter

internal object HomeFragmentHealthRecordAdapterFactory : () -> HealthRecordsAdapter {
    override fun invoke(): HealthRecordsAdapter {
        return HealthRecordsAdapter(arrayListOf())
    }
}
