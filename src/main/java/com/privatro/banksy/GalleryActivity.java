/*
 * Shows bundled asset images img1.jpg to imgN.jpg one at a time and rotates ad banners between
 * them. onCreate reads the image count, banner interval, delay and per-network flags from string
 * resources, shows the first image, and builds one banner view per enabled network inside its own
 * layout zone, recording the enabled networks in order in ibanner. Each next or previous click
 * moves Adesso with wrap-around and calls CheckBanner, which redraws the image, hides every zone
 * and, every few images, calls MostraBanner to reveal the next network's zone after a delay. The
 * other buttons set the current image as wallpaper, save and share it, or open it zoomable in a
 * WebView.
 */
package com.privatro.banksy;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.Leadbolt.AdController;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.inmobi.androidsdk.IMAdRequest;
import com.inmobi.androidsdk.IMAdView;
import com.millennialmedia.android.MMAdView;
import com.mobfox.sdk.MobFoxView;
import com.mobfox.sdk.Mode;
import com.smaato.SOMA.SOMABanner;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Random;

public class GalleryActivity extends Activity{
	/**
	 * 1-based index of the image shown; the two navigation listeners keep it within 1..MaxImg.
	 */
	int Adesso;
	int MaxImg;		
	/**
	 * During onCreate this counts the enabled networks; afterwards it is the ibanner index of the
	 * next banner to reveal, cycled by MostraBanner.
	 */
	int PosBanner=0;
	int MaxBanner;
	int Tempo;
	/**
	 * Number of images between banners; 0 makes CheckBanner pick a random interval each time.
	 */
	int Ogni;
	/**
	 * Each Gestore field holds a flag parsed from a string resource, and only the value 1 enables
	 * that network.
	 */
	int GestoreAdMob;
	int GestoreMobFox;
	int GestoreInMobi;
	/**
	 * One slot per supported network; slots are filled in the order of the checks in onCreate, so
	 * only indices below MaxBanner hold names.
	 */
	String[] ibanner = new String[6];	
	/**
	 * Zona0 hosts adView, Zona1 FoxView and Zona2 InMobiView; Zona4 is shown for LeadBoltView,
	 * while Zona3 and Zona5 are shown for the views that are found by id in the layout.
	 */
	public LinearLayout Zona0;
	public LinearLayout Zona1;	
	public LinearLayout Zona2;
	public LinearLayout Zona3;
	public LinearLayout Zona4;
	public LinearLayout Zona5;
	public AdView adView;
	public MobFoxView FoxView;
	public IMAdView  InMobiView;
	public MMAdView MillennialView;
	int GestoreMill;
	int GestoreSmaato;
	int GestoreLeadB;
	public SOMABanner SmaatoView;
	public AdController LeadBoltView;
	
	public String NumAdMob;
	public String NumMobFox;
	public String NumInMobi;
	public String NumMillennial;
	public String NumSmaato;
	public String SpaceSmaato;
	public String NumLeadBolt;
	
/* -------------------		
 * Legge il numero di immagini da visualizzare e le imposta sulla prima immagine
 * La prima immagine dovrebbe avere un nome tipo img1.jpg
 * Le seguenti img2.jpg, img3.jpg, ... 				
 */
	@Override
	public void onCreate (Bundle savedInstanceState)	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		Bitmap bitmap;
		
		// inizializza i bottoni personalizzati e associa alla routine la sua funzione
		Button bDx = (Button) findViewById(R.id.btnDx);
		bDx.setOnClickListener(CliccatoProssimo);
		Button bSx = (Button) findViewById(R.id.btnSx);
		bSx.setOnClickListener(CliccatoPrecedente);
		Button bSet = (Button) findViewById(R.id.btSetWP);
		bSet.setOnClickListener(ComeSfondo);
		Button bMenu = (Button) findViewById(R.id.btMenu);
		bMenu.setOnClickListener(MostraMenu);

