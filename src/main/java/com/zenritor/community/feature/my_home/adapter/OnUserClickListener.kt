/*
 * OrgAdapter calls this when a row's children still need loading, or when its check mark is
 * tapped.
 */
package com.zenritor.community.feature.my_home.adapter

import com.zenritor.community.feature.my_home.entity.org_share.Node

interface OnUserClickListener {
    //左边点击
    fun onLeftClick(node: Node, pos: Int, curId: String)

    //右边cb点击
    fun onRightClick(label: String, curId: String, tag: String)

}
