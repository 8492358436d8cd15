/*
 * Turns each SharedMember into one row of a shared-members list. convert fills in the phone, name
 * and avatar views and sets up the remove button. onCreateDataBinding inflates the row and makes
 * the phone view visible. Removal is not handled here; a click is passed to the listener given to
 * the constructor.
 */
package com.zenritor.community.feature.my_home.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder
import com.zenritor.community.R
import com.zenritor.community.bean.remote.rsp.share.SharedMember
import com.zenritor.community.databinding.ItemSharedMemberBinding

class SharedMemberItemBinder(val listener: OnSharedMemberRemoveClickListener):
    QuickDataBindingItemBinder<SharedMember, ItemSharedMemberBinding>() {

    override fun convert(
        holder: BinderDataBindingHolder<ItemSharedMemberBinding>,
        data: SharedMember
    ) {
        val binding = holder.dataBinding
        val mobile: String = data.mobile
        // An empty mobile number shows the fixed fallback text. An 11-character number such as
        // 13812345678 becomes 138****5678, and any other length is shown unchanged.
        if (TextUtils.isEmpty(mobile)) {
            binding.tvPhone.text = "未知"
        } else {
            // 11-digit numbers are shown with the middle four digits masked
            binding.tvPhone.text = if (mobile.length == 11) {
                mobile.substring(0, 3) + "****" + mobile.substring(7, 11)
            } else {
                mobile
            }

        }

        if (TextUtils.isEmpty(data.name)) {
            // The name falls back to the last four characters of the mobile number, so 13812345678
            // gives 5678. The length < 4 check keeps the substring start index from going
            // negative. Both the empty case and the short case show the fallback text.
            if (TextUtils.isEmpty(mobile) || mobile.length < 4) {
                binding.tvName.text = "未知"
            } else {
                binding.tvName.text = mobile.substring(mobile.length - 4, mobile.length)
            }
        } else {
            binding.tvName.text = data.name
        }

        // Glide shows the default head drawable until picUrl has loaded into ivHead.
        Glide.with(context)
            .load(data.picUrl)
            .placeholder(R.drawable.ic_share_default_head)
            .into(binding.ivHead)
        binding.tvRemoveShare.setOnClickListener {
            // The adapter position is read when the click happens, not when the row is bound, so
            // it reflects where the row is at that moment.
            listener.onSharedMemberRemoveClick(it, holder.adapterPosition, data)
        }
    }

    override fun onCreateDataBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemSharedMemberBinding {
        return ItemSharedMemberBinding.inflate(layoutInflater, parent, false).apply {
            tvPhone.visibility = View.VISIBLE
        }
    }

    interface OnSharedMemberRemoveClickListener {
        fun onSharedMemberRemoveClick(view: View, pos: Int, data: SharedMember)
    }

}
