package com.fennovan.duonavigationdrawer

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.fennovan.duonavigationdrawer.views.DuoOptionView

import java.util.ArrayList

class NavigationMenuAdapter(options: List<MenuModel>) : BaseAdapter() {

    private var mOptions: List<MenuModel> = options
    private val mOptionViews: ArrayList<DuoOptionView> = ArrayList<DuoOptionView>()

    override fun getCount(): Int {
        return mOptions.size
    }

    override fun getItem(position: Int): Any {
        return mOptions[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Every other view gets the opposite state. So (2, true) selects the view showing position 2
     * and clears the rest, while (2, false) marks all others selected.
     */
    fun setViewSelected(position: Int, selected: Boolean) {
        for (i in 0 until mOptionViews.size) {
            if (mOptionViews[i].tag == position) {
                mOptionViews[i].setSelected(selected)
            } else {
                mOptionViews[i].setSelected(!selected)
            }
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val model = mOptions[position]
        val view: DuoOptionView

        // The cast holds because this adapter only ever returns DuoOptionView rows.
        if (convertView == null)
            view = DuoOptionView(parent.context)
        else
            view = convertView as DuoOptionView

        view.bind(model)
        // Each row view is kept once; its tag holds the position it shows now.
        view.tag = position
        if (!mOptionViews.contains(view)) mOptionViews.add(view)

        return view
    }
}
