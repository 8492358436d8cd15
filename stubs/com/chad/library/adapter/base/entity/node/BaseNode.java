// Stand-in for BaseRecyclerViewAdapterHelper 3.x (not served): base type of tree-list nodes
// (only named as a type here, by NodeFooterImp).
package com.chad.library.adapter.base.entity.node;

public abstract class BaseNode {
}
