package coil.size

import image.size.FixedSizeResolver
import kotlin.jvm.JvmName
import kotlin.jvm.JvmStatic

/**
 * Resolves the width and height to use when loading an image.
 */
interface SizeResolver {

  /**
   * Suspending, so an implementation may wait before it returns a size.
   */
  suspend fun size(): Size
//解决加载图片时使用的宽度和高度

  companion object {

    /** Return a [SizeResolver] that always resolves to [size]. */
    @JvmStatic
    @JvmName("create")
    operator fun invoke(size: Size): SizeResolver {
      return FixedSizeResolver(size)
    }
  }
}
