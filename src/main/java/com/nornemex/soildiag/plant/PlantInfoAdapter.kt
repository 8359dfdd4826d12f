package com.nornemex.soildiag.plant

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.nornemex.soildiag.R
import com.nornemex.soildiag.databinding.PlantInfoImageItemBinding

open class PlantInfoAdapter(
	private var imageList: List<PlantImage>,
	private val listener: PlantInfoListener
) : RecyclerView.Adapter<PlantInfoAdapter.ViewHolder>() {

	private var recyclerView: RecyclerView? = null
	private var isExpanded = false

	interface PlantInfoListener {
		fun onImageLoaded(url: String?, success: Boolean)
		fun onImageClicked(expanded: Boolean)
	}

	class ViewHolder(val binding: PlantInfoImageItemBinding): RecyclerView.ViewHolder(binding.root) {
		fun bind(image: PlantImage, listener: PlantInfoListener) {
			Glide.with(binding.root)
				.load(image.url)
				.fitCenter()
				.listener(object : RequestListener<Drawable> {
					// Returning false lets Glide go on with its own handling after the listener
					// has been told.
					override fun onLoadFailed(
						e: GlideException?,
						model: Any?,
						target: Target<Drawable>,
						isFirstResource: Boolean
					): Boolean {
						listener.onImageLoaded(image.url, false)
						return false
					}

					override fun onResourceReady(
						resource: Drawable,
						model: Any,
						target: Target<Drawable>?,
						dataSource: DataSource,
						isFirstResource: Boolean
					): Boolean {
						listener.onImageLoaded(image.url, true)
						return false
					}
				})
				.into(binding.imageView)

			// Visibility is set again on every bind because holders are recycled; a null or
			// unknown type hides the icon.
			binding.iconView.visibility = View.VISIBLE
			if (image.type == "flower") binding.iconView.setImageResource(R.drawable.flower_24)
			else if (image.type == "leaf") binding.iconView.setImageResource(R.drawable.leaf_24)
			else if (image.type == "fruit") binding.iconView.setImageResource(R.drawable.apple_24)
			else binding.iconView.visibility = View.GONE

			if (image.copyright.isNullOrEmpty()) binding.copyright.visibility = View.GONE
			else {
				binding.copyright.text = image.copyright
				binding.copyright.visibility = View.VISIBLE
			}
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
		val binding = PlantInfoImageItemBinding
			.inflate(LayoutInflater.from(parent.context), parent, false)
		return ViewHolder(binding)
	}

	override fun getItemCount(): Int {
		// Caps the rows at six, so a list of 10 images shows only the first 6.
		return if (imageList.size <= 6) imageList.size else 6
	}

	override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
		super.onAttachedToRecyclerView(recyclerView)
		this.recyclerView = recyclerView
	}


	override fun onBindViewHolder(holder: ViewHolder, position: Int) {
		holder.bind(imageList[position], listener)
		// Tapping one row then another gives true then false, since both flip the same flag.
		holder.itemView.setOnClickListener {
			isExpanded = !isExpanded
			listener.onImageClicked(isExpanded)
		}
	}
}