		// Inizializza la quantità di immagini possibili da Strings
		String strMax = getString(R.string.Massimo);
		String strOgni = getString(R.string.Ogni);
		String strRit = getString(R.string.Ritardo);
		// parseInt throws NumberFormatException if any of these resources is not an integer, which
		// stops onCreate.
		Ogni = Integer.parseInt(strOgni);
		MaxImg = Integer.parseInt(strMax);
		// Starts at 1 because asset names are numbered from img1.jpg.
		Adesso = 1;
		Tempo = Integer.parseInt(strRit);
		
		// Imposta webview invisibile e solo immagine visibile
		WebView wv = (WebView) findViewById(R.id.webView1);
		wv.setVisibility(View.GONE);
		ImageView img = (ImageView) findViewById(R.id.imageView1);
		img.setVisibility(View.VISIBLE);		
		
		// associa all'immagine il listener Zumma
		img.setOnClickListener(Zumma);
		
		//inizializza schermo con prima immagine			
		bitmap = readBitmap("img"+Adesso+".jpg");
		img.setImageBitmap(bitmap);
				
		GestoreAdMob = Integer.parseInt(getString(R.string.FlgAdMob));
		GestoreMobFox = Integer.parseInt(getString(R.string.FlgMobFox)); 
		GestoreInMobi = Integer.parseInt(getString(R.string.FlgInMobi)); 
		GestoreLeadB = Integer.parseInt(getString(R.string.FlgLeadBolt)); 
		GestoreMill = Integer.parseInt(getString(R.string.FlgMillennial)); 
		GestoreSmaato = Integer.parseInt(getString(R.string.FlgSmaato)); 
		Zona0 = (LinearLayout) findViewById(R.id.zona0);
		Zona1 = (LinearLayout) findViewById(R.id.zona1);
		Zona2 = (LinearLayout) findViewById(R.id.zona2);		
		Zona3 = (LinearLayout) findViewById(R.id.zona3);
		Zona4 = (LinearLayout) findViewById(R.id.zona4);		
		Zona5 = (LinearLayout) findViewById(R.id.zona5);

		// Each enabled block appends its name and increments PosBanner, so ibanner stays dense;
		// the views are created here but their zones are hidden further down.
		if (GestoreAdMob == 1) {
			ibanner[PosBanner]="AdMob";
			PosBanner++;
	    	NumAdMob = getString(R.string.NumeroAdMob); 
			// Create the adView
	    	adView = new AdView(this, AdSize.BANNER, NumAdMob);
			// Add the adView to it
			Zona0.addView(adView);
			AdRequest richiesta = new AdRequest();
		      // Start loading the ad in the background
			adView.loadAd(richiesta);
		}

		if (GestoreMobFox == 1 ) {			
			ibanner[PosBanner]="MobFox";
			PosBanner++;
	    	NumMobFox = getString(R.string.NumeroMobFox); 
	    	FoxView = new MobFoxView(this, NumMobFox, Mode.LIVE, false, false);
	    	Zona1.addView(FoxView);
		}
		
		if (GestoreInMobi == 1 ) {
			ibanner[PosBanner]="InMobi";
			PosBanner++;
	    	NumInMobi = getString(R.string.NumeroInMobi); 
	    	InMobiView = new IMAdView(this, 15, NumInMobi);
	       //initiate ad request
		    IMAdRequest adRequest = new IMAdRequest();
		    adRequest.setTestMode(false);
		    InMobiView.setIMAdRequest(adRequest);
	    	Zona2.addView(InMobiView);	     
		}  
		
