/*
 * Drives a lamp control screen for one smart-home device. It reads the device id, type id and
 * control model from the fragment arguments, builds a ControlPanelPresenterImpl around them, and
 * renders brightness and colour-temperature seek bars, a scene-mode list and a grid of extra
 * buttons from what that presenter returns. User actions (power icon, sliders, mode and switch
 * buttons) go out through presenter.updateState. Device reports come back through
 * updateDeviceData, which maps parameter values onto the same widgets and refreshes the online and
 * power styling. A countdown task, fetched from SmTimingManager or handed back by the countdown
 * screen, is shown as once-per-second text in device_status. EventBus events and onResume close
 * the page when the device leaves the cache or is deleted.
 */
package com.evrerel.universalapp.smarthome.control.lamp.fragment

import android.app.Activity
import android.app.DialogFragment
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evrerel.universalapp.R
import com.evrerel.universalapp.base.view.CommonDialogFragment
import com.evrerel.universalapp.base.view.ZBaseFragment
import app.network.observer.ObserverTag
import app.event2.BaseResultObserver
import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity
import com.evrerel.universalapp.smarthome.control.camera.event.DeleteDeviceEvent
import com.evrerel.universalapp.smarthome.control.humidifier.adapter.ControlButtonAdapter
import com.evrerel.universalapp.smarthome.control.humidifier.adapter.ControlButtonDialogAdapter
import control.switchbutton.model.SwitchButton2
import com.evrerel.universalapp.smarthome.control.lamp.LampLightView
import com.evrerel.universalapp.smarthome.control.lamplight.adapter.FlexBoxAdapter
import com.evrerel.universalapp.smarthome.control.lamplight.inter.ProLampLightContact
import com.evrerel.universalapp.smarthome.control.lamplight.model.FlexBoxButton
import com.evrerel.universalapp.smarthome.control.panel.presenter.ControlPanelPresenterImpl
import com.evrerel.universalapp.smarthome.control.view.PublicHealthDeviceMakeOnLineActivity
import app.device.manager.SmartHomeDeviceManager
import com.evrerel.universalapp.smarthome.devices.alrovik.timing.SocketTimingCountDownSetActivity
import com.evrerel.universalapp.smarthome.devices.alrovik.timing.SocketTimingRuleListActivity
import com.evrerel.universalapp.smarthome.hjkh.view.CameraPlayActivity
import app.smarthome.control3.LifecycleTransformer
import com.evrerel.universalapp.smarthome.http.manager.SmTimingManager
import com.evrerel.universalapp.smarthome.http.model.SmTimingEntity
import com.evrerel.universalapp.smarthome.http.model.SmTimingListRspEntity
import com.evrerel.universalapp.smarthome.model.ControlModel
import com.evrerel.universalapp.smarthome.model.DevicePushEventRepertories
import com.evrerel.universalapp.smarthome.model.Parameter
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice
import app.rule.cron.CronHelper
import app.smarthome.util.TimeUtils2
import app.smarthome.util.ViewAnimUtil
import app.log2.DensityUtils
import com.evrerel.universalapp.util.MyLogger
import app.log2.ThreadUtil

import io.reactivex.android.schedulers.AndroidSchedulers

import java.text.DecimalFormat
import java.util.Calendar
import java.util.Timer
import java.util.TimerTask

import kotlin.math.roundToInt

import kotlinx.android.synthetic.main.hardware_fragment_pro_lamp_light.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 灯光
 */
class ProLampLightFragment : ZBaseFragment(), SeekBar.OnSeekBarChangeListener, ProLampLightContact.View, ControlButtonAdapter.OnItemClickListener2, View.OnClickListener {

    private val logger = MyLogger.getLogger(ProLampLightFragment::class.java.simpleName)

    /**
     * Last known power state. It is set from the parameter named by presenter.getDefaultValue() in
     * updateDeviceData and through updateStatusByPower. It is read to pick header colours and to
     * choose the opposite value the header icon sends.
     */
    private var powerOpen = false

    /**
     * Created only in initData, once both the control model and the cached device exist. It stays
     * null when the page finishes early there, which is why most uses go through ?.
     */
    private var presenter: ProLampLightContact.Presenter? = null
    /**
     * 情景模式列表
     */
    private var modeButtonList: List<SwitchButton2> = mutableListOf()
    /**
     * Built from a copy of modeButtonList that holds the same SwitchButton2 objects, so selection
     * flags set in updateDeviceData show up after notifyDataSetChanged.
     */
    private var modeAdapter: ControlButtonDialogAdapter? = null

    /**
     * 显示在列表上的控制按钮数据列表
     */
    private var moreButtonList: List<FlexBoxButton> = mutableListOf()

    /**
     * 显示在列表上的控制按钮Adapter
     */
    private var moreButtonAdapter = FlexBoxAdapter()

    /**
     * 次日定时:1，当日定时:0
     */
    val CRON_WEEK_ADDITIONAL_TODAY = "0"
    /**
     * Compared with CronHelper.getCronDayOffset in parseCornWeek; any other offset leaves
     * setTimeHourTask and setTimeMiniteTask as they were.
     */
    val CRON_WEEK_ADDITIONAL_TOMORROW = "1"

    /**
     * 定时倒计时 ，请求码
     */
    val COUNT_DOWN_TIME = 108

