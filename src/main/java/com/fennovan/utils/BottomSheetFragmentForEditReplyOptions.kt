/*
 * Shows a bottom sheet of actions for one reply and passes the chosen action and the reply to the
 * host. The reply is kept as a Serializable in the arguments and read through the commentListModel
 * getter. Unlike the comment sheet, no rows are hidden or relabelled in code, so the layout
 * decides what shows. The edit row always notifies, while the textViewChooseGallery row notifies
 * delete only when isMineComment is true. The host Context must implement ItemClickListener,
 * captured in onAttach and cleared in onDetach.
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
import com.fennovan.utils.comment.CommentListModel

class BottomSheetFragmentForEditReplyOptions() : BottomSheetDialogFragment() {

    /** The reply travels in the arguments, so a sheet the framework re-creates still has it. */
    constructor(commentListModel: CommentListModel) : this() {
        arguments = Bundle().apply { putSerializable("DATA", commentListModel) }
    }

    /**
     * Re-read from the bundle on each access; having no arguments or no "DATA" entry makes it
     * throw.
     */
    val commentListModel: CommentListModel
        get() = requireArguments().getSerializable("DATA") as CommentListModel

    private var mListener: ItemClickListener? = null
    /**
     * Filled in onViewCreated; because it is lateinit, reading it earlier throws.
     */
    private lateinit var commentModel: CommentListModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bottom_sheet_replies, container, false)
    }



    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        commentModel = commentListModel

        requireView().findViewById<AppCompatTextView>(R.id.textViewChooseCamera)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (mListener != null) {
                        mListener!!
                            .onItemClick(bottomSheetActionEditReplies, commentListModel)
                    }
                    dismiss()
                }
            })

        requireView().findViewById<AppCompatTextView>(R.id.textViewChooseGallery)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // For a reply that is not the user's own, a tap here only closes the sheet and
                    // the host hears nothing.
                    if (commentListModel.isMineComment){
                        if (mListener != null) {
                            mListener!!
                                .onItemClick(bottomSheetActionDeleteReply, commentListModel)
                        }
                    }
                    dismiss()
                }
            })

        requireView().findViewById<AppCompatTextView>(R.id.textViewChooseCancel)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Cancel dismisses first and then notifies, the reverse of the edit and delete
                    // rows.
                    dismiss()
                    if (mListener != null) {
                        mListener!!
                            .onItemClick(bottomSheetActionCancel, commentListModel)
                    }
                }
            })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching throws if the host does not implement ItemClickListener.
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
     * The reply argument is nullable in the signature, but every call in this sheet passes the
     * non-null reply.
     */
    interface ItemClickListener {
        fun onItemClick(item: String, commentListModel: CommentListModel?)
    }
}
