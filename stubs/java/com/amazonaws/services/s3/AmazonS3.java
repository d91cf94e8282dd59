// Stand-in for the AWS Mobile SDK (S3): the client type handed to TransferUtility.
package com.amazonaws.services.s3;

public interface AmazonS3 {
}
