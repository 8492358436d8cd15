/*
 * Shows a tree of Node items as a flat RecyclerView list, where nodeLinkedList holds the visible
 * rows in display order. Expanding a node inserts its children directly after it, and collapsing
 * removes them, including any expanded descendants. A left tap on a node that reports children but
 * has none loaded asks the listener to load them, and the host hands them back through
 * insertChildren. A check tap makes that node the single selection through curNodeId.
 */
package com.zenritor.community.feature.my_home.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zenritor.community.R
import com.zenritor.community.databinding.ItemShareOrgBinding
import com.zenritor.community.feature.my_home.entity.org_share.Node
import java.util.LinkedList

class OrgAdapter(val context: Context) : RecyclerView.Adapter<OrgViewHolder>() {
    /**
     * Must be assigned before any row is tapped, or the lateinit access throws.
     */
    lateinit var onUserClickListener: OnUserClickListener

    /**
     * Converts 8 dp into pixels, for example density 3 gives 24 px per level, so a level-2 row is
     * padded 48 px.
     */
    private val retract =
        context.resources.displayMetrics.density * 8 // 展开的时候的缩进为 8 dp

    /**
     * Mutations made by expand and collapse do not pass through this setter, so those paths call
     * notifyDataSetChanged themselves.
     */
    var nodeLinkedList = LinkedList<Node>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var curNodeId: String = ""
        set(value) {
            field = value;
        }


    /**
     * Each child is removed at position+1 because the siblings before it are already gone. An
     * expanded child is collapsed first, so its descendants leave before it does. For example,
     * [N,A,a1,a2,B] with A expanded becomes [N,A,B], then [N,B], then [N].
     */
    private fun collapse(node: Node, position: Int) {
        node.isExpand = false
        val children = node.getChildrenList()
        children.forEach {
            if (it.isExpand) {
                collapse(it, position + 1)
            }
            nodeLinkedList.removeAt(position + 1)
        }
    }

    private fun expandOrCollapse(position: Int) {
        val node = nodeLinkedList[position]
        // Leaf nodes are ignored and trigger no refresh.
        if (!node.isLeaf) {
            if (node.isExpand) {
                collapse(node, position)
            } else {
                node.isExpand = !node.isExpand
                nodeLinkedList.addAll(position + 1, node.getChildrenList())
            }
            notifyDataSetChanged()

        }
    }

    fun clearAllItems() {
        nodeLinkedList.clear()
        notifyDataSetChanged()
    }

    fun insertChildren(children: List<Node>, position: Int) {
        // The node at position is expected to be collapsed; if it were expanded, this would
        // collapse it instead.
        nodeLinkedList[position].setChildrenList(children)
        expandOrCollapse(position)
    }

    override fun getItemCount(): Int {
        Log.d(TAG, "getItemCount: ${nodeLinkedList.size}")
        return nodeLinkedList.size
    }

    override fun onBindViewHolder(holder: OrgViewHolder, position: Int) {
        val node = nodeLinkedList[position]
        Log.d(TAG, "onBindViewHolder: ${node.id}")
        holder.label.text = node.label
        if (node.icon == -1) {
            holder.tag.visibility = View.INVISIBLE
        } else {
            holder.tag.visibility = View.VISIBLE
            holder.tag.setImageResource(node.icon)
        }

        holder.check.tag = position
        if (node.id == curNodeId) {
            holder.check.setImageResource(R.drawable.ic_check_sel)
            holder.label.setTextColor(ContextCompat.getColor(context, R.color.color_FA9122))
        } else {
            holder.check.setImageResource(R.drawable.ic_check_nor)
            holder.label.setTextColor(ContextCompat.getColor(context, R.color.color_333130))
        }

        // After a selection, a full refresh also redraws the previously selected row as unchecked.
        holder.check.setOnClickListener {
            curNodeId = node.id
            onUserClickListener.onRightClick(node.label, curNodeId, node.tagId)
            notifyDataSetChanged()
        }
        holder.left.setOnClickListener {
            //有子节点但子节点列表尚未加载
            if (node.getChildCount() > 0 && node.getChildrenList().size == 0) {
                onUserClickListener.onLeftClick(node, position, node.id)
            } else {
                expandOrCollapse(position)
            }
        }

        //设置每一层的缩进
        holder.itemView.setPadding(node.getLevel() * retract.toInt(), 0, 0, 0)
    }

    companion object {
        private const val TAG = "NodeTreeAdapter"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrgViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val viewHolder = OrgViewHolder(
            ItemShareOrgBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
        return viewHolder
    }
}
