package com.evrerel.universalapp.login.model;

public class LoginTypeHelper {
}
