/*
 * Exposes one shared read-only List of thirty mood words, created once when PostStatus is first
 * used, and kept in the order written here.
 */
package com.fennovan.utils

/**
 * Words shown floating in the dashboard's tag sphere.
 */
object PostStatus {
    val list: List<String> = listOf(
        "Happy", "Excited", "Blessed", "Grateful", "Loved", "Motivated", "Relaxed", "Inspired",
        "Proud", "Hopeful", "Thankful", "Cheerful", "Chilling", "Celebrating", "Curious", "Hungry",
        "Tired", "Bored", "Sad", "Confused", "Determined", "Peaceful", "Adventurous", "Nostalgic",
        "Festive", "Lucky", "Energetic", "Creative", "Amazed", "Joyful"
    )
}
