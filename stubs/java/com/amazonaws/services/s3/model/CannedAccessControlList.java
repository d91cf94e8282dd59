// Stand-in for the AWS Mobile SDK (S3): object access settings.
package com.amazonaws.services.s3.model;

public enum CannedAccessControlList {
    PublicRead
}
