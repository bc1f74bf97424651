/*
 * Hosts the cocos2d-x game and bridges its native side to Android services. Static methods reach
 * the one live activity through the static fields me, me2 and activity, which onCreate sets, and
 * they hand view work to the UI thread with runOnUiThread. Image save and share requests store
 * their inputs in shared static fields, show a progress dialog, and copy the file on a Progress
 * worker thread; Progresshandler then finishes the request. Purchases go from requestPurchasing
 * through the IabHelper purchase and consume listeners, which report a result string through
 * Java2CEvent. Sign-in results from GameHelper go back through
 * googlePlayGameServicesSignInCompleted.
 */
package jp.welmefen.manbo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.amoad.amoadsdk.AMoAdSdk;
import com.amoad.amoadsdk.AMoAdSdkWallActivity;
import com.amoad.amoadsdk.view.APSDKAdView;
import com.crashlytics.android.Crashlytics;
import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;
import com.growthpush.GrowthPush;
import com.growthpush.model.Environment;
import com.me.InAppPurchase.util.IabHelper;
import com.me.InAppPurchase.util.IabResult;
import com.me.InAppPurchase.util.Inventory;
import com.me.InAppPurchase.util.Purchase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;

import jp.basicinc.gamefeat.android.sdk.controller.GameFeatAppController;
import jp.basicinc.gamefeat.android.sdk.view.GameFeatIconView;
import jp.co.imobile.sdkads.android.ImobileSdkAd;
import jp.inc.nagisa.popad.AdCallback;
import jp.inc.nagisa.popad.PopAd;
import jp.inc.nagisa.popad.model.AdBody;
import jp.live_aid.aid.AdController;

import net.nend.android.NendAdInterstitial;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * Implements GameHelperListener so that the GameHelper set up in onCreate calls onSignInSucceeded
 * and onSignInFailed on this instance.
 */
public class ManboCocos2dx extends Cocos2dxActivity implements GameHelper.GameHelperListener {

	// JNIでcocos2d-x側へのメソッド
    public native void Java2CEvent(final String eventData);
    
    // 共有画面のリクエストコード
    private static int SHARE_CALLBACK = 7777;
    
    //debug用
    static final String DEBUG = "-DEBUG-";
    
	/**
	 * Set in onCreate. requestPurchasing and registAndroidDB use it to reach instance members, so
	 * those calls need onCreate to have run first.
	 */
	static ManboCocos2dx me2 = null;
    static {
        // Loaded in the static initializer, so every native method below is bound before any Java
        // code in this class can call one.
        System.loadLibrary("cocos2dcpp");
    }
    /**
     * Receives the tag held in alertTag and one of the BTN_ALERT_ codes below when a button of the
     * dialog from showAlert is pressed.
     */
    static native void alertClosed(final int tag, final int button);
    /**
     * Receives the system brightness setting parsed by getBrightness, on the platform's 0 to 255
     * scale.
     */
    private static native void sendBrightness(final int brightness);
    private static native void shareCallback(int resultCode);
    /**
     * Called with 1 by Progresshandler after a save completes, and with 0 by Progress when reading
     * or writing the file throws.
     */
    private static native void SaveToImageCallBack(int resultCode);

    /**
     * Button codes passed as the second argument of alertClosed.
     */
    static final int BTN_ALERT_NONE     = -1;
    static final int BTN_ALERT_NEGATIVE = 0;
    static final int BTN_ALERT_POSITIVE = 1;
    static final int BTN_ALERT_NEUTRAL  = 2;
    /**
     * Holds one tag only. If showAlert runs again before an earlier dialog is closed, a button on
     * the earlier dialog reports the newer tag.
     */
    static int                alertTag;
    /**
     * Every static UI helper dereferences this field. onCreate, onCreateView and the static
     * showAlert each set it, so calls made before onCreate throw NullPointerException.
     */
    static Activity me = null;

    // Google Play Game Services ゲームヘルパー
    private static GameHelper gameHelper;
    
    //////////////////////////////////////////////////
    // GooglePlayGameServices

    // ログインステータスを保持する
    private final class GooglePlayGameServicesSignInStatus{
        /**
         * Status values passed to googlePlayGameServicesSignInCompleted by onSignInSucceeded (0)
         * and onSignInFailed (-1).
         */
        public static final int SUCCEEDED = 0;
        public static final int UNKNOWN_ERROR = -1;
    }
    
    // JAVA-C++間連携タグ
    private static final String TAG_GAME = "TAG_GAME";
    
    // GooglePlayGameServicesログイン時のステータスタグ
    private static int googlePlayGameServicesSignInTarget;
    /**
     * Selector from the most recent sign-in request. While it is null, neither sign-in callback
     * calls into native code.
     */
    private static String googlePlayGameServicesOnSignInCompletedSelector;
    
    // 各プラットホーム用
    private static final int RC_RESOLVE = 5000;
    // 各プラットホーム用
    private static final int RC_UNUSED = 5001;
    
    // GameHelper で使うクライアント
    private static final int REQUESTED_CLIENTS = 5;
    
    // static as access from other thread.
    private static boolean SAVE_IMAGE = false;
    /**
     * Created anew by each request method on the UI thread; Progresshandler dismisses it.
     */
    private static ProgressDialog dialog;
    /**
     * Source image path read by the Progress worker; set before the worker thread starts.
     */
    private static String mImageFilePath;
    /**
     * Text put into EXTRA_TEXT of the share intent built in Progresshandler.
     */
    private static String mTweetMessage;
    private static String mCollaboPackageName;
    /**
     * Target file written by Progress and turned into the share Uri by Progresshandler, so it must
     * be set before the handler message is sent.
     */
    private static File mSaveFile;
    //////////////////////////////////////////////////
    
    private static FileManagerAndroid mFileManager;
    
    // AdMobBanner
    private static AdView adView;

    // ApplipromotionSDK
    private static APSDKAdView mLibAppliView;
    /**
     * Hidden banner created by addPowerupApplipromBanner; shown and hidden by the matching show and
     * hide methods.
     */
    private static APSDKAdView mPowerupAppliView;
    
    // gameFeat
    private static GameFeatAppController gfAppController;
    /**
     * Container that holds the four GameFeatIconView icons. It starts out GONE and is toggled by
     * showGFIcon and hideGFIcon.
     */
    private static FrameLayout gfIconView;
    private static GameFeatIconView icon1;
    private static GameFeatIconView icon2;
    private static GameFeatIconView icon3;
    private static GameFeatIconView icon4;
    
