/*
 * Hosts a native game engine in a full-screen activity that keeps the screen on and hands the
 * engine its class name, private files path and asset manager through static native setters during
 * onCreate. onCreate also fills the static fields that the private Yuki-prefixed methods rely on,
 * so those methods assume onCreate has already run. None of those private methods is called from
 * Java in this class, and they report yes/no answers as 1 or 0 ints rather than booleans.
 * Lifecycle events go to the ad singleton before the base class handles them, and activity results
 * are passed to native code afterwards.
 */
package jp.pelbetia.hanafuda;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import java.util.Locale;

import jp.pelbetia.YukiAdMob;
import jp.pelbetia.YukiAdcolony;
import jp.pelbetia.YukiSound;
import jp.yukindk.YukiNativeActivity;

public class mainActivity extends YukiNativeActivity {
	
	// Need guard manager.
	private static KeyguardManager	m_keyguardManager = null;
	/**
	 * Set in onCreate; the network check and both store methods use it to get system services and
	 * start activities.
	 */
	private static Activity m_activity		= null;
	/**
	 * Created in onCreate; the YukiSound_ methods dereference it without a null check.
	 */
	private static YukiSound		m_yukiSound		= null;

	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// fullscreen
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// no title
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The window flags and requestWindowFeature come before the base onCreate, because
		// requestWindowFeature has to be called before any content is set.
		super.onCreate(savedInstanceState);
		
		m_activity = this;

		// エンジンに自身のクラス、データパス、アセットを渡す
		setJClass("jp/pelbetia/hanafuda/mainActivity");
		// The absolute path of the app's private files directory, which the engine uses as its
		// data path.
		setDataPath(getFilesDir().getAbsolutePath());
		setAssetManager(getAssets());

		// Sound loads from the same asset manager that was handed to the engine above.
		m_yukiSound = new YukiSound(getResources().getAssets());
		
