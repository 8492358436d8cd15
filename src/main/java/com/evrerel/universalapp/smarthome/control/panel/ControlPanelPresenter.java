package com.evrerel.universalapp.smarthome.control.panel;

import com.evrerel.universalapp.smarthome.control.lamplight.model.FlexBoxButton;
import control.switchbutton.model.DefaultSwitchButton;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ControlPanelPresenter {

   boolean isVisible();

   boolean isSingleSelect();

   @NotNull
   int[] getDefaultIndexes();

   @NotNull
   int[] getSelectedIndexes();

   @NotNull
   String getDefaultValue();

   /**
    * 获取标题
    * @return
    */
   @NotNull
   String getTitle();

   @NotNull
   String getSubtitle();

   /**
    * Get control view models
    * @return
    */
   @NotNull
   List<FlexBoxButton> getButtons();

   /**
    * Get control view models
    * @return
    */
   @NotNull
   List<DefaultSwitchButton> getOptions();

   /**
    * Refresh panel view models
    */
   void refresh();

   void reset();

   void clearSelection();

   void updateState(@NotNull String title, @NotNull String subtitle,boolean swithOn);

   boolean isEnabled();

   void onStart();

   void onStop();

   boolean isReady();

   /**
    * Check if control panel is used for controlling on-off switch
    * @return
    */
   boolean isChecked();
}
