// Stand-in for the AWS Mobile SDK (S3): the client; uploads go to the local media store (see TransferUtility).
package com.amazonaws.services.s3;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;

public class AmazonS3Client implements AmazonS3 {

    public AmazonS3Client(CognitoCachingCredentialsProvider credentialsProvider) {
    }
}
