/*
 * Shows a gallery of wallpapers bundled as app resources, decodes the selected one in the
 * background into a preview, and lets the user set it as the wallpaper, save it to Downloads or
 * share it. Startup first copies key/value settings from an encoded raw resource into the
 * "auditory" preferences and then reads many of them into fields. It then reconciles a JSON
 * RemoteConfig cached under "sherman" with a Firebase Realtime Database record whose "nripendra"
 * count decides whether the cache is reused or replaced. applyConfig then gates interstitial
 * loading through AdManager. The gallery adapter counts view builds to pace maybeShowAd, and
 * onResume reloads the second ad. The shared state is the prefs object, re-fetched after every
 * apply, and the config field parsed from "sherman".
 */
package com.raldatec.roadwallpaper.cute.lovely.free.hd;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

/**
 * Registers itself as both the gallery selection listener and the click listener for the three
 * buttons wired in setupViews.
 */
public class kiev extends Activity
		implements AdapterView.OnItemSelectedListener, View.OnClickListener{

	/**
	 * prefs is replaced with a fresh instance after each editor.apply, and editor is re-created
	 * before each batch of writes.
	 */
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	/**
	 * Boxed, so remoteCount can hold the null that a missing database value yields; equality with
	 * localCount uses equals rather than ==.
	 */
	Long remoteCount,localCount;

	/**
	 * limit comes from "deviations" and roll is a random 1..quality drawn per launch, compared
	 * later against config.aligned.
	 */
	long limit,selectivePref,roll;
	/**
	 * Zero until the adapter has triggered its first ad attempt; it chooses between the
	 * config.scat and config.cater thresholds in getView.
	 */
	long adCounter;
	FirebaseDatabase database;
	DatabaseReference myRef;
	RemoteConfig config,freshConfig;
	AdRecord snapshotData,cachedData;
	boolean remoteFetched;
	String mgmtPref,snowyPref,sbjctPref;
	String blowPref,summitPref,georgePref,firstPref;
	String dbRootPath;

	int juliet;
	String defaultValue;
	String fileExtension,extension,fileNamePart,fileNamePrefix;
	String thrilledPref,julyPref,samudraPref,cuttingPref,suddenPref,santaPref;
	String separator;
	String secondAdTag;
	boolean cancelled;

	/**
	 * Holds 1 for save or 2 for share while the permission dialog is open, so
	 * onRequestPermissionsResult can resume the requested action.
	 */
	int permissionAction;
	int permissionRequestCode;
	/**
	 * Counts onResume calls in this instance; the first one, right after onCreate, does no ad
	 * work.
	 */
	long resumeCount ;

	private ArrayList<Integer> thumbIds;
	private ArrayList<Integer> wallpaperIds;
	private Gallery gallery;
	private ImageView preview;
	private Bitmap currentBitmap;
	private WallpaperLoadTask loadTask;
	String selectedName;
	String mimeBase,resourceType,cacheDirName;
	String pathColumn,mimeColumn,dateColumn,chooserTitle;
	String firstAdTag,ratonPref,peakPref,potatoesPref,deepthroatPref,tidalPref,empty;
	/**
	 * Number of getView calls since the last ad attempt; setupViews and onCreate reset it to zero.
	 */
	int viewCount = 0;
	/**
	 * Parsed from the same "deviations" key as limit, so both hold the same number; it bounds
	 * every random roll and is passed as the PNG compress quality, which PNG ignores.
	 */
	int quality;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resumeCount = 0;
		adCounter = 0;
		prefs = getSharedPreferences("auditory", MODE_PRIVATE);
		editor = prefs.edit();
		// Must run before the reads below, since every key they read is written by loadSettings.
		loadSettings();
		empty = "";
		// defaultValue is only the fallback for the numeric keys below; if neither the key nor
		// this fallback holds digits, parseLong or parseInt throws NumberFormatException and
		// onCreate fails.
		defaultValue = prefs.getString("serviced",empty);
		deepthroatPref = prefs.getString("deepthroat",empty);
		thrilledPref = prefs.getString("acrylic",empty);
		julyPref =  prefs.getString("surf",empty);
		samudraPref=  prefs.getString("mistaken",empty);
		cuttingPref= prefs.getString("crop",empty);
		firstAdTag= prefs.getString("disorders",empty);
		secondAdTag= prefs.getString("ferguson",empty);
		suddenPref = prefs.getString("sudden",empty);
		ratonPref=  prefs.getString("bimal",empty);
		peakPref=  prefs.getString("peak",empty);
		santaPref=  prefs.getString("jaafar",empty);
		snowyPref=   prefs.getString("reboot",empty);
		sbjctPref=   prefs.getString("symbian",empty);
		dbRootPath = prefs.getString("vote",empty);
		blowPref = prefs.getString("brazil",empty);
		summitPref = prefs.getString("mackay",empty);
		georgePref = prefs.getString("decides",empty);
		firstPref = prefs.getString("increment",empty);
		tidalPref=  prefs.getString("crack",empty);
		mimeBase =   prefs.getString("increase",empty);
		cacheDirName =  prefs.getString("sparrow",empty);
		fileNamePart =  prefs.getString("pleased",empty);
		fileNamePrefix = prefs.getString("airline",empty);
		mgmtPref =  prefs.getString("infants",empty);
		separator =  prefs.getString("guyana",empty);
		fileExtension =  prefs.getString("upskirts",empty);
		extension =  prefs.getString("employing",empty);

		pathColumn =  prefs.getString("beef",empty);
		dateColumn =  prefs.getString("steelers",empty);
		mimeColumn =  prefs.getString("nand",empty);
		potatoesPref=  prefs.getString("potatoes",empty);
		resourceType = prefs.getString("blanks",empty);
		chooserTitle =  prefs.getString("mareechi",empty);


		limit = Long.parseLong(prefs.getString("deviations",defaultValue));
		selectivePref = Long.parseLong(prefs.getString("selective",defaultValue));

		quality = Integer.parseInt(prefs.getString("deviations",defaultValue));
		int versionCode = 0;
		try {
			versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}



		viewCount = 0; 

		// AdManager is set up before applyConfig can call into it, including from the async
		// database callbacks.
		AdManager.init( kiev.this);


		Random randomroll = new Random();
		// nextInt(quality) gives 0..quality-1, so roll is 1..quality; with quality 100 a roll of
		// 100 is possible but 0 is not. quality must be positive or nextInt throws
		// IllegalArgumentException.
		roll = randomroll.nextInt(quality) + 1;

		editor = prefs.edit();
		editor.putString("cutting", cuttingPref);

		juliet = 1;
		// Launch counter: each onCreate adds juliet (1) to the stored "chandak" value.
		long cutting = prefs.getLong("chandak", 0) + juliet;
		editor.putLong("chandak", cutting);
		// These counters start from zero each launch. afterWallpaperSet and afterWallpaperSaved increment them.
		editor.putLong("moderately", 0);
		editor.putLong("preferred", 0);
		editor.putLong("clemson", 0);

		// Each ad tag below gets its own roll of 1..quality, stored under "perez" followed by that
		// tag's text.
		Random httpsfixroll = new Random();
		long httproll = httpsfixroll.nextInt(quality) + 1;
		editor.putLong("perez" + julyPref, httproll);

		Random samudraroll = new Random();
		long sammudrarollone = samudraroll.nextInt(quality) + 1;
		editor.putLong("perez" + samudraPref, sammudrarollone);

		Random looseroll = new Random();
		long looserollone = looseroll.nextInt(quality) + 1;
		editor.putLong("perez" + firstAdTag, looserollone);

		Random taxisroll = new Random();
		long taxisrollone = taxisroll.nextInt(quality) + 1;
		editor.putLong("perez" + secondAdTag, taxisrollone);

		Random ratonroll = new Random();
		long ratonrollone = ratonroll.nextInt(quality) + 1;
		editor.putLong("perez" + ratonPref, ratonrollone);

		Random peakroll = new Random();
		long peakrollone = peakroll.nextInt(quality) + 1;
		editor.putLong("perez" + peakPref, peakrollone);

		Random snowyroll = new Random();
		long snowyrollone = snowyroll.nextInt(quality) + 1;
		editor.putLong("perez" + snowyPref, snowyrollone);

		Random sbjctroll = new Random();
		long sbjctrollone = sbjctroll.nextInt(quality) + 1;
		editor.putLong("perez" + sbjctPref, sbjctrollone);

		// Each launch resets "cerevisiae" to true and logging ("sophomore") to false; applyConfig
		// may turn "cerevisiae" off, which closes every ad gate in the class for this launch.
		editor.putBoolean("cerevisiae", true);
		editor.putBoolean("sophomore", false);

		editor.putString("aesthetic" , prefs.getString("taraksh",empty));

		editor.apply();
		prefs = getSharedPreferences("auditory", MODE_PRIVATE);

		// The views are built before any config exists; getView tolerates this because Gson
		// returns null for an empty string and the adapter skips ad pacing when config is null.
		setupViews();
		Gson gsonLocal = new Gson();
		String localConfig = prefs.getString("sherman",empty);
		cachedData = new AdRecord();
		localCount = 0L;

		// A cached config and its count are read only when "sherman" is non-empty; otherwise
		// localCount stays 0.
		if (!localConfig.equals(empty)){
			cachedData.huron = gsonLocal.fromJson(localConfig, RemoteConfig.class);
			localCount = prefs.getLong("hypermail",0);
			cachedData.nripendra = localCount;
		}

		// A zero count, whether from no cache or a stored 0, writes the default config locally
		// with count limit, so applyConfig always finds a non-empty "sherman" afterwards.
		if(localCount == 0 ){
			createConfig();
			localCount = limit;
		}
		if (isNetworkAvailable()==true){
			try
			{
				if(isPlayServicesAvailable(kiev.this)){
					remoteCount=null;
					database = FirebaseDatabase.getInstance();
					// The record lives at dbRootPath followed by the "sang" setting, and only its
					// "nripendra" child is read here.
					myRef = database.getReference(dbRootPath+prefs.getString("sang",empty)).child("nripendra");
					remoteFetched = false;
					database.getReference(dbRootPath+prefs.getString("sang",empty)).child("nripendra").addListenerForSingleValueEvent(new ValueEventListener() {
						@Override
						public void onDataChange(DataSnapshot snapshot) {
							remoteFetched = true;
							remoteCount = snapshot.getValue(Long.class);
							// No remote record yet: a default one is written with count limit, and
							// that value is used for the comparison below.
							if(remoteCount == null){
								pushRemoteConfig();
								remoteCount = limit;
							}

							// Equal counts reuse the cache, and so does a remote count of 999 when
							// the local count is at least limit; every other case downloads the
							// full record. With limit 3, local 5 and remote 999 reuse the cache,
							// while local 5 and remote 7 fetch.
							if(remoteCount.equals(localCount)){applyConfig();}
							else if ( remoteCount == 999 && ( localCount > limit || localCount == limit) ){
								applyConfig();
							}
							else {fetchRemote();}

						}
						@Override
						public void onCancelled(DatabaseError databaseError) {
							// A failed read falls back to the cache, but only when its count has
							// reached limit.
							remoteFetched=true;
							SharedPreferences prefs = getSharedPreferences("auditory", MODE_PRIVATE);
							boolean logenabled = prefs.getBoolean("sophomore", false);
							if(logenabled){Toast.makeText(kiev.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();}
							if (localCount >= limit){applyConfig();}
						}
					});
				}
				else
				{
					// Without Play Services no database call is made, and the same cache fallback
					// applies.
					SharedPreferences prefs = getSharedPreferences("auditory", MODE_PRIVATE);
					boolean logenabled = prefs.getBoolean("sophomore", false);
					if(logenabled){Toast.makeText(kiev.this, "injunction", Toast.LENGTH_LONG).show();}
					if (localCount >= limit){applyConfig();}
				}

			}
			catch ( Exception ex )
			{
				// Any exception while setting up the database read takes the same fallback, with
				// an optional toast.
				SharedPreferences prefs = getSharedPreferences("auditory", MODE_PRIVATE);
				boolean logenabled = prefs.getBoolean("sophomore", false);
				if(logenabled){Toast.makeText(kiev.this, ex.getMessage(), Toast.LENGTH_LONG).show();}
				if (localCount >= limit){applyConfig();}
			}
		}
		else{
			// Offline: the cache is applied only when its count is at least limit, so a fresh
			// install with count equal to limit still applies the defaults.
			if (localCount >= limit){applyConfig();}
		}

	}
	private void requestStoragePermission() {
		ActivityCompat.requestPermissions(kiev.this,
				new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.WRITE_EXTERNAL_STORAGE},
				permissionRequestCode);
	}

	/**
	 * Builds the same default RemoteConfig as createConfig and writes it remotely with count
	 * limit; the local cache is not touched. Each parseLong throws if its setting is missing or
	 * not numeric.
	 */
	private void pushRemoteConfig(){
		freshConfig = new RemoteConfig();
		freshConfig.aligned = Long.parseLong(prefs.getString("orlando",empty));
		freshConfig.pioneers= 0;
		freshConfig.scat= Long.parseLong(prefs.getString("disputes",empty));
		freshConfig.cater= Long.parseLong(prefs.getString("gagandeep",empty));
		freshConfig.europa= Long.parseLong(prefs.getString("shikhar",empty));
		freshConfig.bigger = prefs.getString("underworld",empty);
		freshConfig.rake = prefs.getString("autocad",empty);
		freshConfig.option = prefs.getString("think",empty);
		freshConfig.padmapati = firstPref;

		freshConfig.prithu11 = empty;
		freshConfig.prithu12 = empty;
		freshConfig.prithu21 = empty;
		freshConfig.prithu22 = empty;
		freshConfig.prithu31 = empty;
		freshConfig.prithu32= empty;
		freshConfig.prithu41 = empty;
		freshConfig.prithu42 = empty;

		AdRecord temp = new AdRecord();
		temp.nripendra = limit;
		temp.huron = freshConfig;
		database.getReference(dbRootPath+prefs.getString("sang",empty)).setValue(temp);
	}


	/**
	 * Stores the default RemoteConfig as JSON under "sherman" with count limit under "hypermail";
	 * its fields match pushRemoteConfig one for one, so both paths start from the same defaults.
	 */
	private void createConfig(){
		freshConfig = new RemoteConfig();
		freshConfig.aligned = Long.parseLong(prefs.getString("orlando",empty));
		freshConfig.pioneers= 0;
		freshConfig.scat= Long.parseLong(prefs.getString("disputes",empty));
		freshConfig.cater= Long.parseLong(prefs.getString("gagandeep",empty));
		freshConfig.europa= Long.parseLong(prefs.getString("shikhar",empty));
		freshConfig.bigger = prefs.getString("underworld",empty);
		freshConfig.rake = prefs.getString("autocad",empty);
		freshConfig.option = prefs.getString("think",empty);
		freshConfig.padmapati = firstPref;

		freshConfig.prithu11 = empty;
		freshConfig.prithu12 = empty;
		freshConfig.prithu21 = empty;
		freshConfig.prithu22 = empty;
		freshConfig.prithu31 = empty;
		freshConfig.prithu32= empty;
		freshConfig.prithu41 = empty;
		freshConfig.prithu42 = empty;

		Gson gson = new Gson();
		String temp = gson.toJson(freshConfig);
		editor.putLong("hypermail",limit);
		editor.putString("sherman", temp);
		editor.apply();
		prefs = getSharedPreferences("auditory", MODE_PRIVATE);
	}
	/**
	 * Downloads the whole record and caches it with its count; if the record is absent, nothing is
	 * cached and applyConfig is not called.
	 */
	private void fetchRemote(){
		database.getReference(dbRootPath+prefs.getString("sang",empty)).addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot snapshot) {
				snapshotData = null;
				snapshotData = snapshot.getValue(AdRecord.class);
				if( snapshotData != null)
				{
					editor = prefs.edit();
					Gson gsonRemote = new Gson();
					String remote = gsonRemote.toJson(snapshotData.huron);
					editor.putString("sherman",remote);
					editor.putLong("hypermail",snapshotData.nripendra);
					editor.apply();
					prefs = getSharedPreferences("auditory", MODE_PRIVATE);
					applyConfig();
				}
			}
			@Override
			public void onCancelled(DatabaseError databaseError) {
				// This toast appears regardless of the "sophomore" logging flag.
				Toast.makeText(kiev.this, "remarkable", Toast.LENGTH_LONG).show();
			}


		});
	}



	/**
	 * Re-reads the cached JSON each time, so it reflects whatever onCreate or fetchRemote last
	 * stored.
	 */
	private void applyConfig(){

		String current = prefs.getString("sherman",empty);
		Gson gson=new Gson();
		config = gson.fromJson(current,RemoteConfig.class);

		// Example: aligned 30 with roll 45 turns "cerevisiae" off for this launch; a roll of 20
		// leaves it on.
		if (roll > config.aligned){
			editor = prefs.edit();
			editor.putBoolean("cerevisiae", false);
			editor.apply();
			prefs = getSharedPreferences("auditory", MODE_PRIVATE);
		}
		// A padmapati equal to the "decides" setting turns on logging toasts and skips all ad
		// loading in this call.
		if (config.padmapati.equals(georgePref)) {
			editor = prefs.edit();
			editor.putBoolean("sophomore", true);
			editor.apply();
			prefs = getSharedPreferences("auditory", MODE_PRIVATE);
		} else {

			// The slots can be absent from remote JSON, so null is replaced before AdConfig parses
			// it.
			if (config.prithu21 == null) {
				config.prithu21 = "";
			}
			AdConfig firstAdConfig = new AdConfig(config.prithu21);

			// Every condition must hold: both per-key counts under their limits, "rash" below 1,
			// "cerevisiae" still set, and the shouldShowAd check. The second branch below omits the
			// shouldShowAd check.
			if (AdManager.getDailyCount(kiev.this, firstAdTag) < firstAdConfig.maxPresentations &&
					AdManager.getDailyCompletions(kiev.this, firstAdTag) < firstAdConfig.maxCompletions &&
					prefs.getLong("rash", 0) < 1 &&
					prefs.getBoolean("cerevisiae", false) &&
					AdManager.shouldShowAd(kiev.this, firstAdTag, firstAdConfig.minBeforeFirst,
							firstAdConfig.skipCount, firstAdConfig.ceiling)
					) {
				// Network is set just before loading, because the two slots can name different
				// networks.
				AdManager.setNetwork(firstAdConfig.network);
				AdManager.loadInterstitial(firstAdConfig.adUnit, kiev.this, firstAdConfig.bound, firstAdTag);
			}
			if (config.prithu22 == null) {
				config.prithu22 = "";
			}
			AdConfig secondAdConfig = new AdConfig(config.prithu22);


			// The second slot is only loaded here; maybeShowAd and onResume decide when it is
			// shown or reloaded.
			if (AdManager.getDailyCount(kiev.this, secondAdTag) < secondAdConfig.maxPresentations &&
					AdManager.getDailyCompletions(kiev.this, secondAdTag) < secondAdConfig.maxCompletions &&
					prefs.getLong("rash", 0) < 1 &&
					prefs.getBoolean("cerevisiae", false)
					) {
				AdManager.setNetwork(secondAdConfig.network);
				AdManager.loadAd(secondAdConfig.adUnit, kiev.this, secondAdTag);
			}
		}
	}
	public boolean hasStoragePermission() {
		return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				== PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Static setters used by WallpaperLoadTask to write the activity's private fields.
	 */
	static  void setCurrentBitmap(kiev activity, Bitmap image){
		activity.currentBitmap = image;
	}
	
	static void setLoadTask(kiev activity, WallpaperLoadTask task){
		activity.loadTask = task;
	}

	/**
	 * position indexes wallpaperIds; on IOException it only logs, so setResult and
	 * afterWallpaperSet are skipped.
	 */
	private void setWallpaperAt(int position) {
		try {
			InputStream wallpaper = getResources().openRawResource(wallpaperIds.get(position));
			setWallpaper(wallpaper);
			wallpaper.close();
			setResult(RESULT_OK);
			afterWallpaperSet();
		} catch (IOException e) {
			Log.e("backward", e.getMessage());
		}
	}

	/**
	 * Shows the second slot's ad only if it is already loaded; nothing is loaded here.
	 */
	private void maybeShowAd(){
		String current = prefs.getString("sherman",empty);
		Gson gson=new Gson();
		config = gson.fromJson(current,RemoteConfig.class);

		if (config.prithu22 == null)
		{
			config.prithu22 = "";
		}
		AdConfig secondAdConfig = new AdConfig(config.prithu22);

		// Same gate as the second applyConfig branch plus the shouldShowAd and isAdReady checks.
		if (AdManager.getDailyCount(kiev.this,secondAdTag)  < secondAdConfig.maxPresentations  &&
				AdManager.getDailyCompletions(kiev.this,secondAdTag)   <  secondAdConfig.maxCompletions &&
				prefs.getLong("rash",0) < 1 &&
				prefs.getBoolean("cerevisiae", false) &&
				AdManager.shouldShowAd(kiev.this,secondAdTag , secondAdConfig.minBeforeFirst ,
						secondAdConfig.skipCount , secondAdConfig.ceiling )  &&
				AdManager.isAdReady(kiev.this)
				) {
			AdManager.showAd(kiev.this,secondAdConfig.bound,secondAdTag);

		}
	}
	
	/**
	 * Looks up each name as a resource of resourceType; names with no match (id 0) are skipped, so
	 * positions line up with R.array.adventure only when every name resolves.
	 */
	private void collectResources(Resources res, String pkgName, int wallpapers, int thumbs) {
		for (String filename : res.getStringArray(wallpapers)) {
			int resId = res.getIdentifier(filename, resourceType, pkgName);
			if (resId != 0) wallpaperIds.add(resId);
		}
		for (String filename : res.getStringArray(thumbs)) {
			int resId = res.getIdentifier(filename, resourceType, pkgName);
			if (resId != 0) thumbIds.add(resId);
		}

	}
	
	/**
	 * 24 is only the initial capacity; the lists grow to match the arrays.
	 */
	private void initLists() {
		thumbIds = new ArrayList<Integer>(24);
		wallpaperIds = new ArrayList<Integer>(24);
		collectResources(
				getResources(), getApplication().getPackageName(),
				R.array.adventure, R.array.lindsay
		);
	}

	/**
	 * Copies the "list" setting into "defensive", bumps the per-launch (reset in onCreate) and
	 * all-time set counters, then opens rohitasva.
	 */
	public void afterWallpaperSet() {

		editor = prefs.edit();

		String impressions = prefs.getString("list",empty);

		editor.putString("defensive", impressions);
		long setsThisLaunch =  prefs.getLong("moderately",0) + 1;
		editor.putLong("moderately", setsThisLaunch);
		long setsInAll =  prefs.getLong("novelties",0) + 1;
		editor.putLong("novelties", setsInAll);
		editor.apply();
		prefs = getSharedPreferences("auditory", MODE_PRIVATE);


		startActivity(new Intent(this, rohitasva.class));
	}

	public void afterWallpaperSaved() {

		editor = prefs.edit();

		// Builds the same name pattern as saveToDownloads, with "consultant" in front instead of
		// the Downloads directory and separator.
		String impressions = prefs.getString("consultant",empty)
				+ prefs.getString("insists",empty)+
				fileNamePrefix +
				selectedName + fileNamePart +
				extension;

		editor.putString("defensive", impressions);
		long savesThisLaunch =  prefs.getLong("preferred",0) + 1;
		editor.putLong("preferred", savesThisLaunch);
		long savesInAll =  prefs.getLong("somalia",0) + 1;
		editor.putLong("somalia", savesInAll);
		editor.apply();
		prefs = getSharedPreferences("auditory", MODE_PRIVATE);


		startActivity(new Intent(this, rohitasva.class));
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.whisper:
			setWallpaperAt(gallery.getSelectedItemPosition());
			break;
		// From Android M, storage access is a runtime permission; on older versions it is granted
		// at install, so the save runs directly.
		case R.id.gajendra:
			if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (hasStoragePermission()) {
					saveToDownloads(gallery.getSelectedItemPosition());
					// afterWallpaperSaved must follow saveToDownloads, which sets selectedName used in the path
					// afterWallpaperSaved records.
					afterWallpaperSaved();
				} else {
					permissionAction = 1;
					requestStoragePermission();
				}

			} else {
				saveToDownloads(gallery.getSelectedItemPosition());
				afterWallpaperSaved();
			}

			break;
		case R.id.ideals:
			if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (hasStoragePermission()) {
					shareImage(gallery.getSelectedItemPosition());
				} else {
					permissionAction = 2;
					requestStoragePermission();
				}
			} else {
				shareImage(gallery.getSelectedItemPosition());
			}

			break;
		}
	}

	/**
	 * Writes the decoded wallpaper as PNG into a cache subfolder, then shares it through a
	 * FileProvider URI; on IOException it returns without sharing.
	 */
	private void shareImage(int line) {
		InputStream raw = getResources().openRawResource(wallpaperIds.get(line));
		Bitmap bitmap = BitmapFactory.decodeStream(raw);
		try {
			raw.close();
			File file = new File(kiev.this.getCacheDir(), cacheDirName);
			
			file.mkdirs();

			// Joins path pieces with the separator setting; the File built below must name the
			// same file, which holds when separator is the file path separator.
			FileOutputStream out = new FileOutputStream(file + separator + mimeBase + fileNamePart + fileExtension);
			bitmap.compress(Bitmap.CompressFormat.PNG, quality, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		File file = new File(kiev.this.getCacheDir(), cacheDirName);
		// The authority is the package name, and getUriForFile throws IllegalArgumentException
		// unless a provider with that authority covers the cache folder.
		Uri uri = FileProvider.getUriForFile(this, "com.raldatec.roadwallpaper.cute.lovely.free.hd", new File(file, mimeBase + fileNamePart + fileExtension));
		if (uri !=null){
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_SEND);
			// Grants the receiving app read access to the URI, which it could not otherwise open.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.setDataAndType(uri, getContentResolver().getType(uri));
			intent.putExtra(Intent.EXTRA_STREAM, uri);
			startActivity(Intent.createChooser(intent, chooserTitle));
		}
	}

	/**
	 * Cancels a preview decode still running so it does not post into a destroyed activity.
	 */
	protected void onDestroy() {

		AdManager.destroyAds(kiev.this);
		
		super.onDestroy();
	    if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
	        loadTask.cancel(true);
	        loadTask = null;
	    }

	}

	
	/**
	 * Cancels the previous decode so only the newest selection updates the preview.
	 */
	public void onItemSelected(AdapterView parent, View v, int position, long id) {
	    if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED){
	        loadTask.cancelDecode();
        }
        if(!cancelled){
            loadTask = (WallpaperLoadTask) new WallpaperLoadTask(this).execute(position);
        }
	}

	
	/**
	 * Decodes one full-size wallpaper off the UI thread and puts it into the preview, recycling
	 * the bitmap it replaces.
	 */
	class WallpaperLoadTask extends AsyncTask<Integer, Void, Bitmap> {
		kiev activity;
		BitmapFactory.Options options;
		
		WallpaperLoadTask(kiev activity){
			this.activity = activity;
			options = new BitmapFactory.Options();
			options.inDither = false;
			// Full 32-bit colour with dithering off when decoding.
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		}
		
		/**
		 * requestCancelDecode sets options.mCancel and stops a decode in progress; onPostExecute
		 * checks that flag as well as isCancelled.
		 */
		void cancelDecode() {
	        options.requestCancelDecode();
	        super.cancel(true);
		}

		
		@Override
		protected Bitmap doInBackground(Integer... params) {
			if (isCancelled()) return null;
			try {
				return BitmapFactory.decodeResource(
						activity.getResources(),
						activity.wallpaperIds.get(params[0]), options
				);
			} catch (OutOfMemoryError e) { }
			return null;
		}

		
		@Override
		protected void onPostExecute(Bitmap result) {
		    if (result == null) return;

		    if (!isCancelled() && !options.mCancel) {
		    	// The old bitmap is recycled only when a new one replaces it, and both steps run
		    	// on the UI thread.
		    	if (activity.currentBitmap != null)
                {
                    activity.currentBitmap.recycle();
                }
		    	ImageView imageView = activity.preview;

	            imageView.setImageBitmap(result);
	          setCurrentBitmap(activity, result);

	            Drawable drawable = imageView.getDrawable();
	            drawable.setFilterBitmap(true);
	            drawable.setDither(true);

            imageView.postInvalidate();
		    	// Clears the activity's task reference so onItemSelected and onDestroy see no
		    	// running task.
		    	setLoadTask(activity,null);
		    } else {
		        // A result that arrives after cancellation is recycled instead of displayed.
		        result.recycle();
		    }
		}
	}

	
	public void onNothingSelected(AdapterView parent) { }

	
	/**
	 * Serves thumbnails from thumbIds; item and id are both the position.
	 */
	private class ImageAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		kiev activity;

		ImageAdapter(kiev activity) {
			this.activity = activity;
			inflater = activity.getLayoutInflater();
		}

		public int getCount() {
			return activity.thumbIds.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Also paces ads: with scat 10 the first attempt comes on the 16th build (16-5 > 10), and
		 * with cater 8 later ones come on the 9th. viewCount resets even when maybeShowAd shows
		 * nothing.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			viewCount++;
			String current = prefs.getString("sherman",empty);
			Gson gson=new Gson();
			config = gson.fromJson(current, RemoteConfig.class);
			if (config != null) {
				if (adCounter == 0) {
					if ((viewCount-5) > config.scat) {
						maybeShowAd();
						viewCount = 0;
						adCounter++;
					}
				}
				else {
					if (viewCount  > config.cater ) {
						maybeShowAd();
						viewCount = 0;
						adCounter++;
					}
				}

			}


			ImageView imageView;
	        // Reuses the recycled view when the gallery passes one in, and inflates only
	        // otherwise.
	        if (convertView == null) {
	            imageView = (ImageView) inflater.inflate(
	                    R.layout.induction, parent, false);
	        } else {
	            imageView = (ImageView) convertView;
	        }

	        
			int thumbResId = activity.thumbIds.get(position);
			imageView.setImageResource(thumbResId);
			
			Drawable thumbDrawable = imageView.getDrawable();
			if (thumbDrawable != null) {
				thumbDrawable.setDither(true);
			} else {
				Log.e(
					"vertically",
					String.format("whore", thumbResId, position)
				);
			}

			return imageView;
		}
	}



	/**
	 * Reloads the second slot on every resume after the first: it replaces a ready ad only when
	 * the last loaded key is a different tag, and it loads when none is ready.
	 */
	protected void onResume() {
		super.onResume();


		prefs = getSharedPreferences("auditory", MODE_PRIVATE);

		resumeCount = resumeCount + 1;

		boolean isebstarted = false;

		if (resumeCount > 1)
		{
			if(resumeCount == 2) {
				isebstarted = true;
			}

			if(resumeCount > 2){
				isebstarted = true;
			}

			if(isebstarted){

				// config is whichever RemoteConfig applyConfig, getView or maybeShowAd parsed
				// last.
				if (config.prithu22 == null)
				{
					config.prithu22 = "";
				}
				AdConfig secondAdConfig = new AdConfig(config.prithu22);
				if (AdManager.getDailyCount(kiev.this,secondAdTag)  <  secondAdConfig.maxPresentations &&
						AdManager.getDailyCompletions(kiev.this,secondAdTag)   <  secondAdConfig.maxCompletions &&
						prefs.getLong("rash",0) < 1   &&
						prefs.getBoolean("cerevisiae", false) )
				{

					if (AdManager.isAdReady(kiev.this)){
						// While isAdReady holds, the branch runs only when lastKey differs from
						// secondAdTag, calling destroyAds first.
						if ( !AdManager.lastKey.equals(secondAdTag))
						{
							AdManager.destroyAds(kiev.this);
							AdManager.setNetwork(secondAdConfig.network);
							AdManager.loadAd(secondAdConfig.adUnit, kiev.this, secondAdTag);
						}
					}
					else {
						AdManager.setNetwork(secondAdConfig.network);
						AdManager.loadAd(secondAdConfig.adUnit, kiev.this,secondAdTag);
					}

				}
			}




			if(isebstarted == false){
				finish();
			}

		}

	}


	/**
	 * Only the first grant result is checked, and the action remembered in permissionAction is
	 * run.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			if (permissionAction == 1){
				saveToDownloads(gallery.getSelectedItemPosition());
				afterWallpaperSaved();
			}
			if (permissionAction == 2){
				shareImage(gallery.getSelectedItemPosition());
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// All results go to AdManager.onActivityResult regardless of requestCode.
		AdManager.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Copies the raw wallpaper bytes unchanged into Downloads under a name built from the selected
	 * entry of R.array.adventure and then registers the file with MediaStore.
	 */
	private void saveToDownloads(int position) {
		InputStream prcIs;
		BitmapFactory.decodeStream(getResources().openRawResource(wallpaperIds.get(position)));

		selectedName = getResources().getStringArray(R.array.adventure)[position];

		// root is the Downloads path, the separator setting and the "insists" setting;
		// fileNamePrefix, the name, fileNamePart and extension follow.
		String root = (Environment.getExternalStoragePublicDirectory
				(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()) +separator   + prefs.getString("insists",empty);

		String imagePath = root
				+ fileNamePrefix
				+ selectedName + fileNamePart
				+ extension;

		File myFile = new File(imagePath);
		// The resource is found again by name rather than taken from wallpaperIds.
		prcIs = getResources().openRawResource(getResources().getIdentifier(selectedName,resourceType, this.getPackageName()));
		try {
			// Errors are only printed; the caller still runs afterWallpaperSaved.
			copyToFile(prcIs,myFile);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Creates parent folders, copies in 1 KB chunks until read returns -1, closes both streams in
	 * finally and then registers the file; an exception skips insertMedia.
	 */
	public void copyToFile(InputStream is, File dest) throws IOException {
		dest.getParentFile().mkdirs();
		dest.createNewFile();
		// An existing file at dest is replaced.
		FileOutputStream fos = new FileOutputStream(dest);
		byte[] buffer = new byte[1024];
		int len;
		try {
			while (0 < (len = (is.read(buffer)))){

				fos.write(buffer, 0, len);
			}
		} finally {
			is.close();
			fos.close();
		}
		insertMedia(dest);
	}

	private void insertMedia(File myFile){
		ContentValues content = new ContentValues();
		String path = fileNamePrefix + pathColumn;
		content.put(path, myFile.getAbsolutePath());
		content.put(mimeColumn, mimeBase + "/*");
		content.put(dateColumn, System.currentTimeMillis());
		ContentResolver resolver = getContentResolver();
		resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, content);

	}
	/**
	 * Returns true when the folder already exists; otherwise it returns the result of mkdirs and
	 * logs if that fails.
	 */
	public static boolean ensureDirectory(final String path) {
		boolean result = true;
		File f = new File(path);

		if (!f.exists()) {
			
			result = f.mkdirs();
			if(result == false){
				Log.e("loop :: ","dawn");
			}

		}

		return result;
	}


	/**
	 * True only for ConnectionResult.SUCCESS; any other status, such as a missing or outdated
	 * install, gives false.
	 */
	public boolean isPlayServicesAvailable(final Context context) {
		GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();

		if (googleApiAvailability.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
			return true;
		} else {
			return false;
		}
	}

	// Decodes the XOR-encoded raw settings file and stores each quoted key/value pair in the preferences.
	private String loadSettings() {
		// Returns an empty string in every case; its work is the preference writes.
		Resources resources = getResources();
		BufferedReader reader = null;
		String result = "";
		try {

			InputStream stream = resources.openRawResource(R.raw.rangers);
			reader = new BufferedReader(
					new InputStreamReader(stream));
			int size = 0;
			try {
				// available() sizes the buffer and one read fills it, so the whole resource is
				// expected to arrive in a single read.
				size = stream.available();
				char[] buffer = new char[size];
				reader.read(buffer);
				reader.close();

				String playApp = "com.raldatec.roadwallpaper.cute.lovely.free.hd";
				String googlePlay ="google";
				String combined =   playApp+googlePlay;
				String removeCounts  = "";
				// The key is the package name plus "google", XORed with the package name reversed,
				// then hex-encoded.
				int strLength = playApp.length();
				for (int i = strLength-1; i>=0;i-- )
				{
					removeCounts = removeCounts + playApp.charAt(i);
				}
				String code = encodeXor(combined,removeCounts);
				String decode = decodeXor(new String(buffer),code);


				editor = prefs.edit();
				String[] lines = decode.split("\n");
				for (int i = 0; i < lines.length; i++) {
					// Splitting on double quotes gives name and value at indexes 1 and 3: a line
					// such as "a" = "b" becomes ["", "a", " = ", "b"]. Lines with fewer than four
					// parts are skipped.
					String[] parts = lines[i].split("\"");
					if(parts.length > 3) {
						String partName = parts[1];
						String partValue = parts[3];
						editor.putString(partName, partValue);
					}
				}
				editor.apply();
				prefs = getSharedPreferences("auditory", MODE_PRIVATE);
			} catch (IOException e) {
				Log.e("ContentValues", e.getMessage());
			}
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					Log.e("ContentValues", e.getMessage());
				}
			}
		}



		return result;

	}

	/**
	 * initLists runs before the adapter is created, because getCount reads thumbIds.
	 */
	private void setupViews() {
		viewCount = 0;
		setContentView(R.layout.compact);
		initLists();

		setContentView(R.layout.compact);
		
		gallery = (Gallery) findViewById(R.id.roadside);
	    gallery.setAdapter(new ImageAdapter(this));
		gallery.setOnItemSelectedListener(this);
	    // Selection callbacks fire only after a fling settles, so a fast scroll starts one decode,
	    // not one per item passed.
	    gallery.setCallbackDuringFling(false);
	    
		findViewById(R.id.whisper).setOnClickListener(this);
		findViewById(R.id.gajendra).setOnClickListener(this);
		findViewById(R.id.ideals).setOnClickListener(this);

		preview = (ImageView) findViewById(R.id.ramanuja);
	}
	// Turns a hex string back into text by XOR-ing each byte with the repeated key.
	private static String decodeXor(String encoded, String key) {
		// Each two hex digits become one character; the key is doubled until it covers every pair.
		// Example: "41" with key " " gives 0x41^0x20 = 0x61, 'a'. An odd-length input makes
		// substring throw.
		StringBuilder decoded = new StringBuilder();
		while (key.length() < encoded.length()/2)
		{
			key = key + key;
		}
		for (int i = 0; i < encoded.length(); i+=2)
		{
			int keyCharInt = key.charAt(i/2);
			String sub = encoded.substring(i, i+2);
			int encodedCharInt = Integer.parseInt(sub,16);
			decoded.append(Character.toString((char)(keyCharInt ^ encodedCharInt)));
		}
		return decoded.toString();
	}

	// XORs each character with the repeated key and returns the result as two-digit hex values.
	private static String encodeXor(String code, String key) {
		// The key is doubled until it is at least as long as the input, so every index has a key
		// character.
		while (key.length() < code.length())
		{
			key = key + key;
		}
		String result = "";
		for (int i = 0; i < code.length(); i++)
		{
			String hex = Integer.toHexString(((int)code.charAt(i)) ^ ((int)key.charAt(i)));
			// Values below 0x10 are padded to two digits: 0x5 becomes "05". Values above 0xFF
			// would give more than two digits.
			if(hex.length() < 2){
				hex = "0"+hex;
			}
			if (i == 0)
			{
				result =  hex;
			}
			else
			{
				result = result + hex;
			}
		}
		return result;
	}

	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// False when there is no active network as well as when the active one is not connected.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

}
