/*
 * Shows captured pictures and videos in a two-column grid, filtered by a device name and a media
 * type picked from dialogs, and opens a tapped item in an image or video viewer. The data comes
 * from the hosting VideoPreviewActivity. A fetch through the view model runs when cameraDevices or
 * captureLiveData emits, when a filter changes, and when the fragment is shown again. The adapter
 * and empty view are handed to the view model to fill. Each fetch is skipped while cameraDevices
 * holds null or an empty list.
 */
package com.zenritor.community.feature.property.work

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.common.util.MediaOpener
import app.threading.ViewUtils
import app.base.common.widget.GridSpacingItemDecoration
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenritor.community.R
import com.zenritor.community.bean.remote.rsp.MediaInfoEntity
import com.umeng.analytics.MobclickAgent

class VideoCapterFragment : Fragment(), View.OnClickListener {
    private var rootView: View? = null
    private var tvDevice: TextView? = null
    private var tvType: TextView? = null
    private var adapter: CaptureListAdapter? = null
    /**
     * Index into type, so 0, 1 or 2. It is passed to getCaptureList unchanged, and the type
     * picker's selected position is stored straight into it.
     */
    private var mediaType = 0
    private val type: ArrayList<String> = object : ArrayList<String>() {
        init {
            add("所有类型")
            add("本地图片")
            add("本地视频")
        }
    }
    /**
     * Index 0 always holds the "all devices" entry. Camera names are appended after it each time
     * cameraDevices emits.
     */
    private val devices: ArrayList<String> = object : ArrayList<String>() {
        init {
            add("所有设备")
        }
    }
    /**
     * Holds the display string chosen from devices, not a numeric id. The same string is sent to
     * getCaptureList.
     */
    private var deviceId = devices[0]
    private val viewModel: VideoPreviewViewModel = VideoPreviewViewModel()
    private var emptyView: View? = null

    private fun initRecyclerView() {
        val recyclerView: RecyclerView = rootView!!.findViewById<RecyclerView>(R.id.recycler)!!
        recyclerView.layoutManager = LinearLayoutManager(activity)
        adapter = CaptureListAdapter(R.layout.list_capture, ArrayList())
        // Load-more is turned off, so each query result is shown as one whole list.
        adapter!!.loadMoreModule.isEnableLoadMoreEndClick = false
        adapter!!.loadMoreModule.isEnableLoadMore = false
        // The grid layout manager replaces the linear one set above. The span count of 2 must
        // match the 2 given to the spacing decoration.
        recyclerView.layoutManager = GridLayoutManager(context, 2, LinearLayoutManager.VERTICAL, false)
        // Converts a 16dp gap to pixels for the item spacing.
        val dp = ViewUtils.dp2px(16F)
        recyclerView.addItemDecoration(GridSpacingItemDecoration(2, dp, true))
        recyclerView.adapter = adapter
        adapter!!.setOnItemClickListener { adapter, view, i -> onItemClick(adapter,view, i) }
    }

    private fun loadMore() {}
    private fun initView() {
        tvDevice = rootView!!.findViewById(R.id.device)
        tvType = rootView!!.findViewById(R.id.type)
        tvDevice?.setOnClickListener(this)
        tvType?.setOnClickListener(this)
        emptyView = rootView!!.findViewById(R.id.iv_capture_empty)
    }

    /**
     * Runs after initRecyclerView and initView. It dereferences tvDevice, tvType, adapter and
     * emptyView with !!, which those methods set up first.
     */
    private fun initData() {
        deviceId = devices[0]
        mediaType = 0
        tvDevice!!.text = deviceId
        tvType!!.text = type[mediaType]
        // Fetches at once if the activity already knows its cameras. Otherwise the observers below
        // trigger the first fetch.
        if ((activity as VideoPreviewActivity).cameraDevices.value.isNullOrEmpty().not()) {
            viewModel.getCaptureList(
                (activity as VideoPreviewActivity).cameraDevices.value,
                deviceId,
                mediaType,
                adapter!!,
                emptyView!!
            )
        }
        (activity as VideoPreviewActivity).cameraDevices.observe(
            viewLifecycleOwner, androidx.lifecycle.Observer {
                // Rebuilds the picker list from scratch. deviceId is not reset here, so the
                // previous selection string is kept.
                devices.clear()
                devices.add("所有设备")
                for (para in it) {
                    devices.add(para.cameraName)
                }
                loadData()
            }
        )
        (activity as VideoPreviewActivity).captureLiveData.observe(viewLifecycleOwner) {
            // The emitted value is not used. Any emission only reloads with the current filters.
            loadData()
        }
    }

    fun loadData() {
        if ((activity as VideoPreviewActivity).cameraDevices.value.isNullOrEmpty().not()) {
            viewModel.getCaptureList(
                (activity as VideoPreviewActivity).cameraDevices.value,
                deviceId,
                mediaType,
                adapter!!,
                emptyView!!
            )
        }
    }

    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.device) {
            // options1 is the selected row index into devices. The chosen name becomes deviceId,
            // then the list is fetched again.
            val pickerView = OptionsPickerBuilder(context) { options1, _, _, _ ->
                deviceId = devices[options1]
                tvDevice!!.text = deviceId
                if ((activity as VideoPreviewActivity).cameraDevices.value.isNullOrEmpty()
                        .not()
                ) {
                    viewModel.getCaptureList(
                        (activity as VideoPreviewActivity).cameraDevices.value,
                        deviceId,
                        mediaType,
                        adapter!!,
                        emptyView!!
                    )
                }
            }.build<String>()
            // Single-column picker. Unlike the type picker, no initial selection is set here.
            pickerView.setPicker(devices, null, null)
            pickerView.show()
        } else if (id == R.id.type) {
            val pickerView = OptionsPickerBuilder(context) { options1, _, _, _ ->
                mediaType = options1
                tvType!!.text = type[mediaType]
                if ((activity as VideoPreviewActivity).cameraDevices.value.isNullOrEmpty()
                        .not()
                ) {
                    viewModel.getCaptureList(
                        (activity as VideoPreviewActivity).cameraDevices.value,
                        deviceId,
                        mediaType,
                        adapter!!,
                        emptyView!!
                    )
                }
            }.build<String>()
            pickerView.setPicker(type, null, null)
            // Preselects the current media type, so reopening the picker shows the last choice.
            pickerView.setSelectOptions(mediaType)
            pickerView.show()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.frag_video_capture, container, false)
        initRecyclerView()
        initView()
        initData()
        return rootView
    }

    /**
     * Called when the fragment is hidden or shown. On becoming visible it refetches with the
     * current deviceId and mediaType.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            if ((activity as VideoPreviewActivity).cameraDevices.value.isNullOrEmpty().not()) {
                viewModel.getCaptureList(
                    (activity as VideoPreviewActivity).cameraDevices.value,
                    deviceId,
                    mediaType,
                    adapter!!,
                    emptyView!!
                )
            }
        }
    }

    fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        // The clicked item is cast to MediaInfoEntity. Its type decides which viewer opens, using
        // entity.path.
        val entity = adapter?.getItem(position) as MediaInfoEntity
        // 1: 图片, 2: 视频
        when (entity.type) {
            // Any type other than 1 or 2 falls through with no action.
            1 -> MediaOpener.openImage(activity!!, entity.path);
            2 -> MediaOpener.openVideo(activity!!, entity.path);
        }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with onPageStart in onResume, so the page is counted only while it is resumed.
        MobclickAgent.onPageEnd("VideoCapture") //统计页面("VideoCapture"为页面名称)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart("VideoCapture") //统计页面("VideoCapture"为页面名称)
    }

}
