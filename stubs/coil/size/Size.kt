package coil.size

// Stand-in: the size type of the Coil image library (not served here), which the tree's coil.size.SizeResolver
// and coil.target.ViewTarget name; only what they use.

/**
 * The size a [SizeResolver] resolves to.
 */
class Size
