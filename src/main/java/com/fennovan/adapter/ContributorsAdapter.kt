/*
 * Binds contributor records to rows showing name, date, event name, message, reference and
 * contributed amount. onBindViewHolder reads straight from the list given at construction. It
 * formats the event name, reference and amount through string resources. It also gives the amount
 * a background colour drawn from the colors resource array.
 */
package com.fennovan.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennovan.R
import com.fennovan.api.dataModel.BeanContributors
import com.fennovan.api.dataModel.BeanFollowers
import java.util.Random

class ContributorsAdapter(val contributorList:ArrayList<BeanContributors.Result>):RecyclerView.Adapter<ContributorsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val itemView  = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_contributors, viewGroup, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val item = contributorList[position]
        // Each optional field is set only when it is non-empty. An empty field clears the view's
        // text, so a recycled row keeps nothing of its previous contributor.
        if (!TextUtils.isEmpty(item.createdAt)){
            viewHolder.itemDate.text = item.createdAt
        } else viewHolder.itemDate.text = ""
        if (!TextUtils.isEmpty(item.eventname)){
            viewHolder.textEventName.text = viewHolder.itemView.context.getString(R.string.event_name,
                item.eventname)
        } else viewHolder.textEventName.text = ""
        if (!TextUtils.isEmpty(item.message)){
            viewHolder.textMessage.text = item.message
        } else viewHolder.textMessage.text = ""
        // The reference is formatted on every bind without an emptiness check, unlike the fields
        // around it.
        viewHolder.itemReference.text = viewHolder.itemView.context.getString(R.string.reference, item.reference)
        if (!TextUtils.isEmpty(item.name)){
            viewHolder.itemUserName.text = item.name
        } else viewHolder.itemUserName.text = ""
        // The amount is turned into a Double before printing, so a value of 5 shows as "5.0"
        // inside the amount_contributed text.
        viewHolder.itemAmount.text = java.lang.String.format(
            viewHolder.itemView.context.getString(R.string.amount_contributed,
            item.amount.toDouble().toString()))
        // Random background colour for the amount badge
        val colorsArray = viewHolder.itemView.context.resources.getIntArray(R.array.colors)
        // nextInt(size) picks an index from 0 to size minus 1. A new colour is drawn at each bind,
        // so a row can change colour when it scrolls back into view.
        val color = colorsArray[Random().nextInt(colorsArray.size)]
        viewHolder.itemAmount.setBackgroundColor(color)

    }

    /**
     * Looks up each view once per inflated row, so binding does not search the layout again.
     */
    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        val itemUserName = itemView.findViewById<TextView>(R.id.itemUserName)
        val itemAmount = itemView.findViewById<TextView>(R.id.itemAmount)
        val textMessage = itemView.findViewById<TextView>(R.id.textMessage)
        val textEventName = itemView.findViewById<TextView>(R.id.textEventName)
        val itemDate = itemView.findViewById<TextView>(R.id.itemDate)
        val itemReference = itemView.findViewById<TextView>(R.id.itemReference)
    }

    interface ClickListener {
        fun onButtonClick(position: Int, item: BeanFollowers.Result?)
    }

    /**
     * The count follows contributorList directly, and the adapter has no method that adds to it.
     */
    override fun getItemCount(): Int {
        return contributorList.size
    }
}
