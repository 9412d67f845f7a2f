/*
 * Builds an ID card picture from a chosen photo and the text passed in the launching intent, shows
 * it, and lets the user save or share it. onCreate reads stored settings from TinyDB into fields,
 * decodes the photo with getImgPath and scales it with getResizedBitmap. It then draws the card
 * either with getImage on one of the numbered templates or with getImage2 on a colour background
 * with a logo. The card is kept in cardBitmap for save, while share reads it back from the
 * ImageView. An interstitial ad starts loading at creation and is shown as soon as it has loaded.
 */
package com.ralreza.idcardc;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

import unnamed.LogCatBroadcaster;

public class MainActivity extends Activity {
	InterstitialAd interstitial;
	TinyDB tb;
	/**
	 * Read from TinyDB in onCreate; true picks the colour background layout of getImage2, false
	 * the template layout of getImage.
	 */
	boolean newid=false;
	 ImageView im;
	 Bitmap templateBitmap,photoBitmap,cardBitmap;
	 /**
	  * Stored template index into image; getImage also uses it to decide whether a fourth text
	  * line is drawn.
	  */
	 int pos=0;
	 /**
	  * Text drawn after "Pin" or "Blog" on the template card, read from TinyDB before any card is
	  * drawn.
	  */
	 String value="";
	 
