/*
 * Implements the fragment lifecycle callback interface with every shown override left empty, so a
 * registered instance receives creation, start, resume, view creation, pause, stop and
 * hidden-state changes without acting on any of them.
 */
package com.landanex.business.base;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.landanex.common.base.interfacee.BaseFragmentLifecycleCallbacks;

import org.jetbrains.annotations.NotNull;

public final class FragmentPageLeaveCallbacks implements BaseFragmentLifecycleCallbacks {

    @Override
    public void onCreate(@NotNull Fragment fragment) {
    }

    @Override
    public void onResume(@NotNull Fragment fragment) {
    }

    @Override
    public void onStart(@NotNull Fragment fragment) {
    }

    @Override
    public void onStop(@NotNull Fragment fragment) {
    }

    @Override
    public void onViewCreated(@NotNull Fragment fragment, @NotNull View view, @NotNull Bundle savedInstanceState) {
    }


    @Override
    public void onPause(@NotNull Fragment fragment) {
    }

    /**
     * The hidden value is taken and dropped, like every other callback argument here.
     */
    @Override
    public void onHiddenChanged(@NotNull Fragment fragment, boolean hidden) {


    }
}
