/*
 * Runs the start screen of an ID card maker, with a grid of card templates and a custom-card path
 * that both end in a photo pick and a details form that opens MainActivity. A grid tap stores the
 * template index, asks for a PIN or web address on the first two templates, then calls idcard(),
 * which opens the image picker with request code 1. The custom path goes from the name dialog to
 * newid2() (logo picker, code 2), then the color dialog, then idcard(). onActivityResult turns
 * each pick into a file path and opens the next dialog, while choices go to TinyDB under keys such
 * as id, value, nameid, logo and color.
 */
package com.ralreza.idcardc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import unnamed.LogCatBroadcaster;

public class depan extends Activity {
	GridView grid;
	/**
	 * Parallel lists: the label and drawable at one index describe the same grid cell, and that
	 * index is the position stored as "id" on a tap.
	 */
	ArrayList<String> title=new ArrayList<String>();
	ArrayList<Integer> tumbnail=new ArrayList<Integer>();
	  
	InterstitialAd interstitial;
	
	/**
	 * Set in onCreate and also read by the color dialog, which takes it from the activity.
	 */
	TinyDB storage;
	
	/**
	 * Asks for the one extra text a template needs: a BBM PIN when its argument is "bbm", a web
	 * address for any other argument.
	 */
	public static class bbm extends DialogFragment {
		String value = "";
		EditText input;
		View view;
		
		/**
		 * The framework uses this no-argument form when it recreates the fragment, so the value
		 * must come from the arguments, not the field.
		 */
		public bbm() {
		}
		
		public bbm(String value){
			this.value = value;
			Bundle arguments = new Bundle();
			arguments.putString("value", value);
			setArguments(arguments);
		}
		
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			
			// Reads the choice back from the arguments, since after recreation the field would
			// hold only "".
			value = getArguments().getString("value");
		 	AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		 	if ("bbm".equals(value)){
		 		builder.setTitle("Pin BBM");
		 	}else{
		 		builder.setTitle("Your Web (Without Http://)");
		 	}
		 	// Only this listener is wired to the button; BbmConfirmListener below does the same
		 	// steps.
		 	builder.setPositiveButton("Next", new BbmConfirmListener2());
		 	LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = new View(getActivity());
			view = inflater.inflate(R.layout.popup, null);
			
			input = (EditText) view.findViewById(R.id.popupEditText1);
			builder.setView(view);
			
			AlertDialog dialog = builder.create();
			// A touch outside won't close the form, so the entered text isn't lost by a stray tap.
			dialog.setCanceledOnTouchOutside(false);
			return dialog;
		}
		
		
		
		class BbmConfirmListener implements DialogInterface.OnClickListener {
			public void onClick(DialogInterface dialog, int id) {
				
				TinyDB storage = new TinyDB(getActivity());
		    	String num = input.getText().toString();
		    	storage.putString("value", num);
		    	
		    	((depan) getActivity()).idcard();
		    }
		}
		
