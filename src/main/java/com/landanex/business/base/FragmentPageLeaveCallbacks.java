package com.landanex.business.base;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.landanex.common.base.interfacee.BaseFragmentLifecycleCallbacks;

import org.jetbrains.annotations.l_2;

/**
 * Every override is empty, so registering this instance changes nothing in any fragment's
 * lifecycle; each method only satisfies the BaseFragmentLifecycleCallbacks contract.
 */
public final class FragmentPageLeaveCallbacks implements BaseFragmentLifecycleCallbacks {

    @Override
    public void onCreate(@l_2 Fragment fragment) {
    }

    @Override
    public void onResume(@l_2 Fragment fragment) {
    }

    @Override
    public void onStart(@l_2 Fragment fragment) {
    }

    @Override
    public void onStop(@l_2 Fragment fragment) {
    }

    @Override
    public void onViewCreated(@l_2 Fragment fragment, @l_2 View view, @l_2 Bundle savedInstanceState) {
    }


    @Override
    public void onPause(@l_2 Fragment fragment) {
    }

    @Override
    public void onHiddenChanged(@l_2 Fragment fragment, boolean z) {


    }
}
