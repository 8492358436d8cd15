package coil.size

/**
 * The size a [SizeResolver] resolves to.
 */
class Size
