// Stand-in for the view accessors that the kotlin-android-extensions compiler plugin (not served)
// makes from layout hardware_fragment_pro_lamp_light: each property finds the fragment's view with
// the id of the same name.
package kotlinx.android.synthetic.main.hardware_fragment_pro_lamp_light

import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

private fun <T : View> View?.byIdName(name: String): T {
    val root = checkNotNull(this) { "the fragment has no view yet" }
    val id = root.resources.getIdentifier(name, "id", root.context.packageName)
    return checkNotNull(root.findViewById<T>(id)) { "no view with id $name" }
}

val androidx.fragment.app.Fragment.brightness_layout: View get() = view.byIdName("brightness_layout")
val androidx.fragment.app.Fragment.color_temp_layout: View get() = view.byIdName("color_temp_layout")
val androidx.fragment.app.Fragment.device_offline_banner: View get() = view.byIdName("device_offline_banner")
val androidx.fragment.app.Fragment.device_status: TextView get() = view.byIdName("device_status")
val androidx.fragment.app.Fragment.header_icon: ImageView get() = view.byIdName("header_icon")
val androidx.fragment.app.Fragment.header_layout: View get() = view.byIdName("header_layout")
val androidx.fragment.app.Fragment.mode_ll: View get() = view.byIdName("mode_ll")
val androidx.fragment.app.Fragment.mode_rv: RecyclerView get() = view.byIdName("mode_rv")
val androidx.fragment.app.Fragment.more_ll: View get() = view.byIdName("more_ll")
val androidx.fragment.app.Fragment.more_rv: RecyclerView get() = view.byIdName("more_rv")
val androidx.fragment.app.Fragment.scroll_view: NestedScrollView get() = view.byIdName("scroll_view")
val androidx.fragment.app.Fragment.seek_bar_brightness: SeekBar get() = view.byIdName("seek_bar_brightness")
val androidx.fragment.app.Fragment.seek_bar_color_temperature: SeekBar get() = view.byIdName("seek_bar_color_temperature")
val androidx.fragment.app.Fragment.title_bar: View get() = view.byIdName("title_bar")

val android.app.Fragment.brightness_layout: View get() = view.byIdName("brightness_layout")
val android.app.Fragment.color_temp_layout: View get() = view.byIdName("color_temp_layout")
val android.app.Fragment.device_offline_banner: View get() = view.byIdName("device_offline_banner")
val android.app.Fragment.device_status: TextView get() = view.byIdName("device_status")
val android.app.Fragment.header_icon: ImageView get() = view.byIdName("header_icon")
val android.app.Fragment.header_layout: View get() = view.byIdName("header_layout")
val android.app.Fragment.mode_ll: View get() = view.byIdName("mode_ll")
val android.app.Fragment.mode_rv: RecyclerView get() = view.byIdName("mode_rv")
val android.app.Fragment.more_ll: View get() = view.byIdName("more_ll")
val android.app.Fragment.more_rv: RecyclerView get() = view.byIdName("more_rv")
val android.app.Fragment.scroll_view: NestedScrollView get() = view.byIdName("scroll_view")
val android.app.Fragment.seek_bar_brightness: SeekBar get() = view.byIdName("seek_bar_brightness")
val android.app.Fragment.seek_bar_color_temperature: SeekBar get() = view.byIdName("seek_bar_color_temperature")
val android.app.Fragment.title_bar: View get() = view.byIdName("title_bar")
