/*
 * Shows each string in posters as an image in a RecyclerView row, loading it into a rounded image
 * view through loadImage with the activity.
 */
package com.lansalix.ad.replacelib.dialog

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lansalix.ad.R
import com.lansalix.ad.ui.custom.XzVoiceRoundImageView

class PosterAdapter(val activity: Activity, val posters: List<String>) : RecyclerView.Adapter<PosterAdapter.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Any error while loading is swallowed, so a bad entry leaves that row's image as it was
        // instead of crashing the list.
        try {
            loadImage(activity, posters[position], holder.image)
        } catch (_: Throwable) {
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.xzvoice_voice_poster_item, parent, false)

        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return posters.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val image = itemView.findViewById<XzVoiceRoundImageView>(R.id.xz_voice_detail_ad_poster)
    }
}
