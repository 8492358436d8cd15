package coil.target

// Stand-in: the target type of the Coil image library (not served here), which the tree's coil.size.SizeResolver
// and coil.target.ViewTarget name; only what they use.

/**
 * Where a loaded image goes; [ViewTarget] is the one backed by a view.
 */
interface Target
