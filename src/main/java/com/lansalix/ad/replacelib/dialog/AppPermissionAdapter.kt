/*
 * Shows a list of app permissions in a RecyclerView with one row per entry, each row filling a
 * name and a description text view from the entry at its position.
 */
package com.lansalix.ad.replacelib.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lansalix.ad.R
import com.lansalix.ad.bean.AppPermission

class AppPermissionAdapter(val permissions: List<AppPermission>) : RecyclerView.Adapter<AppPermissionAdapter.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val appPermission = permissions[position]

        holder.name.text = appPermission.name
        holder.desc.text = appPermission.desc
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.xzvoice_activity_app_permission_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return permissions.size
    }

    /**
     * Both text views are looked up once when the row is created, so binding only sets their text
     * on recycled rows.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val name: TextView = itemView.findViewById(R.id.tv_permission_name)

        val desc: TextView = itemView.findViewById(R.id.tv_permission_introduce)

    }
}
