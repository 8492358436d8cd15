/*
 * Empty marker interface; UplinkView extends it as a router view.
 */
package com.evrerel.universalapp.router.view;

public interface BaseView {
}
