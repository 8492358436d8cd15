/*
 * Gives implementers one nullable footer node to expose.
 */
package com.chad.library.adapter.base.entity.node

interface  NodeFooterImp {

    //返回footer
    val footerNode: BaseNode?
}
