/*
 * Always returns the fragment given at construction, so it can be used wherever a Fragment
 * producer is expected.
 */
package com.landanex.home.fragment

import androidx.fragment.app.Fragment

class HomeFragmentViewModelOwnerFactory(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