    // AidBasic
    private static AdController mAidAdController;
    /**
     * Second AdController. Its DialogBlocker, set in onCreate, lets only every other dialog
     * attempt through.
     */
    private static AdController mAidOpening;
    
    // google analytic
	private static EasyTracker mEasyTracker;
	private static GoogleAnalytics mGaInstance;
 	private static Tracker mTracker;
    private final static String GA_PROPERTY_ID = "YOUR_GA_PROPERTY_ID";
    
    /**
     * The purchase flow's result returns through onActivityResult, which passes it to
     * mHelper.handleActivityResult.
     */
    static final int RC_REQUEST = 10000; // query 完了 や 「購入ボタン」 をクリックすると通知を受信するために使う

    // 商品ID親作する
    private static final String SKU_PREMIUM1 = "jp.welmefen.manbo_point1";
	private static final String SKU_PREMIUM2 = "jp.welmefen.manbo_point3";
	private static final String SKU_PREMIUM3 = "jp.welmefen.manbo_point5";
	private static final String SKU_PREMIUM4 = "jp.welmefen.manbo_point10";
	private static final String SKU_PREMIUM5 = "jp.welmefen.manbo_point20";
	
	static final String SKU_PREMIUM = "premium";
	static final String SKU_GAS = "gas";
	
	private static String mPurchaseError = "99";
	
	// requestBillingに使う
	IabHelper mHelper;

	static final String TAG = "TrivialDrive";
	
	/**
	 * A no-argument Handler binds to the looper of the thread that initialises this class.
	 * Messages from the Progress worker thread are handled there, which is where the dialog is
	 * dismissed and the share activity started.
	 */
	private static Handler Progresshandler = new Handler() {
		public void handleMessage(Message msg) {

			// ダイアログを消してシェア画面を出す
			dialog.dismiss();
			// A failed read or write (what 1) was already reported by Progress: only clear the
			// flag. Save path: report success, then clear the flag so the next request from
			// shareToSNS or onPostToTwitterApps takes the share branch.
			if (msg.what != 0) {
				SAVE_IMAGE = false;
			} else if (SAVE_IMAGE){
				SaveToImageCallBack(1);
				SAVE_IMAGE = false;
			} else {
				// mSaveFile is the screenshot.png that Progress wrote, which is why the type is
				// image/png.
				Uri uri = Uri.fromFile(mSaveFile);
				Intent it = new Intent(Intent.ACTION_SEND);
				it.putExtra(Intent.EXTRA_TEXT, mTweetMessage);
				it.putExtra(Intent.EXTRA_STREAM, uri);
				it.setType("image/png");
				// Started for a result with SHARE_CALLBACK, so onActivityResult can forward the
				// share outcome to native shareCallback.
				me.startActivityForResult(it,SHARE_CALLBACK);
			}
		}
	};
	
    /**
     * Runs on the UI thread. The add* helpers it calls post Runnables with runOnUiThread, so their
     * views are built only after onCreate returns and are layered over the GL view with
     * addContentView.
     */
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // All three static references point at this instance. They must be set before the helpers
        // below, which dereference me.
        me = this;
		me2 = this;
		activity = this;
		
		// Crash reporting starts first, so failures in the SDK setup that follows are captured.
		Crashlytics.start(this);
		
		// GrowthPush の初期化
		GrowthPush.getInstance().initialize(this, 1829, "YOUR_GROWTHPUSH_CREDENTIAL_ID", Environment.production, true).register("YOUR_GCM_SENDER_ID");
		// Logs a launch event on every onCreate, including recreations of the activity.
		GrowthPush.getInstance().trackEvent("Launch");
	    GrowthPush.getInstance().setDeviceTags();
		
		// gameFeat
    	gfAppController = new GameFeatAppController();
    	
    	// The PopAd callbacks only log; no state changes when ads load, are missing or are shown.
    	PopAd.init(this, "YOUR_POPAD_MEDIA_ID", new AdCallback() {
             @Override
             public void onAdLoaded(AdBody[] ads) {
                 Log.d(TAG, "================ PopAd ロード完了");
             }

             @Override
             public void onAdIgnored() {
                 Log.d(TAG, "================ PopAd 広告存在せず");
             }

             @Override
             public void onAdResult(boolean isVisit, String id, boolean isFirst) {
                 Log.d(TAG, "================ PopAd 表示終了");
             }

             @Override
             public void onShowAd(AdBody ad) {
                 Log.d(TAG, "================ PopAd 表示！");
             }
         });
    	// 事前ロード
         PopAd.load();
      
    	// Uuid送信
    	AMoAdSdk.sendUUID(this);
    	
		// AdmobBanner追加
		addBannerAd();
		
		// ApliPromotion追加
    	addPowerupApplipromBanner();
    	// Both appli-promotion banners are created hidden at the bottom centre; show and hide
    	// methods toggle them later.
    	addLibApplipromBanner();
        NendAdInterstitial.loadAd(getApplicationContext(), "YOUR_NEND_API_KEY", 213997);

		// imobileを追加
		ImobileSdkAd.registerSpotFullScreen(this,"", "", "");
		ImobileSdkAd.start("");

		// Builds the hidden icon strip; it depends on gfAppController created above.
		addGFIcon();
        
        // AidBasicを追加
        mAidAdController = new AdController("YOUR_AID_MEDIA_CODE", this);
        mAidAdController.setCreativeStyle(AdController.CreativeStyle.POPUP_IMAGE);

