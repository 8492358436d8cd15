package com.evrerel.universalapp.smarthome.view.smarttablayout;

public class SmartTabLayout {
}