		class BbmConfirmListener2 implements DialogInterface.OnClickListener {
			public void onClick(DialogInterface dialog, int id) {
				
				// Stores the entered text under "value" before the photo picker opens, so it is
				// written first.
				TinyDB storage = new TinyDB(getActivity());
		    	String num = input.getText().toString();
		    	storage.putString("value", num);
		    	
		    	((depan) getActivity()).idcard();
		    }
		}
		
		
	}
	
	/**
	 * Asks for the name of a custom card, stores it under "nameid" and moves on to the logo picker
	 * through newid2().
	 */
	public static class name extends DialogFragment {
		EditText input;
		View view;
		
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			
		 	AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		 	builder.setTitle("Name IDcard");
		 	// NameConfirmListener2 is the one wired here; NameConfirmListener does the same steps.
		 	builder.setPositiveButton("Next", new NameConfirmListener2());
		 	
		 	LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = new View(getActivity());
			view = inflater.inflate(R.layout.popup, null);
			input = (EditText) view.findViewById(R.id.popupEditText1);
			builder.setView(view);
			
			AlertDialog dialog = builder.create();
			
			dialog.setCanceledOnTouchOutside(false);
			return dialog;
		}
        
		class NameConfirmListener implements DialogInterface.OnClickListener {
			public void onClick(DialogInterface dialog, int id) {
				
				TinyDB storage = new TinyDB(getActivity());
		    	String num = input.getText().toString();
		    	storage.putString("nameid", num);
		    	
		    	((depan) getActivity()).newid2();
		    	dismiss();
		    }
		}
		
		class NameConfirmListener2 implements DialogInterface.OnClickListener {
			public void onClick(DialogInterface dialog, int id) {
				
				TinyDB storage = new TinyDB(getActivity());
		    	String num = input.getText().toString();
		    	storage.putString("nameid", num);
		    	
		    	((depan) getActivity()).newid2();
		    	dismiss();
		    }
		}
	}
	
	/**
	 * A dialog with one button that opens the image picker for a logo.
	 */
	public static class logo extends DialogFragment {

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			
		 	AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		 	builder.setPositiveButton("Select Logo", new SelectLogoListener());
		 	
			
			AlertDialog dialog = builder.create();
			dialog.setCanceledOnTouchOutside(false);
			return dialog;
		}
        
		class SelectLogoListener implements DialogInterface.OnClickListener {
			public void onClick(DialogInterface dialog, int id) {
				
				Intent intent=new Intent(Intent.ACTION_GET_CONTENT);
			    intent.addCategory(Intent.CATEGORY_OPENABLE);
			    intent.setType("image/*");  
			    // Uses request code 2, the same code newid2() uses for the logo pick.
			    startActivityForResult(Intent.createChooser(intent, "Select Logo"), 2); 
		    }
		}
		
		
	}
	
	/**
	 * Lets the user pick one of six card colors and then goes on to the photo pick.
	 */
	public static class color extends DialogFragment {
		
		View view;
		TinyDB storage;
				
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			
		 	AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		 	
			// Uses the activity's TinyDB rather than making a new one.
			storage = ((depan) getActivity()).storage;
		 	builder.setTitle("Color IDcard");
		 	
		 	LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = new View(getActivity());
			view = inflater.inflate(R.layout.color, null);
			
			ListView listView1 = (ListView) view.findViewById(R.id.colorListView1);
	        
	        // Defined Array values to show in ListView
	        String[] values = new String[] { "Blue", "Blue Sky","Red","Green","Black","Yellow" };

	        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
	          android.R.layout.simple_list_item_1, values);

	        // Assign adapter to ListView
	        listView1.setAdapter(adapter); 
	        
	        
	        listView1.setOnItemClickListener(new ColorItemClickListener());
	       
		
			builder.setView(view);
			
			AlertDialog dialog = builder.create();
			dialog.setCanceledOnTouchOutside(false);
			return dialog;
		}
        
		/**
		 * The stored value is the row index in values, so tapping "Red" stores 2 and "Yellow"
		 * stores 5; "newid" set to true marks the custom-card path, while a grid tap sets it to
		 * false.
		 */
		class ColorItemClickListener implements AdapterView.OnItemClickListener {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
		        // Uses the activity's storage field, taken when the dialog is made; onCreate sets it
		        // before any dialog can open.
		        storage.putInt("color",position);
		        storage.putBoolean("newid", true);
		        
		        ((depan) getActivity()).idcard();
		        dismiss();
		        
			}}
		
		/**
		 * Same steps as ColorItemClickListener, which is the one attached to the list.
		 */
		class ColorItemClickListener2 implements AdapterView.OnItemClickListener {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
						long arg3) {
			        storage.putInt("color",arg2);
			        storage.putBoolean("newid", true);
			        
			        ((depan) getActivity()).idcard();
			        dismiss();
			        
				}}
		
		class ColorItemClickListener3 implements AdapterView.OnItemClickListener {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
		        storage.putInt("color",arg2);
		        storage.putBoolean("newid", true);
		        
		        ((depan) getActivity()).idcard();
		        dismiss();
		        
			}}

	}
		
	/**
	 * Collects the card holder's details and hands them, with the picked photo path, to
	 * MainActivity.
	 */
	public static class dialog extends DialogFragment {
		NumberPicker dayPicker;
		NumberPicker monthPicker;
		NumberPicker yearPicker;
		
		EditText nameInput;
		EditText bornInput;

		RadioButton maleButton;
		RadioButton femaleButton;
		String path="";
		
		View view;
		
		public dialog() {
		}
		
		/** The path is kept in the arguments, which a fragment made again after a rotation gets back. */
		public dialog(String path) {
			this.path=path;
			Bundle arguments = new Bundle();
			arguments.putString("path", path);
			setArguments(arguments);
		}
		
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			
			// Restored from the arguments because the field is empty after the fragment is
			// recreated.
			path = getArguments().getString("path");
		 	AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		 	builder.setTitle("Create IDcard");
		 	builder.setPositiveButton("Next", new NextButtonListener());
		 	
		 	LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = new View(getActivity());
			view = inflater.inflate(R.layout.fragment, null);
			dayPicker = (NumberPicker) view.findViewById(R.id.fragmentNumberPicker1);
			// Ranges: day 1 to 31, month 1 to 12, year 1980 to 2005; the pickers start at their
			// minimums.
			dayPicker.setMinValue(1);
			dayPicker.setMaxValue(31);
			monthPicker = (NumberPicker) view.findViewById(R.id.fragmentNumberPicker2);
			monthPicker.setMinValue(1);
			monthPicker.setMaxValue(12);
			yearPicker = (NumberPicker) view.findViewById(R.id.fragmentNumberPicker3);
			yearPicker.setMinValue(1980);
			yearPicker.setMaxValue(2005);
			
			nameInput = (EditText) view.findViewById(R.id.fragmentEditText1);
			bornInput = (EditText) view.findViewById(R.id.fragmentEditText2);
			maleButton = (RadioButton) view.findViewById(R.id.fragmentRadioButton1);
			// Male starts checked, so the gender extra is always one of the two values.
			maleButton.setChecked(true);
			maleButton.setOnCheckedChangeListener(new GenderMaleCheckListener());
			femaleButton = (RadioButton) view.findViewById(R.id.fragmentRadioButton2);
			femaleButton.setChecked(false);
			femaleButton.setOnCheckedChangeListener(new GenderFemaleCheckListener());
			
			builder.setView(view);
			
			AlertDialog dialog = builder.create();
			dialog.setCanceledOnTouchOutside(false);
			return dialog;
		}
        
		/**
		 * Builds the MainActivity intent from the form; StartCardListener below has the same body.
		 */
		class NextButtonListener implements DialogInterface.OnClickListener {
			public void onClick(DialogInterface dialog, int id) {
				
		    	Intent intent = new Intent(getActivity(), MainActivity.class); 
				intent.putExtra("path", path);
		    	intent.putExtra("name", nameInput.getText().toString());
		    	// The place text and the date are joined without zero padding: place "Jakarta",
		    	// day 5, month 3, year 1990 gives "Jakarta 5-3-1990".
		    	intent.putExtra("born",bornInput.getText().toString()+" "+dayPicker.getValue()+"-"+monthPicker.getValue()+"-"+yearPicker.getValue());			
		    	
		    	if(maleButton.isChecked()){
		    		intent.putExtra("gender","Male");
		    	}else{
		    		intent.putExtra("gender","Female");
		    	}


		    	startActivity(intent);
		    	dismiss();
		    }
		}
		
		class StartCardListener implements DialogInterface.OnClickListener {
			public void onClick(DialogInterface dialog, int id) {
				
		    	Intent intent = new Intent(getActivity(), MainActivity.class); 
				intent.putExtra("path", path);
		    	intent.putExtra("name", nameInput.getText().toString());
		    	intent.putExtra("born",bornInput.getText().toString()+" "+dayPicker.getValue()+"-"+monthPicker.getValue()+"-"+yearPicker.getValue());			
		    	
		    	if(maleButton.isChecked()){
		    		intent.putExtra("gender","Male");
		    	}else{
		    		intent.putExtra("gender","Female");
		    	}


		    	startActivity(intent);
		    	dismiss();
		    }
		}
		
		/**
		 * Each gender listener forces the other button to the opposite state so exactly one stays
		 * checked; a setChecked call that leaves the state unchanged fires no listener, so the
		 * calls stop after one round.
		 */
		class GenderMaleCheckListener implements CompoundButton.OnCheckedChangeListener {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(buttonView.isChecked()){
					femaleButton.setChecked(false);
					maleButton.setChecked(true);
				}else{
					femaleButton.setChecked(true);
					maleButton.setChecked(false);
				}
			}
			
		}
		
		class GenderFemaleCheckListener implements CompoundButton.OnCheckedChangeListener {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(buttonView.isChecked()){
					femaleButton.setChecked(true);
					maleButton.setChecked(false);
				}else{
					femaleButton.setChecked(false);
					maleButton.setChecked(true);
				}
			}
			
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	
	   // Code 1 is the photo pick from idcard(), which leads to the details form.
	   if(requestCode == 1) {
	
	    	  if(resultCode == RESULT_OK) {
	    	
	    		  // data is read only when the result is OK, as a cancelled pick may bring no
	    		  // intent.
	    		  String picturePath = getRealPathFromURI(data.getData());
	    		  // A null path means the error was already shown, so no dialog opens.
	    		  if (picturePath == null) return;
	    		  
	    		  dialog dialog = new dialog(picturePath);
					  
	    		  dialog.show(getFragmentManager(), "");  				  
	    	        
	    	  }
	}
	   
	   // Code 2 is the logo pick from newid2(), which leads to the color dialog.
	   if(requestCode == 2) {
		    
     	  if(resultCode == RESULT_OK) {
     	
     		  String picturePath = getRealPathFromURI(data.getData());
     		  if (picturePath == null) return;
     		  
     		  // Saves the logo path before the color dialog, so it is stored when the photo pick
     		  // follows.
     		  storage.putString("logo", picturePath);
     		  
     		 color color = new color();
     		 
     		 color.show(getFragmentManager(), "");
				  
     	        
     	  }
	   }
	  
	}
	
	/**
	 * Grid adapter over the two parallel lists; getCount follows text, so image must have at least
	 * as many entries.
	 */
	public class Img extends BaseAdapter {
	    private Context mContext;

	    ArrayList<String> text;
		ArrayList<Integer> image;
	    
	    public Img(Context context, ArrayList<String> text, ArrayList<Integer> image) {
	        mContext = context;
	        this.text = text;
	        this.image = image;
	    }

	    
	    public int getCount() {
			return text.size();
	    }

	    
	    /**
	     * Items are looked up by position in the click listener, so no item object is needed.
	     */
	    public Object getItem(int position) {
	        return null;
	    }

	    
	    public long getItemId(int position) {
	        return 0;
	    }

	    public View getView(int position, View convertView, ViewGroup parent) {
	           View grid;
		       
		       LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		      
		          // Inflates a new cell only when no recycled view is given; a reused cell has
		          // both fields set again below.
		          if (convertView == null) {
		   
		              grid = new View(mContext);
		              grid = inflater.inflate(R.layout.grid, null);
		   
		          } else {
		              grid = (View) convertView;
		          }
		   
	        TextView textView = (TextView)grid.findViewById(R.id.grid_text);
	           ImageView imageView = (ImageView)grid.findViewById(R.id.grid_image);
	           textView.setText(text.get(position));
	           imageView.setImageResource(image.get(position));
	   
	          return grid;
	    }

	}
	
	/**
	 * The View parameter is the form a layout onClick handler requires; starts the custom-card
	 * path.
	 */
	public void newid(View view){
		name name = new name();
 		 
 		 name.show(getFragmentManager(), "");
	}
	
	/**
	 * Opens the logo picker; its result comes back to onActivityResult with code 2.
	 */
	public void newid2(){

		
	     Intent intent=new Intent(Intent.ACTION_GET_CONTENT);
       intent.addCategory(Intent.CATEGORY_OPENABLE);
       intent.setType("image/*");  
       startActivityForResult(Intent.createChooser(intent, "Select Logo"), 2);
       
	}
	
	/**
	 * Opens the photo picker with code 1; every path ends here before the details form.
	 */
	public void idcard(){
		
	     Intent intent=new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");  
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1);
		
	}
	
	/**
	 * Returns the DATA column of the first row for the picked content URI. A provider with no such
	 * path, such as documents or downloads, has its image copied to a cache file instead; null,
	 * with the error shown, if it can't be read.
	 */
	public String getRealPathFromURI(Uri contentUri) {
	    String[] proj = { MediaStore.Images.Media.DATA };
	    // cursor may be null, which the next line turns into column index -1 so the copy path
	    // below is taken.
	    Cursor cursor = managedQuery(contentUri, proj, null, null, null);
	    int column_index = cursor == null ? -1 : cursor
	            .getColumnIndex(MediaStore.Images.Media.DATA);
	    // Only a first row with a non-null path is used; an empty cursor or a null value also
	    // falls through to the copy.
	    if (column_index != -1 && cursor.moveToFirst() && cursor.getString(column_index) != null)
	    return cursor.getString(column_index);
	    try {
	        // createTempFile with a null suffix names the file with ".tmp", so each pick gets a
	        // distinct file in the cache directory.
	        File copy = File.createTempFile("picked", null, getCacheDir());
	        InputStream in = getContentResolver().openInputStream(contentUri);
	        FileOutputStream out = new FileOutputStream(copy);
	        byte[] buffer = new byte[8192];
	        // Copies in 8192-byte chunks until read returns -1 at end of stream.
	        for (int n; (n = in.read(buffer)) != -1;) out.write(buffer, 0, n);
	        in.close();
	        out.close();
	        return copy.getPath();
	    } catch (IOException e) {
	        // The exception message is shown, and null tells onActivityResult to stop.
	        Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
	        return null;
	    }
	}
	
	@Override
	     public void onCreate(Bundle savedInstanceState) {
			LogCatBroadcaster.start(this);
	         super.onCreate(savedInstanceState);
	         setContentView(R.layout.depan);
	         
	      // prepare for a full-screen interstitial ad
	         interstitial = new InterstitialAd(this);
	         // insert the Ad Unit ID
	         interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	         
	         // The ad loads in the background; AdLoadedListener shows it once it arrives.
	         AdRequest adRequest = new AdRequest.Builder().build();

	         // Begin loading your interstitial.
	         interstitial.loadAd(adRequest);
	         
	         interstitial.setAdListener(new AdLoadedListener());
	    
	         // Made before the grid gets its listener, so the color dialog, which reads this
	         // field, finds it set.
	         storage = new TinyDB(this);
	         
	         // Order matters: each title's index must match its drawable's index below, and
	         // positions 0 and 1 get the extra text dialog.
	         title.add("BBM ID");
		        title.add("Blogger ID");
		        title.add("Manchester United");
		        title.add("Arsenal F.C.");
		        title.add("Chelsea F.C.");
		        title.add("Liverpool F.C.");
		        title.add("Manchester City");
		        title.add("Real Madrid C.F.");
		        title.add("F.C. Barcelona");
		        title.add("F.C  Bayern Munchen");
		        title.add("Borussia Dortmund");
		        title.add("A.S. Roma");
		        title.add("F.C. Internazionale Milano");
		        title.add("A.C. Milan");
		        tumbnail.add(new Integer(R.drawable.bbm));
		        tumbnail.add(new Integer(R.drawable.blogger));
		        tumbnail.add(new Integer(R.drawable.mu));
		        tumbnail.add(new Integer(R.drawable.arsenal));
		        tumbnail.add(new Integer(R.drawable.chelsea));
		        tumbnail.add(new Integer(R.drawable.liverpool));
		        tumbnail.add(new Integer(R.drawable.mc));
		        tumbnail.add(new Integer(R.drawable.madrid));
		        tumbnail.add(new Integer(R.drawable.barca));
		        tumbnail.add(new Integer(R.drawable.bayern));
		        tumbnail.add(new Integer(R.drawable.bd));
		        tumbnail.add(new Integer(R.drawable.roma));
		        tumbnail.add(new Integer(R.drawable.inter));
		        tumbnail.add(new Integer(R.drawable.milan));
	      
	         
	         grid=(GridView)findViewById(R.id.grid);  
	         
	         // The adapter reads the same list objects, so changes to title or tumbnail show on
	         // the next redraw.
	         Img img = new Img(depan.this, title, tumbnail);
	         grid.setAdapter(img);
	         grid.setOnItemClickListener(new GridItemClickListener());  
	 }
	 
	 /**
	  * Stores the tapped position as "id" and "newid" as false, then asks for extra text or goes
	  * straight to the photo pick.
	  */
	 class GridItemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			TinyDB storage = new TinyDB(depan.this);
	        storage.putInt("id",position);
	        storage.putBoolean("newid", false);
			// Position 0 (BBM ID) and 1 (Blogger ID) need a PIN or web address first; a club
			// template such as "Arsenal F.C." at index 3 goes straight to idcard().
			if(position==0){
				  
				bbm bbm = new bbm("bbm");
				 		 
				bbm.show(getFragmentManager(), "");
				  
			}else if(position==1){
				  
				   bbm bbm = new bbm("blogger");
					 
			   bbm.show(getFragmentManager(), "");
			  }else{
				  idcard();
			  }
			  
		}
		 
	 }

	 
	  /**
	   * Shows the interstitial as soon as it finishes loading.
	   */
	  class AdLoadedListener extends AdListener {

	      @Override
	      public void onAdLoaded() {
		       displayInterstitial();
			  }
		}
	  
	/**
	 * isLoaded guards show(), so a call before loading finishes does nothing.
	 */
	public void displayInterstitial() {
        // If Interstitial Ads are loaded then show else show nothing.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }
	
	/**
	 * Opens a store listing by its market URI; the View parameter fits a layout onClick handler.
	 */
	public void install(View view){
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.fone"));
		startActivity(intent);
	}
	
		
	 
}