		if (GestoreMill == 1) {
			ibanner[PosBanner]="Mill";
			PosBanner++;
	        NumMillennial = getString(R.string.NumeroMillennial); 
	        Hashtable<String, String> hData = new Hashtable<String, String>();
	        hData.put("age", "unknown"); // Age
	        hData.put("zip", "unknown"); // Zip code
	        hData.put("income", "unknown"); // Income
	        // Find the ad view in the current layout
	        MillennialView = (MMAdView) findViewById(R.id.mmadview);
	        // Set the APID on the ad
	        MillennialView.setApid(NumMillennial);
		}
		if (GestoreLeadB == 1) {
			ibanner[PosBanner]="LeadB";
			PosBanner++;
			NumLeadBolt = getString(R.string.NumeroLeadBolt);

			LeadBoltView = new AdController(this, NumLeadBolt);
			LeadBoltView.setAsynchTask(true);
			// The LeadBolt zone is made visible here and is spared from the hiding below, so its
			// first ad can show straight away.
			Zona4.setVisibility(View.VISIBLE);
			LeadBoltView.setAdditionalDockingMargin(50);
			LeadBoltView.loadAd();			
		
		}
		if (GestoreSmaato == 1) {
			ibanner[PosBanner]="Smaato";
			PosBanner++;
	    	NumSmaato = getString(R.string.NumeroSmaato); 
	    	SpaceSmaato = getString(R.string.NumeroSpaceSmaato); 
			// get a reference to the banner          
			SmaatoView = (SOMABanner) findViewById(R.id.SmtBanner);
			// set the publisherId/adSpaceId combination
			int publisherId = Integer.parseInt(NumSmaato);
			SmaatoView.setPublisherId(publisherId); 
			int adSpaceId = Integer.parseInt(SpaceSmaato);
			SmaatoView.setAdSpaceId(adSpaceId);
			//Just optional parameter
			SmaatoView.setAutoRefresh(true);
		}
		
