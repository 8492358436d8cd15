package com.evrerel.universalapp.config.model;

public class AppConfigModel {
}