        mAidOpening = new AdController("YOUR_AID_OPENING_MEDIA_CODE", this);
        mAidOpening.setCreativeStyle(AdController.CreativeStyle.PLAIN_TEXT);
        // Blocks unless the attempt count is odd. A count of 1 or 3 lets the dialog show, while 0,
        // 2 or 4 blocks it, so opening dialogs alternate between blocked and shown.
        mAidOpening.setDialogBlocker(new AdController.DialogBlocker() {
            @Override
            public boolean shouldBlock(AdController controller, AdController.DialogType dialogType) {
                // The count comes from the controller itself, so it is tracked per AdController
                // and per dialog type.
                final int count = controller.countAttemptsToShowDialogOfType(dialogType);
                if (count % 2 != 1) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        // The file manager gets this activity twice; hasFileExists later relies on it.
        mFileManager = new FileManagerAndroid();
    	mFileManager.initialize(this, this);
    	
    	// Set here but replaced by EasyTracker.getInstance in CCGATrackerSendView and trackEvent
    	// on their first call.
    	mTracker = GoogleAnalytics.getInstance(this).getTracker(GA_PROPERTY_ID);

    	// コンポーネント生成
    	String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
        // Setup runs asynchronously; purchases launched before it finishes depend on IabHelper's
        // own state checks.
        this.mHelper = new IabHelper(this, base64EncodedPublicKey);
        
        mHelper.enableDebugLogging(true);
        
        // ここでコールバックを行ってる
        this.mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {

			@Override
		     public void onIabSetupFinished( IabResult result ) {
		         Log.d( TAG, "------Setup finished------" );

		         // Setup can finish after onDestroy has nulled mHelper; this return then skips the
		         // inventory query.
		         if ( ManboCocos2dx.this.mHelper == null ) return;
		         if ( !result.isSuccess() ) {
		             complain( "----Problem setting up in-app billing---: " + result );
		             return;
		         }

		         // IabHelper のインスタンスが有効な状態かどうかを確認
		         if( !result.isFailure() ) {
		             //IabHelper.queryInventoryAsync() を実行
		             Log.d( TAG, "Setup successful. Querying inventory." );
		             // After the success check above, isFailure is false here, so the query always
		             // runs once setup succeeds. The result goes to mGotInventoryListener, which
		             // only logs owned SKUs.
		             mHelper.queryInventoryAsync( mGotInventoryListener );
		         }
		     }
			
		     private void complain(String message) {
		         Log.d(DEBUG, message);
		     }
		});
        
        Log.d(TAG_GAME, String.format("JavaSide#onCreate()"));
        
        // GooglePlayServices初期化
        if (gameHelper == null){
        	// gameHelper is static, so it outlives a recreated activity and is built only once.
        	// setup(this) below still runs on each onCreate, registering the new instance as
        	// listener.
        	gameHelper = new GameHelper(this, REQUESTED_CLIENTS);
        }
        // If setup throws, the two settings below are skipped as well and the exception is
        // dropped.
        try{
			gameHelper.setup(this);
			// No automatic connection at start and no auto sign-in attempts; sign-in happens only
			// through the googlePlayGameServices sign-in methods.
			gameHelper.setConnectOnStart(false);
			gameHelper.setMaxAutoSignInAttempts(0);
        }catch (RuntimeException e){
        	// 初期化の失敗は無視する
    	}
	}
	
	/**
	 * Requests a 5-6-5 colour buffer with no alpha, a 16-bit depth buffer and an 8-bit stencil
	 * buffer, in the argument order red, green, blue, alpha, depth, stencil.
	 */
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// ManboCocos2dx should create stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		// Refreshes me from the cocos2d-x context, which is this activity.
		me = (Activity) Cocos2dxActivity.getContext();
		return glSurfaceView;
	}
	
	/**
	 * Pauses the banner and stops both AdController preloads; onResume undoes each of these steps.
	 */
	@Override
	public void onPause() {
		super.onPause();

		if (adView != null) {
			adView.pause();
		}
		if(mAidAdController != null) {
			mAidAdController.stopPreloading();
		}
		if(mAidOpening != null) {
			mAidOpening.stopPreloading();
		}
	}
    
	@Override
	public void onStop() {
		super.onStop();

		// No null check: relies on onCreate having created gameHelper.
		gameHelper.onStop();
		
		// アナリティクスセッションの終了処理
		EasyTracker.getInstance(this).activityStop(this);
		
		//gameFeat Icon 広告自動ローディング開始
		if(gfAppController != null) {
			gfAppController.startIconAd();
		}

		// Closes the Flurry session that onStart opened, so each visible period forms one session.
		FlurryAgent.onEndSession(this);
	}

	/**
	 * Calls gfAppController and gameHelper without null checks, so onCreate must run first, which
	 * the activity lifecycle ensures.
	 */
	@Override
	public void onStart() {
		super.onStart();

		gfAppController.activateGF(this, true, true, false);
		gameHelper.onStart(this);
		
		// アナリティクスセッションの開始処理
		EasyTracker.getInstance(this).activityStart(this);

		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}
	
	/**
	 * Resumes the banner, restarts both preloads stopped in onPause, and starts GameFeat icon
	 * loading.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Resume the AdView.
		if (adView != null) {
			adView.resume();
		}
		if(mAidAdController != null) {
			mAidAdController.startPreloading();
		}
		if(mAidOpening != null) {
			mAidOpening.startPreloading();
		}
		if(gfAppController != null) {
			gfAppController.startIconAd();
		}
	}
	
	/**
	 * The banner is destroyed before the superclass call. The billing helper is disposed and set
	 * to null after it, so pending billing callbacks return early.
	 */
	@Override
	public void onDestroy() {
		// Destroy the AdView.
		if (adView != null) {
			adView.destroy();
			// Cleared so that the next activity of this process adds a banner of its own.
			adView = null;
		}
		super.onDestroy();

        if (mHelper != null) {
    		mHelper.dispose();
            mHelper = null;
        }
		ImobileSdkAd.activityDestory();
	}

	/**
	 * Reads the setting as a string; if the setting is absent, getString gives null and parseInt
	 * throws NumberFormatException before anything is sent.
	 */
	public static void getBrightness() {
		String brightness = Settings.System.getString(me.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);

		final int brightnessValue = Integer.parseInt(brightness);
		sendBrightness(brightnessValue);
	}
	
