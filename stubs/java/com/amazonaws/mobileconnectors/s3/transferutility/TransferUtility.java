// Stand-in for the AWS Mobile SDK (S3 transfers): uploads copy the file into the local media store.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;

import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.model.CannedAccessControlList;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The media store is the folder named by the system property fennovan.media.dir (default
 * java.io.tmpdir/fennovan-media), which the backend stand-in serves. An upload copies the file
 * there under its key, whatever the bucket.
 */
public class TransferUtility {

    private static int nextId;

    public TransferUtility(AmazonS3 s3, Context context) {
    }

    public TransferObserver upload(String bucket, String key, File file, CannedAccessControlList cannedAcl) {
        File mediaDir = new File(System.getProperty("fennovan.media.dir",
                new File(System.getProperty("java.io.tmpdir"), "fennovan-media").getPath()));
        File target = new File(mediaDir, key);
        Exception error = null;
        try {
            copy(file, target);
        } catch (IOException e) {
            error = e;
        }
        return new TransferObserver(++nextId, file.length(), error);
    }

    private static void copy(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from)) {
            to.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(to)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
        }
    }
}
