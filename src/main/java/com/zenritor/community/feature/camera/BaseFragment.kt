/*
 * Base camera fragment that owns permission handling, back-press routing and message cleanup,
 * leaving the view binding, output path and back behaviour to subclasses. When the view is created
 * it checks camera, audio and storage permissions and either calls onPermissionGranted at once or
 * asks for them, calling it again from the result callback only if every one was granted. The
 * message helper gets its context in onAttach and is dismissed in onDetach. A set outfile is
 * exposed to callers as a one-item media list.
 */
package com.zenritor.community.feature.camera

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.google.android.material.snackbar.Snackbar
import com.zenritor.base.MsgHelper

abstract class BaseFragment<B : ViewBinding>(
    private val fragmentLayout: Int,
) : Fragment() {

    abstract fun customOutPath(): String?

    var outfile: Uri? = null

    abstract fun onBackPressed()

    val msgHelper: MsgHelper = MsgHelper()

    /**
     * Lazy, so it is computed on first access: from Android Q it is a relative path under DCIM,
     * and below Q an absolute path in the app's external DCIM folder, which needs an attached
     * context.
     */
    val outputDirectory by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Environment.DIRECTORY_DCIM + "/community/"
        } else {
            "${requireContext().getExternalFilesDir(Environment.DIRECTORY_DCIM)}/community/"
        }
    }

    abstract val binding: B

    /**
     * Gives one entry stamped with the current time when outfile is set, and an empty list
     * otherwise.
     */
    private fun getMediaQPlus(): List<Media> {
        return outfile?.let {
            arrayOf(Media(it, false, System.currentTimeMillis()))
        }?.asList() ?: ArrayList()
    }

    private val permissions = listOf(
        Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE
    )

    fun allPermissionsGranted() = permissions.all {
        ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED
    }

    fun getMedia(): List<Media> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        getMediaQPlus()
    } else {
        getMediaQPlus()
    }.toList()

    /**
     * Registered as a field initializer so the launcher exists before the fragment starts, which
     * registerForActivityResult requires.
     */
    private val permissionRequest =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            if (permissions.all { it.value }) {
                onPermissionGranted()
            } else {
                // With no view the denial is silent; otherwise the indefinite bar's action
                // finishes every activity in this task.
                view?.let {
                    Snackbar.make(it, "您之前已拒绝提供权限", Snackbar.LENGTH_INDEFINITE)
                        .setAction("确定") {
                            ActivityCompat.finishAffinity(requireActivity())
                        }.show()
                }
            }
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        msgHelper.setContext(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed and is
        // not added twice across view recreations.
        requireActivity().onBackPressedDispatcher
            .addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onBackPressed()
                }
            })
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        msgHelper.dismissAll()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (allPermissionsGranted()) {
            onPermissionGranted()
        } else {
            permissionRequest.launch(permissions.toTypedArray())
        }
    }

    open fun onPermissionGranted() {}
}
