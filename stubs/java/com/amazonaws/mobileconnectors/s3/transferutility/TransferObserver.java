// Stand-in for the AWS Mobile SDK (S3 transfers): reports the outcome of one upload on the main thread.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.os.Handler;
import android.os.Looper;

/**
 * The upload has already run when this is created; the outcome is posted to the main thread, so
 * a listener set right after upload() returns receives it: progress then COMPLETED, or the error
 * then FAILED.
 */
public class TransferObserver {

    private TransferListener transferListener;

    TransferObserver(int id, long bytes, Exception error) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error == null) {
                transferListener.onProgressChanged(id, bytes, bytes);
                transferListener.onStateChanged(id, TransferState.COMPLETED);
            } else {
                transferListener.onError(id, error);
                transferListener.onStateChanged(id, TransferState.FAILED);
            }
        });
    }

    public void setTransferListener(TransferListener listener) {
        transferListener = listener;
    }
}
