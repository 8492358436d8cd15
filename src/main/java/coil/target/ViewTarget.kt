package coil.target

import android.view.View

/**
 * A [Target] backed by a [View].
 */
interface ViewTarget<T : View> : Target {

  /** The [View] that this [Target] is using. */
  val view: T
}