	 /**
	  * Template drawables, chosen by the stored "id" index.
	  */
	 int[] image = {
			 R.drawable.bbm,
			 R.drawable.blogger,
			 R.drawable.mu,
			 R.drawable.arsenal,
			 R.drawable.chelsea,
			 R.drawable.liverpool,
			 R.drawable.mc,
			 
			 R.drawable.madrid,
			 R.drawable.barca,
			 R.drawable.bayern,
			 R.drawable.bd,
			 R.drawable.roma,
			 R.drawable.inter,
			 R.drawable.milan,
	 };
	 /**
	  * Background drawables for the getImage2 layout, chosen by the stored "color" index.
	  */
	 int[] image2 = {
			 R.drawable.blue,
			 R.drawable.sky,
			 R.drawable.red,
			 R.drawable.green,
			 R.drawable.black,
			 R.drawable.yellow,
	 };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogCatBroadcaster.start(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        this.interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		AdRequest adRequest = new AdRequest.Builder().build();
		this.interstitial.loadAd(adRequest);
		// The listener shows the ad from onAdLoaded, so it appears as soon as loading finishes,
		// without any user action.
		this.interstitial.setAdListener(new InterstitialAdListener());

		 // pos, newid and value must be read before getImage runs, since it reads these fields and
		 // not its arguments.
		 tb = new TinyDB(this);
		 pos = tb.getInt("id");
		 newid = tb.getBoolean("newid");
		 value = tb.getString("value");
		 im = (ImageView) findViewById(R.id.mainImageView1);
		 templateBitmap = BitmapFactory.decodeResource(getResources(),image[tb.getInt("id")]);
		 // The intent must carry the extras "path", "name", "born" and "gender"; path names an
		 // image file on disk.
		 photoBitmap = getImgPath(getIntent().getExtras().getString("path"));
		 String name = getIntent().getExtras().getString("name");
		 String born = getIntent().getExtras().getString("born");
		 String gender = getIntent().getExtras().getString("gender");
		 	if(newid){
		 		// The same stored logo file is decoded twice: at 170 by 170 it is passed as the
		 		// watermark, and at 50 by 50 as the small logo.
		 		cardBitmap=getImage2(BitmapFactory.decodeResource(getResources(), image2[tb.getInt("color")]),
			 		getResizedBitmap(photoBitmap,150,173),
			 		getResizedBitmap(getImgPath(tb.getString("logo")),170,170),
			 		getResizedBitmap(getImgPath(tb.getString("logo")),50,50),
			 		name,born,gender);
		 	}else{
		 		cardBitmap=getImage(templateBitmap,getResizedBitmap(photoBitmap,150,173),name,born,gender);
		 	}
		 im.setImageBitmap(cardBitmap);
	
    }
    public void close(View view) {
    	finish();
    }
    public void share(View view) {
    // Returns null when the ImageView does not hold a BitmapDrawable or the file cannot be
    // written, and then nothing is shared.
    Uri bmpUri=getLocalBitmapUri(im);
    if (bmpUri != null)
    {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
        shareIntent.setType("image/*");
        startActivity(Intent.createChooser(shareIntent, "Share Image"));
    }

    }
    public Uri getLocalBitmapUri(ImageView im2) {
        // Extract Bitmap from ImageView drawable
        Drawable drawable = im2.getDrawable();
        Bitmap bmp = null;
        // Only a BitmapDrawable exposes a Bitmap directly; any other drawable ends the method with
        // null.
        if (drawable instanceof BitmapDrawable){
            bmp = ((BitmapDrawable) im2.getDrawable()).getBitmap();
        } else {
            return null;
        }
        // Store image in the public Downloads directory
        Uri bmpUri = null;
        try {
            File file =  new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS), "share_image_" + System.currentTimeMillis() + ".png");
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 90 has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            bmpUri = Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }
    public void save(View view) {
		File root = Environment.getExternalStorageDirectory();
		// Cards go into an "IDcard" folder at the root of external storage, created on first save.
		File file = new File(Environment.getExternalStorageDirectory(),"IDcard");
		if (!file.exists()) {
			file.mkdir();
		}
		int randomInt = 0;
		Random randomGenerator = new Random();
		// The file name is a random number from 0 to 999999998; if that name is drawn again, the
		// older file is overwritten.
		randomInt += randomGenerator.nextInt(999999999);
		try {
			String path = root + "/IDcard/" + randomInt + ".jpg";

			FileOutputStream out = new FileOutputStream(path);

			// write the compressed bitmap at the destination specified by
			// filename.
			if (out != null) {

				// Saves cardBitmap, the full card, as a JPEG at the highest quality of 100.
				cardBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.close();
			}
			out = null;
			Toast.makeText(
					this,
					"Saved : " + root + "/IDcard/" + randomInt + ".jpg", Toast.LENGTH_LONG)
					.show();
		} catch (Exception e) {
			// Any failure to open or write the file is shown to the user as a toast with the
			// exception message.
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
		}
    }
    public Bitmap getResizedBitmap(final Bitmap bm, final int newWidth, final int newHeight) {

		final int width = bm.getWidth();
		final int height = bm.getHeight();
		// Width and height are scaled on their own, so the aspect ratio is not kept; a 300 by 346
		// photo gets factors 0.5 and 0.5 and becomes 150 by 173.
		final float scaleWidth = ((float) newWidth) / width;
		final float scaleHeight = ((float) newHeight) / height;

		final Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		final Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width,
				height, matrix, false);
		return resizedBitmap;
	}
    
    public Bitmap getImgPath(String image_path) {
		Bitmap m;
		File f = new File(image_path);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = true;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		// A large photo or logo is decoded at a half, a quarter and so on of its size, while that
		// keeps the 170 by 173 pixels that the largest of the photo and logo sizes needs.
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, this call fills only outWidth and outHeight and decodes no
		// pixels.
		BitmapFactory.decodeFile(f.getAbsolutePath(),options);
		options.inJustDecodeBounds = false;
		options.inSampleSize = 1;
		// For a 1000 by 800 file, the halves 500 by 400 and 250 by 200 both pass, but 125 fails
		// 170, so inSampleSize ends at 4 and about 250 by 200 is decoded.
		while (options.outWidth / (options.inSampleSize * 2) >= 170 && options.outHeight / (options.inSampleSize * 2) >= 173)
			options.inSampleSize *= 2;
		m = BitmapFactory.decodeFile(f.getAbsolutePath(),options);
		return m;
	}
    
	public Bitmap getImage(final Bitmap template, final Bitmap photo,final String name,final String born,final String gender) {

		final Bitmap resultingImage = Bitmap.createBitmap(template.getWidth(),
				template.getHeight(), Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(resultingImage);
		Typeface font = Typeface.createFromAsset(getAssets(),"font2.ttf");
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, template.getWidth(), template.getHeight());
		final RectF rectF = new RectF(rect);
		final float roundPx = 20;

		paint.setColor(0xFFFF00);
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);

		canvas.drawARGB(0xFF, 255, 255, 255);
		paint.setColor(Color.parseColor("#000000"));
		paint.setTextSize(24);
		paint.setTypeface(font);
		paint.setFakeBoldText(true);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// The template is drawn at its own size over a white fill, then labels and values go on
		// baselines 45 pixels apart, from 140 to 230 and down to 275.
		canvas.drawBitmap(template, rect, rect, paint);
		canvas.drawText("Name",25,140,paint);
		canvas.drawText("Born",25,185,paint);
		canvas.drawText("Gender", 25, 230, paint);
		// Only templates 0 and 1 get a fourth line: "Pin" for 0 and "Blog" for 1, both followed by
		// the stored value.
		if(pos<2){
			if(pos==0){
				 canvas.drawText("Pin", 25, 275, paint);
			}else{
				 canvas.drawText("Blog", 25, 275, paint);
			}	
			canvas.drawText(": " + value, 125, 275, paint);
		}
		
		canvas.drawText(": " + name, 125, 140, paint);
		canvas.drawText(": " + born, 125, 185, paint);
		canvas.drawText(": " + gender, 125, 230, paint);
		// The 150 by 173 photo is placed with its top left corner at 428 by 36, to the right of
		// the text.
		canvas.drawBitmap(photo, 428, 36, paint);

		return resultingImage;
	}
	public Bitmap getImage2(final Bitmap background, final Bitmap photo,final Bitmap watermark,final Bitmap logo,final String name,final String born,final String gender) {

		final Bitmap resultingImage = Bitmap.createBitmap(background.getWidth(),
				background.getHeight(), Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(resultingImage);
		Typeface font = Typeface.createFromAsset(getAssets(),"font2.ttf");
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, background.getWidth(), background.getHeight());
		final RectF rectF = new RectF(rect);
		final float roundPx = 20;

		paint.setColor(0xFFFF00);
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);

		canvas.drawARGB(0xFF, 255, 255, 255);
		paint.setColor(Color.parseColor("#000000"));
		paint.setTextSize(24);
		paint.setTypeface(font);
		paint.setFakeBoldText(true);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// Layers are drawn in order: background, the large logo at 80 percent transparency as a
		// watermark, the small logo at the top left corner and again near the bottom right, then
		// the stored "nameid" line in large white text, then the same text rows as getImage
		// without a fourth line.
		Paint watermarkPaint = new Paint();
		watermarkPaint.setAlpha(80);
		watermarkPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));
		Paint cornerLogoPaint = new Paint();
		cornerLogoPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN));
		Paint bottomLogoPaint = new Paint();
		bottomLogoPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));
		Paint linePaint = new Paint();
		linePaint.setColor(Color.parseColor("#ffffff"));
		linePaint.setTextSize(45);
		linePaint.setTypeface(font);
		linePaint.setFakeBoldText(true);
		linePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		String nameid = tb.getString("nameid");
		canvas.drawColor(Color.TRANSPARENT);
		canvas.drawBitmap(background, rect, rect, paint);
		canvas.drawBitmap(watermark, 40, 125, watermarkPaint);
		canvas.drawBitmap(logo, 20, 20, cornerLogoPaint);
		canvas.drawBitmap(logo, 480, 300, bottomLogoPaint);
		canvas.drawText(nameid,80,65,linePaint);
		canvas.drawText("Name",25,140,paint);
		canvas.drawText("Born",25,185,paint);
		canvas.drawText("Gender", 25, 230, paint);
		canvas.drawText(": " + name, 125, 140, paint);
		canvas.drawText(": " + born, 125, 185, paint);
		canvas.drawText(": " + gender, 125, 230, paint);
		canvas.drawBitmap(photo, 428, 36, paint);

		return resultingImage;
	}
	
    public void displayInterstitial() {
  	  // Shows the ad only when loading has finished; otherwise the call does nothing.
  	  if (interstitial.isLoaded()) {
  	    interstitial.show();
  	  }
  	}
    class InterstitialAdListener extends AdListener {
 	 
		@Override
		public void onAdLoaded() {
			displayInterstitial();
		}
	}
    public void install(View view) { 
        // Opens another app's page in the store app through the market scheme.
        Intent intent1 = new Intent(Intent.ACTION_VIEW,
        Uri.parse("market://details?id=com.ralreza.fone"));
        	startActivity(intent1); 
	}
}
