/*
 * Declares an empty class with no fields or methods, so its instances carry no data.
 */
package com.evrerel.universalapp.andmusic.mirobex.bean;

public class ChannelBean {
}
