package com.galdarix.library.common.util;

// SHELL
public interface ProgressDialogFragment {
}
