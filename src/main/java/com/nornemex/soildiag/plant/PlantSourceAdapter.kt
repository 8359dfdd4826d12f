/*
 * Shows a list of PlantSource rows in a RecyclerView, each with a clickable link, a citation and
 * an icon chosen by the source name. onCreateViewHolder inflates one SourceItemBinding per row,
 * and onBindViewHolder passes the item at that position and the shared listener to
 * ViewHolder.bind. A tap anywhere on a row reports that row's PlantSource through
 * OnSourceListener. The list is given at construction, and no method here replaces it.
 */
package com.nornemex.soildiag.plant

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.nornemex.soildiag.R
import com.nornemex.soildiag.databinding.SourceItemBinding
import java.util.Locale

class PlantSourceAdapter(
    private val listener: OnSourceListener,
    private var sourceList: List<PlantSource>
    ) : RecyclerView.Adapter<PlantSourceAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = SourceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return sourceList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(sourceList[position], listener);
    }

    class ViewHolder(private val binding: SourceItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Rows are recycled, so bind first makes the citation and icon visible again before the
         * name cases hide them; otherwise a row that last showed "plantnet" would keep its
         * citation hidden.
         */
        fun bind(source: PlantSource, listener: OnSourceListener?) {
            binding.citation.text =  source.citation
            binding.citation.visibility = View.VISIBLE

            // The url and name go into the anchor unescaped, and String.format turns a null into
            // the text "null".
            val html = String.format("<a href=\"%s\">%s</a>", source.url, source.name)
            binding.url.text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
            binding.url.movementMethod = LinkMovementMethod.getInstance()          // Need this to click the url

            // Load the correct icon depending on the name
            val name: String? = source.name?.lowercase(Locale.ROOT)
            binding.iconView.visibility = View.VISIBLE
            // A source with no name shows no icon but keeps its citation.
            if( name != null) {
               when(name) {
                   "plantnet" -> {
                       binding.iconView.setImageResource(R.drawable.plantnet)
                       binding.citation.visibility = View.GONE
                   }
                   "powo" ->  Glide.with(binding.root).load(R.drawable.kew_logo).centerCrop().into(binding.iconView)
                   "usda" -> binding.iconView.setImageResource(R.drawable.usda_logo)
                   "wikipedia" -> {
                       binding.iconView.setImageResource(R.drawable.wikipedia_logo)
                       binding.citation.visibility = View.GONE
                   }
                   "gbif" -> {
                       binding.iconView.setImageResource(R.drawable.gbif_logo)
                       binding.citation.visibility = View.GONE
                       // In this case the icon shows the image that Glide loads, cropped to fill
                       // the view.
                       Glide.with(binding.root).load(R.drawable.gbif_2015_logo).centerCrop().into(binding.iconView)
                   }
                   else -> binding.iconView.visibility = View.GONE         // Don't show any icon !
               }
            } else {
               binding.iconView.visibility = View.GONE               // Don't show any icon!
            }

            // Make the whole item clickable
            binding.root.setOnClickListener {
                listener?.onSourceSelected(source)
            }
        }
    }

    interface OnSourceListener {
        fun onSourceSelected(source: PlantSource);
    }
}
