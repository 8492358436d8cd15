package image.size

import coil.size.Size
import coil.size.SizeResolver

/**
 * A [SizeResolver] that always resolves to [size].
 */
class FixedSizeResolver(private val size: Size) : SizeResolver {

  override suspend fun size(): Size = size
}
