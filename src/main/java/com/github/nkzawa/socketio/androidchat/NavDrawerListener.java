/*
 * Handles taps on the navigation drawer menu: each known item id starts one action on the host
 * activity (feedback, notification toggle, preferences screen, text sharing, rating dialog,
 * opening a link the host builds), and unknown ids do nothing. After the switch, for every tap, an
 * r object is built from the item title with the Android id added under "name" and handed to the
 * instance o() returns.
 */
package com.github.nkzawa.socketio.androidchat;

import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.view.MenuItem;

import com.chat.mingleme.R;
import com.db.utils.AppUtils;

class NavDrawerListener implements NavigationView.OnNavigationItemSelectedListener {
	final NavigationDrawerActivity host;

	NavDrawerListener(NavigationDrawerActivity host) {
		this.host = host;
	}

	@Override
	public boolean onNavigationItemSelected(final MenuItem menuItem) {

		Intent intent;
		switch(menuItem.getItemId()) {
			case R.id.feedback:
				host.sendFeedback();
				break;
			case R.id.notification:
				host.toggleNotification(menuItem);
				break;
			case R.id.chatting_preference:
				intent = new Intent(host, ChattingPreference.class);
				// If ChattingPreference is already in the back stack, the activities above it are
				// closed instead of stacking a second copy.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				host.startActivity(intent);
				break;
			case R.id.share:
				host.shareText("Hi Have you checked out the MinglMe Chatting App? Chat and make friends with new and interesting people from around the world. It's superfast and super easy. Download app for free here. https://play.google.com/store/apps/details?id=com.chat.mingleme");
				break;
			case R.id.love:
				// The host serves both as the dialog's owning Activity and as the Context its star
				// views are built from.
				RatingDialog rd = new RatingDialog(host, host);
				rd.show();
				break;
			case R.id.facebook:
				intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(host.getFacebookUrl(host)));
				host.startActivity(intent);
				break;
			default:
				break;
		}

		// Runs for every tap, known id or not; any exception here is only printed and never stops
		// the true return below.
		try {
			b.a.a.a.a_2 analytics = b.a.a.a.a_2.o();
			b.a.a.a.r event = new b.a.a.a.r("LeftNavClick On" + menuItem.getTitle());
			event.a("name", AppUtils.getAndroidId(host));
			analytics.a(event);

		} catch(Exception e) {
			// Ignore tracking errors
			e.printStackTrace();
		}

		// Returning true makes the NavigationView show the tapped item as selected.
		return true;
	}
}
