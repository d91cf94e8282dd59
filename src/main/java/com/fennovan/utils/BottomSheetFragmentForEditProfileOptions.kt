/*
 * Shows a bottom sheet of profile actions and reports the chosen one to the host as a plain action
 * string. The profile's userID and the isFollowed flag are kept in the arguments and read back
 * through getters. onViewCreated compares userID with the id from Pref to choose between two
 * setups. On the own profile, textViewChooseCamera offers edit profile and textViewSendMessage is
 * hidden; on other profiles, that row follows or unfollows and send message is shown. Only one
 * click listener, chosen by that branch, is set on textViewChooseCamera. The host Context must
 * implement ItemClickListener, captured in onAttach and cleared in onDetach.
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
import com.fennovan.preferences.Pref

class BottomSheetFragmentForEditProfileOptions () : BottomSheetDialogFragment() {

    // Kept in the arguments, so a sheet rebuilt after rotation or process restore has them too
    constructor(userID: String, isFollowed: Boolean) : this() {
        arguments = Bundle().apply { putString("userID", userID); putBoolean("isFollowed", isFollowed) }
    }

    /**
     * The !! makes a missing "userID" entry fail here, on its first use in onViewCreated.
     */
    val userID: String get() = requireArguments().getString("userID")!!
    /**
     * A missing "isFollowed" entry reads as false, which leads the sheet to offer follow.
     */
    val isFollowed: Boolean get() = requireArguments().getBoolean("isFollowed")

    private var mListener: ItemClickListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bottom_sheet_edit_profile, container, false)
    }



    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Own profile: edit option; other profiles: follow/unfollow and send message
        if (userID==Pref.getUserId(requireContext()))
        {
            requireView().findViewById<AppCompatTextView>(R.id.textViewChooseCamera).text=resources.getString(R.string.edit_profile)

            requireView().findViewById<AppCompatTextView>(R.id.textViewSendMessage).visibility=View.GONE

            requireView().findViewById<AppCompatTextView>(R.id.textViewChooseCamera)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (mListener != null) {
                            mListener!!
                                .onItemClick(bottomSheetActionEditProfile)
                        }
                        dismiss()
                    }
                })

        }
        else
        {
            requireView().findViewById<AppCompatTextView>(R.id.textViewSendMessage).visibility=View.VISIBLE

            // The flag is the one passed when the sheet was built, so the label shows that state,
            // not a value fetched now.
            if (isFollowed){

                requireView().findViewById<AppCompatTextView>(R.id.textViewChooseCamera).text=resources.getString(R.string.unfollow_user)

                requireView().findViewById<AppCompatTextView>(R.id.textViewChooseCamera)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            if (mListener != null) {
                                mListener!!
                                    .onItemClick(bottomSheetActionUnFollowUser)
                            }
                            dismiss()
                        }
                    })
            }
            else
            {
                requireView().findViewById<AppCompatTextView>(R.id.textViewChooseCamera).text=resources.getString(R.string.follow_user)

                requireView().findViewById<AppCompatTextView>(R.id.textViewChooseCamera)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            if (mListener != null) {
                                mListener!!
                                    .onItemClick(bottomSheetActionFollowUser)
                            }
                            dismiss()
                        }
                    })

            }

        }



        // This listener is set in both branches, but on an own profile the row is GONE, so it
        // cannot be tapped there.
        requireView().findViewById<AppCompatTextView>(R.id.textViewSendMessage)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Unlike the first row, this row and cancel dismiss the sheet before notifying
                    // the host.
                    dismiss()
                    if (mListener != null) {
                        mListener!!
                            .onItemClick(bottomSheetActionSendMessage)
                    }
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
        // The host Context must implement this sheet's own ItemClickListener; the other sheets'
        // interfaces of the same name are separate types.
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
     * Carries only the action string, so the host must already know which user the sheet was
     * opened for.
     */
    interface ItemClickListener {
        fun onItemClick(item: String)
    }
}
