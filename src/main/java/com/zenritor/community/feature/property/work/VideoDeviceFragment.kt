/*
 * Shows a paged list of camera devices inside the host VideoPreviewActivity, and lets a tap on an
 * online device start playback there. onCreateView inflates the layout, creates the view model,
 * sets up the adapter and loads page 1. Later pages come from loadMore. In both cases the view
 * model fills the adapter and drives the empty image and progress bar. The tapped row is
 * highlighted and the previous row restored. Analytics page start and end are reported on attach
 * and detach.
 */
package com.zenritor.community.feature.property.work

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zenritor.community.R
import com.zenritor.community.bean.remote.rsp.CameraListRsp
import com.umeng.analytics.MobclickAgent

/**
 * 描述:   视频监控设备列表栏
 */
class VideoDeviceFragment : Fragment(), OnItemClickListener, OnGetCheckedViewListener,
    OnItemChildClickListener {
    /**
     * create() in onCreateView and detach() in onDestroyView bracket each view lifetime.
     */
    private val viewModel = VideoPreviewViewModel()
    private var contenctView: View? = null
    private var adapter: DeviceListAdapter? = null
    /**
     * One-based page index: loadData resets it to 1 and loadMore increments it.
     */
    private var pageNum = 1
    private val pageSize = 10
    /**
     * Row view currently drawn as selected, so a new selection can restore it. The adapter can
     * also set it through GetCheckedView.
     */
    private var lastCheckedView: View? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        MobclickAgent.onPageStart("VideoDevice")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Must be inflated before initRecyclerView and loadData, which both dereference
        // contenctView with !!.
        contenctView = inflater.inflate(R.layout.frag_video_device, container, false)
        viewModel.create(activity)
        initRecyclerView()
        loadData()
        return contenctView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.detach()
    }


    private fun initRecyclerView() {
        val recycleView: RecyclerView = contenctView!!.findViewById<RecyclerView>(R.id.recycler)!!
        recycleView.layoutManager = LinearLayoutManager(activity)
        // The fragment is passed as the OnGetCheckedViewListener, so the adapter can report a
        // pre-checked row.
        adapter = DeviceListAdapter(
            R.layout.list_video, ArrayList(),
            context, this, false
        )
        recycleView.adapter = adapter
        adapter?.let {
            it.loadMoreModule.isEnableLoadMoreEndClick = false
            // With auto load off, reaching the list end does not fire the listener by itself.
            it.loadMoreModule.isAutoLoadMore = false
            it.loadMoreModule.setOnLoadMoreListener { loadMore() }
            it.setOnItemClickListener(this)
            it.setOnItemChildClickListener(this)
        }
    }

    private fun loadMore() {
        // Incremented before the request, so the first loadMore after loadData asks for page 2
        // with 10 items.
        pageNum++
        viewModel.getCameraList(
            adapter!!, contenctView!!.findViewById(R.id.iv_device_empty),
            contenctView!!.findViewById(R.id.pb_loading), pageNum, pageSize,
            (activity as VideoPreviewActivity).cameraDevices
        )
    }

    override fun GetCheckedView(view: View) {
        lastCheckedView = view
    }

    fun loadData() {
        viewModel.getCameraType()
        // Resets paging so a refresh replaces page 1 and later loadMore calls continue from 2.
        pageNum = 1
        viewModel.getCameraList(
            adapter!!, contenctView!!.findViewById(R.id.iv_device_empty),
            contenctView!!.findViewById(R.id.pb_loading), pageNum, pageSize,
            (activity as VideoPreviewActivity).cameraDevices
        )
    }

    override fun onDetach() {
        super.onDetach()
        MobclickAgent.onPageEnd("VideoDevice")
    }

    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        checkedPosition: Int
    ) {
        // Assumes every adapter item is a CameraPara, or the cast throws.
        val cameraPara: CameraListRsp.CameraPara =
            adapter.data[checkedPosition] as CameraListRsp.CameraPara
        // Only status "1" counts as playable. The literal comes first, so a null status falls to
        // the toast branch.
        if ("1" == cameraPara.status) {
            val activity = activity as VideoPreviewActivity
            // The row is highlighted only if the activity accepts the camera. A rejected tap
            // leaves the current selection unchanged.
            if (activity.selectVideoCameraAndPlay(cameraPara, viewModel.isHKCamera)) {
                (adapter as DeviceListAdapter).checkedPosition =
                    checkedPosition
                // Identity check: tapping the already highlighted row skips restyling.
                if (lastCheckedView !== view) {
                    lastCheckedView?.let {
                        // Restores the previous row's plain background and divider line.
                        lastCheckedView!!.setBackgroundColor(resources.getColor(R.color.white_background))
                        lastCheckedView!!.findViewById<View>(R.id.bottom_line)!!.visibility =
                            View.VISIBLE
                    }

                    view.setBackgroundResource(R.drawable.shape_itme_bg_video_select)
                    view.findViewById<View>(R.id.bottom_line)!!.visibility = View.GONE
                    lastCheckedView = view
                }
            }
        } else {
            // The toast says the device is offline and cannot play.
            Toast.makeText(context, "该设备不在线，无法正常播放", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Registered as the child-click listener, but it does nothing for any child view.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

    }


}
