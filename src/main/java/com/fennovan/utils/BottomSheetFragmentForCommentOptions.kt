/*
 * Shows a bottom sheet of actions for one comment and reports the chosen action to the host. The
 * comment is stored as a Serializable in the arguments and read back through the commentListModel
 * getter. onViewCreated uses the comment's isMineComment flag to pick which rows are shown and
 * what the textViewChooseGallery row means. The host Context must implement ItemClickListener,
 * which onAttach captures and onDetach clears, and each click passes an action string and the
 * comment to it. Every row closes the sheet, but edit, delete and reply notify before dismiss()
 * while cancel dismisses first.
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

class BottomSheetFragmentForCommentOptions() : BottomSheetDialogFragment() {

    /** The comment travels in the arguments, so a sheet the framework re-creates still has it. */
    constructor(commentListModel: CommentListModel) : this() {
        arguments = Bundle().apply { putSerializable("DATA", commentListModel) }
    }

    /**
     * Re-reads the bundle on each access. With no arguments requireArguments() throws, and a
     * missing "DATA" entry fails the non-null cast.
     */
    val commentListModel: CommentListModel
        get() = requireArguments().getSerializable("DATA") as CommentListModel

    private var mListener: ItemClickListener? = null
    /**
     * Assigned from the arguments in onViewCreated; because it is lateinit, reading it before then
     * throws.
     */
    private lateinit var commentModel: CommentListModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bottom_sheet_comment, container, false)
    }



    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Passing theme calls the getTheme() override below, so the dialog uses
        // RoundBottomSheetDialogThemeWhite.
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        commentModel = commentListModel

        // Own comments offer edit and delete; others only offer a reply
        if (commentModel.isMineComment){
            // For an own comment, textViewChooseCamera sends the edit action and
            // textViewChooseGallery sends the delete action.
            requireView().findViewById<AppCompatTextView>(R.id.textViewChooseCamera).visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.textViewChooseGallery).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.dividerTwo).visibility = View.VISIBLE
        }else{
            requireView().findViewById<AppCompatTextView>(R.id.textViewChooseCamera).visibility = View.GONE
            requireView().findViewById<AppCompatTextView>(R.id.textViewChooseGallery).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.dividerTwo).visibility = View.GONE
            requireView().findViewById<AppCompatTextView>(R.id.textViewChooseGallery).text = "Reply"
        }

        requireView().findViewById<AppCompatTextView>(R.id.textViewChooseCamera)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (mListener != null) {
                        // The listener is null after onDetach, so a click then only dismisses the
                        // sheet.
                        mListener!!
                            .onItemClick(bottomSheetActionEditComment, commentListModel)
                    }
                    dismiss()
                }
            })

        requireView().findViewById<AppCompatTextView>(R.id.textViewChooseGallery)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // This checks the same flag as the visibility branch, so a row labelled
                    // "Reply" sends the reply action and the second row of an own comment sends
                    // delete.
                    if (commentListModel.isMineComment){
                        if (mListener != null) {
                            mListener!!
                                .onItemClick(bottomSheetActionDeleteComment, commentListModel)
                        }
                    }else{
                        if (mListener != null) {
                            mListener!!
                                .onItemClick(bottomSheetActionReply, commentListModel)
                        }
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
                            .onItemClick(bottomSheetActionCancel, commentListModel)
                    }
                }
            })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement ItemClickListener; otherwise the sheet fails as soon as it
        // attaches, with the context's text as the message.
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

    interface ItemClickListener {
        fun onItemClick(item: String, commentListModel: CommentListModel?)
    }
}
