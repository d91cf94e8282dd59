// Stand-in for the AWS Mobile SDK (S3 transfers): local uploads never lose the network, so this only exists as a singleton.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;

public class TransferNetworkLossHandler {

    private static TransferNetworkLossHandler instance;

    private TransferNetworkLossHandler() {
    }

    public static synchronized TransferNetworkLossHandler getInstance(Context context) {
        if (instance == null) instance = new TransferNetworkLossHandler();
        return instance;
    }
}