		// All other zones start hidden; banners only appear later through MostraBanner.
		Zona0.setVisibility(View.GONE); 		
		Zona1.setVisibility(View.GONE); 		
		Zona2.setVisibility(View.GONE); 		
		Zona3.setVisibility(View.GONE); 		
		if (GestoreLeadB == 0) 	{		
			Zona4.setVisibility(View.GONE);
			}
		Zona5.setVisibility(View.GONE);
		// Imposta l'indice del currente banner
		MaxBanner = PosBanner;
		PosBanner = 0;
	}
	
	private View.OnClickListener CliccatoProssimo = new View.OnClickListener() {
		public void onClick(View v) {
			Adesso++;
			// Wrap example: with MaxImg 10, Adesso goes 10 → 11 → 1.
			if (Adesso > MaxImg) Adesso = 1;			
			CheckBanner();
		}
	};
	
	/**
	 * Runs after every navigation step: it also undoes Zumma's zoom mode and tears down any banner
	 * shown for the previous image.
	 */
	public void CheckBanner() 
	{
//  Reset di sicurezza view e main loyout
		WebView wv = (WebView) findViewById(R.id.webView1);
		wv.setVisibility(View.GONE);			
		ImageView img = (ImageView) findViewById(R.id.imageView1);
		img.setVisibility(View.VISIBLE);
		Bitmap bitmap = readBitmap("img"+Adesso+".jpg");
		img.setImageBitmap(bitmap);
		img.refreshDrawableState();
//  Reset di sicurezza visilibita dei layout pubblicitari
		Zona0.setVisibility(View.GONE); 		
		Zona1.setVisibility(View.GONE); 		
		Zona2.setVisibility(View.GONE); 		
		Zona3.setVisibility(View.GONE); 		
		Zona4.setVisibility(View.GONE); 		
		Zona5.setVisibility(View.GONE);
		// The LeadBolt ad is destroyed on each image change because its zone has just been hidden.
		if (GestoreLeadB == 1) 	{		
			LeadBoltView.destroyAd();
			}
// Imposta il numero di immagini tra visualizzazione banner
		int Ogniquando;
		// nextInt(4)+3 yields an interval from 3 to 6.
		if (Ogni == 0) 
			{Ogniquando = new Random().nextInt(4)+3;} 
		else
			{Ogniquando = Ogni;} 
		// Example: with Ogniquando 3, images 3, 6 and 9 trigger a banner, while 4 and 5 do not.
		if((Adesso%Ogniquando)==0)
		{MostraBanner();}
	}
	/**
	 * Blocks the calling thread for tempo milliseconds; the synchronized block is required because
	 * wait throws IllegalMonitorStateException unless the caller holds the monitor. A tempo of 0
	 * waits until notified, and nothing in this class calls notify.
	 */
	private void Ritardo(int tempo) {
		synchronized (this) {
            try {
            	wait(tempo);
            } catch (InterruptedException e) {
            	e.printStackTrace();
            }
        }	
        return;
    }
	
	/**
	 * The delay runs on a new thread so the UI is not blocked, and the view changes are posted
	 * back with runOnUiThread because views may only be touched on the UI thread. Each call starts
	 * its own thread, so fast navigation can queue several switches, each one advancing PosBanner.
	 */
	private void MostraBanner() 
	{
		new Thread() {
			public void run() {
				Ritardo(Tempo);
				runOnUiThread(new Runnable() {
					public void run() { 
						// With no network enabled, MaxBanner is 0 and ibanner[0] is null, so no
						// branch matches and the index wraps back to 0.
						String Bann = ibanner[PosBanner];
						// == compares references; it matches only because ibanner holds these same
						// literals, which Java interns, so names built any other way would never
						// match.
						if (Bann == "AdMob")
						{
							AdRequest richiesta = new AdRequest();
//					  Start loading the ad in the background				
							adView.loadAd(richiesta); 
							if (adView.isPressed()) {
								Toast.makeText(GalleryActivity.this,"Premuto il banner", 2500).show();
							}
							if (GestoreLeadB == 1) 	{		
								LeadBoltView.destroyAd();
							}
							Zona0.setVisibility(View.VISIBLE); 		
							Zona1.setVisibility(View.GONE); 		
							Zona2.setVisibility(View.GONE); 		
							Zona3.setVisibility(View.GONE); 		
							Zona4.setVisibility(View.GONE); 		
							Zona5.setVisibility(View.GONE); 		
						}
						if (Bann == "MobFox")
						{
							if (GestoreLeadB == 1) 	{		
								LeadBoltView.destroyAd();
								}
							Zona0.setVisibility(View.GONE); 		
							Zona2.setVisibility(View.GONE); 		
							Zona3.setVisibility(View.GONE); 		
							Zona4.setVisibility(View.GONE); 		
							Zona5.setVisibility(View.GONE); 		
							Zona1.setVisibility(View.VISIBLE); 		
						}
						if (Bann == "InMobi")
						{
							if (GestoreLeadB == 1) 	{		
								LeadBoltView.destroyAd();
								}
							Zona0.setVisibility(View.GONE); 		
							Zona1.setVisibility(View.GONE); 		
							Zona3.setVisibility(View.GONE); 		
							Zona4.setVisibility(View.GONE); 		
							Zona5.setVisibility(View.GONE); 		
							Zona2.setVisibility(View.VISIBLE);	
						}
						if (Bann == "Mill")
						{
							if (GestoreLeadB == 1) 	{		
								LeadBoltView.destroyAd();
								}
							Zona0.setVisibility(View.GONE); 		
							Zona1.setVisibility(View.GONE); 		
							Zona2.setVisibility(View.GONE); 		
							Zona4.setVisibility(View.GONE); 		
							Zona5.setVisibility(View.GONE); 						
							Zona3.setVisibility(View.VISIBLE);	
						}
						// The only branch that loads the LeadBolt ad rather than destroying it.
						if (Bann == "LeadB")
						{
							Zona0.setVisibility(View.GONE); 		
							Zona1.setVisibility(View.GONE); 		
							Zona2.setVisibility(View.GONE); 		
							Zona5.setVisibility(View.GONE); 						
							Zona3.setVisibility(View.GONE); 
							Zona4.setVisibility(View.VISIBLE);	
							LeadBoltView.setAdditionalDockingMargin(50);
							LeadBoltView.loadAd();
						}
						if (Bann == "Smaato")
						{
							if (GestoreLeadB == 1) 	{		
								LeadBoltView.destroyAd();
								}
							Zona0.setVisibility(View.GONE); 		
							Zona1.setVisibility(View.GONE); 		
							Zona2.setVisibility(View.GONE); 		
							Zona4.setVisibility(View.GONE); 						
							Zona3.setVisibility(View.GONE); 
							Zona5.setVisibility(View.VISIBLE);	
						}
						// Round-robin step: with MaxBanner 3, PosBanner goes 2 → 3 → 0.
						PosBanner++;				
						if (PosBanner >= MaxBanner) PosBanner = 0;
					}
				});
				
			}
		}.start();
	}	
		
	/**
	 * Decodes the current asset again and passes it to WallpaperManager; an IOException is
	 * reported with a toast.
	 */
	private View.OnClickListener ComeSfondo = new View.OnClickListener() {	
		public void onClick(View v) 
		{
			Bitmap img = readBitmap("img"+Adesso+".jpg");
			WallpaperManager WpM = WallpaperManager.getInstance(getApplicationContext());
			try {
			WpM.setBitmap(img);
			Toast.makeText(GalleryActivity.this, "Setting Wallpaper successful!", Toast.LENGTH_SHORT).show();
			}
			catch (IOException e) {e.printStackTrace(); Toast.makeText(GalleryActivity.this,"Error!",3000).show();}
		}
	};

	private View.OnClickListener CliccatoPrecedente = new View.OnClickListener() {	
		public void onClick(View v) 
		{
			Adesso--;
			// Wrap example: Adesso goes 1 → 0 → MaxImg.
			if (Adesso < 1) Adesso = MaxImg;
			CheckBanner();
		}
	};	
	
	
	/**
	 * Writes the current image as a JPEG at quality 100 into the download folder of external
	 * storage, then offers an ACTION_SEND chooser for that file. The chooser opens even if the
	 * write failed.
	 */
	private View.OnClickListener MostraMenu = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Bitmap img = readBitmap("img"+Adesso+".jpg");
			File sd = Environment.getExternalStorageDirectory();
			String nomeapp = getString(R.string.app_name);
			String nameFile = nomeapp +"_"+ Adesso;
			final int iQuality = 100;
			BitmapFactory.Options  options = new BitmapFactory.Options();
			options.inSampleSize = 2;
			try {
				// Example: with Adesso 3 the file is "<app_name>_3.JPG" in the download folder.
				FileOutputStream fileOutputStream = new FileOutputStream(sd.toString()+"/download/"+nameFile+".JPG");
				BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);	
				img.compress(Bitmap.CompressFormat.JPEG, iQuality, bos);
				try {
					bos.flush();
				} catch (IOException e) {
					Toast.makeText(GalleryActivity.this,"Error!",3000).show();
				}
				try {
					bos.close();
					Toast.makeText(GalleryActivity.this,"Image saved in Download folder!",5000).show();
				} catch (IOException e) {
					Toast.makeText(GalleryActivity.this,"Error!",3000).show();
				}
			} catch (FileNotFoundException e) { 				  
				Toast.makeText(GalleryActivity.this,"Error!",3000).show();
			}
			
				// The share intent points at the file just written, through a file Uri.
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);  
				sharingIntent.setType("image/jpeg");  
				File f = new File(sd.toString()+"/download/"+nameFile+".JPG"); 
		        Uri U = Uri.fromFile(f);  		    
				sharingIntent.putExtra(android.content.Intent.EXTRA_STREAM,U);
				
				startActivity(Intent.createChooser(sharingIntent, "Share via"));
		}
	};
				
	private View.OnClickListener Zumma = new View.OnClickListener() {	
		public void onClick(View v) 
		{
			String html = "<h1></h1><body bgcolor='#FFFFFF'><img src='file:///android_asset/img"+Adesso+".jpg' /></body>";
			WebView wv = (WebView) findViewById(R.id.webView1);
			wv.loadDataWithBaseURL("", html, "text/html", "utf-8", "");
			wv.setVisibility(View.VISIBLE);			
			wv.getSettings().setSupportZoom(true);	
			wv.getSettings().setBuiltInZoomControls(true);
			ImageView img = (ImageView) findViewById(R.id.imageView1);
			img.setVisibility(View.GONE);
		}
	};
	
	// routine di lettura della immagine da cartelle assets
	private Bitmap readBitmap(String nomeImmagine) {
		InputStream is = null;
		try {
			is = getAssets().open(nomeImmagine);
			return BitmapFactory.decodeStream(is);
		} catch (IOException e) {
				return null;
		}finally {
			if(is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
