// Stand-in for the AdMob banner and interstitial service, which is not rebuilt here: a banner is
// a plain bar with the word AD, and no ad is requested.
package jp.pelbetia;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class YukiAdMob {
	private static final YukiAdMob s_instance = new YukiAdMob();
	private Activity m_activity;
	// The bars at the top (0) and at the bottom (1).
	private final TextView[] m_bars = new TextView[2];

	public static YukiAdMob getInstance() { return s_instance; }

	public void setNativeActivity(Activity activity) { m_activity = activity; }

	public boolean isNetworkConnect() {
		NetworkInfo info = ((ConnectivityManager)m_activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public int getSmartAdSizeHeight() {
		int screenDp = m_activity.getResources().getConfiguration().screenHeightDp;
		int heightDp = screenDp <= 400 ? 32 : screenDp <= 720 ? 50 : 90;
		return Math.round(heightDp * m_activity.getResources().getDisplayMetrics().density);
	}

	public void show(int version, int iSize, int iSrcHeight, int iAdjustY, final int iBannerPos, String adunitid) {
		m_activity.runOnUiThread(() -> {
			int slot = iBannerPos == 0 ? 0 : 1;
			removeBar(slot);
			m_bars[slot] = new TextView(m_activity);
			m_bars[slot].setText("AD");
			m_bars[slot].setGravity(Gravity.CENTER);
			m_bars[slot].setTextColor(Color.WHITE);
			m_bars[slot].setBackgroundColor(Color.DKGRAY);
			m_activity.addContentView(m_bars[slot], new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					getSmartAdSizeHeight(), slot == 0 ? Gravity.TOP : Gravity.BOTTOM));
		});
	}

	public void hidden(int version, final int iBannerPos) {
		m_activity.runOnUiThread(() -> removeBar(iBannerPos == 0 ? 0 : 1));
	}

	public void initInterstitial(String adunitid) { }

	public void onResume() { }

	public void onPause() { }

	public void onDestroy() {
		removeBar(0);
		removeBar(1);
		m_activity = null;
	}

	private void removeBar(int slot) {
		if (m_bars[slot] != null && m_bars[slot].getParent() != null)
			((ViewGroup)m_bars[slot].getParent()).removeView(m_bars[slot]);
		m_bars[slot] = null;
	}
}
