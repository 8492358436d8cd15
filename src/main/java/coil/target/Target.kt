package coil.target

/**
 * Where a loaded image goes; [ViewTarget] is the one backed by a view.
 */
interface Target
