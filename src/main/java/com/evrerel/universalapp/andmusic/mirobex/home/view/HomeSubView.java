/*
 * Adds no methods to BaseMusicView and serves only as a distinct type.
 */
package com.evrerel.universalapp.andmusic.mirobex.home.view;

import com.evrerel.universalapp.andmusic.base.BaseMusicView;

public interface HomeSubView extends BaseMusicView {
}