    /**
     * 倒计时的定时消息
     */
    private var countDownValue:String?=null
    /**
     * 计时器
     */
    private var timer: Timer? = null
    /**
     * 倒计时记录的总共的毫秒数
     */
    @Volatile
    private var timeLong = 0L
    /**
     * 当前倒计时状态，开或者关
     */
    @Volatile
    private var countDownState = 0
    /**
     * 当前的秒数
     */
    private var mCurrentSecond = 0
    /**
     * 定时类型：当日0和次日1
     */
    private var scheduleType: String? = null
    /**
     * 定时小时
     */
    private var setTimeHourTask = 0
    /**
     * 定时分钟
     */
    private var setTimeMiniteTask = 0
    /**
     * 定时开始的小时
     */
    private var mStartTimeHour = 0
    /**
     * 定时开始的分钟
     */
    private var mStartTimeMinute = 0
    /**
     * 定时开始的秒数
     */
    private var mStartTimeSecond = 0
    /**
     * 智能定时
     */
    private var mSmTimingManager: SmTimingManager? = null
    /**
     * 定时列表的全部数据
     */
    private var smTimingList: MutableList<SmTimingEntity> = mutableListOf()
    /**
     * 创建倒计时的定时列表数据
     */
    private val countDownList: MutableList<SmTimingEntity> = mutableListOf()

    /**
     * Created lazily by showLoading and set back to null by hideLoading, so each loading cycle
     * gets a fresh dialog.
     */
    private var mLoadingDialog: DialogFragment? = null
    private var backView: ImageView? = null
    private var titleTextView: TextView? = null
    private var moreView: ImageView? = null
    /**
     * The Real fields bound colour values sent to and reported by the device, and the Show fields
     * bound the slider. initData fills both pairs from getDefaultIndexes, so
     * mColorTempShowValueRange ends up equal to the real span.
     */
    private var mColorTempShowValueRange = 0
    private var mMinColorTempRealValue = 0
    private var mMaxColorTempRealValue = 1000

    /**
     * Brightness device range, replaced in initData by getSelectedIndexes. The slider shows 1..100
     * but holds progress 0..99, because seek_bar_brightness.max is mBrightnessShowValueRange (99).
     */
    private var mMinBrightnessRealValue = 10
    private var mMaxBrightnessRealValue = 1000
    private val mMinBrightnessShowValue = 1
    private val mMaxBrightnessShowValue = 100
    private val mBrightnessShowValueRange = mMaxBrightnessShowValue - mMinBrightnessShowValue

    private var mMinColorTempShowValue = 2700
    private var mMaxColorTempShowValue = 6500

    /**
     * 亮度控制参数 key
     */
    private var mBrightnessParam = ""

    /**
     * 色温控制参数 key
     */
    private var mColorTempKeyParam = ""
    /**
     * Read from the arguments in initData. mDevice is re-read from SmartHomeDeviceManager's cache
     * in updateDeviceData so that isConnected and desc stay current.
     */
    private var mDeviceTypeId = 0
    private var mDeviceId: String? = null
    private var mDevice: SmartHomeDevice? = null
    /**
     * 设备控制表详情内容
     */
    private var mControlModel: ControlModel? = null

    override fun getContentViewLayoutID(): Int {
        return R.layout.hardware_fragment_pro_lamp_light
    }

    override fun getLoadingTargetView(view: View?): View? {
        return null
    }

