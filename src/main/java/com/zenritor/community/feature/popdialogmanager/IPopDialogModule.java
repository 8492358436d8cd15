/*
 * Supplies a batch of type-to-dialog mappings that PopDialogManager merges into its registry.
 */
package com.zenritor.community.feature.popdialogmanager;

import java.util.HashMap;

public interface IPopDialogModule {
    HashMap<PopDialogType, IPopDialog> getPopDialogMap();
}
