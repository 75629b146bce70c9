/* Stand-in for ShareSDK's one-key share: the share services are not part of this build. show() opens a plain dialog
   with the title, the text and the link, and the platform when one is preset. */
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;

public class OnekeyShare {
	private String platform;
	private String title;
	private String text;
	private String url;

	public void setPlatform(String platform) { this.platform = platform; }
	public void disableSSOWhenAuthorize() { }
	public void setTitle(String title) { this.title = title; }
	public void setTitleUrl(String titleUrl) { }
	public void setText(String text) { this.text = text; }
	public void setImageUrl(String imageUrl) { }
	public void setUrl(String url) { this.url = url; }
	public void setComment(String comment) { }
	public void setSite(String site) { }
	public void setSiteUrl(String siteUrl) { }

	public void show(Context context) {
		new AlertDialog.Builder(context)
				.setTitle(platform == null ? title : platform + ": " + title)
				.setMessage(text + "\n" + url)
				.setPositiveButton(android.R.string.ok, null)
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}
}
