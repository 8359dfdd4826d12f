/*
 * Shows a fixed list of PlantNet images in a RecyclerView. Each holder gets the same imageWidth
 * when it is created and hands it to Glide, which loads the image's url.o as a square of that size
 * and center-crops it into the item's ImageView.
 */
package com.nornemex.soildiag.plantIdentification

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.nornemex.soildiag.databinding.PlantnetImageItemBinding

open class PlantNetImageAdapter(
    private var imageList: List<PlantNetImage>,
    private var imageWidth: Int,
    private val listener: PlantNetResultAdapter.OnPlantNetListener?
) : RecyclerView.Adapter<PlantNetImageAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        val binding = PlantnetImageItemBinding.inflate(inflater, parent, false)

        // Every holder receives the same imageWidth, so all cells request the same square size.
        return ViewHolder(imageWidth, binding)
    }

    override fun getItemCount() = imageList.size


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // RecyclerView passes a position between 0 and getItemCount minus one, so this index stays
        // in range while the list is unchanged.
        val image = imageList[position]
        holder.bind(image, listener)

    }

    class ViewHolder(private val imageWidth: Int, private val binding: PlantnetImageItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(image: PlantNetImage, listener: PlantNetResultAdapter.OnPlantNetListener?) {
            // override resizes the decoded image to imageWidth by imageWidth before centerCrop
            // fills the ImageView, so memory use stays bounded for large source images.
            Glide.with(binding.root)
                .load(image.url.o)
                .apply(RequestOptions().override(imageWidth, imageWidth))
                .centerCrop()
                .into(binding.imageView)
        }
    }

}
