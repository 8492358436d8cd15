/*
 * Hosts the camera navigation graph and passes the launch bundle into it, so graph destinations
 * can read it as the default value of a "params" argument.
 */
package com.zenritor.community.feature.camera

import android.os.Bundle
import androidx.navigation.NavArgument
import androidx.navigation.fragment.NavHostFragment
import com.zenritor.base.BaseActivity
import com.zenritor.community.R
import com.zenritor.community.databinding.ActivityCameraBinding

class TakeCameraActivity : BaseActivity<ActivityCameraBinding, CameraViewModel>() {

    override fun getParams(bundle: Bundle?) {
        super.getParams(bundle)
        bundle?.also {
            // The cast throws unless the layout holds a NavHostFragment under this id.
            val fragment = supportFragmentManager.findFragmentById(
                R.id.fragmentNavHost
            ) as NavHostFragment
            val navController = fragment.navController
            val graph = navController.graph
            graph.addArgument(
                "params",
                NavArgument.Builder().setDefaultValue(bundle).build()
            )
        }
    }

    override fun initData() {
        super.initData()
    }

    override fun initView(bundle: Bundle?) {
        super.initView(bundle)
        bindTopBar(binding.topBar)
        // The two literals always differ, so the top bar is hidden right after it is bound.
        if ("guangdong" != "community") binding.topBar.hide()

    }

    /**
     * Builds the view model directly and also stores it in viewModel.
     */
    override fun initViewModel(): CameraViewModel = CameraViewModel().also { viewModel = it }

    override fun initContentView(): Int = R.layout.activity_camera

    override fun initViewId(): Int = 13

}