		// Need guard manager.
		m_keyguardManager = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);

		// keep screen on
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// 自身のアクティビティを設定
		YukiAdMob.getInstance().setNativeActivity(this);
	}

	@Override public void onResume() {
		// yukiadmob
		YukiAdMob.getInstance().onResume();

		super.onResume();
	}
	
	/**
	 * The ad singleton is paused before the base activity pauses, matching the order used in
	 * onResume and onDestroy.
	 */
	@Override public void onPause() {
		// yukiadmob
		YukiAdMob.getInstance().onPause();
		
		super.onPause();
	}
	
	@Override public void onDestroy() {
		 // yukiadmob
		YukiAdMob.getInstance().onDestroy();

		super.onDestroy();
	}
	@Override public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		
	}
	
	@Override protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
	
	@Override public void finish() {
		
		super.finish();
	}
		
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		
		// The base class handles the result first, then native code gets the same request code,
		// result code and intent.
		mainActivity.nativeOnActivityResult(this, requestCode, resultCode, data);
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event ) {
		switch( keyCode ) {
		case KeyEvent.KEYCODE_BACK:
			return super.onKeyDown(keyCode, event);
		}

		return super.onKeyDown(keyCode, event);
	}

	 @Override public boolean dispatchKeyEvent( KeyEvent e )   {
		 
         // Only the down event of the back key is consumed, so the system never acts on back; its
         // up event and all other keys reach the base dispatcher.
         if ( e.getAction() == KeyEvent.ACTION_DOWN ) {

                 switch ( e.getKeyCode() ) {

                 // バックキーの押下は消費する
                 case KeyEvent.KEYCODE_BACK:
                	 return true;

                 }
         }

         return super.dispatchKeyEvent( e );
	 }

	/*==========================================
	 * Need guard manager. Java側のインタフェース
	 *------------------------------------------
	 */	 
	private int getKeyGuard(){
		// Returns 1 while the keyguard restricts input, for example on a locked screen, and 0
		// otherwise.
		return m_keyguardManager.inKeyguardRestrictedInputMode() ? 1 : 0 ;
	}
	private String YukiSystemGetLanguage(){
		// Returns the default locale's language code, such as "ja" or "en".
		return Locale.getDefault().getLanguage();
	}
	private int YukiSystemIsAvailableNetwork()
	{
		ConnectivityManager cm =(ConnectivityManager)m_activity.getSystemService(CONNECTIVITY_SERVICE);
		// Null when there is no active network, which the check below maps to 0.
		NetworkInfo NetInfo = cm.getActiveNetworkInfo();
		
		// ネットワーク接続がある時のみtrueとしている 
		return NetInfo!=null && NetInfo.isConnected() ? 1 : 0 ;
	}

	// YukiAdMob用  
	private void YukiAdmobStartBanner( int version , int iSize, int iSrcHeight, int iAdjustY , int iBannerPos, String adunitid )
	{
		// With no connection the request is dropped and no banner appears.
		if( YukiAdMob.getInstance().isNetworkConnect() )
			YukiAdMob.getInstance().show(version, iSize, iSrcHeight, iAdjustY, iBannerPos, adunitid);
	}	
	private void YukiAdmobStopBanner(int version, int iBannerPos)
	{
		// Hiding needs no connection, so a banner shown before it was lost is still taken down.
		YukiAdMob.getInstance().hidden(version, iBannerPos);	
	}
	
	private void YukiAdmobInitInterstitial(String adunitid)
	{
		YukiAdMob.getInstance().initInterstitial(adunitid);
	}	

	private int YukiAdmobGetBannerHeight()
	{
		return YukiAdMob.getInstance().getSmartAdSizeHeight();
	}


	// YukiAdcolony用
	private int YukiAdcolonyIsAvailable()
	{
		// Converts the singleton's boolean to 1 or 0.
		return YukiAdcolony.getInstance().isAvailable() ? 1 : 0;
	}
	private void YukiAdcolonyShowV4VC()
	{
		YukiAdcolony.getInstance().showV4VC();		
	}
	private int YukiAdcolonyIsFinish()
	{
		return YukiAdcolony.getInstance().isFinish() ? 1 : 0;
	}
	private int YukiAdcolonyGetAmount()
	{
		return YukiAdcolony.getInstance().getAmount();
	}
	
	// For Sound
	private int YukiSound_load( String file_name )
	{
		// The returned index is the handle later passed to YukiSound_play and YukiSound_stop.
		return m_yukiSound.load(file_name);
	}	
	
	private void YukiSound_play( int sound_index , float volume )
	{
		m_yukiSound.play(sound_index , volume );
	}
	
	private void YukiSound_stop( int sound_index )
	{
		m_yukiSound.stop(sound_index);
	}
	
	private void YukiSound_releaseAll()
	{
		m_yukiSound.releaseAll();
	}
	
	/*
	 * 番号に対応するパッケージのストアページを開く
	 */
	private void YukiSystemGoStore(int game_index)
	{
		String package_name;
		
		{	
			// Index 1, for example, selects "jp.pelbetia.reversi" and builds a market details URI
			// for that package. Indices outside 0 to 8 open nothing.
			String[] YukiPackageNames = {
				"jp.pelbetia.onsen_mahjong_r",
				"jp.pelbetia.reversi",
				"jp.pelbetia.cat",
				"jp.pelbetia.portmahjong",
				"jp.pelbetia.daifugo",
				"jp.pelbetia.moritashogi",
				"jp.pelbetia.solitaire",
				"jp.pelbetia.nekorunner",
				"jp.pelbetia.mistake"
			};

			// 必ず定義と番号を合わせておくこと。
			// Intentが起動されない場合があるが,それは無視する。
			if( game_index < YukiPackageNames.length && game_index >= 0 )
			{
				// グーグルプレイへ飛ぶ
				package_name = YukiPackageNames[ game_index ];
				
				Intent myIntent = new Intent(Intent.ACTION_VIEW,  Uri.parse("market://details?id="+ package_name ));
				try
				{
					// Failures such as no app handling the market scheme are caught and printed,
					// so the game keeps running.
					m_activity.startActivity(myIntent);
				} catch (Exception e)
				{
					e.printStackTrace();
				}	
			}
		}
	}		
	
	/*
	 * 番号に対応するパッケージのamazonストアページを開く
	 */
	private void YukiSystemGoKindleStore(int game_index, int is_jp)
	{
		String url;
		
		{	
			// The same nine packages in the same order as YukiSystemGoStore, so a given game index
			// means the same game in both methods.
			String YukiPackageNames[] = { "jp.pelbetia.onsen_mahjong_r",
										  "jp.pelbetia.reversi",
										  "jp.pelbetia.cat" ,
										  "jp.pelbetia.portmahjong",
										  "jp.pelbetia.daifugo",
										  "jp.pelbetia.moritashogi",
										  "jp.pelbetia.solitaire",
										  "jp.pelbetia.nekorunner",
										  "jp.pelbetia.mistake",
										};
			
			
			// 必ず定義と番号を合わせておくこと。
			// Intentが起動されない場合があるが,それは無視する。

			Intent myIntent;
			// amazonストアへ飛ぶ
			if( is_jp != 0)
			{
				// A nonzero is_jp selects the Japanese Amazon domain; for example, index 4 with
				// is_jp 1 gives p=jp.pelbetia.daifugo on that domain.
				url = "http://www.amazon.co.jp/gp/mas/dl/android?p="+ YukiPackageNames[ game_index ];
				myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse( url ));
			} else {
				url = "http://www.amazon.com/gp/mas/dl/android?p="+ YukiPackageNames[ game_index ];
				myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse( url ));
			}
			
			try
			{
				// As with the Play store, a failure to start the activity is only printed.
				m_activity.startActivity(myIntent);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
						
		}
	}	


	/*====================================================
	 * Java側のインタフェース　ここまで
	 *----------------------------------------------------
	 */	
	
	// Yuki Activity onActivityResult.
	public static native void nativeOnActivityResult(Activity obj, int requestCode, int resultCode, Intent data);
	
	// Need SetJClass for Android.
	public static native void setJClass( String j_class_name_str );

	// Need SetDataPath for Android.
	public static native void setDataPath( String data_path_str );
	
	// Need SetAssetManager for Android.
	public static native void setAssetManager( AssetManager assetManager );
}
