/*
 * Shows the release-note entries from whatsNewList whose version equals versionName. The filter
 * runs once, when the adapter is built. Each row inflates its own binding, and ViewHolder.bind
 * copies the icon, title and description into it.
 */
package com.nornemex.soildiag.whatsNew

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.nornemex.soildiag.databinding.WhatsNewItemBinding
import com.nornemex.soildiag.util.WhatsNewItem
import com.nornemex.soildiag.util.whatsNewList

class WhatsNewAdapter(var versionName: String) : RecyclerView.Adapter<WhatsNewAdapter.ViewHolder>() {
    /**
     * The list is fixed at construction, and a later assignment to versionName does not change it.
     */
    private var itemList: List<WhatsNewItem> = whatsNewList.filter { it.version == versionName }
    class ViewHolder(private val binding: WhatsNewItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: WhatsNewItem) {
            binding.icon.setImageResource(item.iconResourceId)
            binding.title.text = item.title
            binding.description.text = item.description
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToParent is false because RecyclerView attaches row views itself.
        val binding = WhatsNewItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(itemList[position])
    }

    override fun getItemCount(): Int {
        return itemList.size
    }
}
