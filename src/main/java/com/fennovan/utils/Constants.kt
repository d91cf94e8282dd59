package com.fennovan.utils

/** SimpleDateFormat pattern of the time stamp in camera photo file names. */
const val dateFormatForTakePicture = "yyyyMMdd_HHmmss"

/** The "no" value of string flags, such as EditProfileActivity's isUserProfileChange. */
const val no = "no"

// Actions reported by the bottom sheets; each value is distinct.
const val bottomSheetActionCamera = "camera"
const val bottomSheetActionGallary = "gallery"
const val bottomSheetActionCancel = "cancel"
const val bottomSheetActionFragment = "bottom_sheet_fragment"
const val bottomSheetActionEditComment = "edit_comment"
const val bottomSheetActionDeleteComment = "delete_comment"
const val bottomSheetActionReply = "reply"
const val bottomSheetActionEditReplies = "edit_reply"
const val bottomSheetActionDeleteReply = "delete_reply"
const val bottomSheetActionEditProfile = "edit_profile"
const val bottomSheetActionFollowUser = "follow_user"
const val bottomSheetActionUnFollowUser = "unfollow_user"
const val bottomSheetActionSendMessage = "send_message"
