/*
 * Shows the about screen as two WebViews filled from bundled raw HTML, and turns any link tap on
 * the about page into a support e-mail. Before the mail app opens, isLoadfromContact is set so the
 * inherited pause check does not count the switch as leaving the app. onActivityResult clears the
 * flag when the mail activity returns.
 */
package com.seltevex.ax140.android.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.seltevex.ax140.android.R;

public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before super.onCreate, because the base onCreate looks up the top
		// bar by id.
		setContentView(R.layout.activity_about);
		super.onCreate(savedInstanceState);
		
		WebView webview = (WebView) findViewById(R.id.webview);
		int currentapiVersion = Build.VERSION.SDK_INT;
		webview.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		Paint p = new Paint();
		// The layer-type call is made only on ICE_CREAM_SANDWICH and above; older devices keep the
		// default.
		if (currentapiVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			webview.setLayerType(View.LAYER_TYPE_SOFTWARE, p);
		}
		webview.loadUrl("file:///android_res/raw/about.html");
		webview.setLongClickable(false);
		webview.setOnLongClickListener(new View.OnLongClickListener() {
	        @Override
	        public boolean onLongClick(View view) {
	            return true;
	        }
	    });
		WebViewClient client = new WebViewClient() {

			// Returning true stops the WebView from loading the tapped URL itself, so every link
			// opens the mail composer instead.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// any link in the about page opens the support e-mail
				isLoadfromContact = true;
				gotoEmail(null);
				return true;
			}

		};
		webview.setWebViewClient(client);
		
		WebView website = (WebView) findViewById(R.id.website);
		website.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		if (currentapiVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			website.setLayerType(View.LAYER_TYPE_SOFTWARE, p);
		}
		website.loadUrl("file:///android_res/raw/website.html");
	}
	
	public void gotoWebsite(View v) {
		String link = "http://" + getString(R.string.website);
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
		startActivity(browserIntent);
	}

	public void gotoEmail(View v) {
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO);
		String mail = getString(R.string.support_link);
		Uri data = Uri.parse("mailto:" + mail);
		emailIntent.setType("message/rfc822");
		emailIntent.setData(data);
		startActivityForResult(emailIntent, 1337);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cleared for any request code or result, so later pauses are checked normally again.
		isLoadfromContact = false;
		super.onActivityResult(requestCode, resultCode, data);
	}
}
