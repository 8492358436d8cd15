/*
 * Builds parent/child trees from a flat node list and sets each node's icon; sortNode links
 * children to parents, then calls setNodeIcon on every node.
 */
package com.zenritor.community.feature.my_home.util

import com.zenritor.community.R
import com.zenritor.community.feature.my_home.entity.org_share.Node

object NodeHelper {

    fun setNodeIcon(node: Node) {
        node.setIcon(
            if (!node.isLeaf) {
                if (node.isExpand) R.drawable.ic_expand else R.drawable.ic_collapse
            } else {
                -1
            }
        )
    }

    fun sortNode(nodeList: List<Node>): List<Node> {
        val newList = mutableListOf<Node>()
        // Checks every ordered pair of nodes; the contains check stops repeated calls from adding
        // the same child twice.
        nodeList.forEach { node ->
            nodeList.forEach { n ->
                if (node.isParentOf(n)) {
                    if (!node.childrenList.contains(n)) {
                        node.childrenList.add(n)
                        n.parent = node
                    }
                }
            }
        }
        nodeList.forEach {
            if (it.isRoot) {
                // Only roots are returned; all other nodes are reached through their parent's
                // childrenList.
                newList.add(it)
            }
            setNodeIcon(it)
        }
        return newList
    }

}
