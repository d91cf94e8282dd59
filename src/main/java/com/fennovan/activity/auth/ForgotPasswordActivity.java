/*
 * Sends the user to a password-reset web page in the external browser. onCreate inflates the
 * layout, sets the header title, fires an ACTION_VIEW intent for the reset URL and finishes
 * straight away. The inner WebViewClient subclass keeps link navigation inside whichever WebView
 * it is set on, and shows a dialog each time a page finishes loading.
 */
package com.fennovan.activity.auth;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.fennovan.R;
import com.fennovan.databinding.ActivityForgotPasswordBinding;
import com.fennovan.utils.ViewUtils;

public class ForgotPasswordActivity extends AppCompatActivity {
    private ActivityForgotPasswordBinding activityForgotPasswordBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityForgotPasswordBinding = DataBindingUtil.setContentView(this,R.layout.activity_forgot_password);
        activityForgotPasswordBinding.headerForgotPass.txtHeader.setText(getString(R.string.forgot_password));

        // The password reset page is opened in the external browser
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse("https://reset-service.example/password_resets/new"));
        startActivity(browserIntent);
        // Finishing right after launching the browser keeps this screen off the back stack, so
        // returning from the browser lands on the screen that opened it.
        finish();

    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL in the same view and returning true stops the system from handing
            // the link to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            ViewUtils.showDialog(ForgotPasswordActivity.this,true);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }
    }
}
