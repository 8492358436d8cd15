package com.galsania.avlib.bean;

public class LinkInfo {
}
