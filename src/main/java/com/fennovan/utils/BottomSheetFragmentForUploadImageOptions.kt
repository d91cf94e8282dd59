/*
 * Shows a bottom sheet offering camera, gallery or cancel and reports the choice to the host as an
 * action string. It needs no arguments, so the default constructor is enough for the framework to
 * rebuild it. The host Context must implement ItemClickListener: onAttach stores it and throws
 * otherwise, and onDetach clears it. Each click notifies the host only while the sheet is
 * attached, and then dismisses the sheet.
 */
package com.fennovan.utils

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fennovan.R

class BottomSheetFragmentForUploadImageOptions : BottomSheetDialogFragment() {

    private var mListener: ItemClickListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bottom_sheet_upload_image, container, false)
    }



    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Using theme routes through the getTheme() override, so the dialog gets
        // RoundBottomSheetDialogThemeWhite.
        return BottomSheetDialog(requireContext(), theme)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<AppCompatTextView>(R.id.textViewChooseCamera)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (mListener != null) {
                        // This row notifies first and then dismisses; the cancel row below uses
                        // the reverse order.
                        mListener!!
                            .onItemClick(bottomSheetActionCamera)
                    }
                    dismiss()
                }
            })

        requireView().findViewById<AppCompatTextView>(R.id.textViewChooseGallery)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (mListener != null) {
                        mListener!!
                            .onItemClick(bottomSheetActionGallary)
                    }
                    dismiss()
                }
            })

        requireView().findViewById<AppCompatTextView>(R.id.textViewChooseCancel)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    dismiss()
                    if (mListener != null) {
                        mListener!!
                            .onItemClick(bottomSheetActionCancel)
                    }
                }
            })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ItemClickListener) {
            mListener = context
        } else {
            throw RuntimeException(context.toString())
        }
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    override fun getTheme(): Int {
        return R.style.RoundBottomSheetDialogThemeWhite
    }

    /**
     * Receives only the action string; the camera or gallery work itself is left to the host.
     */
    interface ItemClickListener {
        fun onItemClick(item: String)
    }
}
