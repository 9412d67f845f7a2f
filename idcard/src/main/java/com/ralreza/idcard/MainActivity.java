/*
 * Builds an identity card image from the extras sent by depan's dialog and shows it. onCreate
 * loads the template picked by the index saved under "id", decodes the photo from a file path,
 * scales it to 150x173 and passes everything to getImage. The result is kept in card, which save
 * writes out as a JPEG. close and save take a View, the signature of view click handlers.
 */
package com.ralreza.idcard;

import android.app.Activity;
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
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.LogCatBroadcaster;

public class MainActivity extends Activity{

	

	int[] image = new int[]{
			R.drawable.mu,
			R.drawable.arsenal,
			R.drawable.chelsea,
			R.drawable.liverpool,
			R.drawable.mc		
			};
	ImageView preview;
	Bitmap template;
	Bitmap portrait;
	/**
	 * The composed card, set in onCreate and read by save, so save relies on onCreate having run.
	 */
	Bitmap card;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	  LogCatBroadcaster.start(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// Look up the AdView as a resource and load a request.
	    AdView adView = (AdView)this.findViewById(R.id.adView2);
	    adView.loadAd(new AdRequest.Builder().build());
	    
	    TinyDB tinydb = new TinyDB(this);
	  
	    preview = (ImageView)findViewById(R.id.mainImageView1);
        // getInt("id") is the grid position that depan stored before opening the picker. Entry i
        // of image must therefore be the template of depan's i-th tile, and a value outside 0 to 4
        // throws an index error.
        template = BitmapFactory.decodeResource( getResources(), image[tinydb.getInt("id")]);
        // All four extras are put by depan's NextClickListener under these same keys. The path is
        // either a MediaStore file path or a copy in the cache.
        portrait = getImgPath(getIntent().getExtras().getString("path"));
        String name = getIntent().getExtras().getString("name");
        String born = getIntent().getExtras().getString("born");
        String gender = getIntent().getExtras().getString("gender");
        
	    // The photo is stretched to exactly 150x173 whatever its shape before it is placed on the
	    // card.
	    card = getImage(template,  getResizedBitmap(portrait,150,173), name, born,gender);
	    
	    preview.setImageBitmap(card);

	}
	
    public void close(View source){
    	finish();
    }
    
    public void save(View source){
    	File storage = Environment.getExternalStorageDirectory();
    	try{
    	      // Every save writes this same file at the storage root, so a later card replaces an
    	      // earlier one.
    	      String filename = storage+"/data.jpg";
    	      FileOutputStream out = new FileOutputStream(filename);

    	      // Compress image as JPEG at quality 100 (scale 1 - 100)
    	      if (out != null) {
    	    	  card.compress(Bitmap.CompressFormat.JPEG, 100, out);
    	    	  out.close();
    	      }
    	      Toast.makeText(this, "Saved",Toast.LENGTH_LONG).show();
    	    }catch(Exception ex){
    	    	Toast.makeText(this, ex.getMessage(),Toast.LENGTH_LONG).show();
    	    }
    }
    
    
    public Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {

        int width = bm.getWidth();
        int height = bm.getHeight();
             // Width and height scale separately. A 300x400 photo gives factors 0.5 and 0.4325, so
             // it still comes out 150x173, with its aspect not kept.
             float scaleWidth = ((float) newWidth) /
            				width;
           float scaleHeight =  ((float) newHeight)/height;      
                // create a matrix for the manipulation
                Matrix matrix = new Matrix();
                // resize the bit map
                matrix.postScale(scaleWidth, scaleHeight);

                // recreate the new Bitmap
                Bitmap resizedBitmap = Bitmap.createBitmap(
                            bm, 0, 0, width, height, matrix, false);

                return resizedBitmap;
                                   }     

    public Bitmap getImgPath(String imgFile){
    	  File imgFI = new File(imgFile);
    	  // A large photo is decoded at a half, a quarter and so on of its size, while that keeps
    	  // the 150x173 pixels that the portrait is drawn at.
    	  BitmapFactory.Options options = new BitmapFactory.Options();
    	  options.inJustDecodeBounds = true;
    	  BitmapFactory.decodeFile(imgFI.getAbsolutePath(), options);
    	  options.inJustDecodeBounds = false;
    	  options.inSampleSize = 1;
    	  // Example: a 1200x1400 photo passes the test at 2 (600x700), 4 (300x350) and 8
    	  // (150x175). At 16 the width, 75, is under 150, so the photo is decoded at 150x175.
    	  while (options.outWidth / (options.inSampleSize * 2) >= 150 && options.outHeight / (options.inSampleSize * 2) >= 173)
    		  options.inSampleSize *= 2;
		  Bitmap myBitmap = BitmapFactory.decodeFile(imgFI.getAbsolutePath(), options);
		  return myBitmap;
	  
    }
	

	
	
	public Bitmap getImage(Bitmap template,  Bitmap pic, String name, String dob, String gender){
		int width = template.getWidth();
		int height = template.getHeight();

		// The card takes the template's size, but the text and photo positions below are fixed
		// pixel values that are not scaled to it.
		Bitmap bitmap = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);


		Typeface font = Typeface.createFromAsset(getAssets(), "font.ttf");


		int color = 0xFFFF00;
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, template.getWidth(), template.getHeight());
		RectF rectF = new RectF(rect);

		float roundPx = 20;


		paint.setColor(color);
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);


		// The canvas is filled opaque white first. The SRC_IN mode set below draws the source only
		// where the destination has alpha, so on this filled canvas the template and text draw
		// over the whole card.
		canvas.drawARGB(0xFF, 0xFF, 0xFF, 0xFF);
		
		paint.setColor(Color.parseColor("#000000"));
		paint.setTextSize(28);
		
		
		paint.setFakeBoldText(true);
		

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));



		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		

		
		canvas.drawBitmap(template, rect, rect, paint);
		
		// Labels start at x 30 and values at x 130. Each y is a text baseline: rows sit 45 px
		// apart at 140, 185 and 230, in 28 px black fake-bold text.
		canvas.drawText("Name", 30, 140, paint);
		canvas.drawText("Born", 30, 185, paint);
		canvas.drawText("Gender", 30, 230, paint);
		
		
		canvas.drawText(": "+name, 130, 140, paint);
		canvas.drawText(": "+dob, 130, 185, paint);
		canvas.drawText(": "+gender, 130, 230, paint);
		
		
		// The 150x173 photo's top-left corner goes at (428, 36), so it covers the card up to (578,
		// 209).
		canvas.drawBitmap(pic,428,36, paint);

		return bitmap;
	}

}
