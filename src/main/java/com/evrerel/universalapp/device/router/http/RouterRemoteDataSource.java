package com.evrerel.universalapp.device.router.http;

public class RouterRemoteDataSource {
}