    /**
     * Registers with EventBus first so online/offline and delete events reach this page. When the
     * host implements LampLightView, its title bar is hidden, and this layout's own title_bar
     * views are wired below instead.
     */
    override fun initViewsAndEvents(view: View?) {
        initEventBus()
        if(activity is LampLightView){
            logger.debug("...hide title bar")
            (activity as LampLightView).setTitleBarVisible(false)
        }
        backView = view?.findViewById(R.id.image_view_common_title_bar_back)
        moreView = view?.findViewById(R.id.image_view_common_title_bar_more)

        backView?.setOnClickListener { activity.finish() }
        moreView?.run {
            setOnClickListener {
                if(presenter==null||!presenter!!.isChecked){
                    // Opens the device details screen only while the presenter is absent or not
                    // isChecked. Its result returns in onActivityResult under the same request
                    // code and can carry a new name or a delete marker.
                    AboutSensorActivity.startForResult(activity, mDeviceId, 7589)
                }
            }
        }
        titleTextView = view?.findViewById(R.id.text_view_common_title_bar_title)
        device_offline_banner.setOnClickListener {
            PublicHealthDeviceMakeOnLineActivity.launch(activity)
        }
        scroll_view.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                // Past 240 dp of scroll, the title bar takes bg_color1 with the black icon set and
                // black title. Otherwise it takes the header colour, chosen by connection first
                // and power second, matching updateBasicSettingStatus and updateStatusByPower.
                if (scrollY > DensityUtils.dp2px(activity, 240f)) {
                    title_bar.setBackgroundResource(R.color.bg_color1)
                    backView?.setImageResource(R.drawable.nav_icon_back_black_nor)
                    moreView?.setImageResource(R.drawable.nav_icon_more_black_nor)
                    titleTextView?.setTextColor(ContextCompat.getColor(activity, R.color.black))
                } else {
                    title_bar.setBackgroundResource(if (mDevice != null && mDevice!!.isConnected) if (powerOpen) R.color.hardware_control_bg_device_open_blue else R.color.hardware_offline_color else R.color.hardware_control_bg_device_disconnected)
                    backView?.setImageResource(R.drawable.nav_icon_back_white_nor)
                    moreView?.setImageResource(R.drawable.nav_icon_more_white_nor)
                    titleTextView?.setTextColor(ContextCompat.getColor(activity, R.color.text_color7))
                }
            }

        })
        initData()
    }

    /**
     * The visibility callbacks from ZBaseFragment do nothing here; all setup happens in
     * initViewsAndEvents.
     */
    override fun onFirstUserVisible() {

    }

    /**
     * The presenter follows the fragment's start and stop; both calls do nothing while the
     * presenter is null.
     */
    override fun onStop() {
        super.onStop()
        presenter?.onStop()
    }

    override fun onStart() {
        super.onStart()
        presenter?.onStart()
    }

    /**
     * 主要是用于设置或开关灯的时候，当前页面展示正在设置中
     */
    override fun showLoading(msg: String?) {

        // Reuses the existing dialog unless it is already on screen. A dialog that is showing
        // makes the call return at once, so repeated requests do not stack dialogs.
        if (mLoadingDialog == null) {
            mLoadingDialog = createProcessDialog(true, getString(R.string.hardware_wait))
        } else if (mLoadingDialog!!.dialog != null && mLoadingDialog?.dialog?.isShowing == true) {
            return
        }
        try {
            // Any fragment still registered under the loading tag is removed first, and show is
            // skipped if this dialog is already added. Exceptions from these transactions are
            // swallowed, so a failed show just leaves no dialog on screen.
            val fragment = activity.fragmentManager
                    .findFragmentByTag("simple_lamp_light_loading")
            // 如果loading dialog已存在，则先remove
            if (fragment != null) {
                val ft = fragmentManager.beginTransaction()
                ft.remove(fragment)
                ft.commitAllowingStateLoss()
            }
            if ((mLoadingDialog != null &&
                            !mLoadingDialog!!.isAdded)) {
                mLoadingDialog?.show(fragmentManager, "simple_lamp_light_loading")
            }
        } catch (e: Exception) {
        }
    }

    override fun hideLoading() {
        // Dismissing with state loss allowed lets this run after the state is saved. Clearing the
        // field makes the next showLoading build a new dialog.
        if (mLoadingDialog != null && fragmentManager!=null) {
            mLoadingDialog?.dismissAllowingStateLoss()
            mLoadingDialog = null
        }
    }

    /**
     * Each reported parameter is matched by name. The power key from getDefaultValue sets
     * powerOpen, and the brightness and colour keys move the sliders. Any other name is tried
     * against mode buttons, which are selected when requestValue equals the value, and
     * switch-style more buttons, which are on when the value is "1". The loading dialog opened by
     * a user action is closed here.
     */
    override fun updateDeviceData(parameters: ArrayList<Parameter>) {
        hideLoading()
        for (parameter in parameters) {
            if(parameter.name == presenter?.getDefaultValue()){
                powerOpen = parameter.value == "1"
            }
            when (parameter.name) {
                // With the default 10..1000 range, value "500" gives round(500*99/990)=50. It is
                // stored as progress 49, because progress 0 stands for show value 1.
                mBrightnessParam -> seek_bar_brightness.progress = calculateBrightnessShowValue(parameter.value) - 1//0-99
                mColorTempKeyParam -> seek_bar_color_temperature.progress = calculateColorTempShowValue(parameter.value)
                else -> {
                    for (button in modeButtonList) {
                        if (button.requestKey == parameter.name) {
                            button.isSelected = button.requestValue == parameter.value
                        }
                    }
                    val devices = moreButtonList.filter { button-> button.style == FlexBoxAdapter.Style.STYLE_SWITCH }
                    for (button in devices) {
                        if (button.key== parameter.name) {
                            button.setStatus(parameter.value=="1")
                        }
                    }
                }
            }
        }

        // 从SmartHomeDeviceManager的缓存中重新获取一次设备
        mDevice = SmartHomeDeviceManager.getInstance().findDeviceInCache(mDeviceId)
        // A device dropped from the cache closes the page. Otherwise its current isConnected sets
        // the enabled state and header styling, and then both adapters redraw with the new
        // selection and switch flags.
        if (mDevice == null) {
            activity?.finish()
            return
        }

        updateBasicSettingStatus(mDevice!!.isConnected)
        modeAdapter?.notifyDataSetChanged()
        moreButtonAdapter.notifyDataSetChanged()
    }

    /**
     * 设置控制按钮和seekBar是否可用
     */
    private fun updateDeviceStatus(enabled: Boolean) {
        // Toggles every control at once: both adapters receive the flag, the two slider layouts
        // get ViewAnimUtil's enabled treatment, and the seek bars stop taking touches when
        // disabled.
        moreButtonAdapter?.run {
            setEnabledState(enabled)
        }
        modeAdapter?.setVisible(enabled)
        brightness_layout.run {
            ViewAnimUtil.setViewEnabled(this, enabled)
        }
        color_temp_layout.run {
            ViewAnimUtil.setViewEnabled(this, enabled)
        }
        seek_bar_brightness.run {
            isEnabled = enabled
        }
        seek_bar_color_temperature.run {
            isEnabled = enabled
        }
    }

    /**
     * 更新顶部title，通过物理按键或者设置别名修改名称后用到
     */
    private fun updateTitle(name:String?){
        titleTextView?.setText(name)
    }


    /**
     * 根据设备是否在线，更新显示的布局
     */
    private fun updateBasicSettingStatus(online: Boolean) {
        // Online: device_status is hidden only when its text contains the literal 设备离线, so a
        // running countdown text stays visible. Colours then follow the power state, and the
        // header icon becomes a power toggle. Offline: the offline text and banner are shown, the
        // disconnected colour is used and the toggle listener is removed.
        updateDeviceStatus(online)
        if (online) {
            if (device_status.text?.contains("设备离线") == true){
                device_status.visibility = View.GONE
            }
            device_offline_banner.visibility = View.GONE
            updateStatusByPower(powerOpen)
            header_icon.setOnClickListener {
                showLoading("")
                presenter?.let {
                    // The toggle sends the opposite of powerOpen under the presenter's key,
                    // falling back to "powerStatus". powerOpen itself changes when the device
                    // reports back through updateDeviceData.
                    val key =it.getDefaultValue() ?: "powerStatus"
                    it.updateState(key, if (powerOpen) "0" else "1", true)
                }
            }
        } else {
            device_status.visibility = View.VISIBLE
            device_status.text = getString(R.string.hardware_device_offline)
            device_offline_banner.visibility = View.VISIBLE
            title_bar.setBackgroundResource(R.color.hardware_control_bg_device_disconnected)
            header_layout.setBackgroundResource(R.color.hardware_control_bg_device_disconnected)
            header_icon.setOnClickListener(null)
            header_icon.setImageResource(R.drawable.hardware_icon_device_offline)
        }
    }


    /**
     * 根据是否打开电源，更新界面UI 主要是颜色和背景图
     */
    private fun updateStatusByPower(isPowerOpen: Boolean) {
        // Also resets countDownState from power: 1 while on and 0 while off. That is the value
        // later handed to the countdown screen, and getTaskList may override it from a countdown
        // task named "on" or "off".
        device_status.visibility = View.GONE
        device_offline_banner.visibility = View.GONE
        countDownState = if (isPowerOpen) {
            1
        } else {
            0
        }
        powerOpen = isPowerOpen
        if (powerOpen) {
            title_bar.setBackgroundResource(R.color.hardware_control_bg_device_open_blue)
            header_layout.setBackgroundResource(R.color.hardware_control_bg_device_open_blue)
            header_icon.setImageResource(R.drawable.hardware_icon_lamp)
        } else {
            title_bar.setBackgroundResource(R.color.hardware_offline_color)
            header_layout.setBackgroundResource(R.color.hardware_offline_color)
            header_icon.setImageResource(R.drawable.hardware_icon_new_wind_close)
        }
    }


    /**
     * 初始化页面数据和控制面板
     */
    private fun initData() {
        // 1,从Fragment加载时传入的参数
        arguments.run {
            // A missing control model, or a device not found in the cache, finishes the activity
            // before the presenter exists. In that case no control below gets wired.
            mDeviceId = getString("device.id")
            mDeviceTypeId = getInt("device.type.id")
            mControlModel = get("device.control.mode") as ControlModel?
        }
        mDevice = SmartHomeDeviceManager.getInstance().findDeviceInCache(mDeviceId)
        if (mControlModel == null || mDevice == null) {
            activity.finish()
        } else {
            // 2,初始化数据
            presenter = ControlPanelPresenterImpl(this, mDeviceId, mDeviceTypeId, mControlModel!!)
            // Presenter flags decide which sections stay: isEnabled keeps the brightness block,
            // isVisible the colour block, isReady the mode list and isSingleSelect the more-button
            // grid.
            presenter?.let {
                if (!it.isEnabled) {
                    brightness_layout.visibility = View.GONE
                }
                if (!it.isVisible) {
                    color_temp_layout.visibility = View.GONE
                }

                // 3,初始化控制参数
                mBrightnessParam = it.getTitle()
                // The strings from getTitle and getSubtitle become the brightness and colour
                // parameter keys. They are used both when sending slider values and when matching
                // reported parameters in updateDeviceData.
                mColorTempKeyParam = it.getSubtitle()

                // The first two entries of getDefaultIndexes give the colour device range, and
                // those of getSelectedIndexes give the brightness range. Each list needs at least
                // two elements or the indexing throws.
                val indexes = it.getDefaultIndexes()
                val controlValueRange = Pair(indexes[0], indexes[1])
                mMinColorTempRealValue = controlValueRange.first
                mMaxColorTempRealValue = controlValueRange.second

                val range = it.getSelectedIndexes()
                val controlBrightnessValueRange = Pair(range[0], range[1])
                mMinBrightnessRealValue = controlBrightnessValueRange.first
                mMaxBrightnessRealValue = controlBrightnessValueRange.second

                // Reading getDefaultIndexes again for the show range makes the show and real
                // colour ranges equal. With 2700..6500, the slider max is 3800 and progress 1900
                // maps back to 4600.
                val defaultIndexes = it.getDefaultIndexes()
                val colorTempRange =
                        Pair(defaultIndexes[0], defaultIndexes[1])
                mMinColorTempShowValue = colorTempRange.first
                mMaxColorTempShowValue = colorTempRange.second
                mColorTempShowValueRange = mMaxColorTempShowValue - mMinColorTempShowValue
                // 是否支持模式
                if (!it.isReady) {
                    mode_ll.visibility = View.GONE
                } else {
                    modeButtonList = it.getOptions() ?: ArrayList()
                    modeAdapter = ControlButtonDialogAdapter(ArrayList(modeButtonList))
                    // More than four modes scroll in one horizontal row; four or fewer sit in a
                    // four-column grid.
                    if (modeButtonList.size > 4) {
                        mode_rv.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
                    } else {
                        mode_rv.layoutManager = GridLayoutManager(mContext, 4)
                    }
                    modeAdapter?.setUseUrl(true)
                    mode_rv.adapter = modeAdapter
                    // Choosing a mode sends its requestKey and requestValue. The selection flags
                    // in modeButtonList are set from the device's report in updateDeviceData.
                    modeAdapter?.setListener(object : ControlButtonDialogAdapter.OnItemSelectListener {
                        override fun onItemSelected(itemView: View?, pos: Int, button: SwitchButton2) {
                            presenter?.apply {
                                updateState(button.requestKey, button.requestValue, false)
                            }
                        }
                    })
                }

                // 更多按钮列表
                if (!it.isSingleSelect()) {
                    more_ll.visibility = View.GONE
                } else {
                    moreButtonList = it.getButtons() ?: ArrayList()
                    more_rv.run {
                        adapter = moreButtonAdapter
                        moreButtonAdapter.setData(moreButtonList)
                    }
                    more_rv.addItemDecoration(FlexBoxAdapter.ItemDecoration(mContext))

                    // In the 12-column grid, each button takes style.spanCount columns. For
                    // example, a style spanning 6 puts two buttons per row, and one spanning 4
                    // puts three.
                    val mLayoutManager = GridLayoutManager(mContext, 12)
                    mLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            return moreButtonList[position].style.spanCount
                        }
                    }
                    more_rv.layoutManager = mLayoutManager
                    moreButtonAdapter.setOnItemClickListener(object : FlexBoxAdapter.OnFlexBoxClickListener {
                        override fun onItemClick(view: View, flexBoxButton: FlexBoxButton, position: Int, left: Int) {
                            val style = flexBoxButton.style
                            // Switch-style buttons are handled in onSwitchChanged, so clicks on
                            // them are ignored here. Other buttons dispatch by key, and an unknown
                            // key does nothing.
                            if(style == FlexBoxAdapter.Style.STYLE_SWITCH) return
                            when (flexBoxButton.key) {
                                "countDown" -> {
                                    logger.debug("....timeLong == $timeLong")

                                    // Hands the current countDownState and the remaining
                                    // milliseconds to the countdown screen under COUNT_DOWN_TIME.
                                    // Its answer comes back in onActivityResult, which either
                                    // stops or restarts the local timer.
                                    SocketTimingCountDownSetActivity.startWithControlKey(activity, this@ProLampLightFragment, mDeviceId, mDeviceTypeId,
                                            countDownState, timeLong.toString() + "",
                                            COUNT_DOWN_TIME, presenter?.getDefaultValue() ?: "powerStatus")
                                }
                                "time" -> {
                                    SocketTimingRuleListActivity.startWithControlKey(activity, mDeviceId, mDeviceTypeId, mDevice!!.desc,presenter?.getDefaultValue() ?: "powerStatus")
                                }
                                "kanhu" -> {
                                    CameraPlayActivity.launch(activity, mDeviceTypeId, mDeviceId)
                                }
                            }
                        }

                        override fun onSwitchChanged(view: View, flexBoxButton: FlexBoxButton, position: Int, left: Int,isOpen:Boolean) {
                            // Switch buttons send "1" or "0" under their own key.
                            presenter?.updateState(flexBoxButton.key, if (isOpen) "1" else "0", false)
                        }
                    })
                }
                initSeekBar()
            }

            // The countdown task list is requested only when the device is connected at load time.
            updateTitle(mDevice?.desc ?: "")
            updateBasicSettingStatus(mDevice?.isConnected ?: false)
            if(mDevice?.isConnected == true){
                getTaskList(mDeviceId!!)
            }

        }
    }

    /**
     * 初始化eventbus监听
     */
    private fun initEventBus() {
        // isRegistered prevents a second register for the same subscriber, which EventBus rejects
        // with an exception. Any exception here is swallowed.
        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 停止eventbus事件监听
     */
    private fun stopEventBus() {
        try {
            if (EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().unregister(this)
        } catch (e: Exception) {
        }
    }

    /**
     * 清除定时器资源
     */
    @Synchronized
    private fun stopTimer() {
        // Holds the same monitor as the tick body in creatTimer, so a tick cannot run partway
        // while the timer is torn down. timeLong is zeroed so a later countdown launch reports no
        // time left.
        if (timer!= null) {
            timeLong = 0
            timer!!.cancel()
            timer!!.purge()
            timer = null
        }
    }

    /**
     * 计算定时倒计时,最后通过创建定时器,定时倒计时
     */
    private fun countDownTime() {
        device_status.visibility = View.VISIBLE
        // Example: 1 h 5 min until start, a start second of 0 and a current second of 20 give
        // (65*60*1000) + 0 - 20*1000 = 3880000 ms.
        logger.debug("setTimeHourTask=$setTimeHourTask--setTimeMiniteTask=$setTimeMiniteTask--mStartTimeSecond=$mStartTimeSecond--mCurrentSecond=$mCurrentSecond")
        //设置定时总的毫秒数
        countDownValue = ((setTimeHourTask * 60 + setTimeMiniteTask) * 60 * 1000 + mStartTimeSecond * 1000 - mCurrentSecond * 1000 ).toString()
        logger.debug("countDownTime=$countDownValue")
        creatTimer(countDownValue, countDownState)
    }

    /**
     * 创建定时器并为定时界面的定时时间赋值
     *
     * @param time
     * @param switchStateInt
     */
    @Synchronized
    private fun creatTimer(time: String?, switchStateInt : Int) {
        // Always cancels the previous Timer first. The tick body locks the fragment and returns
        // when timer no longer points at the Timer it was scheduled on, so ticks from a replaced
        // or stopped timer do nothing. An empty time returns after the cancel, leaving a new Timer
        // with no task and timeLong unchanged.
        countDownState = switchStateInt
        timer?.cancel()
        timer = Timer()
        val owner = timer
        val countDown: String
        // State 0 prefixes the remaining time with the open string, and any other state with the
        // close string.
        if (switchStateInt == 0) {
            countDown = activity.getString(R.string.hardware_socket_open)
        } else {
            countDown = activity.getString(R.string.hardware_socket_close)
        }
        if (TextUtils.isEmpty(time)) {
            return
        }
        timeLong = time!!.trim().toLong()
        // The first tick runs after one second, then one runs every second, each subtracting 1000
        // ms. The text is formatted on the timer thread, and only view changes are posted to the
        // main thread. Example: "3000" shows 2000 and then 1000 ms left. The third tick reaches 0,
        // stops the timer, flips countDownState between 0 and 1, clears device_status and asks the
        // presenter to refresh.
        timer?.schedule(object : TimerTask() {
            override fun run() {
                synchronized(this@ProLampLightFragment) {
                if (timer !== owner) return
                if (time != null) {
                    timeLong -= 1000
                    if (timeLong <= 0) {
                        stopTimer()
                        if (switchStateInt == 0) {
                            countDownState = 1
                        } else if (switchStateInt == 1) {
                            countDownState = 0
                        }
                        ThreadUtil.postOnMainHandler {
                            device_status.text = ""
                            device_status.visibility = View.GONE
                            presenter?.refresh()
                        }

                    } else {
                        //定时剩余的时间，毫秒值
                        val realCountDown = TimeUtils2.formatDuration(timeLong, activity, countDown)
                        ThreadUtil.postOnMainHandler {
                            device_status.visibility = View.VISIBLE
                            device_status.text = realCountDown.trim()
                        }
                    }
                }
                }
            }
        }, 1000L, 1000L)
    }

    /**
     * @param value: 亮度控制值
     * @return 亮度seekBar界面显示值 0-99
     */
    private fun calculateBrightnessShowValue(value: String): Int {
        //将获取的亮度控制值转换为展示值
        var showValue = mMinBrightnessShowValue
        // Scales the raw value by 99/(mMaxBrightnessRealValue - mMinBrightnessRealValue). A
        // non-numeric value is logged and returns the show minimum 1, which the caller turns into
        // progress 0.
        try {
            //滤除空格字符
            showValue = Math.round(
                    value.trim { it <= ' ' }.toInt() * mBrightnessShowValueRange * 1.0f / (mMaxBrightnessRealValue - mMinBrightnessRealValue))
        } catch (e: NumberFormatException) {
            logger.warning("****平台返回=亮度=的数据格式不是纯数字，无法格式化为Integer类型*****" + e.message)
        }

        return showValue
    }

    /**
     * @param value: 色温控制值
     * @return 色温seekBar界面显示值
     */
    private fun calculateColorTempShowValue(value: String):Int {
        //将获取的色温控制值转换为色温展示值
        var colorTempShowValue = mMinColorTempShowValue
        // Subtracts the real minimum, then scales into 0..mColorTempShowValueRange, the slider's
        // range. A non-numeric value is logged and the method returns mMinColorTempShowValue as it
        // stands.
        try {
            //滤除空格字符
            colorTempShowValue = Math.round((value.trim { it <= ' ' }
                    .toInt() - mMinColorTempRealValue) * mColorTempShowValueRange * 1.0f / (mMaxColorTempRealValue - mMinColorTempRealValue))
        } catch (e: NumberFormatException) {
            logger.warning("****平台返回=色温=的数据格式不是纯数字，无法格式化为Integer类型*****" + e.message)
        }

        return colorTempShowValue
    }


    /**
     * @param brightnessShowValue: 亮度展示值
     * @return 亮度控制的值
     */
    private fun calculateBrightnessControlValue(brightnessShowValue: Int): String {
        //将滑块滑动的亮度展示值转换为亮度控制值
        val brightnessControlValue = (brightnessShowValue * (mMaxBrightnessRealValue - mMinBrightnessRealValue) * 1.0f / mBrightnessShowValueRange).roundToInt()
        // This is the inverse of calculateBrightnessShowValue. The caller passes progress+1, so
        // progress 49 becomes show 50, and with 10..1000 round(50*990/99)=500. No real-minimum
        // offset is added, mirroring the forward conversion.
        logger.debug("********calculateBrightnessControlValue**:" + Math.round(brightnessControlValue.toFloat()))

        return "" + brightnessControlValue.toString()
    }

    /**
     * @param colorTempShowValue: 色温展示值
     * @return 色温控制的值
     */
    private  fun calculateColorTempControlValue(colorTempShowValue: Int):String {

        //将滑块滑动的色温展示值转换为色温控制值
        val colorTempControlValue = Math.round(colorTempShowValue * (mMaxColorTempRealValue - mMinColorTempRealValue) * 1.0f / mColorTempShowValueRange + mMinColorTempRealValue)
        // This is the inverse of calculateColorTempShowValue. Progress is scaled by the real span
        // over the show span and the real minimum is added; for example, 1900 with 2700..6500
        // gives 4600.
        logger.debug("********calculateColorTempControlValue**:" + Math.round(colorTempControlValue.toFloat()))

        return "" + Math.round(colorTempControlValue.toFloat()).toString()
    }

    /**
     * 解析定时表达式
     *
     * @param scheduleValue
     */
    private fun parseCornWeek(scheduleValue: String) {
        // Computes whole hours and minutes from now until mStartTimeHour:mStartTimeMinute, adding
        // 24 hours when the offset is tomorrow. mCurrentSecond is kept so countDownTime can
        // subtract the seconds already past. Example for today, start 16:30 at 14:50: since 30 <=
        // 50 an hour is borrowed, giving 1 h 40 min. For tomorrow, start 08:10 at 22:30 gives 9 h
        // 40 min.
        val cronFactory = CronHelper.getInstance()
        scheduleType = cronFactory.getCronDayOffset(scheduleValue)
        //获取小时
        val nowHour = Calendar.getInstance()
                .get(Calendar.HOUR_OF_DAY)
        //获取分钟
        val nowMinute = Calendar.getInstance().get(Calendar.MINUTE)
        //获取秒数
        mCurrentSecond= Calendar.getInstance().get(Calendar.SECOND)
        if (scheduleType == CRON_WEEK_ADDITIONAL_TODAY) {//今天
            if (mStartTimeMinute <= nowMinute) {
                setTimeHourTask = mStartTimeHour - nowHour-1
                setTimeMiniteTask = mStartTimeMinute + 60 - nowMinute
            } else {
                setTimeHourTask = mStartTimeHour - nowHour
                setTimeMiniteTask = mStartTimeMinute - nowMinute
            }
        } else if (scheduleType == CRON_WEEK_ADDITIONAL_TOMORROW) { //明天
            if (mStartTimeMinute <= nowMinute) {
                setTimeHourTask = mStartTimeHour + 24 - nowHour-1
                setTimeMiniteTask = mStartTimeMinute + 60 - nowMinute
            } else {
                setTimeHourTask = mStartTimeHour + 24 - nowHour
                setTimeMiniteTask = mStartTimeMinute - nowMinute
            }
        }
    }

    /**
     * 获取定时任务列表,并根据定时设置倒计时
     *
     * @param deviceId :设备Id
     */
    private fun getTaskList(deviceId: String) {
        // Refreshes the timing list and, on success on the main thread, takes this device's
        // entries from the manager. The subscription is bound to this view through
        // LifecycleTransformer, and the observer tag carries a retry text built from the device
        // id.
        val tag = ObserverTag.Builder()
                .setRetryText("espapi/cloud/json/timeTask?deviceId=$deviceId")
                .build()
        mSmTimingManager = SmTimingManager.getInstance()
        mSmTimingManager
                ?.fetchTimingList()
                ?.compose(LifecycleTransformer.Builder()
                        .setView(this).build())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(object : BaseResultObserver<SmTimingListRspEntity>(1, tag) {
                    override fun onSuccess(smTimingListRspEntity: SmTimingListRspEntity, resultMessage: String) {
                        val list = mSmTimingManager?.getTimingsByDeviceId(deviceId)
                        if (list != null) {
                            this@ProLampLightFragment.smTimingList = list.toMutableList()
                            // 只统计倒计时类型的定时任务
                            if (this@ProLampLightFragment.smTimingList.isNotEmpty()) {
                                for (entity in this@ProLampLightFragment.smTimingList) {
                                    // Only entries with scheduleType 2 are countdowns. The first
                                    // matched entry decides countDownState and drives the
                                    // displayed timer.
                                    if (entity.scheduleType == 2) {
                                        if (countDownList.isEmpty() && entity.name == "on") {
                                            countDownState = 0//打开
                                        } else if (countDownList.isEmpty() && entity.name == "off") {
                                            countDownState = 1//关闭

                                        }
                                        countDownList.add(entity)
                                    }
                                }
                            }
                        }
                        // The first countdown's schedule is read as a space-separated cron string:
                        // field 0 is seconds, 1 minutes and 2 hours, and it needs at least six
                        // fields for the indexing below. For example, "0 30 16 * * ?" gives a
                        // start of 16:30:00, which parseCornWeek and countDownTime turn into a
                        // running timer.
                        if (countDownList.size > 0) {
                            device_status.visibility = View.VISIBLE
                            val scheduleValue = countDownList[0].schedule
                            val timeArray = scheduleValue.split(" ").toTypedArray()
                            val secondValue = timeArray[0]

                            val minuteValue = timeArray[1]
                            val hourValue = timeArray[2]
                            val dayValue = timeArray[5]
                            val numberFormat = DecimalFormat("00")
                            if (!TextUtils.isEmpty(hourValue)) {
                                mStartTimeHour = Integer.parseInt(hourValue)
                            }
                            if (!TextUtils.isEmpty(minuteValue)) {
                                mStartTimeMinute = Integer.parseInt(minuteValue)
                            }

                            if (!TextUtils.isEmpty(secondValue)) {
                                mStartTimeSecond = Integer.parseInt(secondValue)
                            }
                            parseCornWeek(scheduleValue)
                            countDownTime()
                        } else {
                            device_status.visibility = View.GONE
                        }
                    }
                })
    }

    /**
     * 初始化亮度和色温SeekBar
     */
    private fun initSeekBar() {
        // The slider maxima are the show spans (3800 for 2700..6500, 99 for brightness). The
        // fragment is attached as listener only here, after the presenter has been set.
        seek_bar_color_temperature.run {
            setProgressDrawable(this, R.drawable.hardware_color_temperature_silder_bg)
        }
        seek_bar_brightness.run {
            setProgressDrawable(this, R.drawable.hardware_color_brightness_bg)
        }
        seek_bar_color_temperature.max = mMaxColorTempShowValue - mMinColorTempShowValue
        seek_bar_brightness.max = mBrightnessShowValueRange
        seek_bar_color_temperature.setOnSeekBarChangeListener(this@ProLampLightFragment)
        seek_bar_brightness.setOnSeekBarChangeListener(this@ProLampLightFragment)
    }

    /**
     * api 19 and api 19 below
     *
     * @param methodName
     * @param obj
     * @param args
     * @return
     */
    private fun invokeDrawableMethod(methodName: String, obj: Any, vararg args: Any?): Drawable? {
        // Looks up ProgressBar's declared tileify(Drawable, boolean) by reflection and calls it on
        // obj with args. Any failure is printed and yields null.
        try {
            val m = ProgressBar::class.java.getDeclaredMethod(methodName, *arrayOf<Class<*>>(Drawable::class.java, Boolean::class.javaPrimitiveType!!))
            m.isAccessible = true
            return m.invoke(obj, *args) as Drawable
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * Below API 21, the drawable goes through the reflective tileify call and is applied only when
     * that call returns non-null. From API 21, setProgressDrawableTiled does the tiling directly.
     */
    private fun setProgressDrawable(bar: ProgressBar, resid: Int) {
        val d = ContextCompat.getDrawable(activity, resid)
        if (android.os.Build.VERSION.SDK_INT < 21) {
            val d2 = invokeDrawableMethod("tileify", bar, d, false)
            d2?.run {
                bar.progressDrawable = d2
            }
        } else {
            bar.setProgressDrawableTiled(d)
        }
    }

    /**
     * Unregisters from EventBus and stops the countdown Timer, so no further tick posts view
     * updates.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopEventBus()
        stopTimer()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Intermediate progress is ignored; values go to the device only when the slider is released.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

    }

    /**
     * presenter!! relies on the listener being attached only after initData set the presenter.
     * Both branches are empty, so every touch start only calls reset.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar) {
        presenter!!.reset()
        when (seekBar.id) {
            R.id.seek_bar_color_temperature -> {
            }
            R.id.seek_bar_brightness -> {
            }
        }
    }

    /**
     * Converts the released position to a device value and sends it with the matching key.
     * Brightness adds mMinBrightnessShowValue because progress 0 stands for show value 1. Any
     * other seek bar id returns without sending.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        val seekBarValue = seekBar.progress
        presenter!!.clearSelection()
        val key: String
        val value: String
        if (seekBar.id == R.id.seek_bar_color_temperature) {
            key = mColorTempKeyParam
            value = calculateColorTempControlValue(seekBarValue)
        } else if (seekBar.id == R.id.seek_bar_brightness) {
            key = mBrightnessParam
            value = calculateBrightnessControlValue(seekBarValue + mMinBrightnessShowValue)
        } else return

        presenter!!.updateState(key, value, false)

    }

    /**
     * 此处用于更新画面的时间进度
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // For COUNT_DOWN_TIME, RESULT_OK clears the countdown text and the timer. With result code
        // 33, the returned extras are read under their literal keys, and a matching code restarts
        // the timer from the returned milliseconds and state.
        super.onActivityResult(requestCode, resultCode, data)

        if ((requestCode == COUNT_DOWN_TIME) && resultCode == Activity.RESULT_OK) {
            device_status.visibility = View.GONE
            stopTimer()
        }
        if ((requestCode == COUNT_DOWN_TIME) && resultCode == 33 && data != null) {
            val errorCode = data.getStringExtra("1004")
            if (errorCode == "501") {
                val time = data.getStringExtra("502")
                val stateInt = data.getIntExtra("504", 0)
                logger.debug("onActivityResult---time=$time")
                creatTimer(time, stateInt)//设置定时倒计时的时间,为1秒
                device_status.visibility = View.VISIBLE
            }
        }

        // Results under the details request code may carry a new title and a "delete" marker that
        // closes the page. Request code 2 closes the page only when the returned delete id equals
        // this device's id.
        if (requestCode == 7589 && data != null) {
            val newName = data.getStringExtra("new.name")
            //更新 title 文本
            updateTitle(newName)
            val deleteId = data.getStringExtra("delete")
            val delete = "delete"
            if (deleteId != null && deleteId == delete) {
                activity.finish()
            }
        }
        if (requestCode == 2 && resultCode == Activity.RESULT_OK && data != null){
            val deleteId =  data.getStringExtra("intent_key_delete_id")
            if (deleteId != null && deleteId == mDeviceId) {
                activity.finish()
            }
            val changeName = data.getStringExtra("intent_key_change_name")
            if(changeName != null){
                //更新 title 文本
                updateTitle(changeName)
            }
        }
    }
    /**
     * Online/offline pushes for this device id re-run updateBasicSettingStatus; events for other
     * ids are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DevicePushEventRepertories.DeviceOnlineOfflinePushEvent) {
        logger.debug("DeviceOnlineOfflinePushEvent event deviceId = " + event.deviceId)

        val isOnline = event.isOnline//是否在线
        val deviceId = event.deviceId

        if (!TextUtils.isEmpty(deviceId) && deviceId == mDeviceId) {
            updateBasicSettingStatus(isOnline)
        }
    }
    /**
     * The ids count as the same device when either contains the other. With mDeviceId null or
     * empty, the containment test against an empty string passes, so any non-empty event id
     * finishes the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DeleteDeviceEvent) {
        logger.debug("delete event deviceId = " + event.deviceId)
        if (TextUtils.isEmpty(event.deviceId)) return
        // 两个设备id任一方包含另一方即视为同一设备
        if(mDeviceId.isNullOrEmpty() || !mDeviceId!!.contains(event.deviceId ?: "")){
            if(!event.deviceId.contains(mDeviceId ?: "")){
                return
            }
        }
        activity?.finish()
    }

    /**
     * 设备已不在缓存中时关闭页面
     */
    override fun onResume() {
        // Runs on every return to the page, so a device removed while another screen was on top
        // closes this one.
        super.onResume()
        if(SmartHomeDeviceManager.getInstance().findDeviceInCache(mDeviceId)==null){
            activity?.finish()
        }
    }

    /**
     * Builds the loading dialog used by showLoading, passing type and tip_text in its arguments
     * bundle. cancelAble sets whether the user can dismiss the dialog themselves.
     */
    fun createProcessDialog(cancelAble:Boolean, tipText: String?): DialogFragment {
        val dialog = CommonDialogFragment()
        val args = Bundle()
        args.putInt("type", 4)
        args.putString("tip_text", tipText)
        dialog.arguments = args
        dialog.isCancelable = cancelAble
        return dialog
    }

    /**
     * The click callbacks from ControlButtonAdapter.OnItemClickListener2 and View.OnClickListener
     * are empty; mode and more-button clicks arrive through the adapter listeners set in initData.
     */
    override fun onItemClick(view: View?, position: Int) {
    }

    override fun onUserVisible() {

    }
    override fun onUserInvisible() {
    }
    override fun onClick(v: View?) {
    }
}
