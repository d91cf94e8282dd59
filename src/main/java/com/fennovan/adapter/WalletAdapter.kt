/*
 * Shows a list of wallet transactions in a RecyclerView. onCreateViewHolder inflates a transaction
 * row, and the ViewHolder looks up the row's views. onBindViewHolder fills them from the
 * transaction at that position and the adapter's currency string. Credit rows are green and all
 * other rows are red. Each card also gets a random background color on every bind.
 */
package com.fennovan.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.fennovan.R
import com.fennovan.api.dataModel.BeanWalletBalance

import java.util.ArrayList
import java.util.Random

class WalletAdapter(val currency: String, val transactionList: ArrayList<BeanWalletBalance.Transaction>) : RecyclerView.Adapter<WalletAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_transaction_row, parent, false)
        return ViewHolder(view)
    }



    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val item = transactionList[position]
        holder.contributedName.text = item.contributedBy
        holder.transactionType.text = item.transactionType
        holder.amount.text = item.amount.toDouble().toString()
        holder.currencyType.text = currency
        holder.date.text = item.updatedAt

        // The check ignores case, so CREDIT and credit both give green text. Any other value,
        // including an empty one, gives red text.
        if (item.transactionType.equals("CREDIT", ignoreCase = true)) {
            holder.amount.setTextColor(holder.amount.context.resources.getColor(R.color.green))
            holder.transactionType.setTextColor(holder.amount.context.resources.getColor(R.color.green))
        } else {
            holder.amount.setTextColor(holder.amount.context.resources.getColor(R.color.red))
            holder.transactionType.setTextColor(holder.amount.context.resources.getColor(R.color.red))
        }

        // A new Random picks one entry of the colors array each time a row is bound, so a card's
        // color can change when it scrolls back into view.
        val colors = holder.itemView.context.resources.getIntArray(R.array.colors)
        val selectedColor = colors[Random().nextInt(colors.size)]
        holder.cardView.setCardBackgroundColor(selectedColor)
    }

    override fun getItemCount() = transactionList.size

    /**
     * Views are found once per holder, so binding only sets their text and colors.
     */
    class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
        val cardView: CardView
        val currencyType: TextView
        val contributedName: TextView
        val date: TextView
        val amount: TextView
        val transactionType: TextView

        init {
            cardView = itemView!!.findViewById(R.id.cardView)
            currencyType = itemView.findViewById(R.id.currencyType)
            contributedName = itemView.findViewById(R.id.contributedName)
            date = itemView.findViewById(R.id.date)
            amount = itemView.findViewById(R.id.amount)
            transactionType = itemView.findViewById(R.id.transactionType)
        }
    }

    interface ClickListener {
        fun onButtonClick(position: Int, result: BeanWalletBalance.Transaction)
    }
}
