/*
 * View callback that is handed a non-null list of Parameter objects to show.
 */
package com.evrerel.universalapp.smarthome.control.panel;

import com.evrerel.universalapp.base.view.BaseView;
import com.evrerel.universalapp.smarthome.model.Parameter;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public interface ControlParamView extends BaseView{

   void showParameters(@NotNull ArrayList<Parameter> parameters);
}
