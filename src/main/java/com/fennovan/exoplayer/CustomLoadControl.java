/*
 * Extends ExoPlayer's default load control to track a buffering flag from the allocator's byte
 * total and the buffered duration. The load decision it returns still comes from
 * DefaultLoadControl.
 */
package com.fennovan.exoplayer;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.util.Util;

public class CustomLoadControl extends DefaultLoadControl {

        /**
         * Compared against the allocator's total bytes, so this is a byte count.
         */
        int targetBufferSize = 100;

        int minBufferSize = 10;
        int maxBufferSize = 50;
        boolean isBuffering = true;
        boolean priority = true;

        @Override
        public boolean shouldContinueLoading (long playbackPositionUs,long bufferedDurationUs, float playbackSpeed)
        {
            boolean targetBufferSizeReached = getAllocator().getTotalBytesAllocated() >= targetBufferSize;
            // Example at speed 2: getMediaDurationForPlayoutDuration scales 10 to 20, and min(20,
            // 50) gives 20 microseconds; at speed 1 or below it stays 10.
            long minBufferDurationUs = minBufferSize;
            if (playbackSpeed > 1) {
                minBufferDurationUs =
                        Math.min(
                                Util.getMediaDurationForPlayoutDuration(minBufferDurationUs, playbackSpeed), maxBufferSize);
            }
            if (bufferedDurationUs < minBufferDurationUs) {
                isBuffering = priority || !targetBufferSizeReached;
            } else if (bufferedDurationUs > maxBufferSize || targetBufferSizeReached) {
                isBuffering = false;
            }

            // The flag is not passed on; the result is the superclass's own decision.
            return super.shouldContinueLoading(playbackPositionUs, bufferedDurationUs, playbackSpeed);
        }
    }
