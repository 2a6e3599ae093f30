// Stand-in for the AdColony video reward service, which can't be reached here: it never has a
// video to offer.
package jp.pelbetia;

public class YukiAdcolony {
	private static final YukiAdcolony s_instance = new YukiAdcolony();

	public static YukiAdcolony getInstance() { return s_instance; }

	public boolean isAvailable() { return false; }

	public void showV4VC() { }

	public boolean isFinish() { return false; }

	public int getAmount() { return 0; }
}