	/**
	 * gfAppController.show must run on the UI thread, hence the runOnUiThread post.
	 */
	public static void showGFView() {
		me.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				gfAppController.show(me);
			}
		});
	}
	
	/**
	 * Returns true once the opening AdController has preloaded content; it throws
	 * NullPointerException if called before onCreate.
	 */
	public static boolean checkAid() {
	    return mAidOpening.hasLoadedContent();
	}
	
	// バージョンコード取得
	public static int checkVersionCode() {
		PackageManager pm = me.getPackageManager();
		
		try {
			PackageInfo packageInfo = pm.getPackageInfo(me.getPackageName(), 0);
			return  packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
	    return 0;
	}
	
	/**
	 * Share results go to shareCallback. Every other request code goes first to GameHelper and
	 * then to the billing helper, and reaches the superclass only when billing did not consume it.
	 */
	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
	    Log.d(TAG, "requestCode : " + requestCode + " resultCode : " + resultCode);

	    // シェア画面からの戻り
	    if ( requestCode == SHARE_CALLBACK ) {
	    	
	        Log.d(TAG, "シェア結果java " + resultCode);
	        // The superclass runs before the native callback, keeping the base activity's result
	        // handling first.
	        super.onActivityResult( requestCode, resultCode, data );
	        // Passes the raw Android resultCode, for example RESULT_OK or RESULT_CANCELED, to
	        // native code.
	        shareCallback(resultCode);
	        
	    } else {
	        if(gameHelper != null) { // Google Play ゲームサービス用
                Log.d(TAG, String.format("JavaSide#onActivityResult()"));
                // GameHelper checks the request code itself, so passing every non-share result is
                // harmless for codes it does not own.
                gameHelper.onActivityResult( requestCode, resultCode, data );
	        }
	        
	        // 課金ヘルパーが処理しなかった結果は親クラスへ渡す
	        if ( mHelper != null && !mHelper.handleActivityResult( requestCode, resultCode, data ) ) {
	            super.onActivityResult( requestCode, resultCode, data );
	        }
	    }
	}
	
	// 購入ボタンをクリックする
	protected void requestBilling( String productID ){
	    // mHelper.launchPurchaseFlow
	    mHelper.launchPurchaseFlow( this, productID, RC_REQUEST, mPurchaseFinishedListener );
	}
	
	// cocos2d-x から呼ばれる購入要求
	public static void requestPurchasing( String productID ) {
		// Static entry point; me2 must already be set by onCreate, or the call below throws
		// NullPointerException.
		Log.d(DEBUG, "requestPurchasing:" + productID);
	    // Delegates to the instance, because mHelper and the purchase listener are instance
	    // members.
	    me2.requestBilling( productID );
	}
	
    /**
     * Delegates to the FileManagerAndroid set up in onCreate.
     */
    public static boolean onHasFileExists(String filePath) {
    	Log.d("INFO", "Start onHasFileExistsAtExternalStorage()");

    	return mFileManager.hasFileExists(filePath);
    }
    
	/**
	 * Unlike shareToSNS, it copies the file directly on the UI thread with no progress dialog and
	 * writes screenshot.jpeg. It uses startActivity, so the share result never reaches
	 * shareCallback.
	 */
	public static void openTweetDialog(final String tweet, final String filePath) {
		me.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				
				byte[] data;
				try {
					// 画像ファイルをByteに変換
					data = readFileToByte( filePath );
				} catch (Exception e) {
					Log.e( "Debug", e.getMessage() );
					return;
				}

				// mkdir creates only the last directory level, so the public Pictures directory's
				// parent must already exist.
				File savePath = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES);
				File saveFile = new File(savePath, "screenshot.jpeg");
				
				if (!savePath.exists()) {
			        savePath.mkdir();
			    }
				
				try {
					// Picturesフォルダに保存
					FileOutputStream fos = new FileOutputStream(saveFile);
					// Replaces any earlier screenshot.jpeg, because the name is fixed.
					try {
						fos.write(data);
					} finally {
						fos.close();
					}
				} catch (Exception e) {
					Log.e("Debug", e.getMessage());
					return;
				}

				Uri uri = Uri.fromFile(saveFile);
				Intent it = new Intent(Intent.ACTION_SEND);
				it.putExtra(Intent.EXTRA_SUBJECT, "");
				it.putExtra(Intent.EXTRA_TEXT, tweet);
				it.putExtra(Intent.EXTRA_STREAM, uri);
				it.setType("image/jpeg");
				// The chooser lets the user pick any app that accepts ACTION_SEND with a JPEG
				// stream.
				me.startActivity(Intent.createChooser(it, "共有"));
			}
		});			
	}
	   /**
	    * Reads one byte per read call. read returns 1 until the end, then -1, which ends the loop;
	    * a 3-byte file takes four reads and yields 3 bytes. A zero-length file yields an empty
	    * array.
	    */
	   private static byte[] readFileToByte(String filePath) throws Exception { 
	         final byte[] b = new byte[1]; 
	         final FileInputStream fis = new FileInputStream(filePath); 
	         final ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
	         while(fis.read(b) > 0) { 
	        	 baos.write(b); 
	         } 
	         baos.close(); 
	         fis.close(); 
	         
	         return baos.toByteArray(); 
	 }

    /**
     * Stores the message and path in the shared statics, then shows the dialog and starts
     * Progress. The share branch in Progresshandler is taken only while SAVE_IMAGE is false, as it
     * is after any completed save.
     */
    public static void shareToSNS(final String msg, final String filePath) {
		Log.d("share", "msg[" + msg + "]");
		Log.d("share", "filePath[" + filePath + "]");
		
		mImageFilePath = filePath;
		mTweetMessage  = msg;
		me.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 待機ダイアログを表示して別スレッドで保存する
				dialog = new ProgressDialog(me);
    			dialog.setTitle("しばらくお待ち下さい。");
    			dialog.setMessage("Now Loading...");
    			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    			// Touching outside the dialog does not dismiss it; it stays until Progresshandler
    			// dismisses it.
    			dialog.setCanceledOnTouchOutside(false);
    			dialog.show();

    			Thread thread = new Thread(new Progress());
    			thread.start();
			}
		});
    }
    
    /**
     * Follows the same dialog, Progress and Progresshandler path as shareToSNS, so the share
     * intent is the generic ACTION_SEND built there.
     */
    public static void onPostToTwitterApps(final String msg, final String filePath){
    	Log.d("INFO", "Start onPostToTwitterApps()");
    	Log.d("INFO", "msg[" + msg + "]");
    	Log.d("INFO", "filePath[" + filePath + "]");
    	
    	mImageFilePath = filePath;
    	mTweetMessage  = msg;
    	mCollaboPackageName = "com.twitter.android";
    	
		me.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d("INFO", "UI Thread!!");
				// 待機ダイアログを表示して別スレッドで保存する
				dialog = new ProgressDialog(me);
    			dialog.setTitle("しばらくお待ち下さい。");
    			dialog.setMessage("Now Loading...");
    			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    			dialog.show();

    			Thread thread = new Thread(new Progress());
    			thread.start();
			}
		});
    }

    /**
     * Lists launcher activities and returns true at the first one whose package name matches;
     * otherwise it returns false, including when the list is null.
     */
    private static boolean onHasTwitterOfficialApps(){
    	Log.d("INFO", "Start OyajiNeko:onHasTwitterOfficialApps()");
    	boolean twitterFlg = false;
    	
        PackageManager pm = me.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);

        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
 
        if (list != null) {
        	
            for (ResolveInfo info:list) {
                // そのパッケージ名が「Twitter」と一致するか判定
                if (info.activityInfo.packageName.equals("com.twitter.android")) {
                    Log.d("INFO", "Twitter公式アプリを発見!");
                    Log.d("INFO", "アプリ名:" + info.loadLabel(pm).toString());
                    Log.d("INFO", "パッケージ名:" + info.activityInfo.packageName);
                    twitterFlg = true;
                    break;
                }
            }
        }
        return twitterFlg;
    }
    
    /**
     * Same search as above with a different package name.
     */
    private static boolean onHasFacebookOfficialApps() {
    	Log.d("INFO", "Start OyajiNeko:onHasFacebookOfficialApps()");
    	boolean facebookFlg = false;
    	
    	PackageManager pm = me.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);

        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
 
        if (list != null) {
        	
            for (ResolveInfo info:list) {
                // そのパッケージ名が「Facebook」と一致するか判定
                if (info.activityInfo.packageName.equals("com.facebook.katana")) {
                    Log.d("INFO", "Facebook公式アプリを発見!");
                    Log.d("INFO", "アプリ名:" + info.loadLabel(pm).toString());
                    Log.d("INFO", "パッケージ名:" + info.activityInfo.packageName);
                    facebookFlg = true;
                    break;
                }
            }
        }
        return facebookFlg;
    }

    // javaからカメラロールに保存処理
	public static void saveToImage(final String filePath) {
		// Requests from here on share the static path and dialog fields, so a second request made
		// before the first finishes overwrites them.
		Log.d("saveToImage", "filePath[" + filePath + "]");
		
		mImageFilePath = filePath;
		// Set before the worker starts, so Progress registers the file with MediaStore and
		// Progresshandler reports through SaveToImageCallBack instead of sharing.
		SAVE_IMAGE = true;
		me.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 待機ダイアログを表示して別スレッドで保存する
				dialog = new ProgressDialog(me);
    			dialog.setTitle("しばらくお待ち下さい。");
    			dialog.setMessage("写真を保存中です....");
    			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    			dialog.setCanceledOnTouchOutside(false);
    			dialog.show();

    			Thread thread = new Thread(new Progress());
    			thread.start();
			}
		});
    }
	
	/**
	 * Runs on the Progress worker thread after the file is written, using me2 to reach the
	 * ContentResolver.
	 */
	private static void registAndroidDB(String path) {
	    // アンドロイドのデータベースへ登録
		// できれば使いたくないが現状これしか手がない
    	// なくても新しい画像はカメラロールに登録されるが
    	// 登録されるまでに時間がかかってしまう
 	   	// これをすればすぐにカメラロールに登録される
	    ContentValues values = new ContentValues();
	    ContentResolver contentResolver = me2.getContentResolver();
	    values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
	    values.put("_data", path);
	    // Inserts a row in the external images table whose _data column points at the written
	    // file, so the gallery lists it at once.
	    contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}
	
	/**
	 * 着信モードがバイブレーションか通常であればBGMを再生できる
	 * @return BGMを再生できるか
	 */
	private static boolean canPlayBGM() {
		AudioManager audioManager = (AudioManager) me.getSystemService(Context.AUDIO_SERVICE);
		
		Log.d(TAG, "============================RingerMode :" + audioManager.getRingerMode());
		
		// The silent ringer mode returns false; only the vibrate and normal modes allow music.
		return (audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE || audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL);
	}
	
	/**
	 * The null guard makes the banner a one-time creation per activity, even if this is called again.
	 */
	private static void addBannerAd() {
		me.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(adView == null) {
					adView = new AdView(me);
					adView.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");
					adView.setAdSize(AdSize.BANNER);

				    // 配置場所を決めてAddView
				    FrameLayout.LayoutParams rlp = new FrameLayout.LayoutParams(
				            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				    // The banner is anchored at the bottom centre with wrap-content size.
				    rlp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
					me.addContentView(adView, rlp);
					
					AdRequest adRequest = new AdRequest.Builder().build();
					adView.loadAd(adRequest);
					
					adView.setVisibility(View.VISIBLE);
				} 
			}
		});
	}

	/**
	 * INVISIBLE keeps the banner's layout space, whereas the promotion and icon views use GONE.
	 */
	private static void hideBannerAd() {
		me.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (adView != null) {
					adView.setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	private static void showBannerAd() {
		me.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (adView != null) {
					adView.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * Opens the AMoAd wall as a separate activity; its result is not tracked.
	 */
	private static void showApplipromotionWall() {
		Intent intent = new Intent(me, AMoAdSdkWallActivity.class);
		intent.putExtra("appKey", "YOUR_AMOAD_APP_KEY");
		me.startActivity(intent);
	}

	/**
	 * ON_DEMAND dialogs from mAidOpening still pass through the alternating DialogBlocker set in
	 * onCreate.
	 */
	private static void showAidOpeningAd() {
		if (mAidOpening != null) {
			me.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mAidOpening.showDialog(AdController.DialogType.ON_DEMAND);
				}
			});		
		}
	}
	
	private static void showAidAd() {
		if (mAidAdController != null) {
			me.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mAidAdController.showDialog(AdController.DialogType.ON_DEMAND);
				}
			});
				
		}
	}

	/**
	 * Shows the ON_EXIT dialog type; the isFinishing log only reports the activity state at the
	 * call.
	 */
	private static void showExitAidAd() {
		if (mAidAdController != null) {
			Log.d(TAG, "========================= isFinishing()" + me.isFinishing());
			me.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mAidAdController.showDialog(AdController.DialogType.ON_EXIT);
				}
			});
		}
	}

	/**
	 * Shows PopAd at the named spot, using the ads preloaded by PopAd.load in onCreate.
	 */
	private static void showPopad() {
		Log.d(TAG, "show popad");
		PopAd.show(me, "end_home_recommend");
	}

    /**
     * Sizes are set for a 640-pixel-wide layout and scaled to the screen width. At 1080 pixels the
     * scale is 1.6875, giving 826 by 165 pixels after int truncation.
     */
    private static void addLibApplipromBanner() {
    	
		me.runOnUiThread(new Runnable() {
			@Override
			public void run() {
		    	DisplayMetrics metrics = new DisplayMetrics();
				me.getWindowManager().getDefaultDisplay().getMetrics(metrics);
				
		    	mLibAppliView = new APSDKAdView(me, "Trigger", "YOUR_AMOAD_APP_KEY", "YOUR_LIB_TRIGGER_KEY", "applipromotion_default.png");
		    	Log.d(TAG, "------------------ widthPixel : " + metrics.widthPixels);   	

	    	    float scale = (float)metrics.widthPixels/640; // 画面の幅でスケール調整
		    	FrameLayout.LayoutParams rlp = new FrameLayout.LayoutParams((int)(490*scale), (int)(98*scale));

			    rlp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
				me.addContentView(mLibAppliView, rlp);
				// Added hidden; showLibApplipromBanner makes it visible.
				mLibAppliView.setVisibility(View.GONE);
			}
		});		
	}
	
	/**
	 * No null check, unlike the hide method, so it must follow onCreate's addLibApplipromBanner.
	 */
	private static void showLibApplipromBanner() {
		me.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mLibAppliView.setVisibility(View.VISIBLE);
			}
		});
	}
	
	private static void hideLibApplipromBanner() {
		if(mLibAppliView != null) {
			me.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mLibAppliView.setVisibility(View.GONE);				
				}
			});
		}	
	}
	
    /**
     * Same sizing as addLibApplipromBanner but a different trigger key. At 640 pixels wide the
     * scale is 1 and the view is 490 by 98 pixels.
     */
    private static void addPowerupApplipromBanner() {

		me.runOnUiThread(new Runnable() {
			@Override
			public void run() {
		    	DisplayMetrics metrics = new DisplayMetrics();
				me.getWindowManager().getDefaultDisplay().getMetrics(metrics);
				
		    	mPowerupAppliView = new APSDKAdView(me, "Trigger", "YOUR_AMOAD_APP_KEY", "YOUR_POWERUP_TRIGGER_KEY", "applipromotion_default.png");
		    	
	    	    float scale = (float)metrics.widthPixels/640; // 画面の幅でスケール調整
		    	FrameLayout.LayoutParams rlp = new FrameLayout.LayoutParams((int)(490*scale), (int)(98*scale));

			    rlp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
				me.addContentView(mPowerupAppliView, rlp);

				mPowerupAppliView.setVisibility(View.GONE);	
			}
		});
	}
	
	private static void showPowerupApplipromBanner() {
		me.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mPowerupAppliView.setVisibility(View.VISIBLE);	
			}
		});
	}
	
	private static void hidePowerupApplipromBanner() {
		if(mPowerupAppliView != null) {
			me.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mPowerupAppliView.setVisibility(View.GONE);	
				}
			});
		}
	}
	
	/**
	 * Four square icons, each 120 pixels at a 640-pixel width, sit in a horizontal LinearLayout
	 * centred in a FrameLayout at the bottom. At 720 pixels the scale is 1.125, so each icon is
	 * 135 pixels and the row is 540 wide.
	 */
	private static void addGFIcon() {
		me.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				gfIconView = new FrameLayout(me);
	        	LinearLayout layout = new LinearLayout(me); 
	        	
	            // Icon seted layout;
	            icon1 = new GameFeatIconView(me);
	            icon2 = new GameFeatIconView(me);
	            icon3 = new GameFeatIconView(me);
	            icon4 = new GameFeatIconView(me);
	            
	        	// Each icon gets its ads through the shared gfAppController.
	        	icon1.addLoader(gfAppController);
	        	icon2.addLoader(gfAppController);
	        	icon3.addLoader(gfAppController);
	        	icon4.addLoader(gfAppController);

		    	DisplayMetrics metrics = new DisplayMetrics();
				me.getWindowManager().getDefaultDisplay().getMetrics(metrics);

	    	    float scale = (float)metrics.widthPixels/640; // 画面の幅でスケール調整

		        layout.addView(icon1, new LinearLayout.LayoutParams((int)(120 * scale), (int)(120 * scale)));
		        layout.addView(icon2, new LinearLayout.LayoutParams((int)(120 * scale), (int)(120 * scale)));
		        layout.addView(icon3, new LinearLayout.LayoutParams((int)(120 * scale), (int)(120 * scale)));   
		        layout.addView(icon4, new LinearLayout.LayoutParams((int)(120 * scale), (int)(120 * scale)));      

		        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		        param.gravity = Gravity.CENTER;
				gfIconView.addView(layout, param);

			    FrameLayout.LayoutParams rlp = new FrameLayout.LayoutParams(
			            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			    rlp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
				me.addContentView(gfIconView, rlp);
				// Starts hidden; showGFIcon and hideGFIcon toggle it without null checks, so
				// addGFIcon's Runnable must have run first.
				gfIconView.setVisibility(View.GONE);	
			}
		});
	}
	
	private static void showGFIcon() {
		me.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				gfIconView.setVisibility(View.VISIBLE);				
			}
		});

	}
	
	private static void hideGFIcon() {
		me.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				gfIconView.setVisibility(View.GONE);
			}
		});
	}
	
	///////////////////////////////////////////////////////////////////////////////////
	
	// Google Play ゲームサービス ログイン/ログアウト
	/**
	 * GooglePlayGameServices にログインを行う。
	 * このメソッドは、ユーザーの承認ダイアログを表示せずにログインを行う。
	 */
	public static void googlePlayGameServicesTrySigningInSilently(
			final int target,
			final String onCompletedSelector){
		Log.d(TAG_GAME, String.format("JavaSide#googlePlayGameServicesTrySigningInSilently()"));
		// Target and selector are stored before connecting, because the result comes back later
		// through onSignInSucceeded or onSignInFailed.
		googlePlayGameServicesSignInTarget = target;
		googlePlayGameServicesOnSignInCompletedSelector = onCompletedSelector;
		
		// reconnectClient tries to connect without the user-facing sign-in flow; GameHelper
		// reports the outcome to this listener.
		ManboCocos2dx.gameHelper.reconnectClient();
	}

	/**
	 * GooglePlayGameServices にログインを行う。
	 * このメソッドは、ユーザーの承認ダイアログを表示してログインを行う。
	 * 主に、手動でログイン体験を行う場合に利用すること。
	 */
	public static void googlePlayGameServicesSignIn(
			int target, 
			String onCompletedSelector){
		Log.d(TAG_GAME, String.format("JavaSide#googlePlayGameServicesSignIn()"));
		googlePlayGameServicesSignInTarget = target;
		googlePlayGameServicesOnSignInCompletedSelector = onCompletedSelector;
		
		// Starts the interactive flow; the dialog's result returns through onActivityResult to
		// gameHelper.onActivityResult.
		ManboCocos2dx.gameHelper.beginUserInitiatedSignIn();
	}

	/**
	 * GooglePlayGameServices にログアウトを行う
	 */
	public static void googlePlayGameServicesSignOut(){
		Log.d(TAG_GAME, String.format("JavaSide#googlePlayGameServicesSignOut()"));
		// No native callback follows a sign-out; isSignedIn afterwards reflects the helper's
		// state.
		gameHelper.signOut();
	}

	/**
	 * GooglePlayGameServices にログイン済みかチェックを行う
	 */
	public static boolean googlePlayGameServicesIsSignedIn(){
		Log.d(TAG_GAME, String.format("JavaSide#googlePlayGameServicesIsSignedIn()"));
		return gameHelper.isSignedIn();
	}
	
	// JAVA -> C++との連携処理
	private native void googlePlayGameServicesSignInCompleted(
			int status, 
			int target, 
			String selector);

	/**
	 * Sends status 0 with the last stored target and selector. A successful sign-in with no stored
	 * selector is not reported.
	 */
	@Override
	public void onSignInSucceeded() {
		Log.d(TAG_GAME, String.format("JavaSide#onSignInSucceeded()"));
		
		if (googlePlayGameServicesOnSignInCompletedSelector != null){
			googlePlayGameServicesSignInCompleted(
					GooglePlayGameServicesSignInStatus.SUCCEEDED, 
					googlePlayGameServicesSignInTarget, 
					googlePlayGameServicesOnSignInCompletedSelector);
		}
	}

	/**
	 * Same as onSignInSucceeded but with status -1, the only failure status used.
	 */
	@Override
	public void onSignInFailed() {
		Log.d(TAG_GAME, String.format("JavaSide#onSignInFailed()"));

		if (googlePlayGameServicesOnSignInCompletedSelector != null){
			googlePlayGameServicesSignInCompleted(
					GooglePlayGameServicesSignInStatus.UNKNOWN_ERROR,
					googlePlayGameServicesSignInTarget, 
					googlePlayGameServicesOnSignInCompletedSelector);
		}
	}	
	
	////////////////////////////
	// リーダーボードの更新
	public static void googlePlayGameServicesUpdateLeaderboard(String leaderboardId,int score){
		
		Log.d(TAG,String.format(
			"JavaSide#googlePlayGameServicesUpdateLeaderboard() - {\n\tleaderboardId : %s\n\tscore : %d\n}",
			leaderboardId,
			score));
		// Submits only while signed in; otherwise the score is logged as not sent and dropped.
		if(isSignedIn()){
			Games.Leaderboards.submitScore(gameHelper.getApiClient(),leaderboardId,score);
			Log.d(TAG,String.format("JavaSide#googlePlayGameServicesUpdateLeaderboard() - Succeeded to update."));

		}else{
			Log.d(TAG,"not sing in");
		}
	}
	////////////////////////////////
	// グーグルプレイゲームのランキング表示
	public static void googlePlayGameServicesShowLeaderboards(){
		
		Log.d(TAG,String.format("JavaSide#googlePlayGameServicesShowLeaderboards()"));
		// Opens the list of all leaderboards under RC_UNUSED, so the screen's result is not
		// handled by code here.
		if(isSignedIn()){
			activity.startActivityForResult(
					Games.Leaderboards.getAllLeaderboardsIntent(gameHelper.getApiClient()), 
					RC_UNUSED);
			Log.d(TAG,String.format("JavaSide#googlePlayGameServicesUpdateLeaderboard() - Succeeded to show."));

		}else{
			Log.d(TAG,"not ログイン");
		}
	}
	/////////////////////////////////////////
	
	private static ManboCocos2dx activity;
	/**
	 * Silently does nothing when not signed in.
	 */
	public static void onShowAchievementsRequested() {
		if (isSignedIn()) {
			activity.startActivityForResult(Games.Achievements.getAchievementsIntent(gameHelper.getApiClient()), RC_UNUSED);
		}
	}
	public static void unlockAchievement(String achievementId){
		// Unlocking needs a signed-in client; otherwise the achievement ID is ignored.
		if (isSignedIn()) {
			Games.Achievements.unlock(gameHelper.getApiClient(), achievementId);
		}
	}

	/**
	 * Shows the message through GameHelper's simple dialog helper.
	 */
	private void showAlert(String message) {
		gameHelper.makeSimpleDialog(message);
	}

	/**
	 * アクティビティ外からメソッドを呼び出すためstaticに
	 */
    static public boolean isSignedIn() {
        // Static so native-facing helpers can check sign-in state; it throws NullPointerException
        // if onCreate has not created gameHelper.
        return gameHelper.isSignedIn();
    }
    
    // google analytics
	public static void CCGATrackerSendView(String screen) {
	    // Get tracker.
		Log.d("googleanalyticscal", screen);
		// Replaces mTracker with the EasyTracker for this activity on each call.
		mTracker = EasyTracker.getInstance(activity);
		
		// "&cd" is the screen-name parameter; set on the tracker, it stays attached to later hits
		// until it is set again.
		mTracker.set("&cd", screen);
		mTracker.send(MapBuilder.createAppView().build());
		
	}

	/**
	 * イベントトラッカー
	 * @param category イベントのカテゴリ
	 * @param action イベントのアクション
	 * @param label イベントのラベル
	 * @param value 送信されない
	 */
	public static void trackEvent(
			String category,
			String action,
			String label, 
			int value){
		
		// Uses the same EasyTracker instance as CCGATrackerSendView, so the screen name set there
		// goes with these events.
		mTracker = EasyTracker.getInstance(activity);
	    
	    mTracker.send(MapBuilder.createEvent(category,     // Event category (required)
                action,  // Event action (required)
                label,   // Event label
                null)            // Event value
			    .build()
			);
	}
    
    // alertDialog表示
	public static void showAlert(final int tag, final String title,
			final String msg, final String negativeBtn,
			final String positiveBtn, final String neutralBtn) {
		// The extra thread only posts to the UI thread, so the dialog is always built on the UI
		// thread whatever thread calls this.
		me = (Activity) Cocos2dxActivity.getContext();
		Thread thread = new Thread(new Runnable() {
			public void run() {
				me.runOnUiThread(new Runnable() {
					public void run() {
						// The tag is stored when the dialog is built, not when showAlert is
						// called.
						alertTag = tag;
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
								me);
						alertDialogBuilder.setTitle(title);

						alertDialogBuilder.setMessage(msg);

						// Positive and neutral buttons are added only for non-null labels; the
						// negative button is always added.
						if (positiveBtn != null) {
							alertDialogBuilder.setPositiveButton(positiveBtn,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											alertClosed(alertTag,
													BTN_ALERT_POSITIVE);
										}
									});
						}

						if (neutralBtn != null) {
							alertDialogBuilder.setNeutralButton(neutralBtn,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											alertClosed(alertTag,
													BTN_ALERT_NEUTRAL);
										}
									});
						}

						alertDialogBuilder.setNegativeButton(negativeBtn,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										alertClosed(alertTag,
												BTN_ALERT_NEGATIVE);
									}
								});
						AlertDialog alertDialog = alertDialogBuilder.create();
						// The back key and outside touches cannot dismiss the dialog, so it closes
						// only through a button, which calls alertClosed.
						alertDialog.setCancelable(false);
						alertDialog.show();
					}
				});
			}
		});
		thread.start();
	}
	
	// 画像をPicturesフォルダへ保存してからハンドラへ通知する
	private static class Progress implements Runnable {
		/**
		 * Runs on the worker thread started by shareToSNS, onPostToTwitterApps or saveToImage,
		 * reading the shared static fields they set.
		 */
		public void run() {
			byte[] data;

			try {
				// 画像ファイルをByteに変換
				data = readFileToByte(mImageFilePath);
			} catch (Exception e) {
				Log.e("Debug", e.getMessage());
				// A failed read stops the worker here, before the file is written, and reports
				// failure as a failed write does.
				SaveToImageCallBack(0);
				Progresshandler.sendEmptyMessage(1);
				return;
			}

			File savePath = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES);
			// The name is fixed, so each request overwrites the previous screenshot.png.
			mSaveFile = new File(savePath, "screenshot.png");
			if (!savePath.exists()) {
		        savePath.mkdir();
		    }
			
			try {
				FileOutputStream fos = new FileOutputStream(mSaveFile);
				try {
					fos.write(data);
				} finally {
					fos.close();
				}
				
				if (SAVE_IMAGE) {
					// Only the save path registers the file in MediaStore; shares only need the
					// file Uri.
					registAndroidDB(mSaveFile.getPath());
				}
			} catch (Exception e) {
				Log.e("Debug", e.getMessage());
				// Reports failure for both save and share requests, since the flag is not checked
				// here; what 1 tells Progresshandler to neither report success nor share.
				SaveToImageCallBack(0);
				Progresshandler.sendEmptyMessage(1);
				return;
			}
			// Sent after a successful write, so Progresshandler runs on the handler's thread.
			Progresshandler.sendEmptyMessage(0);
		}
	}
	
    ////////////////////////////////////////////////////////////
	// InAppPURCHASE
    ///////////////////////////////////////////////////////////
    // 所有アイテムの一覧を取得した結果を受け取る
    private final IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {

        // Called once, after setup, by the query in onCreate.
        @Override
        public void onQueryInventoryFinished( IabResult result, Inventory inventory ) {

            Log.d( TAG, "-------Query inventory finished.------" );

            // Returns early if onDestroy has already nulled mHelper.
            if ( ManboCocos2dx.this.mHelper == null ) return;

            if ( result.isFailure() ) {
                complain( "Failed to query inventory: " + result );
                return;
            }
            
            // Owned SKUs are only logged; purchases are not consumed or reported here.
            List<String> wkskus = inventory.getAllOwnedSkus();
            
            for (String member : wkskus) {
                Log.d("DEBUG", "sku name: " + member);
            }
        }

        private void complain(String message) {
            Log.e(TAG, "**** TrivialDrive Error: " + message);
        }
    };
    
    // click購入ボタンの時の通知を受信する
    private final IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        // Failure sends "99" at once. Success consumes the purchase, so the result string is sent
        // from mConsumeFinishedListener instead.
        @Override
        public void onIabPurchaseFinished( IabResult result, Purchase purchase ) {

        	// Cocos2d−x側へ値を返す
        	if ( ManboCocos2dx.this.mHelper == null ) return;
        	// 購入に失敗時
        	if ( result.isFailure() ) {
        		Log.d(DEBUG, "------onIabPurchaseFinished------error" + "です" + "cocos2d-x側に購入失敗を通知してください。" + "-----------------");
        		// "99" is the failure string sent for both purchase and consume failures.
        		Java2CEvent(mPurchaseError);
        	} else {
        		// 購入に成功時、複数回購入をできるように消費アイテムにする
        		ManboCocos2dx.this.mHelper.consumeAsync( purchase, mConsumeFinishedListener);
        	}
        }
    };
    
    // 消費完了の通知を受け取り、cocos2d-x側へ結果を返す
    private final IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        // A successful consume sends the product's index as a string, for example manbo_point5,
        // which is SKU_PREMIUM3, sends "3".
        @Override
        public void onConsumeFinished( Purchase purchase, IabResult result ) {
        	
        	Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);
            if ( ManboCocos2dx.this.mHelper == null ) return;
    		// Stays "0" when a consumed SKU matches none of the five product IDs.
    		String index = "0";

            if ( result.isSuccess() ) {
            	Log.d("成功", "成功しました");
            	
            	if(purchase.getSku().equals(SKU_PREMIUM1)) {
            		index = "1";
            	}
            	if(purchase.getSku().equals(SKU_PREMIUM2)) {
            		index = "2";
            	}
            	if(purchase.getSku().equals(SKU_PREMIUM3)) {
            		index = "3";
            	}
            	if(purchase.getSku().equals(SKU_PREMIUM4)) {
            		index = "4";
            	}
            	if(purchase.getSku().equals(SKU_PREMIUM5)) {
            		index = "5";
            	}
            	// cocos2d x側にポイント数を返す
            	Log.d("タグは", "index" + index);
            	// Called from the consume callback; the string is the only value native code
            	// receives for a purchase.
            	Java2CEvent(index);
            	
            } else {
                Log.d(DEBUG, "失敗");
                // Consume failure reports "99", the same as purchase failure, so native code
                // cannot tell the two apart.
                Java2CEvent(mPurchaseError);
            }
        }
    };
}
