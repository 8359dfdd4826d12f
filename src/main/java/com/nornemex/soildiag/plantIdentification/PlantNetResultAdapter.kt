/*
 * Shows PlantNet identification results in a RecyclerView. setPlantUrl sends one image URL to the
 * PlantNet species endpoint asynchronously, and the callback stores the response, refreshes the
 * list and then calls the overridable onDataChanged hook. Until a response arrives the item count
 * is zero. Each row binds one result: its names, its score as stars and a percentage, an indicator
 * badge looked up in the indicator-plant repository, and a nested horizontal image list. Clicks on
 * a row and on its validate button go to OnPlantNetListener.
 */
package com.nornemex.soildiag.plantIdentification

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nornemex.soildiag.R
import com.nornemex.soildiag.databinding.PlantnetResultBinding
import com.nornemex.soildiag.indicatorPlant.InjectorUtils
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

open class PlantNetResultAdapter(val context: Context?, private val listener: OnPlantNetListener) : RecyclerView.Adapter<PlantNetResultAdapter.ViewHolder>() {

    /**
     * Stays null until the first response arrives; a response without a body sets it back to null,
     * which empties the list.
     */
    private var mPlantNetResponse: PlantNetSpeciesResponse? = null

    interface OnPlantNetListener {
        fun onItemClick(item: PlantNetSpeciesResult)
        fun onValidate(result: PlantNetSpeciesResult)
    }

    class ViewHolder(val context: Context?, private val imageWidth: Int, private val binding: PlantnetResultBinding) :
            RecyclerView.ViewHolder(binding.root) {
        fun bind(resultItem: PlantNetSpeciesResult, listener: OnPlantNetListener?) {

            with(binding) {
                // Shows only the first common name, with surrounding double quotes trimmed; an
                // empty list clears the text view.
                if (resultItem.species.commonNames.isNotEmpty()) {
                    commonName.text = resultItem.species.commonNames[0].trim('"')
                } else {
                    commonName.text = ""
                }
                scientficName.text = resultItem.species.scientificNameWithoutAuthor
                // The score is used as a fraction from 0 to 1, so with 5 stars a score of 0.62
                // gives a rating of 3.1.
                ratingBar.rating = ratingBar.numStars * resultItem.score
                // Converts the fraction to a percentage with two decimals, so 0.6234 becomes
                // "62.34%". String.format uses the default locale, so the decimal separator may be
                // a comma.
                textScore.text = String.format("%.2f%%", resultItem.score * 100)
                // A repository match flags the species as an indicator on the shared result
                // object, so any later reader of that result sees the flag.
                if (context != null &&
                        InjectorUtils.getIndicatorPlantRepository(context).getPlant(resultItem.species.scientificNameWithoutAuthor) != null) {
                    resultItem.species.isIndicator = true
                    bioIndicatrice.visibility = View.VISIBLE
                } else {
                    bioIndicatrice.visibility = View.GONE
                }
                btnValidate.setOnClickListener { listener?.onValidate(resultItem) }
                root.setOnClickListener { listener?.onItemClick(resultItem) }

                // Gives each image a back-reference to its result so the image adapter's callbacks
                // can reach the species.
                for (image in resultItem.images) {
                    image.speciesRef = resultItem
                }
                // A new image adapter and layout manager are created on every bind, so recycled
                // rows never keep another result's images.
                val plantNetImageAdapter = PlantNetImageAdapter(resultItem.images, imageWidth, listener)
                // setup horizontal list images items
                imageList.layoutManager = LinearLayoutManager(
                        this@ViewHolder.context, LinearLayoutManager.HORIZONTAL, false)
                imageList.adapter = plantNetImageAdapter
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Converts a 26dp margin to pixels and gives each image a quarter of the remaining screen
        // width. For example, a 1080px screen at density 3 has a 78px margin, so each image is
        // (1080 - 78) / 4 = 250px wide.
        val margin = (26 * parent.resources.displayMetrics.density).toInt()
        val imageWidth = (parent.resources.displayMetrics.widthPixels - margin) / 4
        val binding = PlantnetResultBinding.inflate(
                LayoutInflater.from(parent.context), parent, false)
        // Passes the adapter's own context, which may be null, rather than the parent's context.
        return ViewHolder(context, imageWidth, binding)
    }

    override fun getItemCount(): Int {
        return if (mPlantNetResponse == null)
            0
        else mPlantNetResponse!!.results.size
    }

    override fun onBindViewHolder(holder: ViewHolder,
                                  position: Int) {
        if (mPlantNetResponse != null) {
            holder.bind(mPlantNetResponse!!.results[position], listener)
        }
    }

    fun setPlantUrl(url: String) {
        // If no client is available, the method returns without sending a request and without
        // showing an error.
        val pnai = PlantNetApiClient.client?.create(PlantNetApiInterface::class.java)
                ?: return
        ///To make a request to identify the plant
        pnai.getSpecies(
                PlantNetApiClient.API_KEY,
                arrayOf(url),
                arrayOf("flower"),
                true,
                context?.getString(R.string.plantnet_api_lang) ?: "fr"
        )
                .enqueue(object : Callback<PlantNetSpeciesResponse> {
                    override fun onResponse(call: Call<PlantNetSpeciesResponse>,
                                            response: Response<PlantNetSpeciesResponse>) {
                        // Retrofit returns a null body for unsuccessful HTTP responses, so an
                        // error status clears the list without showing a toast.
                        mPlantNetResponse = response.body()
                        // Notifies the list before calling the hook, so a subclass already sees
                        // the new item count.
                        notifyDataSetChanged()
                        onDataChanged()
                    }

                    override fun onFailure(call: Call<PlantNetSpeciesResponse>, t: Throwable) {
                        // IOException covers network failures; any other throwable falls into the
                        // generic branch.
                        if (t is IOException) {
                            context?.apply {
                                // Logs the message, or falls back to toString when the message is
                                // null or empty.
                                if (t.message.isNullOrEmpty())
                                    Log.e("Plantnet API", t.toString())
                                else
                                    Log.e("Plantnet API", t.message!!)
                                Toast.makeText(this, this.getString(R.string.error_plant_identification), Toast.LENGTH_LONG).show()
                            }
                        } else {
                            Log.e("Plantnet API", "Unknown error")
                            Toast.makeText(
                                    context,
                                    context?.getString(R.string.error_plant_identification),
                                    Toast.LENGTH_LONG).show()
                        }
                    }
                })
    }

    /**
     * Called after every response callback, including one with an empty body. It does nothing by
     * default and is meant to be overridden by subclasses.
     */
    open fun onDataChanged() {}
}
