// Stand-in for the AWS Mobile SDK (S3 transfers): the final states of an upload.
package com.amazonaws.mobileconnectors.s3.transferutility;

public enum TransferState {
    COMPLETED,
    FAILED
}
